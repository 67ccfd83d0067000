/*
 * Response wrapper that holds a list of quick message entries in its data field, on top of
 * BaseBean.
 */
package com.rensavio.obdario.module.match.api.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;

import java.util.List;

public class MatchQuickMsgListData extends BaseBean {
    public List<MatchQuickMessageBean> data;
}
