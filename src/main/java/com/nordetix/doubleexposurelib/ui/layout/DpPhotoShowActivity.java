/*
 * Shows a swipeable pager of local images passed in through the starting intent, opening at a
 * given index, and lets the user share or delete the image on screen. currentPosition and
 * currentImageUri track the visible page. The page listener and the delete dialog update them, and
 * the share button reads the path from them. Deleting edits the activity's list, reloads the inner
 * Adapter from it, removes the matching MediaStore row and broadcasts a refresh. After each reload
 * the adapter rebuilds the pager's pages. init needs the views and request flag that findAllView
 * sets first.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nordetix.adnew.Constant;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.doubleexposurelib.utils.CategoryUtils;
import com.nordetix.doubleexposurelib.utils.DpEvent;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.activitys.BaseActivity;
import com.nordetix.layoutlib.bean.MediaData;
import com.nordetix.layoutlib.libinterface.PhotoShowInterface;
import com.nordetix.layoutlib.manager.ReflectManager;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.ImageloadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DpPhotoShowActivity extends BaseActivity {

    private Context context = this;
    private Toolbar toolbar;
    private ViewPager viewpager;
    private List<MediaData> localImages;
    private ImageButton share;
    private ImageButton delete;
    private Adapter adapter;
    private int currentPosition;
    private int windowWidth;
    /**
     * Path of the image on the visible page. It is empty when the position is out of range or the
     * list is null, and share opens no chooser while it is empty.
     */
    private String currentImageUri = "";
    /**
     * Decides whether share and delete events go to the Blend02 or the Blend01 analytics group.
     */
    private boolean isDpPro;
    /**
     * Intent key for the request type. findAllView reads it with a default of -1 and passes it to
     * CategoryUtils.isDpPro.
     */
    public static final String EXTRA_REQUEST_TYPE = "EXTRA_REQUEST_TYPE";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setParentContentView(R.layout.activity_photoshow_layoutlib);
        super.onCreate(savedInstanceState);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes through onBackPressed, so it gets the same back
        // interstitial as the system back key; the super result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Asks the ad helper to set up its back interstitial under the photo-screen key, before
        // the default back handling closes the activity.
        RcAdNew.getInstance(this).initBackInterstitial(Constant.BACKAD_PHOTO_BACK);
        super.onBackPressed();
    }


    @Override
    protected void findAllView() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        viewpager = (ViewPager) findViewById(R.id.vp_photoshow_viewpager);
        share = (ImageButton) findViewById(R.id.iv_layoutlib_share);
        delete = (ImageButton) findViewById(R.id.iv_layoutlib_delete);
        int requestType = getIntent().getIntExtra(EXTRA_REQUEST_TYPE, -1);
        isDpPro = CategoryUtils.isDpPro(requestType);
    }

    @Override
    protected void init() {
        initToolBar("Photo");
        LAYOUT.getLayoutManager(this).setToorColor(toolbar);
        // The layout manager names the photo-show class and it is created by reflection; when that
        // yields null, the default toolbar colour set just above stays.
        Object photoShow = ReflectManager.getObject(LAYOUT.getLayoutManager(this).getPhotoShowClassName());
        if (photoShow != null) {
            LAYOUT.getLayoutManager(this).setToorColor(toolbar, ((PhotoShowInterface) photoShow).getTheme());
        }
        Intent intent = getIntent();
        // A missing extra leaves this null. initList then ignores it and the pager shows no pages.
        localImages = (List<MediaData>) intent.getSerializableExtra("imagedatalist");
        currentPosition = intent.getIntExtra("imageposition",0);
        setCurrentImageUri(currentPosition);
        windowWidth = DensityUtil.getWindowWidth(this);

        adapter = new Adapter();


        // The adapter is attached empty and filled by initList. Only then is the pager moved to
        // currentPosition without animation, so the index falls within the adapter's count.
        viewpager.setAdapter(adapter);
        // Keeps up to two pages on each side of the visible one alive.
        viewpager.setOffscreenPageLimit(2);
        adapter.initList(localImages);
        viewpager.setCurrentItem(currentPosition,false);

    }

    @Override
    protected void setListener() {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tracked index and path in step with the swiped page, for use by share
                // and delete.
                currentPosition = position;
                setCurrentImageUri(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the file through a chooser titled with the activity title. The analytics
                // event below fires even when no path is set.
                if (!TextUtils.isEmpty(currentImageUri)){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(currentImageUri)));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent, getTitle()));
                }
                if (!isDpPro) {
                    DpEvent.Blend01.photoShare(v.getContext());
                } else {
                    DpEvent.Blend02.photoShare(v.getContext());
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
                if (!isDpPro) {
                    DpEvent.Blend01.photoDelete(v.getContext());
                } else {
                    DpEvent.Blend02.photoDelete(v.getContext());
                }
            }
        });

    }

    /**
     * Resets to empty first, then takes the path only when 0 <= position < size. For example,
     * position -1 after the last deletion leaves it empty.
     */
    private void setCurrentImageUri(int position) {
        currentImageUri = "";
        if (position >= 0){
            if (localImages != null){
                if (position < localImages.size()){
                    currentImageUri = localImages.get(position).getPath();
                }
            }
        }
    }

    private void showDeleteDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.dialog_delete_message));
        builder.setPositiveButton(context.getString(R.string.dialog_delete_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the path at currentPosition. A null list or an index past the end leaves
                // it null, and then the dialog does nothing.
                String currentImagePath = null;
                if (localImages != null) {
                    if (currentPosition < localImages.size()) {
                        MediaData mediaData = localImages.get(currentPosition);
                        currentImagePath = mediaData.getPath();
                    }
                }
                if (!TextUtils.isEmpty(currentImagePath)){
                    File file = new File(currentImagePath);
                    // Nothing changes when the file is already gone from disk.
                    if (file.exists()){
                        localImages.remove(currentPosition);
                        adapter.initList(localImages);
                        // Removes the MediaStore row whose _data column equals the path.
                        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"_data=?",new String[]{currentImagePath});
                        // Pulls the index back onto the new last page. For example, deleting index
                        // 2 of 3 leaves 2 items, so the index becomes 1; deleting the only image
                        // gives -1.
                        if (currentPosition >= localImages.size()){
                            currentPosition = localImages.size() - 1;
                        }
                        viewpager.setCurrentItem(currentPosition,false);
                        setCurrentImageUri(currentPosition);
                        // Sends the photo_reflesh_action broadcast to announce that the photo set
                        // changed.
                        sendBroadcast(new Intent("photo_reflesh_action"));
                        // With no images left, the screen closes.
                        if (localImages.size() <= 0){
                            finish();
                        }
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_delete_cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Pager adapter over its own copy of the image list. Each page is an inflated layout that
     * serves as both the page key and the view, so isViewFromObject compares identity.
     */
    class Adapter extends PagerAdapter {
        /**
         * Set to the page count on each notifyDataSetChanged and counted down by getItemPosition.
         */
        private int mChildCount = 0;
        ArrayList<MediaData> adapterList = new ArrayList<MediaData>();

        public Adapter() {

        }

        @Override
        public int getCount() {
            return adapterList.size();
        }

        /**
         * A null list is ignored and the old contents stay.
         */
        public void initList(List<MediaData> mList) {
            if (null != mList) {
                adapterList.clear();
                adapterList.addAll(mList);
                notifyDataSetChanged();
            }
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // Forces the pages to be recreated after the list changes
        @Override
        public int getItemPosition(Object object) {
            // After a reload, the first mChildCount queries return POSITION_NONE, one per page. A
            // count of zero also returns POSITION_NONE, so ViewPager drops and re-inflates each
            // page.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            if (mChildCount != 0) {
                return super.getItemPosition(object);
            }
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = View.inflate(context, R.layout.item_pager_image, null);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.iv_save_imageview);
            ProgressBar progressBar = (ProgressBar)imageLayout.findViewById(R.id.pb_loading);
            MediaData mediaData = adapterList.get(position);
            // Decodes the image at a square target size, with both sides set to the window width.
            ImageloadUtil.displayLocalImage(mediaData.getPath(),imageView,new ImageSize(windowWidth,windowWidth));
            container.addView(imageLayout);
            return imageLayout;
        }
    }
}
