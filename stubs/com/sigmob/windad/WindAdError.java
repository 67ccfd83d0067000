// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad;

public class WindAdError {

    public int getErrorCode() { return 0; }
    public String getMessage() { return null; }
}
