// Stand-in for NetEase Yidun mobsec (com.netease.mobsec), a vendor AAR no registry serves: the anti-cheat engine is not on this device, so init reports that and tokens come back empty.
package com.netease.mobsec;

public interface GetTokenCallback {
    default void onResult(int code, String msg, String token) { }
}
