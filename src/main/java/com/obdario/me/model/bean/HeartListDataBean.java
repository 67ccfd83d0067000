package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * The answer of the likes ("heart") lists: the users in it.
 */
public class HeartListDataBean extends BaseBean {
    /**
     * Null when the answer has no list. Check before iterating.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** A user of a likes list and when the like was given (dateline). */
    public static class DataBean implements Serializable {
        /**
         * Every field is a string as the server sends it, including age, gender and
         * nobility_level. Parse them before comparing numbers.
         */
        public String userid;
        public String nickname;
        public String username;
        public String remark;
        public String avatar;
        public String avatar_verify;
        public String truenameverify;
        public String gender;
        public String age;
        public String nobility_level;
        public String dateline;
    }
}
