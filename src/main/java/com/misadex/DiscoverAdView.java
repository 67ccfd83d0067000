/*
 * View contract for showing ad info, discover data, a tagged dynamic banner, or an empty or failed
 * state that carries an ApiError.
 */
package com.misadex;

import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.dynamic.bean.DynamicBannerResult;

public interface DiscoverAdView extends ViewContract<ChatActionCallback> {
   void showAdInfo(AdInfoBean adInfo);

   void showDiscover(DiscoverBean discover);

   void showDynamicBanner(String tag, DynamicBannerResult result);

   void showEmpty(ApiError error);

   void showFailure(ApiError error);
}
