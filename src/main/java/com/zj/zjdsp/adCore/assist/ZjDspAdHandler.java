package com.zj.zjdsp.adCore.assist;

public interface ZjDspAdHandler {

    interface HandlerCallbacks {
    }

}
