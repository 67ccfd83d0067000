package com.zj.zjdsp.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.content.Context;

/**
 * Stand-in for the JX ad network's SDK entry (an ad service, not rebuilt; it fetches nothing).
 * The JX network's settings: app id, device-data controller, OAID, request timeout, personal-ads
 * and direct-download switches. Its ads come from the JX server (see RewardVideoAd).
 */
public class JXAd {
    public static final String SDK_VERSION = "1.0.0";

    private static Context context;
    private static String appId;
    private static JXAdSdkController controller;
    private static String oaid;
    private static int timeout;
    private static boolean limitPersonalAds;
    private static boolean downloadDirect;

    public static void setTimeout(int value) { timeout = value; }

    public static void setLimitPersonalAds(boolean enabled) { limitPersonalAds = enabled; }

    public static void init(Context ctx, String id, JXAdSdkController sdkController) {
        // Same as the four-argument init with a null OAID.
        init(ctx, id, sdkController, null);
    }

    public static void init(Context ctx, String id, JXAdSdkController sdkController, String deviceOaid) {
        // Only the application context is kept in the static field, so no activity is held. A null
        // ctx leaves context null and passes null to ZjDspCore.
        context = ctx == null ? null : ctx.getApplicationContext();
        com.zj.zjdsp.internal.core.ZjDspCore.getInstance().setContext(context);
        appId = id;
        controller = sdkController;
        oaid = deviceOaid;
    }

    /**
     * Initialized means a non-null app id was given; init with a null id reads as not initialized.
     */
    public static boolean isInitialized() { return appId != null; }

    public static String getAppId() { return appId; }

    public static String getSdkVersion() { return SDK_VERSION; }

    public static void setIsDownloadDirect(boolean enabled) { downloadDirect = enabled; }

    /** The JX stand-in's placeholder ad: a solid "Ad" view; a tap runs click. */
    static TextView adView(Context context, final Runnable click) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        // Click must be non-null. It runs on every tap with no guard, so callers filter taps after
        // closing themselves.
        view.setOnClickListener(v -> click.run());
        return view;
    }

    /**
     * Shows the placeholder over the activity with a close mark: a tap on it runs click, the mark
     * takes it away and runs close. The returned runnable takes it away too (close runs once).
     */
    static Runnable showOverlay(Activity activity, Runnable click, final Runnable close) {
        // The activity's content view must exist. The overlay is added last with MATCH_PARENT, so
        // it draws over everything already there.
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(activity);
        // The flag lets the close mark and the returned runnable both call dismiss while the
        // overlay is removed and close runs at most once.
        final boolean[] closed = {false};
        final Runnable dismiss = () -> {
            if (!closed[0]) {
                closed[0] = true;
                content.removeView(overlay);
                close.run();
            }
        };
        TextView mark = new TextView(activity);
        mark.setText("\u00d7");
        mark.setTextColor(Color.WHITE);
        mark.setPadding(24, 24, 24, 24);
        mark.setOnClickListener(v -> dismiss.run());
        overlay.addView(adView(activity, click), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        overlay.addView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Callers may run this to close from code; running it after the mark was tapped does
        // nothing.
        return dismiss;
    }
}
