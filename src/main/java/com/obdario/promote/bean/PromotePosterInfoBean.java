/*
 * Describes poster sharing for one share option: a close flag, the poster image, QR code text, a
 * list of poster entries and a list of sub share types. PromoteShareThirdBean holds one of these
 * as poster_info. All single-value fields are Strings, including close.
 */
package com.obdario.promote.bean;

import java.io.Serializable;
import java.util.List;

public class PromotePosterInfoBean implements Serializable{

    /**
     * close : false
     * poster : url
     * qrcode_txt :
     */

    public String close;
    /**
     * close, declared just above, is a String although the sample shows false, so a check has to
     * compare text, for example "true".equals(close), rather than test a boolean.
     */
    public String poster;
    public String qrcode_txt;
    /**
     * Uses camelCase while the other fields use snake_case; any name-based mapping of payload keys
     * looks for the key exactly as spelled.
     */
    public List<String> posterList;
    public List<SubShareTypeConfBean> sub_share_type_conf;

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getQrcode_txt() {
        return qrcode_txt;
    }

    public void setQrcode_txt(String qrcode_txt) {
        this.qrcode_txt = qrcode_txt;
    }

    public List<String> getPosterList() {
        return posterList;
    }

    public void setPosterList(List<String> posterList) {
        this.posterList = posterList;
    }

    public List<SubShareTypeConfBean> getSub_share_type_conf() {
        return sub_share_type_conf;
    }

    public void setSub_share_type_conf(List<SubShareTypeConfBean> sub_share_type_conf) {
        this.sub_share_type_conf = sub_share_type_conf;
    }

    /**
     * Carries img_url, tag, text and type, four names PromoteShareThirdBean also has, but without
     * share_type, popup_info or poster_info, so a sub entry cannot nest further options.
     */
    public static class SubShareTypeConfBean implements Serializable{
        /**
         * img_url : /images/xhdpi/promote/pyq.png
         * tag : 喵喵专区
         * text : 朋友圈
         * type : 0
         */

        public String img_url;
        public String tag;
        public String text;
        public String type;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
