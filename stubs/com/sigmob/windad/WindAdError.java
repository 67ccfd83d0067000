// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad;

public class WindAdError {
    public String message;
    public int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
    public String getMessage() {
        return message;
    }
}
