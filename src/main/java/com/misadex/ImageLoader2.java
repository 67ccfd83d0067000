/*
 * Loads image URLs into ImageViews as bitmaps through Glide with full disk caching, and maps each
 * URL to the view target of its latest load so that load can be cancelled later. display picks a
 * priority and calls loadInto, which starts the request, records the target and calls
 * forgetOnDetach to drop the entry once the view detaches while idle. cancelLoad removes the entry
 * and clears the request only when the view's tag still names the same URL. loadBitmap fetches
 * without a view and records nothing.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.HashMap;

public class ImageLoader2 {
    /**
     * volatile lets the double-checked getInstance see a fully built instance from any thread.
     */
    public static volatile ImageLoader2 instance = null;
    /**
     * Holds one entry per URL, so a second load of the same URL replaces the earlier target here.
     */
    public HashMap<String, ViewTarget<ImageView, Bitmap>> pendingTargets = new HashMap<>();
    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    /**
     * 取消加载
     */
    public void cancelLoad(String url) {
        if (StringUtils2.isBlank(url)) return;

        // The entry is removed even when the request is not cleared below, so a later cancel for
        // this URL does nothing.
        ViewTarget<ImageView, Bitmap> target = pendingTargets.remove(url);
        if (target != null) {
            ImageView view = target.getView();
            Object tag = view.getTag(com.makx.liv.R.id.card_avatar);
            // If the tag is missing or names another URL, the view's current request is left
            // running.
            if (tag instanceof String && ((String) tag).equals(url)) {
                GlideHelper.getRequestManager(view.getContext()).clear(target);
            }
        }
    }

    /** Loads url into view at normal priority; context is the view's. */
    public void display(Context context, String url, ImageView view) {
        display(view, url, null, false, false);
    }

    public void display(ImageView view, String url, final LoadingListener listener, boolean forceLoad, boolean needHighPriority) {
        // Both flags give IMMEDIATE, either flag alone gives HIGH, and neither gives NORMAL; for
        // example, forceLoad alone yields HIGH.
        Priority priority = Priority.NORMAL;
        if (needHighPriority && forceLoad) {
            priority = Priority.IMMEDIATE;
        } else if (needHighPriority || forceLoad) {
            priority = Priority.HIGH;
        }

        loadInto(view, url, listener, priority);
    }

    /**
     * 预加载
     */
    public void loadBitmap(Context context, String url, final LoadingListener listener, Priority priority) {
        // Submitted without a view target, so the bitmap only goes to the cache and the listener,
        // and pendingTargets is untouched.
        GlideHelper.getRequestManager(context).asBitmap()
                .priority(priority).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // The listener gets an empty string and null in place of URL and view;
                        // returning false lets Glide continue its own handling.
                        if (listener != null) listener.onLoadingFailed("", null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null)
                            listener.onLoadingComplete("", null, resource);
                        return false;
                    }
                }).submit();
    }

    public final void loadInto(ImageView view, String url, final LoadingListener listener, Priority priority) {
        ViewTarget<ImageView, Bitmap> viewTarget = GlideHelper.getRequestManager(view.getContext()).asBitmap().priority(priority).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener != null) listener.onLoadingFailed("", null);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) listener.onLoadingComplete("", null, resource);
                return false;
            }
        })
                .into(view);

        // Kept so cancelLoad can later clear this exact target.
        pendingTargets.put(url, viewTarget);
        forgetOnDetach(url, viewTarget);
    }

    /** Drops the entry when its view leaves the window and its request is no longer running. */
    private void forgetOnDetach(final String url, final ViewTarget<ImageView, Bitmap> viewTarget) {
        viewTarget.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Request request = viewTarget.getRequest();
                // While the request is still running, the listener stays registered and the entry
                // is looked at again on a later detach.
                if (request == null || !request.isRunning()) {
                    v.removeOnAttachStateChangeListener(this);
                    // Removes the entry only if it still holds this target, so a newer load for
                    // the same URL is not forgotten.
                    if (pendingTargets.get(url) == viewTarget) pendingTargets.remove(url);
                }
            }
        });
    }
}
