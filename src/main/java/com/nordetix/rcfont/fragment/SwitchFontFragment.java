/*
 * Offers the host's fonts as a list and passes a tapped one back. The host activity must implement
 * SwitchFontListener: onAttach keeps it, onCreateView asks it for the list once, and each row
 * shows the entry's bare name drawn in that font. getTypeface is static, so EditActivity uses the
 * same lookup for template fonts.
 */
package com.nordetix.rcfont.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.rcfont.R;

import java.io.File;
import java.util.List;

/**
 * Lists the fonts the host offers, each name shown in its own face; a tap hands the chosen font
 * to the host.
 */
public class SwitchFontFragment extends Fragment {

    public interface SwitchFontListener {
        /**
         * Font files, or family names such as "serif".
         */
        List<String> getFontList();

        void onSwitchFont(String font);
    }

    private SwitchFontListener mListener;

    /**
     * An existing file is loaded as a font; any other string is passed to Typeface.create as a
     * family name.
     */
    public static Typeface getTypeface(String font) {
        if (new File(font).isFile()) {
            return Typeface.createFromFile(font);
        }
        return Typeface.create(font, Typeface.NORMAL);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SwitchFontListener) {
            mListener = (SwitchFontListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_switch_font_fontlib, container, false);
        // Without a listener the list is left empty.
        if (mListener == null) {
            return listView;
        }
        final List<String> fonts = mListener.getFontList();
        listView.setAdapter(new ArrayAdapter<String>(listView.getContext(), android.R.layout.simple_list_item_1, fonts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                String font = fonts.get(position);
                // Shows the file name without its folder and last extension:
                // /fonts/Roboto.Bold.ttf gives Roboto.Bold, and serif stays serif.
                view.setText(new File(font).getName().replaceFirst("\\.[^.]*$", ""));
                // The face is built anew each time a row is bound.
                view.setTypeface(getTypeface(font));
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands back the full entry, path or family name, not the shown label.
                mListener.onSwitchFont(fonts.get(position));
            }
        });
        return listView;
    }
}
