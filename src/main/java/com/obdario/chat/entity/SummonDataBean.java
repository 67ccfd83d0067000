package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * The result of a summon request.
 */
public class SummonDataBean implements Serializable {
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** The summon result: whether the balance sufficed, and the summon to send. */
    public static class Data implements Serializable {
        /**
         * A String, not a boolean; callers compare it as text.
         */
        public String has_money;
        /**
         * Null until set; SummonBean must be Serializable for the outer bean to serialize.
         */
        public SummonBean summon_bean;

        public String getHas_money() {
            return has_money;
        }

        public void setHas_money(String has_money) {
            this.has_money = has_money;
        }

        public SummonBean getSummon_bean() {
            return summon_bean;
        }

        public void setSummon_bean(SummonBean summon_bean) {
            this.summon_bean = summon_bean;
        }
    }
}
