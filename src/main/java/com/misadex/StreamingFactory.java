package com.misadex;

import android.content.Context;

import com.obdario.live.sdk.streaming.zego.ZegoStreaming;

/**
 * Makes the live engine for a live model code: "2" (the default multi-person model) is the
 * NetEase (YX) RTC engine, any other code the Zego engine; a player-only manager gets the
 * NetEase live player.
 */
public final class StreamingFactory {

    public static final String MODEL_YX = "2";

    private StreamingFactory() {
    }

    public static LiveStreamController createStreaming(Context context, String liveModel) {
        // Null or any code other than "2" gets the Zego engine.
        if (MODEL_YX.equals(liveModel)) {
            return new YxStreamingManager(context);
        }
        return new ZegoStreaming(context);
    }

    public static LiveStreamController createStreamingWithFlag(Context context, String liveModel, boolean player) {
        // The player flag wins: liveModel is not read when it is true.
        return player ? new LivePlayerManager(context) : createStreaming(context, liveModel);
    }
}
