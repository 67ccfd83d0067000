// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.core;

public interface TanxInitListener {
    default void succ() { }

    default void error(int errCode, String msg) { }
}
