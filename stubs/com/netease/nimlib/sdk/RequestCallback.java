// Stand-in for the NetEase IM (NIM) SDK, which no registry serves: in-memory, no server.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    default void onSuccess(T param) { }

    default void onFailed(int code) { }

    default void onException(Throwable exception) { }
}
