/*
 * Shows a vertical list of video rows and plays one video at a time, using a single AliListPlayer,
 * in the row nearest the list's vertical center. onCreate registers each URL with the player under
 * its list index as id, then builds the adapter over the same list. The scroll listener records
 * the visible range while scrolling. When scrolling goes idle, selectCenterItem picks the row
 * closest to the center and switches playback. A switch first calls stopAndDetach. Then playItem
 * moves the one shared player container into the chosen row and moves the list player to that
 * entry. currentPosition and playingPosition hold the last chosen row and the row left at the last
 * switch, with -1 meaning none.
 */
package com.rensavio.media.activity;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.media.R;
import com.rensavio.media.widget.AliyunVideoListPlayerView;
import com.aliyun.player.AliListPlayer;
import com.misadex.AppEnv;
import com.misadex.AppLog;
import com.misadex.ImageLoaderManager;
import com.misadex.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class PlayerListVideoActivity extends BaseMediaActivity {
    /**
     * A video's index here must equal its adapter position and the id given to addUrl, because
     * playItem uses one number for all three.
     */
    public List<VideoInfo> videoList = new ArrayList<>();
    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * The visible range is updated only in onScrolled, so all three stay 0 until the first scroll
     * event.
     */
    public int firstVisibleItem;
    public int lastVisibleItem;
    /**
     * This is last minus first, one less than the number of visible rows; selectCenterItem loops
     * with <= to cover them all.
     */
    public int visibleCount;
    public RecyclerView.RecycledViewPool recycledViewPager;
    public Context context;
    public View playerContainer;
    public int currentPosition = -1;
    public boolean scrolling = false;
    /**
     * getStringExtra returns null when the intent has no "cacheDir", which then reaches the
     * adapter.
     */
    public String cacheDir = "";
    public AliListPlayer player;
    public AliyunVideoListPlayerView videoListPlayerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list_video);
        this.context = this;
        ImageLoaderManager.getInstance().init(this, 0);
        recyclerView = findViewById(R.id.recyclerView);
        cacheDir = getIntent().getStringExtra("cacheDir");
        videoListPlayerView = new AliyunVideoListPlayerView(this);
        // the list player and the view it renders into are the player view's; its rendering
        // callback hides the cover of the row it plays
        player = AliyunVideoListPlayerView.getPlayer(videoListPlayerView);
        // layoutView is the single view that playItem moves between rows and stopAndDetach
        // removes.
        playerContainer = videoListPlayerView.layoutView;
        videoListPlayerView.recyclerView = recyclerView;
        VideoInfo videoInfo1 = new VideoInfo();
        videoInfo1.url = "http://img.media.example/blog/202004/11/16/888416515caaf5844d85a2027591ee76.mp4";
        videoInfo1.coverUrl = "http://img.media.example/blog/202004/11/16/fb835b9843d1b48637267ce9baceecb9.mp4.jpg.thumb.jpg";
        videoList.add(videoInfo1);
        // Each video is registered with the list player using its URL as the source and its list
        // position as the unique id, so moveTo can later select it by position.
        player.addUrl(videoInfo1.url, String.valueOf(videoList.size() - 1));

        VideoInfo videoInfo11 = new VideoInfo();
        videoInfo11.url = "http://img.media.example/blog/202004/11/16/c807cab88e48b5421cdd939f5454552c.mp4";
        videoInfo11.coverUrl = "http://img.media.example/blog/202004/11/16/c807cab88e48b5421cdd939f5454552c.mp4.jpg";
        videoList.add(videoInfo11);
        player.addUrl(videoInfo11.url, String.valueOf(videoList.size() - 1));

        VideoInfo videoInfo2 = new VideoInfo();
        videoInfo2.url = "http://img.media.example/blog/202004/11/16/fb835b9843d1b48637267ce9baceecb9.mp4";
        videoInfo2.coverUrl = "http://img.media.example/blog/202004/11/16/4f0e24dd34f0923259a269c0acf6352e.mp4.jpg.thumb.jpg";
        videoList.add(videoInfo2);
        player.addUrl(videoInfo2.url, String.valueOf(videoList.size() - 1));

        VideoInfo videoInfo3 = new VideoInfo();
        videoInfo3.url = "http://img.media.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4";
        videoInfo3.coverUrl = "http://img.media.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4.jpg.thumb.jpg";
        videoList.add(videoInfo3);
        player.addUrl(videoInfo3.url, String.valueOf(videoList.size() - 1));

        // Videos 3 to 6 share one URL but are registered under distinct ids, so they are separate
        // entries in the player.
        VideoInfo videoInfo4 = new VideoInfo();
        videoInfo4.url = "http://img.media.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4";
        videoInfo4.coverUrl = "http://img.media.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4.jpg.thumb.jpg";
        videoList.add(videoInfo4);
        player.addUrl(videoInfo4.url, String.valueOf(videoList.size() - 1));

        VideoInfo videoInfo5 = new VideoInfo();
        videoInfo5.url = "http://img.media.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4";
        videoInfo5.coverUrl = "http://img.media.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4.jpg.thumb.jpg";
        videoList.add(videoInfo5);
        player.addUrl(videoInfo5.url, String.valueOf(videoList.size() - 1));

        VideoInfo videoInfo6 = new VideoInfo();
        videoInfo6.url = "http://img.media.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4";
        videoInfo6.coverUrl = "http://img.media.example/blog/202004/11/16/7b8d19f64ffd68cfc0910c91fb6d6eb1.mp4.jpg.thumb.jpg";
        videoList.add(videoInfo6);
        player.addUrl(videoInfo6.url, String.valueOf(videoList.size() - 1));

        adapter = new VideoListAdapter(videoList, this, cacheDir);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // One shared pool holding up to 50 recycled views of type 0, the only view type the
        // adapter produces.
        recycledViewPager = new RecyclerView.RecycledViewPool();
        recycledViewPager.setMaxRecycledViews(0, 50);
        recyclerView.setRecycledViewPool(recycledViewPager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !scrolling) {
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                        isAtBottom(recyclerView);
                    }
                    // Runs on every idle state whether or not the list is at the bottom.
                    selectCenterItem(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                visibleCount = lastVisibleItem - firstVisibleItem;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops playback and detaches the container; the player itself is released in
        // onDetachedFromWindow.
        stopAndDetach();
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            player.release();
        }
        if (recycledViewPager != null) {
            recycledViewPager.clear();
            recycledViewPager = null;
        }
    }

    /**
     * True when the visible extent plus the scroll offset reaches the total range, e.g. extent
     * 1000 + offset 2000 >= range 3000. A null list gives false.
     */
    public static boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    // Plays the visible item whose player view lies closest to the vertical center of the list.
    public final void selectCenterItem(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        AppLog.debugTag("PlayerListVideoActivity", "可见visibleCount:" + visibleCount);
        AppLog.debugTag("PlayerListVideoActivity", "firstVisibleItem:" + firstVisibleItem);
        AppLog.debugTag("PlayerListVideoActivity", "lastVisibleItem:" + lastVisibleItem);
        int viewHeight = this.recyclerView.computeVerticalScrollExtent();
        AppLog.debugTag("PlayerListVideoActivity", "viewHeight:" + viewHeight);
        AppLog.debugTag("PlayerListVideoActivity", "50():" + getStatusBarHeight());
        AppLog.debugTag("PlayerListVideoActivity", "getActionBar():" + dpToPx(50));
        AppLog.debugTag("PlayerListVideoActivity", "screenHeight():" + getScreenHeight(this));
        AppLog.debugTag("PlayerListVideoActivity", "total:" + (getStatusBarHeight() + viewHeight + dpToPx(50)));
        // Screen y of the list's middle, assuming the list starts below the status bar and a 50dp
        // bar. E.g. extent 1600, status bar 72px and 50dp = 150px at density 3 give 800 + 72 + 150
        // = 1022.
        int centerY = viewHeight / 2 + getStatusBarHeight() + dpToPx(50);
        AppLog.debugTag("PlayerListVideoActivity", "centerY:" + centerY);
        // 1000px acts as a cutoff: a row whose center is 1000px or more from centerY is never
        // chosen. If no row qualifies, prePosition stays -1, and playItem later ignores it after
        // stopAndDetach has already stopped playback.
        int distanceMin = 1000;
        int prePosition = -1;
        // Child i of the layout manager is taken to be adapter position firstVisibleItem + i.
        for (int i = 0; i <= visibleCount; i++) {
            AppLog.debugTag("PlayerListVideoActivity", "i=" + i);
            if (layoutManager != null && layoutManager.getChildAt(i) != null) {
                FrameLayout frameLayout = null;
                // Children without a player container are skipped; those that have one must also
                // contain the textView, which is read for logging.
                if (layoutManager.getChildAt(i).findViewById(R.id.player_view) != null) {
                    frameLayout = layoutManager.getChildAt(i).findViewById(R.id.player_view);
                    TextView textView = (TextView) layoutManager.getChildAt(i).findViewById(R.id.textView);
                    AppLog.debugTag("PlayerListVideoActivity", "position: 内容" + textView.getText().toString());
                } else {
                    continue;
                }
                Rect rect = new Rect();
                frameLayout.getLocalVisibleRect(rect);
                int height = frameLayout.getHeight();
                AppLog.debugTag("PlayerListVideoActivity", "height:" + rect.height());
                AppLog.debugTag("PlayerListVideoActivity", "TOP" + rect.top + ",bottom:" + rect.bottom);
                int[] location = new int[2];
                frameLayout.getLocationOnScreen(location);
                AppLog.debugTag("PlayerListVideoActivity", "frameLayout.getLayoutParams().height:" + frameLayout.getLayoutParams().height);
                // The row's center is its on-screen top plus half of its declared layout height,
                // not its measured height. E.g. top 700 with height 600 gives 1000, which is 22px
                // from a centerY of 1022.
                int position = location[1] + (frameLayout.getLayoutParams().height / 2);

                int distance = 0;
                if (position >= centerY) {
                    distance = position - centerY;
                } else {
                    distance = centerY - position;
                }
                // A strict comparison, so on a tie the earlier row is kept.
                if (distanceMin > distance) {
                    prePosition = firstVisibleItem + i;
                    distanceMin = distance;
                }
                int top = rect.top;
            }
        }
        // Re-selecting the current row returns early and leaves playback running, unless
        // playingPosition equals it too. E.g. the first idle picks 0 and plays it, with
        // playingPosition -1. A later idle that picks 0 again returns here. With nothing ever
        // found, all three values are -1, so the code falls through and playItem(-1) does nothing.
        if (currentPosition == prePosition) {
            if (playingPosition != prePosition) {
                return;
            }
        }
        AppLog.debugTag("PlayerListVideoActivity", "最后 prePosition:" + prePosition);
        // playingPosition becomes the row being left, so its cover and play icon can be shown
        // again below. The holder is null if that row has scrolled out of layout, and then nothing
        // is restored.
        playingPosition = currentPosition;
        stopAndDetach();
        VideoListAdapter.BaseHolder viewHolder = (VideoListAdapter.BaseHolder) (this.recyclerView.findViewHolderForLayoutPosition(playingPosition));
        if (viewHolder != null) {
            viewHolder.getCoverView().setVisibility(View.VISIBLE);
            if (viewHolder.getPlayIconView() != null) {
                viewHolder.getPlayIconView().setVisibility(View.VISIBLE);
            }
        }
        // playItem runs before currentPosition is updated, because it compares the new position
        // with the old one to choose next, previous or a direct move.
        playItem(prePosition);
        currentPosition = prePosition;
    }

    public int playingPosition = -1;

    public int getStatusBarHeight() {
        // Stays -1 when the platform has no status_bar_height dimension, which shifts centerY up
        // by one pixel more than the status bar offset.
        int result = -1;
        int resourceId = AppEnv.appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = AppEnv.appContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int dpToPx(int dp) {
        // Converts using the display density, e.g. 50dp at density 3.0 gives 150px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public int getScreenHeight(Context context) {
        Point realSize = getScreenSize(context);
        return realSize.y;
    }

    public ImageView playIconView;

    public Point getScreenSize(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point ret = new Point();
        display.getSize(ret);
        return ret;
    }

    public final void playItem(int position) {
        // Out-of-range positions, including -1 from selectCenterItem, are ignored.
        if (position < 0 || position >= videoList.size()) {
            return;
        }
        final VideoInfo videoInfo = videoList.get(position);
        // The row must currently be laid out, because its play icon is read and hidden right away.
        VideoListAdapter.BaseHolder viewHolder = (VideoListAdapter.BaseHolder) (recyclerView.findViewHolderForLayoutPosition(position));
        playIconView = viewHolder.getPlayIconView();
        playIconView.setVisibility(View.GONE);

        // A view can have only one parent, so the container is removed from its previous row
        // before addView; otherwise addView throws IllegalStateException.
        ViewParent parent = playerContainer.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((ViewGroup) parent).removeView(playerContainer);
        }
        if (viewHolder != null) {
            // Inserted at index 0 so the row's other children, such as the cover, draw above the
            // video until they are hidden.
            viewHolder.getPlayerContainer().addView(playerContainer, 0);
        }
        videoListPlayerView.position = position;

        // Adjacent moves use next or previous; any other jump selects the video by the position it
        // was registered with.
        if (currentPosition >= 0 && (position - currentPosition) == 1) {
            player.moveToNext();
        } else if ((position - currentPosition) == -1) {
            player.moveToPrev();
        } else {
            player.moveTo(String.valueOf(position));
        }
    }

    /**
     * Undoes playItem: the container leaves its row, playback stops and the player's surface is
     * cleared. The next playItem re-adds the container.
     */
    public final void stopAndDetach() {
        ViewParent parent = playerContainer.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(playerContainer);
        }
        player.stop();
        player.setSurface(null);
    }

}
