/*
 * The constructor builds a column inside the network's container: the media frame takes the spare
 * height, followed by the title, the description and a hidden compliance line. The countdown label
 * is then stacked over it at the top end. The countdown runs on a main-looper Handler that posts
 * tick once a second while counting is true. The start, pause, resume, stop and release methods
 * only change counting, the pending tick and secondsLeft. The label's click checks secondsLeft, so
 * closing works only once it reaches zero.
 */
package com.zj.zjsdkplug.internal.videoview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdkplug.internal.ad2.AdUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen template for a native video ad: the ad's container with its media, title and
 * description, the app's compliance line, and a countdown in the corner that becomes a close
 * button once skipSeconds have passed. Tapping close runs onClose; onPause is the owner's second
 * close path, kept with the view.
 */
public class VideoTemplateView extends FrameLayout {
    public final AdUnit adUnit;
    private final Runnable onClose;
    private final Runnable onPause;
    private final FrameLayout mediaFrame;
    private final TextView titleView;
    private final TextView descView;
    private final TextView complianceView;
    private final TextView countDownView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;
    /**
     * True while a tick chain is pending; it keeps a second chain from being posted.
     */
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!counting) {
                return;
            }
            // Each tick takes a second off and reposts itself until zero: skipSeconds 3 shows 3 s,
            // 2 s, 1 s, then Close after three seconds.
            secondsLeft--;
            showCountDown();
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            } else {
                counting = false;
            }
        }
    };

    public VideoTemplateView(Activity activity, AdUnit adUnit, int skipSeconds, NativeAdContainer container,
                             Runnable onClose, Runnable onPause) {
        super(activity);
        this.adUnit = adUnit;
        this.onClose = onClose;
        this.onPause = onPause;
        // Negative values become 0, which makes the close label active at once.
        this.secondsLeft = Math.max(0, skipSeconds);
        setBackgroundColor(Color.BLACK);

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        mediaFrame = new FrameLayout(activity);
        // Zero height with weight 1 gives the media all the height left after the text rows.
        column.addView(mediaFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        titleView = text(activity, 18);
        descView = text(activity, 14);
        complianceView = text(activity, 11);
        complianceView.setVisibility(View.GONE);
        column.addView(titleView);
        column.addView(descView);
        column.addView(complianceView);
        // The column goes inside the network's container so that its views sit within it, and the
        // container then fills this view.
        container.addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        countDownView = text(activity, 14);
        countDownView.setBackgroundColor(0x80000000);
        countDownView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before the countdown ends do nothing.
                if (secondsLeft <= 0 && VideoTemplateView.this.onClose != null) {
                    VideoTemplateView.this.onClose.run();
                }
            }
        });
        // Added after the container, so it is drawn above the media.
        addView(countDownView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        showCountDown();
    }

    private static TextView text(Activity activity, int sp) {
        TextView view = new TextView(activity);
        view.setTextColor(Color.WHITE);
        view.setTextSize(sp);
        // Padding of 8 dp; the text size is in sp, TextView's default unit.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void showCountDown() {
        countDownView.setText(secondsLeft > 0 ? secondsLeft + " s" : "Close");
    }

    public void setMediaView(View mediaView) {
        // Replaces any media shown before.
        mediaFrame.removeAllViews();
        mediaFrame.addView(mediaView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** An image ad: its picture is not fetched in this build; a plain panel stands in its place. */
    public void setMediaView(String imageUrl) {
        View panel = new View(getContext());
        panel.setBackgroundColor(0xFF607D8B);
        setMediaView(panel);
    }

    public void setTitle(String title, String desc) {
        titleView.setText(title);
        descView.setText(desc);
    }

    public void setComplianceInfo(ZJNativeAd.ComplianceInfo info) {
        // A null info leaves the line as it was, which is hidden unless it was set earlier.
        if (info == null) {
            return;
        }
        complianceView.setText(info.getAppName() + " " + info.getAppVersion() + " | " + info.getAppDeveloperName());
        complianceView.setVisibility(View.VISIBLE);
    }

    /** The views a tap on counts as a click on the ad. */
    public List<View> getClickableViews() {
        // Builds a new list on each call; the countdown and the compliance line are left out, so a
        // close tap is not counted as an ad click.
        List<View> views = new ArrayList<>();
        views.add(mediaFrame);
        views.add(titleView);
        views.add(descView);
        return views;
    }

    public void startCountDown() {
        // Does nothing when already counting or at zero; the first tick comes a second later.
        if (secondsLeft > 0 && !counting) {
            counting = true;
            handler.postDelayed(tick, 1000);
        }
    }

    /**
     * Keeps secondsLeft, so resumeCountDown continues from where it stopped.
     */
    public void pauseCountDown() {
        counting = false;
        handler.removeCallbacks(tick);
    }

    public void resumeCountDown() {
        startCountDown();
    }

    public void stopCountDown() {
        counting = false;
        handler.removeCallbacks(tick);
        // Zeroing makes the label show Close and enables the close tap.
        secondsLeft = 0;
        showCountDown();
    }

    /**
     * Stops the ticking without touching secondsLeft or the label.
     */
    public void release() {
        counting = false;
        handler.removeCallbacks(tick);
    }
}
