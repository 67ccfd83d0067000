/*
 * Wraps one Tanx table-screen express ad as an interstitial. doShow registers this object as the
 * ad's listener and shows the ad; the Tanx callbacks then go to the delegate as show, complete,
 * click (for both shake and click) and failure report plus error. The object also sends bid
 * outcomes back to Tanx through the loader that produced the ad, and exposes the ad's bid price as
 * eCPM. After onDestroy, isAdValid is false, bid results are not sent and getEcpm returns 0.
 */
package com.zj.zjsdkplug.internal.tablescreen;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.table.screen.model.TableScreenParam;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TableScreenAd extends InterstitialAdBase implements ITanxTableScreenExpressAd.OnTableScreenAdListener {

    /**
     * Also forms the "-2221_" prefix of the error reports sent from doShow.
     */
    public static final String TAG = "-2221";
    public ITanxTableScreenExpressAd ad;
    public ITanxAdLoader loader;

    public TableScreenAd(ITanxTableScreenExpressAd ad, ITanxAdLoader loader) {
        this.ad = ad;
        this.loader = loader;
    }

    @Override
    public boolean isAdValid() {
        return this.ad != null;
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // The listener is set before showAd, so callbacks fired during showing reach this
            // object.
            this.ad.setOnTableScreenAdListener(this);
            this.ad.showAd(activity, new TableScreenParam());
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "showAd error", e);
            // A show failure is reported with code 993002 but is not forwarded to the delegate's
            // onError.
            ErrorReporter.report(e, "-2221" + '_', getDelegate(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Errors from destroy are swallowed, so both references are still cleared.
        ITanxTableScreenExpressAd ptAd = this.ad;
        if (ptAd != null) {
            try {
                ptAd.destroy();
            } catch (Throwable ignored) {
            }
            this.ad = null;
        }
        loader = null;
    }

    @Override
    public void onAdShow(ITanxAd ad) {
        getDelegate().show();
    }

    @Override
    public void onAdClose() {
        getDelegate().onComplete();
    }

    /**
     * A shake is treated as a click.
     */
    @Override
    public void onAdShake() {
        getDelegate().onClick();
    }

    @Override
    public void onAdClicked(TanxAdView tanxAdView, ITanxAd ad) {
        getDelegate().onClick();
    }

    @Override
    public void onError(TanxError error) {
        // The failure is reported first, then passed to the delegate's error handler.
        getDelegate().reportFailure(error.getCode(), error.getMessage());
        getDelegate().onError(error.getCode(), error.getMessage());
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) throws Throwable {
        ITanxTableScreenExpressAd tableScreenExpressAd = this.ad;
        ITanxAdLoader loader1 = this.loader;
        if (tableScreenExpressAd != null && loader1 != null) {
            TanxBiddingInfo info = tableScreenExpressAd.getBiddingInfo();
            // The win price comes from record.status. Both fields are set on the ad's own bidding
            // info, which is then written back.
            info.setWinPrice(record.status);//回传价为胜出广告竞胜价
            info.setBidResult(success);
            tableScreenExpressAd.setBiddingResult(info);
            // Tanx takes bid results as a list, so the single ad is wrapped in a one-element list.
            List<ITanxTableScreenExpressAd> list = new ArrayList<>();
            list.add(tableScreenExpressAd);
            loader1.biddingResult(list, new ITanxRequestLoader.OnBiddingListener<ITanxTableScreenExpressAd>() {
                @Override
                public void onResult(List<ITanxTableScreenExpressAd> list) {
                    // The bidding result is only logged.
                    Logger.logChunked("ZjSdk", Logger.formatTag(TAG, "onBiddingResult"));
                }
            });
        }
    }

    @Override
    public int getEcpm() {
        ITanxTableScreenExpressAd tab = this.ad;
        if (tab != null){
            try {
                // The cast truncates the fraction; for example, a bid price of 12.9 gives 12. Any
                // exception is logged, and the method then returns 0.
                return (int) tab.getBidInfo().getBidPrice();
            } catch (Throwable t){
                Logger.errorWithStack(TAG, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public void onClickCommitSuccess(ITanxAd iTanxAd) {

    }

    @Override
    public void onExposureCommitSuccess(ITanxAd iTanxAd) {

    }
}
