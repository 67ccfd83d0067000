// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.comm.constants;

public class AdPatternType {

    /**
     * Both are 0 here, so they cannot be told apart; in the real SDK they differ.
     */
    public static final int NATIVE_VIDEO = 0;
    public static final int NATIVE_3IMAGE = 0;
}
