/*
 * Hosts the text-style panel, whose child area switches among the font, color and gravity pages.
 * It sizes that area from the screen metrics, and uses a tighter height in collage mode. The
 * buttons mark themselves selected and replace the child page only when the tagged page is not
 * already visible. Keyboard, color-picking and gravity events go up to the activity through
 * EditFontStyleListener. updateFontColor and updateCurrentGravity let the activity push state back
 * down into the child pages.
 */
package com.nordetix.rcfont.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nordetix.rcfont.R;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.rcfont.widget.CenteredRadioImageButton;

/**
 * edit text style
 */

public class EditFontStyleFragment extends Fragment implements View.OnClickListener{


    private static final String COLOR_TAG = "color_tag";
    private static final String FONT_TAG = "font_tag";
    private static final String GRAVITY_TAG = "gravity_tag";
    /**
     * The child manager owns the pages placed in fm_style_content.
     */
    private FragmentManager mFragmentManager;
    private CenteredRadioImageButton mFontBtn;
    private CenteredRadioImageButton mColorBtn;
    private CenteredRadioImageButton mGravityBtn;
    private int mStatusBarHeight = 0;
    private EditFontStyleListener mListener;
    /**
     * The starting color handed to the color picker page; updateFontColor replaces it.
     */
    private int mSelectColor = Color.WHITE;
    /**
     * The page placed most recently by showFragment, or null if the requested class was not
     * recognised.
     */
    private Fragment mSelectFragment;
    /**
     * Read from the arguments and passed on to EditGravityFragment.
     */
    private boolean isFontCollage;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof EditFontStyleListener){
            // Stays null if the activity doesn't implement the listener; each use checks for null
            // first.
            mListener = (EditFontStyleListener)activity;
        }
        mFragmentManager = getChildFragmentManager();
        mStatusBarHeight = DensityUtil.getStatusHeight(activity);
        try {
            // Missing arguments throw here and are caught, which leaves the flag false.
            isFontCollage = getArguments().getBoolean("isFontCollage",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_edit_fontlib_style, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        view.findViewById(R.id.btn_edit_text).setOnClickListener(this);
        mFontBtn = (CenteredRadioImageButton) view.findViewById(R.id.btn_edit_font);
        mFontBtn.setOnClickListener(this);

        mColorBtn = (CenteredRadioImageButton) view.findViewById(R.id.btn_edit_color);
        mColorBtn.setOnClickListener(this);

        mGravityBtn = (CenteredRadioImageButton)view.findViewById(R.id.btn_text_gravity);
        mGravityBtn.setOnClickListener(this);

        LinearLayout switchContentLayout = (LinearLayout) view.findViewById(R.id.ll_font_style);
        int titleHeight = DensityUtil.getActionBarHeight(view.getContext());
        int scrrenWidth = DensityUtil.getScreenWidth(view.getContext());    // screen width
        // Gives the height left below a square, screen-wide area and the action bar; for example,
        // 1920 - (1080 + 168) = 672.
        int tmpHeight = DensityUtil.getScreenHeight(view.getContext()) - (scrrenWidth+titleHeight) ;
        ViewGroup.LayoutParams params = switchContentLayout.getLayoutParams();
        params.width = DensityUtil.getScreenWidth(view.getContext());     // screen width

        if(isFontCollage){
            // Twenty dp in pixels; at a density of 240 dpi this is 240 * 20 / 160 = 30.
            int tmpBtm = DensityUtil.getScreenDpi(getActivity()) * 20 / 160;
            // Only screens 480 pixels wide or narrower get the status bar and bottom margin added
            // back.
            if(DensityUtil.getScreenWidth(getActivity())<=480){
                tmpHeight+=( DensityUtil.getStatusHeight(getActivity()) + tmpBtm);
            }
            params.height =  tmpHeight ;
        }else{
            // Leaves room for an area that is 0.8 of the screen width; for example, 1920 - 864 -
            // 168 = 888.
            params.height = (int) (DensityUtil.getScreenHeight(view.getContext()) - params.width * 0.8 - titleHeight);
        }

        switchContentLayout.setLayoutParams(params);

        // The font page is shown first, and its button is marked to match.
        showFragment(SwitchFontFragment.class);
        updateSelectStatus(true,false,false);
    }

    private void showFragment(Class<? extends Fragment> fragment) {
        Fragment toShowFragment = null;
        if (fragment == SwitchFontFragment.class) {
            toShowFragment = new SwitchFontFragment();
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state.
            mFragmentManager.beginTransaction().replace(R.id.fm_style_content, toShowFragment, FONT_TAG).commitAllowingStateLoss();
        } else if (fragment == TextColorPickFragment.class) {
            // The color page opens with the last color given through updateFontColor.
            toShowFragment = TextColorPickFragment.newInstance(mSelectColor);
            mFragmentManager.beginTransaction().replace(R.id.fm_style_content, toShowFragment, COLOR_TAG).commitAllowingStateLoss();

        }else if(fragment == EditGravityFragment.class){
            toShowFragment = new EditGravityFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFontCollage",isFontCollage);
            toShowFragment.setArguments(bundle);
            mFragmentManager.beginTransaction().replace(R.id.fm_style_content, toShowFragment, GRAVITY_TAG).commitAllowingStateLoss();

        }
        mSelectFragment = toShowFragment;
    }

    /**
     * Answers true when the tagged page is present and visible, and also when there is no fragment
     * manager. Either case stops the click handlers from replacing the page.
     */
    private boolean isAdd(String tag){
        boolean isAdd = true;
        if(mFragmentManager!=null){
            Fragment fragment = mFragmentManager.findFragmentByTag(tag);
            isAdd =  fragment!=null && fragment.isVisible();
        }
        return isAdd;
    }

    /**
     * Always replaces the content with a fresh color page, even when one is already shown.
     */
    public void  updateFontColor(int color){
        mSelectColor = color;
        showFragment(TextColorPickFragment.class);
    }

    public void updateCurrentGravity(int gravity){
        // Gravity is forwarded only when the current page is the gravity page; otherwise the call
        // does nothing.
        if(mSelectFragment!=null && mSelectFragment instanceof EditGravityFragment){
            ((EditGravityFragment)mSelectFragment).updateSelectGravity(gravity);
        }
    }



    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_edit_text) {
            if(mListener!=null){
                mListener.onShowSoftKeyboard();
            }
        } else if (viewId == R.id.btn_edit_font) {
            updateSelectStatus(true, false, false);
            if (!isAdd(FONT_TAG)) {
                showFragment(SwitchFontFragment.class);
            }
        } else if (viewId == R.id.btn_edit_color) {
            updateSelectStatus(false, true, false);
            if(!isAdd(COLOR_TAG)){
                // The color page isn't shown here; the activity is asked to start picking, and
                // updateFontColor is the method that shows the page.
                if (mListener != null) {
                    mListener.onPickColor();
                }
            }
        } else if (viewId == R.id.btn_text_gravity) {
            updateSelectStatus(false,false,true);
            if(!isAdd(GRAVITY_TAG)){
                showFragment(EditGravityFragment.class);
            }


            // The activity is notified on every gravity click, including when the page is already
            // visible.
            if(mListener!=null){
                mListener.onTextGravity();
            }
        }
    }
    private void updateSelectStatus(boolean fontFlag, boolean colorFlag, boolean gravityFlag) {
        mFontBtn.setSelected(fontFlag);
        mColorBtn.setSelected(colorFlag);
        mGravityBtn.setSelected(gravityFlag);
    }


    public interface EditFontStyleListener{
        void onShowSoftKeyboard();  // open softkeyboard
        void onPickColor();        // select color
        void onTextGravity();      // text gravity
    }
}
