/*
 * Edits one picture in a picture-in-picture layout and saves the result to the album. init reads
 * the image path, config directory name and save root from the launching intent. It then puts a
 * PipEditView into a square JigsawLayout, loads the view's operations from ConfigManager and shows
 * a BlurFragment, whose finished seek-bar moves set the view's blur. The share item renders the
 * view into a bitmap in a background AsyncTask, gated by the "hassave" preference. mHandler,
 * handed to the view, shows or hides the waiting dialog, and onDestroy clears the view's cache.
 */
package com.nordetix.photopiplib.activitys;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.layoutlib.activitys.BaseActivity;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.LogUtil;
import com.nordetix.layoutlib.utils.SaveSizeUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.photopiplib.Constant;
import com.nordetix.photopiplib.PIP;
import com.nordetix.photopiplib.R;
import com.nordetix.photopiplib.bean.ConfigData;
import com.nordetix.photopiplib.fragment.BlurFragment;
import com.nordetix.photopiplib.manager.ConfigManager;
import com.nordetix.photopiplib.manager.OperateBase;
import com.nordetix.photopiplib.utils.ImageUtils;
import com.nordetix.photopiplib.zview.JigsawLayout;
import com.nordetix.photopiplib.zview.PipEditView;

import java.util.ArrayList;

public class EditActivity extends BaseActivity implements BlurFragment.OnSeekBarProgressChangeListener{

    private Toolbar toolbar;
    private PipEditView drawView;
    private LinearLayout root;
    private JigsawLayout jl_root;
    private int windowWidth;
    private int windowHeigth;
    public static final String PHOTO_REFLESH_ACTION = "photo_reflesh_action";
    public static final int SHOWDIALOG = 0, DISMISSDIALOG = 1;
    private Context context = EditActivity.this;
    public static final int TEST = 1000;
 
    private final String FILTER_LIST_FRAGMENT_TAG = "filterlist";// 滤镜列表Fragment tag
    private final String BLURSEEKBAR_FRAGMENT_TAG = "blurseekbar";// 模糊seekbar的tag

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        setParentContentView(R.layout.activity_edit);
        super.onCreate(savedInstanceState);
    }

    ;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;
    }

    ;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The toolbar's up arrow goes through onBackPressed, so it also triggers the back
        // interstitial.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.pip_share) {
        	// Sharing saves only once. saveImage sets the "hassave" preference, and init clears it
        	// for each picture the editor opens.
        	if(!SharePrefUtil.getBoolean(context, "hassave")){
        		RcAdNew.getInstance(this).initEditInterstitial(com.nordetix.adnew.Constant.SHAREAD_EDIT_SAVE);
        		saveImageAsync();
        	}else{
        		Toast.makeText(context, getString(R.string.edit_hassave_tip), Toast.LENGTH_SHORT).show(); 	
        	}
            
        }
        // Every item, handled here or not, still reaches the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    ;

    @Override
    public void onBackPressed() {
        RcAdNew.getInstance(this).initBackInterstitial(com.nordetix.adnew.Constant.BACKAD_EDIT_BACK);  // 添加插屏广告
        super.onBackPressed();

    }

    ;

    @Override
    protected void findAllView() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        root = (LinearLayout) findViewById(R.id.rl_edit_root);
        jl_root = (JigsawLayout) findViewById(R.id.jl_root);
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    ;

    @Override
    protected void init() {
        initToolBar(getString(R.string.editor_title_name));
        Intent intent = getIntent();

        String imagepath = intent.getStringExtra("imagepath");
        String dirName = intent.getStringExtra("dirName");
        String saveRoot = intent.getStringExtra("saveRoot");
        SharePrefUtil.setBoolean(context, "hassave", false);

        SaveSizeUtil.initSaveSize(this);
        PIP.initSaveDir(saveRoot);
        windowWidth = DensityUtil.getWindowWidth(this);
        windowHeigth = DensityUtil.getWindowHeigth(this);
        // Only a one-element array reaches the configuration, holding the single path from the
        // intent.
        String[] uris = new String[]{imagepath};

        // The window width is used for both sides, which makes the editing area a square as wide
        // as the window.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(windowWidth, windowWidth);
        jl_root.setLayoutParams(params);

        drawView = new PipEditView(this);
        // mHandler is created with the activity on the main thread without a Looper argument, so
        // messages posted to it are handled on the main thread.
        drawView.setAcHandler(mHandler);
        jl_root.addView(drawView);

        ConfigData data = ConfigManager.getData(this, dirName, true);

        ArrayList<OperateBase> listData = ConfigManager.getListData(this, dirName, data, uris, true);
        drawView.setData(listData);

        // The blur seek bar is shown straight away, and its end callback drives drawView.setBlur.
        showFragment(BLURSEEKBAR_FRAGMENT_TAG);
    }

    @Override
    protected void setListener() {

    }

    ;


    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOWDIALOG:
                    showWaitingDialog();
                    break;

                case DISMISSDIALOG:
                    dismissWaitingDialog();
                    break;
                case TEST:
                    // The values are logged in megabytes by dividing bytes by 1024 twice; for
                    // example, 268435456 becomes 256.
                    int maxMemory = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;
                    int totalMemory = (int) Runtime.getRuntime().totalMemory() / 1024 / 1024;
                    int freeMemory = (int) Runtime.getRuntime().freeMemory() / 1024
                            / 1024;
                    LogUtil.e("maxMemory==" + maxMemory + "----totalMemory==" + totalMemory + "---freeMemory==" + freeMemory);

                    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    break;

                default:
                    break;
            }
        }

        ;
    };


    private void saveImageAsync() {
        // Encoding and writing run on the thread pool rather than the UI thread, and the waiting
        // dialog covers the whole save.
        new AsyncTask<Void, Void, Uri>() {
            @SuppressWarnings("deprecation")
			@Override
            protected void onPreExecute() {
                super.onPreExecute();
                showWaitingDialog();
            }

            @Override
            protected Uri doInBackground(Void... params) {

                return saveImage();
            }

            @Override
            protected void onPostExecute(Uri result) {
                super.onPostExecute(result);
                dismissWaitingDialog();
                // A null Uri from saveImage means the album save failed.
                Toast.makeText(context, result != null ? "save success" : getString(R.string.edit_save_failed), Toast.LENGTH_SHORT).show();

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }



    private Uri saveImage() {
        // The output is always a Constant.SPAWIDTH square, whatever the view's size on screen, and
        // the view is drawn into it from the background thread.
        Bitmap savedBitmap = Bitmap.createBitmap(Constant.SPAWIDTH, Constant.SPAWIDTH, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(savedBitmap);
        drawView.draw(canvas);

        Uri mShapedImageUri = ImageUtils.saveBitmap2Album(this, savedBitmap);
        // The refresh broadcast is sent even when the save returned null.
        sendBroadcast(new Intent(PHOTO_REFLESH_ACTION));
        // Set once the picture is in the album, which blocks a further share of this picture.
        if (mShapedImageUri != null) {
            SharePrefUtil.setBoolean(context, "hassave", true);
        }
        return mShapedImageUri;
    }

    @Override
    public void OnSeekBarProgressChange(int blur) {

    }

    @Override
    public void OnSeekBarProgressEnd(int blur) {
        drawView.setBlur(blur);
    }

    private void showFragment(String tag) {
        Fragment frag = null;

        if (FILTER_LIST_FRAGMENT_TAG.equals(tag)) {

        } else if (BLURSEEKBAR_FRAGMENT_TAG.equals(tag)) {
            frag = new BlurFragment();
            Bundle bundle = new Bundle();

            // The fragment opens with an initial progress of 10.
            bundle.putInt(BlurFragment.BRIGHTNESS_PROGRESS, 10);
            frag.setArguments(bundle);
        }

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.fl_filter_fragment, frag, tag);
        // commitAllowingStateLoss lets the replace run even after state has been saved, though the
        // transaction is then lost on restore.
        trans.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(drawView!=null){
            // The null check covers an activity destroyed before init created the view.
            drawView.clearCache();
        }
    }
}
