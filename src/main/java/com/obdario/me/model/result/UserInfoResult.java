/*
 * Wraps one UserInfo in a BaseBean subclass through the public data field.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.user.model.UserInfo;

public class UserInfoResult extends BaseBean {

    public UserInfo data;

}
