package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The photo pages of a fate card: page i is the i-th view showing the i-th url (the card adds a
 * wrap-around copy at both ends, so its count is the photos plus two). Each page's large photo is
 * loaded when the page is made, the current card's first; the load callback hears which photo
 * loaded or failed.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<View> views;
    public final List<String> urls;
    /**
     * count is set apart from the lists and must not exceed views.size(), or instantiateItem fails
     * on get.
     */
    public int count;
    public RadarLoadCallback loadCallback;
    public String userId;
    /** The card's first photo, shown as the avatar when its profile opens. */
    public String currentPhoto;
    public boolean currentCard;

    public PhotoPagerAdapter(Context context, List<View> views, List<String> urls) {
        this.context = context;
        this.views = views;
        this.urls = urls;
    }

    public List<View> getViews() {
        return views;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLoadCallback(RadarLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCurrentPhoto(String currentPhoto) {
        this.currentPhoto = currentPhoto;
    }

    public String getAvatarUrl() {
        return currentPhoto;
    }

    public void setCurrentCard(boolean currentCard) {
        this.currentCard = currentCard;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page's key object is its view itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A view still held by an earlier parent would make addView throw, so it is detached
        // first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        // Views past the end of urls are shown with no load.
        if (view instanceof ImageView && position < urls.size()) {
            final String url = urls.get(position);
            ImageLoader2.getInstance().display((ImageView) view, url, new LoadingListener() {
                @Override
                public void onLoadingStarted(String imageUrl, View v) {
                }

                @Override
                public void onLoadingFailed(String imageUrl, View v) {
                    if (loadCallback != null) {
                        // The callbacks report the url captured for this position, not the
                        // loader's imageUrl.
                        loadCallback.onPhotoFailed(url);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUrl, View v) {
                    // A cancelled load is reported the same as a failure.
                    if (loadCallback != null) {
                        loadCallback.onPhotoFailed(url);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUrl, View v, Bitmap bitmap) {
                    if (loadCallback != null) {
                        loadCallback.onPhotoLoaded(url);
                    }
                }
            }, true, currentCard);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view leaves the container but stays in views for reuse.
        container.removeView((View) object);
    }
}
