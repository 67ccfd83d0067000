/*
 * Wraps one AliListPlayer for a RecyclerView video list: the constructor inflates a layout holding
 * a TextureView, creates and configures a looping list player, and registers its listeners. The
 * texture listener passes each new surface to the player and clears it on destroy. On prepare the
 * scale mode is picked from the playback track's aspect ratio, and on the first rendered frame the
 * cover of the row at position in recyclerView is hidden. Callers set recyclerView, position,
 * manualPause and autoPlay through the public fields, and the listeners read them only when they
 * fire.
 */
package com.rensavio.media.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.media.R;
import com.rensavio.media.activity.VideoListAdapter;
import com.rensavio.media.widget.videolist.VideoQuality;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

public class AliyunVideoListPlayerView extends FrameLayout {
    public AliListPlayer listPlayer;
    public TextureView textureView;
    public View layoutView;
    public RecyclerView recyclerView;
    public Context context;
    /**
     * When true, onPrepared never calls start.
     */
    public boolean manualPause = false;
    /**
     * When true, the default, onPrepared also skips start; the player itself is given
     * setAutoPlay(true) in initPlayer.
     */
    public boolean autoPlay = true;
    /**
     * Read into the cache config during construction; assigning it later does not change that
     * config.
     */
    public String cacheDir = "";
    /**
     * Layout position of the row whose cover is hidden when rendering starts.
     */
    public int position;

    public AliyunVideoListPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public AliyunVideoListPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVideoListPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPlayer();
    }


    public final void initPlayer(){
        layoutView = View.inflate(context, R.layout.layout_player_view, null);
        textureView = layoutView.findViewById(R.id.video_textureview);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Wraps the SurfaceTexture in a Surface, the form setSurface takes; a new Surface
                // is built each time the texture becomes available.
                Surface s = new Surface(surface);
                if (getPlayer(AliyunVideoListPlayerView.this) != null) {
                    getPlayer(AliyunVideoListPlayerView.this).setSurface(s);
                    getPlayer(AliyunVideoListPlayerView.this).redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (getPlayer(AliyunVideoListPlayerView.this) != null) {
                    getPlayer(AliyunVideoListPlayerView.this).redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (getPlayer(AliyunVideoListPlayerView.this) != null) {
                    getPlayer(AliyunVideoListPlayerView.this).setSurface(null);
                }
                // Returning true lets the TextureView release the SurfaceTexture itself once the
                // player has been detached from it.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        listPlayer = AliPlayerFactory.createAliListPlayer(context);
        PlayerConfig config = listPlayer.getConfig();
        // Clears the last shown frame when playback stops, then writes the edited config back.
        config.mClearFrameWhenStop = true;
        listPlayer.setConfig(config);
        // Each item loops, and auto-play on the player starts it once prepared.
        listPlayer.setLoop(true);
        listPlayer.setAutoPlay(true);

        // Caching is switched off here; the duration, directory and size limits are still set on
        // the config.
        CacheConfig cacheConfig = new CacheConfig();
//是否开启缓存功能
        cacheConfig.mEnable = false;
//能够缓存的单个文件最大时长。超过此长度则不缓存，单位是秒
        cacheConfig.mMaxDurationS = 100;
//缓存目录的位置
        cacheConfig.mDir = cacheDir;
//最大可使用的缓存空间，单位是MB，这里设置200MB
        cacheConfig.mMaxSizeMB = 200;
//设置缓存配置给到播放器
        listPlayer.setCacheConfig(cacheConfig);

        listPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Reads the track list of the prepared media and looks for the first track whose
                // definition equals the value of VideoQuality.PLAY.
                List<TrackInfo> trackInfos = getPlayer(AliyunVideoListPlayerView.this).getMediaInfo().getTrackInfos();
                int videoCount = trackInfos.size();
                for(TrackInfo info : trackInfos) {
                    if (info.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
                        int w = info.getVideoWidth();
                        int h = info.getVideoHeight();
                        // Width over height as a float: a 720x1280 portrait track gives 0.5625,
                        // below 0.6, so it fills the view; a 1280x720 track gives about 1.78 and
                        // is fitted. A zero height gives infinity or NaN, both of which fail the
                        // test and fall to fit.
                        float rate = (float)w / h;
                        if (rate < 0.6F) {
                            getPlayer(AliyunVideoListPlayerView.this).setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                        } else {
                            getPlayer(AliyunVideoListPlayerView.this).setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                        }
                        // Only the first matching track decides; if none matches, the scale mode
                        // is left unchanged.
                        break;
                    }
                }
                // An explicit start happens only when neither manualPause nor autoPlay is set;
                // with autoPlay true the player's own auto-play starts it.
                if (!isManualPause(AliyunVideoListPlayerView.this)) {
                    if (!isAutoPlay(AliyunVideoListPlayerView.this)) {
                        getPlayer(AliyunVideoListPlayerView.this).start();
                    }
                }
            }
        });

        listPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // Finds the holder laid out at position; it is null when that row is not laid out,
                // and then the cover stays visible.
                VideoListAdapter.BaseHolder holder = (VideoListAdapter.BaseHolder) getRecyclerView(AliyunVideoListPlayerView.this)
                        .findViewHolderForLayoutPosition(getPosition(AliyunVideoListPlayerView.this));
                if (holder != null) {
                    holder.getCoverView().setVisibility(GONE);
                }
            }
        });
        listPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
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
        listPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
        listPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {

            }
        });
    }


    /**
     * Static accessors through which the anonymous listeners read this view's fields at the time
     * they fire.
     */
    public static AliListPlayer getPlayer(AliyunVideoListPlayerView fitVideoView) {
        return fitVideoView.listPlayer;
    }

    public static boolean isManualPause(AliyunVideoListPlayerView fitVideoView) {
        return fitVideoView.manualPause;
    }

    public static boolean isAutoPlay(AliyunVideoListPlayerView fitVideoView) {
        return fitVideoView.autoPlay;
    }

    public static int getPosition(AliyunVideoListPlayerView fitVideoView) {
        return fitVideoView.position;
    }

    public static RecyclerView getRecyclerView(AliyunVideoListPlayerView fitVideoView) {
        return fitVideoView.recyclerView;
    }

    public void setVideoPath(String url){

    }
}
