// Stand-in for the Origin device SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package org.polygamma.android.origin;

public class OriginOptions {

    public Object addCapability(int p0) { return null; }
}
