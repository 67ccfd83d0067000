/*
 * Types BaseArrayDataBean with a List of UserInfo and adds maps, a public String-to-Object map
 * that starts null.
 */
package com.obdario.nearby.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseArrayDataBean;
import com.obdario.user.model.UserInfo;

import java.util.List;
import java.util.Map;

public class SearchUserListResult extends BaseArrayDataBean<List<UserInfo>> {
    public Map<String, Object> maps;
}
