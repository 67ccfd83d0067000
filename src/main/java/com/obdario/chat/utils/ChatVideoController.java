/*
 * Overlay view that shows elapsed time, total time and a seek bar for a FrameTimer player, and
 * lets the user seek by dragging. Elapsed time is worked out from the wall clock against startTime
 * rather than read from the player. startProgressUpdates fixes startTime, ProgressHandler calls
 * updateProgress every 16 ms while the player's state is 3, and onInfo moves startTime when the
 * player's reported position drifts from that estimate. onStateChanged starts, pauses or resets
 * this loop, and pausedPosition carries the elapsed time across a pause or a seek. setPlayer must
 * be called first; until then the seek, info and progress paths do nothing.
 */
package com.obdario.chat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.luck.picture.lib.tools.DateUtils;
import com.makx.liv.R;
import com.misadex.FrameTimer;

import java.lang.ref.WeakReference;

public class ChatVideoController extends ConstraintLayout implements IPlayer.OnInfoListener, IPlayer.OnStateChangedListener, View.OnClickListener {

    public ImageView pauseStateIcon;
    public TextView playTimeText;
    public SeekBar progressBar;
    public TextView totalTimeText;
    public ProgressHandler progressHandler;

    public FrameTimer player;
    /**
     * Wall-clock time equal to startTime plus the duration. Once this time has passed,
     * updateProgress stops advancing the display.
     */
    public long expectedEndTime = 0;

    /**
     * Wall-clock time that matches position zero, so now minus startTime is the elapsed playback
     * time.
     */
    public long startTime = 0;
    /**
     * Elapsed milliseconds to resume from. It is captured on pause, set by a seek, and zeroed by a
     * reset or by states 6 and 7.
     */
    public long pausedPosition = 0;
    /**
     * Set while onInfo sees the player falling behind the clock estimate; updateProgress leaves
     * the display frozen while it is true.
     */
    public boolean isBuffering = false;

    public ChatVideoController(Context context) {
        this(context, null);
    }

    public ChatVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_chat_video_controller, this);

        initViews();

        progressHandler = new ProgressHandler(this);
    }

    public final void initViews() {
        pauseStateIcon = findViewById(R.id.iv_pause_state);
        playTimeText = findViewById(R.id.tv_play_time);
        progressBar = findViewById(R.id.sb_progress);
        totalTimeText = findViewById(R.id.tv_all_time);


        pauseStateIcon.setOnClickListener(this);

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (player == null) {
                    return;
                }
                if (b) {
                    // Seek bar progress is treated as parts of 10000, so for a 60000 ms video,
                    // progress 2500 shows 15000 ms. Only user drags update the text, not
                    // programmatic setProgress calls.
                    long newTime = (long) (i * 1.0f / 10000 * player.getDuration());
                    playTimeText.setText(DateUtils.timeParse(newTime));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    // Pausing here keeps the player from moving while the thumb is held.
                    player.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player == null) {
                    return;
                }

                long duration = player.getDuration();
                // Uses the same 10000-part scaling. For a 60000 ms video, progress 10000 gives
                // 60000 ms; the clamp keeps that at the duration, and the display resets to 00:00
                // while the player still seeks to the end.
                long newTime = (long) (duration * (seekBar.getProgress() * 1.0f / 10000));

                if (newTime >= duration) {
                    newTime = duration;
                }
                // Storing the target lets the next startProgressUpdates, run when the player
                // reports state 3, resume the clock from the seek point.
                pausedPosition = newTime;
                if (newTime == duration) {
                    playTimeText.setText("00:00");
                    progressBar.setProgress(0);
                }
                player.seekTo(newTime);
            }
        });
    }

    public void setPlayer(FrameTimer player) {
        this.player = player;
    }

    public void startProgressUpdates() {
        if (player == null) {
            return;
        }
        isBuffering = false;
        // Back-dates startTime by the resumed position. With pausedPosition 12000 and now 100000,
        // startTime becomes 88000 and the display resumes at 12 seconds.
        startTime = System.currentTimeMillis() - pausedPosition;
        expectedEndTime = startTime + player.getDuration();
        // Each tick reposts itself, so pending ticks are removed first to keep a single update
        // chain running.
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler.sendEmptyMessage(0x64);

    }

    public void resetPlayback() {
        totalTimeText.setText("00:00");
        playTimeText.setText("00:00");
        pausedPosition = 0;

        progressHandler.removeCallbacksAndMessages(null);
        progressBar.setProgress(0);
        pauseStateIcon.setImageResource(R.drawable.single_stop_icon);
    }

    public int getPlayStatus() {
        if (player == null) {
            return 0;
        }
        return player.getState();
    }

    public void clearPlayback() {
        totalTimeText.setText("00:00");
        playTimeText.setText("00:00");
        pausedPosition = 0;
        progressHandler.removeCallbacksAndMessages(null);
        progressBar.setProgress(0);
        pauseStateIcon.setImageResource(R.drawable.single_stop_icon);
    }

    public void updateProgress() {
        if (player == null) {
            return;
        }

        // While buffering, the elapsed time is left unchanged until onInfo clears the flag.
        if (isBuffering) {
            return;
        }
        long duration = player.getDuration();
        totalTimeText.setText(DateUtils.timeParse(duration));

        long now = System.currentTimeMillis();
        // After the estimated end, the display keeps its last values instead of running past the
        // duration.
        if (expectedEndTime - now <= 0) {
            return;
        }

        long playTime = now - startTime;
        playTimeText.setText(DateUtils.timeParse(playTime));
        // Maps elapsed time back to the 10000-part scale; 15000 ms of 60000 ms sets progress 2500.
        progressBar.setProgress((int) (playTime * 1.0f / duration * 10000));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_pause_state) {
            if (player != null) {
                player.stop();
            }
        }
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        if (player == null) {
            return;
        }
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            long position = infoBean.getExtraValue();
            long now = System.currentTimeMillis();
            // Drift between the clock estimate and the player's reported position. Over 2000 ms
            // resynchronises without buffering, over 200 up to 2000 ms resynchronises and freezes
            // the display, and a negative value ends an earlier freeze. For example, startTime
            // 1000, now 6000 and position 3500 give a drift of 1500, so the display freezes.
            long diff = now - startTime - position;
            if (diff > 2000) {
                isBuffering = false;
                startTime = System.currentTimeMillis() - position;
                expectedEndTime = startTime + player.getDuration();

            } else if (diff > 200) {
                isBuffering = true;
                startTime = System.currentTimeMillis() - position;
                expectedEndTime = startTime + player.getDuration();
            } else if (diff < 0) {
                if (isBuffering) {
                    isBuffering = false;
                    startTime = System.currentTimeMillis() - position;
                    expectedEndTime = startTime + player.getDuration();
                }
            }
        }
    }

    @Override
    public void onStateChanged(int i) {
        if (4 == i) {
            pauseStateIcon.setImageResource(R.drawable.single_play_icon);
            // For state 4 the elapsed time is saved, so the state 3 branch can resume from it
            // through startProgressUpdates.
            pausedPosition = System.currentTimeMillis() - startTime;
            progressHandler.removeCallbacksAndMessages(null);
        } else if (3 == i) {
            pauseStateIcon.setImageResource(R.drawable.single_stop_icon);
            startProgressUpdates();
        } else if (6 == i || 7 == i) {
            pauseStateIcon.setImageResource(R.drawable.single_play_icon);
            playTimeText.setText("00:00");
            pausedPosition = 0;
            isBuffering = false;
            progressHandler.removeCallbacksAndMessages(null);
            progressBar.setProgress(0);
        }
    }

    public static class ProgressHandler extends Handler {

        /**
         * A weak reference lets queued messages outlive the view without keeping it in memory.
         * Ticks stop once the view has been collected.
         */
        public final WeakReference<ChatVideoController> controllerRef;

        public ProgressHandler(ChatVideoController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x64) {
                if (controllerRef.get() == null) {
                    return;
                }
                ChatVideoController controller = controllerRef.get();
                // The tick reposts itself only while the player state is 3, so any other state
                // ends the loop without an explicit removal. The hasMessages check avoids starting
                // a second chain.
                if (controller.getPlayStatus() == 3) {
                    controller.updateProgress();
                    if (!this.hasMessages(0x64)) {
                        this.sendEmptyMessageDelayed(0x64, 16);
                    }
                }
            }
        }
    }

}
