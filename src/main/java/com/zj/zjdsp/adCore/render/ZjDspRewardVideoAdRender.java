/*
 * Handles the reward video ad, which has no view of its own: getAdView returns null and render
 * does nothing. showAd starts ZjDspRewardVideoActivity, passing the handler state as an extra. A
 * static field holds the most recently constructed render so getCurrentRender can return it. The
 * hand methods report events and forward them to the listener, and closing or an error clears that
 * static field.
 */
package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zj.zjdsp.ZjDspRewardVideoActivity;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;

import java.lang.ref.WeakReference;

public class ZjDspRewardVideoAdRender extends ZjDspAdRender {
    /**
     * Only one render is current at a time: each constructor overwrites this field, and
     * handViewClosed and handViewError reset it to null.
     */
    static ZjDspRewardVideoAdRender _currentRender;
    ZjDspRewardVideoAdListener adListener;
    /**
     * Assigned from outside; adStateChanged forwards handler states to it and does nothing while
     * it is null.
     */
    public InternalListener internalListener;

    public interface InternalListener {
        void adStateChanged(String state);
    }

    public ZjDspRewardVideoAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference, ZjDspRewardVideoAdListener adListener) {
        super(adItemData, reference);
        this.adListener = adListener;
        _currentRender = this;
    }

    public static ZjDspRewardVideoAdRender getCurrentRender() {
        return _currentRender;
    }

    public void render(Context context) {
    }

    public View getAdView() {
        return null;
    }

    public void adStateChanged(String state) {
        if (this.internalListener != null) {
            this.internalListener.adStateChanged(state);
        }
    }

    public void onClick(View view) {
    }

    public boolean showAd(Activity activity) {
        // The check reads the static field, not this object. For example, after constructing A and
        // then B, A.showAd still returns true because the field holds B and is not null. After a
        // close or an error it returns false.
        if (_currentRender == null) {
            return false;
        }
        Intent intent = new Intent(activity, ZjDspRewardVideoActivity.class);
        Bundle bundle = new Bundle();
        if (this.adHandler != null) {
            // The HandlerState extra is left out when no handler exists.
            bundle.putString("HandlerState", this.adHandler.getState());
        }
        bundle.putString("AD_ID", "AD");
        intent.putExtras(bundle);
        activity.startActivity(intent);
        return true;
    }

    public void handAdReward() {
        ZjDspReport.eventReport(this.adItemData, "EVENT_FINISH", "onRewardVideoAdReward");
        if (this.adListener != null) {
            // The reward callback always receives an empty string.
            this.adListener.onRewardVideoAdReward("");
        }
    }

    public void handViewClosed() {
        ZjDspReport.eventReport(this.adItemData, "EVENT_CLOSE");
        if (this.adListener != null) {
            this.adListener.onRewardVideoAdClose();
        }
        // The field is cleared after the listener call, so getCurrentRender still returns this
        // render during onRewardVideoAdClose.
        _currentRender = null;
    }

    public void handViewAdClicked() {
        executeClickAction();
        if (this.adListener != null) {
            this.adListener.onRewardVideoAdClick();
        }
    }

    public void handViewError(ZjDspAdError adError) {
        ZjDspReport.eventReport(this.adItemData, "EVENT_ERROR");
        if (this.adListener != null) {
            this.adListener.onRewardVideoAdShowError(adError);
        }
        _currentRender = null;
    }

    public void handAdShow() {
        ZjDspReport.eventReport(this.adItemData, "EVENT_SHOW", "onRewardVideoAdShow");
        if (this.adListener != null) {
            this.adListener.onRewardVideoAdShow();
        }
    }

    public void handPlayCompletion() {
        // Completion and reward both report EVENT_FINISH and are told apart only by the detail
        // string.
        ZjDspReport.eventReport(this.adItemData, "EVENT_FINISH", "onRewardVideoAdVideoComplete");
        if (this.adListener != null) {
            this.adListener.onRewardVideoAdVideoComplete();
        }
    }
}
