/*
 * Converts 5dp to pixels once, when the class loads, and exposes that value as a constant and a
 * getter.
 */
package com.misadex;

public final class AppConstants2 {

    /**
     * 5dp转换成手机后默认值；
     */
    public final static int DEFAULT_VALUE = DensityUtils.dp2px(AppEnv.appContext, 5);

    /**
     * 获取5dp转换成手机后默认值；
     */
    public final static int getDefaultValue() {
        return DEFAULT_VALUE;
    }

}
