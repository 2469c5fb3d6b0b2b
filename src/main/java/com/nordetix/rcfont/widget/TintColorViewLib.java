/*
 * Draws a round colour swatch, 53dp square, that fills a circle with the colour string from the
 * rcFontTintColor attribute. When the view is selected it adds a translucent white ring around the
 * circle. The radii are computed in onMeasure, and onDraw reads them.
 */
package com.nordetix.rcfont.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nordetix.rcfont.R;
import com.nordetix.layoutlib.utils.DensityUtil;

public class TintColorViewLib extends View {

    // 当前颜色
    private String mCurrentColor;
    private Paint mTintPaint;
    private Paint mStrokeTintPaint;
    private int mFillRadius;
    private int mRadius;

    public TintColorViewLib(Context context) {
        this(context, null);
    }

    public TintColorViewLib(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintColorViewLib(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PicTintColor);
        mCurrentColor = ta.getString(R.styleable.PicTintColor_rcFontTintColor);
        ta.recycle();
        mTintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTintPaint.setDither(true);
        // The attribute must hold a string that Color.parseColor accepts, such as "#RRGGBB", or
        // construction throws.
        mTintPaint.setColor(Color.parseColor(mCurrentColor));
        mTintPaint
                .setStyle(Paint.Style.FILL);
        mStrokeTintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokeTintPaint.setDither(true);
        mStrokeTintPaint.setColor(Color.WHITE);
        // An alpha of 80 out of 255 makes the white ring about one third opaque.
        mStrokeTintPaint.setAlpha(80);
        mStrokeTintPaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 2.5f));
        mStrokeTintPaint.setStyle(Paint.Style.STROKE);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both axes are fixed at 53dp whatever the parent's specs are.
        setMeasuredDimension(DensityUtil.dp2px(getContext(), 53), DensityUtil.dp2px(getContext(), 53));
        // Fill radius is 20dp and ring radius is 23dp. Both are set here, so onDraw depends on a
        // measure pass having happened first.
        mFillRadius = DensityUtil.dp2px(getContext(), 40) / 2;
        mRadius = DensityUtil.dp2px(getContext(), 23);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Redraws so that the selection ring appears or disappears at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Centre check: 3.5dp + 23dp = 26.5dp, which is half of 53dp. The 2.5dp stroke reaches out
        // to 24.25dp, which leaves 2.25dp of margin.
        canvas.translate(DensityUtil.dp2px(getContext(), 3.5f), DensityUtil.dp2px(getContext(), 3.5f));
        if (isSelected()) {
            canvas.drawCircle(mRadius, mRadius, mRadius, mStrokeTintPaint);
        }
        int tranXY = mRadius - mFillRadius;
        // The extra 3dp shift (23 - 20) puts the fill circle on the same centre as the ring.
        canvas.translate(tranXY, tranXY);
        canvas.drawCircle(mFillRadius, mFillRadius, mFillRadius, mTintPaint);
        canvas.restore();
    }

    /**
     * get selected color
     *
     * @return selected color
     */
    public String getSelectedColor() {
        return mCurrentColor;
    }

}
