/*
 * Supplies list rows for PipType entries, each showing the entry's image resource and name in a
 * row whose height is a fixed fraction of the window width. The constructor computes the row size
 * once, initData swaps in a list and refreshes the view, and getView reuses a recycled row when it
 * gets one and rebinds the image and text on every call.
 */
package com.nordetix.doubleexposurelib.ui.layout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * DoubleExposure模块类别列表适配器
 */
public class DpCategoryAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 before initData. Afterwards it is the caller's list
     * object itself, so changes made to it by the caller or through getList show on the next
     * refresh.
     */
    List<PipType> mDataList = new ArrayList<>();
    private AbsListView.LayoutParams mLayoutParams;

    public DpCategoryAdapter(Context ctx) {
        int windowWidth = DensityUtil.getWindowWidth(ctx);
        // Height is width times about 0.4907, e.g. a 1080-pixel window gives 1080 × 0.490740740741
        // = 530. One params object is shared by every row.
        mLayoutParams =  new AbsListView.LayoutParams(windowWidth,(int) (windowWidth * 0.490740740741f));
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    public void initData(List<PipType> list) {
        // A null list is ignored, keeping the old data and skipping the refresh.
        if (list != null) {
            this.mDataList = list;
            notifyDataSetChanged();
        }
    }

    public List<PipType> getList() {
        return mDataList;
    }

    @Override
    public PipType getItem(int position) {
        return mDataList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound as is; only a missing one is inflated, with no parent
        // attached.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.listitem_category_layoutlib, null);
        }
        View root = convertView.findViewById(R.id.rl_pipitem_root);
        ImageView pipitem_img = (ImageView) convertView
                .findViewById(R.id.iv_pipitem_img);
        TextView pipitem_des = (TextView) convertView
                .findViewById(R.id.tv_pipitem_des);
        root.setLayoutParams(mLayoutParams);
        PipType pipType = mDataList.get(position);
        // getId is used as a drawable resource id.
        pipitem_img.setImageResource(pipType.getId());
        pipitem_des.setText(pipType.getName());
        return convertView;
    }


}
