/*
 * Groups what a blind-chat screen needs from one reply: a payment offer, a verification prompt, a
 * popup setting, the user's base info, a feature switch status and a popup count. The top-level
 * fields use RechargeBean, VerifyBean and SetPopupBean. The nested PaymentBean and
 * AuthenticationBean separately model a product price list and an auth dialog with image and
 * button lists. Scalars are kept as Strings, so callers parse values such as show_times
 * themselves.
 */
package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.annotations.SerializedName;
import com.obdario.common.entity.SetPopupBean;
import com.obdario.common.model.bean.RechargeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 盲聊下的赋值实体类
 */

public class BlindDataAccstBean extends BaseBean {

    /**
     * Filled from the JSON key "payment" as a RechargeBean, not as the nested PaymentBean below.
     */
    public RechargeBean payment;
    /**
     * Filled from the JSON key "authentication" as a VerifyBean, not as the nested
     * AuthenticationBean below.
     */
    public VerifyBean authentication;
    /**
     * The underscore stays in the name because Gson matches field names to JSON keys directly.
     */
    public SetPopupBean set_popup;
    //用户信息
    public UserBaseInfo userBaseInfo;

    //功能开关状态
    public String xq_status;
    //连续弹窗次数
    public String show_times;

    /**
     * Returns the raw string; code counting popups must parse it and handle null when the key is
     * absent.
     */
    public String getShow_times() {
        return show_times;
    }

    public void setShow_times(String show_times) {
        this.show_times = show_times;
    }

    public UserBaseInfo getUserBaseInfo() {
        return userBaseInfo;
    }

    public void setUserBaseInfo(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    public SetPopupBean getSet_popup() {
        return set_popup;
    }

    public void setSet_popup(SetPopupBean set_popup) {
        this.set_popup = set_popup;
    }

    public RechargeBean getPayment() {
        return payment;
    }

    public void setPayment(RechargeBean payment) {
        this.payment = payment;
    }

    public VerifyBean getAuthentication() {
        return authentication;
    }

    public void setAuthentication(VerifyBean authentication) {
        this.authentication = authentication;
    }

    /**
     * Returns the status string unchanged; comparisons need equals, and null when the key is
     * missing.
     */
    public String getXq_status() {
        return xq_status;
    }

    public void setXq_status(String xq_status) {
        this.xq_status = xq_status;
    }

    //充值页
    public static class PaymentBean implements Serializable {


        /**
         * title :
         * desc :
         * pay_modes :
         * skipurl :
         * data : [{"icon":"","product_id":"ap0001","price":"18","default":"false","price_text":"小青瓜"},{"icon":"","product_id":"ap0002","price":"28","default":"false","price_text":"香哈密瓜"},{"icon":"","product_id":"ap0003","price":"48","default":"false","price_text":"金黄玉米"},{"icon":"","product_id":"ap0004","price":"68","default":"false","price_text":"水晶葡萄"},{"icon":"","product_id":"ap0005","price":"98","default":"false","price_text":"意大利披萨"},{"icon":"","product_id":"ap0006","price":"198","default":"false","price_text":"巨大的螃蟹"},{"icon":"","product_id":"ap0007","price":"308","default":"false","price_text":"迷人的丁香花"},{"icon":"","product_id":"ap0008","price":"668","default":"false","price_text":"鲜花蛋糕"},{"icon":"","product_id":"ap0009","price":"998","default":"false","price_text":"60秒烟火"},{"icon":"","product_id":"ap0010","price":"2018","default":"false","price_text":"妙瑞f1"}]
         */

        public String title;
        /**
         * desc, pay_modes and skipurl are empty in the sample, so screens should expect empty
         * strings as well as null here.
         */
        public String desc;
        public String pay_modes;
        public String skipurl;
        /**
         * One entry per purchasable product; the sample lists ten, with product ids ap0001 to
         * ap0010 and prices rising from 18 to 2018.
         */
        public List<DataBean> data;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPay_modes() {
            return pay_modes;
        }

        public void setPay_modes(String pay_modes) {
            this.pay_modes = pay_modes;
        }

        public String getSkipurl() {
            return skipurl;
        }

        public void setSkipurl(String skipurl) {
            this.skipurl = skipurl;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Product line item; price stays a String such as "18", so arithmetic needs a parse that
         * copes with non-numeric text.
         */
        public static class DataBean implements Serializable {
            /**
             * icon :
             * product_id : ap0001
             * price : 18
             * default : false
             * price_text : 小青瓜
             */

            public String icon;
            public String product_id;
            public String price;
            /**
             * The JSON key default is a Java keyword, so this annotation maps it onto defaultX;
             * renaming the field is harmless, but changing the annotation breaks the mapping.
             */
            @SerializedName("default")
            public String defaultX;
            public String price_text;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * Returns the string "true" or "false" from the reply, not a boolean, so check it with
             * equals.
             */
            public String getDefaultX() {
                return defaultX;
            }

            public void setDefaultX(String defaultX) {
                this.defaultX = defaultX;
            }

            public String getPrice_text() {
                return price_text;
            }

            public void setPrice_text(String price_text) {
                this.price_text = price_text;
            }
        }
    }

    //认证页
    public static class AuthenticationBean {

        /**
         * title :
         * desc : 认证面值弹窗文案
         * img : [{"url":"认证弹窗顶部banner图","desc":"认证温馨提示"},{"url":"动态封面banner图","desc":"动态封面温馨提示"}]
         * button : [{"text":"马上去认证","tag":"getverify"},{"text":"取消","tag":"cancel"}]
         */

        public String title;
        /**
         * In the sample desc holds the dialog text and title is empty. Unlike PaymentBean, this
         * class and its nested beans do not implement Serializable, so they cannot go through Java
         * serialization as they are.
         */
        public String desc;
        /**
         * Each image carries a url and a caption; the sample has two, a banner for the verify
         * dialog and one for a post cover.
         */
        public List<ImgBean> img;
        /**
         * Order follows the JSON; the sample gives a confirm button tagged getverify first and a
         * cancel button second, and tag names the action whatever the shown text says.
         */
        public List<ButtonBean> button;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        public void setImg(List<ImgBean> img) {
            this.img = img;
        }

        public List<ButtonBean> getButton() {
            return button;
        }

        public void setButton(List<ButtonBean> button) {
            this.button = button;
        }

        /**
         * Pairs a picture address with the caption shown beside it.
         */
        public static class ImgBean {
            /**
             * url : 认证弹窗顶部banner图
             * desc : 认证温馨提示
             */

            public String url;
            public String desc;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }

        /**
         * Pairs a button label with its tag; text is what the user sees, tag is the stable key.
         */
        public static class ButtonBean {
            /**
             * text : 马上去认证
             * tag : getverify
             */

            public String text;
            public String tag;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            /**
             * For example "getverify" or "cancel" in the sample.
             */
            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }

}
