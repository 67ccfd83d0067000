package com.obdario.me.model.bean.kt;

import java.io.Serializable;

/**
 * A picture sent with a verification request: its uploaded address.
 */
public class PicUrlData implements Serializable {
    /**
     * One picture per entry. A request with several photos carries one PicUrlData each.
     */
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
