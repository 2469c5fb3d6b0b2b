/*
 * Feeds a RecyclerView grid of FontBean previews, sized so three square cells span the screen
 * width. setRefreshFontData replaces the whole list and refreshes. onBindViewHolder sizes each
 * cell, loads its preview and shows a badge only on fonts not yet downloaded. Each holder passes
 * taps, with its position, to the listener it was given when created.
 */
package com.nordetix.rcfont.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordetix.rcfont.R;
import com.nordetix.photoeditor.manager.ImageLoaderHelper;
import com.nordetix.rcfont.bean.FontBean;
import com.nordetix.rcfont.fragment.inf.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FontDownLoadAdapter extends RecyclerView.Adapter<FontDownLoadAdapter.MyViewHolder> {

    private Context mContext;
    private final Resources mResources;
    private List<FontBean> mCates = new ArrayList<>();
    private MyItemClickListener clickListener;
    private LayoutInflater mInflater;

    /**
     * The context must be an Activity, because getImageWidth casts it to read the display width.
     */
    public FontDownLoadAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mResources = mContext.getResources();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contaner = mInflater.inflate(R.layout.font_download_itemlib, parent, false);
        // The listener is captured when the holder is made, so setItemClickListener must be called
        // before holders are created; earlier holders keep whatever listener was set then.
        MyViewHolder holder = new MyViewHolder(contaner, clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        int imageWidth = getImageWidth();
        float leftWidth = mResources.getDimension(R.dimen.font_store_item_clearance);
        // three square items per row with four gaps
        final int widht = (int) ((imageWidth - leftWidth*4) / 3);
        ViewGroup.LayoutParams params = holder.rv.getLayoutParams();
        params.width = widht;
        params.height = widht;
        holder.rv.setLayoutParams(params);
        FontBean fontBean = mCates.get(position);
        ImageLoaderHelper.getInstance().displayImage(fontBean.getPreviewUrl(), holder.imageView);
        // The badge appears only for fonts not yet downloaded and is hidden again when a recycled
        // holder binds a downloaded one.
        if (fontBean.isDownload()) {
            holder.unDownLoad.setVisibility(View.GONE);
        } else {
            holder.unDownLoad.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Uses the full display width in pixels, not the width of the RecyclerView.
     */
    public int getImageWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        return w;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public FontBean getFontBeen(int position) {
        return mCates.get(position);
    }

    @Override
    public int getItemCount() {
        return mCates.size();
    }

    public void setItemClickListener(MyItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setRefreshFontData(List<FontBean> fontDatas) {
        // The list is cleared and refilled with copies of the references, so later changes to the
        // passed list do not reach the adapter.
        mCates.clear();
        mCates.addAll(fontDatas);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        ImageView unDownLoad;
        RelativeLayout rv;
        private MyItemClickListener clickListener;

        public MyViewHolder(View view, MyItemClickListener listener) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_download_item);
            unDownLoad = (ImageView) view.findViewById(R.id.iv_undownLoad);
            rv = (RelativeLayout) view.findViewById(R.id.item_rv);
            view.setOnClickListener(this);
            clickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Passes the adapter position of the tapped holder to the shared listener.
                clickListener.OnItemClick(v, getPosition());
            }
        }
    }
}
