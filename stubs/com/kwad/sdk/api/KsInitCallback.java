// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;

public interface KsInitCallback {
    default void onFail(int code, String msg) { }
    default void onSuccess() { }
}
