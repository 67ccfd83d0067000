/*
 * Carries only del_list, a list of user id strings, without accessors.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

public class DelUserIdResult extends BaseBean {
    public List<String> del_list;

}
