/*
 * A seek bar fragment that reports blur values to its host. Every change goes to
 * OnSeekBarProgressChange, whether from the user or from code. The value at release goes to
 * OnSeekBarProgressEnd. The starting progress comes from the arguments under BRIGHTNESS_PROGRESS.
 */
package com.nordetix.photopiplib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.nordetix.photopiplib.R;

/**
 * The blur seek bar; its host activity is its listener.
 */
public class BlurFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    public static final String BRIGHTNESS_PROGRESS = "brightness_progress";
    private OnSeekBarProgressChangeListener listener;

    public interface OnSeekBarProgressChangeListener {
        void OnSeekBarProgressChange(int blur);

        void OnSeekBarProgressEnd(int blur);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement the listener.
        listener = (OnSeekBarProgressChangeListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pip_blur, container, false);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.sb_pip_blur);
        // Arguments must be set or this throws, and a missing key gives 0; the listener is
        // attached afterwards, so this initial value is not reported.
        seekBar.setProgress(getArguments().getInt(BRIGHTNESS_PROGRESS));
        seekBar.setOnSeekBarChangeListener(this);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        listener.OnSeekBarProgressChange(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        listener.OnSeekBarProgressEnd(seekBar.getProgress());
    }
}
