/*
 * Receives a parsed SVGA effect and plays it in the activity's SVGA view, attaching a
 * SvgaPlayCallback that reads resourceName and the ObjectCallback. The optional ObjectCallback
 * receives Boolean.FALSE when nothing plays: a parse error, a null entity or a missing view. It
 * later receives TRUE from the play callback when playback finishes.
 */
package com.obdario.chat.activity;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.misadex.ObjectCallback;

/**
 * 特效加载监听
 */
public class SvgaLoadCallback implements SVGAParser.ParseCompletion {
    public final NewChatActivity activity;
    public final ObjectCallback callback;
    public final String resourceName;

    public SvgaLoadCallback(NewChatActivity activity, ObjectCallback callback, String resourceName) {
        this.activity = activity;
        this.callback = callback;
        this.resourceName = resourceName;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        // Playback needs both a parsed entity and an existing view; if either is missing, the
        // effect counts as failed.
        if ((svgaVideoEntity != null) && (NewChatActivity.getSvgaView(activity) != null)) {
            NewChatActivity.getSvgaView(activity).setVideoItem(svgaVideoEntity);
            NewChatActivity.getSvgaView(activity).startAnimation();
            NewChatActivity.getSvgaView(activity).setVisibility(View.VISIBLE);
            NewChatActivity.getSvgaView(activity).setCallback(new SvgaPlayCallback(this));
        } else if (callback != null) {
            callback.accept(Boolean.FALSE);
        }
    }

    @Override
    public void onError() {
        // A null callback means the caller asked for no result, so an error is then silent.
        if (callback != null) {
            callback.accept(Boolean.FALSE);
        }
    }
}
