/*
 * Base for player implementations that stores one listener per event kind and forwards engine
 * events to them. Each setter logs and replaces the stored listener, so the last one set wins and
 * null clears it. Subclasses call the final notifyOn* methods, and each does nothing when its
 * listener is unset. The two boolean notifiers return the listener's answer, or false when none is
 * set, so the caller learns whether the event was handled. resetListeners clears every listener
 * except mOnReleasedListener, so a release callback can still fire after a reset.
 */
package com.netease.neliveplayer;

import com.netease.neliveplayer.internal.common.util.log.Logger;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.NEMediaDataSource;
import com.netease.neliveplayer.sdk.model.NEVideoInfo;

import java.util.List;

public abstract class NEAbstractMediaPlayer extends NELivePlayer {
    /**
     * Log tag used by every Logger call in this class.
     */
    public static final String TAG = "NEAbstractMediaPlayer";

    // listeners invoked by the notifyOn* methods
    public OnPreparedListener mOnPreparedListener;
    public OnBufferingUpdateListener mOnBufferingUpdateListener;
    public OnSeekCompleteListener mOnSeekCompleteListener;
    public OnReleasedListener mOnReleasedListener;
    public OnCompletionListener mOnCompletionListener;
    public OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    public OnErrorListener mOnErrorListener;
    public OnInfoListener mOnInfoListener;
    public OnSubtitleListener mOnSubtitleListener;
    public OnFetchedVideoInfoListener mOnFetchedVideoInfoListener;
    public OnHttpResponseInfoListener mOnHttpResponseInfoListener;
    public OnCurrentSyncContentListener mOnCurrentSyncContentListener;

    /**
     * The percent is passed on unchanged; no range is enforced here.
     */
    public final void notifyOnBufferingUpdate(int percent) {
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    public final void notifyOnCompletion() {
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    /**
     * The error is logged even with no listener set, and && skips the call when the listener is
     * null. For example, what 1 and extra 2 with no listener logs "notifyOnError,what:1,extra:2"
     * and returns false.
     */
    public final boolean notifyOnError(int what, int extra) {
        Logger.log(TAG, "notifyOnError,what:" + what + ",extra:" + extra);
        return mOnErrorListener != null && mOnErrorListener.onError(this, what, extra);
    }

    /**
     * The HTTP-response, video-info, subtitle and sync-content listeners receive only the data,
     * not this player, unlike the others.
     */
    public final void notifyOnHttpResponseInfo(int code, String responseInfo) {
        if (mOnHttpResponseInfoListener != null) {
            mOnHttpResponseInfoListener.onHttpResponseInfo(code, responseInfo);
        }
    }

    public final void notifyOnFetchedVideoInfo(NEVideoInfo info) {
        if (mOnFetchedVideoInfoListener != null) {
            mOnFetchedVideoInfoListener.onFetchedVideoInfo(info);
        }
    }

    /**
     * Same contract as notifyOnError: false when no listener is set, otherwise the listener's
     * return value, but without logging.
     */
    public final boolean notifyOnInfo(int what, int extra) {
        return mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra);
    }

    public final void notifyOnPrepared() {
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
    }

    public final void notifyOnReleased() {
        // Logged before the null check, so a missing listener shows up in the log as null.
        Logger.log(TAG, "notifyOnReleased, listener:" + mOnReleasedListener);
        if (mOnReleasedListener != null) {
            mOnReleasedListener.onReleased(this);
        }
    }

    public final void notifyOnSeekComplete() {
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(this);
        }
    }

    public final void notifyOnSubtitle(boolean isClear, int time, String subtitle) {
        if (mOnSubtitleListener != null) {
            mOnSubtitleListener.onSubtitle(isClear, time, subtitle);
        }
    }

    /**
     * Width, height and the two sample-aspect-ratio parts are forwarded as given, with no
     * reduction or validation.
     */
    public final void notifyOnVideoSizeChanged(int width, int height, int sar_num, int sar_den) {
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, sar_num, sar_den);
        }
    }

    public final void notifyOnCurrentSyncContent(List<String> info) {
        if (mOnCurrentSyncContentListener != null) {
            mOnCurrentSyncContentListener.onCurrentSyncContent(info);
        }
    }

    /**
     * The setters are final, so subclasses cannot intercept listener registration, except for the
     * sync-content setter, which is not final.
     */
    @Override
    public final void setOnPreparedListener(OnPreparedListener listener) {
        Logger.log(TAG, "setOnPreparedListener:" + listener);
        mOnPreparedListener = listener;
    }

    @Override
    public final void setOnCompletionListener(OnCompletionListener listener) {
        Logger.log(TAG, "setOnCompletionListener:" + listener);
        mOnCompletionListener = listener;
    }

    @Override
    public final void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        Logger.log(TAG, "setOnBufferingUpdateListener:" + listener);
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public final void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        Logger.log(TAG, "setOnSeekCompleteListener:" + listener);
        mOnSeekCompleteListener = listener;
    }

    @Override
    public final void setOnReleasedListener(OnReleasedListener listener) {
        Logger.log(TAG, "setOnReleasedListener:" + listener);
        mOnReleasedListener = listener;
    }

    @Override
    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        Logger.log(TAG, "setOnVideoSizeChangedListener:" + listener);
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public final void setOnErrorListener(OnErrorListener listener) {
        Logger.log(TAG, "setOnErrorListener:" + listener);
        mOnErrorListener = listener;
    }

    @Override
    public final void setOnInfoListener(OnInfoListener listener) {
        Logger.log(TAG, "setOnInfoListener:" + listener);
        mOnInfoListener = listener;
    }

    @Override
    public final void setOnSubtitleListener(OnSubtitleListener listener) {
        Logger.log(TAG, "setOnSubtitleListener:" + listener);
        mOnSubtitleListener = listener;
    }

    @Override
    public final void setOnFetchedVideoInfoListener(OnFetchedVideoInfoListener listener) {
        Logger.log(TAG, "setOnFetchedVideoInfoListener:" + listener);
        mOnFetchedVideoInfoListener = listener;
    }

    @Override
    public final void setOnHttpResponseInfoListener(OnHttpResponseInfoListener listener) {
        Logger.log(TAG, "setOnHttpResponseInfoListener:" + listener);
        mOnHttpResponseInfoListener = listener;
    }

    @Override
    public void setOnCurrentSyncContentListener(NELivePlayer.OnCurrentSyncContentListener listener) {
        // Unlike the other setters, this one can be overridden, and its log line carries a "[user
        // call]" prefix.
        Logger.log(TAG, "[user call]setOnCurrentSyncContentListener,listener:"+listener);
        mOnCurrentSyncContentListener = listener;
    }

    public void resetListeners() {
        Logger.log(TAG, "resetListeners");
        // After this runs, every notifier except notifyOnReleased does nothing until listeners are
        // set again.
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnFetchedVideoInfoListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnSubtitleListener = null;
        mOnHttpResponseInfoListener = null;
        mOnCurrentSyncContentListener = null;
    }

    @Override
    public boolean setDataSource(NEMediaDataSource dataSource) {
        // Every call throws here; only a subclass that overrides this method accepts an
        // NEMediaDataSource.
        throw new UnsupportedOperationException();
    }
}
