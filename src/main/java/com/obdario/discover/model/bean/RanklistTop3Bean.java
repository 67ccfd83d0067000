package com.obdario.discover.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * The answer of friend:/ranklist_top3.php: for each ranking shown on the discover tab, its name,
 * title and its first three users.
 */
public class RanklistTop3Bean extends BaseBean {
    /**
     * One entry per ranking; no default list is created, so this is null until set.
     */
    public List<RankDataBean> data;

    public List<RankDataBean> getData() {
        return data;
    }

    public void setData(List<RankDataBean> data) {
        this.data = data;
    }

    /**
     * The fields have no setters and are filled by direct field access.
     */
    public static class RankDataBean {
        public String name;
        public String title;
        /**
         * The users as sent; nothing here limits how many there are.
         */
        public List<RankUserInfoBean> data;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public List<RankUserInfoBean> getData() {
            return data;
        }

        /** One user of a ranking; a couple ranking also names the partner (from_*). */
        public static class RankUserInfoBean {
            public String userid;
            public String avatar;
            /**
             * The from_* fields are read with their own getters and may be null.
             */
            public String from_userid;
            public String from_avatar;

            public String getUserid() {
                return userid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getFrom_userid() {
                return from_userid;
            }

            public String getFrom_avatar() {
                return from_avatar;
            }
        }
    }
}
