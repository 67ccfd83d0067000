/*
 * Runs a full-screen preview of picked local media as a horizontal pager. One shared list player
 * draws into one TextureView, and that view is moved into whichever page is current. onCreate
 * reads the lists and flags from the intent, builds the thumbnail strip, pager and player, and
 * then jumps to the start page. Each scroll recomputes currentIndex, refreshes the selection badge
 * and swaps playback. The check button adds or removes the current item in selectedMedia and
 * renumbers it, posting bus events along the way. The done button checks the minimum count and
 * passes selectedMedia to onResult.
 */
package com.obdario.common.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.media.widget.videolist.VideoQuality;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.adapter.binder.PicSelectBinder;
import com.luck.picture.lib.anim.OptAnimationLoader;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.VideoConfig;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.tools.DebugUtil;
import com.luck.picture.lib.tools.PictureUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.VoiceUtils;
import com.makx.liv.R;
import com.obdario.common.view.binder.VideoPlayBinder;
import com.obdario.control.init.ApplicationBase;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropMulti;
import com.yalantis.ucrop.model.CutInfo;
import com.misadex.ToastUtil2;
import com.misadex.AppLog;
import com.misadex.TypeMarker2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ItemBinder;
import com.misadex.AccostRepository;
import com.misadex.FloatLiveManager;
import com.misadex.StatusBarUtils;
import com.misadex.FileCacheManager;
import com.misadex.StringUtils2;
import com.misadex.ListUtil2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import com.misadex.CommonUtils;

/**
 * Reachable by router path. The class is its own click listener and its own listener for the
 * badge's check animation, whose end posts the selection update.
 */
@TypeMarker2
@Route(path = "/app/PlaySelectVideoActivity")
public class PlaySelectVideoActivity extends PictureBaseActivity implements View.OnClickListener, Animation.AnimationListener {

    public RecyclerView videoRecycler;
    public RecyclerView thumbRecycler;
    public TextView tipText;
    public ImageView checkIcon;
    /**
     * Fades the title bar, thumbnail container and status bar from 1 to 0 and then sets them to
     * GONE; it is configured only by initAlphaDown, which runs in commTitle mode.
     */
    public ValueAnimator alphaDownAnimator = new ValueAnimator();
    public ValueAnimator alphaUpAnimator = new ValueAnimator();
    public LinearLayout commContainer;
    public View titleBar;
    public View statusBarView;
    public View commLayout;
    public PicSelectBinder picSelectBinder;
    public LinearLayoutManager thumbLayoutManager;
    /**
     * Single inflated view holding the TextureView; playVideoInHolder detaches it from its
     * previous page and inserts it into the current page's item layout.
     */
    public View playerView;
    /**
     * One list player shared by every page; it is null before initPlayer and after releasePlayer.
     */
    public AliListPlayer player;
    public LinearLayoutManager videoLayoutManager;
    /**
     * Media that was first visible the last time a page was fully visible; switchVideoIfNeeded
     * compares its path with the new page to decide whether to stop playback.
     */
    public LocalMedia currentMedia;
    /**
     * Adapter position recorded together with currentMedia; it starts at 0 (the int default), not
     * NO_POSITION.
     */
    public int firstVisiblePosition;

    public VideoConfig videoConfig;
    /**
     * Taken from the "bottom_select_preview" extra; when true the thumbnail strip lists all of
     * previewMedia and marks the selected ones, otherwise it lists only selectedMedia.
     */
    public boolean bottomSelectPreview = false;
    /**
     * Taken from the "camera_review" extra; hides the check button and the thumbnail strip and
     * forces the send button into its enabled look.
     */
    public boolean cameraReview = false;
    public View checkRowLayout;

    /**
     * State of the separate checkbox icon, toggled by the ll_rl_check row and seeded from
     * "bottom_check_preview"; it is passed to PictureUtils.showToast on done.
     */
    public boolean checked = false;
    public LinearLayout checkBtnLayout;
    public Surface surface;
    public Handler handler;
    /**
     * Half of this width is the dx threshold in updateCheckForPosition.
     */
    public int screenWidth;
    /**
     * Played on the badge when an item is checked and on the counter when a pick is added; its end
     * calls updateSelector(animateChange).
     */
    public Animation checkAnimation;

    public TextView checkNumText;
    public TextView titleText;
    public TextView doneText;

    public LinearLayout okLayout;
    public TextView okText;
    public TextView imgNumText;
    /**
     * getPosition() of the current page's media, sent with the 2774 event by updateSelector.
     */
    public int mediaPosition;

    public MultiTypeAdapter thumbAdapter = new MultiTypeAdapter();
    public MultiTypeAdapter videoAdapter = new MultiTypeAdapter();
    /**
     * Adapter position treated as current. It stays -1 only until initView reads the "position"
     * extra, which defaults to 0.
     */
    public int currentIndex = -1;
    /**
     * Backing list of the pager, and also of the thumbnails in bottomSelectPreview mode. The
     * adapters hold this reference, so it must be replaced in initView before initComm binds it.
     */
    public List<LocalMedia> previewMedia = new ArrayList<>();
    /**
     * The user's picks in pick order, with each getNum() being its 1-based rank; the thumbnail
     * adapter may share this reference, so adds and removes show up there.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * The last isAddSelect value; it decides whether the counter animates and whether
     * updateSelector posts the 2774 event.
     */
    public boolean animateChange;

    /**
     * Called before every start and every prepare, so mute rules apply each time playback begins.
     * Either interception check mutes the player; otherwise it plays at full volume.
     */
    public void updateVolume() {
        if (player == null) {
            return;
        }
        if (CommonUtils.checkInterceptCall("0")){
            player.setVolume(0f);
        } else if (FloatLiveManager.getInstance().isActiveRoomBlocked()){
            player.setVolume(0f);
        }else {
            player.setVolume(1f);
        }
    }

    /**
     * Gets the result from paths. For example, with "a.mp4" last and "b.mp4" now, the player is
     * stopped and the player view moves to b's holder and prepares there. With the same path, the
     * same holder is prepared again. When the new page's path is blank, any stop still happens but
     * nothing new is prepared.
     */
    public final void switchVideoIfNeeded(RecyclerView recyclerView, int index, LocalMedia lastMedia, int lastIndex) {
        LocalMedia currentMedia = previewMedia.get(index);
        if (currentMedia == null) {
            return;
        }
        if (!StringUtils2.isBlank(lastMedia.getPath()) && !lastMedia.getPath().equals(currentMedia.getPath())) {
            stopPlayer();
        }
        //视频
        if (!StringUtils2.isBlank(currentMedia.getPath())) {
            if (StringUtils2.isBlank(lastMedia.getPath()) || !lastMedia.getPath().equals(currentMedia.getPath())) {
                if (!StringUtils2.isBlank(previewMedia.get(lastIndex).getPath())) { //如果上一个是视频
                    stopPlayer();
                }
                // findViewHolderForAdapterPosition returns null for a position that is not laid
                // out, so the instanceof test fails and nothing is prepared.
                if (recyclerView.findViewHolderForAdapterPosition(index) instanceof VideoPlayBinder.ViewHolder)
                    playVideoInHolder((VideoPlayBinder.ViewHolder) recyclerView.findViewHolderForAdapterPosition(index), index);
            } else {
                if (recyclerView.findViewHolderForAdapterPosition(index) instanceof VideoPlayBinder.ViewHolder)
                    playVideoInHolder((VideoPlayBinder.ViewHolder) recyclerView.findViewHolderForAdapterPosition(index), index);
            }
        }
    }

    /**
     * Returns null when currentIndex is -1 or past the end, for example while previewMedia is
     * empty; the player callbacks rely on this to skip work.
     */
    @Nullable
    public final LocalMedia getCurrentPreviewMedia() {
        if (currentIndex < 0 || currentIndex >= previewMedia.size()) {
            return null;
        }
        return previewMedia.get(currentIndex);
    }

    /**
     * Builds the player view and the player and wires every callback. autoplay is off, so prepare
     * only loads and shows the first frame; start comes from a tap routed through the video
     * binder's click listener. Must run before any playVideoInHolder or stopPlayer that is
     * expected to act.
     */
    public final void initPlayer() {
        //创建播放视图
        playerView = View.inflate(this, R.layout.layout_player_view, null);
        TextureView textureView = playerView.findViewById(R.id.video_textureview);
        //监听surface变化
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // The surface exists only while the TextureView is attached to a window. It is
                // handed to the player and redrawn so a paused frame reappears after the view is
                // re-parented.
                surface = new Surface(surfaceTexture);
                if (player != null) {
                    player.setSurface(surface);
                    player.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (player != null) {
                    player.setSurface(null);
                }
                // Returning true lets the TextureView release its SurfaceTexture itself; the
                // player has already been detached from it on the line above.
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

        //创建播放器
        player = AliPlayerFactory.createAliListPlayer(getApplicationContext());
        PlayerConfig config = player.getConfig();
        //清空画面
        config.mClearFrameWhenStop = true;
        player.setConfig(config);
        //循环播放
        player.setLoop(false);
        //自动播放
        player.setAutoPlay(false);
        //设置音量
        player.setVolume(1.0f);

        // Disk cache for streamed data: enabled, at most 1000 seconds per item and 2048 MB
        // overall, stored in the daily cache directory.
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.mEnable = true;
        cacheConfig.mMaxDurationS = 1000;
        cacheConfig.mDir = FileCacheManager.getInstance().getDailyDirectory();
        cacheConfig.mMaxSizeMB = 2048;
        player.setCacheConfig(cacheConfig);
        //网络加载回调
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {

            }

            @Override
            public void onLoadingEnd() {

            }
        });
        // Overlay updates apply only while the current page has a non-blank path and its holder is
        // laid out; the bus event is still posted whenever that path check passes.
        player.setOnStateChangedListener(newState -> {
            // 4 and 5: paused or stopped; 3: started
            if (4 == newState || 5 == newState) {
                if (getCurrentPreviewMedia() == null || StringUtils2.isBlank(getCurrentPreviewMedia().getPath())) {
                    return;
                }
                if (videoRecycler.findViewHolderForAdapterPosition(currentIndex) instanceof VideoPlayBinder.ViewHolder) {
                    VideoPlayBinder.ViewHolder viewHolder = (VideoPlayBinder.ViewHolder) videoRecycler.findViewHolderForAdapterPosition(currentIndex);
                    if (viewHolder != null) {
                        if (viewHolder.pauseView != null) {
                            viewHolder.pauseView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                RxBus.getDefault().post(new EventEntity(2773));
            } else if (3 == newState) {
                if (getCurrentPreviewMedia() == null || StringUtils2.isBlank(getCurrentPreviewMedia().getPath())) {
                    return;
                }
                if (videoRecycler.findViewHolderForAdapterPosition(currentIndex) instanceof VideoPlayBinder.ViewHolder) {
                    VideoPlayBinder.ViewHolder viewHolder = (VideoPlayBinder.ViewHolder) videoRecycler.findViewHolderForAdapterPosition(currentIndex);
                    if (viewHolder != null) {
                        if (viewHolder.coverView != null) {
                            viewHolder.coverView.setVisibility(View.GONE);
                        }
                        if (viewHolder.pauseView != null) {
                            viewHolder.pauseView.setVisibility(View.GONE);
                        }
                        AppLog.logDetail(TAG, "阿里", "封面隐藏");
                    }
                }
                RxBus.getDefault().post(new EventEntity(2775));
            }
        });
        player.setOnInfoListener(infoBean -> {
            if (InfoCode.CacheSuccess == infoBean.getCode()) {
            } else if (InfoCode.CacheError == infoBean.getCode()) {
            }
        });
        player.setOnErrorListener(errorInfo -> {

        });
        player.setOnRenderingStartListener(() -> {

        });
        // Chooses the scale mode from the first track whose definition equals VideoQuality.PLAY.
        // For example, 720x1280 gives 0.5625, below 0.6, so it fills; 1280x720 gives 1.78, so it
        // fits. A zero height makes the float ratio Infinity or NaN, which fails the test and
        // fits. With no matching track, the mode is left as it was.
        player.setOnPreparedListener(() -> {
            for (TrackInfo info : player.getMediaInfo().getTrackInfos()) {
                if (info.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
                    if ((float) info.getVideoWidth() / info.getVideoHeight() < 0.6f) {
                        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                    } else {
                        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                    }
                    break;
                }
            }
            // After prepare, the cover and pause overlays are shown again, so the page waits for a
            // tap with its cover in place.
            if (getCurrentPreviewMedia() != null && !StringUtils2.isBlank(getCurrentPreviewMedia().getPath())) {
                if (videoRecycler.findViewHolderForAdapterPosition(currentIndex) instanceof VideoPlayBinder.ViewHolder) {
                    VideoPlayBinder.ViewHolder viewHolder = (VideoPlayBinder.ViewHolder) videoRecycler.findViewHolderForAdapterPosition(currentIndex);
                    if (viewHolder != null) {
                        if (viewHolder.coverView != null) {
                            viewHolder.coverView.setVisibility(View.VISIBLE);
                        }
                        if (viewHolder.pauseView != null) {
                            viewHolder.pauseView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Seeks to the start and redraws so the first frame is rendered under the overlays
            // even though playback has not started.
            player.seekTo(0, IPlayer.SeekMode.Accurate);
            player.redraw();
        });
        // Since looping is off, completion restores the overlays and prepares the current item
        // again, so the next tap replays it from the start.
        player.setOnCompletionListener(() -> {
            if (videoRecycler.findViewHolderForAdapterPosition(currentIndex) instanceof VideoPlayBinder.ViewHolder) {
                VideoPlayBinder.ViewHolder viewHolder = (VideoPlayBinder.ViewHolder) videoRecycler.findViewHolderForAdapterPosition(currentIndex);
                if (viewHolder != null) {
                    if (viewHolder.coverView != null) {
                        viewHolder.coverView.setVisibility(View.VISIBLE);
                    }
                    if (viewHolder.pauseView != null) {
                        viewHolder.pauseView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // If the current page is not laid out, the cast of null passes null and
            // playVideoInHolder returns after registering the URL.
            playVideoInHolder((VideoPlayBinder.ViewHolder) videoRecycler.findViewHolderForAdapterPosition(currentIndex), currentIndex);
            RxBus.getDefault().post(new EventEntity(2773));
        });
    }

    /**
     * The pager shows one page per fling through PagerSnapHelper and prefetches three items. It
     * shares previewMedia with the adapter, so onCreate must call initView first; the scroll
     * listener drives the current index, badge and playback.
     */
    public final void initVideoList() {
        videoLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(videoRecycler);
        videoLayoutManager.setInitialPrefetchItemCount(3);
        videoRecycler.setLayoutManager(videoLayoutManager);
        videoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // First visible means partially visible counts. While dragging from page 2 to page
                // 3, currentIndex stays 2 until page 2 leaves the screen.
                currentIndex = videoLayoutManager.findFirstVisibleItemPosition();
                updateCheckForPosition(currentIndex, dx);
                // Playback switches and currentMedia is recorded only once some page is fully
                // visible, not on every intermediate frame of a swipe.
                if (videoLayoutManager.findFirstCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION) {
                    // On the first settled scroll currentMedia is still null, so the current page
                    // is prepared directly without the path comparison.
                    if (currentMedia != null && firstVisiblePosition != RecyclerView.NO_POSITION) {
                        switchVideoIfNeeded(recyclerView, currentIndex, currentMedia, firstVisiblePosition);
                    } else {
                        if (getCurrentPreviewMedia() != null && !StringUtils2.isBlank(getCurrentPreviewMedia().getPath())) {
                            if (recyclerView.findViewHolderForAdapterPosition(currentIndex) instanceof VideoPlayBinder.ViewHolder)
                                playVideoInHolder((VideoPlayBinder.ViewHolder) recyclerView.findViewHolderForAdapterPosition(currentIndex), currentIndex);
                        }
                    }
                    firstVisiblePosition = videoLayoutManager.findFirstVisibleItemPosition();
                    currentMedia = previewMedia.get(videoLayoutManager.findFirstVisibleItemPosition());
                }
                // Title is one-based; currentIndex 2 of 5 items shows "3/5".
                titleText.setText((currentIndex + 1) + "/" + previewMedia.size());
                LocalMedia media = previewMedia.get(currentIndex);
                mediaPosition = media.getPosition();
                // With previewEggs off, the badge and checked state follow the page now under the
                // finger.
                if (!config.previewEggs) {
                    if (config.checkNumMode) {
                        checkNumText.setText("" + media.getNum());
                        notifyCheckChanged(media);
                    }
                    onImageChecked(currentIndex);
                }
            }
        });
        snapHelper.findSnapView(videoLayoutManager);
        // Returns child views to the pool when the RecyclerView detaches, so they are not kept for
        // reuse by that same layout.
        videoLayoutManager.setRecycleChildrenOnDetach(true);
        ItemBinder videoPlayBinder = new VideoPlayBinder();
        // The video binder reports a Boolean: true starts playback after re-checking the mute
        // rules, false pauses.
        videoPlayBinder.setOnItemClickListener(((view, data2) -> {
            if (data2 instanceof Boolean) {
                if ((boolean) data2) {
                    updateVolume();
                    player.start();
                } else {
                    player.pause();
                }
            }
        }));
        videoAdapter.register(LocalMedia.class, videoPlayBinder);
        videoAdapter.setItems(previewMedia);
        videoRecycler.setAdapter(videoAdapter);
    }

    /**
     * Chooses which page the badge describes. dx is this callback's scroll delta, not the total
     * offset. For example, with a width of 1080 the threshold is 540, so a delta under 540 px uses
     * the page at position, and a larger one uses the next page.
     */
    @SuppressLint("SetTextI18n")
    public final void updateCheckForPosition(int position, int dx) {
        if (previewMedia.size() > 0) {
            if (dx < screenWidth / 2) {
                LocalMedia media = previewMedia.get(position);
                checkNumText.setSelected(isSelected(media));

                if (config.checkNumMode) {
                    int num = media.getNum();
                    checkNumText.setText("" + num);
                    notifyCheckChanged(media);
                    onImageChecked(position);
                }
            } else {
                LocalMedia media = previewMedia.get(position + 1);
                checkNumText.setSelected(isSelected(media));
                if (config.checkNumMode) {
                    int num = media.getNum();
                    checkNumText.setText("" + num);
                    notifyCheckChanged(media);
                    onImageChecked(position + 1);
                }
            }

        }
    }

    /**
     * Sets the send button from the selection count. Zero or less gives the plain label in
     * translucent white on the unchecked background; otherwise the count is formatted into the
     * label. cameraReview overrides both with the enabled look. The trailing setIvCheck refreshes
     * the checkbox icon and the thumbnail strip.
     */
    @SuppressLint("StringFormatMatches")
    public final void bntColor(int numSize) {
        if (numSize <= 0) {
            doneText.setText("发送");
            doneText.setTextColor(Color.parseColor("#33FFFFFF"));
            doneText.setBackgroundResource(R.drawable.finish_bnt_uncheck);
        } else {
            doneText.setText(getString(R.string.picture_done_front_num_next_chat, numSize));
            doneText.setTextColor(Color.parseColor("#FFFFFF"));
            doneText.setBackgroundResource(R.drawable.send_bnt_select);
        }
        if (cameraReview) {
            doneText.setText("发送");
            doneText.setTextColor(Color.parseColor("#FFFFFF"));
            doneText.setBackgroundResource(R.drawable.send_bnt_select);
        }
        setIvCheck(false);
    }

    /**
     * With the low-memory option the player is handed to the repository and the field is cleared;
     * otherwise it is released in place, and the field is cleared as well.
     */
    public final void releasePlayer() {
        if (player != null) {
            if (ApplicationBase.getAfterBean().getUse_video_oom()) {
                CommonUtils.releasePlayer(player);
                player = null;
            } else {
                // The surface is detached before release so the player no longer holds the
                // TextureView's surface.
                player.setSurface(null);
                player.release();
                player = null;
            }
        }
    }

    /**
     * Registers the item's URL with the list player once (uid equals URL), then moves the shared
     * player view into this holder and prepares the item. A blank path returns before anything is
     * registered. A null holder returns after registering but before any view or player change.
     */
    public final void playVideoInHolder(VideoPlayBinder.ViewHolder holder, int index) {
        LocalMedia media = previewMedia.get(index);
        if (StringUtils2.isBlank(media.getPath())) {
            return;
        }
        String url = media.getPath();
        if (!addedUrls.contains(url)) {
            addedUrls.add(url);
            player.addUrl(url, url);
        }
        if (holder == null) {
            return;
        }
        updateVolume();
        //封面设置
        if (holder.pauseView != null) {
            holder.pauseView.setVisibility(View.VISIBLE);
        }
        if (holder.coverView != null) {
            holder.coverView.setVisibility(View.VISIBLE);
        }
        // addView below throws if playerView still has a parent, and only a FrameLayout parent is
        // removed here.
        ViewParent viewParent = playerView.getParent();
        if (viewParent instanceof FrameLayout) {
            ((ViewGroup) viewParent).removeView(playerView);
        }
        // Index 0 puts the player view under the holder's cover and pause overlays in drawing
        // order.
        holder.itemLayout.addView(playerView, 0);
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        player.setDataSource(urlSource);
        player.prepare();
    }

    /**
     * Does nothing before initPlayer has created playerView. Detaching the view destroys its
     * surface, which also clears the player's surface through the listener; then the player is
     * stopped and its frame cleared.
     */
    public final void stopPlayer() {
        if (playerView == null) {
            return;
        }
        ViewParent viewParent = playerView.getParent();
        if (viewParent instanceof FrameLayout) {
            ((FrameLayout) viewParent).removeView(playerView);
        }
        if (player != null) {
            player.stop();
            player.setSurface(null);
        }
    }

    public List<String> addedUrls = new ArrayList<>();

    /**
     * Sets up the fade-out. Views go GONE only at the end, so they stay visible while their alpha
     * falls.
     */
    public final void initAlphaDown() {
        alphaDownAnimator.setFloatValues(1f, 0f);
        alphaDownAnimator.addUpdateListener((animator) -> {
            float alpha = (float) animator.getAnimatedValue();
            titleBar.setAlpha(alpha);
            commContainer.setAlpha(alpha);
            statusBarView.setAlpha(alpha);
        });
        alphaDownAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                titleBar.setVisibility(View.GONE);
                commContainer.setVisibility(View.GONE);
                statusBarView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Sets up the fade-in. Views become VISIBLE at the start, so the rising alpha can be seen.
     */
    public final void initAlphaUp() {
        alphaUpAnimator.setFloatValues(0f, 1f);
        alphaUpAnimator.addUpdateListener((animator) -> {
            float alpha = (float) animator.getAnimatedValue();
            titleBar.setAlpha(alpha);
            commContainer.setAlpha(alpha);
            statusBarView.setAlpha(alpha);
        });
        alphaUpAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                titleBar.setVisibility(View.VISIBLE);
                commContainer.setVisibility(View.VISIBLE);
                statusBarView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Picks between the comm title layout and the plain select bar, then always builds the pager
     * and the player. The adapter is attached before the player exists; onScrolled is dispatched
     * from layout, which runs after onCreate returns, by which time the player is ready.
     */
    public final void initComm() {
        //处理通用标题
        if (config != null && config.commTitle) {
            checkNumText.setBackgroundResource(R.drawable.comm_picture_checkbox_selector);
            // Send button state is seeded from the selected count, treating a null list as 0.
            int selectLocalSize = selectedMedia != null ? selectedMedia.size() : 0;
            bntColor(selectLocalSize);
            commLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.select_bar_layout).setVisibility(View.GONE);
            commContainer.setVisibility(View.VISIBLE);
            commLayout.setOnClickListener(this);
            titleBar.setOnClickListener(this);
            statusBarView.setOnClickListener(this);
            commContainer.setOnClickListener(this);
            findViewById(R.id.layout).setBackgroundColor(this.getResources().getColor(com.makx.liv.R.color.black));
            statusBarView.setBackgroundColor(this.getResources().getColor(com.makx.liv.R.color.black));
            titleBar.setBackgroundColor(this.getResources().getColor(com.makx.liv.R.color.black));
            setRootViewFitsSystemWindows(false);
            StatusBarUtils.setTransparent(this);
            // The status bar is made transparent, and the status bar view is sized to the bar
            // height so content below it lines up.
            StatusBarUtils.setBarHeight(findViewById(R.id.statusBarTintView));
            if (iObdarioModuleSeivice == null) {
                iObdarioModuleSeivice = PictureUtils.getiObdarioModuleSeivice();
            }
            // The channel comes from the module service fetched lazily; a non-empty value is shown
            // in the check row, and an empty or missing one hides the row.
            String channel = iObdarioModuleSeivice != null ? StringUtils2.nullToEmpty(iObdarioModuleSeivice.getChannel()) : "";
            if (StringUtils2.isNotEmpty(channel)) {
                tipText.setText(channel);
                checkRowLayout.setVisibility(View.VISIBLE);
            } else {
                checkRowLayout.setVisibility(View.GONE);
            }
            initRecyclerview();
        } else {
            commContainer.setVisibility(View.GONE);
            commLayout.setVisibility(View.GONE);
            findViewById(R.id.select_bar_layout).setVisibility(View.VISIBLE);
        }
        initVideoList();
        initPlayer();
    }

    /**
     * Builds the thumbnail strip, only in commTitle mode. Tapping a thumbnail scrolls the pager to
     * the first preview item with the same path; a thumbnail with no match does nothing. It also
     * configures both fade animators.
     */
    public final void initRecyclerview() {
        picSelectBinder = new PicSelectBinder();
        picSelectBinder.setDrawableId(R.drawable.album_video_list_icon);
        picSelectBinder.setOnItemClickListener(((view, data2) -> {
            if (data2 instanceof LocalMedia) {
                for (LocalMedia localMedia : previewMedia) {
                    if (localMedia.getPath().equals(data2.getPath())) {
                        videoRecycler.scrollToPosition(previewMedia.indexOf(localMedia));
                        break;
                    }
                }
            }
        }));
        picSelectBinder.setConfig(config);
        thumbAdapter.register(LocalMedia.class, picSelectBinder);
        // In bottomSelectPreview mode the binder gets selectedMedia to mark which of the shown
        // preview items are picked.
        if (bottomSelectPreview) {
            thumbAdapter.setItems(previewMedia);
            picSelectBinder.setLocalMedia(selectedMedia);
        } else {
            thumbAdapter.setItems(selectedMedia);
        }
        picSelectBinder.setPreView(bottomSelectPreview);
        thumbRecycler.setAdapter(thumbAdapter);
        thumbLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbRecycler.setLayoutManager(thumbLayoutManager);
        initAlphaDown();
        initAlphaUp();
    }

    /**
     * Binds views and reads every intent extra. It must run before initComm because the adapters
     * take the list references set here.
     */
    @SuppressLint("StringFormatMatches")
    public final void initView() {
        handler = new Handler();
        screenWidth = ScreenUtils.getScreenWidth(this);
        checkAnimation = OptAnimationLoader.loadAnimation(this, R.anim.modal_in);
        checkAnimation.setAnimationListener(this);
        ImageView leftBack = findViewById(R.id.picture_left_back);
        checkBtnLayout = findViewById(R.id.ll_check);
        tipText = findViewById(R.id.tv_check);

        okLayout = findViewById(R.id.id_ll_ok);
        tipText = findViewById(R.id.tv_check);
        statusBarView = findViewById(R.id.statusBarTintView);


        checkNumText = findViewById(R.id.check);
        leftBack.setOnClickListener(this);
        okText = findViewById(R.id.tv_ok);
        okLayout.setOnClickListener(this);
        imgNumText = findViewById(R.id.tv_img_num);
        titleText = findViewById(R.id.picture_title);

        doneText = findViewById(R.id.tv_total_done_chat);

        commContainer = findViewById(R.id.ll_rv_comm);
        checkRowLayout = findViewById(R.id.ll_rl_check);
        titleBar = findViewById(R.id.rl_title);
        checkIcon = findViewById(R.id.iv_check);
        checkRowLayout.setOnClickListener(this);
        doneText.setOnClickListener(this);
        commLayout = findViewById(R.id.rl_comm);
        thumbRecycler = findViewById(R.id.rv_view);
        videoRecycler = findViewById(R.id.rv_video);
        // Start page from the "position" extra, defaulting to 0.
        currentIndex = getIntent().getIntExtra("position", 0);
        videoConfig = (VideoConfig) getIntent().getSerializableExtra("common_key_video_config");
        //初始化选择数量
        okText.setText(numComplete
                ? getString(R.string.picture_done_front_num, 0, config.maxSelectNum)
                : getString(R.string.picture_please_select));
        //图片选择模式
        imgNumText.setSelected(config.checkNumMode);
        // Replaces the empty default list with the caller's selection.
        selectedMedia = (List<LocalMedia>) getIntent().getSerializableExtra("selectList");
        boolean preView = getIntent().getBooleanExtra("bottom_preview", false);
        boolean selectedPreView = getIntent().getBooleanExtra("bottom_select_preview", false);
        // With "bottom_preview" the pager shows the caller's list; otherwise it shows the shared
        // list held by ImagesObservable.
        if (preView) {
            previewMedia = (List<LocalMedia>) getIntent().getSerializableExtra("previewSelectList");
        } else {
            previewMedia = ImagesObservable.getInstance().readLocalMedias();
        }
        bottomSelectPreview = selectedPreView;
        checked = getIntent().getBooleanExtra("bottom_check_preview", false);
        cameraReview = getIntent().getBooleanExtra("camera_review", false);
    }

    /**
     * Needs videoLayoutManager from initVideoList, so it runs after initComm. It shows the start
     * title, for example index 0 of 4 as "1/4", and jumps the pager with no offset. It updates the
     * counters with isAddSelect false, so nothing animates and no 2774 event is posted.
     */
    @SuppressLint("SetTextI18n")
    public final void initViewPageAdapterData() {
        titleText.setText((currentIndex + 1) + "/" + previewMedia.size());
        videoLayoutManager.scrollToPositionWithOffset(currentIndex, 0);
        onSelectNumChange(false);
        onImageChecked(currentIndex);
        if (previewMedia.size() > 0) {
            LocalMedia media = previewMedia.get(currentIndex);
            mediaPosition = media.getPosition();
            if (config.checkNumMode) {
                imgNumText.setSelected(true);
                checkNumText.setText("" + media.getNum());
                notifyCheckChanged(media);
            }
        }
    }

    /**
     * Membership is by path equality with a linear scan over selectedMedia.
     */
    public boolean isSelected(LocalMedia image) {
        for (LocalMedia media : selectedMedia) {
            if (media.getPath().equals(image.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * In number mode, copies the pick rank from the selected entry with the same path onto this
     * item, so the badge shows selection order; with no match the badge is left blank.
     */
    public final void notifyCheckChanged(LocalMedia imageBean) {
        if (config.checkNumMode) {
            checkNumText.setText("");
            for (LocalMedia media : selectedMedia) {
                if (media.getPath().equals(imageBean.getPath())) {
                    imageBean.setNum(media.getNum());
                    checkNumText.setText(String.valueOf(imageBean.getNum()));
                }
            }
        }
    }

    /**
     * For request code 609 the multi-crop output list is returned to the caller under the same key
     * and this screen closes. A crop error shows its message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 609:
                    List<CutInfo> resultListMulti = UCropMulti.getOutput(intent);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("com.yalantis.ucrop.OutputUriList", (Serializable) resultListMulti);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = (Throwable) intent.getSerializableExtra("com.yalantis.ucrop.Error");
            if (cropError != null) ToastUtil2.show2(cropError.getMessage());
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * When the badge animation finishes, the selection update is posted if the last change was an
     * add.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        updateSelector(animateChange);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * The ids are distinct, so only one branch acts per click. For example, with minSelectNum 2 in
     * selection mode 2 and one item picked, done returns without a result, showing the image or
     * video toast based on the first pick's type unless commTitle is set.
     */
    @Override
    @SuppressLint("StringFormatMatches")
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.picture_left_back) {
            onBackPressed();
        }
        if (id == R.id.id_ll_ok || id == R.id.tv_total_done_chat) {
            int size = selectedMedia.size();
            String pictureType = selectedMedia.size() > 0 ? selectedMedia.get(0).getPictureType() : "";
            // selectionMode 2: multiple selection
            if (config.minSelectNum > 0 && size < config.minSelectNum && config.selectionMode == 2) {
                String tipStr = pictureType.startsWith("image")
                        ? getString(R.string.picture_min_img_num, config.minSelectNum)
                        : getString(R.string.picture_min_video_num, config.minSelectNum);
                if (!config.commTitle) {
                    ToastUtil2.show2(tipStr);
                }
                return;
            }

            // In videoMulti mode PictureUtils.showToast decides from previewMedia, videoConfig and
            // the checkbox state; a true result stops here.
            if (null != config && config.videoMulti) {
                if (PictureUtils.showToast(previewMedia, videoConfig, checked)) {
                    return;
                }
            }
            onResult(selectedMedia);
        }
        if (id == R.id.ll_rl_check) {
            setIvCheck(true);
        }
    }

    /**
     * Order matters. initView fills the lists and views, initComm binds the adapters and creates
     * the player, and initViewPageAdapterData needs the pager's layout manager. RxBus registration
     * is skipped if this instance is already registered.
     */
    @Override
    @SuppressLint({"StringFormatMatches", "SetTextI18n"})
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_select_video);
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        initView();
        initComm();
        initViewPageAdapterData();



        if (cameraReview) {
            checkBtnLayout.setVisibility(View.GONE);
        } else {
            checkBtnLayout.setVisibility(View.VISIBLE);
        }
        // The check button toggles the current page in selectedMedia. It does nothing when
        // previewMedia is empty.
        checkBtnLayout.setOnClickListener(v -> {
            int resultCode;
            if (previewMedia != null && previewMedia.size() > 0) {
                LocalMedia image = previewMedia.get(currentIndex);
                String pictureType = selectedMedia.size() > 0 ? selectedMedia.get(0).getPictureType() : "";
                // A pick whose type is not equal to the first pick's type is refused, so the
                // selection stays one kind.
                if (!TextUtils.isEmpty(pictureType)) {
                    boolean toEqual = PictureMimeType.mimeToEqual(pictureType, image.getPictureType());
                    if (!toEqual) {
                        ToastUtil2.show2(getString(R.string.picture_rule));
                        return;
                    }
                }
                // For getMimeType() 2, duration limits apply. The defaults are 60000 ms max and
                // 3000 ms min; videoConfig values are seconds, so a max of 15 becomes 15000 ms.
                if (image.getMimeType() == 2) {
                    long duration = 60000;
                    long duMin = 3000;
                    if (videoConfig != null) {
                        duration = videoConfig.getDurationMax() * 1000;
                        duMin = videoConfig.getDurationMin() * 1000;
                    }
                    if (config.commTitle) {
                        if (PictureMimeType.isPictureTypeVideo(image.getPictureType()) != 2
                                || !PictureMimeType.isRequestVideoType(image.getPath())) {
                            ToastUtil2.show2("暂不支持发送此格式视频，请重新选择");
                            return;
                        }
                    }
                    if (image.getDuration() > duration) {
                        ToastUtil2.show2("视频过长，请重新选择");
                        return;
                    }
                    if (image.getDuration() < duMin) {
                        ToastUtil2.show2("视频太短，请重新选择");
                        return;
                    }
                }
                // The badge is toggled first and the toggle result is kept in resultCode, 1 for
                // add and 0 for remove.
                if (!checkNumText.isSelected()) {
                    checkNumText.setSelected(true);
                    checkNumText.startAnimation(checkAnimation);
                    resultCode = 1;
                } else {
                    checkNumText.setSelected(false);
                    resultCode = 0;
                }
                // At the limit, an add is undone by clearing the badge again. For example,
                // maxSelectNum 9 with 9 picked refuses a tenth.
                if (selectedMedia.size() >= config.maxSelectNum && resultCode != 0) {
                    ToastUtil2.show2(getString(R.string.picture_message_video_max_num, config.maxSelectNum));
                    checkNumText.setSelected(false);
                    return;
                }
                // The loop breaks right after remove, so the iterator is not advanced after the
                // list changes; the remaining picks are then renumbered 1..n.
                if (resultCode == 0) {
                    for (LocalMedia media : selectedMedia) {
                        if (media.getPath().equals(image.getPath())) {
                            selectedMedia.remove(media);
                            subSelectPosition();
                            notifyCheckChanged(media);
                            break;
                        }
                    }
                } else {
                    // The new pick's rank is the list size after adding; with two picked, the
                    // third gets 3.
                    VoiceUtils.playVoice(mContext, config.openClickSound);
                    selectedMedia.add(image);
                    image.setNum(selectedMedia.size());
                    if (config.checkNumMode) {
                        checkNumText.setText("" + image.getNum());
                    }
                }
                onSelectNumChange(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        releasePlayer();
        if (checkAnimation != null) {
            checkAnimation.cancel();
            checkAnimation = null;
        }
        // This runs after releasePlayer; the player is null by then, so only the view is
        // detached.
        stopPlayer();
    }

    /**
     * Sets the badge from membership of the item at position, or clears it when previewMedia is
     * empty, then refreshes the checkbox icon and thumbnails.
     */
    public void onImageChecked(int position) {
        if (previewMedia != null && previewMedia.size() > 0) {
            LocalMedia media = previewMedia.get(position);
            checkNumText.setSelected(isSelected(media));
        } else {
            checkNumText.setSelected(false);
        }
        setIvCheck(false);
    }

    /**
     * Delivered on the main thread. The live event key restores full volume; a failure from the
     * player is printed and ignored.
     */
    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        if ("live_EVENT_CODE_001".equals(event.getKey())) {
            if (player != null) {
                try {
                    player.setVolume(1f);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Pauses playback when the screen leaves the foreground and posts 2773 whether or not a player
     * exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
        RxBus.getDefault().post(new EventEntity(2773));
    }

    /**
     * Posts the chosen list with event 2771 first. Without compression it closes through
     * onBackPressed; with compression it shows the wait dialog. The base class handling always
     * runs last.
     */
    @Override
    public void onResult(List<LocalMedia> images) {
        RxBus.getDefault().post(new EventEntity(2771, images));
        if (!config.isCompress) {
            DebugUtil.i("**** not compress finish");
            onBackPressed();
        } else {
            DebugUtil.i("**** loading compress");
            showPleaseDialog();
        }
        super.onResult(images);
    }

    /**
     * Refreshes the ok button, counter and send button from the selection size. For example, with
     * numComplete, 2 picks and a max of 9, the done text is formatted with 2 and 9. Otherwise the
     * counter shows 2 and animates only when isAddSelect is true. An empty selection disables the
     * ok layout.
     */
    @SuppressLint({"StringFormatMatches", "SetTextI18n"})
    public void onSelectNumChange(boolean isAddSelect) {
        animateChange = isAddSelect;
        boolean enable = selectedMedia.size() != 0;
        if (enable) {
            okText.setSelected(true);
            okLayout.setEnabled(true);
            if (numComplete) {
                okText.setText(getString(R.string.picture_done_front_num, selectedMedia.size(),
                        config.maxSelectNum));
            } else {
                if (animateChange) {
                    imgNumText.startAnimation(checkAnimation);
                }
                imgNumText.setVisibility(View.VISIBLE);
                imgNumText.setText(selectedMedia.size() + "");
                okText.setText(getString(R.string.picture_completed));
            }
        } else {
            okLayout.setEnabled(false);
            okText.setSelected(false);
            if (numComplete) {
                okText.setText(getString(R.string.picture_done_front_num, 0, config.maxSelectNum));
            } else {
                imgNumText.setVisibility(View.INVISIBLE);
                okText.setText(getString(R.string.picture_please_select));
            }
        }
        int selectLocalSize = selectedMedia != null ? selectedMedia.size() : 0;
        bntColor(selectLocalSize);
        updateSelector(animateChange);
    }

    /**
     * Posted so it runs after any pending layout of the strip. It scrolls only when index is
     * outside the completely visible range. For example, with 3..6 visible, index 8 is aligned to
     * the start and index 4 causes no scroll; when nothing is completely visible both bounds are
     * -1.
     */
    public final void scrollToPosition(int index) {
        thumbRecycler.post(() -> {
            if (thumbLayoutManager != null) {
                int firstCompletelyVisibleItemPosition = thumbLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = thumbLayoutManager.findLastCompletelyVisibleItemPosition();
                if (index < firstCompletelyVisibleItemPosition) {
                    thumbLayoutManager.scrollToPositionWithOffset(index, 0);
                } else if (index > lastCompletelyVisibleItemPosition) {
                    thumbLayoutManager.scrollToPositionWithOffset(index, 0);
                }
            }
        });
    }

    /**
     * A click toggles the checkbox state and posts 2772. The strip is hidden when nothing is
     * picked or in cameraReview. The current item is highlighted by compressed path, falling back
     * to path, and the strip scrolls to its index in whichever list it shows. get(currentIndex)
     * throws for -1 or past the end, and the catch then skips the whole refresh.
     */
    public final void setIvCheck(boolean isClick) {
        try {
            LocalMedia media = previewMedia.get(currentIndex);
            int i = 0;
            if (isClick) {
                checked = !checked;
                RxBus.getDefault().post(new EventEntity(2772));
            }
            if (checked) {
                checkIcon.setBackgroundResource(R.drawable.images_checkbox_h);
            } else {
                checkIcon.setBackgroundResource(R.drawable.images_checkbox_n);
            }
            if (ListUtil2.isEmpty(selectedMedia)) {
                thumbRecycler.setVisibility(View.GONE);
                findViewById(R.id.tv_line).setVisibility(View.GONE);
            } else {
                thumbRecycler.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_line).setVisibility(View.VISIBLE);
            }
            if (cameraReview) {
                thumbRecycler.setVisibility(View.GONE);
                findViewById(R.id.tv_line).setVisibility(View.GONE);
            }
            if (picSelectBinder != null) {
                String path = media.getCompressPath();
                if (StringUtils2.isBlank(path)) {
                    path = media.getPath();
                }
                picSelectBinder.setPath(path);
                if (bottomSelectPreview) {
                    for (; i < previewMedia.size(); i++) {
                        String mediaPath = previewMedia.get(i).getCompressPath();
                        if (StringUtils2.isBlank(mediaPath)) {
                            mediaPath = previewMedia.get(i).getPath();
                        }
                        if (path.equals(mediaPath)) {
                            scrollToPosition(i);
                            break;
                        }
                    }
                } else {
                    for (; i < selectedMedia.size(); i++) {
                        String mediaPath = selectedMedia.get(i).getCompressPath();
                        if (StringUtils2.isBlank(mediaPath)) {
                            mediaPath = selectedMedia.get(i).getPath();
                        }
                        if (path.equals(mediaPath)) {
                            scrollToPosition(i);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites ranks as 1..n in list order. For example, removing rank 2 from ranks 1,2,3 leaves
     * 1,2.
     */
    public final void subSelectPosition() {
        int index = 0;
        for (int i = 0, j = selectedMedia.size(); i < j; i++) {
            LocalMedia media = selectedMedia.get(i);
            index++;
            media.setNum(index);
        }
    }

    /**
     * Posts event 2774 with selectedMedia and mediaPosition only when isRefresh is true.
     */
    public final void updateSelector(boolean isRefresh) {
        if (isRefresh) {
            EventEntity obj = new EventEntity(2774, selectedMedia, mediaPosition);
            RxBus.getDefault().post(obj);
        }
    }
}
