/*
 * Pager adapter whose pages are a prepared list of ImageViews. Each shown page loads the URL at
 * the same index through ImageLoader2 and reports the outcome to an optional ImageLoadListener.
 * The page count comes only from setCount and is not derived from images or urls, so the caller
 * must keep them consistent. animate is passed to every load, and title and name are plain values
 * held for callers.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.makx.liv.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends BasePagerAdapter {
    public boolean animate;
    /**
     * Stays 0 until setCount is called; instantiateItem indexes images directly, so count must not
     * exceed images.size().
     */
    public int count;
    public Context context;
    public List<ImageView> images;
    public ImageLoadListener listener;
    public String name;
    public String title;
    public List<String> urls;

    public ImagePagerAdapter(Context context, ArrayList<ImageView> images, ArrayList<String> urls) {
        this.context = context;
        this.images = images;
        this.urls = urls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The size check lets the pager destroy a position past the end of the image list without
        // an IndexOutOfBoundsException.
        if (this.images.size() > position) {
            container.removeView(this.images.get(position));
        }
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page when the data changes.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        ImageView view = this.images.get(position);
        // A view can have only one parent, so a view still attached to another container is
        // detached before addView, which would otherwise throw.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        viewGroup.addView(view, 0);
        // Positions past the URL list keep their view but have any drawable cleared, because
        // resource id 0 sets no image.
        if (position < this.urls.size()) {
            final String url = this.urls.get(position);
            view.setTag(R.id.card_avatar, url);
            // True when this URL equals the one at index 1; for urls [a, b, b] it is true at
            // positions 1 and 2 and false at 0, and it is passed to display as a flag.
            boolean matchesSecond = this.urls.size() > 1 && url.equals(this.urls.get(1));
            // The final url is captured so each callback reports its own page's URL rather than
            // imageUri; a cancelled load is reported as a failure.
            ImageLoader2.getInstance().display(view, url, new LoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View loadedView) {
                    if (ImagePagerAdapter.this.listener != null) {
                        ImagePagerAdapter.this.listener.onLoadFailed(url);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View loadedView, Bitmap bitmap) {
                    if (ImagePagerAdapter.this.listener != null) {
                        ImagePagerAdapter.this.listener.onLoadComplete(url);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View loadedView) {
                    if (ImagePagerAdapter.this.listener != null) {
                        ImagePagerAdapter.this.listener.onLoadFailed(url);
                    }
                }

                @Override
                public void onLoadingStarted(String imageUri, View loadedView) {
                }
            }, matchesSecond, this.animate);

        } else {
            view.setImageResource(0);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the ImageViews themselves, so identity with the object returned by
        // instantiateItem matches a view to its page.
        return view == object;
    }

    public String getTitle() {
        return this.title;
    }

    public List<ImageView> getImages() {
        return this.images;
    }

    public List<String> getUrls() {
        return this.urls;
    }

    public String getName() {
        return this.name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(ImageLoadListener imageLoadListener) {
        this.listener = imageLoadListener;
    }

    public void setName(String name) {
        this.name = name;
    }
}
