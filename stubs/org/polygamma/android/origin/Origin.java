// Stand-in for the Origin device SDK (not served by any registry): only the members this project calls; fetches nothing.
package org.polygamma.android.origin;

import android.content.Context;

/** The Origin device-id SDK's entry point: keeps the options it was started with. */
public class Origin {
    private static volatile OriginOptions options;

    public static void initializeWithOptions(Context context, OriginOptions opts) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        options = opts;
    }

    public static boolean isInitialized() {
        return options != null;
    }
}
