package com.obdario.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.obdario.chat.view.RoundProgressBar;

/**
 * The ring that shows how far a chat video has uploaded or downloaded.
 */
public class VideoRoundProgressBar extends RoundProgressBar {

    /**
     * Both constructors only pass through, so the ring draws and behaves exactly as
     * RoundProgressBar does.
     */
    public VideoRoundProgressBar(Context context) {
        super(context);
    }

    public VideoRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
