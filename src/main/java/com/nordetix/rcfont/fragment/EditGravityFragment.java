/*
 * Shows left, center and right alignment choices, highlights one of them, and reports taps to the
 * activity through GravityCallback. The activity can also set the highlight from outside through
 * updateSelectGravity. In collage mode, the container height comes from screen metrics, and the
 * content is centered only when there is enough room. Outside collage mode, it is always centered.
 */
package com.nordetix.rcfont.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetix.rcfont.R;
import com.nordetix.layoutlib.utils.DensityUtil;

/**
 * select gravity
 */

public class EditGravityFragment extends Fragment implements View.OnClickListener {
    private ImageView mLeft;
    private ImageView mCenter;
    private ImageView mRight;
    private TextView mTextLeft;
    private TextView mTextCenter;
    private TextView mTextRight;
    private GravityCallback mCallback;
    /**
     * Set from the isFontCollage argument that EditFontStyleFragment supplies; it stays false if
     * there are no arguments.
     */
    private boolean isFontCollage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof GravityCallback) {
            mCallback = (GravityCallback) activity;
        }
        try {
            isFontCollage = getArguments().getBoolean("isFontCollage", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_gravity_infolib, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        LinearLayout gravityContent = (LinearLayout) view.findViewById(R.id.ll_gravity_content);
        LinearLayout gravityContainer = (LinearLayout) view.findViewById(R.id.ll_gravity_container);

        int titleHeight = DensityUtil.getActionBarHeight(view.getContext());
        int screenWidth = DensityUtil.getScreenWidth(view.getContext());    // screen width
        // Space left below a square, screen-wide area, the action bar and the status bar; for
        // example, 1920 - (1080 + 168 + 72) = 600.
        int tmpHeight = DensityUtil.getScreenHeight(view.getContext()) - (screenWidth + titleHeight +
                +DensityUtil.getStatusHeight(getActivity()));

        ViewGroup.LayoutParams params = gravityContainer.getLayoutParams();
        params.width = DensityUtil.getScreenWidth(view.getContext());
        if (isFontCollage) {
            // The container takes whatever width is left after that space; with the numbers above,
            // 1080 - 600 = 480.
            params.height = params.width - tmpHeight;
            gravityContainer.setLayoutParams(params);
            int wt = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int ht = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // Measured unconstrained to get the content's natural height before deciding whether
            // to center it.
            gravityContent.measure(wt, ht);
            int contentHeight = gravityContent.getMeasuredHeight();
            // Centering happens only when the container is at least twice the content's height and
            // the screen is wider than 480 pixels; otherwise the content keeps its layout
            // position.
            if (params.height >= contentHeight * 2 && DensityUtil.getScreenWidth(view.getContext()) > 480) {
                // The cast assumes the content's parent in the layout is a RelativeLayout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gravityContent.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                gravityContent.setLayoutParams(lp);
            }
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gravityContent.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            gravityContent.setLayoutParams(lp);
        }

        mLeft = (ImageView) view.findViewById(R.id.iv_gravity_left);
        mCenter = (ImageView) view.findViewById(R.id.iv_gravity_center);
        mRight = (ImageView) view.findViewById(R.id.iv_gravity_right);
        mLeft.setOnClickListener(this);
        mCenter.setOnClickListener(this);
        mRight.setOnClickListener(this);

        mTextLeft = (TextView) view.findViewById(R.id.tv_left);
        mTextCenter = (TextView) view.findViewById(R.id.tv_center);
        mTextRight = (TextView) view.findViewById(R.id.tv_right);
    }

    /**
     * Matches exact constants, so Gravity.CENTER must be passed in full; any other value, such as
     * CENTER_HORIZONTAL alone, deselects all three.
     */
    public void updateSelectGravity(int gravity) {
        updateSelectedStatus(
                gravity == Gravity.LEFT,
                gravity == Gravity.CENTER,
                gravity == Gravity.RIGHT);
    }

    private void updateSelectedStatus(boolean leftFlag, boolean centerFlag, boolean rightFlag) {
        try {
            // Before onCreateView has run, the views are null and the call has no effect; any
            // NullPointerException from the text views is swallowed.
            if (mLeft != null) {
                mLeft.setSelected(leftFlag);
                mTextLeft.setSelected(leftFlag);
                mCenter.setSelected(centerFlag);
                mTextCenter.setSelected(centerFlag);
                mRight.setSelected(rightFlag);
                mTextRight.setSelected(rightFlag);
            }
        } catch (NullPointerException excetion) {
        }
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.iv_gravity_left) {
            // The highlight is updated locally before the activity is told, so the activity
            // doesn't need to call updateSelectGravity back.
            updateSelectedStatus(true, false, false);
            if (mCallback != null) {
                mCallback.onGravitySelect(Gravity.LEFT);
            }
        } else if (viewID == R.id.iv_gravity_center) {
            updateSelectedStatus(false, true, false);
            if (mCallback != null) {
                mCallback.onGravitySelect(Gravity.CENTER);
            }
        } else if (viewID == R.id.iv_gravity_right) {
            updateSelectedStatus(false, false, true);
            if (mCallback != null) {
                mCallback.onGravitySelect(Gravity.RIGHT);
            }
        }
    }

    public interface GravityCallback {
        void onGravitySelect(int gravity);
    }
}
