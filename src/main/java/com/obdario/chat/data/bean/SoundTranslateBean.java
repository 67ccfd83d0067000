/*
 * Holds one DataBean with a wait flag, an expiry value and the converted content, on top of the
 * CommonTagBean fields.
 */
package com.obdario.chat.data.bean;

import com.obdario.me.model.bean.CommonTagBean;

import java.io.Serializable;

public class SoundTranslateBean extends CommonTagBean {

    /**
     * data : {"wait":1,"outdate_time":600}
     */

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * wait : 1
         * outdate_time : 600
         * content:已转换
         */

        public static final String WAIT_ASYNC = "1";
        public static final String WAIT_SYNC = "0";

        /**
         * Compared as a string with WAIT_ASYNC "1" or WAIT_SYNC "0"; any other value, null
         * included, matches neither.
         */
        public String wait;
        /**
         * Stored as text ("600" in the sample), so parse it before any arithmetic.
         */
        public String outdate_time;
        public String content;

        public String getWait() {
            return wait;
        }

        public void setWait(String wait) {
            this.wait = wait;
        }

        public String getOutdate_time() {
            return outdate_time;
        }

        public void setOutdate_time(String outdate_time) {
            this.outdate_time = outdate_time;
        }


        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
