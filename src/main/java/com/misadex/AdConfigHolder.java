/*
 * Wraps one SkeletonInstance, read through getConfig, as a NamedItem built with null.
 */
package com.misadex;

public class AdConfigHolder extends NamedItem {

    public SkeletonInstance config;

    public SkeletonInstance getConfig() {
        return config;
    }

    protected AdConfigHolder() {
        super(null );
    }

}
