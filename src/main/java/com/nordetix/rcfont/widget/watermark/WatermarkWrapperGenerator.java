package com.nordetix.rcfont.widget.watermark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nordetix.rcfont.R;

/**
 * Wraps a layer's view in a RelativeWatermarkWrapper with its delete and rotate handles.
 */
public class WatermarkWrapperGenerator {

    public enum Category {
        TEXT, IMAGE
    }

    public static int getCtrlRotateId() {
        return R.id.watermark_ctrl_rotate;
    }

    public static int getCtrlDeleteId() {
        return R.id.watermark_ctrl_delete;
    }

    /**
     * The content gets width x height; the wrapper adds half a handle on every side, so its
     * centre is the content's centre.
     */
    public static RelativeWatermarkWrapper generate(Context context, View content, int width, int height, Category category, int handleSize) {
        RelativeWatermarkWrapper wrapper = (RelativeWatermarkWrapper) LayoutInflater.from(context).inflate(R.layout.watermark_wrapper_fontlib, null);
        wrapper.setLayoutParams(new FrameLayout.LayoutParams(width + handleSize, height + handleSize));
        ViewGroup holder = (ViewGroup) wrapper.findViewById(R.id.watermark_content);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.getLayoutParams();
        params.width = width;
        params.height = height;
        holder.addView(content, new FrameLayout.LayoutParams(width, height));
        for (View handle : new View[]{wrapper.getRotateView(), wrapper.getDeleteView()}) {
            handle.getLayoutParams().width = handleSize;
            handle.getLayoutParams().height = handleSize;
        }
        wrapper.setWatermarkView(content);
        wrapper.setCategoryId(category);
        return wrapper;
    }
}
