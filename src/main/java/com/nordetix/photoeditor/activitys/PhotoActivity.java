/*
 * Home screen of the photo editor. It shows device images in a three-column grid that is filled on
 * a background thread. An image chosen from the grid, the gallery or the camera goes to
 * FeatherActivity for editing, and the edited result goes on to ShareActivity. onCreate runs
 * findView, init and setListener in that order, and onResume then fills the adapter that init
 * created. The images, selectId and selectList fields are shared between the adapter and the click
 * handlers, and isStartDialog lets the next onResume skip reloading after another screen or dialog
 * was opened. It also loads a native ad, prepares an exit ad dialog for Back, starts an automatic
 * update check and can show a rating prompt.
 */
package com.nordetix.photoeditor.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aviary.android.feather.FeatherActivity;
import com.aviary.android.feather.library.filters.FilterLoaderFactory;
import com.ralvivan.photoeditor.R;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nordetix.ad.RCAd;
import com.nordetix.ad.bean.NativeAd;
import com.nordetix.ad.inf.SimpleNativeAdStateChangeListener;
import com.nordetix.ad.widget.RCExitAdDialog;
import com.nordetix.apps.AndroidApplicationsActivity;
import com.nordetix.apps.applist.RCAppListActivity;
import com.nordetix.apps.bean.MediaData;
import com.nordetix.apps.update.ApplicationUpdate;
import com.nordetix.apps.update.CheckUpdateTask;
import com.nordetix.apps.update.OnCheckUpdateStateListener;
import com.nordetix.apps.update.UpdateCheckMode;
import com.nordetix.moreapp.util.ContentResolverUtils;
import com.nordetix.moreapp.util.RCAppUtils;
import com.nordetix.moreapp.util.RCImageUtils;
import com.nordetix.photoeditor.Constant;
import com.nordetix.photoeditor.MyApplication;
import com.nordetix.photoeditor.manager.ImageLoaderHelper;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.photoeditor.utils.EventUtil;
import com.nordetix.photoeditor.utils.FileUtil;
import com.nordetix.layoutlib.utils.LogUtil;
import com.nordetix.commenratedialoglib.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PhotoActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	public static boolean isHomeInterstitialShow = false;
    private AbsListView.LayoutParams absParams;
    private boolean fromSplash;
    private View vAdChoicesContainer;
    private View nativeAdLayer;
    private ImageView ivAdIcon;
    private ImageView ivAdImage;
    private Button bt1;
    private Button btnAd;
    private FrameLayout fl_logo_root;
	private ImageButton open_galary,open_camera,open_more,allkind_bt,spread_bt;
	private ImageView homepager_ok;
	private RelativeLayout title_layout,title_left_bt;
	private TextView title_tv;
	private TextView title_two;
	private Context mContext;
	private PopupWindow pop;
	private LinearLayout  pop_view;
	private LinearLayout pop_reflesh,pop_score,pop_share,pop_feedback;
	/**
	 * Request codes that onActivityResult uses to tell gallery, camera and editor results apart,
	 * so the three must stay distinct.
	 */
	private static final int REQUEST_CODE_GALARY = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_OPENSDK = 10;
    /**
     * Backing list of the grid. The adapter reads and replaces it, and onItemClick indexes it by
     * grid position, so it must match what the adapter reports.
     */
    private ArrayList<MediaData> images;
    /**
     * File ids whose cells show the selection mark in getView; setImages clears it on every
     * reload.
     */
    private List < Integer > selectId;
    private ArrayList<MediaData> selectList;
    private ImageAdapter mAdapter;
    private GridView gridView;
    /**
     * Output file URI handed to the camera. After a capture, onActivityResult reads it back
     * instead of the returned intent to open the shot in the editor.
     */
    private Uri mImageUri;
    private CheckUpdateTask mCheckUpdateTask;
    private RCExitAdDialog mExitDialog;
    private SharedPreferences sp;
    /**
     * Stored launch count, which init caps at 5.
     */
    private int launchCount;
    private int windowWidth;
    private int windowHeigth;
    /**
     * True for two seconds after the first exitBy2Click call; a second call inside that window
     * finishes the activity.
     */
    private boolean isExit = false;
    /**
     * Set when a rating dialog, menu row or other screen is opened so the next onResume skips
     * reloading the grid. onResume clears it again.
     */
    private boolean isStartDialog = false;
    private boolean isScreenOFF = false;
    private int smaatoFailCount = 0;
    private RCAd mNativeAd;
    private static final String PREF_KEY_FONT_INITED = "font_inited";
    /**
     * Preference file and key under which setFolderInited records that the folders were set up.
     */
    private static final String PREF_NAME_APP_INIT = "app_init";
    private static final String PREF_KEY_FOLDER_INITED = "folder_inited";
    
    public static final String PARAM_KEY_SELECTED_MEDIAS = "param_key_selected_media";
    public static final String PARAM_KEY_TARGET_ACTIVITY_NAME = "param_key_target_activity_name";
    public static final String PARAM_KEY_TARGET_ACTIVITY_IMAGES_PARAM = "param_key_target_activity_images_param";
    public static final String PARAM_KEY_IS_KEEP_ACTIVITY = "param_key_is_keep_activity";
    public static final String PARAM_KEY_MAX_COUNT = "param_key_max_count";
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		fromSplash = getIntent().getBooleanExtra("fromSplash", false);
		// findView must come first because init and setListener use the looked-up views without
		// null checks.
		findView();
		init();
		setListener();
		initNewAd();
		loadAd();
		
	}
    
    private void initNewAd() {
    	Log.e("smaato", "main RcAd.initCoins1");
	}

	/**
	 * Builds the home page native ad with two listeners, loads it and shows it, then prepares the
	 * exit ad dialog whose exit button ends the app through MyApplication.exit. Any exception is
	 * only printed and the remaining steps are skipped, so mNativeAd or mExitDialog can stay null;
	 * onDestroy and onBackPressed check both.
	 */
	private void loadAd() {
		try {
			mNativeAd =RCAd.buildHomePageNativeAd(this, new PreAdListener(), new MainAdListener());
			
			mNativeAd.loadAd();
			mNativeAd.show();
			mExitDialog = new RCExitAdDialog(this, RCExitAdDialog.STYLE_UNFULLSCREEN);
			mExitDialog.setExitClickListener(new RCExitAdDialog.ExitClickListener() {
				
				@Override
				public void onClick(RCExitAdDialog exitAd) {
					((MyApplication) getApplication()).exit();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void findView() {
		allkind_bt=(ImageButton)findViewById(R.id.title_allkind_bt);
		title_layout=(RelativeLayout)findViewById(R.id.title_layout);
		spread_bt=(ImageButton)findViewById(R.id.title_spread_bt);
		homepager_ok=(ImageView)findViewById(R.id.iv_homepager_ok);
		open_galary=(ImageButton)findViewById(R.id.bt_open_galary);
		open_camera=(ImageButton)findViewById(R.id.bt_open_camera);
		open_more=(ImageButton)findViewById(R.id.bt_open_more);
		bt1 = (Button) findViewById(R.id.title_left_bt1);
		title_left_bt=(RelativeLayout)findViewById(R.id.title_left_bt);
		title_tv=(TextView)findViewById(R.id.photo_title_one);
		title_two=(TextView) findViewById(R.id.photo_title_two);
		fl_logo_root = (FrameLayout) findViewById(R.id.fl_logo_root);
		nativeAdLayer = findViewById(R.id.native_ad_layout);
		vAdChoicesContainer = findViewById(com.nordetix.rcfont.R.id.facebook_native_ad_choices_container);
		ivAdIcon = (ImageView) findViewById(R.id.facebook_native_ad_icon);
		ivAdImage = (ImageView) findViewById(R.id.facebook_native_ad_image);
		btnAd = (Button) findViewById(R.id.facebook_native_ad_btn);
		gridView = (GridView) findViewById(R.id.gv_photo);
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		// Reloads the grid from the media store unless isStartDialog shows that another screen or
		// dialog was just opened.
		notifyCamera();
		// The prompt needs Constant.TIMES to reach 1. TIMES goes back to 0 after the dialog is
		// shown, so it has to build up again before the next prompt.
		if (Constant.TIMES >= 1 && !Constant.ISNOPROMPT) {// 用户已选择不再提示时不再弹出评论框
			
			boolean isnotify = sp.getBoolean("isnotify", false);
			if (!isnotify) {// 判断用户是否点赞或拒绝评论
				showScoreDialog();
				Constant.TIMES = 0;
			}
		}
		// Cleared after the reload check, so the following resume reloads unless something sets
		// the flag again.
		isStartDialog = false;
		isScreenOFF = false;
		
	}
	
	/**
	 * Three-button rating dialog. Rate and no-prompt both store isnotify = true, which stops
	 * onResume from showing it again. Remind only dismisses, so the prompt can return once
	 * Constant.TIMES builds up.
	 */
	private void showScoreDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("");
		builder.setMessage(getString(R.string.dialog_score_title_new));
		builder.setPositiveButton(mContext.getString(R.string.dialog_score_rate), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Keeps the return from the screen opened below from reloading the grid.
				isStartDialog = true;
				EventUtil.Home.home_dialog_rateus(mContext);
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("isnotify", true);
				// commit writes synchronously, so the flag is on disk before the next screen
				// starts.
				edit.commit();
				RCAppUtils.searchAppInGooglePlay(PhotoActivity.this, getPackageName());
				disMissPop();
			}
		});
		
		builder.setNegativeButton(mContext.getString(R.string.dialog_score_Remind), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.setNeutralButton(mContext.getString(R.string.dialog_score_noprompt), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("isnotify", true);
				edit.commit();
				// Static flag for the rest of the process; the stored isnotify value keeps the
				// prompt off after a restart.
				Constant.ISNOPROMPT = true;
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	private void notifyCamera(){

			if(!isStartDialog){
				loadMediaData();
			}
		}
	
	@Override
	protected void onPause() {
		super.onPause();
		// ISFIRST is true from init until the first pause.
		Constant.ISFIRST=false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a task that is still running is cancelled; cancel(true) may interrupt its
		// background thread.
		if (mCheckUpdateTask != null && mCheckUpdateTask.getStatus() == AsyncTask.Status.RUNNING) {
			mCheckUpdateTask.cancel(true);
		}
		if (mNativeAd != null) {
			mNativeAd.release();
		}
		if (mExitDialog != null) {
			mExitDialog.release();
		}
	}
	@Override
	public void onBackPressed() {
		if (mExitDialog != null && mExitDialog.isReadyToShow()) {
			mExitDialog.show();
		} else {
			((MyApplication) getApplication()).exit();
		}
	}
	
	@Override
	protected void init() {
		mContext=this;
		Constant.ISFIRST=true;
		// The notify preference file holds launchCount and isnotify.
		sp = getSharedPreferences("notify", MODE_PRIVATE);
		launchCount = sp.getInt("launchCount", 0);
		// The count stops at 5, and after that no more writes happen. For example, a stored 3
		// becomes 4, while a stored 5 stays 5.
		if (launchCount < 5) {
			launchCount++;
			SharedPreferences.Editor edit = sp.edit();
			edit.putInt("launchCount", launchCount);
			edit.commit();
		}
		initDir(this);
		checkUpdate();
        title_left_bt.setClickable(false);
        bt1.setVisibility(View.GONE);
        homepager_ok.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        title_tv.setLayoutParams(params);
        title_tv.setText(getString(R.string.app_name_new));
        title_two.setVisibility(View.GONE);
		windowWidth=DensityUtil.getWindowWidth(this);
        windowHeigth=DensityUtil.getWindowHeigth(this);
        // Each cell is a square one third of the window width, with integer division. For example,
        // 1080 px gives 360 x 360, and 1081 px also gives 360.
        absParams=new AbsListView.LayoutParams(windowWidth / 3 , windowWidth / 3 );
        // The grid starts empty; the real data arrives from loadMediaData in onResume.
        ArrayList<MediaData> imageFiles = new ArrayList<MediaData>();
        selectId=new ArrayList<Integer>();
        images=new ArrayList<MediaData>();
        selectList=new ArrayList<MediaData>();
		// The adapter constructor appends to the images field, so images, selectId and selectList
		// must be created before it.
		mAdapter = new ImageAdapter(mContext, imageFiles);
		gridView.setAdapter(mAdapter);
	}
	
	/**
	 * Queries images off the main thread, then hands them to the adapter on the UI thread, because
	 * adapter changes and the waiting dialog must be handled on the main thread. The dialog is
	 * dismissed in that UI callback.
	 */
	private void loadMediaData() {
        showWaitingDialog();
        Thread thread = new Thread(){

            @Override
            public void run() {
                // This local list shadows the images field; setImages copies it into the field.
                final List<MediaData> images = ContentResolverUtils.getImageFiles(PhotoActivity.this);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mAdapter.setImages(images);
                        dismissWaitingDialog();
                    }
                });
            }
            
        };
        thread.start();
      
        
    }
	/**
	 * Starts the update check in AUTO mode with callbacks that do nothing here. onDestroy cancels
	 * the task if it is still running.
	 */
	private void checkUpdate() {
		mCheckUpdateTask = new CheckUpdateTask(this, new OnCheckUpdateStateListener() {

			@Override
			public void onNoUpdate() {
			}

			@Override
			public void onHasUpdate(ApplicationUpdate update) {
			}

			@Override
			public void onError() {
			}

			@Override
			public void onCheckStart() {
			}
		}, UpdateCheckMode.AUTO);
		mCheckUpdateTask.execute();
	}
	
	@Override
	protected void setListener() {
		gridView.setOnItemClickListener(this);
		homepager_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		open_galary.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EventUtil.Home.home_gallery(mContext);
                // Gallery pick; onActivityResult sends the returned URI to the editor.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_GALARY);
			}
		});
		open_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventUtil.Home.home_camera(mContext);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				//创建temp文件夹
				File tempFile = new File(Constant.TEMP_PATH); 
				// mkdir creates only the last path element, so the parent of TEMP_PATH must
				// already exist. mkdir returns false instead of throwing on failure, so the catch
				// only sees exceptions such as a SecurityException.
				if (!tempFile.exists() && !tempFile.isDirectory()) {
					try {
						//根据已设好的路径创建文件夹
						tempFile.mkdir();
					} catch (Exception e) {
						LogUtil.e("filecreate error");
					}
					
				}
				//创建新图片文件路径
				File file = new File(FileUtil.getTempFilePath() + "photo");
				// The file name is fixed, so each capture overwrites the previous one.
				mImageUri = Uri.fromFile(file);
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
				startActivityForResult(intent, REQUEST_CODE_CAMERA);
			}

           
		});
		open_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Prevents a grid reload when returning from the app list.
				isStartDialog = true;
				EventUtil.Home.home_rcmore(mContext);
				startActivity(new Intent(mContext, RCAppListActivity.class));
				disMissPop();
			};
		});
		allkind_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same button toggles the menu: it dismisses an open popup and otherwise
				// builds a new one.
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
				} else {
					EventUtil.Home.home_menu(mContext);
					showPopupWindow(title_layout);
				}
			}
		});
		spread_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v){
				EventUtil.Home.home_moreapps(mContext);
				Intent moreIntent = new Intent(mContext, AndroidApplicationsActivity.class);
				startActivity(moreIntent);
				disMissPop();
			}
		});
	}

    /**
     * Listener passed first to buildHomePageNativeAd. When an ad loads, it clears the icon and
     * image views, hides the choices container, binds the ad to the ad layout and sets the install
     * text on the button.
     */
    class PreAdListener extends SimpleNativeAdStateChangeListener {

		@Override
		public void onAdLoaded(NativeAd ad) {
			super.onAdLoaded(ad);
			ivAdIcon.setImageBitmap(null);
			ivAdImage.setImageBitmap(null);
			vAdChoicesContainer.setVisibility(View.GONE);
			ad.applyAdView(nativeAdLayer);
			btnAd.setText(com.nordetix.adnew.R.string.com_nordetix_ad_sdk_exit_install);
		}
	}
    
    /**
     * Listener passed second. It does the same binding but shows the choices container and leaves
     * the button text unchanged.
     */
    class MainAdListener extends SimpleNativeAdStateChangeListener {

		@Override
		public void onAdLoaded(NativeAd ad) {
			super.onAdLoaded(ad);
			ivAdIcon.setImageBitmap(null);
			ivAdImage.setImageBitmap(null);
			vAdChoicesContainer.setVisibility(View.VISIBLE);
			ad.applyAdView(nativeAdLayer);
		}
	}
    
    /**
     * Builds a new output file in the external storage folder named by the save_dir string and
     * creates the folder if needed. The name is the current time in milliseconds plus .jpg.
     */
    private File getSaveFileName() {
		String save_dir = mContext.getResources().getString(R.string.save_dir);
		File dir = new File(Environment.getExternalStorageDirectory(), save_dir);

		if (!dir.exists()) {
			dir.mkdirs();
		}

		File img = new File(dir, System.currentTimeMillis() + ".jpg");
		return img;
	}
    /**
     * Starts the editor on the given image. The editor is asked to write a full-quality JPEG to a
     * fresh file from getSaveFileName, to save even when nothing changed, and to offer only the
     * listed tools. The result comes back to onActivityResult under REQUEST_CODE_OPENSDK.
     */
    private void openSDKActivity(Uri uri) {
        Intent newIntent = new Intent(this, FeatherActivity.class);
        newIntent.setData(uri);
        newIntent.putExtra("extra-api-key-secret", "YOUR_API_KEY_SECRET");
        newIntent.putExtra("output", Uri.parse("file://" + getSaveFileName().getAbsolutePath()));
        newIntent.putExtra("output-format", Bitmap.CompressFormat.JPEG.name());
        newIntent.putExtra("output-quality", 100);
        newIntent.putExtra("save-on-no-changes", true);
        newIntent.putExtra("white-label", true);
        // Longest window side divided by 1.2 and truncated; for example, a 720 x 1280 window gives
        // 1280 / 1.2 = 1066.67, which becomes 1066.
        int max_size = Math.max(windowWidth, windowHeigth);
        max_size = (int) (max_size/1.2f);
        newIntent.putExtra("max-image-size", max_size);
        newIntent.putExtra("tools-list", new String[] { FilterLoaderFactory.Filters.ENHANCE.name(), FilterLoaderFactory.Filters.EFFECTS.name(), FilterLoaderFactory.Filters.TILT_SHIFT.name(),
        		FilterLoaderFactory.Filters.COLOR_SPLASH.name(), FilterLoaderFactory.Filters.BLEMISH.name(), FilterLoaderFactory.Filters.WHITEN.name(),
        		FilterLoaderFactory.Filters.RED_EYE.name(), FilterLoaderFactory.Filters.STICKERS.name(), FilterLoaderFactory.Filters.BORDERS.name(),
        		FilterLoaderFactory.Filters.TEXT.name(), FilterLoaderFactory.Filters.DRAWING.name(), FilterLoaderFactory.Filters.ADJUST.name(),
        		FilterLoaderFactory.Filters.CROP.name(), FilterLoaderFactory.Filters.BRIGHTNESS.name(), FilterLoaderFactory.Filters.CONTRAST.name(),
        		FilterLoaderFactory.Filters.SATURATION.name(), FilterLoaderFactory.Filters.COLORTEMP.name(), FilterLoaderFactory.Filters.SHARPNESS.name(), FilterLoaderFactory.Filters.MEME.name()});
        startActivityForResult(newIntent, REQUEST_CODE_OPENSDK);
    }
    
    /**
     * Adapter over the outer images field rather than its own copy. The constructor appends the
     * given list to that field, and setImages replaces its contents and clears the selection.
     */
    class ImageAdapter extends BaseAdapter {
        
		public ImageAdapter(Context context, List<MediaData> imageList) {
            images.addAll(imageList);
        }

        /**
         * Must run on the UI thread because it changes the list the grid reads; loadMediaData
         * posts it through runOnUiThread.
         */
        public void setImages(List<MediaData> imageList) {
            images.clear();
            images.addAll(imageList);
            selectId.clear();
            selectList.clear();
            homepager_ok.setVisibility(View.GONE);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public MediaData getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from getFileId, the same values that selectId holds.
            return images.get(position).getFileId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, so layout params and the mark's visibility are set on every
            // call; otherwise a reused cell would keep the previous item's state.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.griditem_photo, null);
            }
            convertView.setLayoutParams(absParams);
            ImageView ivImage=(ImageView) convertView.findViewById(R.id.iv_griditem_photoImage);
            ImageView griditem_selelct=(ImageView) convertView.findViewById(R.id.iv_griditem_selelct);
            if(selectId.contains(images.get(position).getFileId()))
            {
                griditem_selelct.setVisibility(View.VISIBLE);
            } else {
            	griditem_selelct.setVisibility(View.GONE);
            }
            // Loads the thumbnail at the preview size from Constant, with the launcher icon passed
            // for both drawable arguments.
            ImageLoaderHelper.getInstance().displayLocalImage(getItem(position).getPath(), ivImage, new ImageSize(Constant.IMAGE_PICK_PREVIEW_WIDTH, Constant.IMAGE_PICK_PREVIEW_HEIGHT), com.nordetix.ad.R.drawable.ic_launcher, com.nordetix.ad.R.drawable.ic_launcher);
            return convertView;
        }

    }
    class ViewHolder{
        ImageView ivImage;
        ImageView griditem_selelct;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_GALARY && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            if(selectedImage==null){
            	// A successful pick without a URI only shows a toast.
            	Toast.makeText(mContext, mContext.getString(R.string.cancle_Image), Toast.LENGTH_SHORT).show();
            }else{
            	openSDKActivity(selectedImage);
            }
        } 
        // The returned intent is not used here, because the camera wrote to mImageUri.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK ) {
        	// mImageUri is set only by the camera button handler, so this check covers a result
        	// arriving before that handler has run in this instance.
        	if (mImageUri != null) {
        		openSDKActivity(mImageUri);
        	}
        }

        if (requestCode == REQUEST_CODE_OPENSDK && resultCode == RESULT_OK && null != data) {
            final Uri ImageUri = data.getData();
            if (ImageUri != null) {
                // Resolves the URI to a file path for the media scanner.
                String picturePath = RCImageUtils.getRealPath(this, ImageUri);
                updateGallery(this, picturePath);
                Bundle extra = data.getExtras();
                if (null != extra) {
                    extra.getBoolean("bitmap-changed");
                }
                Intent intent = new Intent(PhotoActivity.this,ShareActivity.class);
                // The URI itself, a Parcelable, goes under the key path.
                intent.putExtra("path", ImageUri);
                startActivity(intent);
            }
        }
    }

	/**
	 * Asks the media scanner to index the file so it shows up in the gallery and in the next
	 * loadMediaData. With null MIME types the scanner infers the type from the extension, and the
	 * callback only logs.
	 */
	public void updateGallery(Context context, String filename) {
		MediaScannerConnection.scanFile(context, new String[] { filename }, null, new MediaScannerConnection.OnScanCompletedListener() {

			public void onScanCompleted(String path, Uri uri) {
				Log.i("ExternalStorage", "Scanned " + path + ":");
				Log.i("ExternalStorage", "-> uri=" + uri);
			}
		});
	}
	
	/**
	 * Does nothing when no popup was ever created.
	 */
	protected void disMissPop(){
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}
	
	private void initDir(Context context) {
	}
	
	private void createDir(File file) {
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * A .nomedia file makes the media scanner skip the folder's media. A failed createNewFile is
	 * only printed.
	 */
	private void createNoMediaFile(File dir) {

		File fileNomedia = new File(dir, ".nomedia");
		if (!fileNomedia.exists()) {
			try {
				fileNomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	
	private void setFolderInited(Context context) {
		SharedPreferencesUtil.setBoolean(context, PREF_NAME_APP_INIT, PREF_KEY_FOLDER_INITED, true);
	}
	
	/**
	 * Each call inflates a new popup and view, and popInit and setPopLisener rebind the row fields
	 * to it. The x offset, measured from the anchor's left edge, is the window width minus the
	 * popup width and an 8 dp gap; y is -1 dp, pulling the menu one dp up over the anchor's
	 * bottom.
	 */
	public void showPopupWindow(View anchor) {
		pop_view = (LinearLayout) View.inflate(this, R.layout.homepager_pop_listview, null);
		pop = new PopupWindow(pop_view, DensityUtil.dip2px(this,180),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setAnimationStyle(android.R.style.Animation_Dialog);// 设置动画
		// Outside-touchable, focusable and a non-null background together let a touch outside or
		// Back dismiss the popup.
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
		pop.setBackgroundDrawable(drawable);
		pop.showAsDropDown(anchor, windowWidth - DensityUtil.dip2px(this,180) - DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this,-1));
		popInit();
		// Must follow popInit, which sets the row fields this uses.
		setPopLisener();
	}
	
	private void popInit() {
		pop_reflesh = (LinearLayout) pop_view.findViewById(R.id.ll_pop_reflesh);
		pop_score = (LinearLayout) pop_view.findViewById(R.id.ll_pop_score);
		pop_feedback = (LinearLayout)pop_view.findViewById(R.id.ll_pop_feedback);
		pop_share= (LinearLayout)pop_view.findViewById(R.id.ll_pop_share);
	}
	private void setPopLisener() {
		pop_reflesh.setOnClickListener(this);
		pop_score.setOnClickListener(this);
		pop_feedback.setOnClickListener(this);
		pop_share.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try{
			EventUtil.Home.home_start(this);
		// The stored path is turned into a file URI. Any exception, such as a position past the list end,
		// is caught and only printed.
		Uri uri = Uri.fromFile(new File(images.get(position).getPath()));
        if (uri != null){
        	openSDKActivity(uri);
        	
        }
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onClick(View v) {
		isStartDialog = true;
		switch (v.getId()) {
		case R.id.ll_pop_reflesh:
			EventUtil.Home.home_menu_update(mContext);
			RCAppUtils.searchAppInGooglePlay(PhotoActivity.this, PhotoActivity.this.getPackageName());
			disMissPop();
			break;
		case R.id.ll_pop_score:
			EventUtil.Home.home_menu_rateus(mContext);
			RCAppUtils.searchAppInGooglePlay(PhotoActivity.this, PhotoActivity.this.getPackageName());
			disMissPop();
			break;
		case R.id.ll_pop_feedback:
			EventUtil.Home.home_menu_feedback(mContext);
			feedback();
			disMissPop();
			break;
		case R.id.ll_pop_share:
			EventUtil.Home.home_menu_share(mContext);
			shareApp();
			disMissPop();
			break;

		default:
			break;
		}
	}
	/**
	 * Opens a mail chooser with the subject from resources and a one-line device summary: version
	 * name, model followed directly by SDK level, screen size and language. For example, version
	 * 2.1, model X1, SDK 30, 1080 by 1920, English gives 2.1:X130:1080*1920:language:en.
	 */
	private void feedback() {
		Uri uri = Uri.parse("mailto:feedback@photoeditor.example");
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		String title = getString(R.string.feedback_name_new);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		defaultDisplay.getSize(outSize);
		int width = outSize.x;
		int height = outSize.y;
		String message =
				getVersionName() + ":" + Build.MODEL + Build.VERSION.SDK_INT+":"+width+"*"+height+":"+
				"language:" + getLocaleLanguage() ;
		intent.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(intent, getString(R.string.app_name_new)));
	}
	/**
	 * Shares the app's share text as plain text through a chooser titled with the activity title.
	 */
	private void shareApp() {
		final String sMsg = getString(R.string.hp_share_text_new);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
		shareIntent.putExtra(Intent.EXTRA_TEXT, sMsg);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(shareIntent, getTitle()));
	}
	/**
	 * Returns the version name, or an empty string if the package lookup fails.
	 */
	private String getVersionName() {
		PackageManager pm = getPackageManager();
		String versionName = "";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(
					getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}
	/**
	 * Language code of the current resource configuration, for example en.
	 */
	private String getLocaleLanguage(){
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		return language;
	}
	
	/**
	 * The first call sets isExit, shows a toast and schedules a Timer task that clears the flag
	 * after 2000 ms on the timer's own thread. A second call before then finishes the activity.
	 */
	private void exitBy2Click() {
		if (!isExit) {
		isExit = true;
		Toast.makeText(this, getString(R.string.exit_edit), Toast.LENGTH_SHORT).show();
			Timer tExit = null;
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
			@Override
			public void run() {
			
			isExit = false; // 取消退出
			}
			}, 2000); // 2秒后重置退出标志
			
		 	} else {
			finish();
			 	}
	}
}
