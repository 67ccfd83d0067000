package com.obdario.chat.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** The record upload.php answers for an uploaded file: its address and its media id. */
public class UploadFileBean extends BaseBean {
    /**
     * Both fields are null until set. mid is kept as a string, not a number.
     */
    public String url;
    public String mid;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
