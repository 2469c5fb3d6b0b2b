/*
 * A RelativeLayout that holds back a finger lift from its children when the touch moved 20 pixels
 * or more on either axis since the down.
 */
package com.nordetix.photoeditor.zview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RelativeLaoutView extends RelativeLayout {

	float downX = 0;
	float downY = 0;
	
	float upX = 0;
	float upY = 0;
	
	/**
	 * This is reset on every down, so move and other events in between still reach the children.
	 */
	boolean isIntercept = false;
	
	public RelativeLaoutView(Context context) {
		super(context);
	}
	
	public RelativeLaoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelativeLaoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			isIntercept = false;
			break;
			
		case MotionEvent.ACTION_UP:
			upX = ev.getX();
			upY = ev.getY();
			// 移动超过阈值时不再向子视图分发抬起事件
			if(Math.abs(upX-downX)<20&&Math.abs(upY-downY)<20){
				isIntercept = false;
			}else{
				isIntercept = true;
			}
			
			
			break;
		}
		// Returning false without calling super drops the event. For example, a down at (100,100)
		// and an up at (115,130) give dy 30, so that up is dropped.
		return isIntercept ? false:super.dispatchTouchEvent(ev);
	}
}
