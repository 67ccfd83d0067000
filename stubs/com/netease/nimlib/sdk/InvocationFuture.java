// Stand-in for the NetEase IM (NIM) SDK, which no registry serves: in-memory, no server.
package com.netease.nimlib.sdk;

/** The result of a service call; the callback hears it once it is set. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
