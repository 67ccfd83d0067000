/*
 * Sends image display and download requests to Universal-Image-Loader (UIL) or Glide, chosen by
 * the static loaderType that init sets: 0 or 1. With any other value, display calls do nothing and
 * download calls throw. Every public display overload only fills in defaults (placeholder, style
 * string, corner radius, autoPlay flag, blur radius), and every chain ends in displayInternal,
 * mostly through displayWithOptions or displayFull. displayInternal drops calls whose context is
 * null or a finishing Activity and passes the model through urlMapper. It then either hands a
 * String to UIL or builds a Glide request whose transforms, disk cache strategy and decode type
 * depend on the view's scale type, the style string, blur, the listener and a .gif suffix. The
 * download methods work only under Glide and use the context stored by init, so init must run
 * before them.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * Reached through getInstance. context, urlMapper and cornerRadius live on the object, while
 * loaderType, the two style keys and defaultPlaceholder are static and shared by every instance.
 */
public class ImageLoaderManager {

    /**
     * 0: [Universal-Image-Loader]，1: [Glide]
     */
    public static int loaderType;

    /**
     * Style key for a circular crop. displayInternal calls equals on this field with the caller's
     * string, so the match is exact and case-sensitive, and a null or empty style string selects
     * no style.
     */
    public static String circleCropType = "CIRCLECROP";
    /**
     * Style key for rounded corners, matched the same exact way. Only when it matches does
     * displayInternal read the radius argument, and it raises any radius of 0 or below to 1.
     */
    public static String roundedCornersType = "ROUNDEDCORNERS";

    /**
     * 默认占位图
     */
    public static int defaultPlaceholder = R.drawable.sdk_def_header_square;

    /**
     * Set only by init. Until init runs it is null, and displayUrlDefault and the download methods
     * pass that null to Glide.with.
     */
    public Context context;

    /**
     * Optional hook applied to every display model in displayInternal before either library sees
     * it. The download methods also run it but keep the result only when it is a String. When
     * null, models pass through unchanged.
     */
    public Converter urlMapper; //url 转换器

    /**
     * Created lazily by getInstance. It is volatile so that a thread reading it outside the lock
     * sees a fully built object.
     */
    public static volatile ImageLoaderManager instance;

    /**
     * Double-checked locking. The unlocked null test avoids taking the class lock on every call
     * once the object exists, and the second test inside the lock stops two threads that both saw
     * null from each creating one.
     */
    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }


    /**
     * Passed as the radius argument by displayUrlRoundedWithPlaceholder. The other rounded methods
     * take their radius from the caller instead.
     */
    public int cornerRadius = 10;


    /**
     * Stores the context that displayUrlDefault and the download methods use, and sets the library
     * choice for every instance, because loaderType is static. Nothing is set up for Glide here.
     */
    public void init(Context context, int loaderType) {
        this.context = context;
        ImageLoaderManager.loaderType = loaderType;
        // Only mode 0 touches UIL, and the isInited check means a repeated init with 0 leaves
        // UIL's existing configuration in place.
        if (loaderType == 0) {//仅[UIL]初始化
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoaderHelper.initImageLoader(this.context, "obdario");
            }
        }
    }

    /**
     * True only for mode 1. The download methods throw IllegalArgumentException unless this holds.
     */
    public static boolean isGlideLoader() {
        return 1 == loaderType;
    }



    /**
     * 加载资源id
     *
     * @param context   activity对象
     * @param resId     资源id
     * @param imageView imageview控件
     */
    public void displayResource(Context context, final int resId, final ImageView imageView) {
        // The resource id becomes the model as a boxed Integer. In UIL mode that is not a String,
        // so displayInternal only logs an error. Glide loads it through the normal, non-GIF path.
        displayResourceWithListener(context, resId, imageView, null);
    }

    public void displayResourceWithListener(Context context, final int resId, final ImageView imageView, final LoadingListener
            onLoadingListener) {
        // An empty style string selects no style transform, so only the scale transform from the
        // view's ScaleType applies. defaultPlaceholder is used and autoPlay is true.
        displayWithTransform(context, resId, imageView, defaultPlaceholder, "", 1, onLoadingListener);
    }

    //region 加载默认占位图

    public void display(Context context, Object url, ImageView imageView) {
        // Default placeholder, no style, no blur, autoPlay on and no listener. The three-argument
        // aliases at the end (displayImage, load, loadImage, loadThumbImage) and displayBitmap all
        // come through here.
        displayWithPlaceholder(context, url, imageView, defaultPlaceholder);
    }

    /**
     * 加载图片，指定占位图，GIF 自动播放
     *
     * @param context     activity对象
     * @param url         图片加载地址
     * @param imageView   imageview控件
     * @param placeholder 默认图片id
     */
    public void displayWithPlaceholder(Context context, Object url, ImageView imageView, int placeholder) {
        // autoPlay true means that under Glide a .gif model loads as an animated GifDrawable. With
        // false, the same model is decoded as a Bitmap and shows a single still frame.
        displayWithAutoPlay(context, url, imageView, placeholder, true);
    }

    /**
     * 根据类型加载对应的图片框架
     */
    public void displayInternal(Context context, Object url, ImageView imageView, int placeholder, String transfomationType, int roundRadius,
                                int blurRadius, final boolean autoPlay, final LoadingListener onLoadingListener) {
        // A null context ends the call silently: no image, no placeholder and no listener
        // callback.
        if (context == null) return;
        // A finishing or destroyed Activity is also skipped without any callback. Other Context
        // types, such as an application context, are not checked.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed())
                return;
        }

        // Mapping happens before the library switch, so the String test for UIL and the .gif test
        // for Glide both see the mapped model, not the caller's original.
        if (urlMapper != null) {
            url = urlMapper.convert(url);
        }

        // The UIL branch reads only url, placeholder and the listener. The style string, radius,
        // blur and autoPlay are handled by the Glide branch alone.
        if (0 == loaderType) {//UIL

            // Stays null when placeholder equals defaultPlaceholder, so UIL receives no per-call
            // options for the default case.
            DisplayImageOptions options = null;
            // Example: placeholder -1 builds caching options with no loading, empty or failure
            // image. Any other non-default id P goes to the second branch and shows P while
            // loading, for an empty URI and on failure. Both option sets cache in memory and on
            // disk, honour EXIF orientation and decode as RGB_565.
            if (placeholder != defaultPlaceholder && placeholder == -1) {//占位图为-1时，不设置占位图
                options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true) //缓存到文件
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
            } else if (placeholder != defaultPlaceholder) {
                options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(placeholder)
                        .showImageForEmptyUri(placeholder)
                        .showImageOnFail(placeholder)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
            }
            // UIL is given only String models. Each of its four callbacks forwards to the listener
            // when one is present, passing the URI and view UIL reports and, on completion, the
            // decoded Bitmap. The FailReason is not passed on.
            if (url instanceof String) {
                ImageLoader.getInstance().displayImage((String) url, imageView, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        if (onLoadingListener != null) {
                            onLoadingListener.onLoadingStarted(s, view);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        if (onLoadingListener != null) {
                            onLoadingListener.onLoadingFailed(s, view);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (onLoadingListener != null) {
                            onLoadingListener.onLoadingComplete(s,view,bitmap);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        if (onLoadingListener != null) {
                            onLoadingListener.onLoadingCancelled(s, view);
                        }
                    }
                });
            } else {
                // For a File, Integer, Bitmap or any other non-String model, the UIL branch only
                // logs. The view is left unchanged and the listener gets no call.
                AppLog.errorTag("RensaVioImageLoader", "暂时只支持String类型URL，建议使用类型： IMAGE_LOADER_TYPE_GLIDE");
            }

        } else if (1 == loaderType) {//GLIDE

            //按 ScaleType 选择缩放方式
            BitmapTransformation mAnimation;
            // FIT_CENTER and every unlisted type, such as CENTER, FIT_XY and MATRIX, map to
            // FitCenter. CENTER_CROP maps to CenterCrop and CENTER_INSIDE maps to CenterInside.
            switch (imageView.getScaleType()) {
                case FIT_CENTER://居中,不裁剪
                    mAnimation = new FitCenter();
                    break;
                case CENTER_CROP: //居中，裁剪
                    mAnimation = new CenterCrop();
                    break;
                case CENTER_INSIDE:
                    mAnimation = new CenterInside();
                    break;
                default:
                    mAnimation = new FitCenter();
                    break;
            }

            //创建自定义样式
            BitmapTransformation currentStyle = null;
            // "CIRCLECROP" gives CircleCrop and ignores roundRadius. "ROUNDEDCORNERS" gives
            // RoundedCorners. Anything else leaves null, which is replaced by FitCenter below.
            if (circleCropType.equals(transfomationType)) {
                currentStyle = new CircleCrop();
            } else if (roundedCornersType.equals(transfomationType)) {
                // Clamps non-positive radii: a radius of 0 or -5 is logged as a warning and
                // becomes RoundedCorners(1).
                if (roundRadius <= 0) {
                    AppLog.warnTag("RensaVioImageLoader", "roundCorners 必须大于0");
                    roundRadius = 1;
                }
                currentStyle = new RoundedCorners(roundRadius);
            }

            //默认 FitCenter
            if (currentStyle == null) {
                // With no style, this slot holds a FitCenter. The no-listener branch later tests
                // for FitCenter to decide which transforms to drop.
                currentStyle = new FitCenter();
            }

            //模糊样式设置
            BlurTransformation _blurStyle = null;
            // Only a positive radius creates a blur transform. A radius of 0, which
            // displayWithOptions always passes, or a negative one means no blur. Blur is applied
            // only on the non-GIF paths below.
            if (blurRadius > 0) {
                _blurStyle = new BlurTransformation(blurRadius);
            }

            // With a listener, requests attach a RequestListener and leave Glide's disk cache
            // strategy unset. Without one, no callbacks are attached and a strategy is chosen for
            // each case.
            if (onLoadingListener != null) { //有回调时使用 RequestListener
                // Listener requests need a VISIBLE view. INVISIBLE or GONE throws
                // IllegalArgumentException before any load starts, and the message points callers
                // to a download method.
                if (imageView.getVisibility() != View.VISIBLE)
                    throw new IllegalArgumentException("ImageView 应该设置可见！图片下载移步 @link downloadOnlyImageToBitmap()");
                // GIF detection is by suffix only: a String ending in ".gif", or below a File
                // whose absolute path does. "a.gif" matches, while "a.GIF" or "a.gif?x=1" fall
                // through to the normal path.
                if (url instanceof String && isGifUrl((String) url)) {//GIF图片

                    // asGif yields an animated GifDrawable, and the completion callback then gets
                    // a null Bitmap. The WebP optional transform and the scale-plus-style pair
                    // apply, but blur does not.
                    if (autoPlay) { //GIF 直接播放
                        Glide.with(context).asGif()
                                .load(url)
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(currentStyle))
                                .transform(mAnimation, currentStyle)
                                .listener(new RequestListener<GifDrawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean
                                            isFirstResource) {
                                        onLoadingListener.onLoadingFailed("", null);
                                        // Returning false lets Glide finish the request itself and
                                        // update the ImageView. The listener always receives an
                                        // empty string and a null view rather than the URL.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource
                                            dataSource,
                                                                   boolean isFirstResource) {
                                        onLoadingListener.onLoadingComplete("", null, null);
                                        return false;
                                    }
                                })
                                .into(imageView);
                    } else { //GIF 【非直接播放】 ，默认第一帧出来
                        // asBitmap decodes a single frame, so the GIF stays still and the
                        // completion callback receives that Bitmap.
                        Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(currentStyle))
                                .transform(mAnimation, currentStyle)
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean
                                            isFirstResource) {
                                        onLoadingListener.onLoadingFailed("", null);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        onLoadingListener.onLoadingComplete("", null,resource);
                                        return false;
                                    }
                                })
                                .into(imageView);
                    }

                    // Logged right after the request is queued, before it completes.
                    AppLog.debugTag("RensaVioImageLoader", "Gif url");
                } else if (url instanceof File && isGifUrl(((File) url).getAbsolutePath())) { //GIF图片

                    // Same animated and still split as the String case above, but the model is a
                    // File read from disk.
                    if (autoPlay) {
                        Glide.with(context)
                                .asGif()
                                .load(url)
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(currentStyle))
                                .transform(mAnimation, currentStyle)
                                .listener(new RequestListener<GifDrawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean
                                            isFirstResource) {
                                        onLoadingListener.onLoadingFailed("", null);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource
                                            dataSource,
                                                                   boolean isFirstResource) {
                                        onLoadingListener.onLoadingComplete("", null,null);
                                        return false;
                                    }
                                })
                                .into(imageView);
                    } else {
                        // Still-frame File variant. The callback receives the decoded Bitmap, like
                        // the String variant.
                        Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(currentStyle))
                                .transform(mAnimation, currentStyle)
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean
                                            isFirstResource) {
                                        onLoadingListener.onLoadingFailed("", null);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        onLoadingListener.onLoadingComplete("", null, resource);
                                        return false;
                                    }
                                })
                                .into(imageView);
                    }

                    AppLog.debugTag("RensaVioImageLoader", "Gif 文件");
                } else { //普通图片
                    // Every model not matched as a GIF lands here: non-GIF Strings and Files, plus
                    // other types such as Integer resource ids, Uris or Bitmaps.
                    AppLog.debugTag("RensaVioImageLoader", "普通");
                    // Without blur, the chain is mAnimation then currentStyle, for example
                    // CenterCrop then CircleCrop. The blur variant below puts the blur between
                    // those two.
                    if (_blurStyle == null) {
                        Glide.with(context)
                                .load(url)
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(currentStyle))
                                .transform(mAnimation, currentStyle)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
                                            isFirstResource) {
                                        onLoadingListener.onLoadingFailed("", null);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        // Glide's generic load can return several Drawable types,
                                        // and the listener wants a Bitmap. A BitmapDrawable gives
                                        // its bitmap, GIF and WebP drawables give their first
                                        // frame, and any other type yields null.
                                        Bitmap bitmap = null;
                                        if (resource instanceof BitmapDrawable) {
                                            bitmap = ((BitmapDrawable) resource).getBitmap();
                                        } else if (resource instanceof GifDrawable) {
                                            GifDrawable gifDrawable = (GifDrawable) resource;
                                            bitmap = gifDrawable.getFirstFrame();
                                        } else if (resource instanceof WebpDrawable) {
                                            WebpDrawable webpDrawable = (WebpDrawable) resource;
                                            bitmap = webpDrawable.getFirstFrame();
                                        }
                                        onLoadingListener.onLoadingComplete("", null,bitmap);
                                        return false;
                                    }
                                })
                                .into(imageView);
                    } else {
                        // Transform order is scale, blur, then style. For example, CENTER_CROP
                        // with displayRoundedBlurred gives CenterCrop, then the blur, then
                        // RoundedCorners.
                        Glide.with(context)
                                .load(url)
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(currentStyle))
                                .transform(mAnimation, _blurStyle, currentStyle)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
                                            isFirstResource) {
                                        onLoadingListener.onLoadingFailed("", null);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        Bitmap bitmap = null;
                                        if (resource instanceof BitmapDrawable) {
                                            bitmap = ((BitmapDrawable) resource).getBitmap();
                                        } else if (resource instanceof GifDrawable) {
                                            GifDrawable gifDrawable = (GifDrawable) resource;
                                            bitmap = gifDrawable.getFirstFrame();
                                        } else if (resource instanceof WebpDrawable) {
                                            WebpDrawable webpDrawable = (WebpDrawable) resource;
                                            bitmap = webpDrawable.getFirstFrame();
                                        }
                                        onLoadingListener.onLoadingComplete("", null,bitmap);
                                        return false;
                                    }
                                })
                                .into(imageView);
                    }

                }
            } else {

                // GIF requests without a listener cache only the decoded, transformed resource on
                // disk (RESOURCE), not the source bytes.
                if (url instanceof String && isGifUrl((String) url)) { //GIF图片

                    if (autoPlay) {
                        Glide.with(context)
                                .asGif()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE) //缓存抉择：资源
                                .load(url)
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(currentStyle))
                                .transform(mAnimation, currentStyle)
                                .into(imageView);
                    } else { //GIF【非直接播放】,默认第一帧出来
                        // Still-frame variant, with the same RESOURCE caching and the same
                        // transforms.
                        Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE) //缓存抉择：资源
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(currentStyle))
                                .transform(mAnimation, currentStyle)
                                .into(imageView);
                    }

                    AppLog.debugTag("RensaVioImageLoader", "gif url 加载,是否播放:" + autoPlay);
                } else if (url instanceof File && isGifUrl(((File) url).getAbsolutePath())) { //GIF图片

                    if (autoPlay) {
                        Glide.with(context)
                                .asGif()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE) //缓存抉择：资源
                                .load(url)
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(currentStyle))
                                .transform(mAnimation, currentStyle)
                                .into(imageView);
                    } else { //GIF【非直接播放】 ，默认第一帧出来
                        Glide.with(context)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE) //缓存抉择：资源
                                .load(url)
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(currentStyle))
                                .transform(mAnimation, currentStyle)
                                .into(imageView);
                    }

                    AppLog.debugTag("RensaVioImageLoader", "gif 文件 加载,是否播放:" + autoPlay);
                } else { //普通图片

                    // Non-GIF requests without a listener use DiskCacheStrategy.ALL, which keeps
                    // both the source data and the transformed result. The four cases below drop
                    // whichever side is a FitCenter.
                    if (_blurStyle == null) {
                        // This case covers FIT_CENTER or an unlisted scale type with no style.
                        // FitCenter's equals treats any two FitCenter objects as equal, so the
                        // test passes. dontTransform, called last, clears the transforms set just
                        // before it, so the image loads with no transform at all.
                        if (mAnimation.equals(currentStyle) && mAnimation instanceof FitCenter) {
                            Glide.with(context)
                                    .load(url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存抉择：原始图片+转换后图片
                                    .placeholder(placeholder)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(currentStyle))
                                    .transform(mAnimation, currentStyle)
                                    .dontTransform()
                                    .into(imageView);
                        } else if (mAnimation instanceof FitCenter) {
                            // This case covers FitCenter scaling with a real style. For example, a
                            // default ScaleType plus "CIRCLECROP" applies only CircleCrop.
                            Glide.with(context)
                                    .load(url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存抉择：原始图片+转换后图片
                                    .placeholder(placeholder)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(currentStyle))
                                    .transform(currentStyle)
                                    .into(imageView);

                        } else if (currentStyle instanceof FitCenter) {
                            // This case covers CENTER_CROP or CENTER_INSIDE with no style. For
                            // example, CENTER_CROP applies only CenterCrop.
                            Glide.with(context)
                                    .load(url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存抉择：原始图片+转换后图片
                                    .placeholder(placeholder)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(currentStyle))
                                    .transform(mAnimation)
                                    .into(imageView);
                        } else {
                            // This case covers a crop or inside scale plus a real style. For
                            // example, CENTER_CROP with rounded radius 10 applies CenterCrop and
                            // then RoundedCorners(10).
                            Glide.with(context)
                                    .load(url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存抉择：原始图片+转换后图片
                                    .placeholder(placeholder)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(currentStyle))
                                    .transform(mAnimation, currentStyle)
                                    .into(imageView);
                        }


                    } else {
                        // Blur without a listener applies all three transforms with no FitCenter
                        // pruning. For example, displayBlurred on a default view runs FitCenter,
                        // blur 25, then FitCenter.
                        Glide.with(context)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存抉择：原始图片+转换后图片
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(currentStyle))
                                .transform(mAnimation, _blurStyle, currentStyle)
                                .into(imageView);
                    }

                }
            }


        }

    }

    //endregion

    //region 加载数据网络数据

    /**
     * 判断是否是Gif URL
     */
    public boolean isGifUrl(String url) {
        // A blank url is not treated as a GIF.
        if (StringUtils2.isBlank(url))
            return false;
        // The check is a case-sensitive suffix test that ignores content and query strings:
        // "x.gif" is true, while "x.GIF" and "x.gif?w=100" are false.
        if (url.endsWith(".gif")) {
            return true;
        }
        return false;
    }


    /**
     * Uses the context field rather than a parameter. Before init that field is null, so
     * displayInternal returns at its null check without loading anything.
     */
    public void displayUrlDefault(final String url, final ImageView imageView) {
        displayUrl(context, url, imageView, defaultPlaceholder, null);
    }

    /**
     * 加载圆形模糊图片
     *
     * @param context    activity上下文
     * @param model      图片加载地址
     * @param imageView  imageview控件
     * @param blurRadius 模糊系数
     */
    public void displayCircle(Context context, Object model, ImageView imageView, int blurRadius) {
        // Circle crop with optional blur, no listener and, because displayFull is used, no GIF
        // playback. The 0 radius matters only for the rounded style.
        displayFull(context, model, imageView, blurRadius, 0, circleCropType, defaultPlaceholder, null);
    }


    /**
     * 图片加载全部属性设置，GIF 不自动播放
     *
     * @param context         activity上下文，否者加载无效
     * @param model           图片加载地址
     * @param imageView       imageview控件
     * @param blurRadius      模糊系数，大于0时生效
     * @param roundCorners    圆角系数
     * @param transform       样式类型
     * @param placeholder     默认图片id
     * @param loadingListener 回调
     */
    public void displayFull(Context context, Object model, ImageView imageView, int blurRadius, int roundCorners, String transform, int placeholder,
                            LoadingListener
                                    loadingListener) {
        // Unlike displayWithOptions, this forwards the caller's blur radius. autoPlay is fixed to
        // false, so a .gif shows a still frame.
        displayInternal(context, model, imageView, placeholder, transform, roundCorners, blurRadius, false, loadingListener);
    }

    /**
     * 按指定样式加载图片，无回调
     *
     * @param context      activity对象
     * @param myUrl        图片加载地址
     * @param imageView    imageview控件
     * @param placeholder  默认图片id
     * @param transform    样式类型
     * @param roundCorners 圆角系数
     * @param autoPlay     GIF 是否自动播放
     */
    public final void displayUrlWithTransform(final Context context, final String myUrl, final ImageView imageView, final int placeholder,
                                              final String transform, final int roundCorners, boolean autoPlay) {
        // Passes a null listener, so under Glide this takes the callback-free path with explicit
        // disk caching.
        displayWithOptions(context, myUrl, imageView, placeholder, transform, roundCorners, autoPlay, null);
    }

    /**
     * 按指定样式加载图片，GIF 自动播放
     *
     * @param context           activity上下文
     * @param url               图片加载地址
     * @param imageView         imageview控件
     * @param placeholder       默认图片id
     * @param transform         样式类型
     * @param roundCorners      圆角系数
     * @param onLoadingListener 加载后回调
     */
    public final void displayWithTransform(final Context context, final Object url, final ImageView imageView, final int placeholder,
                                           final String transform, final int roundCorners, final LoadingListener onLoadingListener) {
        // autoPlay is fixed to true. A null listener selects Glide's callback-free path, while a
        // non-null one requires a VISIBLE view.
        displayWithOptions(context, url, imageView, placeholder, transform, roundCorners, true, onLoadingListener);
    }

    /**
     * 加载网络URL图片
     *
     * @param context           activity上下文，否者加载无效
     * @param url               图片加载地址
     * @param imageView         imageview控件
     * @param placeholder       默认图标id
     * @param onLoadingListener 加载的监听
     */
    public void displayUrl(final Context context, final String url, final ImageView imageView, final int placeholder,
                           final LoadingListener
                                   onLoadingListener) {
        // An empty style and a zero radius mean only the scale transform applies, and GIFs play.
        displayWithTransform(context, url, imageView, placeholder, "", 0, onLoadingListener);
    }

    /**
     * 加载网络URL圆形图片
     *
     * @param context     activity上下文
     * @param url         图片url
     * @param imageView   目标控件
     * @param placeholder 默认图片id
     */
    public void displayUrlRoundedWithPlaceholder(final Context context, final String url, final ImageView imageView, final int
            placeholder) {
        // Always circle-cropped, with GIFs playing and no listener.
        displayUrlWithTransform(context, url, imageView, placeholder, circleCropType, cornerRadius, true);
    }

    /**
     * 加载网络URL圆形图片
     *
     * @param context   activity上下文
     * @param url       图片url
     * @param imageView 目标控件
     */
    public void displayUrlRounded(final Context context, final String url, final ImageView imageView) {
        // Same as above with defaultPlaceholder.
        displayUrlRoundedWithPlaceholder(context, url, imageView, defaultPlaceholder);
    }

    /***
     * 按照默认占位图加载，是否播放为 true
     * @param context
     * @param url
     * @param imageView
     */
    public void displayWithListener(final Context context, final Object url, final ImageView imageView, final LoadingListener
            onLoadingListener) {
        // Default placeholder and autoplay. Under Glide with a non-null listener, the view must be
        // VISIBLE or displayInternal throws.
        displayWithPlayFlagAndListener(context, url, imageView, true, onLoadingListener);
    }

    /***
     * 按照默认占位图加载，指定是否播放
     * @param context
     * @param url
     * @param imageView
     */
    public void displayWithPlayFlag(final Context context, final Object url, final ImageView imageView, boolean autoPlay) {
        // Default placeholder, caller-chosen playback, no listener.
        displayWithAutoPlay(context, url, imageView, defaultPlaceholder, autoPlay);
    }

    /***
     * 按照默认占位图加载，指定是否播放
     * @param context
     * @param url
     * @param imageView
     */
    public void displayWithPlayFlagAndListener(final Context context, final Object url, final ImageView imageView, boolean autoPlay, final
    LoadingListener onLoadingListener) {
        // Fills in defaultPlaceholder and keeps the caller's playback flag and listener.
        displayWithAutoPlayAndListener(context, url, imageView, defaultPlaceholder, autoPlay, onLoadingListener);
    }

    /***
     * 按照指定占位图加载，指定是否播放
     * @param context
     * @param url
     * @param imageView
     */
    public void displayWithAutoPlay(final Context context, final Object url, final ImageView imageView, int placeholder, boolean
            autoPlay) {
        // Passes a null listener, so under Glide no callback is attached.
        displayWithAutoPlayAndListener(context, url, imageView, placeholder, autoPlay, null);
    }

    /***
     * 按照指定占位图加载，指定是否播放
     * @param context
     * @param url
     * @param imageView
     */
    public void displayWithAutoPlayAndListener(final Context context, final Object url, final ImageView imageView, int placeholder, boolean
            autoPlay, final LoadingListener onLoadingListener) {
        // Every placeholder and autoplay variant funnels into this call with no style and a zero
        // radius.
        displayWithOptions(context, url, imageView, placeholder, "", 0, autoPlay, onLoadingListener);
    }

    /**
     * 加载模糊图片
     *
     * @param context           activity上下文，否者加载无效
     * @param url               图片加载地址
     * @param imageView         imageview控件
     * @param blurRadius        模糊系数
     * @param onLoadingListener 加载的监听
     */
    public void displayWithBlurAndListener(final Context context, final Object url, final ImageView imageView, final int
            blurRadius, final LoadingListener onLoadingListener) {
        // Blur with the default placeholder and no style. displayFull fixes autoPlay to false, and
        // a blur radius of 0 or below means no blur is applied.
        displayFull(context, url, imageView, blurRadius, 0, "", defaultPlaceholder, onLoadingListener);

    }

    /**
     * 加载模糊图片
     *
     * @param context    activity上下文，否者加载无效
     * @param url        图片加载地址
     * @param imageView  imageview控件
     * @param blurRadius 模糊系数
     */
    public void displayBlurredWithRadius(final Context context, final Object url, final ImageView imageView, final int
            blurRadius) {
        // Same as above with no listener, so Glide caches the blurred non-GIF result with
        // DiskCacheStrategy.ALL.
        displayWithBlurAndListener(context, url, imageView, blurRadius, null);
    }

    /**
     * 加载模糊图片，默认系数 25
     *
     * @param context   activity上下文，否者加载无效
     * @param url       图片加载地址
     * @param imageView imageview控件
     */
    public void displayBlurred(final Context context, final Object url, final ImageView imageView) {
        // Fixed blur radius of 25 on the listener-free path.
        displayBlurredWithRadius(context, url, imageView, 25);
    }

    /**
     * 加载圆角模糊图片
     *
     * @param context     activity上下文，否者加载无效
     * @param url         图片加载地址
     * @param imageView   imageview控件
     * @param blurRadius  模糊系数
     * @param roundCorner 圆角系数
     */
    public void displayRoundedBlurred(final Context context, final Object url, final ImageView imageView, final int blurRadius, final
    int roundCorner) {
        // Rounded corners plus blur, with GIF playback off. A non-positive corner radius becomes
        // 1, and a non-positive blur radius means no blur.
        displayFull(context, url, imageView, blurRadius, roundCorner, roundedCornersType, defaultPlaceholder, null);
    }

    /**
     * 加载圆角图片
     *
     * @param context     activity上下文，否者加载无效
     * @param url         图片加载地址
     * @param imageView   imageview控件
     * @param roundCorner 圆角系数
     */
    public void displayRounded(final Context context, final Object url, final ImageView imageView, final int roundCorner) {
        // Adds GIF playback, with no listener and the default placeholder.
        displayRounded(context, url, imageView, roundCorner, true);
    }

    /**
     * 加载圆角图片
     *
     * @param context     activity上下文，否者加载无效
     * @param url         图片加载地址
     * @param imageView   imageview控件
     * @param roundCorner 圆角系数
     */
    public void displayRounded(final Context context, final Object url, final ImageView imageView, final int roundCorner, boolean autoPlay) {
        // Adds a null listener, so no callbacks are attached.
        displayRoundedWithListener(context, url, imageView, roundCorner, autoPlay, null);
    }

    /**
     * 加载圆角图片
     *
     * @param context           activity上下文，否者加载无效
     * @param url               图片加载地址
     * @param imageView         imageview控件
     * @param roundCorner       圆角系数
     * @param onLoadingListener 回调
     */
    public void displayRoundedWithListener(final Context context, final Object url, final ImageView imageView, final int roundCorner, boolean
            autoPlay, final LoadingListener onLoadingListener) {
        // Fills in defaultPlaceholder.
        displayRoundedWithPlaceholder(context, url, imageView, roundCorner, defaultPlaceholder, autoPlay, onLoadingListener);
    }

    /**
     * 加载圆角图片
     *
     * @param context     activity上下文，否者加载无效
     * @param url         图片加载地址
     * @param imageView   imageview控件
     * @param roundCorner 圆角系数
     * @param placeholder 默认图片
     */
    public void displayRoundedWithRadius(final Context context, final Object url, final ImageView imageView, final int roundCorner, final int
            placeholder) {
        // GIF playback on, with no listener.
        displayRoundedFull(context, url, imageView, roundCorner, placeholder, true);
    }

    /**
     * 加载圆角图片
     *
     * @param context           activity上下文，否者加载无效
     * @param url               图片加载地址
     * @param imageView         imageview控件
     * @param roundCorner       圆角系数
     * @param placeholder       默认图片
     * @param onLoadingListener 回调
     */
    public void displayRoundedWithPlaceholder(final Context context, final Object url, final ImageView imageView, final int roundCorner, final int
            placeholder, boolean autoPlay, final LoadingListener onLoadingListener) {
        // Fixes the style to rounded corners with no blur. Without a listener, roundCorner 12 on a
        // CENTER_CROP view gives CenterCrop then RoundedCorners(12), and on a FIT_CENTER view only
        // RoundedCorners(12).
        displayWithOptions(context, url, imageView, placeholder, roundedCornersType, roundCorner, autoPlay, onLoadingListener);
    }

    /**
     * 加载圆角图片
     *
     * @param context     activity上下文，否者加载无效
     * @param url         图片加载地址
     * @param imageView   imageview控件
     * @param roundCorner 圆角系数
     * @param placeholder 默认图片
     */
    public void displayRoundedFull(final Context context, final Object url, final ImageView imageView, final int roundCorner, final int
            placeholder, boolean autoPlay) {
        // Passes a null listener.
        displayRoundedWithPlaceholder(context, url, imageView, roundCorner, placeholder, autoPlay, null);
    }


    /**
     * 加载网络URL图片
     *
     * @param context           activity上下文
     * @param url               图片url
     * @param imageView         目标控件
     * @param placeholder       默认图片id
     * @param onLoadingListener 加载后回调
     */
    public void displayWithOptions(final Context context, final Object url, final ImageView imageView, final int placeholder, final String
            transform, final int roundCorners,
                                   boolean autoPlay, final LoadingListener onLoadingListener) {
        // Pins blur to 0, so nothing that reaches displayInternal through this method is blurred.
        displayInternal(context, url, imageView, placeholder, transform, roundCorners, 0, autoPlay, onLoadingListener);
    }


    //endregion

    //region 下载类

    /**
     * 下载仅下载
     *
     * @param url           图片url
     * @param onLoadingListener 下载后回调
     */
    public void downloadBitmap(final String url, final ImageLoadingListener2<Bitmap> onLoadingListener) {
        // Glide-only. In UIL mode, or any mode other than 1, this throws IllegalArgumentException
        // without calling the listener.
        if (isGlideLoader()) {
            String finalUrl;
            // The mapper's result is kept only if it is a String. For example, a mapper returning
            // a Uri leaves finalUrl as the original url.
            if (urlMapper != null) {
                Object data = urlMapper.convert(url);
                finalUrl = data instanceof String ? (String) data : url;
            } else {
                finalUrl = url;
            }
            // Null or blank input fails straight away through onLoadingFailed with that same
            // value, and no Glide request is made.
            if (StringUtils2.isBlank(finalUrl)) {
                if (onLoadingListener != null) {
                    onLoadingListener.onLoadingFailed(finalUrl, null);
                }
                return;
            }
            if (finalUrl.startsWith("file://")) {
                String localPath = finalUrl.replace("file://", "");
                // Uses the context from init, not a caller's. SimpleTarget's no-argument
                // constructor asks Glide for the original size, and the bitmap is not bound to any
                // view.
                Glide.with(context)
                        .asBitmap()
                        .load(new File(localPath))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                AppLog.debugTag("RensaVioImageLoader", "downloadOnlyImageToBitmap 下载完成");
                                if (onLoadingListener != null) {
                                    onLoadingListener.onLoadingComplete(finalUrl, resource, null);
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // Lets SimpleTarget's own failure handling run, then tells the
                                // listener with finalUrl and null.
                                super.onLoadFailed(errorDrawable);
                                if (onLoadingListener != null) {
                                    onLoadingListener.onLoadingFailed(finalUrl, null);
                                }
                            }
                        });
            } else {
                // Remote or non-file strings go to Glide unchanged, with the same callbacks as the
                // local branch.
                Glide.with(context)
                        .asBitmap()
                        .load(finalUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                AppLog.debugTag("RensaVioImageLoader", "downloadOnlyImageToBitmap 下载完成");
                                if (onLoadingListener != null) {
                                    onLoadingListener.onLoadingComplete(finalUrl, resource, null);
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (onLoadingListener != null) {
                                    onLoadingListener.onLoadingFailed(finalUrl, null);
                                }
                            }
                        });
            }
        } else {
            throw new IllegalArgumentException("图片加载器必须使用 IMAGE_LOADER_TYPE_GLIDE");
        }

    }

    /**
     * 下载指定大小图片，仅下载
     *
     * @param url               图片url
     * @param width             目标宽度
     * @param height            目标高度
     * @param onLoadingListener 下载后回调
     */
    public void downloadBitmapSized(final String url, final int width, final int height,
                                    final ImageLoadingListener2<Bitmap> onLoadingListener) {
        // Same flow as downloadBitmap: Glide-only, mapper result kept only if it is a String, and
        // blank input fails fast.
        if (isGlideLoader()) {
            String finalUrl;
            if (urlMapper != null) {
                Object data = urlMapper.convert(url);
                finalUrl = data instanceof String ? (String) data : url;
            } else {
                finalUrl = url;
            }
            if (StringUtils2.isBlank(finalUrl)) {
                if (onLoadingListener != null) {
                    onLoadingListener.onLoadingFailed(finalUrl, null);
                }
                return;
            }

            if (finalUrl.startsWith("file://")) {//本地

                String localPath = finalUrl.replace("file://", "");
                // The target is built with width and height, so Glide is asked for that size
                // instead of the original.
                Glide.with(context)
                        .asBitmap()
                        .load(new File(localPath))
                        .into(new SimpleTarget<Bitmap>(width, height) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                AppLog.debugTag("RensaVioImageLoader", "downloadOnlyImageToBitmap 自定义图片大小 下载完成");
                                if (onLoadingListener != null) {
                                    onLoadingListener.onLoadingComplete(finalUrl, resource, null);
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (onLoadingListener != null) {
                                    onLoadingListener.onLoadingFailed(finalUrl, null);
                                }
                            }
                        });
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(finalUrl)
                        .into(new SimpleTarget<Bitmap>(width, height) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                AppLog.debugTag("RensaVioImageLoader", "downloadOnlyImageToBitmap 自定义图片大小 下载完成");
                                if (onLoadingListener != null) {
                                    onLoadingListener.onLoadingComplete(finalUrl, resource, null);
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (onLoadingListener != null) {
                                    onLoadingListener.onLoadingFailed(finalUrl, null);
                                }
                            }
                        });

            }
        } else {
            // Outside Glide mode, this throws before any listener call.
            throw new IllegalArgumentException("图片加载器必须使用 IMAGE_LOADER_TYPE_GLIDE");
        }

    }


    /**
     * 下载仅下载
     *
     * @param url           图片url
     * @param onLoadingListener 下载后回调
     */
    public void downloadFile(final String url, final ImageLoadingListener2<File> onLoadingListener) {
        if (isGlideLoader()) {
            String finalUrl;
            if (urlMapper != null) {
                Object data = urlMapper.convert(url);
                finalUrl = data instanceof String ? (String) data : url;
            } else {
                finalUrl = url;
            }

            // asFile resolves the model to a File in Glide's cache rather than decoding an image.
            // The listener receives that File, with finalUrl as the first argument.
            Glide.with(context)
                    .asFile()
                    .load(finalUrl)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            AppLog.debugTag("RensaVioImageLoader", "downloadOnlyImageToFile 下载完成");
                            if (onLoadingListener != null) {
                                onLoadingListener.onLoadingComplete(finalUrl, resource, null);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (onLoadingListener != null) {
                                onLoadingListener.onLoadingFailed(finalUrl, null);
                            }
                        }
                    });
        } else {
            throw new IllegalArgumentException("图片加载器必须使用 IMAGE_LOADER_TYPE_GLIDE");
        }

    }

    //endregion

    // ---- further names of the members above, as their callers use them ---------------------------

    public void displayImage(Context context, Object url, ImageView imageView) { display(context, url, imageView); }

    /**
     * Alias that keeps the given placeholder, with autoplay and no listener.
     */
    public void displayImage(Context context, Object url, ImageView imageView, int placeholder) { displayWithPlaceholder(context, url, imageView, placeholder); }

    /**
     * With a listener this takes displayWithListener, which uses defaultPlaceholder and autoplay
     * and needs a VISIBLE view under Glide. Only the listener-free route passes the given
     * placeholder on.
     */
    public void displayImage(Context context, Object url, ImageView imageView, int placeholder, LoadingListener listener) {
        if (listener != null) {
            displayWithListener(context, url, imageView, listener);
        } else {
            displayWithPlaceholder(context, url, imageView, placeholder);
        }
    }

    /**
     * Alias of displayWithPlaceholder.
     */
    public void displayImageWithDefault(Context context, Object url, ImageView imageView, int placeholder) { displayWithPlaceholder(context, url, imageView, placeholder); }

    /**
     * Routes to displayWithPlaceholder with the given placeholder.
     */
    public void displayImageWithOptions(Context context, Object url, ImageView imageView, int options, int placeholder) { displayWithPlaceholder(context, url, imageView, placeholder); }

    /**
     * The Bitmap becomes the model. In UIL mode it is not a String, so only an error is logged,
     * while Glide loads it through the normal path.
     */
    public void displayBitmap(Context context, Bitmap bitmap, ImageView imageView) { display(context, bitmap, imageView); }

    /**
     * Alias of display: default placeholder and autoplay.
     */
    public void load(Context context, Object url, ImageView imageView) { display(context, url, imageView); }

    public void load(Context context, Object url, ImageView imageView, int placeholder) { displayWithPlaceholder(context, url, imageView, placeholder); }

    public void loadImage(Context context, Object url, ImageView imageView) { display(context, url, imageView); }

    public void loadImage(Context context, Object url, ImageView imageView, int placeholder) { displayWithPlaceholder(context, url, imageView, placeholder); }

    /**
     * Routes to displayWithPlaceholder with the given placeholder.
     */
    public void loadImage(Context context, Object url, ImageView imageView, int style, int placeholder) { displayWithPlaceholder(context, url, imageView, placeholder); }

    public void loadThumbImage(Context context, Object url, ImageView imageView) { display(context, url, imageView); }

    public void loadBannerImage(Context context, Object url, ImageView imageView, int placeholder) { displayWithPlaceholder(context, url, imageView, placeholder); }

    /**
     * Blur with no style and no listener, via displayFull, so GIFs do not play.
     */
    public void loadBlurImage(Context context, Object url, ImageView imageView, int blurRadius) { displayBlurredWithRadius(context, url, imageView, blurRadius); }

    /**
     * Routes to rounded corners with autoplay, the default placeholder and no listener.
     */
    public void loadWithTransform(Context context, Object url, ImageView imageView, int roundCorner) { displayRounded(context, url, imageView, roundCorner); }

    public void displayRoundedImage(Context context, Object url, ImageView imageView, int roundCorner) { displayRounded(context, url, imageView, roundCorner); }

    public void displayRoundedAutoPlay(Context context, Object url, ImageView imageView, int roundCorner) { displayRounded(context, url, imageView, roundCorner, true); }

    /**
     * Rounded corners with the given placeholder, autoplay and no listener.
     */
    public void displayRoundImage(Context context, Object url, ImageView imageView, int roundCorner, int placeholder) { displayRoundedWithPlaceholder(context, url, imageView, roundCorner, placeholder, true, null); }

    /**
     * Rounded corners plus blur via displayFull, so GIFs show a still frame.
     */
    public void displayRoundedBlurredNoSize(Context context, Object url, ImageView imageView, int blurRadius, int roundCorner) { displayRoundedBlurred(context, url, imageView, blurRadius, roundCorner); }

    /**
     * Same case-sensitive suffix test as isGifUrl.
     */
    public boolean isGif(String url) { return isGifUrl(url); }

    /**
     * Glide-only like downloadBitmap, so it throws in UIL mode.
     */
    public void loadBitmap(String url, ImageLoadingListener2<Bitmap> listener) { downloadBitmap(url, listener); }
}
