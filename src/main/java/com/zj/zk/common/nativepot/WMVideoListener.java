package com.zj.zk.common.nativepot;

/** A WM native ad's video: started, stopped, completed or failed. */
public interface WMVideoListener {
    void onStart();
    void onStop();
    void onComplete();
    void onError(String msg);
}
