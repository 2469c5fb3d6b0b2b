/*
 * Wraps the process-wide Universal Image Loader singleton so callers can display or synchronously
 * load network and local images with preset display options. The library runs one configuration at
 * a time, so the helper keeps two lazily built configurations, a default one and a sticker one,
 * and records in configType which one is active. Every display or load method first calls config()
 * or stickerConfig(). Either one destroys a loader started with the other configuration and
 * re-initializes it, so alternating sticker and ordinary calls tears the loader down each time.
 * Local-file loads go through a size-overriding ImageAware and a listener that checks the view's
 * tag, so a callback only changes a view still waiting for that URI.
 */
package com.nordetix.photoeditor.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ralvivan.photoeditor.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nordetix.photoeditor.Constant;
import com.nordetix.photoeditor.MyApplication;

import java.io.File;

public class ImageLoaderHelper {
	/**
	 * disk cache size 1G
	 */
	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 1024;

	/**
	 * Created lazily by the synchronized getInstance(), so one helper, and with it one configType
	 * record, exists per process.
	 */
	private static ImageLoaderHelper instance = null;

	/**
	 * Fallback whenever a caller passes null options: cached in memory and on disk, subsampled by
	 * powers of two, and decoded as RGB_565, which takes 2 bytes per pixel instead of 4.
	 */
	private static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565) // default = ARGB_8888
			.build();

	/**
	 * Used for file paths: nothing is cached, EXIF orientation is applied, and placeholders cover
	 * loading and empty or failed loads. LocalImageLoadingListener also sets its own drawables on
	 * top of these.
	 */
	private static DisplayImageOptions localOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisc(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565) // default = ARGB_8888
			.showImageForEmptyUri(R.drawable.ic_local_image_load_failed)
			.showImageOnLoading(R.drawable.ic_local_image_loading)
			.showImageOnFail(R.drawable.ic_local_image_load_failed)
			.considerExifParams(true).build();
	/**
	 * Unlike options, no scale type is set here, so the library's default scaling applies.
	 */
	private static DisplayImageOptions optionsForLargImage = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			// default = ARGB_8888
			.build();
	/**
	 * Memory-only caching with transparent placeholders, so the view shows nothing while loading
	 * or after a failure.
	 */
	private static DisplayImageOptions optionImageSelected = new DisplayImageOptions.Builder()
			.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(android.R.color.transparent)
			.showImageOnFail(android.R.color.transparent).build();
	/** 默认配置 */
	private ImageLoaderConfiguration config = null;
	/** 贴纸配置 */
	private ImageLoaderConfiguration stickerConfig = null;
	/** 标记是当前活动配置 */
	private ConfigType configType = ConfigType.defaultConfig;
	/**
	 * Default for displaySticker when no options are passed. It is an instance field, but the
	 * helper is a singleton, so there is one copy.
	 */
	private DisplayImageOptions stikcerOptions = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading(false)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(false)
			.showImageOnLoading(R.drawable.sticker_background)
			.bitmapConfig(Bitmap.Config.RGB_565)
			// default = ARGB_8888
			.build();

	private enum ConfigType {
		defaultConfig, stickerConfig
	}

	private ImageLoaderHelper() {
	}

	public static synchronized ImageLoaderHelper getInstance() {
		if (instance == null) {
			instance = new ImageLoaderHelper();
		}
		return instance;
	}

	/**
	 * Builds a fresh options object on each call, caching in memory and on disk and leaving every
	 * other setting at library defaults.
	 */
	public DisplayImageOptions getDefaultImageOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@SuppressWarnings("unused")
	private boolean showBitmap() {
		return true;
	}

	/**
	 * 用默认配置加载网络或本地图片
	 * 
	 * @param imageUrl
	 * @param imageView
	 * @param option
	 */
	public void displayImage(String imageUrl, ImageView imageView,
			DisplayImageOptions option) {
		config();
		// A null option falls back to the shared static options.
		DisplayImageOptions options_ = option != null ? option
				: ImageLoaderHelper.options;
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(imageUrl, imageView, options_);
	}

	public void displayImage(String imageUrl, ImageView imageView) {
		config();
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(imageUrl, imageView, options);
	}
	
	/**
	 * The view's tag is set to the full URI before loading, and the listener compares later
	 * callbacks against it. An empty or null path sets the failed drawable at once and never
	 * reaches the loader, which leaves the tag unchanged.
	 */
	public void displayLocalImage(String imagePath, ImageView iv, ImageSize targetSize, int loadingDrawableId, int failedDrawableId){
		config();
		if(TextUtils.isEmpty(imagePath)){
			iv.setImageResource(failedDrawableId);
			return;
		}
		
		String imagePathUri = buildLocalImagePath(imagePath);
		iv.setTag(imagePathUri);
		
		ImageLoader imageLoader = ImageLoader.getInstance();
		
		// targetSize must be non-null, because LocalImageAware reads its width and height.
		LocalImageAware localImageAware = new LocalImageAware(iv, targetSize);
		
		imageLoader.displayImage(imagePathUri, localImageAware, localOptions, new LocalImageLoadingListener(iv, loadingDrawableId, failedDrawableId));
	}
	
	public void displayLocalImage(String imagePath, ImageView iv, ImageSize targetSize, int drawableId){
		// Uses the same drawable for both loading and failure.
		displayLocalImage(imagePath, iv, targetSize, drawableId, drawableId);
	}

	public void displayImageResize(String imageUrl, ImageView iv, ImageSize targetSize){
		config();
		// Uses the cached static options but decodes to targetSize rather than to the view's own
		// dimensions.
		ImageLoader.getInstance().displayImage(imageUrl, new LocalImageAware(iv, targetSize), options);
	}

	/**
	 * Prefixes FILE_SCHEME. The same string serves as both tag and load URI, so isTargetImageView
	 * can compare them exactly.
	 */
	private String buildLocalImagePath(String imagePath){
		return FILE_SCHEME + imagePath;
	}
	
	/**
	 * Reports the given ImageSize as the view's width and height, so the library decodes to that
	 * size regardless of the view's own dimensions.
	 */
	class LocalImageAware extends ImageViewAware{
		
		private ImageSize size;

		public LocalImageAware(ImageView imageView, ImageSize size) {
			super(imageView);
			this.size = size;
		}

		@Override
		public int getHeight() {
			return size.getHeight();
		}

		@Override
		public int getWidth() {
			return size.getWidth();
		}
		
	}
	
	/**
	 * Sets the view's image itself on start, success and failure, but only while the view's tag
	 * still equals the URI of this load. A newer displayLocalImage call on the same view changes
	 * the tag, so results of the older load are dropped.
	 */
	class LocalImageLoadingListener extends SimpleImageLoadingListener{
		
		private ImageView iv;
		private int loadingDrawableId;
		private int failedDrawableId;
		
		public LocalImageLoadingListener(ImageView iv, int loadingDrawableId, int failedDrawableId) {
			super();
			this.iv = iv;
			this.loadingDrawableId = loadingDrawableId;
			this.failedDrawableId = failedDrawableId;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			super.onLoadingStarted(imageUri, view);
			
			if(isTargetImageView(imageUri)){
				iv.setImageResource(loadingDrawableId);
			}
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			super.onLoadingComplete(imageUri, view, loadedImage);
			
			if(isTargetImageView(imageUri)){
				iv.setImageBitmap(loadedImage);
			}
		}
		
		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			super.onLoadingFailed(imageUri, view, failReason);
			
			if(isTargetImageView(imageUri)){
				iv.setImageResource(failedDrawableId);
			}
		}
		
		/** 判断加载的图片是否仍属于该iv */
		private boolean isTargetImageView(String imageUri){
			String tagImageUri = (String) iv.getTag();
			return !TextUtils.isEmpty(tagImageUri) && tagImageUri.equals(imageUri); 
		}
		
	}
	
	private static final String FILE_SCHEME = "file:///";
	
	public void displayLargeImage(String imageUrl, ImageView iv) {
		config();
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(imageUrl, iv, optionsForLargImage);
	}

	/**
	 * 用默认配置加载网络或本地图片
	 */
	public void displayImage(String imageUrl, ImageView imageView,
			DisplayImageOptions options,
			ImageLoadingListener imageLoadingListener) {

		config();
		// Null options fall back to the static options, and the caller's listener receives the
		// loader's callbacks.
		DisplayImageOptions options_ = options != null ? options
				: ImageLoaderHelper.options;
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(imageUrl, imageView, options_,
				imageLoadingListener);
	}

	/**
	 * 用贴纸配置加载网络或本地图片
	 * 
	 */
	public void displaySticker(String imageUrl, ImageView imageView,
			DisplayImageOptions options) {
		// Switches the loader to the sticker configuration before loading, which first destroys a
		// default-configured loader.
		stickerConfig();
		DisplayImageOptions options_ = options != null ? options
				: stikcerOptions;
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(imageUrl, imageView, options_);
	}

	/**
	 * 用贴纸配置加载网络或本地图片
	 * 
	 */
	public void displaySticker(String imageUrl, ImageView imageView,
			DisplayImageOptions options,
			ImageLoadingListener imageLoadingListener) {
		// Makes the same configuration switch as the other overload and also passes the caller's
		// listener.
		stickerConfig();
		DisplayImageOptions options_ = options != null ? options
				: stikcerOptions;
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(imageUrl, imageView, options_,
				imageLoadingListener);
	}

	/**
	 * 同步加载图片
	 * 
	 * @param imageUrl
	 * @param targetSize
	 *            目标大小
	 * @param options
	 *            为null时使用默认的两级缓存配置
	 * @return
	 */
	public Bitmap loadImageSync(String imageUrl, ImageSize targetSize,
			DisplayImageOptions options) {
		// Loads on the calling thread and returns the bitmap decoded for targetSize. Null options
		// fall back to the static options.
		config();
		ImageLoader imageLoader = ImageLoader.getInstance();
		Bitmap mBitmap = imageLoader.loadImageSync(imageUrl, targetSize,
				options != null ? options : ImageLoaderHelper.options);
		return mBitmap;
	}
	
	public Bitmap loadLocalImageSync(String imagePath, ImageSize targetSize){
		config();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Nothing is cached on this path, because localOptions disables both tiers.
		Bitmap mBitmap = imageLoader.loadImageSync(buildLocalImagePath(imagePath), targetSize,
				localOptions);
		return mBitmap;
	}
	/**
	 * 贴纸配置
	 */
	private void stickerConfig() {
		// If the loader runs with the default configuration it is destroyed first. Then, if it is
		// not running, the sticker directory is ensured, the sticker configuration is built once,
		// and it is initialized and marked active. A loader already running the sticker
		// configuration is left as it is.
		ImageLoader loader = ImageLoader.getInstance();
		boolean isInited = loader.isInited(); // 是否初始化
		if (isInited && configType == ConfigType.defaultConfig) {
			loader.destroy();
			isInited = false;
		}
		if (!isInited) {
			File testImageOnSdCard = new File(Constant.STICKER_PATH);
			if (!testImageOnSdCard.exists()) {
				// A failed mkdirs is only logged; the configuration is still built on that
				// directory.
				if (!testImageOnSdCard.mkdirs()) {
					Log.e("image loader", "cache disk error!");
				}
			}
			if (stickerConfig == null) {
				// Built once and reused on every later switch: 3 threads at priority 4, a weak
				// memory cache holding images of at most 200x200, and a disk cache on STICKER_PATH
				// with 400x400 entries. The disk cache holds up to 10000 files or 1,000,000,000
				// bytes, with file names derived from hash codes.
				stickerConfig = new ImageLoaderConfiguration.Builder(
						MyApplication.getApplication())
						.denyCacheImageMultipleSizesInMemory()
						.memoryCache(new WeakMemoryCache())
						.memoryCacheExtraOptions(200, 200)
						.discCache(new UnlimitedDiskCache(testImageOnSdCard))
						.discCacheExtraOptions(400, 400, null)
						.discCacheFileCount(10000)
						.discCacheSize(1000000000)
						.threadPoolSize(3)
						.discCacheFileNameGenerator(
								new HashCodeFileNameGenerator())
						.threadPriority(4)
						.defaultDisplayImageOptions(
								DisplayImageOptions.createSimple()).build();
			}
			loader.init(stickerConfig);
			// Recorded so config() knows to tear this configuration down.
			configType = ConfigType.stickerConfig;
		}
	}
	

	/**
	 * 用默认配置加载网络或本地图片
	 * 
	 * @param imageUrl
	 * @param imageView
	 */
	public void displayWatermarkSelectImages(String imageUrl,
			ImageView imageView) {
		config();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Runs under the default configuration with optionImageSelected.
		imageLoader.displayImage(imageUrl, imageView, optionImageSelected);
	}

	/**
	 * 默认配置，启用两级缓存
	 */
	private void config() {
		// Mirror of stickerConfig(): a sticker-configured loader is destroyed and replaced, while
		// an already default-configured loader is left running.
		ImageLoader loader = ImageLoader.getInstance();
		boolean isInited = loader.isInited();
		if (isInited && configType == ConfigType.stickerConfig) {// 已初始化
			loader.destroy();
			isInited = false;
		}
		if (!isInited) {
			if (config == null) {
				Context context = MyApplication.getApplication();
				// One loading thread that processes tasks in FIFO order at priority NORM_PRIORITY
				// - 2 = 3, with a weak memory cache and MD5-derived disk file names.
				ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
						context)
						.threadPriority(Thread.NORM_PRIORITY - 2)
						.denyCacheImageMultipleSizesInMemory()
						.memoryCache(new WeakMemoryCache())
						.threadPoolSize(1)
						.discCacheFileNameGenerator(new Md5FileNameGenerator())
						.tasksProcessingOrder(QueueProcessingType.FIFO);
				File cacheDir = createImageCacheDir();// 图片缓存目录
				// When external storage is not mounted, createImageCacheDir() returns null and no
				// size limit is set, so the disk cache keeps library defaults.
				if (cacheDir != null) {
					builder.discCacheSize(DISK_CACHE_SIZE);
				}
				config = builder.build();
			}
			loader.init(config);
			configType = ConfigType.defaultConfig;
		}
	}

	/**
	 * Clears memory, then destroys the loader, ignoring any exception. The next helper call
	 * re-initializes it, because isInited() is then false.
	 */
	public void destroyCache() {
		try {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().destroy();
		} catch (Exception e) {
		}
	}

	/**
	 * Static, and clears only the memory cache; the loader stays initialized.
	 */
	public static void clearCache() {
		try {
			ImageLoader.getInstance().clearMemoryCache();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns STICKER_PATH only when external storage is MEDIA_MOUNTED, creating it if absent
	 * without checking the result of mkdirs. Otherwise it returns null.
	 */
	private File createImageCacheDir() {
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
		File dirFile = null;
		if (sdCardExist) {
			dirFile = new File(Constant.STICKER_PATH);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
		}
		return dirFile;
	}

	/**
	 * 确保使用默认配置启动
	 */
	public ImageLoader getImageLoader() {
		// Forces the default configuration first, so a caller holding this loader may find it
		// destroyed by a later displaySticker call.
		config();
		return ImageLoader.getInstance();
	}
	
}
