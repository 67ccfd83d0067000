/*
 * Drives a single Aliyun list player that plays inline video in one chat row of a RecyclerView at
 * a time. initPlayer builds the player and a TextureView cover whose surface it attaches.
 * bindMessage then picks a local file, a cached resolved URL or a background lookup, and
 * startPlayback moves the cover into the row's image frame and prepares the source. Player events
 * update playState, toggle the row's pause view and are forwarded to the PlayCallback and the
 * ChatVideoController. reset unbinds the row and release frees the player.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.media.widget.videolist.VideoQuality;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.makx.liv.R;
import com.obdario.chat.adapter.binder.ChatVideoBinder;
import com.obdario.chat.data.bean.VideoRealUrlResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatVideoController;
import com.obdario.control.init.ApplicationBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoPlayerController implements FrameTimer {
    public AliListPlayer player;
    public Surface surface;
    public RecyclerView recyclerView;
    public ChatMessage message;
    /**
     * Last state reported by the player; pause, resume, stop and resumeOrPrepare branch on it.
     */
    public int playState;
    /**
     * Static, so every controller shares it: request URL to resolved playable URL, filled by
     * fetchRealUrl.
     */
    public static Map<String, String> urlCache = new ConcurrentHashMap<>();
    /**
     * Paths already handed to player.addUrl, so each is added once per controller; it is never
     * cleared, reset included.
     */
    public List<String> addedUrls = new ArrayList<>();
    public TextureView textureView;
    public View coverView;
    public PlayCallback callback;
    public ChatVideoController videoController;
    public IPlayer.OnInfoListener infoListener;
    public IPlayer.OnStateChangedListener stateListener;
    /**
     * -1 means no row is bound; getViewHolder returns null for any negative position.
     */
    public int position = -1;

    /**
     * Must run before the other methods: until player exists, most of them return early or do
     * nothing.
     */
    public void initPlayer(Context context) {
        coverView = View.inflate(context, R.layout.layout_player_view, null);
        textureView = coverView.findViewById(R.id.video_textureview);

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // The texture only becomes available once the cover is attached to a row, so the
                // surface is attached to the player here rather than at creation.
                surface = new Surface(surfaceTexture);
                if (null != player) {
                    player.setSurface(surface);
                    player.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                if (null != player) {
                    player.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (null != player) {
                    player.setSurface(null);
                }
                // Returning true lets the TextureView release the SurfaceTexture itself once the
                // player has let go of it.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

        player = AliPlayerFactory.createAliListPlayer(context.getApplicationContext());
        PlayerConfig config = player.getConfig();
        config.mClearFrameWhenStop = true;
        config.mPositionTimerIntervalMs = 100;
        player.setConfig(config);
        player.setLoop(false);
        // With auto play on the player starts once prepared, and onPrepared also calls start
        // explicitly.
        player.setAutoPlay(true);
        player.setVolume(1.0f);
        // 开启缓存
        CacheConfig cacheConfig = new CacheConfig();
        // 开启缓存功能
        cacheConfig.mEnable = true;
        // 能够缓存的单个文件最大时长。超过此长度则不缓存
        cacheConfig.mMaxDurationS = 1000L;
        // 缓存目录的位置
        cacheConfig.mDir = StorageManager.getInstance().getDailyDirectory();
        // 缓存目录的最大容量，单位MB，超过此大小将不会再缓存
        cacheConfig.mMaxSizeMB = 2048;
        player.setCacheConfig(cacheConfig);
        player.setMaxAccurateSeekDelta(100);
        // 设置播放器事件Listener
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // release nulls player, so a late prepared event is ignored.
                if (player == null) {
                    return;
                }
                // Picks the scale mode from the first track whose definition matches
                // VideoQuality.PLAY: 720x1280 gives 0.5625, below 0.6, so FILL; 1280x720 gives
                // 1.78, so FIT. If no track matches, the mode is left unchanged.
                List<TrackInfo> trackinfos = player.getMediaInfo().getTrackInfos();
                // 根据实际视频宽高选择填充模式（SCALE_ASPECT_FIT 或 SCALE_ASPECT_FILL 填充满）
                for (TrackInfo track : trackinfos) {
                    if (track.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
                        float whScale = ((float) track.getVideoWidth()) / track.getVideoHeight();
                        if (whScale < 0.6f) { // 满屏竖形填充
                            player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                        } else { // 非竖形填充
                            player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                        }

                        break;
                    }
                }
                player.start();
                // The callback gets the position and message bound at the moment playback starts.
                if (callback != null) {
                    callback.onPlay(position, message);
                }
            }
        });

        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // Once frames render, the row's placeholder image and pause view are hidden so the
                // video shows through.
                if (message != null && StringUtils2.isNotEmpty(message.getBody())) {
                    ChatVideoBinder.ViewHolder viewHolder = getViewHolder(position);
                    if (viewHolder != null) {
                        viewHolder.videoView.getImage_scale().setVisibility(View.GONE);
                        viewHolder.pauseView.setVisibility(View.GONE);
                    }
                }
            }
        });

        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
            }

            @Override
            public void onLoadingProgress(int i, float v) {
            }

            @Override
            public void onLoadingEnd() {
            }
        });

        player.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                // Playback always resumes after a seek, even if the player was paused before.
                if (player != null) {
                    player.start();
                }
            }
        });

        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (callback != null) {
                    callback.onComplete(position, message);
                }
            }
        });

        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoListener != null) {
                    infoListener.onInfo(infoBean);
                }
            }
        });

        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int i) {
                // Stored before forwarding, so a state listener that calls getState sees the new
                // value.
                playState = i;
                if (stateListener != null) {
                    stateListener.onStateChanged(i);
                }
                // State 3 hides the row's pause view, 4 and 6 show it, and every other state
                // leaves it as it is.
                if (3 == i) {
                    setCoverVisibility(View.GONE);
                } else if (4 == i) {
                    setCoverVisibility(View.VISIBLE);
                } else if (6 == i) {
                    setCoverVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 暂停播放
     */
    public final void pausePlayer() {
        if (player == null) {
            return;
        }
        // Only states 3 and 2 are paused; in any other state this does nothing.
        if (playState == 3 || playState == 2) {
            player.pause();
        }
    }

    public final void resumePlayback() {
        if (player == null) {
            return;
        }
        // Volume is re-checked before each resume, so mute rules in adjustVolume apply again.
        if (playState == 4 || playState == 2) {
            adjustVolume();
            player.start();
        }
    }

    /**
     * Also used after a background URL lookup; the path serves as both URL and key when added to
     * the list player.
     */
    public final void startPlayback(String path) {
        if (!addedUrls.contains(path)) {
            addedUrls.add(path);
            if (player != null) {
                player.addUrl(path, path);
            }
        }
        ChatVideoBinder.ViewHolder viewHolder = getViewHolder(position);
        if (viewHolder != null) {
            viewHolder.pauseView.setVisibility(View.GONE);
            // The cover is detached from any previous FrameLayout first, so it can be moved into
            // the new row.
            ViewParent parent = coverView.getParent();
            if (parent instanceof FrameLayout) {
                ((ViewGroup) parent).removeView(coverView);
            }
            // Index 0 places the video beneath the other children of the row's image frame.
            viewHolder.videoView.getFl_image().addView(coverView, 0);
        }
        // Setting a UrlSource and preparing happen even when the row is not on screen; the
        // auto-play setting then starts it.
        if (player != null) {
            UrlSource source = new UrlSource();
            source.setUri(path);
            player.setDataSource(source);
            player.prepare();
        }
        if (videoController != null) {
            videoController.resetPlayback();
        }
    }

    public final void seekToPosition(long timeMs) {
        if (player == null) {
            return;
        }
        player.seekTo(timeMs, IPlayer.SeekMode.Accurate);
    }

    public final void prepare() {
        if (player == null) {
            return;
        }
        player.prepare();
    }

    public final void setCoverVisibility(int visibility) {
        ChatVideoBinder.ViewHolder viewHolder = getViewHolder(position);
        if (viewHolder != null) {
            viewHolder.pauseView.setVisibility(visibility);
        }
    }

    /**
     * Returns null when there is no RecyclerView, the position is negative, the row is not laid
     * out or holds another type of holder; any exception is printed and also gives null.
     */
    public final ChatVideoBinder.ViewHolder getViewHolder(int position) {
        try {
            if (recyclerView != null && position >= 0) {
                if(recyclerView.findViewHolderForAdapterPosition(position) instanceof ChatVideoBinder.ViewHolder) {
                    return (ChatVideoBinder.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCallback(PlayCallback callback) {
        this.callback = callback;
    }

    /**
     * The controller becomes the info and state listener and gets this player, so events reach it
     * through the wrappers in initPlayer.
     */
    public void setVideoController(ChatVideoController controller) {
        this.videoController = controller;
        if (controller != null) {
            setOnInfoListener(controller);
            setOnStateChangedListener(controller);
            controller.setPlayer(this);
        }
    }

    /**
     * Unbinds the current row: detaches the cover, stops playback, drops the surface and clears
     * the controller; recyclerView and addedUrls are kept.
     */
    public void reset() {
        if (coverView != null) {
            ViewParent parent = coverView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeView(coverView);
            }
        }
        if (player != null) {
            player.stop();
            player.setSurface(null);
        }
        if (videoController != null) {
            videoController.clearPlayback();
        }
        position = -1;
        message = null;
    }

    /**
     * After this player is null, so later calls return early; the app's video_oom setting decides
     * whether CommonUtils or the player itself releases it.
     */
    public void release() {
        if (null != player) {
            reset();
            if (ApplicationBase.getAfterBean().getUse_video_oom()) {
                CommonUtils.releasePlayer(player);
            } else {
                player.release();
            }
            player = null;
        }
        if (videoController != null) {
            videoController.clearPlayback();
            videoController = null;
        }
        recyclerView = null;
    }

    /**
     * Ignores a null message, a blank id or body, and a message already bound, so rebinding the
     * same row does not restart it.
     */
    public void bindMessage(RecyclerView recyclerView, int position, ChatMessage message) {
        if (null == message || StringUtils2.isBlank(message.getMsgID()) || StringUtils2.isBlank(message.getBody())) {
            return;
        }
        if (this.message != null && message.getMsgID().equals(this.message.getMsgID())) {
            return;
        }

        adjustVolume();
        reset();
        this.recyclerView = recyclerView;
        this.position = position;
        this.message = message;
        // A message from the current user with no server id is played from its local file if the
        // file exists, and otherwise goes through the same URL lookup as other messages.
        if (message.getFromUserid().equals(ApplicationBase.getUserInfo().getUserid()) && !StringUtils2.isNotEmpty(message.getServerId())) {
            // 本地地址播放
            File localFile = new File(message.getLocalFileName());
            if (localFile.exists()) {
                startPlayback(message.getLocalFileName());
            } else {
                // The cache is keyed by the request URL; on a miss fetchRealUrl resolves it in the
                // background and plays when done.
                String url = ApiRequests.getGeturl(message.getBody());
                String realUrl = urlCache.get(url);
                if (StringUtils2.isNotEmpty(realUrl)) {
                    startPlayback(realUrl);
                } else {
                    fetchRealUrl(url, position);
                }
            }
        } else {
            // 翻译实际地址播放
            String url = ApiRequests.getGeturl(message.getBody());
            String realUrl = urlCache.get(url);
            if (StringUtils2.isNotEmpty(realUrl)) {
                startPlayback(realUrl);
            } else {
                fetchRealUrl(url, position);
            }
        }
    }

    public ChatMessage getMessage() {
        return message;
    }

    /**
     * Prefers a positive video_time from the message's extension data and falls back to the
     * player's duration, or 0 without a player.
     */
    @Override
    public long getDuration() {
        if (message != null && message.getUserExt() != null && message.getUserExt().getVideo_info() != null) {
            long duration = StringUtils.toLong(message.getUserExt().getVideo_info().getVideo_time());
            if (duration > 0) {
                return duration;
            }
        }
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public void pause() {
        pausePlayer();
    }

    @Override
    public int getState() {
        return playState;
    }

    /**
     * Acts as a toggle: state 3 pauses, 4 or 2 resumes, 6 prepares again, and any other state does
     * nothing.
     */
    @Override
    public void stop() {
        if (playState == 3) {
            pausePlayer();
        } else if (playState == 4 || playState == 2) {
            resumePlayback();
        } else if (playState == 6) {
            prepare();
        }
    }

    @Override
    public void seekTo(long time) {
        seekToPosition(time);
        // Resumes only when the target lies before the duration; e.g. with 10000 a seek to 12000
        // seeks without resuming.
        if (time < getDuration()) {
            resumePlayback();
        }
    }

    public final void fetchRealUrl(String url, int targetPosition) {
        // Only URLs starting with http, https included, are resolved; null counts as empty and is
        // skipped.
        if (!StringUtils2.nullToEmpty(url).startsWith("http")) {
            return;
        }
        RedirectResolveTask task = new RedirectResolveTask(new ResultCallback7<VideoRealUrlResult>() {
            @Override
            public void onSuccess(VideoRealUrlResult data) {
                // Results are dropped if the player was released or the hosting activity is
                // finishing or destroyed.
                if (data == null) {
                    return;
                }
                if (player == null) {
                    return;
                }
                if (recyclerView != null && recyclerView.getContext() instanceof Activity) {
                    Activity activity = (Activity) recyclerView.getContext();
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                }
                // Cached even when the row has changed, so a later bind of that message plays
                // without another lookup.
                urlCache.put(data.getUrl(), data.getRealUrl());
                // Plays only if the controller is still bound to the row that asked, so a
                // scrolled-away row does not take over.
                if (position == data.getPosition()) {
                    startPlayback(data.getRealUrl());
                }
            }

            @Override
            public void onFailure(ApiError error) {

            }
        }, url, targetPosition);
        task.execute();
    }

    public void setVolume(int level) {
        if (player != null) {
            player.setVolume(level);
        }
    }

    public void adjustVolume() {
        if (player == null) {
            return;
        }
        // Muted when CommonUtils.checkInterceptCall("0") is true or FloatLiveManager reports the
        // active room as blocked; otherwise full volume.
        if (CommonUtils.checkInterceptCall("0") || FloatLiveManager.getInstance().isActiveRoomBlocked()) {
            player.setVolume(0F);
        } else {
            player.setVolume(1F);
        }
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        this.stateListener = listener;
    }

    public void onHostPause() {
        pausePlayer();
    }

    /**
     * Unlike stop, this never pauses: state 4 resumes, 6 prepares again, and any other state does
     * nothing.
     */
    public void resumeOrPrepare() {
        if (playState == 4) {
            resumePlayback();
        } else if (playState == 6) {
            prepare();
        }
    }

    /**
     * onPlay fires after the player is prepared and started; onComplete fires when playback
     * reaches the end.
     */
    public interface PlayCallback {
        void onPlay(int position, ChatMessage message);
        void onComplete(int position, ChatMessage message);
    }
}
