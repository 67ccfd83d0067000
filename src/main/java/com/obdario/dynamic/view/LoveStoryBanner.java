/*
 * Runs a looping, auto-scrolling banner built on a BannerViewPager2 inflated from a layout.
 * Padding pages at each end copy items from the opposite end, and the view jumps without animation
 * from those copies back to the real pages. Styled attributes set the layout, timing and indicator
 * drawables before inflation, and a DurationScroller installed by reflection sets how long each
 * page change takes. loopRunnable advances currentPosition every interval through taskHelper, and
 * touches pause and resume it. The pager callbacks keep currentPosition, the indicator images and
 * any outside listener in step, passing that listener real item indexes.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.rensavio.banner.loader.ImageLoaderInterface;
import com.rensavio.banner.view.BannerViewPager2;
import com.makx.liv.R;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.misadex.DurationScroller;
import com.misadex.BuglyHelper;
import com.misadex.ScheduleHandler;
import com.misadex.PagerListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LoveStoryBanner extends FrameLayout implements ViewPager.OnPageChangeListener {

    public Context context;

    public String logTag = "banner2";
    public ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Styles 1, 4 and 5 make onPageSelected swap indicator drawables; any other value leaves the
     * indicators unchanged.
     */
    public int indicatorStyle = 1;//显示样式
    /** 自动轮播的时间间隔  */
    public int interval = 2000;
    /** 手动滚动持续时长  */
    public int scrollDuration = 800;
    /** 自动轮播  */
    public boolean autoPlay = true;

    public int indicatorNormalRes = R.drawable.gray_radius;//未选中时颜色
    public int indicatorSelectedRes = R.drawable.white_radius;//选中时颜色

    /** 布局文件  */
    public int layoutRes = R.layout.banner;

    /**
     * Adapter position of the selected page, padding pages included; onPageSelected stores it and
     * loopRunnable advances it.
     */
    public int currentPosition;

    /**
     * Number of real items, which sit at adapter positions 2 to realCount + 1. toRealPosition and
     * the loop arithmetic divide by it, so it must be non-zero when they run.
     */
    public int realCount = 0;
    /**
     * Previously selected adapter position, used to set that page's indicator back to
     * indicatorNormalRes.
     */
    public int lastPosition = 1;

    public int indicatorGravity = 1;

    /**
     * Padded copy of the data filled by setImageList: realCount + 4 entries for two or more items,
     * three entries for one item.
     */
    public List<BlogTopEntity> blogTopList = new ArrayList<>();

    /**
     * 布局文件中的组件
     */
    public BannerViewPager2 viewPager;

    public DurationScroller scroller;

    public ScheduleHandler taskHelper = new ScheduleHandler();

    public List<ImageView> indicatorViews;

    public LoveStoryBanner(Context context) {
        this(context, null);
    }

    public LoveStoryBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every construction path stores the context and runs
     * initView.
     */
    public LoveStoryBanner(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new ArrayList<View>();
        this.context = context;
        new ArrayList<ImageView>();
        new ArrayList<String>();
        indicatorViews = new ArrayList<ImageView>();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        initView(context, attrs);
    }


    public LoveStoryBanner setImageLoader(ImageLoaderInterface imageLoader){
        return this;
    }

    public LoveStoryBanner setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public LoveStoryBanner setBannerListener(PagerListener pagerListener) {
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }


    /**
     * Builds blogTopList as two leading copies, the real items, then two trailing copies. For a,
     * b, c it yields b, c, a, b, c, a, b, so positions 2 to 4 are the real items and positions 1
     * and 5 repeat c and a. Indexes come from realCount, not imagesUrl.size(), so realCount must
     * already equal the list size.
     */
    private void setImageList(List<BlogTopEntity> imagesUrl) {

        if (imagesUrl == null || imagesUrl.size() <= 0) {
            Log.e(logTag, "The image data set is empty.");
            return;
        } else {
            blogTopList.clear();
        }

        //在list的前后插入新元素
        BlogTopEntity imgUrl = null;
        for (int i = 0; i <= realCount + 1; i++) {
            if (i == 0) {
                if (imagesUrl.size() > 0) {
                    imgUrl = imagesUrl.get(realCount - 1);
                }
            } else if (i == realCount + 1) {
                imgUrl = imagesUrl.get(0);
            } else {
                imgUrl = imagesUrl.get(i - 1);
            }
            blogTopList.add(imgUrl);
        }
        // With a single item the last item is reused, so no index below zero is read.
        if (realCount >= 2) {
            imgUrl = imagesUrl.get(realCount - 2);
        } else {
            imgUrl = imagesUrl.get(realCount - 1);
        }
        blogTopList.add(0, imgUrl);
        // With only one item no trailing copy is added, which leaves three entries.
        if (imagesUrl.size() > 1) {
            imgUrl = imagesUrl.get(1);
            blogTopList.add(imgUrl);
        }
    }

    /**
     * 拦截触摸事件
     * 1.按下
     * 停止自动轮播
     * ACTION_UP时会自动开始轮播
     * 2.其他ACTION_CANCEL和ACTION_OUTSIDE,也开始轮播
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches only pause or resume the loop; the event still goes to super afterwards, so the
        // pager can still be dragged.
        if(autoPlay) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 获取ViewPager
     */
    public BannerViewPager2 getViewPager() {
        return viewPager;
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null)
            return;
        // The numbers below are indexes into the library's Banner styleable. Each missing
        // attribute falls back to the value the field starts with, and recycle releases the array
        // once the values are copied.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.rensavio.banner.R.styleable.Banner);
        indicatorNormalRes = typedArray.getResourceId(26, R.drawable.gray_radius);
        indicatorSelectedRes = typedArray.getResourceId(27, R.drawable.white_radius);
        indicatorGravity = typedArray.getInt(25, indicatorGravity);
        interval = typedArray.getInt(24, 2000);
        scrollDuration = typedArray.getInt(32, 800);
        autoPlay = typedArray.getBoolean(31, true);
        layoutRes = typedArray.getResourceId(16, layoutRes);
        typedArray.recycle();
    }

    public final void initView(Context context, AttributeSet attrs) {
        // Attributes must be read first because layoutRes selects the layout to inflate and
        // scrollDuration is used by initScroller.
        initAttributes(context, attrs);
        // The layout is inflated without attaching it, so the pager can be found and configured
        // before addView attaches it at the end.
        View view = LayoutInflater.from(context).inflate(layoutRes, this,false);
        viewPager = (BannerViewPager2) view.findViewById(R.id.bannerViewPager);

        viewPager.setOffscreenPageLimit(10);
        // The banner listens to its own pager, and its callbacks perform the padding jumps and
        // indicator updates.
        viewPager.addOnPageChangeListener(this);

        // This call must come after the pager lookup, because the scroller is installed into
        // viewPager.
        initScroller();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        pageWidth = dm.widthPixels;
        // Adds 10% to the screen width and then 400 px, truncating the result: a 1080 px screen
        // gives 1188 + 400 = 1588.
        pageWidth = Float.valueOf((float) (pageWidth*1.1)).intValue()+400;

        Log.d(logTag, "根据比例 日常计算宽度:"+dm.widthPixels);

        Log.d(logTag, "根据比例 日常计算高度:"+pageWidth);

        addView(view);
    }

    public int pageWidth;

    /**
     * 控制滚动时长
     */
    public final void initScroller() {
        try {
            // Replaces ViewPager's private mScroller by reflection so page animations last
            // scrollDuration. If the field cannot be found or set, the error is logged and the
            // pager keeps its default scroller.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            scroller = new DurationScroller(viewPager.getContext());
            scroller.setDuration(scrollDuration);
            mField.set(viewPager, scroller);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    /**
     * 自动轮播任务
     */
    public final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (realCount > 1 && autoPlay) {
                    // Steps through 1 to realCount + 2 with wrap-around: with three items, 4
                    // becomes 5 and 5 becomes 1. Once the scroll settles, onPageScrollStateChanged
                    // moves off the padding page.
                    currentPosition = (currentPosition % (realCount + 2)) + 1;
                    Log.i("Dana", "curr:" + currentPosition + " count:" +realCount);
                    // On reaching position 2 the pager jumps there without animation and the task
                    // is posted again at once, so the next step animates to position 3 without
                    // waiting a full interval.
                    if (currentPosition == 2) {
                        setCurrentItem(currentPosition);
                        taskHelper.post(loopRunnable);
                    } else {
                        viewPager.setCurrentItem(currentPosition, true);
                        taskHelper.postDelayed(loopRunnable, interval);  //任务排队
                    }
                }
            } catch (Exception e) {
                // Errors are reported instead of thrown, and no further run is posted after a
                // failure, so the loop stops.
                BuglyHelper.reportException(logTag + " 异常：" + e.getLocalizedMessage());
            }

        }
    };

    /**
     * 开始轮播
     */
    public void startAutoPlay(){
        // Clears any queued run first, so repeated touches or calls leave a single pending loop
        // step.
        taskHelper.removeCallbacks(loopRunnable);
        taskHelper.postDelayed(loopRunnable, interval);
    }

    /**
     * 结束轮播
     */
    public void  stopAutoPlay(){
        taskHelper.removeCallbacks(loopRunnable);
    }


    /**
     * 转换 position,防止越界
     */
    public int toRealPosition(int position) {

        // Maps an adapter position to a data index: position 2 gives index 0, and with three items
        // padding position 1 gives -1, which is shifted up to 2.
        int realPosition = (position-2) % realCount;


        if (realPosition < 0)
            realPosition += realCount;

        return realPosition;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener!=null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
        // 停在首尾的占位页时，无动画跳到对应的页
        switch (state) {
            // With three items, settling on position 1 jumps to 4, and settling on position 5
            // jumps to 2.
            case ViewPager.SCROLL_STATE_IDLE:
                if (currentPosition == 1) {
                    setCurrentItem(realCount + 1);
                } else if (currentPosition == (realCount + 2)) {
                    setCurrentItem(2);
                }
                break;
            // Repeating the jumps when a drag starts means a drag never begins from a padding
            // page.
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (currentPosition == (realCount + 2)) {
                    setCurrentItem(2);
                } else if (currentPosition == 1) {
                    setCurrentItem(realCount + 1);
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(toRealPosition(position));
        }
        // The indicator index is (position - 1 + realCount) % realCount; for example, with three
        // items, position 4 gives index 0.
        if (indicatorStyle == 1 || indicatorStyle == 4 || indicatorStyle == 5) {
            //恢复之前的position
            indicatorViews.get((lastPosition - 1 + realCount) % realCount).setImageResource(indicatorNormalRes);
            //设置现在的position
            indicatorViews.get((position - 1 + realCount) % realCount).setImageResource(indicatorSelectedRes);
            lastPosition = position;
        }
        if (position == 0) {
        } else if (position == realCount + 1) {
            position = realCount;
        }
    }

    /**
     * 设置viewPager的当前项
     */
    private void setCurrentItem(int i) {
        // The jump has no animation, so switching between a padding page and its real page is not
        // seen.
        viewPager.setCurrentItem(i, false);
    }

}
