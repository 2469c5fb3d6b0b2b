/*
 * Shows the main edit menu and passes its four taps (album, camera, image menu, text menu) to the
 * activity through EditMenuClickListener. The menu is sized to the space left below an area that
 * is 0.8 of the screen width and the action bar. This matches the non-collage height that
 * EditFontStyleFragment uses.
 */
package com.nordetix.rcfont.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nordetix.rcfont.R;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.rcfont.bean.EditMenuClickListener;

/**
 * main menu
 */

public class Font2EditMenuFragment extends Fragment implements View.OnClickListener{


    /**
     * Null when the activity doesn't implement the interface; each tap checks for null and is
     * otherwise dropped.
     */
    private EditMenuClickListener mMenuClickListener;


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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_font2edit_menu_lib, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        view.findViewById(R.id.ll_photo).setOnClickListener(this);
        view.findViewById(R.id.ll_camera).setOnClickListener(this);
        view.findViewById(R.id.btn_pop_img).setOnClickListener(this);
        view.findViewById(R.id.btn_pop_text).setOnClickListener(this);
        RelativeLayout linearLayout = (RelativeLayout)view.findViewById(R.id.ll_menu);
        int titleHeight = DensityUtil.getActionBarHeight(view.getContext());
        int scrrenWidth = (int) (DensityUtil.getScreenWidth(view.getContext()) * 0.8f) ;
        // For example, with a 1080 x 1920 screen and a 168-pixel action bar: 1920 - (864 + 168) =
        // 888.
        int tmpHeight = DensityUtil.getScreenHeight(view.getContext()) - (scrrenWidth+titleHeight) ;

        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // Width spans the full screen; only the height uses the 0.8 factor.
        params.width = DensityUtil.getScreenWidth(view.getContext());
        params.height = tmpHeight;
        linearLayout.setLayoutParams(params);

    }

    @Override
    public void onClick(View view) {
        // Each id maps to exactly one listener method; clicks from any other view are ignored.
        if (view.getId() == R.id.ll_photo) {
            if (mMenuClickListener != null) {
                mMenuClickListener.onOpenAlbum();
            }
        } else if (view.getId() == R.id.ll_camera) {
            if (mMenuClickListener != null) {
                mMenuClickListener.onOpenCamera();
            }
        }else if(view.getId() == R.id.btn_pop_img){
            if (mMenuClickListener != null) {
                mMenuClickListener.onPopImgMenu();
            }
        }else if (view.getId() == R.id.btn_pop_text) {
            if (mMenuClickListener != null) {
                mMenuClickListener.onPopTextMenu();
            }
        }
    }
}
