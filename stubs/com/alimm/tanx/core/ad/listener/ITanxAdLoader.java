// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.core.ad.listener;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import java.util.List;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.request.TanxError;

public interface ITanxAdLoader {

    public interface OnAdLoadListener {
        void onError(TanxError error);
        void onError(TanxError tanxError);
        void onLoaded(List<ITanxFeedExpressAd> list);
        void onTimeOut();
        void onLoaded(List<ITanxTableScreenExpressAd> list);
    }

    void loadFeedAd(TanxAdSlot tanxAdSlot, com.alimm.tanx.core.ad.listener.ITanxAdLoader.OnAdLoadListener tanxFeedLoader);

    void loadTableScreenAd(TanxAdSlot tanxAdSlot, TableScreenLoader tableScreenLoader, int value);

    static class TableScreenLoader {
    }

}
