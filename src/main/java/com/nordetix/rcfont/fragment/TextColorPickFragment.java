/*
 * Lets the user pick a text colour from a ColorPadView and set its transparency with a seek bar,
 * and reports each resulting ARGB colour to the hosting activity when that activity implements
 * OnTextColorPickedListener. The starting colour comes from the arguments set by newInstance, and
 * its alpha seeds the seek bar. The mode, both alphas and both colours are saved to and restored
 * from instance state. Seek bar progress and alpha run in opposite directions: progress 0 is
 * opaque and the maximum is fully transparent. A radio group switches which of the two stored
 * alphas the seek bar shows. Both pad picks and seek bar moves rebuild textColor from the current
 * alpha and an RGB value, then notify the listener.
 */
package com.nordetix.rcfont.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.nordetix.rcfont.R;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.rcfont.widget.ColorPadView;

public class TextColorPickFragment extends Fragment
		implements ColorPadView.OnColorPickingListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {

	private final static String PARAM_KEY_TEXT_COLOR = "text_color";
	/**
	 * Selects which alpha the seek bar shows: 1 for the inner radio button and 2 for the outer
	 * one.
	 */
	private static final int COLOR_MODE_INNER = 1, COLOR_MODE_OUTTER = 2;
	private int colorMode = COLOR_MODE_INNER;
	/**
	 * Both alphas range from 0 to 255, and both start fully opaque until onCreate and onCreateView
	 * replace them.
	 */
	private int textColorAlpha = 0xFF, strokeColorAlpha = 0xFF;
	/**
	 * onCreate replaces textColor with the argument, while the shown code only saves and restores
	 * strokeColor.
	 */
	private int textColor = Color.TRANSPARENT, strokeColor = Color.WHITE;

	/**
	 * These are the keys for the instance-state bundle; KEY_TEXT_COLOR has the same string as the
	 * argument key, but the two live in different bundles.
	 */
	private final String KEY_MODE = "mode", KEY_COLOR_ALPHA = "color_alpha", KEY_STROKE_ALPHA = "stroke_alpha",
	KEY_TEXT_COLOR = "text_color", KEY_STROKE_COLOR = "stroke_color";

	/**
	 * This is set only when the attaching activity implements the interface; otherwise picks are
	 * still computed but never reported.
	 */
	private OnTextColorPickedListener mListener;

	protected RadioGroup colorTypeRadioGroup;
	protected SeekBar colorSeekBar;
	protected ColorPadView gridView;

	public interface OnTextColorPickedListener {
		void onTextColorPicked(int textColor);
	}

	/**
	 * Stores the initial ARGB colour in the arguments; the fragment must be built this way,
	 * because onCreate reads getArguments() without a null check.
	 */
	public static TextColorPickFragment newInstance(int textColor) {
		TextColorPickFragment fragment = new TextColorPickFragment();
		Bundle args = new Bundle();
		args.putInt(PARAM_KEY_TEXT_COLOR, textColor);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing key yields 0, which is fully transparent black, giving an alpha of 0 and a
		// seek bar at full progress.
		textColor = getArguments().getInt(PARAM_KEY_TEXT_COLOR);
		textColorAlpha = getCurrentTextColorAlpha();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnTextColorPickedListener) {
			mListener = (OnTextColorPickedListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflateLayout(inflater,container);
		// The pad is wired here, after inflateLayout, because gridView is only assigned there.
		gridView.setOnColorPickingListener(this);

		// Saved values win over the argument-derived ones, and each key is read only if present,
		// so a partial bundle keeps the defaults.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(KEY_MODE)) {
				colorMode = savedInstanceState.getInt(KEY_MODE);
			}
			if (savedInstanceState.containsKey(KEY_COLOR_ALPHA)) {
				textColorAlpha = savedInstanceState.getInt(KEY_COLOR_ALPHA);
			}
			if (savedInstanceState.containsKey(KEY_STROKE_ALPHA)) {
				strokeColorAlpha = savedInstanceState.getInt(KEY_STROKE_ALPHA);
			}
			if (savedInstanceState.containsKey(KEY_TEXT_COLOR)) {
				textColor = savedInstanceState.getInt(KEY_TEXT_COLOR);
			}
			if (savedInstanceState.containsKey(KEY_STROKE_COLOR)) {
				strokeColor = savedInstanceState.getInt(KEY_STROKE_COLOR);
			}
		} else {
			// Without saved state, both alphas are recomputed: the text alpha comes from the
			// argument colour and the stroke alpha is fixed at 255.
			textColorAlpha = getCurrentTextColorAlpha();
			strokeColorAlpha = getCurrentStrokeColorAlpha();
		}
		if (colorMode == COLOR_MODE_INNER) {
			colorTypeRadioGroup.check(R.id.text_color_inner);
			// Alpha maps inversely onto a 0..100 progress: alpha 255 gives 0, alpha 0 gives 100,
			// and alpha 128 gives (int)(100*127/255.0) = 49.
			int progress = (int) (100 * (255 - textColorAlpha) / 255.0f);
			colorSeekBar.setProgress(progress);
		} else {
			colorTypeRadioGroup.check(R.id.text_color_outter);
			int progress = (int) (100 * (255 - strokeColorAlpha) / 255.0f);
			colorSeekBar.setProgress(progress);
		}
		colorSeekBar.setOnSeekBarChangeListener(this);
		view.setOnClickListener(this);
		return view;
	}

	/**
	 * Inflates the layout and binds the radio group, seek bar and pad fields that the rest of the
	 * class uses; the radio group listener is attached here, so the check made later in
	 * onCreateView may also reach onCheckedChanged.
	 */
	protected View inflateLayout(LayoutInflater inflater, ViewGroup container){
		View view = inflater.inflate(R.layout.fragment_text_colorlib, container,false);
		RelativeLayout rColorPick = (RelativeLayout) view.findViewById(R.id.rl_color_pick);
		if(DensityUtil.getScreenWidth(view.getContext())<=480) {
			rColorPick.setGravity(Gravity.TOP);//分辨率480 用顶对齐
		}
		colorTypeRadioGroup = (RadioGroup) view.findViewById(R.id.text_color_type);
		colorTypeRadioGroup.setOnCheckedChangeListener(this);
		colorSeekBar = (SeekBar) view.findViewById(R.id.color_seekbar);
		gridView = (ColorPadView) view.findViewById(R.id.color_picker_grid_panel);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// gridView is still null when onCreateView never ran.
		if(gridView!=null)
			gridView.release();
	}

	@SuppressLint("NewApi")
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(KEY_MODE)) {
				colorMode = savedInstanceState.getInt(KEY_MODE);
			}
			if (savedInstanceState.containsKey(KEY_COLOR_ALPHA)) {
				textColorAlpha = savedInstanceState.getInt(KEY_COLOR_ALPHA);
			}
			if (savedInstanceState.containsKey(KEY_STROKE_ALPHA)) {
				strokeColorAlpha = savedInstanceState.getInt(KEY_STROKE_ALPHA);
			}
			if (savedInstanceState.containsKey(KEY_TEXT_COLOR)) {
				textColor = savedInstanceState.getInt(KEY_TEXT_COLOR);
			}
			if (savedInstanceState.containsKey(KEY_STROKE_COLOR)) {
				strokeColor = savedInstanceState.getInt(KEY_STROKE_COLOR);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// All five values are written so that both onCreateView and onViewStateRestored can
		// rebuild the state.
		outState.putInt(KEY_MODE, colorMode);
		outState.putInt(KEY_COLOR_ALPHA, textColorAlpha);
		outState.putInt(KEY_STROKE_ALPHA, strokeColorAlpha);
		outState.putInt(KEY_TEXT_COLOR, textColor);
		outState.putInt(KEY_STROKE_COLOR, strokeColor);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Keeps the RGB channels of color and replaces only its alpha; for example, alpha 0x80 on
	 * 0xFF112233 gives 0x80112233.
	 */
	private int applyAlpha(int alpha, int color){
    	return Color.argb(alpha, Color.red(color), Color.green(color),
				Color.blue(color));
    }

    private int getCurrentTextColorAlpha() {
    	return Color.alpha(textColor);
    }
    
    /**
     * Stroke alpha is not derived from strokeColor; it always starts fully opaque.
     */
    private int getCurrentStrokeColorAlpha() {
    	return 255;
    }

    /**
     * Color.rgb forces the alpha to 0xFF, so 0x40112233 becomes 0xFF112233.
     */
    protected int removeColorAlpha(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.rgb(r, g, b);
    }

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	    // Detaching the listener while progress is set stops this sync from being treated as a
	    // drag, which would overwrite textColorAlpha and call the listener.
	    colorSeekBar.setOnSeekBarChangeListener(null);
		int progress = 0;
	    if (checkedId == R.id.text_color_inner) {
			colorSeekBar.setEnabled(true);//字体永远都是可调
	    	colorMode = COLOR_MODE_INNER;
	    	progress = (int) (100 * (255-textColorAlpha)/255.0f);
	    	colorSeekBar.setProgress(progress);
	    }else if (checkedId == R.id.text_color_outter) {
	    	colorMode = COLOR_MODE_OUTTER;
	    	// Only the inner branch re-enables the seek bar; this branch leaves its enabled state
	    	// unchanged. A stroke alpha of 255 puts the seek bar at 0.
	    	progress = (int) (100 * (255-strokeColorAlpha) / 255.0f);
	    	colorSeekBar.setProgress(progress);
	    }
	    colorSeekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int max = seekBar.getMax();
		int temp = 0;
		// Inverts progress into a fraction: with max 100 and progress 49, m = 0.51 and temp =
		// (int)(255*0.51) = 130.
		float m = 1.0f * (max - progress) / max;// 计算百分比
		temp = (int) (0xFF * m);
		// Clamps the result in case progress lies outside 0..max.
		if (temp > 255) {
    		temp = 0xFF;
		} else if (temp < 0) {
			temp = 0;
		}
		// The new alpha is stored as the text alpha, applied to textColor's existing RGB, and then
		// reported.
		textColorAlpha = temp;
		textColor = applyAlpha(textColorAlpha, textColor);
		invokeListener(textColor);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Ties the seek bar's enabled state to the button's checked state.
		if (isChecked) {
			colorSeekBar.setEnabled(true);
		} else {
			colorSeekBar.setEnabled(false);
		}

	}

	@Override
	public void onColorChange(int color, float x, float y) {
		// This must run before applyAlpha: a seek bar at max (alpha 0) is moved to 0, and
		// onProgressChanged then sets textColorAlpha to 255 so the picked colour is visible; that
		// path also reports the old colour once before the new one.
		checkAlpha();
		textColor = applyAlpha(textColorAlpha, color);
		invokeListener(textColor);
	}

	private void checkAlpha() {
		if(colorSeekBar.getProgress() == colorSeekBar.getMax()) {
			colorSeekBar.setProgress(0);
		}
	}

	@Override
	public void onCancelPick() {
	}

	@Override
	public void onColorConfirm(int color, float x, float y) {
		// Applies the same alpha reset and report as onColorChange, this time for the confirmed
		// colour.
		checkAlpha();
		textColor = applyAlpha(textColorAlpha, color);
		invokeListener(textColor);
	}

	/**
	 * Does nothing when no activity listener was attached.
	 */
	private void invokeListener(int color) {
		if (mListener != null)
			mListener.onTextColorPicked(color);
	}

}
