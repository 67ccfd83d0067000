/*
 * Wraps a BannerViewPager in a FrameLayout and feeds it pages built from imageUrls. With two or
 * more pictures, the adapter adds one extra page at each end, so pager positions run from 0 to
 * count+1, and toRealPosition maps them back to picture indices. Auto play is the task Runnable,
 * posted on a main-thread handler; start has to come after setImages and the setters, because it
 * builds the adapter and schedules the first tick. The task, onPageSelected and
 * onPageScrollStateChanged share currentItem, and the last of these snaps the pager from an end
 * copy to the matching real page.
 */
package com.rensavio.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.misadex.PagerListener;
import com.rensavio.banner.loader.ImageLoaderInterface;
import com.rensavio.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a list of pictures, each shown by the image loader, and turns to the next one
 * every delayTime ms while auto play is on; with more than one picture it loops from the last
 * back to the first. Clicks on a page reach the banner listener with the picture's index.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    public final List<Object> imageUrls = new ArrayList<>();
    public final BannerViewPager viewPager;
    /**
     * Bound to the main looper, so the task always runs on the UI thread, where the pager may be
     * touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ImageLoaderInterface imageLoader;
    public PagerListener listener;
    public int delayTime = 2000;
    /**
     * Any value of 0 or below makes the first tick wait delayTime instead.
     */
    public int firstDelayTime = -1;
    public int bannerStyle = CIRCLE_INDICATOR;
    public boolean isAutoPlay = true;
    public boolean lazyLoad;
    /**
     * Only startAutoPlay checks this flag; start schedules its first tick without it.
     */
    public boolean secondPagerComplete = true;
    /**
     * The number of real pictures; only setImages sets it.
     */
    public int count;
    /**
     * A pager position, not a picture index; with several pictures it runs from 0 to count+1.
     */
    public int currentItem;

    public final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && isAutoPlay) {
                // With count 3, positions 1, 2 and 3 become 2, 3 and 4; from 4, the copy of the
                // first picture, 4 % 4 + 1 gives 1; and from 0 it also gives 1.
                currentItem = currentItem % (count + 1) + 1;
                if (currentItem == 1) {
                    // Reaching 1 means coming from an end copy that shows the same picture, so the
                    // jump is made without animation. The task then runs again at once and
                    // animates on to position 2, so the first picture is not held for a second
                    // delay.
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(task, delayTime);
                }
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A null list empties the banner. The pager shows nothing new until start is called.
     */
    public Banner setImages(List<?> urls) {
        imageUrls.clear();
        if (urls != null) {
            imageUrls.addAll(urls);
        }
        count = imageUrls.size();
        return this;
    }

    /**
     * Returns the live list; editing it does not update count, so use setImages followed by start
     * instead.
     */
    public List<Object> getDatas() {
        return imageUrls;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(PagerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setFirstDelayTime(int firstDelayTime) {
        this.firstDelayTime = firstDelayTime;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setAutoPlay(boolean isAutoPlay) {
        return isAutoPlay(isAutoPlay);
    }

    public boolean isAutoPlayEnabled() {
        return isAutoPlay;
    }

    public Banner setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
        return this;
    }

    /** While false, auto play waits: the second page has not been loaded yet. */
    public void setSecondPagerComplete(boolean complete) {
        // Passing false does not cancel a tick that is already posted; it only stops startAutoPlay
        // from posting new ones.
        this.secondPagerComplete = complete;
        if (complete) {
            resumeAutoPlay();
        }
    }

    public Banner setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    public Banner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    public BannerViewPager getViewPager() {
        return viewPager;
    }

    /** Shows the pictures set so far, on the first one, and starts auto play. */
    public Banner start() {
        // With end copies, position 1 is the first real picture; a single picture sits at position
        // 0.
        currentItem = count > 1 ? 1 : 0;
        // Removing first keeps a repeated start from adding this listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // A new adapter on each call rebuilds every page from the current imageUrls.
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(currentItem, false);
        // Swiping is switched off for zero or one picture.
        viewPager.setScrollable(count > 1);
        // Clears any tick left over from an earlier start before scheduling a new one.
        stopAutoPlay();
        if (isAutoPlay && count > 1) {
            handler.postDelayed(task, firstDelayTime > 0 ? firstDelayTime : delayTime);
        }
        return this;
    }

    public void startAutoPlay() {
        // Removing first means that several calls still leave only one pending task.
        handler.removeCallbacks(task);
        if (isAutoPlay && secondPagerComplete) {
            handler.postDelayed(task, delayTime);
        }
    }

    public void resumeAutoPlay() {
        startAutoPlay();
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    public void releaseBanner() {
        // The null token removes every pending callback and message on this handler, the task
        // among them.
        handler.removeCallbacksAndMessages(null);
    }

    /** The picture index of a pager position; positions 0 and count+1 repeat the last and first. */
    public int toRealPosition(int position) {
        if (count <= 1) {
            return 0;
        }
        // With count 3: position 0 gives -1, which becomes 2 (the last picture); 1 gives 0; and 4
        // gives 0 (the first picture).
        int real = (position - 1) % count;
        return real < 0 ? real + count : real;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentItem in step with swipes, so the next tick continues from the page the user
        // left.
        currentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Waits for idle so the jump does not cut into a scroll; with count 3, position 0 snaps to
        // 3 and position 4 snaps to 1, both showing the same picture.
        if (count > 1 && state == ViewPager.SCROLL_STATE_IDLE) {
            if (currentItem == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (currentItem == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    public class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Count 3 gives 5 pages (0 to 4); zero or one picture gets no copies, so an empty list
            // gives no pages.
            return count > 1 ? count + 2 : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Worked out once, so the click listener reports the real picture index even on an end
            // copy.
            final int real = toRealPosition(position);
            // Falls back to a plain ImageView when there is no loader or the loader returns null;
            // with no loader, the view stays empty.
            View view = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
            if (view == null) {
                view = new android.widget.ImageView(getContext());
            }
            // The pager matches pages with isViewFromObject, which compares the returned object
            // with this child, so the view must be both added and returned.
            container.addView(view);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), imageUrls.get(real), view);
            }
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(real);
                }
            });
            if (listener != null) {
                listener.onBannerInstantiate(view, this, real);
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view that instantiateItem returned, so it can be removed directly.
            container.removeView((View) object);
        }
    }
}
