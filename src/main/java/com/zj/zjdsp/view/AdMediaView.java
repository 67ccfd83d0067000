/*
 * Wraps a VideoView (AdFullScreenVideoView) with playback controls and reports progress and state
 * to a single AdMediaViewListener. The two-argument constructor inflates zj_dsp_ad_media_view and
 * sets up the player callbacks. The first prepare stores the MediaPlayer, applies looping and
 * mute, and notifies the listener, which in AdFeedFullVideoView calls startVideo. startVideo then
 * starts a Handler loop that runs every 500 ms, reporting remaining seconds while playing and a
 * stop state otherwise. The loop pauses on detach and resumes on reattach until releasePlayer ends
 * it.
 */
package com.zj.zjdsp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

import com.zj.zjdsp.R;
import com.zj.zjdsp.widget.AdFullScreenVideoView;
import com.zj.zjdsp.widget.AdRelativeLayout;

public class AdMediaView extends AdRelativeLayout {

    /**
     * Of these constants, the progress loop sends State_Stop; changeState forwards whichever one
     * it is given.
     */
    public static final String State_NONE = "State_NONE";
    public static final String State_Prepared = "State_Prepared";
    public static final String State_Playing = "State_Playing";
    public static final String State_Stop = "State_Stop";
    public static final String State_Pause = "State_Pause";

    public interface AdMediaViewListener {
        void onPrepared(int duration);

        void onPlayTimeChanged(int leftDuration);

        void onPlayStateChanged(String playState);

        void onMuteStateChanged(boolean isMute);

        void onPlayCompletion();

        void onPlayError(int errorCode, String errorMessage);
    }

    public AdMediaView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and sets videoView; with the others videoView
     * stays null.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public AdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.zj_dsp_ad_media_view, this, true);
        videoView = findViewById(R.id.zj_videoView_ad);
        setVideoViewListener(videoView);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdMediaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AdMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdMediaViewListener listener;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setVideoViewListener(final VideoView videoView) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Runs on every prepare, so the stored player and its looping and mute settings
                // stay current. duration is in whole seconds; for example, 15400 ms gives 15. The
                // listener hears only the first prepare, so a later re-prepare does not restart
                // playback through onPrepared.
                isPrepared = true;
                setMediaPlayer(mp);
                duration = mp.getDuration() / 1000;

                if (isFirstPrepared) {
                    return;
                }
                isFirstPrepared = true;
                if (listener != null) {
                    listener.onPrepared(duration);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onPlayCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d("main", "setOnErrorListene.what=" + what + ",,extra=" + extra);
                // Errors are reported to the listener. Returning true in every case stops
                // the VideoView from raising its own error handling.
                if (listener != null) {
                    listener.onPlayError(what, "" + extra);
                }
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Any info event clears the video view's background color; returning false leaves
                // the event unhandled.
                videoView.setBackgroundColor(Color.TRANSPARENT);
                return false;
            }
        });

    }

    /**
     * Read when the player is prepared, so a change made later does not affect the current player.
     */
    public boolean looping = true;

    private MediaPlayer mediaPlayer;

    /**
     * Applies the stored mute flag here because setMute reaches the player only once one exists.
     */
    private void setMediaPlayer(MediaPlayer mediaplayer) {
        mediaPlayer = mediaplayer;
        mediaPlayer.setLooping(looping);
        if (isMute) {
            mediaPlayer.setVolume(0, 0);
        }
    }

    void changeState(String state) {
        if (listener != null) {
            listener.onPlayStateChanged(state);
        }
    }

    public boolean isMute() {
        return isMute;
    }

    boolean isMute = false;

    /**
     * The flag is always stored, but the volume change and the listener callback happen only after
     * a player has been prepared. Before that, setMediaPlayer applies the flag at prepare time
     * without a callback.
     */
    public void setMute(boolean isSilent) {
        isMute = isSilent;

        if (mediaPlayer != null) {

            if (isMute) {

                mediaPlayer.setVolume(0, 0);
            } else {
                mediaPlayer.setVolume(1, 1);
            }

            if (listener != null) {
                listener.onMuteStateChanged(isMute);
            }
        }

    }

    /**
     * Returns the current position in milliseconds, not a total length.
     */
    public int getPlayDuration() {
        return videoView.getCurrentPosition();
    }

    MediaController mediaController;

    /**
     * Reports false until the first prepare, whatever state the VideoView is in.
     */
    public boolean isPlaying() {
        if (isPrepared) {
            return videoView.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Creates the MediaController only once and keeps it hidden while it stays attached to the
     * video view. Focus is requested only before preparation.
     */
    public void loadVideo(Activity activity) {

        if (mediaController == null) {
            mediaController = new MediaController(activity);
            mediaController.setVisibility(INVISIBLE);
            mediaController.setMediaPlayer(videoView);

            videoView.setMediaController(mediaController);
        }


        if (isPrepared) {

        } else {
            videoView.requestFocus();
        }
    }


    public void setVideoUrl(String url) {
        Uri uri = Uri.parse(url);
        videoView.setVideoURI(uri);
    }

    public int pause() {
        int currentPosition = videoView.getCurrentPosition();
        videoView.pause();
        return currentPosition;
    }

    /**
     * Switches between pause and play; does nothing before prepare.
     */
    public void pauseStart() {
        if (isPrepared) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        }
    }

    /**
     * Does nothing before prepare. The argument goes straight to seekTo, which takes milliseconds,
     * so 0 restarts from the beginning.
     */
    public void startVideo(int seconds) {
        Log.d("main", "ZjDspReward.startVideo");
        if (isPrepared) {
            this.setVisibility(View.VISIBLE);

            // Starts the 500 ms progress loop, replacing any loop already running.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable,0);
            progressLoop = true;
            videoView.seekTo(seconds);
            videoView.start();
        }
    }

    /**
     * Created on the constructing thread, normally the main thread, so the progress loop runs
     * there.
     */
    private Handler handler = new Handler();

    private boolean progressLoop;

    /**
     * Resumes the progress loop after reattachment; removing it first keeps two copies from
     * running.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (progressLoop) {
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    /**
     * Stops the ticks while detached but leaves progressLoop set, so reattachment resumes them.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    private Runnable runnable = new Runnable() {

        @Override

        public void run() {
            // Remaining time is in whole seconds: a 15000 ms video at position 3200 ms gives 11. A
            // paused or finished video sends State_Stop on every tick, not once.
            if (videoView.isPlaying()) {

                int currentPosition = videoView.getCurrentPosition();
                if (listener != null) {
                    listener.onPlayTimeChanged((videoView.getDuration() - currentPosition) / 1000);
                }

            } else {
                if (listener != null) {
                    listener.onPlayStateChanged(AdMediaView.State_Stop);
                }
            }
            // Always reschedules itself; only removeCallbacks in startVideo, onDetachedFromWindow
            // or releasePlayer ends the loop.
            handler.postDelayed(this, 500);

        }

    };


    /**
     * Calls the stored player directly, so a prepare must have completed first.
     */
    public void stop() {
        mediaPlayer.stop();
    }

    /**
     * Ends the progress loop for good and stops playback. stopPlayback is attempted only once a
     * player has been prepared, and any exception it throws is printed.
     */
    public void releasePlayer() {
        handler.removeCallbacks(runnable);
        progressLoop = false;
        if (mediaPlayer != null) {
            try {
                videoView.stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public AdFullScreenVideoView videoView;
    /**
     * isFirstPrepared allows the onPrepared callback only once; isPrepared guards each playback
     * call; duration holds seconds from the latest prepare.
     */
    boolean isFirstPrepared;
    boolean isPrepared;
    int duration;
}
