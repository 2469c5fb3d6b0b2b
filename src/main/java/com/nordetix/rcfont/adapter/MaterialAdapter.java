/*
 * Backs a grid of material items in which position 0 is always a "download more" cell ahead of the
 * MaterialBean entries. bindData appends beans, getCount adds one for the extra cell, and getItem
 * turns a position into list index position-1. getView draws cell 0 as a centred download icon and
 * every other cell from either a local resource or a remote preview, both at 200x200.
 */
package com.nordetix.rcfont.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nordetix.rcfont.R;
import com.nordetix.photoeditor.manager.ImageLoaderHelper;
import com.nordetix.rcfont.bean.MaterialBean;

import java.util.ArrayList;

public class MaterialAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<MaterialBean> mList = new ArrayList<MaterialBean>();

    public MaterialAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the current list rather than replacing it; a null list is ignored.
     */
    public void bindData(ArrayList<MaterialBean> beanList) {
        if (beanList != null) {
            mList.addAll(beanList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Four materials give five cells, the first being the download entry.
        return mList.size() + 1;
    }

    // position 0 is the "download more" entry
    @Override
    public Object getItem(int position) {
        return mList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.font_text_item_fontlib, viewGroup, false);
            holder = new ViewHolder();
            holder.iconCover = (ImageView) convertView.findViewById(R.id.text_icon);
            holder.iconDownload = (ImageView) convertView.findViewById(R.id.tv_download);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is reset before each bind because convertView may be a recycled cell from the
        // other branch.
        holder.iconDownload.setVisibility(View.INVISIBLE);
        holder.iconCover.setVisibility(View.VISIBLE);

        if (0 == position) {
            // Scale type is set in both branches for the same reason: CENTER for the download
            // icon, FIT_XY for previews.
            holder.iconCover.setScaleType(ImageView.ScaleType.CENTER);
            holder.iconDownload.setVisibility(View.VISIBLE);
            holder.iconCover.setVisibility(View.INVISIBLE);
        } else {
            final MaterialBean mb = (MaterialBean) getItem(position);
            holder.iconCover.setScaleType(ImageView.ScaleType.FIT_XY);
            if (mb.isLocal()) {
                // Local items pass their file path plus a drawable id looked up by resource name,
                // which is 0 when no name is set.
                ImageLoaderHelper.getInstance().displayLocalImage(mb.getLocalPath(), holder.iconCover, new ImageSize(200, 200), getImageId(convertView.getContext(), mb.getLocalResName()));
            } else {
                // Remote previews are loaded resized to 200x200, matching the local branch.
                ImageLoaderHelper.getInstance().displayImageResize(mb.getPreviewUrl(), holder.iconCover, new ImageSize(200, 200));
            }
        }

        return convertView;
    }

    private int getImageId(Context context, String urlFileName) {
        // An empty name gives 0 without a lookup; getIdentifier also returns 0 when no drawable
        // matches.
        return TextUtils.isEmpty(urlFileName) ? 0 : context.getResources().getIdentifier(urlFileName, "drawable", context.getPackageName());
    }

    static class ViewHolder {
        ImageView iconCover;
        ImageView iconDownload;
    }

}
