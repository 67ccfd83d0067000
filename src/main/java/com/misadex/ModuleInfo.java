/*
 * Describes one module: its class, its subscriber method entries, and its parent module.
 */
package com.misadex;

import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public interface ModuleInfo {
    Class<?> getClassType();
    SubscriberMethodInfo[] getSlots();
    ModuleInfo getParent();
}
