// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.core.ad.loader;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import java.util.List;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;

public class ITanxRequestLoader {

    public interface OnBiddingListener {
        void onResult(List<ITanxTableScreenExpressAd> list);
        void onResult(List<ITanxFeedExpressAd> list);
    }
}
