/*
 * Holds a friendly value as a double for a user id, unlike AddFriendlyResult, which keeps friendly
 * as a string.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class SystemAddFriendlyResult extends BaseBean{
    /**
     * The constant serialVersionUID.
     */
    public static final long serialVersionUID = 5381245820105779177L;

    public double friendly;
    public String userid;

}
