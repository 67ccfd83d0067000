// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.core;

public interface ISdkInitListener {
    default void onSdkInitCompleted() { }
}
