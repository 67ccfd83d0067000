/*
 * Plays one looping background track and drives a toggle icon that reflects it. initDownloadMusic
 * uses a cached file under prefix_path when it exists; otherwise it streams the remote path and
 * starts a download into that cache. onError rebuilds the player from the remote path. Tapping
 * iv_right flips musicStatus, and musicAnimation then starts or pauses playback, saves the choice
 * under "KEY_MATCH_MUSIC", spins the icon and shows or hides the SVGA view. initDownloadMusic
 * needs mContext, musicBean and prefix_path set first, and setMusicBean adjusts visibility and the
 * saved preference before loading. pause, resume and onDestroy follow the host lifecycle.
 */
package com.obdario.match.view.utils;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.makx.liv.R;
import com.obdario.match.entity.MusicBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.misadex.CommonUtils;
import com.misadex.DownloadCallback;
import com.misadex.FileDownloader2;
import com.misadex.FloatLiveManager;
import com.misadex.PreferenceHelper2;
import com.misadex.StringUtils2;
import com.misadex.SvgaManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * @Description: Match辅助类
 */
public class MusicHelper implements MediaPlayer.OnErrorListener, Serializable {
    /**
     * Seeded from the saved preference in the constructor, flipped by each icon tap, and forced
     * false when setMusicBean hides the music.
     */
    public boolean         musicStatus;//是否开启音乐
    public Context         mContext;
    public MusicBean       musicBean;
    public MediaPlayer     mediaPlayer;
    public String          prefix_path;
    /**
     * Remote path of the last player built by initDownloadMusic; a repeat call with the same path
     * returns early so the running player is kept.
     */
    public String          loadPath = "";
    public ImageView       iv_right;
    public RensaVioSVGAImageView rensaVioSVGAImageView;
    /**
     * Single rotation animator, created on the first open in musicAnimation and reused on later
     * opens.
     */
    public ValueAnimator   animation;//动画

    public MusicHelper() {
        musicStatus = spPlay();
    }

    /**
     * A tap toggles music only when neither the interception check nor the blocked-room check
     * applies; otherwise it is ignored and the state is left as is.
     */
    private void initRight() {
        iv_right.setOnClickListener(v -> {

            if(CommonUtils.checkInterceptCall("1")){
                return;
            }
            if(FloatLiveManager.getInstance().isActiveRoomBlocked()){
                return;
            }

            // The flag is flipped first so musicAnimation receives the new state; for example, a
            // tap while playing passes false and pauses.
            musicStatus = !musicStatus;
            musicAnimation(musicStatus);
        });


    }

    public RensaVioSVGAImageView getRensaVioSVGAImageView() {
        return rensaVioSVGAImageView;
    }

    public ImageView getIv_right() {
        return iv_right;
    }

    public String getLoadPath() {
        return loadPath;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public MusicBean getMusicBean() {
        return musicBean;
    }

    public String getPrefix_path() {
        return prefix_path;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * 下载音乐
     */
    private void downloadFile() {
        // Saves musicBean's remote file to prefix_path plus the bean name, so a later
        // initDownloadMusic finds it on disk. Each callback only defers to super, so the running
        // player is not switched to the file. Setup errors are caught and logged.
        try {
            if (musicBean == null) return;

            FileDownloader2 xe = new FileDownloader2(musicBean.getPath(), new DownloadCallback() {
                @Override
                public void onSuccess(String msg) throws IOException {
                    super.onSuccess(msg);

                }

                @Override
                public void onError(int httpCode) {
                    super.onError(httpCode);
                }

                @Override
                public void onFailed(String errMsg, int errCode) {
                    super.onFailed(errMsg, errCode);
                }

                @Override
                public void onProgress(int progress) {
                    super.onProgress(progress);
                }
            }, true);
            // This must build the same path that initDownloadMusic and onError use for the cache
            // File, or the cached copy is never found or deleted.
            xe.setSavePath(prefix_path + musicBean.getName());
            xe.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化下载音乐
     */
    @SuppressLint("NewApi")
    public void initDownloadMusic() {
        // Leaves the current player untouched when the bean, context or remote path is missing, or
        // when the path equals loadPath.
        try {
            if (musicBean == null) return;

            if (mContext == null) return;

            if (StringUtils2.isBlank(musicBean.getPath())) return;

            //拿到加载路径
            if (loadPath.equals(musicBean.getPath())) return;//地址相同不重新加载
            loadPath = musicBean.getPath();
            // The previous player is stopped, reset and released before it is replaced, so two
            // players never run at once.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // Playback errors on this player go to onError, which rebuilds from the remote path.
            mediaPlayer.setOnErrorListener(this);
            File file = new File(prefix_path + musicBean.getName());
            // No cached file: the player streams the remote URI while downloadFile fills the cache
            // for next time.
            if (!file.exists()) {
                try {
                    mediaPlayer.setDataSource(mContext, Uri.parse(musicBean.getPath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayer.setLooping(true);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Auto-start happens only when the context is an Activity that is not
                        // finishing and spPlay allows it. A non-Activity context therefore
                        // prepares but never plays.
                        if (mContext instanceof Activity && !((Activity) mContext).isFinishing() && spPlay())
                            mediaPlayer.start();//开启
                    }
                });
                downloadFile();
            } else {
                try {
                    // If the cached file cannot be used as a source, it is deleted and the player
                    // falls back to the remote stream plus a fresh download.
                    mediaPlayer.setDataSource(mContext, Uri.fromFile(file));
                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        if (file.exists()) file.delete();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        mediaPlayer.setDataSource(mContext, Uri.parse(musicBean.getPath()));
                        downloadFile();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                mediaPlayer.setLooping(true);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (mContext instanceof Activity && !((Activity) mContext).isFinishing() && spPlay())
                            mediaPlayer.start();//开启
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isMusicStatus() {
        return musicStatus;
    }

    /**
     * true resumes playback, saves "1", spins iv_right and shows the SVGA view; false pauses,
     * saves "0", resets rotation and hides the SVGA view.
     */
    public void musicAnimation(boolean isOpen) {
        if (isOpen) {
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) mediaPlayer.start();
            }
            setSpPlay("1");
            // The first open builds the animator. A later open restarts it, but returns at once if
            // it is already running, which also skips the icon and SVGA updates below.
            if (animation == null) {
                animation = new ValueAnimator();
                animation.setFloatValues(0f, 360f);
                animation.setInterpolator(new LinearInterpolator());
                animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (iv_right != null) iv_right.setRotation((float) animation.getAnimatedValue());
                    }
                });
                animation.setRepeatCount(ValueAnimator.INFINITE);
                // One full turn every 10000 ms, so 36 degrees per second, repeated until ended.
                animation.setDuration(10000);
                animation.start();
            } else {
                if (animation.isRunning()) return;
                animation.start();
            }

            if (iv_right != null) iv_right.setImageResource(R.drawable.match_open);
            if (rensaVioSVGAImageView != null) {
                rensaVioSVGAImageView.setVisibility(View.VISIBLE);
                rensaVioSVGAImageView.startAnimation();
            }
        } else {
            // pause rather than stop keeps the player prepared, so a later open can call start
            // directly.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) mediaPlayer.pause();
            }
            if (animation != null) {
                // Ending then cancelling stops the spin, and the rotation is reset to 0 just
                // below.
                animation.end();
                animation.cancel();
            }

            setSpPlay("0");
            if (iv_right != null) {
                iv_right.setRotation(0);
                iv_right.setImageResource(R.drawable.match_close);
            }
            if (rensaVioSVGAImageView != null) {
                rensaVioSVGAImageView.setVisibility(View.GONE);
                rensaVioSVGAImageView.stopAnimation();
            }
        }
    }

    /**
     * Releases the player and animator and clears mContext and musicBean, so any later
     * initDownloadMusic or onError call returns early.
     */
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (animation != null) {
            animation.cancel();
            animation.end();
            animation = null;
        }
        if (rensaVioSVGAImageView != null) rensaVioSVGAImageView.clearAnimation();
        mContext = null;
        musicBean = null;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Error code -38 is reported as handled without rebuilding the player.
        if (what == -38) return true;//忽略错误码-38

        if (musicBean == null) {
            return true;
        }

        if (mContext == null)
            return true;

        if (StringUtils2.isBlank(musicBean.getPath()))
            return true;

        // Any other error discards the player and the cached file, then prepares a new looping
        // player from the remote path. Returning true marks the error handled for MediaPlayer.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();

        try {
            File file = new File(prefix_path + musicBean.getName());
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mediaPlayer.setDataSource(mContext, Uri.parse(musicBean.getPath()));
            mediaPlayer.setLooping(true);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mContext instanceof Activity && !((Activity) mContext).isFinishing() && spPlay())
                        mediaPlayer.start();//开启
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * musicStatus is left unchanged here, so resume can tell whether the user had music on.
     */
    public void pause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.pause();
        }
        if (musicStatus && animation != null && animation.isRunning()) animation.pause();
    }

    @SuppressLint("NewApi")
    public void resume() {
        // Restarts playback and the rotation only when music was on; ValueAnimator.resume needs
        // API 19, hence the NewApi suppression.
        if (mediaPlayer != null && musicStatus) {
            if (animation != null) animation.resume();
            mediaPlayer.start();
        }
    }

    public void setRensaVioSVGAImageView(RensaVioSVGAImageView rensaVioSVGAImageView) {
        this.rensaVioSVGAImageView = rensaVioSVGAImageView;
    }

    /**
     * Set the icon through this setter, since it is what installs the tap handler.
     */
    public void setIv_right(ImageView iv_right) {
        this.iv_right = iv_right;
        initRight();
    }

    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * A null bean or is_show of "0" hides the icon and forces music off, which also saves "0"
     * through musicAnimation. Otherwise, is_use_local of "0" resets the preference to "1". The
     * icon is then shown and the bundled SVGA asset is loaded.
     */
    public void setMusicBean(MusicBean musicBean) {
        this.musicBean = musicBean;
        if (musicBean == null || TextUtils.equals("0", musicBean.getIs_show())) {
            if (iv_right != null) iv_right.setVisibility(View.GONE);
            musicStatus = false;
            musicAnimation(false);
        } else {
            if (TextUtils.equals("0", this.musicBean.getIs_use_local())) {
                setSpPlay("1");
                musicStatus = spPlay();
            }
            if (iv_right != null) iv_right.setVisibility(View.VISIBLE);
            if (rensaVioSVGAImageView != null) {
                rensaVioSVGAImageView.setVisibility(View.VISIBLE);

                SvgaManager.getInstance().loadSvga(rensaVioSVGAImageView.getContext(), "file:///android_asset/match_music.svga", rensaVioSVGAImageView, null);
            }
        }
    }

    public void setMusicStatus(boolean musicStatus) {
        this.musicStatus = musicStatus;
    }

    public void setPrefix_path(String prefix_path) {
        this.prefix_path = prefix_path;
    }

    /**
     * The write is asynchronous and is skipped entirely when either check applies, so the stored
     * value can stay behind the UI state.
     */
    public void setSpPlay(String isPlay) {
        if(CommonUtils.checkInterceptCall("0")){
            return;
        }
        if(FloatLiveManager.getInstance().isActiveRoomBlocked()){
            return;
        }
        PreferenceHelper2.getInstance().putStringAsync("KEY_MATCH_MUSIC", isPlay);
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * An unset key counts as "1" (play); any stored value other than "1" means off, as does either
     * check.
     */
    public boolean spPlay() {
        if(CommonUtils.checkInterceptCall("0")){//默认不播放
            return false;
        }
        if(FloatLiveManager.getInstance().isActiveRoomBlocked()){
            return false;
        }
        return "1".equals(PreferenceHelper2.getInstance().getStringWithDefault("KEY_MATCH_MUSIC", "1"));
    }
}
