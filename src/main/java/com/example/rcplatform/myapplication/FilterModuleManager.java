/*
 * Singleton that prepares the filter module and runs its capture flow. init stores the Activity
 * and config, sets the filter save folder, and initialises the file helpers, constants, filter
 * data and image loader. showFilterModule asks for storage and camera permissions, and a grant
 * opens the system camera writing to camera/original.jpg. The host Activity must forward its
 * onActivityResult here, which then opens ImagePostProductionActivity3 with the photo Uri. The
 * stored Activity is shared by all these steps.
 */
package com.example.rcplatform.myapplication;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.rcplatform.myapplication.R;
import com.example.rcplatform.myapplication.TestDemo.ImagePostProductionActivity3;
import com.example.rcplatform.myapplication.bean.CameraFilterFactory;
import com.example.rcplatform.myapplication.util.FileUtil;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;

public class FilterModuleManager {
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static FilterModuleManager filterModuleManager = new FilterModuleManager();
    private FilterConfig filterConfig;

    /**
     * Activity that launches the camera and the next screen; set by init and showFilterModule, and
     * onActivityResult does nothing while it is null.
     */
    private Activity context;

    /**
     * 请求相机拍照的requestCode
     */
    private static final int REQUEST_CODE_CAMERA = 110;

    private FilterModuleManager(){

    }

    public static FilterModuleManager getInstance(){
        return filterModuleManager;
    }

    public void setFilterConfig(FilterConfig filterConfig){
        this.filterConfig = filterConfig;
    }

    public FilterConfig getFilterConfig(){
        return filterConfig;
    }

    public void init(Context context, FilterConfig filterConfig){
        // The cast requires an Activity; passing an application Context throws ClassCastException.
        this.context = (Activity)context;
        this.filterConfig = filterConfig;
        // The trailing slash lets callers append names directly, e.g. FILTER_SAVE_PATH +
        // "<md5>.zip" lands inside the filters folder.
        Constants.FILTER_SAVE_PATH = context.getExternalFilesDir("filterTest/filters/").getAbsolutePath()+"/";
        FileUtil.init(context);
        Constants.initCanstants(context);
        //初始化滤镜数据
        CameraFilterFactory.getInstance().init(context);
        CameraFilterFactory.getInstance().initFilterData(context);
        CameraFilterFactory.getInstance().testDataInit(context);
        //初始化图片加载配置
        initImageLoader(context);
    }
    /**
     * Stores the Activity first so the permission callback opens the camera from it.
     */
    public void showFilterModule(Activity context){
        this.context = context;
        // The outcome arrives asynchronously in permissionlistener; only the granted path
        // continues the flow.
        new TedPermission(context)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(context.getString(R.string.deny_permission_hint))
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .check();
    }

    /**
     * 申请sdcard和相机权限的回调
     * 必须先获取到权限才可以进行拍照
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // Uses the Activity stored by the most recent showFilterModule call.
            openCamera(context);
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        }
    };
    private void openCamera(Activity context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //创建拍照存储的图片文件
        String curCameraPhotoPath = context.getExternalFilesDir("camera").getAbsolutePath();
        File tempDir = new File(curCameraPhotoPath);
        if (!tempDir.exists()) {
            // Creates the folder so the camera app has somewhere to write the output file.
            tempDir.mkdirs();
        }
        // Fixed name, so each new capture overwrites the previous photo.
        File file = new File(tempDir, "original.jpg");
        // Kept in a field so onActivityResult can forward it, since with EXTRA_OUTPUT the camera
        // may return no Uri in its result Intent.
        mImageUri = Uri.fromFile(file);

        intent.putExtra(MediaStore.EXTRA_ORIENTATION, 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        // The result goes to this Activity's onActivityResult, which must pass the same arguments
        // to this manager's onActivityResult.
        context.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }
    Uri mImageUri;

    /**
     * 拍照结束后的回调，启动滤镜输入界面
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // A cancelled capture returns a non-OK result and stops here with no new screen.
        if (context != null && Activity.RESULT_OK == resultCode) {
            // 判断是否是自己的请求
            if (REQUEST_CODE_CAMERA == requestCode) {
                //启动后期制作页面
                if(data != null && data.getData() != null){
                    // If the camera app does return a Uri, it replaces the file Uri set in
                    // openCamera.
                    mImageUri = data.getData();
                }
                Intent gotoNextActivity = new Intent(context, ImagePostProductionActivity3.class);
                gotoNextActivity.putExtra(Intent.EXTRA_STREAM, mImageUri);
                context.startActivity(gotoNextActivity);
            }
        }
    }


    /**
     * 初始化图片加载库
     * @param context
     */
    private void initImageLoader(Context context){
        // Skipped when the loader is already initialised, so the first configuration stays in
        // effect.
        if (!ImageLoader.getInstance().isInited()) {
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY).build();
            // Memory-cached bitmaps are limited to 640x640; the disk cache holds at most 3000
            // files or 200 * 1024 * 1024 = 209,715,200 bytes, loaded by 3 threads.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .memoryCacheExtraOptions(640, 640)
                    .diskCacheFileCount(3000).diskCacheSize(200 * 1024 * 1024) // 200M
                    .diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).threadPoolSize(3)
                    .threadPriority(4)
                    .defaultDisplayImageOptions(defaultOptions).build();
            ImageLoader.getInstance().init(config);
        }
    }
}
