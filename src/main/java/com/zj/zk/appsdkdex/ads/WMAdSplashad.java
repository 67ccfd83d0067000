package com.zj.zk.appsdkdex.ads;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.zk.common.Ilistener.XAdSplashListener;
import com.zj.zk.common.bean.WMAdSlot;

/**
 * Stand-in for the WM ad network's splash (an ad service, not rebuilt; it fetches nothing).
 * A WM splash request. The WM server is not reached in this build, so load answers a plain
 * placeholder splash (onAdRequest, the SDK's "ad ready", on the main thread); show puts a solid
 * "Ad" view in the container and reports the exposure, a tap is a click, and it is dismissed
 * after 3 s.
 */
public class WMAdSplashad {
    /**
     * One handler on the main looper, shared by every instance, so onAdRequest and the 3 s
     * dismissal always run on the main thread, where the container's views may be touched.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private XAdSplashListener listener;
    private String requestId;
    private int eCPM;
    private boolean dismissed;

    public void load(final WMAdSlot slot, XAdSplashListener splashListener) {
        this.listener = splashListener;
        this.requestId = slot.slotId;
        // Posted rather than called, so onAdRequest arrives after load has returned and may call
        // show or getRequestId. The listener field is read when the post runs, so a destroy before
        // then silences it.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdRequest();
                }
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    public int getECPM() {
        return eCPM;
    }

    public void sendWinNotificationWithInfo(Object info) {
    }

    public void show(final ViewGroup container) {
        // Kept from show time: a later destroy clears the field, but this view still reports its
        // click and its dismissal to this listener.
        final XAdSplashListener shownTo = listener;
        final TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps after the dismissal report nothing; a null listener at show time reports
                // nothing at all.
                if (shownTo != null && !dismissed) shownTo.onClick();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (shownTo != null) shownTo.onExposure();
        // After 3000 ms the view is removed first, then onAdDismissed is called, so the listener
        // sees the container without it.
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dismissed) return;
                dismissed = true;
                container.removeView(view);
                if (shownTo != null) shownTo.onAdDismissed();
            }
        }, 3000);
    }

    public void destroy() {
        listener = null;
    }
}
