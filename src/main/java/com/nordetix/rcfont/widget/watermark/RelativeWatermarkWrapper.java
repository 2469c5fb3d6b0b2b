/*
 * A RelativeLayout that frames one watermark view with rotate and delete controls. It finds those
 * controls at inflate time through ids from WatermarkWrapperGenerator. After each layout pass it
 * stores the rectangle between the controls' centres in bound, and onDraw outlines that rectangle
 * with a dashed white border while the decorations are visible. Through WatermarkWrapperInterface
 * it exposes the wrapped views, ids and bound. It reports itself as non-editable, without a
 * category or tint colour, and with an initial position of -1.
 */
package com.nordetix.rcfont.widget.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import com.nordetix.rcfont.gesture.MoveGestureDetector;
import com.nordetix.rcfont.widget.watermark.WatermarkWrapperGenerator.Category;

public class RelativeWatermarkWrapper extends RelativeLayout implements WatermarkWrapperInterface {

    protected static final String TAG = "RelativeWatermarkWrapper";

    /**
     * The watermark content placed inside this wrapper.
     */
    private View watermarkView;//添加进来的水印view。

    private View rotateView;
    private View deleteView;
    private View editView;
    private Paint borderPaint;
    private OnTouchListener onTouchListener;
    private MoveGestureDetector mMoveDetector;
    private ScaleGestureDetector mScaleDetector;
    private int watermarkId;
    private WatermarkWrapperGenerator.Category categoryId;
    /**
     * Mutable rectangle recomputed in onLayout. getLineBound hands out this same instance, so
     * callers see later updates.
     */
    private Rect bound = new Rect();
    private boolean decorViewVisible = true;

    private void logSize(String s) {
    }

    public RelativeWatermarkWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        borderPaint = new Paint();
        borderPaint.setStyle(Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setColor(Color.WHITE);

        // Draws 10px dashes with 7px gaps, starting 1px into the pattern.
        PathEffect effect = new DashPathEffect(new float[]{10, 7, 10, 7},
                1);
        borderPaint.setPathEffect(effect);
        // ViewGroups skip onDraw by default, and this call re-enables it so the dashed border is
        // painted.
        setWillNotDraw(false);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();

        rotateView = findViewById(WatermarkWrapperGenerator.getCtrlRotateId());
        deleteView = findViewById(WatermarkWrapperGenerator.getCtrlDeleteId());
    }

    private static float getRawX(MotionEvent event, int pointerIndex) {
        // A negative index yields Float.MIN_VALUE, which is the smallest positive float, not a
        // negative one.
        if (pointerIndex < 0) {
            return Float.MIN_VALUE;
        }
        if (pointerIndex == 0) {
            return event.getRawX();
        }
        // The screen offset of pointer 0 is applied to the other pointer. Example: rawX 300 and
        // getX 100 give an offset of 200, so a pointer at local x 150 maps to 350.
        float offset = event.getRawX() - event.getX();
        return event.getX(pointerIndex) + offset;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean retValue = super.onTouchEvent(event);
        float x = getRawX(event, 0);
        float rawX = event.getRawX();
        float xx = event.getX();
        return retValue;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean ret = super.dispatchTouchEvent(ev);

        return ret;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        logSize("onMeasure");
    }

    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
        // The listener is kept in a field as well as being passed to the superclass.
        onTouchListener = l;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        logSize("onLayout");
        // Both controls must be non-null here, either found at inflate time or supplied through
        // the setters.
        int deleteLeft = deleteView.getLeft();
        int deleteTop = deleteView.getTop();
        int rotateLeft = rotateView.getLeft();
        int rotateTop = rotateView.getTop();
        // The border runs from the delete control's centre to the rotate control's centre.
        // Example: delete at (0,0) and rotate at (260,160), both 40px wide, give (20,20,280,180).
        // Rect.set does not reorder values, so the rectangle is well-formed only when rotate lies
        // below and to the right of delete.
        bound.set(deleteLeft + deleteView.getWidth() / 2, deleteTop + deleteView.getHeight() / 2, rotateLeft + rotateView.getWidth() / 2, rotateTop + rotateView.getHeight() / 2);
    }

    public void setDecorViewVisible(boolean visible) {
        decorViewVisible = visible;
        if (decorViewVisible) {
            rotateView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the controls' layout space, so bound stays the same while they are
            // hidden.
            rotateView.setVisibility(View.INVISIBLE);
            deleteView.setVisibility(View.INVISIBLE);
        }
        // Redraws so the dashed border follows the new visibility.
        invalidate();
    }

    @Override
    public boolean isDecorViewVisible() {
        return decorViewVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        logSize("onDraw");

        if (decorViewVisible) {
            canvas.drawRect(bound, borderPaint);
        }
        int tColor = borderPaint.getColor();
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Style.FILL);
        borderPaint.setColor(tColor);
        borderPaint.setStyle(Style.STROKE);
    }

    @Override
    public View getWrapperView() {
        return this;
    }

    @Override
    public View getRotateView() {
        return rotateView;
    }

    @Override
    public View getDeleteView() {
        return deleteView;
    }

    @Override
    public View getEditView() {
        return editView;
    }

    public void setEditView(View view) {
        editView = view;
    }


    public void setRotateView(View view) {
        rotateView = view;
    }
    public void setDeleteVie(View v){
        deleteView = v;
    }

    @Override
    public Rect getLineBound() {
        // bound is created when the field is initialised, so this fallback to the full view area
        // applies only if it was somehow null.
        if (bound == null) {
            bound = new Rect(0, 0, getWidth(), getHeight());
        }
        return bound;
    }

    @Override
    public Category getCategoryId() {
        return categoryId;
    }

    @Override
    public int getWatermarkId() {
        return watermarkId;
    }

    public void setWatermarkId(int watermarkId) {
        this.watermarkId = watermarkId;
    }

    public void setCategoryId(Category category) {
        categoryId = category;
    }

    @Override
    public View getWatermarkView() {
        return watermarkView;
    }


    public void setWatermarkView(View view) {
        watermarkView = view;
        if (watermarkView != null) {
            // The wrapped view does not claim clicks or long clicks itself.
            watermarkView.setClickable(false);
            watermarkView.setLongClickable(false);
        }
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public float getInitX() {
        return -1f;
    }

    @Override
    public float getInitY() {
        return -1f;
    }

    @Override
    public boolean isHasCategory() {
        return false;
    }

    @Override
    public boolean hasTintcolor() {
        return false;
    }
}
