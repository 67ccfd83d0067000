/*
 * Extends BaseBean with a single data payload of the nested GetRedPacketDataBean, which holds four
 * strings: act_url, act_endtime, refresh and position. Both types are serializable and have plain
 * accessors only.
 */
package com.obdario.live.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class GetRedPacketBean extends BaseBean implements Serializable {

    public GetRedPacketDataBean data;

    public GetRedPacketDataBean getData() {
        return data;
    }

    public void setData(GetRedPacketDataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer GetRedPacketBean, and serializing it
     * does not pull one in.
     */
    public static class GetRedPacketDataBean implements Serializable {

        public String act_url;
        /**
         * The end time is kept as a String; no parsing happens here.
         */
        public String act_endtime;
        public String refresh;
        public String position;

        public String getAct_url() {
            return act_url;
        }

        public void setAct_url(String act_url) {
            this.act_url = act_url;
        }

        public String getAct_endtime() {
            return act_endtime;
        }

        public void setAct_endtime(String act_endtime) {
            this.act_endtime = act_endtime;
        }

        public String getRefresh() {
            return refresh;
        }

        public void setRefresh(String refresh) {
            this.refresh = refresh;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}
