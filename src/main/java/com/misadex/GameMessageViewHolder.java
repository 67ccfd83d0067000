package com.misadex;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.View;

public class GameMessageViewHolder {
    public GameMessageViewHolder(View p0, int p1) {
    }

    public static TextView getTitleText(GameMessageViewHolder p0) { return null; }

    public static ImageView getHeadImage(GameMessageViewHolder p0) { return null; }

    public static Object getWinnerLayout(GameMessageViewHolder p0) { return null; }

    public static Object getFailText(GameMessageViewHolder p0) { return null; }

    public static Object getLeftButtonText(GameMessageViewHolder p0) { return null; }

    public static Object getRightButtonText(GameMessageViewHolder p0) { return null; }

    public static Object getCenterButtonText(GameMessageViewHolder p0) { return null; }

    public static TextView getTimeText(GameMessageViewHolder p0) { return null; }

    public static ImageView getGameImage(GameMessageViewHolder p0) { return null; }

    public static Object getGameNameText(GameMessageViewHolder p0) { return null; }

    public static LinearLayout getTipsLayout(GameMessageViewHolder p0) { return null; }

    public static LinearLayout getTipsIcon(GameMessageViewHolder p0) { return null; }

    public static LinearLayout getTipsText(GameMessageViewHolder p0) { return null; }

    public static ImageView getProgressIcon(GameMessageViewHolder p0) { return null; }

    public static TextView getReadStateText(GameMessageViewHolder p0) { return null; }

    public static Object getWinnerHeadImage(GameMessageViewHolder p0) { return null; }
}
