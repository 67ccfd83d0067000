package com.zj.adx.sdk.interf;

public interface QlickAdDislike {

    interface DislikeInteractionCallback {
    }

}
