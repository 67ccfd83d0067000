/*
 * Places the cupid animation layout over the big heart and starts the intimacy animation. It
 * passes a CupidAnimationEndCallback, which updates the cache and the queue when the animation
 * ends.
 */
package com.obdario.chat.activity;

public class CupidAnimationTask implements Runnable {
    public final NewChatActivity activity;
    public final boolean fromQueue;

    public CupidAnimationTask(NewChatActivity activity, boolean fromQueue) {
        this.activity = activity;
        this.fromQueue = fromQueue;
    }

    @Override
    public void run() {
        // 大红心在窗口中的位置和高度，取不到时用外层容器的
        int[] off = new int[2];
        // getLocationInWindow fills index 0 with x and index 1 with y; only y is used as the
        // heart's top.
        NewChatActivity.getHeartContainer(activity).getImageHeart().getLocationInWindow(off);
        int top = off[1];
        int height = NewChatActivity.getHeartContainer(activity).getImageHeart().getHeight();
        if (height == 0) {
            height = NewChatActivity.getHeartContainer(activity).getHeight();
            int[] containerOff = new int[2];
            NewChatActivity.getHeartContainer(activity).getLocationInWindow(containerOff);
        }
        // A top of 0 is replaced by the container's window y. For example, heart y 0 and container
        // y 320 give top 320.
        if (top == 0) {
            int[] containerOff = new int[2];
            NewChatActivity.getHeartContainer(activity).getLocationInWindow(containerOff);
            top = containerOff[1];
        }
        // Both values are set on the layout before playIntimacy starts the animation.
        NewChatActivity.getCupidAnimationLayout(activity).setBigHeartY(top);
        NewChatActivity.getCupidAnimationLayout(activity).setBigHeartHeight(height);

        NewChatActivity.getCupidAnimationLayout(activity).playIntimacy(new CupidAnimationEndCallback(this));
    }
}
