/*
 * Shows square preview images from a mixed list. WPDataDetail items load a remote preview and
 * MediaData items load a sized local file. A tap reports the position and item to the listener
 * inherited from BaseAdapter.
 */
package com.nordetix.layoutlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.bean.MediaData;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.ImageloadUtil;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

public class MianPreAdapter extends BaseAdapter<MianPreAdapter.ViewHolder> {
    private Context context;
    /**
     * The adapter's own list; updateDatas copies the caller's elements into it, so later changes
     * to the caller's list only show after updateDatas is called again.
     */
    private List<Object> datas = new ArrayList<>();

    public MianPreAdapter(Context context, List<?> datas) {
        this.context = context;
        updateDatas(datas);
    }

    public void updateDatas(List<?> list) {
        datas.clear();
        // A null list empties the adapter instead of throwing.
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_main_pre_layoutlib, null);
        // Each cell is a square half the window width on a side, e.g. 540 by 540 pixels on a
        // 1080-pixel-wide screen.
        int size = DensityUtil.getWindowWidth(context) / 2;
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Object data = datas.get(position);
        if (data instanceof WPDataResponse.WPDataDetail) {
            ImageloadUtil.loadImage(((WPDataResponse.WPDataDetail) data).getPreviewUrl(), holder.imageView);
        } else if (data instanceof MediaData) {
            // Local files are decoded at the cell size rather than full resolution; items of any
            // other type leave the image view unchanged.
            int size = DensityUtil.getWindowWidth(context) / 2;
            ImageloadUtil.displayLocalImage(((MediaData) data).getPath(), holder.imageView, new ImageSize(size, size));
        }
        // The listener field is read at click time, so one set after binding still gets taps;
        // position and data are the values captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_main_pre_image);
        }
    }
}
