/*
 * Sets up the global Universal Image Loader instance and builds the display options it falls back
 * on. initImageLoader must run before ImageLoader.getInstance() is used to display images, and it
 * installs createDisplayOptions(true) as the default.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;

import com.rensavio.android.sdk.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * 加载图片管理类
 *
 */
public class ImageLoaderHelper {
	public static void initImageLoader(Context context,String text) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// Three loader threads, weak in-memory bitmaps with one cached size per image, and
		// MD5-named disk files capped at 50 * 1024 * 1024 = 52,428,800 bytes. Newest requests are
		// served first (LIFO), with 10 s connect and 60 s read timeouts.
		config.threadPoolSize(3)
			  .threadPriority(Thread.NORM_PRIORITY)
			  .memoryCache(new WeakMemoryCache())
			  .denyCacheImageMultipleSizesInMemory()
			  .diskCacheFileNameGenerator(new Md5FileNameGenerator())
			  .diskCacheSize(50 * 1024 * 1024)
			  .tasksProcessingOrder(QueueProcessingType.LIFO)
			  .imageDownloader(new BaseImageDownloader(context,10*1000,60*1000));
		config.defaultDisplayImageOptions(createDisplayOptions(true));
		ImageLoader.getInstance().init(config.build());
	}

	public static DisplayImageOptions createDisplayOptions(boolean holderImage) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.imageScaleType(ImageScaleType.EXACTLY);

		// With holderImage set, the same default square header image stands in while loading, for
		// an empty URI and on failure.
		if (holderImage) {
			builder.showImageOnLoading(R.drawable.sdk_def_header_square);
			builder.showImageForEmptyUri(R.drawable.sdk_def_header_square);
			builder.showImageOnFail(R.drawable.sdk_def_header_square);
		}

		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// RGB_565 stores 2 bytes per pixel instead of 4, halving bitmap memory at the cost of
		// alpha.
		builder.bitmapConfig(Bitmap.Config.RGB_565);

		DisplayImageOptions options = builder.build();
		return options;
	}

	
	
}
