/*
 * Lists font text stickers for the edit menu, optionally led by a "download more" cell. When
 * isFirstDownload is true every position shifts by one: getCount adds one, getItem returns null at
 * 0 and index position-1 elsewhere, and both getView and ItemListener treat position 0 as the
 * download entry. Beans added through bindData are appended to the list. Taps go to the bound
 * EditMenuClickListener, which either opens more downloads or receives the chosen font's config
 * path.
 */
package com.nordetix.rcfont.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nordetix.rcfont.R;
import com.nordetix.photoeditor.manager.ImageLoaderHelper;
import com.nordetix.rcfont.bean.EditMenuClickListener;
import com.nordetix.rcfont.bean.FontBean;

import java.util.ArrayList;

public class FontTextStickerAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<FontBean> mList = new ArrayList<FontBean>();
    private EditMenuClickListener mDownloadListener;
    private boolean isFirstDownload;

    public FontTextStickerAdapter(Context context, boolean isFirstDownload) {
        this.isFirstDownload = isFirstDownload;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends to what is already held rather than replacing it; null is ignored.
     */
    public void bindData(ArrayList<FontBean> beanList) {
        if (beanList != null) {
            mList.addAll(beanList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Five beans with isFirstDownload give six rows, the first being the download entry.
        return isFirstDownload ? mList.size() + 1 : mList.size();
    }

    public void bindCallback(EditMenuClickListener listener) {
        this.mDownloadListener = listener;
    }

    // with isFirstDownload, position 0 is the "download more" entry
    @Override
    public Object getItem(int position) {
        return isFirstDownload ? (position == 0 ? null : mList.get(position - 1)) : mList.get(position);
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

        // Both icons are reset first because a recycled view may still show the download cell's
        // state.
        holder.iconDownload.setVisibility(View.INVISIBLE);
        holder.iconCover.setVisibility(View.VISIBLE);

        if (isFirstDownload && position == 0) {
            holder.iconDownload.setVisibility(View.VISIBLE);
            holder.iconCover.setVisibility(View.INVISIBLE);
        } else {
            final FontBean fb = (FontBean) getItem(position);
            if (fb.isLocal()) {
                // Local fonts are drawables named by the unzip name, and the cover is tagged with
                // that resource id plus "_id"; remote ones are tagged with the preview URL.
                holder.iconCover.setTag(getImageId(convertView.getContext(), fb.getUnZipName()) + "_id");
                // The path is empty, so the drawable id found by name is what gets shown, at
                // 200x200.
                ImageLoaderHelper.getInstance().displayLocalImage("", holder.iconCover, new ImageSize(200, 200), getImageId(convertView.getContext(), fb.getUnZipName()));
            } else {
                holder.iconCover.setTag(fb.getPreviewUrl());
                ImageLoaderHelper.getInstance().displayImage(fb.getPreviewUrl(), holder.iconCover);
            }
        }

        // Listeners are attached only if bindCallback ran before this call; fresh ones replace
        // those a recycled view held for its old position.
        if (mDownloadListener != null) {
            holder.iconDownload.setOnClickListener(new ItemListener(position));
            holder.iconCover.setOnClickListener(new ItemListener(position));
        }
        return convertView;
    }

    private int getImageId(Context context, String urlFileName) {
        // getIdentifier returns 0 when no drawable of that name exists.
        return context.getResources().getIdentifier(urlFileName, "drawable", context.getPackageName());
    }

    static class ViewHolder {
        ImageView iconCover;
        ImageView iconDownload;
    }

    class ItemListener implements View.OnClickListener {
        private int mPos;

        public ItemListener(int pos) {
            this.mPos = pos;
        }

        @Override
        public void onClick(View v) {
            if (isFirstDownload && mPos == 0) {
                mDownloadListener.onDownloadMore();
            } else {
                // Maps the stored position through getItem, so with the download entry first,
                // position 3 gives the third bean's config path.
                mDownloadListener.onAddText(((FontBean) getItem(mPos)).getConfigPath());
            }
        }
    }

}
