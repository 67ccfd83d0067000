/*
 * Declares a view contract that receives ad information through one callback.
 */
package com.misadex;

import com.obdario.nearby.entity.AdInfo;

public interface AdView extends ViewContract<ChatEventCallback> {
    void onAdInfo(AdInfo adInfo);
}
