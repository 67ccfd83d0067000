/*
 * Response bean whose data field carries the match rule as a single string.
 */
package com.rensavio.obdario.module.match.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class MatchRuleBean extends BaseBean {
    public static final long serialVersionUID = -6362535050991632569L;

    public String data;
    
}
