/*
 * Holds two strings, signsound and signsoundstatus, plus a success flag, all as public fields.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class UploadAudioResult extends BaseBean {
    public String signsoundstatus;
    public String signsound;
    /**
     * Unlike the two strings, this flag has no getter or setter, so it is read or written directly
     * and defaults to false.
     */
    public boolean success;

    public String getSignsound() {
        return signsound;
    }

    public String getSignsoundstatus() {
        return signsoundstatus;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public void setSignsoundstatus(String signsoundstatus) {
        this.signsoundstatus = signsoundstatus;
    }
}
