/*
 * Adapts a loaded Fission splash to SplashAdBase and acts as its interaction listener, turning
 * show, click, close, skip and show-failure callbacks into calls on the delegate. Both close and
 * skip end in onComplete. Bidding outcomes, price and readiness are read from or sent to the held
 * splash, which onExposed destroys and clears.
 */
package com.zj.zjsdkplug.internal.fission2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

public class FissionSplashWrapper extends SplashAdBase implements IFissionSplash.SplashInteractionListener {
    public static final String ERROR_TAG = "-0331";
    public IFissionSplash splash;

    public FissionSplashWrapper(IFissionSplash splash) {
        this.splash = splash;
        try {
            // Uses the splash's sid as codeId when it is not blank; a throwable while reading it
            // leaves codeId unchanged.
            String sid = this.splash.getSid();
            if (StringUtils.isNotBlank(sid)) {
                this.codeId = sid;
            }
        } catch (Throwable throwable) {
        }
        this.showOverlay = true;
    }


    @Override
    public void onBidResult(boolean result, @NonNull BidRecord record) throws Throwable {
        if (splash == null) {
            return;
        }
        if (result) {
            // Both outcomes send the record's status as a string, and a failure also sends an
            // empty second argument.
            splash.onBidSuccess(String.valueOf(record.status));
        } else {
            splash.onBidFail(String.valueOf(record.status), "");
        }
    }

    @Override
    public int getEcpm() {
        if (splash != null) {
            try {
                // The SDK price is returned as is, with no scaling; a throwable is logged and 0 is
                // returned.
                return splash.getECpm();
            } catch (Throwable th) {
                Logger.errorWithStack(ERROR_TAG, "getECPM error", th);
            }
        }
        return 0;
    }

    @Override
    public void onExposed() {
        // The splash is destroyed the first time onExposed is called and then cleared. After that,
        // isReady, getEcpm and onResult see null.
        if (splash != null) {
            try {
                // A throwable from destroy is ignored, and the field is still cleared.
                splash.destroy();
            } catch (Throwable th) {
            }
            splash = null;
        }
    }

    @Override
    public void onPresent() {

    }

    @Override
    public void onAdClick2() {
        if (splash != null) {
            // A click pauses the splash, and onAdClose2 resumes it.
            splash.pause();
        }
    }

    @Override
    public void onClick(View view) {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onClose() {
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void onShow() {
        getDelegateOrDefault().show();
    }

    @Override
    public void onShowFailed(int code, String message) {
        // The failure is both reported and passed on as an error with the SDK's code and message.
        getDelegateOrDefault().reportFailure(code, message);
        getDelegateOrDefault().onError(code, message);
    }

    @Override
    public void onSkip() {
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void onAdClose2() {
        if (splash != null) {
            splash.resume();
        }
    }

    @Override
    public boolean isAdValid() {
        return splash != null && splash.isReady();
    }

    @Override
    public void showIn(ViewGroup container) {
        if (container == null) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        try {
            // The listener is set before showSplash so that callbacks from the show reach this
            // wrapper; any throwable is logged and reported with 993002.
            splash.setSplashInteractionListener(this);
            splash.showSplash(container);
        } catch (Throwable throwable) {
            Logger.errorWithStack(ERROR_TAG, "showSplash error", throwable);
            ErrorReporter.report(throwable, ERROR_TAG + "_", getDelegateOrDefault(), 993002);
        }
    }

}
