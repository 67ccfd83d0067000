/*
 * Holds the call and message charge settings response. It has top-level price text and switches, a
 * DataBean with the price options offered for messages, voice and video, and a ConfBean with the
 * values currently set. DataBean's PriceBean entries feed a picker, which shows each entry's name.
 * All other members only read and write fields, with no parsing or checks.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.annotations.SerializedName;
import com.misadex.PickerViewItem;

import java.io.Serializable;
import java.util.List;

public class KXQCallChargeBean extends BaseBean {


    /**
     * Price values at this level are plain text, separate from the per-channel values in conf, and
     * nothing here keeps them in sync.
     */
    public String change;
    public String price;
    public String price_desc;
    /**
     * Kept as text; this class does not turn it into a boolean.
     */
    public String is_hidden_cupid;
    /**
     * May be null when the input has no data object; getData returns it unchanged.
     */
    public DataBean data;
    /**
     * switch is a Java keyword, so Gson maps the key "switch" onto switchX.
     */
    @SerializedName("switch")
    public String switchX;
    /**
     * Read getConf for the current settings and getData for the choices.
     */
    public ConfBean conf;
    /**
     * Either note may be null, since no default text is supplied here.
     */
    public String message_tips; // 定制收费文案

    public String bottom_desc;// 平台提示

    public String getBottom_desc() { return bottom_desc;}

    public void setBottom_desc(String bottom_desc) { this.bottom_desc = bottom_desc;}

    public String getMessage_tips() { return message_tips;}

    public void setMessage_tips(String message_tips) { this.message_tips = message_tips;}

    public String getPrice_desc() {
        return price_desc;
    }

    public void setPrice_desc(String price_desc) {
        this.price_desc = price_desc;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getSwitchX() {
        return switchX;
    }

    public void setSwitchX(String switchX) {
        this.switchX = switchX;
    }

    public ConfBean getConf() {
        return conf;
    }

    public void setConf(ConfBean conf) {
        this.conf = conf;
    }

    public String getIs_hidden_cupid() {
        return is_hidden_cupid;
    }

    public void setIs_hidden_cupid(String is_hidden_cupid) {
        this.is_hidden_cupid = is_hidden_cupid;
    }

    /**
     * Three independent option lists, one per channel. Any may be null or empty when the input
     * omits it, and they need not be the same length.
     */
    public static class DataBean implements Serializable {
        public List<PriceBean> msg_price;
        public List<PriceBean> voice_price;
        public List<PriceBean> video_price;

        public List<PriceBean> getMsg_price() {
            return msg_price;
        }

        public void setMsg_price(List<PriceBean> msg_price) {
            this.msg_price = msg_price;
        }

        public List<PriceBean> getVoice_price() {
            return voice_price;
        }

        public void setVoice_price(List<PriceBean> voice_price) {
            this.voice_price = voice_price;
        }

        public List<PriceBean> getVideo_price() {
            return video_price;
        }

        public void setVideo_price(List<PriceBean> video_price) {
            this.video_price = video_price;
        }

        /**
         * One selectable price option: cid and level travel with the entry, while name is what the
         * picker displays.
         */
        public static class PriceBean implements Serializable, PickerViewItem {

            public String cid;
            public String name;
            public String level;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            /**
             * PickerViewItem hook: the picker label is name, so this returns null when name is
             * unset.
             */
            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }

    /**
     * Current per-channel settings as Strings. video_price, msg_price and voice_price here are
     * single values, unlike the option lists of the same names in DataBean.
     */
    public static class ConfBean implements Serializable {

        public String video_price;
        public String video_switch;
        public String video_price_desc;
        public String msg_price;
        public String msg_price_desc;
        public String voice_price;
        public String voice_price_desc;
        /**
         * gender is stored here alongside the prices and only passed through.
         */
        public String gender;
        public String accept_sys_accost;
        /**
         * Like accept_sys_accost and video_switch, kept as raw text; no boolean helper reads it
         * here.
         */
        public String dndenable;

        public String getVideo_price() {
            return video_price;
        }

        public void setVideo_price(String video_price) {
            this.video_price = video_price;
        }

        public String getVideo_switch() {
            return video_switch;
        }

        public void setVideo_switch(String video_switch) {
            this.video_switch = video_switch;
        }

        public String getVideo_price_desc() {
            return video_price_desc;
        }

        public void setVideo_price_desc(String video_price_desc) {
            this.video_price_desc = video_price_desc;
        }

        public String getMsg_price() {
            return msg_price;
        }

        public void setMsg_price(String msg_price) {
            this.msg_price = msg_price;
        }

        public String getMsg_price_desc() {
            return msg_price_desc;
        }

        public void setMsg_price_desc(String msg_price_desc) {
            this.msg_price_desc = msg_price_desc;
        }

        public String getVoice_price() {
            return voice_price;
        }

        public void setVoice_price(String voice_price) {
            this.voice_price = voice_price;
        }

        public String getVoice_price_desc() {
            return voice_price_desc;
        }

        public void setVoice_price_desc(String voice_price_desc) {
            this.voice_price_desc = voice_price_desc;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAccept_sys_accost() {
            return accept_sys_accost;
        }

        public void setAccept_sys_accost(String accept_sys_accost) {
            this.accept_sys_accost = accept_sys_accost;
        }

        public String getDndenable() {
            return dndenable;
        }

        public void setDndenable(String dndenable) {
            this.dndenable = dndenable;
        }
    }
}
