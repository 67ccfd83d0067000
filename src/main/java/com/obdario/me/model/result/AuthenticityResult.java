package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * The answer of the real-person (face) verification: its message (content) and, when the server
 * wants a page opened after success, the link in tag.
 */
public class AuthenticityResult extends BaseBean {
    /**
     * A null or empty tag means no page follows the success.
     */
    public String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
