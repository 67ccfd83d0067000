// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: where an RxBus subscriber is called.
package com.luck.picture.lib.rxbus2;

public enum ThreadMode {
    CURRENT_THREAD, MAIN, NEW_THREAD
}
