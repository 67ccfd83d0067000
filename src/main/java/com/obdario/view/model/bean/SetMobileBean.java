package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Answer of the request that binds a mobile number to the account: errno, content and the number
 * now bound.
 */
public class SetMobileBean extends BaseBean {

    /**
     * The bound number exactly as the server returns it.
     */
    public String mobile;

    public String getMobile() {
        return mobile;
    }
}
