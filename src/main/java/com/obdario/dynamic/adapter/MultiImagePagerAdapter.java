/*
 * Pages through album images in a ViewPager, building one zoomable page per position. Modes 2 and
 * 3 use Universal Image Loader, which shows a thumbnail and then a 480x800 download, and mode 2
 * crops it square. The other modes bind the URL through xUtils. urlSource picks which album field
 * supplies the URL. Taps and long presses go to the CheckListener as numeric codes, and every page
 * is rebuilt when the data changes.
 */
package com.obdario.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.makx.liv.R;
import com.obdario.common.view.TransAnimView;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.view.photo.PhotoView;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.misadex.StringUtils;
import com.misadex.CheckListener;
import com.misadex.ImageLoaderManager;
import com.misadex.PhotoAttacher;
import com.misadex.ImageLoadingListener2;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * @description: 图片浏览适配器
 */
public class MultiImagePagerAdapter extends PagerAdapter {

	public Activity activity;
	public ArrayList<DragUserAlbumInfo> albumList;
	public LayoutInflater inflater;
	public BlogEntity blogEntity;

	/**
	 * Set only in modes 2 and 3; the other modes set imageOptions instead.
	 */
	public ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;
	public org.xutils.image.ImageOptions imageOptions = null;
	/**
	 * 0 reads m_saveName, 1 the icon URL, 2 the full network URL.
	 */
	public int urlSource = 0;

	/**
	 * Defaults urlSource to 0, so URLs come from each entry's saved name.
	 */
	public MultiImagePagerAdapter(Activity activity, ArrayList<DragUserAlbumInfo> albumList, int displayMode, CheckListener clickListener, BlogEntity blogEntity) {
		this(activity, albumList, 0, displayMode, clickListener, blogEntity);
	}

	public CheckListener clickListener;

	public MultiImagePagerAdapter(Context context, ArrayList<DragUserAlbumInfo> albumList, int urlSource, int displayMode, CheckListener clickListener, BlogEntity blogEntity) {
		this.albumList = albumList;
		// The context is cast to Activity, so any other Context throws here.
		this.activity = (Activity) context;
		this.inflater = activity.getLayoutInflater();
		if (displayMode == 2 || displayMode == 3) {
			imageLoader = ImageLoader.getInstance();
			// Thumbnails decode at power-of-two sample sizes in RGB_565, half the bytes per pixel
			// of ARGB_8888, and fade in over 100 ms.
			displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(100)).build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(3)
					.memoryCacheExtraOptions(336, 336).diskCacheExtraOptions(336, 336, null).memoryCache(new UsingFreqLimitedMemoryCache(6 * 1024 * 1024))
					.memoryCacheSize(4 * 4 * 1024 * 1024).build();
			imageLoader.init(config);
		} else {
			ImageOptions.Builder builder = new ImageOptions.Builder();
			// Mode 1 fits the image to the view; mode 0 and other values only shrink it to fit.
			if (displayMode == 1) {
				builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				builder.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			imageOptions = builder.setUseMemCache(true).build();
		}
		this.displayMode = displayMode;
		this.urlSource = urlSource;
		this.clickListener = clickListener;
		this.blogEntity = blogEntity;
	}

	/**
	 * Holds the last view built for each position; entries are replaced on rebuild and not removed
	 * in destroyItem.
	 */
	public HashMap<Integer, View> viewCache = new HashMap<>();

	public HashMap<Integer, View> getViewCache() {
		return viewCache;
	}

	/**
	 * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so edits to
	 * albumList show up.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		DragUserAlbumInfo albumInfo = albumList.get(position);
		View item = inflater.inflate(R.layout.layout_dynamic_pic_look, view, false);
		final TransAnimView transAnimView = (TransAnimView) item.findViewById(R.id.transAnimView);
		transAnimView.getPhotoView().setmOpenDoubleClickZoom(true);
		final SubsamplingScaleImageView longImage = item.findViewById(R.id.longImage);
		final ImageView loadingImage = (ImageView) item.findViewById(R.id.loading);
		final String imageUrl;
		if (urlSource == 2) {
			imageUrl = albumInfo.m_imageNetWorkUrl;
		} else if (urlSource == 1) {
			imageUrl = albumInfo.m_icoNetWorkUrl;
		} else {
			if (StringUtils2.isNotEmpty(albumInfo.m_saveName) && albumInfo.m_saveName.startsWith("http")) {
				imageUrl = albumInfo.m_saveName;
			} else {
				imageUrl = "file:///" + albumInfo.m_saveName;
			}
		}

		// A tap outside the picture closes the viewer when the page sits in a
		// Multipic_LookBigImage activity.
		transAnimView.getPhotoView().setOnViewTapListener(new PhotoAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				if (transAnimView.getPhotoView().getContext() instanceof Multipic_LookBigImage) {
					((Multipic_LookBigImage) transAnimView.getPhotoView().getContext()).finish();
				}
			}
		});

		// Long presses on either image report code 12 with the view; returning false leaves the
		// event unconsumed.
		transAnimView.getPhotoView().setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (clickListener != null) {
					clickListener.onItemChecked(12, v);
				}
				return false;
			}
		});

		longImage.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (clickListener != null) {
					clickListener.onItemChecked(12, v);
				}
				return false;
			}
		});

		// Photo taps report code 4 in mode 0 and 3 otherwise, together with the page position.
		transAnimView.getPhotoView().setOnPhotoTapListener(new PhotoAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float v, float v1) {
				if (clickListener != null)
					clickListener.onItemChecked(displayMode == 0 ? 4 : 3, position);
			}
		});


		// Modes 0 and 3 show the whole image; modes 1 and 2 crop to fill.
		if (displayMode == 0 || displayMode == 3) {
			transAnimView.getPhotoView().setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			transAnimView.getPhotoView().setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		// With an empty URL the page is still added, only without an image.
		if (!StringUtils.isEmpty(imageUrl)) {
			if (displayMode == 2 || displayMode == 3) {
				transAnimView.getPhotoView().setTag(albumInfo.m_imageNetWorkUrl);
				if (!TextUtils.isEmpty(albumInfo.m_icoNetWorkUrl)) {
					// The thumbnail loads first; when it arrives it is copied to the scale view
					// and the full download starts.
					imageLoader.displayImage(albumInfo.m_icoNetWorkUrl, transAnimView.getPhotoView(), displayOptions, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							transAnimView.getImage_scale().setImageBitmap(loadedImage);
							loadBigImageFor(MultiImagePagerAdapter.this, transAnimView.getPhotoView(), longImage, loadingImage, imageUrl);
						}
					});
				} else {
					// Without a thumbnail URL, the full image downloads straight away.
					loadBigImage(transAnimView.getPhotoView(), longImage, loadingImage, imageUrl);
				}
			} else {
				x.image().bind(transAnimView.getPhotoView(), imageUrl, imageOptions, new DrawableProgressCallback(loadingImage).setImageScale(transAnimView.getImage_scale()));
			}
		}
		((ViewPager) view).addView(item, 0);
		viewCache.put(position, item);
		return item;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView((View) object);
	}

	@Override
	public int getCount() {
		return albumList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0.equals(arg1);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Nothing is saved, so pages are rebuilt from albumList after a restore.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

	public int displayMode = 0;

	/**
	 * Drives an xUtils load's spinner: visible while waiting, started or loading, and hidden with
	 * its animation cleared on success, error, cancel or finish.
	 */
	public class DrawableProgressCallback implements Callback.ProgressCallback<Drawable> {

		public ImageView imageView;
		public ImageView loadingView;

		public DrawableProgressCallback(ImageView loadingView) {
			this.loadingView = loadingView;
		}

		/**
		 * Optional second target, returning this so it chains onto the constructor; left unset,
		 * success only hides the spinner.
		 */
		public DrawableProgressCallback setImageScale(ImageView imageView) {
			this.imageView = imageView;
			return this;
		}

		@Override
		public void onCancelled(Callback.CancelledException arg0) {
			loadingView.setVisibility(View.GONE);
			loadingView.clearAnimation();
		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			loadingView.setVisibility(View.GONE);
			loadingView.clearAnimation();
		}

		@Override
		public void onFinished() {
			loadingView.setVisibility(View.GONE);
			loadingView.clearAnimation();
		}

		@Override
		public void onLoading(long arg0, long arg1, boolean arg2) {
			loadingView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onStarted() {
			loadingView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onWaiting() {
			loadingView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onSuccess(Drawable drawable) {
			loadingView.setVisibility(View.GONE);
			loadingView.clearAnimation();
			if (imageView != null) {
				imageView.setImageDrawable(drawable);
			}
		}
	}

	public static void loadBigImageFor(final MultiImagePagerAdapter pagerAdapter, final PhotoView photoView, final SubsamplingScaleImageView longImage, final ImageView loadingView, final String imageUrl) {
		pagerAdapter.loadBigImage(photoView, longImage, loadingView, imageUrl);
	}

	/**
	 * Spins the loading view endlessly, one turn per 1.5 s, until the download ends.
	 */
	public final void loadBigImage(final PhotoView photoView, final SubsamplingScaleImageView longImage, final ImageView loadingView, final String imageUrl) {
		Animation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator interpolator = new LinearInterpolator();
		rotateAnim.setFillAfter(true);
		rotateAnim.setDuration(1500);
		rotateAnim.setRepeatCount(Animation.INFINITE);
		rotateAnim.setInterpolator(interpolator);
		loadingView.startAnimation(rotateAnim);
		loadingView.setVisibility(View.VISIBLE);
		ImageLoaderManager.getInstance().downloadBitmapSized(imageUrl, 480, 800, new ImageLoadingListener2<Bitmap>() {
			@Override
			public void onLoadingComplete(String imageUri, @NonNull Bitmap loadedImage, View view) {
				loadingView.setVisibility(View.GONE);
				loadingView.clearAnimation();
				if (loadedImage != null) {
					try {
						// A recycled bitmap is skipped.
						if (!loadedImage.isRecycled()) {
							if (getDisplayMode(MultiImagePagerAdapter.this) == 2) {
								int newImageHeight = loadedImage.getHeight(); //取得图片的长和宽
								int newImageWidth = loadedImage.getWidth();
								Bitmap newBitmap = null;
								// Landscape crops are centred: 800x600 starts at x = 400 - 300 =
								// 100 and keeps 600x600. Portrait keeps the top, so 600x800 keeps
								// the top 600x600.
								if (newImageWidth >= newImageHeight) {
									newBitmap = Bitmap.createBitmap(loadedImage, newImageWidth / 2 - newImageHeight / 2, 0, newImageHeight, newImageHeight);
								} else {
									newBitmap = Bitmap.createBitmap(loadedImage, 0, 0, newImageWidth, newImageWidth);
								}
								if (newBitmap != null) {
									photoView.setVisibility(View.VISIBLE);
									photoView.setImageBitmap(newBitmap);
								}
							} else {
								photoView.setVisibility(View.VISIBLE);
								photoView.setImageBitmap(loadedImage);
							}
						}
					} catch (Exception e) {
						// Crop or display errors are only logged; the spinner is already hidden.
						AppLogs.logError("===LoadingComplete===e==" + e.getMessage());
					}
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view) {
				// On failure only the spinner is hidden, and the page keeps what it showed.
				loadingView.setVisibility(View.GONE);
				loadingView.clearAnimation();
			}
		});
	}

	public static CheckListener getClickListener(MultiImagePagerAdapter adapter) {
		return adapter.clickListener;
	}

	public static int getDisplayMode(MultiImagePagerAdapter adapter) {
		return adapter.displayMode;
	}
}
