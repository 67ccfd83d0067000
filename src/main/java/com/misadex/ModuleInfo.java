package com.misadex;

/**
 * Describes a class by its type, its subscriber method slots and an optional parent.
 */
public interface ModuleInfo {
    Class<?> getClassType();
    SubscriberMethodInfo[] getSlots();
    ModuleInfo getParent();
}
