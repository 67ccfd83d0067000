package com.obdario.me.model.result.kt;

import com.obdario.me.model.bean.kt.AuthInitData;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** The answer of verify_init.php: the setup of one verification page (data). */
public class AuthInitResult extends BaseBean {
    /**
     * Null when the answer has no setup. Check before filling the page.
     */
    public AuthInitData data;

    public AuthInitData getData() {
        return data;
    }

    public void setData(AuthInitData data) {
        this.data = data;
    }
}
