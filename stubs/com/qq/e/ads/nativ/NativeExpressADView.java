// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): the express ad's view, a plain placeholder with the word "Ad" once rendered; fetches nothing.
package com.qq.e.ads.nativ;
import java.util.HashMap;
import java.util.Map;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
        valid = true;
    }

    public com.qq.e.ads.nativ.NativeExpressMediaListener mediaListener;
    NativeExpressAD.NativeExpressADListener listener;
    public com.qq.e.comm.pi.AdData boundData = new com.qq.e.comm.pi.AdData() {
        @Override
        public int getAdPatternType() {
            return 1;
        }
    };
    public com.qq.e.comm.compliance.DownloadConfirmListener downloadConfirmListener;
    public boolean valid;
    public int eCPM;
    public Map<String,Object> extraInfo;

    public Map<String,Object> getExtraInfo() {
        return extraInfo;
    }
    public int getECPM() {
        return eCPM;
    }
    public void destroy() {
        valid = false;
        removeAllViews();
    }
    public boolean isValid() {
        return valid;
    }
    public void setDownloadConfirmListener(com.qq.e.comm.compliance.DownloadConfirmListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
    }
    public com.qq.e.comm.pi.AdData getBoundData() {
        return boundData;
    }
    public void preloadVideo() { }
    /**
     * Whenever a listener is set, this renders at once as a fixed 300-pixel grey placeholder and
     * reports success; the real SDK renders the ad's template and can report onRenderFail.
     */
    public void render() {
        if (getChildCount() == 0) {
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.GRAY);
            ad.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (listener != null) listener.onADClicked(NativeExpressADView.this);
                }
            });
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, 300));
        }
        if (listener != null) {
            listener.onRenderSuccess(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Exposure is reported here on every attach; the real SDK reports it once the ad is
        // actually visible.
        if (listener != null) {
            listener.onADExposure(this);
        }
    }
    public void setMediaListener(com.qq.e.ads.nativ.NativeExpressMediaListener nativeExpressVideoAd) {
        this.mediaListener = nativeExpressVideoAd;
    }

    public void sendWinNotification(HashMap<String,Object> hashMap) { }
    public void sendLossNotification(Map<String,Object> map) { }
}
