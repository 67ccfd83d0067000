/*
 * Represents one selectable payment option in a coin-purchase list. It holds an int type taken
 * from RECHARGE_TYPE, a selection flag and an attached KXQPayInfoBean. The only constructor
 * requires the type.
 */
package com.obdario.chat.entity;

import com.obdario.common.entity.KXQPayInfoBean;

import java.io.Serializable;

/**
 * @Description: 金币购买支付方式 实体类
 */

public class KXQRechargeTypeBean implements Serializable {


    /**
     * Constants for rechargeType: 1 for Alipay and 2 for WeChat Pay. The constructor and
     * setRechargeType accept any int, so other values are not rejected.
     */
    public interface RECHARGE_TYPE {
        int TYPE_ZHIFUBAO   = 1;            // 支付宝支付
        int TYPE_WECHAT     = 2;            // 微信支付
    }

    /**
     * Defaults to false. isSelect() and setSelect read and write it.
     */
    public boolean isSelect;           // 是否选中
    public int             rechargeType = RECHARGE_TYPE.TYPE_ZHIFUBAO;           // 支付类型
    /**
     * Null until setKxqPayInfoBean is called.
     */
    public KXQPayInfoBean  kxqPayInfoBean;                                  // 充值实体数据

    public KXQRechargeTypeBean(int type) {
        this.rechargeType = type;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public KXQPayInfoBean getKxqPayInfoBean() {
        return kxqPayInfoBean;
    }

    public void setKxqPayInfoBean(KXQPayInfoBean kxqPayInfoBean) {
        this.kxqPayInfoBean = kxqPayInfoBean;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
