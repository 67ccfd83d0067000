package com.obdario.common.model.bean;

import java.io.Serializable;

/**
 * One downloadable resource of the server's "download_resources" list: its key, url and md5, and
 * the local path once the downloaded file matched the md5 (ResourceDownloadManager stores it as JSON).
 */
public class ResourceDownloadModel implements Serializable {

    public String key;
    public String url;
    public String md5;
    /**
     * Empty or null until a downloaded file matched md5. The field names are the names in the
     * stored JSON, so renaming one loses that value in entries saved before.
     */
    public String local;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }
}
