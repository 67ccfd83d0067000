/*
 * The v1 object AdApi.expressFeedFullVideo returns, which is null by default.
 */
package com.zj.zjsdk.api.i;
import com.zj.zjsdk.ad.ZjSize;

public interface IExpressFeedFullVideo {

    void loadAd(ZjSize zjSize, int value);
}
