/*
 * Groups membership data: VipInfoBean collects payment settings per channel, the user's avatar and
 * name, membership status, a list of privileges, the plans on offer as VipInfoDataBean entries,
 * buttons, an agreement tip, and the md5 and time values. The static nested classes are
 * Serializable holders, and every accessor here only reads or writes one field, so nothing is
 * validated, converted or defaulted; unset references stay null and time stays 0.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.PayListDataBean;

import java.io.Serializable;
import java.util.List;

public class VipInfoBean extends BaseBean {
    /**
     * Each payment channel is held in its own named field of PayConfBean rather than in a list, so
     * adding a channel means adding a field and an accessor pair there.
     */
    public PayConfBean pay_conf;
    public UserBean user;   // 用户信息
    public VipBean vip;    // 会员信息
    /**
     * 会员特权
     */
    public List<RightsBean> rights;
    /**
     * 价格
     */
    public List<VipInfoDataBean> info;
    /**
     * 权益MD5
     */
    public String md5;
    /**
     * 电子协议小贴士
     */
    public VipTip tips;

    public List<ButtonBean> button;
    /**
     * An int, so an unset value reads as 0 and cannot be told apart from a real 0.
     */
    public int time;

    public static class PayConfBean implements Serializable {
        public PayListDataBean alipay;   // 支付宝支付
        public PayListDataBean wxpay;   // 微信支付


        public PayListDataBean getAlipay() {
            return alipay;
        }

        public void setAlipay(PayListDataBean alipay) {
            this.alipay = alipay;
        }


        public PayListDataBean getWxpay() {
            return wxpay;
        }

        public void setWxpay(PayListDataBean wxpay) {
            this.wxpay = wxpay;
        }
    }


    /**
     * status, tag, text and content are all free-form strings; nothing here ties a status value to
     * a particular text.
     */
    public static class ButtonBean implements Serializable {
        public String status;
        public String tag;
        public String text;
        public String content;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class UserBean implements Serializable {
        public String avatar;
        /**
         * The getter and setter follow this field's exact spelling, so renaming it means renaming
         * both accessors too.
         */
        public String nickanme;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickanme() {
            return nickanme;
        }

        public void setNickanme(String nickanme) {
            this.nickanme = nickanme;
        }
    }

    public static class VipBean implements Serializable {
        /**
         * The membership flag and expiry are kept as strings and nothing here parses them, so a
         * caller testing the flag or comparing dates must convert the text itself and allow for
         * null.
         */
        public String is_vip;
        public String expired;


        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getExpired() {
            return expired;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }
    }

    /**
     * color_start and color_end are stored as text; converting them to colours, and handling
     * malformed values, is left to the caller.
     */
    public static class RightsBean implements Serializable {
        public String name;
        public String description;
        public String img_url;
        public String color_start;
        public String color_end;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getColor_start() {
            return color_start;
        }

        public void setColor_start(String color_start) {
            this.color_start = color_start;
        }

        public String getColor_end() {
            return color_end;
        }

        public void setColor_end(String color_end) {
            this.color_end = color_end;
        }
    }


    public PayConfBean getPay_conf() {
        return pay_conf;
    }

    public void setPay_conf(PayConfBean pay_conf) {
        this.pay_conf = pay_conf;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public VipBean getVip() {
        return vip;
    }

    public void setVip(VipBean vip) {
        this.vip = vip;
    }

    /**
     * Returns the live list, not a copy, so edits made through it change this bean.
     */
    public List<RightsBean> getRights() {
        return rights;
    }

    public void setRights(List<RightsBean> rights) {
        this.rights = rights;
    }

    public List<VipInfoDataBean> getInfo() {
        return info;
    }

    public void setInfo(List<VipInfoDataBean> info) {
        this.info = info;
    }

    public List<ButtonBean> getButton() {
        return button;
    }

    public void setButton(List<ButtonBean> button) {
        this.button = button;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Returns null when no tip was set; VipTip.defaultTip() can build a filled instance, but
     * nothing in this class calls it.
     */
    public VipTip getTips() {
        return tips;
    }

    public void setTips(VipTip tips) {
        this.tips = tips;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
