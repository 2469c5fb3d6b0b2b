/*
 * Shows twelve tint colour swatches and an alpha slider, and reports each colour and alpha change
 * to the host through EditMenuClickListener. onCreate reads the starting colour and alpha from the
 * arguments. initView finds the swatches and their containers, then restores the selection by
 * matching the starting colour. After that, a tap on a container selects that swatch alone and
 * reports its colour. Slider moves report the colour of the selected swatch with the new alpha.
 * The slider is inverted: its progress is 255 minus the alpha.
 */
package com.nordetix.rcfont.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.nordetix.rcfont.R;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.rcfont.bean.EditMenuClickListener;
import com.nordetix.rcfont.widget.TintColorViewLib;

public class Font3TintColorFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Twelve swatches that pair by index with mContainerViews, so a tap on container i selects
     * swatch i.
     */
    private TintColorViewLib[] mColorViews     = new TintColorViewLib[12];
    private RelativeLayout[] mContainerViews = new RelativeLayout[12];
    private SeekBar       mSbAlphaView;
    /**
     * The starting colour from the arguments; it is compared by string equality with each swatch's
     * getSelectedColor value.
     */
    private String        mCurrentColor;
    /**
     * Alpha from 0 to 255 that is sent with every colour report; it changes only from the
     * arguments or from user slider moves.
     */
    private int           mCurrentAlpha      = 0xFF;
    private EditMenuClickListener mMenuClickListener;


    public Font3TintColorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EditMenuClickListener) {
            mMenuClickListener = (EditMenuClickListener) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set; a missing "tintColor" gives null, which changeViewStatus
        // treats like an empty colour.
        mCurrentColor = getArguments().getString("tintColor");
        mCurrentAlpha = getArguments().getInt("tintAlpha", 255);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_pic_tintcolor_lib, container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        mSbAlphaView = (SeekBar) view.findViewById(R.id.rcfont_sb_line);
        // A max of 255 lets progress map straight to alpha as 255 - progress.
        mSbAlphaView.setMax(0xFF);

        mContainerViews[0] = (RelativeLayout) view.findViewById(R.id.ll_tint1);
        mContainerViews[1] = (RelativeLayout) view.findViewById(R.id.ll_tint2);
        mContainerViews[2] = (RelativeLayout) view.findViewById(R.id.ll_tint3);
        mContainerViews[3] = (RelativeLayout) view.findViewById(R.id.ll_tint4);
        mContainerViews[4] = (RelativeLayout) view.findViewById(R.id.ll_tint5);
        mContainerViews[5] = (RelativeLayout) view.findViewById(R.id.ll_tint6);
        mContainerViews[6] = (RelativeLayout) view.findViewById(R.id.ll_tint7);
        mContainerViews[7] = (RelativeLayout) view.findViewById(R.id.ll_tint8);
        mContainerViews[8] = (RelativeLayout) view.findViewById(R.id.ll_tint9);
        mContainerViews[9] = (RelativeLayout) view.findViewById(R.id.ll_tint10);
        mContainerViews[10] = (RelativeLayout) view.findViewById(R.id.ll_tint11);
        mContainerViews[11] = (RelativeLayout) view.findViewById(R.id.ll_tint12);

        mColorViews[0] = (TintColorViewLib) view.findViewById(R.id.tint1);
        mColorViews[1] = (TintColorViewLib) view.findViewById(R.id.tint2);
        mColorViews[2] = (TintColorViewLib) view.findViewById(R.id.tint3);
        mColorViews[3] = (TintColorViewLib) view.findViewById(R.id.tint4);
        mColorViews[4] = (TintColorViewLib) view.findViewById(R.id.tint5);
        mColorViews[5] = (TintColorViewLib) view.findViewById(R.id.tint6);
        mColorViews[6] = (TintColorViewLib) view.findViewById(R.id.tint7);
        mColorViews[7] = (TintColorViewLib) view.findViewById(R.id.tint8);
        mColorViews[8] = (TintColorViewLib) view.findViewById(R.id.tint9);
        mColorViews[9] = (TintColorViewLib) view.findViewById(R.id.tint10);
        mColorViews[10] = (TintColorViewLib) view.findViewById(R.id.tint11);
        mColorViews[11] = (TintColorViewLib) view.findViewById(R.id.tint12);

        // Index 0 with isClick false means "restore from mCurrentColor" rather than "user picked
        // swatch 0".
        changeViewStatus(0, false);

        int index = 0;
        for (RelativeLayout cView : mContainerViews) {
            // Each listener captures its own copy of the loop index, because the lambda-like inner
            // class cannot use the changing index variable.
            final int finalIndex = index;
            cView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeViewStatus(finalIndex, true);
                }
            });
            index++;
        }

        mSbAlphaView.setOnSeekBarChangeListener(this);
        RelativeLayout menuContainer = (RelativeLayout) view.findViewById(R.id.rl_font3_tint);
        int actionBarHeight = DensityUtil.getActionBarHeight(view.getContext());
        int containerHeight = (int) (DensityUtil.getScreenWidth(view.getContext()) * 0.8f);
        // Height left below the action bar and a block 80% of the screen width tall; for example,
        // a 1080x1920 screen with a 168 px bar gives 1920 - (864 + 168) = 888 px.
        int height = DensityUtil.getScreenHeight(view.getContext()) - (containerHeight + actionBarHeight);
        ViewGroup.LayoutParams params = menuContainer.getLayoutParams();
        params.width = DensityUtil.getScreenWidth(view.getContext());
        params.height = height;
        menuContainer.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the matching listener method; other ids, or a missing listener,
        // do nothing.
        if (view.getId() == R.id.ll_photo) {
            if (mMenuClickListener != null) {
                mMenuClickListener.onOpenAlbum();
            }

        } else if (view.getId() == R.id.ll_camera) {
            if (mMenuClickListener != null) {
                mMenuClickListener.onOpenCamera();
            }
        } else if (view.getId() == R.id.btn_pop_img) {
            if (mMenuClickListener != null) {
                mMenuClickListener.onPopImgMenu();
            }
        } else if (view.getId() == R.id.btn_pop_text) {
            if (mMenuClickListener != null) {
                mMenuClickListener.onPopTextMenu();
            }
        }
    }


    /**
     * Updates the selection state of every swatch in one pass. When restoring with a non-empty
     * starting colour, each swatch whose colour matches is selected, and the slider and listener
     * get the stored alpha. If nothing matches, no swatch is selected and nothing is reported. In
     * every other case, only swatch selectedIndex is selected and reported.
     */
    private void changeViewStatus(int selectedIndex, boolean isClick) {
        int index = 0;
        for (TintColorViewLib tintView : mColorViews) {
            if (selectedIndex == 0) {
                if (!TextUtils.isEmpty(mCurrentColor) && !isClick) {
                    String cureentSelectColor = tintView.getSelectedColor();
                    if (cureentSelectColor.equals(mCurrentColor)) {
                        tintView.setSelected(true);
                        if (mMenuClickListener != null) {
                            // The slider is set only when a listener exists; for example, an alpha
                            // of 200 puts it at progress 55.
                            mSbAlphaView.setProgress(255 - mCurrentAlpha);
                            mMenuClickListener.onTintColor(mCurrentColor, mCurrentAlpha);
                        }
                    } else {
                        tintView.setSelected(false);
                    }
                } else {
                    tintViewColor(selectedIndex, index, tintView);
                }
            } else {
                tintViewColor(selectedIndex, index, tintView);
            }
            index++;
        }
    }

    /**
     * Selects the swatch when its loop index equals selectedIndex and reports its colour with the
     * current alpha; every other swatch is deselected.
     */
    private void tintViewColor(int selectedIndex, int index, TintColorViewLib tintView) {
        if (selectedIndex == index) {
            tintView.setSelected(true);
            if (mMenuClickListener != null) {
                mMenuClickListener.onTintColor(tintView.getSelectedColor(), mCurrentAlpha);
            }
        } else {
            tintView.setSelected(false);
        }
    }

    /**
     * Returns the colour of the last selected swatch in array order, or "" when none is selected,
     * for example after a starting colour that matched no swatch.
     */
    public String getSelectedViewColor() {
        String selectedColor = "";
        for (TintColorViewLib tintView : mColorViews) {
            if (tintView.isSelected()) {
                selectedColor = tintView.getSelectedColor();
            }
        }
        return selectedColor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count, so setProgress calls made during restore do not send a second
        // report.
        if (fromUser) {
            if (mMenuClickListener != null) {
                // The slider is inverted: with max 255, a progress of 55 gives an alpha of 200.
                // The alpha is kept only while a listener is attached.
                mCurrentAlpha = seekBar.getMax() - progress;
                mMenuClickListener.onTintColor(getSelectedViewColor(), mCurrentAlpha);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
