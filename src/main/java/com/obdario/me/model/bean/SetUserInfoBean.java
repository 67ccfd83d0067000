/*
 * Extends BaseBean with a key, a nested Data object and a string-to-string map. Data wraps exactly
 * one BasicConf, which holds its own key, value and only_read strings. The outer key and the
 * BasicConf key are separate fields, and nothing here keeps them in step.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.HashMap;

public class SetUserInfoBean extends BaseBean implements Serializable {
    public String key;
    public Data data;
    /**
     * Declared as HashMap, so setMap accepts only a HashMap and not any other Map.
     */
    public HashMap<String, String> map;

    /**
     * Its only content is basic_conf. Reading the value takes
     * getData().getBasic_conf().getValue(), and either of the first two steps may return null.
     */
    public static class Data implements Serializable {
        public BasicConf basic_conf;

        public BasicConf getBasic_conf() {
            return basic_conf;
        }

        public void setBasic_conf(BasicConf basic_conf) {
            this.basic_conf = basic_conf;
        }
    }

    public static class BasicConf implements Serializable {
        public String key;
        public String value;
        /**
         * A string rather than a boolean. This class neither parses it nor enforces it when
         * setValue is called.
         */
        public String only_read;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getOnly_read() {
            return only_read;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setOnly_read(String only_read) {
            this.only_read = only_read;
        }
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }
}
