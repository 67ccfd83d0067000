package com.misadex;

/**
 * Listener of a floating call or message view: onDismiss when it is to be removed from the
 * window, onHide when it only hides. A user action on the view (FloatListener) dismisses it.
 */
public interface FloatMessageViewListener extends FloatListener {
    void onDismiss();

    default void onHide() {
    }

    @Override
    default void onFloatAction() {
        onDismiss();
    }
}
