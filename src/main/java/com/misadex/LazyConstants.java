/*
 * Holds one shared value that ValueFactory creates lazily, with synchronized initialization.
 */
package com.misadex;

import kotlin.LazyThreadSafetyMode;

public final class LazyConstants {
    public static final ValueProvider2 lazyValue = LazyCreator.create(LazyThreadSafetyMode.SYNCHRONIZED, ValueFactory.INSTANCE);

}
