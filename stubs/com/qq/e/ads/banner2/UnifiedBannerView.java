// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.banner2;
import java.util.HashMap;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.qq.e.comm.util.PlaceholderAd;
import java.util.Map;

/**
 * A banner view: loadAD shows a placeholder "Ad" in it with a close mark; it reports its exposure
 * when attached, a tap as a click and the close mark as its close.
 */
public class UnifiedBannerView extends FrameLayout {
    public Map<String, Object> extraInfo = new HashMap<>();
    public com.qq.e.comm.compliance.DownloadConfirmListener downloadConfirmListener;
    public int refresh;
    public final String posId;
    private final UnifiedBannerADListener listener;
    private boolean loaded;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int value) {
        // The value is only stored and the banner is never reloaded, whereas the SDK refreshes the
        // banner at this interval in seconds.
        this.refresh = value;
    }

    public void setDownloadConfirmListener(com.qq.e.comm.compliance.DownloadConfirmListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
    }

    public void loadAD() {
        // Through the main thread's queue: a view's own post waits until it is attached, which a
        // banner is only after it has loaded.
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                TextView ad = new TextView(getContext());
                ad.setText("Ad");
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(0xFF607D8B);
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        if (listener != null) listener.onADClicked();
                    }
                });
                TextView close = new TextView(getContext());
                close.setText("\u00d7");
                close.setTextColor(Color.WHITE);
                close.setPadding(16, 0, 16, 0);
                close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        removeAllViews();
                        if (listener != null) listener.onADClosed();
                    }
                });
                removeAllViews();
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (60 * getResources().getDisplayMetrics().density)));
                addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                loaded = true;
                if (listener != null) listener.onADReceive();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            listener.onADExposure();
        }
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public int getECPM() {
        // Always 0 in this stub, while the SDK reports the loaded ad's price for bidding.
        return 0;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    /**
     * Does nothing in this stub; the SDK reports the bidding result.
     */
    public void sendWinNotification(HashMap<String, Object> hashMap) { }

    public void sendLossNotification(Map<String, Object> map) { }
}
