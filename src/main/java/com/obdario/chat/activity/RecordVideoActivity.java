/*
 * Records a video through MovieRecorderView and plays the recorded file back on a SurfaceView
 * through one MediaPlayer. Buttons start and stop recording, play the file, and toggle pause.
 * onPause stops playback and keeps its position, and when the surface is created again playback
 * restarts from that position. The prepared flag records whether prepare has finished since the
 * last reset or stop.
 */
package com.obdario.chat.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.makx.liv.R;
import com.obdario.chat.view.MovieRecorderView;
import com.obdario.view.BaseActivity;

public class RecordVideoActivity extends BaseActivity {
    public MovieRecorderView recorderView;
    public Button            startButton;
    public Button            stopButton;
    public Button            playButton;
    public Button            pauseButton;

    public SurfaceView       surfaceView;
    public MediaPlayer       mediaPlayer;
    // 暂停时的播放位置,界面恢复后从此处继续
    public int               savedPosition;
    // 播放器是否已准备好,可以调用 start()
    private boolean          prepared;

    /**
     * Creates the player and registers the surface callbacks; onCreate calls it after bindButtons,
     * and the listeners touch mediaPlayer only when clicked.
     */
    public final void init() {
        mediaPlayer = new MediaPlayer();
        surfaceView = (SurfaceView) findViewById(R.id.play_surfaceV);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Resumes only when onPause saved a position, so a saved position of 0 counts as
                // nothing to resume. The position is then zeroed so later surface recreations do
                // not seek again. Exceptions are ignored.
                if (savedPosition > 0) {
                    try {
                        playRecordedVideo();
                        mediaPlayer.seekTo(savedPosition);
                        savedPosition = 0;
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });
    }


    public final void initView() {
        recorderView = (MovieRecorderView) findViewById(R.id.moive_rv);
        startButton = (Button) findViewById(R.id.start_btn);
        stopButton = (Button) findViewById(R.id.stop_btn);
        playButton = (Button) findViewById(R.id.play_btn);
        pauseButton = (Button) findViewById(R.id.pause_btn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moive_recorder_view);
        initView();
        bindButtons();
        init();
    }

    @Override
    public void onPause() {
        // Only a playing video saves its position; a paused one is not resumed later. prepared is
        // cleared because a stopped MediaPlayer must be prepared again before start.
        if (mediaPlayer.isPlaying()) {
            savedPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
            prepared = false;
        }
        super.onPause();
    }

    public final void bindButtons() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recorderView.record(new MovieRecorderView.RecordListener() {
                    @Override
                    public void onRecordFinished() {

                    }
                });
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recorderView.stopAndRelease();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRecordedVideo();
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses while playing, and otherwise restarts only when prepared, so after
                // onPause's stop this button does nothing until Play is pressed.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else if (prepared) {
                    mediaPlayer.start();
                }
            }
        });

    }

    /**
     * Resets the player, feeds it the recorder's output file, attaches the surface, prepares
     * synchronously and starts. prepared turns true only once prepare returns; any exception is
     * swallowed and leaves it false.
     */
    public final void playRecordedVideo() {
        try {
            Log.d("play:", "");
            prepared = false;
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            String videoPath = recorderView.getmVecordFile().getAbsolutePath();
            mediaPlayer.setDataSource(videoPath);
            Log.d("play:", videoPath);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.prepare();
            prepared = true;
            mediaPlayer.start();
        } catch (Exception e) {
        }
    }
}
