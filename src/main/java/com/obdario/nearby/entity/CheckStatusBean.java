package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * The answer of checking a nearby banner's task: status 1 when it is done (the banner is then taken
 * out of the list).
 */
public class CheckStatusBean extends BaseBean {
    /**
     * 1 means the task is done; any other value leaves the banner in place.
     */
    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
