package com.zj.zjdsp.net.task;

public interface NetRequest {

    interface NetRequestListener {
    }

}
