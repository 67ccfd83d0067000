package com.obdario.pay.model;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;

/**
 * The recharge popup's answer; its data is the recharge panel's content.
 */
public class GetRechargePopupBean extends BaseObjectDataBean<RechargeData> {
}
