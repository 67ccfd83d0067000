package com.misadex;

/**
 * View contract, typed to ChatEventCallback, for showing title, subtitle and warning text.
 */
public interface GameTipView extends ViewContract<ChatEventCallback> {
    void showTitle(String message);

    void showSubtitle(String message);

    void showWarning(String message);
}
