// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad;

public interface OnStartListener {
    default void onStartSuccess() { }
    default void onStartFail(String msg) { }
}
