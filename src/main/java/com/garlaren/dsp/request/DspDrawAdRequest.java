/*
 * Request for draw-style ads that adds a requested ad count to the base request, defaulting to
 * one.
 */
package com.garlaren.dsp.request;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;

@Keep
public class DspDrawAdRequest extends DspAdRequest {
    public int adNum =1;
    @Keep
    public DspDrawAdRequest(String codeId) {
        super(codeId);

    }
    /**
     * 获取广告数量
     */
    @Keep
    public int getAdNum() {
        return adNum;
    }

    /**
     * 设置广告数量
     */
    @Keep
    public void setAdNum(@IntRange(from = 1, to = 3) int adNum) {
        // The 1 to 3 range is only an annotation; any value is stored.
        this.adNum = adNum;
    }
}
