/*
 * Fixes the generic base's type parameter to CallAirDropBean and adds no members of its own.
 */
package com.obdario.airdrop.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;

public class CallAirDropResult extends BaseObjectDataBean<CallAirDropBean> {
}
