/*
 * One instance, created when the class loads and returned by getInstance; it holds no state.
 */
package com.misadex;

public class DynamicModuleManager {
    public static final DynamicModuleManager instance = new DynamicModuleManager();

    public static DynamicModuleManager getInstance() {
        return instance;
    }
}
