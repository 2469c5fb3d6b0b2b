/*
 * Screen that previews one filter and downloads its resource. It reads the selected FilterNode
 * from GlobalData, where status 0 means not downloaded, 1 downloading and 2 downloaded. Tapping
 * the circular button while the status is 0 starts a zip download through IDownloader. A Timer
 * then polls the download rate every 500 ms and updates the button. On success it broadcasts the
 * zip path, sets status 2, stops the timer and hides the button. Button taps and back navigation
 * also trigger interstitial ad calls.
 */
package com.example.rcplatform.myapplication.TestDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.example.rcplatform.myapplication.Constants;
import com.example.rcplatform.myapplication.R;
import com.example.rcplatform.myapplication.bean.NetDataStruct.FilterNode;
import com.example.rcplatform.myapplication.bus.GlobalData;
import com.example.rcplatform.myapplication.download.DownloadListener;
import com.example.rcplatform.myapplication.download.IDownloader;
import com.example.rcplatform.myapplication.util.CommonUtil;
import com.example.rcplatform.myapplication.util.FilterEventUtil;
import com.example.rcplatform.myapplication.util.MessageDeliverHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nordetix.adnew.Constant;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.layoutlib.progress.CircularProgressButton;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FilterDownloadActivity extends AppCompatActivity implements View.OnClickListener{

    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_download);
        mContext = this;
        ActionBar supportActionBar = getSupportActionBar();
        // Shows the up arrow; its android.R.id.home click is handled in onOptionsItemSelected.
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowHomeEnabled(false);
        supportActionBar.setDisplayUseLogoEnabled(false);
        supportActionBar.setTitle("");
        circularProgressButton = (CircularProgressButton) findViewById(R.id.cpb_circularButton);
        circularProgressButton.setOnClickListener(this);

        // Must run after circularProgressButton is found, because it sets or hides it, and before
        // displayImage, because it sets filterNode and options.
        initData();
        ImageView previewImageView = (ImageView)findViewById(R.id.iv_preview);
        // Falls back to a default loader when none has been initialised, e.g. when
        // FilterModuleManager.init never ran.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        ImageLoader.getInstance().displayImage(filterNode.getImgUrl(), previewImageView, options);
    }

    private void initData(){
        filterNode = GlobalData.getInstance().getFilterNode();
        // A node already downloaded gets no button; any other status starts from progress 0.
        if(filterNode.getStatus() == 2){
            hideProcess();
        } else{
            circularProgressButton.setProgress(0);
        }

        // Memory cache only, with the loading icon shown while loading, on failure and for an
        // empty URL.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .showImageForEmptyUri(R.mipmap.icon_loading)
                .showImageOnFail(R.mipmap.icon_loading)
                .showImageOnLoading(R.mipmap.icon_loading)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();
    }

    private CircularProgressButton circularProgressButton;

    /**
     * Polls download progress; cancelled on success and in onDestroy.
     */
    private Timer timer = new Timer();

    private FilterNode filterNode;

    private Context mContext;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.cpb_circularButton == id) {
            RcAdNew.getInstance(this).initEditInterstitial(Constant.SHAREAD_FILTER_DOWNLOAD);
            FilterEventUtil.FilterGrid.eventClick(this, "FilterDownload");
            final String downloadUrl = filterNode.getResourceUrl();
            if(filterNode.getStatus() == 0){ //未下载
                // Zip path is the save folder plus the URL's MD5 plus ".zip", e.g.
                // FILTER_SAVE_PATH + "<md5>.zip".
                final String savePath = Constants.FILTER_SAVE_PATH+CommonUtil.getMD5(downloadUrl)+".zip";
                IDownloader.getInstance().addDownloadTask(downloadUrl, savePath, new DownloadListener() {
                    @Override
                    public void onsuccess() {
                        // Passes the finished zip path to whoever listens for the FILTER_DOWNLOAD
                        // tag.
                        MessageDeliverHelper.getInstance().messageGo(MessageDeliverHelper.LabelTag.FILTER_DOWNLOAD, savePath);
                        filterNode.setStatus(2);
                        // Stops polling once the file is complete.
                        timer.cancel();
                        // hideProcess posts to the UI thread, so it works on whatever thread the
                        // downloader calls back on.
                        hideProcess();
                    }
                });
                // Status 1 makes further taps fall through both branches, so one tap starts only
                // one download.
                filterNode.setStatus(1);
                // First poll runs at once, then every 500 ms.
                timer.schedule(timerTask, 0, 500);
            } else if(filterNode.getStatus() == 2){ //已经下载完成

            }
        }
    }

    /**
     * 计时器作用:计时器用来定时检查下载器的处理进度
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // The rate is a fraction scaled to a percent and truncated, e.g. 0.456 becomes 45.
            int progressRate =(int)(IDownloader.getInstance().getDownloadRate(filterNode.getResourceUrl()) * 100);
            // A reading of 0 becomes 1, so the button leaves the 0 that initData set before the
            // download.
            if(progressRate == 0){
                progressRate = 1;
            }
            updateProcessRate(progressRate);
        }
    };

    /**
     * 更新下载进度
     * @param progressRate
     */
    private void updateProcessRate(final int progressRate){
        // The TimerTask runs on the timer's own thread, so the view is changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                circularProgressButton.setProgress(progressRate);
            }
        });
    }

    /**
     * 隐藏下载按钮
     */
    private void hideProcess(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the button's layout space, so the preview does not shift.
                circularProgressButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it triggers the same back interstitial.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        RcAdNew.getInstance(this).initBackInterstitial(Constant.BACKAD_FILTER_PREVIEW_BACK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling after the screen is gone.
        timer.cancel();
    }

    /**
     * 检查数据是否已经下载
     * @param httpUrl
     * @return
     */
    private boolean isDownload(String httpUrl){
        boolean isDownload = false;
        if(!TextUtils.isEmpty(httpUrl)){
            String filterFolderPath = Constants.FILTER_SAVE_PATH + CommonUtil.getMD5(httpUrl);
            File filterFolder = new File(filterFolderPath);
            // File.list returns null when the path is not a readable directory, hence the null
            // check below.
            String[] names = new File(filterFolderPath).list();
            if(filterFolder.exists() && filterFolder.isDirectory()
                && names != null && names.length > 0){
                 isDownload = true;
            }
        }
        return isDownload;
    }

    /**
     * 检查下载数据情况,并设置滤镜项的下载状态
     * @param filterNodeList
     */
    private void checkDownload(List<FilterNode> filterNodeList){
        for(FilterNode node : filterNodeList){
            if(isDownload(node.getResourceUrl())){
                node.setStatus(2);
            }
        }
    }
}
