/*
 * Lets the user pick a photo from the gallery or take one with the camera, sends it to the
 * FeatherActivity editor, and passes the edited result on to ShareActivity. A button tap stores
 * the tapped button in buttonId and asks for the matching permission. The shared permission
 * listener then opens the album or camera picker. onActivityResult routes each result by request
 * code: picker results go to openSDKActivity, while the editor result is scanned into the media
 * store and then opens the share screen after an interstitial ad request. mImageUri carries the
 * camera output location across the round trip and across activity recreation.
 */
package com.nordetix.photoeditor.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.aviary.android.feather.FeatherActivity;
import com.aviary.android.feather.library.filters.FilterLoaderFactory;
import com.ralvivan.photoeditor.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.layoutlib.manager.PermissionsManager;
import com.nordetix.photoeditor.utils.FileSystemUtil;
import com.nordetix.moreapp.util.RCImageUtils;
import com.nordetix.photoeditor.Constant;
import com.nordetix.layoutlib.utils.DensityUtil;

import java.io.File;
import java.util.ArrayList;

public class EditorStartActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext = this;
	private Toolbar toolbar;
	private ImageView editor_gallary, editor_camera;
	/**
	 * Last tapped button id, set in onClick before the permission check so that the shared
	 * listener knows which picker to open once access is granted.
	 */
	private int buttonId;
	/**
	 * Request codes keep the three startActivityForResult round trips apart in onActivityResult,
	 * so each must differ from the others, including REQUEST_CODE_OPENSDK.
	 */
	private final int REQUEST_CODE_CAMERA = 1, REQUEST_CODE_GALLARY = 2;
	private static final String INSTANCE_KEY_IMAGE_URI = "image_uri";
	private static final int REQUEST_CODE_OPENSDK = 10;
	/**
	 * Camera output location chosen before the camera is launched. The camera result brings back
	 * no data, so this field is the only link back to the photo, and it is kept in the instance
	 * state.
	 */
	private Uri mImageUri;
	/**
	 * Read once in init and used only to cap the editor's image size in openSDKActivity.
	 */
	private int windowWidth, windowHeigth;
	private PermissionListener permissionlistener = new PermissionListener() {

		@Override
		public void onPermissionGranted() {
			// Two independent checks; at most one matches because buttonId holds a single id.
			if (R.id.iv_editor_gallary == buttonId) {
				startAlbum();
			}
			if (R.id.iv_editor_camera == buttonId) {
				startCamera();
			}
		}

		@Override
		public void onPermissionDenied(ArrayList<String> deniedPermissions) {

		}

	};

	private static final String[] MULTI_PERMISSIONS = { Manifest.permission.CAMERA, };
	private static final String[] MULTI_PERMISSIONS1 = { Manifest.permission.WRITE_EXTERNAL_STORAGE, };

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Requests the back interstitial ad before the normal back handling closes the activity.
		RcAdNew.getInstance(EditorStartActivity.this).initBackInterstitial(com.nordetix.adnew.Constant.BACKAD_PHOTO_EDITOR_BACK);
		super.onBackPressed();
	}
	
	public void initToolBar(String title) {
		toolbar.setTitle(title);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editorstart);
		// findView must run before init and setListener, which both use the views it looks up.
		findView();
		init();
		setListener();
		toolbar.setBackgroundColor(0xff292d3b);
	}

	@Override
	protected void findView() {
		this.toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
		this.editor_gallary = (ImageView) findViewById(R.id.iv_editor_gallary);
		this.editor_camera = (ImageView) findViewById(R.id.iv_editor_camera);
	}

	@Override
	protected void init() {
		initToolBar(getString(R.string.app_name_new));

		windowWidth=DensityUtil.getWindowWidth(EditorStartActivity.this) ;
		windowHeigth=DensityUtil.getWindowHeigth(EditorStartActivity.this);
		
		PermissionsManager permissionsManager = new PermissionsManager(this);
		permissionsManager.checkPermission();
	}

	@Override
	protected void setListener() {
		this.editor_gallary.setOnClickListener(this);
		this.editor_camera.setOnClickListener(this);
	}

	public void updateGallery(Context context, String filename) {
		// Asks the media scanner to index the saved file so it appears in gallery apps; the
		// callback only logs the path and resulting content uri.
		MediaScannerConnection.scanFile(context,
				new String[] { filename }, null, new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
						Log.i("ExternalStorage", "Scanned " + path + ":");
						Log.i("ExternalStorage", "-> uri=" + uri);
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The three blocks test distinct request codes, so at most one of them runs for a given
		// result.
		if (requestCode == REQUEST_CODE_GALLARY && resultCode == RESULT_OK) {
			try {
				if (data == null) {
					return;
				}

				Uri selectedImage = data.getData();
				if (selectedImage == null) {
					return;
				}
				// A gallery pick is accepted only if it resolves to a non-empty file path, but the
				// editor is still given the original uri rather than that path.
				String picturePath = RCImageUtils.getRealPath(this, selectedImage);

				if (!TextUtils.isEmpty(picturePath)) {
					openSDKActivity(selectedImage);
				} else {
					Toast.makeText(mContext, mContext.getString(R.string.cancle_Image), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				// Any exception while resolving the pick is reported with the same toast as an
				// empty path.
				Toast.makeText(mContext, mContext.getString(R.string.cancle_Image), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}

		if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
			// If mImageUri was lost, the camera result is ignored.
			if (mImageUri != null) {
				openSDKActivity(mImageUri);
			}
		}

		if (requestCode == REQUEST_CODE_OPENSDK && resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}

			// The editor returns the saved image uri in the result data. Its file path goes to the
			// media scanner, and the uri itself goes to ShareActivity under "path".
			Uri ImageUri = data.getData();
			if (ImageUri == null) {
				return;
			}
			String picturePath = RCImageUtils.getRealPath(this, ImageUri);
			updateGallery(this, picturePath);
			Bundle extra = data.getExtras();
			if (null != extra) {

				extra.getBoolean("bitmap-changed");

			}
			RcAdNew.getInstance(EditorStartActivity.this).initEditInterstitial(com.nordetix.adnew.Constant.SHAREAD_EDIT_TO_SHARE);
			
			Intent intent = new Intent(this, ShareActivity.class);
			intent.putExtra("path", ImageUri);
			startActivity(intent);	
		}
	}

	/**
	 * Builds a temp file path under Constant.TEMP_PATH named by the current time in milliseconds,
	 * with no extension, and creates the directory if needed. Returns null when external storage
	 * is not mounted.
	 */
	public static String getTempFilePath() {
		String mFile = null;
		if (FileSystemUtil.isExternalStorageMounted()) {

			File file = new File(Constant.TEMP_PATH);
			if (!file.exists()) {
				file.mkdirs();
			}

			mFile = file.getAbsolutePath() + File.separator + System.currentTimeMillis();
		}
		return mFile;
	}

	private void startCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		String tempFilePath = getTempFilePath();
		// With no path, the camera is not launched and mImageUri keeps its previous value.
		if (!TextUtils.isEmpty(tempFilePath)) {
			mImageUri = Uri.fromFile(new File(tempFilePath));
			intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
			startActivityForResult(intent, REQUEST_CODE_CAMERA);
		}
	}

	private void startAlbum() {
		Intent intent = new Intent();

		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, REQUEST_CODE_GALLARY);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera target so a camera result arriving after recreation still finds the
		// photo; onRestoreInstanceState reads it back under the same key.
		outState.putParcelable(INSTANCE_KEY_IMAGE_URI, mImageUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mImageUri = savedInstanceState.getParcelable(INSTANCE_KEY_IMAGE_URI);
	}

	/**
	 * Returns a new .jpg file named by the current time in milliseconds inside the
	 * external-storage folder named by R.string.save_dir. The folder is created if missing, but
	 * the file itself is not.
	 */
	private File getSaveFileName() {
		String save_dir = mContext.getResources().getString(R.string.save_dir);
		File FOLDER = new File(Environment.getExternalStorageDirectory(), save_dir);
		if (!FOLDER.exists()) {
			FOLDER.mkdirs();
		}
		File img = new File(FOLDER, System.currentTimeMillis() + ".jpg");
		return img;

	}

	// Opens the Aviary editor for the given image; the result comes back with REQUEST_CODE_OPENSDK
	private void openSDKActivity(Uri uri) {
		final Intent newIntent = new Intent(this, FeatherActivity.class);
		newIntent.setData(uri);
		newIntent.putExtra("extra-api-key-secret", "YOUR_API_SECRET");
		// The editor writes its JPEG output, at quality 100, to a fresh file from getSaveFileName.
		newIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + getSaveFileName().getAbsolutePath()));
		newIntent.putExtra("output-format", Bitmap.CompressFormat.JPEG.name());
		newIntent.putExtra("output-quality", 100);
		
		newIntent.putExtra("white-label", true);
		
		// The longest screen side divided by 1.2 caps the edited image size. For example, a
		// 1080x1920 window gives 1920 / 1.2 = 1600.
		int max_size = Math.max(windowWidth, windowHeigth);
	
		max_size=(int) (max_size/1.2f);
		
		newIntent.putExtra("max-image-size", max_size);

		newIntent.putExtra("save-on-no-changes", true);

		// Tools are passed as the names of the library's filter enum constants.
		newIntent.putExtra("tools-list", new String[] { FilterLoaderFactory.Filters.ENHANCE.name(),
				FilterLoaderFactory.Filters.TILT_SHIFT.name(), FilterLoaderFactory.Filters.COLOR_SPLASH.name(),
				FilterLoaderFactory.Filters.BLEMISH.name(), FilterLoaderFactory.Filters.WHITEN.name(),
				FilterLoaderFactory.Filters.RED_EYE.name(), FilterLoaderFactory.Filters.TEXT.name(),
				FilterLoaderFactory.Filters.DRAWING.name(), FilterLoaderFactory.Filters.ADJUST.name(),
				FilterLoaderFactory.Filters.CROP.name(), FilterLoaderFactory.Filters.BRIGHTNESS.name(),
				FilterLoaderFactory.Filters.CONTRAST.name(), FilterLoaderFactory.Filters.SATURATION.name(),
				FilterLoaderFactory.Filters.COLORTEMP.name(), FilterLoaderFactory.Filters.SHARPNESS.name(),
				FilterLoaderFactory.Filters.MEME.name(),

		});

		startActivityForResult(newIntent, REQUEST_CODE_OPENSDK);
	}

	private void checkCameraPermission() {
		// Requests CAMERA through TedPermission, which reports the outcome to permissionlistener
		// and shows the denied message on refusal.
		new TedPermission(this).setPermissionListener(permissionlistener)
				.setDeniedMessage("Need access to camera\n\n"
						+ "You won't be able to take photo without giving access to your device's camera. You can always change your permissions by going to Settings/Apps/PhotoEditor/Permission."
						+ "\n")
				.setPermissions(MULTI_PERMISSIONS).check();
	}

	private void checkGalaryPermission() {
		// Same flow as the camera check, but for WRITE_EXTERNAL_STORAGE.
		new TedPermission(this).setPermissionListener(permissionlistener)
				.setDeniedMessage("Need access to storage\n\n"
						+ "You won't be able to edit photos without giving access to your device's storage. You can always change your permissions by going to Settings/Apps/PhotoEditor/Permission."
						+ "\n")
				.setPermissions(MULTI_PERMISSIONS1).check();
	}

	@Override
	public void onClick(View v) {
		// The button is recorded before the permission request because the grant arrives later,
		// through the shared listener.
		switch (v.getId()) {
		case R.id.iv_editor_gallary:
			buttonId = R.id.iv_editor_gallary;
			checkGalaryPermission();
			break;
		case R.id.iv_editor_camera:
			buttonId = R.id.iv_editor_camera;
			checkCameraPermission();
			break;

		default:
			break;
		}
	}
}
