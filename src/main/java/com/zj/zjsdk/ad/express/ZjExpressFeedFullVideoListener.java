/*
 * Receives the ZjAdError, a code and message, for a v1 express feed full video ad.
 */
package com.zj.zjsdk.ad.express;
import com.zj.zjsdk.ad.ZjAdError;

public interface ZjExpressFeedFullVideoListener {

    void onZjAdError(ZjAdError zjAdError);
}
