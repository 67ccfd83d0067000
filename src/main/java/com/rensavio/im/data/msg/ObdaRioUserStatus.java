package com.rensavio.im.data.msg;

import java.io.Serializable;

/**
 * Online state of the IM user as the NetEase IM reports it: 2 network broken, 6 logged in,
 * 7 automatic login failed, 11 wrong password or expired token.
 */
public class ObdaRioUserStatus implements Serializable {

    public static final long serialVersionUID = 1L;
    /**
     * Nothing checks that the value is one of the codes above.
     */
    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
