/*
 * Shows one picture of a BlogEntity as a zoomable RecyclerView page. onBindViewHolder only stores
 * the entity as the item view's tag and wires the tap, long-press and double-tap listeners;
 * loading starts in onViewAttachedToWindow, which reads the tag back and calls bindPicture.
 * bindPicture picks the URLs for the entity's current position and starts a spinner. Depending on
 * a global config flag, it loads the thumbnail into the scale layer through ImageLoaderManager or
 * Glide. On success it calls loadThumbnail, which fetches the large picture into the zoomable
 * photo view. onViewRecycled cancels Glide work on both image layers.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.GlideRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makx.liv.R;
import com.obdario.common.view.TransAnimView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.DynamicScrollActivity;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.misadex.AppUtils;
import com.misadex.BuglyHelper;
import com.misadex.DensityUtils;
import com.misadex.GlideHelper;
import com.misadex.ImageLoaderManager;
import com.misadex.ImageLoadingListener2;
import com.misadex.ItemBinder;
import com.misadex.LoadingListener;
import com.misadex.PhotoAttacher;
import com.misadex.PicSizeUtils;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

public class PictureBinder extends ItemBinder<BlogEntity, PictureBinder.ViewHolder> {
    /**
     * Used for Glide requests and destroyed checks, and also to hide the cover when it is a
     * DynamicScrollActivity.
     */
    public Context context;
    public ImageLoader imageLoader;
    public PhotoAttacher.OnDoubleClickListener doubleClickListener;
    /**
     * Screen size is read once in the constructor, and both dimensions are used to compute the
     * Glide override size in bindPicture.
     */
    public int screenWidth;
    public int screenHeight;

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds two layers: the scale image that shows the thumbnail first, and the zoomable photo
         * view that gets the large picture.
         */
        public TransAnimView photoView;
        public ImageView loadingView;
        /**
         * Placeholder backdrop, hidden once a thumbnail load succeeds.
         */
        public ImageView backgroundView;

        public ViewHolder(View itemView) {
            super(itemView);
            photoView = (TransAnimView) itemView.findViewById(R.id.transAnimView);
            loadingView = (ImageView) itemView.findViewById(R.id.loading);
            backgroundView = (ImageView) itemView.findViewById(R.id.iv_bg);
        }
    }

    public PictureBinder(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)//设置图片在下载之前是否重置，复位
                .cacheOnDisc(true)    //设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();

        // Configures the process-wide Universal Image Loader singleton, capping cached bitmap
        // sizes at 336 by 336 and using a frequency-limited 6 MB memory cache.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)   //设置线程的优先级
                .threadPoolSize(3)                            //同时加载图片的最多数
                .memoryCacheExtraOptions(336, 336)    //内存缓存的最大尺寸
                .diskCacheExtraOptions(336, 336, null)        //硬盘缓存的最大尺寸
                .memoryCache(new UsingFreqLimitedMemoryCache(6 * 1024 * 1024))
                .memoryCacheSize(16 * 1024 * 1024)    //内存缓存的最大尺寸
                .build();
        imageLoader.init(configuration);
        screenWidth = DensityUtils.getScreenWidth(this.context);
        screenHeight = DensityUtils.getScreenHeight(this.context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BlogEntity item) {
        // The tag carries the entity to onViewAttachedToWindow, where the real image load happens.
        holder.itemView.setTag(item);
        holder.photoView.getPhotoView().setmOpenDoubleClickZoom(true);
        holder.photoView.getPhotoView().setDoubleClick(this.doubleClickListener);
        // Returning false leaves the long press unconsumed, so the view can still run its own
        // long-click handling.
        holder.photoView.getPhotoView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongItemClickListener != null) {
                    onLongItemClickListener.OnLongItemClick(v, item);
                }
                return false;
            }
        });
        holder.photoView.getPhotoView().setOnPhotoTapListener(new PhotoAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(view, item);
                }
            }
        });
        holder.photoView.getPhotoView().setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A holder that has never been bound has no tag, so nothing is loaded.
        if (holder.itemView.getTag() == null) {
            return;
        }
        // Loads restart every time a page is attached again, for example when it is swiped back
        // into view.
        bindPicture(holder, (BlogEntity) holder.itemView.getTag());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Glide.with rejects a destroyed activity, so the clear calls are skipped once the context
        // is gone.
        if (!AppUtils.isContextDestroyed(context)) {
            com.bumptech.glide.Glide.with(context).clear(holder.photoView.getImage_scale());
            com.bumptech.glide.Glide.with(context).clear(holder.photoView.getPhotoView());
        }
    }

    /**
     * 绑定图片
     */
    public final void bindPicture(final ViewHolder holder, final BlogEntity blog) {
        // Returning here leaves the holder's views in their previous state.
        if (blog == null) {
            return;
        }

        String largePicture = "";
        String thumbPicture = "";

        // With an out-of-range position, for example position 3 of 3 pictures, both URLs stay
        // empty and an empty string is loaded.
        if (blog.getPositions() < blog.getPictures().size()) {
            if (StringUtils2.isNotEmpty(blog.getPictures().get(blog.getPositions()).getLarge()) && blog.getPictures().get(blog.getPositions()).getLarge().startsWith("http")) {
                largePicture = blog.getPictures().get(blog.getPositions()).getLarge();
                thumbPicture = blog.getPictures().get(blog.getPositions()).getThumb();
            } else {
                largePicture = "file:///" + blog.getPictures().get(blog.getPositions()).getLocal();
                thumbPicture = largePicture;
            }
        }


        holder.photoView.getPhotoView().setVisibility(View.VISIBLE);

        // A full turn about the view's own centre every 2 seconds, repeating without end. Each
        // finish callback hides the spinner and clears this animation.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setFillAfter(true);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        holder.loadingView.startAnimation(animation);
        holder.loadingView.setVisibility(View.VISIBLE);


        holder.backgroundView.setVisibility(View.VISIBLE);
        // Clears the previous page's thumbnail so a recycled holder does not flash the old
        // picture.
        holder.photoView.getImage_scale().setImageDrawable(null);

        final String finalLargePicture = largePicture;

        // A global config flag chooses between the original-size ImageLoaderManager path and the
        // Glide path, which may be compressed.
        if (ApplicationBase.getAfterBean().isDynamicLargeOriginal()) {
            //原始加载
            ImageLoaderManager.getInstance().displayUrl(holder.photoView.getPhotoView().getContext(),
                    StringUtils2.nullToEmpty(thumbPicture),
                    holder.photoView
                            .getPhotoView(), 0, new LoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUrl, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUrl, View view) {
                            holder.loadingView.setVisibility(View.GONE);
                            //解决重复旋转
                            holder.loadingView.clearAnimation();
                        }

                        @Override
                        public void onLoadingComplete(String imageUrl, View view, final Bitmap bitmap) {
                            if (AppUtils.isContextDestroyed(context)) {
                                return;
                            }

                            holder.loadingView.setVisibility(View.GONE);
                            holder.loadingView.clearAnimation();

                            // The bitmap is applied through the photo view's message queue, so the
                            // view update runs on the UI thread.
                            holder.photoView.getPhotoView().post(new Runnable() {
                                @Override
                                public void run() {
                                    // A null or recycled bitmap is not shown, but the backdrop is
                                    // still hidden and the large load still starts.
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        holder.photoView.getImage_scale().setImageBitmap(bitmap);
                                    }
                                    holder.backgroundView.setVisibility(View.GONE);

                                    // The large picture is requested only after the thumbnail
                                    // succeeds; failure or cancellation never starts it.
                                    loadThumbnail(holder, finalLargePicture);
                                }
                            });
                        }

                        @Override
                        public void onLoadingCancelled(String imageUrl, View view) {
                            holder.loadingView.setVisibility(View.GONE);
                            //解决重复旋转
                            holder.loadingView.clearAnimation();
                        }
                    }
            );

        } else {

            // A fraction of the screen size, given as a string in the global config.
            String largeCompress = ApplicationBase.getAfterBean().getDynamic_large_compress();
            //压缩加载
            GlideRequest<Drawable> glideRequest = GlideHelper.getRequestManager(context).load(StringUtils.nonNull(thumbPicture));
            // Override applies only when both screen dimensions are known, the string is non-empty
            // and the parsed value lies strictly between 0 and 1. For a 1080x2340 screen and "0.5"
            // the request is 540x1170; "1" leaves Glide's own sizing.
            if (screenWidth > 0 && screenHeight > 0 && !TextUtils.isEmpty(largeCompress)) {
                double compress = StringUtils.parseDouble(largeCompress);
                if (compress > 0 && compress < 1) {
                    glideRequest.override((int) (screenWidth * compress), (int) (screenHeight * compress));
                }
            }

            glideRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.loadingView.setVisibility(View.GONE);
                    //解决重复旋转
                    holder.loadingView.clearAnimation();
                    // Returning false lets Glide carry on with its normal target handling.
                    return false;
                }

                @Override
                public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (AppUtils.isContextDestroyed(context)) {
                        return false;
                    }
                    final Bitmap bitmap;

                    // A Bitmap is taken only for the recycled check and the size log. GIF and WebP
                    // drawables give their first frame, and any other drawable gives null.
                    if (resource instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) resource).getBitmap();
                    } else if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                        bitmap = ((com.bumptech.glide.load.resource.gif.GifDrawable) resource).getFirstFrame();
                    } else if (resource instanceof WebpDrawable) {
                        bitmap = ((WebpDrawable) resource).getFirstFrame();
                    } else {
                        bitmap = null;
                    }


                    holder.loadingView.setVisibility(View.GONE);
                    //解决重复旋转
                    holder.loadingView.clearAnimation();

                    holder.photoView.getPhotoView().post(new Runnable() {
                        @Override
                        public void run() {

                            // A drawable without a bitmap is still shown; only a recycled bitmap
                            // is skipped.
                            if (bitmap == null || !bitmap.isRecycled()) {
                                holder.photoView.getImage_scale().setImageDrawable(resource);
                            }
                            holder.backgroundView.setVisibility(View.GONE);

                            loadThumbnail(holder, finalLargePicture);

                            // With no bitmap the size is -1, which never triggers the log. Above
                            // 10 * 1024 * 1024 = 10,485,760 bytes, or exactly 0, it is logged.
                            long bitmapSize = bitmap != null ? PicSizeUtils.getBitmapByteCount(bitmap) : -1;
                            if (bitmapSize > 10 * 1024 * 1024 || bitmapSize == 0) {
                                BuglyHelper.logWithTag("图片资源", "PB Bitmap Glide 图片资源过大或已被回收" + bitmapSize);
                            }
                        }
                    });

                    // Returning false means the into() call below also puts the drawable into the
                    // photo view, until loadThumbnail replaces it with the large picture.
                    return false;
                }
            }).into(holder.photoView.getPhotoView());

        }
    }

    /**
     * Requests the large picture at 480 by 800 and puts it into the zoomable photo view over the
     * thumbnail layer. In a live DynamicScrollActivity it then asks the activity to hide its cover
     * after a delay. Exceptions in the callback are caught and logged, so a view failing after
     * teardown does not crash the app.
     */
    public final void loadThumbnail(final ViewHolder holder, String largePicture) {
        ImageLoaderManager.getInstance().downloadBitmapSized(largePicture, 480, 800,
                new ImageLoadingListener2<Bitmap>() {
                    @Override
                    public void onLoadingComplete(String imageUri, @NonNull Bitmap loadedImage, View view) {
                        try {
                            if (AppUtils.isContextDestroyed(context)) {
                                return;
                            }

                            if (loadedImage != null && !loadedImage.isRecycled()) {
                                holder.photoView.getPhotoView().setVisibility(View.VISIBLE);
                                holder.photoView.getPhotoView().setImageBitmap(loadedImage);
                                if (context != null && context instanceof DynamicScrollActivity && !((DynamicScrollActivity) context).isFinishing()) {
                                    ((DynamicScrollActivity) context).hideCoverDelayed();
                                }
                            }
                        } catch (Exception e) {
                            AppLogs.logError("===LoadingComplete===e==" + e.getMessage());
                        }
                    }

                    // On failure the thumbnail stays on screen and nothing is logged.
                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }
                });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(R.layout.item_picture_binder, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * onBindViewHolder reads this at bind time, so it must be set before pages are bound;
     * already-bound pages keep the old listener.
     */
    public void setDoubleClickListener(PhotoAttacher.OnDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }
}
