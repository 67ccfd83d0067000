/*
 * Plays a raw sound resource when a pull-to-refresh view reports a state change. Callers register
 * one resource id per State with addSoundEvent, and onPullEvent looks up the incoming state and
 * plays its sound. One MediaPlayer is kept in a field, so each new sound stops and releases the
 * previous player before a fresh one is created. States with no registered sound are ignored, and
 * the pull direction is not read.
 */
package com.obdario.common.view.pulltorefresh.library.extras;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.PullEventListener;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.State;

import java.util.HashMap;

/**
 * 在下拉刷新的各个状态播放对应的声音
 */
public class SoundPullEventListener<V extends View> implements PullEventListener<V> {

    public final Context context;

    /**
     * Holds one resource id per state; adding the same state again replaces the earlier id.
     */
    public final HashMap<State, Integer> soundEvents;

    public MediaPlayer mediaPlayer;

    public SoundPullEventListener(Context context) {
        this.context = context;
        soundEvents = new HashMap<State, Integer>();
    }

    public void clearSoundEvents() {
        this.soundEvents.clear();
    }

    public void addSoundEvent(State event, int rawResId) {
        this.soundEvents.put(event, rawResId);
    }

    /**
     * Returns null before any sound has played, or after the last create failed.
     */
    public MediaPlayer getMediaPlayer(){
        return mediaPlayer;
    }




    @Override
    public final void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction) {
        Integer soundRes = soundEvents.get(state);
        if (soundRes != null) {
            playSound(soundRes);
        }
    }

    private void playSound(int resId) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // MediaPlayer.create returns null when the resource can't be prepared, hence the check
        // before start; the field then stays null until the next successful play.
        mediaPlayer = MediaPlayer.create(context,resId);
        if (mediaPlayer != null){
            mediaPlayer.start();
        }
    }


}
