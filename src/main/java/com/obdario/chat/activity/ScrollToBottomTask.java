/*
 * Smoothly scrolls the listener's scroll view to the content bottom minus the scroll view's
 * bottom, plus 10 px, lifting the dialog above the keyboard.
 */
package com.obdario.chat.activity;

public class ScrollToBottomTask implements Runnable {
    public final GiftResizeListener listener;

    public ScrollToBottomTask(GiftResizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.scrollView.smoothScrollTo(0, listener.contentView.getBottom() - listener.scrollView.getBottom() + 10);
    }
}
