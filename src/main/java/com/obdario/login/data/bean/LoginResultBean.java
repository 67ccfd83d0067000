/*
 * Holds the nickname, step and default birthday fields of a login or registration response.
 */
package com.obdario.login.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 登录注册接口相关解析类文件
 */
public class LoginResultBean extends BaseBean {
    public static final long serialVersionUID = 6850425798232928832L;
    public String nickname;//对应昵称
    public String step;
    public String default_birthday;//对应生辰信息
}
