// Stand-in for the Origin device SDK (not served by any registry): only the members this project calls; fetches nothing.
package org.polygamma.android.origin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What Origin is started with: its capabilities and the device ids the host hands over, with where each came from. */
public class OriginOptions {
    public final List<Integer> capabilities = new ArrayList<>();
    public final Map<String, String[]> staticDeviceIds = new HashMap<>();

    public OriginOptions addCapability(int capability) {
        capabilities.add(capability);
        return this;
    }

    public OriginOptions addStaticDeviceId(String type, String value, String source) {
        staticDeviceIds.put(type, new String[]{value, source});
        return this;
    }
}
