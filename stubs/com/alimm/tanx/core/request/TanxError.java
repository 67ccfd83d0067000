// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.core.request;

public class TanxError {
    public String message;
    public int code;

    public int getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }
}
