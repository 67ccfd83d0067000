/*
 * Loads remote images through two image libraries: Universal Image Loader's cache is consulted
 * first and Glide handles the rest. getCachedImageFile resolves a URL to a local file,
 * downloadImage hands a download to a caller's Glide target, and displayImage2 shows an image in
 * an ImageView and resizes the view to suit the image's proportions. downloadImage and
 * displayImage2 do nothing when the context is destroyed.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class FileDownloadUtil
{
    /**
     * Looks in Universal Image Loader's disk cache first and falls back to Glide only when that
     * gives no existing file.
     */
    public static File getCachedImageFile(Context context, String imageUrl)
    {
        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        if (imageFile != null && imageFile.exists())
        {
            return imageFile;
        }

        try
        {
            // submit() followed by get() blocks the calling thread until Glide has found or
            // downloaded the file.
            FutureTarget<File> future = Glide.with(context)
                    .asFile()
                    .load(imageUrl)
                    .submit();
            File cacheFile = future.get();
            if (cacheFile != null && cacheFile.exists())
            {
                return cacheFile;
            }
        } catch (ExecutionException e)
        {
            e.printStackTrace();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        // Null means neither library produced an existing file, including after a logged failure
        // or interruption.
        return null;
    }

    public static void downloadImage(Context context, String imageUrl,CustomTarget target) {
        // Returns early because Glide refuses to start loads for a destroyed activity.
        if (AppUtils.isContextDestroyed(context)) {
            return;
        }
        // downloadOnly fetches the source file into Glide's cache and delivers a File to the
        // target instead of a decoded image.
        Glide.with(context)
                .downloadOnly()
                .load(imageUrl)
                .into(target);
    }

    /**
     * widthAndHeight is a square Glide override size, with -1 meaning original size. Tall images
     * (height over three times width) get a view width of a third of the view's max height and are
     * center-cropped, and images shorter than the max height set the view's height to their own.
     */
    public static void displayImage2(Context context, final ImageView imageView, String uri, final DisplayImageOptions options, int widthAndHeight)
    {
        if (AppUtils.isContextDestroyed(context)) {
            return;
        }
        // Images already in Universal Image Loader's cache are shown through it; the return below
        // keeps Glide from loading them a second time.
        if (AppUtils.isImageCached(uri))
        {
            ImageLoader.getInstance().displayImage(uri, imageView, options, new ImageLoadingListener()
            {
                @Override
                public void onLoadingStarted(String s, View view)
                {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason)
                {
                    // In this branch the default square image appears only on failure; the Glide
                    // branch shows it as a placeholder instead.
                    imageView.setImageResource(R.drawable.common_def_image_header_square);
                }

                @Override
                public void onLoadingComplete(String imageUrl, View view, Bitmap bitmap)
                {
                    if (null != bitmap)
                    {
                        // Example: a 100x400 bitmap with a view max height of 600 counts as tall
                        // (400 > 300), so the view width becomes 200 and CENTER_CROP fills it.
                        if (bitmap.getHeight() > bitmap.getWidth() * 3)
                        {
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.width = imageView.getMaxHeight() / 3;
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setLayoutParams(params);
                        }
                        // Same example: 400 < 600, so the view height becomes 400; images at least
                        // as tall as the max height keep the current height.
                        if (bitmap.getHeight() < imageView.getMaxHeight())
                        {
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.height = bitmap.getHeight();
                            imageView.setLayoutParams(params);
                        }
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view)
                {

                }
            });
            return;
        }
        if (widthAndHeight == -1)
        {
            // Target.SIZE_ORIGINAL makes Glide keep the source dimensions instead of scaling to a
            // square.
            widthAndHeight = Target.SIZE_ORIGINAL;
        }
        // GIF URLs load through asGif so they decode as an animated GifDrawable; everything else
        // loads as a plain Drawable.
        if (!ImageLoaderManager.getInstance().isGifUrl(uri))
        {
            // optionalTransform applies CenterInside only when the result is an animated
            // WebpDrawable and leaves other types untouched.
            Glide.with(context).load(uri)
                    .placeholder(R.drawable.common_def_image_header_square)
                    .optionalTransform(WebpDrawable.class,new WebpDrawableTransformation(new CenterInside()))
                    .override(widthAndHeight)
                    .listener(new RequestListener<Drawable>()
                    {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                        {
                            // Returning false lets Glide carry on with its normal failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                        {
                            // Uses the intrinsic size with the same two rules as the cached
                            // branch, so both paths resize the view alike.
                            if (resource.getIntrinsicHeight() > resource.getIntrinsicWidth() * 3)
                            {
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.width = imageView.getMaxHeight() / 3;
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setLayoutParams(params);
                            }
                            if (resource.getIntrinsicHeight() < imageView.getMaxHeight())
                            {
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.height = resource.getIntrinsicHeight();
                                imageView.setLayoutParams(params);
                            }
                            // Returning false lets Glide still set the drawable into imageView
                            // after the layout change.
                            return false;
                        }
                    })
                    .into(imageView);
        }
        else
        {
            Glide.with(context).asGif().load(uri)
                    .placeholder(R.drawable.common_def_image_header_square)
                    .optionalTransform(WebpDrawable.class,new WebpDrawableTransformation(new CenterInside()))

                    .override(widthAndHeight)
                    .listener(new RequestListener<GifDrawable>()
                    {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource)
                        {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource)
                        {
                            // Same sizing rules, applied to the GifDrawable's intrinsic size
                            // before Glide sets it.
                            if (resource.getIntrinsicHeight() > resource.getIntrinsicWidth() * 3)
                            {
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.width = imageView.getMaxHeight() / 3;
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setLayoutParams(params);
                            }
                            if (resource.getIntrinsicHeight() < imageView.getMaxHeight())
                            {
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.height = resource.getIntrinsicHeight();
                                imageView.setLayoutParams(params);
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

}
