/*
 * RecyclerView adapter that lays out material thumbnails as square cells, three to a row across
 * the screen, and shows an overlay on items not yet downloaded. Data enters through
 * setRefreshFontData, which replaces the whole list and rebinds every row. onCreateViewHolder
 * inflates a cell and gives it the click listener, and onBindViewHolder sizes the cell and fills
 * it. Each holder keeps the listener it was given when it was created, so setItemClickListener
 * must be called before the first layout. The context must be an Activity, because getImageWidth
 * casts it.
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
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.photoeditor.manager.ImageLoaderHelper;
import com.nordetix.rcfont.bean.MaterialBean;
import com.nordetix.rcfont.fragment.inf.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MaterialDownLoadAdapter extends RecyclerView.Adapter<MaterialDownLoadAdapter.MyViewHolder> {

    /**
     * Owned by the adapter and refilled in place, so outside lists are never held directly.
     */
    private List<MaterialBean> mCates;
    /**
     * item点击监听
     */
    private MyItemClickListener clickListener;
    private LayoutInflater mInflater;

    // context
    private Context mContext;
    private final Resources mResources;
    public MaterialDownLoadAdapter(Context context) {
        mCates = new ArrayList<>();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mResources = mContext.getResources();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contaner = mInflater.inflate(R.layout.font_download_itemlib, parent, false);
        // The holder stores the listener current at this moment. Holders created before
        // setItemClickListener keep null and ignore clicks.
        MyViewHolder holder = new MyViewHolder(contaner, clickListener);
        return  holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        int imageWidth=getImageWidth();
        float leftWidth= mResources.getDimension(R.dimen.font_store_item_clearance);
        // Four gaps (two outer edges and two between columns) are taken from the screen width and
        // the rest is split into three. Example: 1080 px screen with a 10 px gap gives (1080 - 40)
        // / 3 = 346 px.
        int widht=(int) ((imageWidth-4*leftWidth)/3);
        ViewGroup.LayoutParams params=holder.rv.getLayoutParams();
        params.width=widht;
        params.height=widht;
        holder.rv.setLayoutParams(params);

        Context context=holder.imageView.getContext();

        ViewGroup.LayoutParams params1=holder.imageView.getLayoutParams();
        // The thumbnail is a fixed 66 dp square whatever the cell size, and FIT_XY stretches the
        // image to fill it.
        params1.width= DensityUtil.dp2px(context,66);
        params1.height=params1.width;
        holder.imageView.setLayoutParams(params1);
        //获取当前菜单项
        MaterialBean  mb = mCates.get(position);
        //设置缩略图
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderHelper.getInstance().displayImage(mb.getPreviewUrl(),holder.imageView);
        // Both branches set visibility because recycled holders may still show the state of an
        // earlier item.
        if(mb.isDownload()){
            holder.unDownLoad.setVisibility(View.GONE);
        }else{
            holder.unDownLoad.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Measures the whole display width in pixels, not the RecyclerView's width.
     */
    public int getImageWidth(){
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int  imageWidth = dm.widthPixels;
        return imageWidth;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is replaced.
        return position;
    }

    public MaterialBean getMaterialBeen(int position){
        return  mCates.get(position);
    }

    @Override
    public  int getItemCount(){
        return mCates.size();
    }

    /**
     * 设置item的监听事件
     *
     * @param listener
     */
    public void setItemClickListener(MyItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Clears the list and then copies the given one, so later changes to the caller's list do not
     * reach the adapter. Passing null throws from addAll after the old items are already cleared.
     */
    public  void setRefreshFontData(List<MaterialBean> fontDatas) {
        mCates.clear();
        mCates.addAll(fontDatas);
        notifyDataSetChanged();
    }

    /**
     * 类描述：自定义的ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView, unDownLoad;
        //从布局文件中获取控件
        RelativeLayout rv;
        private MyItemClickListener clickListener;

        public MyViewHolder(View view, MyItemClickListener listener) {
            super(view);
            //获取图片资源
            imageView = (ImageView) view.findViewById(R.id.iv_download_item);
            unDownLoad = (ImageView) view.findViewById(R.id.iv_undownLoad);
            rv = (RelativeLayout) view.findViewById(R.id.item_rv);
            //注册点击事件
            view.setOnClickListener(this);
            clickListener = listener;
        }

        @Override
        public void onClick(View v) {
            //如果监听不为空
            if(null != clickListener){
                // Passes the clicked cell view and the holder's position in the adapter.
                clickListener.OnItemClick(v,getPosition());
            }
        }
    }
}
