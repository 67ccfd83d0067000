package com.misadex;

import android.view.View;

public class GameMessageViewHolder {
    public GameMessageViewHolder(View p0, int p1) {
    }

    public static Object getTitleText(GameMessageViewHolder p0) { return null; }

    public static Object getHeadImage(GameMessageViewHolder p0) { return null; }

    public static Object getWinnerLayout(GameMessageViewHolder p0) { return null; }

    public static Object getFailText(GameMessageViewHolder p0) { return null; }

    public static Object getLeftButtonText(GameMessageViewHolder p0) { return null; }

    public static Object getRightButtonText(GameMessageViewHolder p0) { return null; }

    public static Object getCenterButtonText(GameMessageViewHolder p0) { return null; }

    public static Object getTimeText(GameMessageViewHolder p0) { return null; }

    public static Object getGameImage(GameMessageViewHolder p0) { return null; }

    public static Object getGameNameText(GameMessageViewHolder p0) { return null; }

    public static Object getTipsLayout(GameMessageViewHolder p0) { return null; }

    public static Object getTipsIcon(GameMessageViewHolder p0) { return null; }

    public static Object getTipsText(GameMessageViewHolder p0) { return null; }

    public static Object getProgressIcon(GameMessageViewHolder p0) { return null; }

    public static Object getReadStateText(GameMessageViewHolder p0) { return null; }

    public static Object getWinnerHeadImage(GameMessageViewHolder p0) { return null; }
}
