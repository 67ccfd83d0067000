/*
 * Types BaseObjectDataBean with SearchParameterListBean and adds a public jsonData string, null
 * until assigned.
 */
package com.obdario.nearby.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;

public class SearchResult extends BaseObjectDataBean<SearchParameterListBean> {
    public String jsonData;
}
