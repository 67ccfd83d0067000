/*
 * Extends BaseBean with VIP info, a dialog button, two SearchParameterEntity lists named ordinary
 * and senior, an option tips string and a string-to-string condition_info map; it adds no methods,
 * and every field starts null.
 */
package com.obdario.nearby.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.me.model.bean.VipInfoBean;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.HashMap;
import java.util.List;

public class SearchParameterListBean extends BaseBean {

    public VipInfoBean vip_info;

    public DialogButton dialog;

    public List<SearchParameterEntity> ordinary;

    public List<SearchParameterEntity> senior;

    public String option_tips;

    public HashMap<String, String> condition_info;
}
