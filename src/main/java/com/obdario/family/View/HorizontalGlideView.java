/*
 * Shows chat-room top messages in a horizontal pager with a row of page dots, and can page through
 * them by itself. initViews inflates the layout and attaches a TopMsgAdapter built on the fragment
 * manager of the hosting ChatRoomChatActivity. Auto-scroll works in two steps: a scheduler thread
 * runs AutoScrollTask, which increments currentPosition and posts an empty message. WeakHandler
 * then runs loopPage on the thread that built this view; loopPage wraps the index and moves the
 * pager. Callers fill the adapter, call refreshData to rebuild the dots, call setViewPagerScroll
 * to allow scrolling, and then call startAutoScroll.
 */
package com.obdario.family.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.makx.liv.R;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.family.adapter.TopMsgAdapter;
import com.obdario.find.view.NoScrollViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.DeviceUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HorizontalGlideView extends FrameLayout implements View.OnClickListener {
    public NoScrollViewPager viewPager;
    public TopMsgAdapter mTopMsgAdapter;
    public LinearLayout dotLayout;

    public ShowIcon showIcon;
    public Context context;
    public LayoutInflater inflater;

    /**
     * Gates startAutoScroll and the drag-state handling; setViewPagerScroll sets it and
     * stopAutoScroll clears it.
     */
    public boolean autoScrolling = false;
    /**
     * Pager height in pixels from the last updateViewPagerHeight call, 0 before any call.
     */
    public int vpHeight;

    /**
     * One indicator per message, built by createDots; the disabled dot marks the current page.
     */
    public View[] dots;
    /**
     * Replaced by a new scheduler on each successful startAutoScroll call.
     */
    public ScheduledExecutorService scrollScheduler;

    public HorizontalGlideView(Context context) {
        this(context, null);
    }


    public HorizontalGlideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGlideView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
        DisplayImageOptions options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(context, 10)))    // 绘制四边圆角
                .showImageOnLoading(R.drawable.ms_common_def_header_square) // resource or drawable
                .showImageOnFail(R.drawable.ms_common_def_header_square) // resource or drawable
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        DisplayImageOptions options2 = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
        initViews();
    }

    public final void initViews() {
        // Inflating with a null parent means the XML root's layout_* attributes are not applied;
        // addView gives it default FrameLayout params.
        View layout = inflater.inflate(R.layout.layout_horizontal_glide_view, null);
        addView(layout);
        viewPager = (NoScrollViewPager) layout.findViewById(R.id.vp_top_msg);
        // Searched from this view, so it finds the dot row inside the layout added just above.
        dotLayout = (LinearLayout) findViewById(R.id.ll_live_hot_ad_dot);
        // The context must be a ChatRoomChatActivity, otherwise this cast throws
        // ClassCastException.
        mTopMsgAdapter = new TopMsgAdapter(((ChatRoomChatActivity)(context)).getSupportFragmentManager(), new ArrayList<>());


        viewPager.setAdapter(mTopMsgAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the auto-scroll counter in step with manual swipes, so the next tick
                // advances from the page the user is on.
                currentPosition = position;
                selectDot(HorizontalGlideView.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Uses ViewPager scroll states: 0 is idle and restarts scrolling, 1 is dragging
                // and stops it. Because stopAutoScroll clears autoScrolling, the idle branch does
                // nothing after a drag until the flag is set again.
                if (autoScrolling) {
                    if (state == 0) {
                        startAutoScrollStatic(HorizontalGlideView.this);
                    } else if (state == 1) {
                        stopAutoScroll();
                    }
                }
            }
        });
    }

    /**
     * Disables dot i and enables every other dot; for example, with 3 dots and i = 1, dots 0 and 2
     * are enabled. It does nothing before createDots or for an index outside the array.
     */
    private void setCurrentDot(int i) {

        if (dots == null) {
            return;
        }

        if (i < 0 || i > dots.length - 1) {
            return;
        }

        dots[i].setEnabled(false);

        for (int j = 0; j < dots.length; j++) {
            if (j != i) {
                dots[j].setEnabled(true);
            }
        }
    }

    /**
     * Rebuilds one 5dp dot per message with the first dot disabled, and shows the row only for
     * more than one message. An empty list leaves no dots and hides the row.
     */
    public final void createDots() {


        // A null list returns early and leaves the previous dots in place.
        if(mTopMsgAdapter.getMessages() == null){
            return;
        }
        dotLayout.removeAllViews();
        dots = new View[mTopMsgAdapter.getMessages().size()];

        int DOT_SIZE = DeviceUtils2.dpToPx(context, 5);
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins are raw pixels, unlike the dp-based size.
            params.rightMargin = 6;
            params.leftMargin = 6;
            params.width = DOT_SIZE;
            params.height = DOT_SIZE;

            dots[i].setLayoutParams(params);

            dots[i].setBackgroundResource(R.drawable.chatroom_msg_top_dot);

            if (i == 0) {
                dots[i].setEnabled(false);
            } else {
                dots[i].setEnabled(true);
            }

            dotLayout.addView(dots[i]);
        }
        if(mTopMsgAdapter.getMessages().size() > 1){
            dotLayout.setVisibility(View.VISIBLE);
        }else {
            dotLayout.setVisibility(View.GONE);
        }
    }


    /**
     * A Handler made without a Looper uses the Looper of the constructing thread, so loopPage runs
     * there.
     */
    public Handler handler = new WeakHandler(this);
    public int currentPosition = 1;

    public void refreshData() {
        mTopMsgAdapter.notifyDataSetChanged();
        createDots();
    }

    /**
     * Uses 69dp for fewer than 2 messages and 87dp otherwise, with full width. Nothing changes
     * while viewPager or context is null.
     */
    public void updateViewPagerHeight(int msgSize) {
        if(viewPager != null && context != null){
            vpHeight = msgSize < 2 ? DeviceUtils2.dpToPx(context, 69) : DeviceUtils2.dpToPx(context, 87);
            viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, vpHeight));
        }
    }

    /**
     * Holds the view only weakly, so queued messages do not by themselves keep it reachable; every
     * message triggers loopPage.
     */
    public static class WeakHandler extends Handler {
        public final WeakReference<HorizontalGlideView> viewRef;

        public WeakHandler(HorizontalGlideView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef == null) {
                return;
            }
            loopPageStatic(viewRef.get());
        }
    }

    public static void selectDot(HorizontalGlideView view, int position) {
        view.setCurrentDot(position);
    }

    public static void startAutoScrollStatic(HorizontalGlideView view) {
        view.startAutoScroll();
    }

    public static void loopPageStatic(HorizontalGlideView view) {
        view.loopPage();
    }

    /**
     * Wraps the counter at both ends. With 3 messages, a tick from page 3 gives 4, which equals
     * size + 1, so the pager jumps to 0; a counter of 0 jumps to 3.
     */
    public final void loopPage() {
        // 循环滚动：到达首尾时跳到另一端
        if (currentPosition == 0) {
            currentPosition = mTopMsgAdapter.getMessages().size();

        } else if (currentPosition == mTopMsgAdapter.getMessages().size()+ 1) {
            currentPosition = 0;
        }

        // The jump happens without animation, and it fires onPageSelected, which writes the
        // position back and moves the dot.
        viewPager.setCurrentItem(currentPosition, false);

    }

    /**
     * Starts only with more than one message and autoScrolling set. The first tick comes after 2
     * seconds and then every 3 seconds.
     */
    public final void startAutoScroll() {
        if (mTopMsgAdapter.getMessages() != null && mTopMsgAdapter.getMessages().size() > 1 && autoScrolling) {
            scrollScheduler = Executors.newSingleThreadScheduledExecutor();
            scrollScheduler.scheduleAtFixedRate(new AutoScrollTask(), 2, 3, TimeUnit.SECONDS);
        }
    }

    /**
     * Acts only while autoScrolling is true; shutdownNow cancels the periodic task, and
     * startAutoScroll stays inert until the flag is set again.
     */
    public void stopAutoScroll() {
        if (autoScrolling){
            autoScrolling = false;
            if(scrollScheduler != null){
                scrollScheduler.shutdownNow();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 自动执行任务
     */
    public class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            // The lock is on the class object, so it is shared by every instance of this view.
            synchronized (HorizontalGlideView.class) {
                currentPosition++;
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    public void setSendBean(SendBean sendBean) {
        mTopMsgAdapter.setSendBean(sendBean);
    }

    public void setShowIcon(ShowIcon mShowIcon) {
        this.showIcon = mShowIcon;
        mTopMsgAdapter.setShowIcon(mShowIcon);
    }

    public ShowIcon getShowIcon() {
        return showIcon;
    }

    public int getVpHeight() {
        return vpHeight;
    }

    /**
     * Allows swiping and auto-scroll only for more than one message; it does not start the
     * scheduler.
     */
    public void setViewPagerScroll(int messageSize) {
        if(viewPager != null){
            autoScrolling = messageSize > 1;
            viewPager.setNoScroll(!autoScrolling);
        }
    }

    public void setmChatRoomMembersAddMap(HashMap<String, ChatRoomMember> mChatRoomMembers) {
        mTopMsgAdapter.setChatRoomMembers(mChatRoomMembers);
    }

    public TopMsgAdapter getmTopMsgAdapter() {
        return mTopMsgAdapter;
    }

    /**
     * Only replaces the field: the pager keeps the adapter given in initViews, while the dot and
     * loop code read from this one.
     */
    public void setmTopMsgAdapter(TopMsgAdapter mTopMsgAdapter) {
        this.mTopMsgAdapter = mTopMsgAdapter;
    }
}
