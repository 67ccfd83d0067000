/*
 * Serializable bean for a video layout message: two strings, a list of per-user regions and a
 * nested live-data object. Equality and hashing depend only on the ordered uids of the regions.
 * The strings, region geometry and live data are all ignored, so two messages with the same uid
 * sequence compare equal.
 */
package com.obdario.live.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class YXVideoBean implements Serializable {
    public String first;
    public String app_data;
    /**
     * Its order matters, because equals compares the uids position by position.
     */
    public List<RegionsBean> regions;
    public AppDataLive dataLive;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getApp_data() {
        return app_data;
    }

    public void setApp_data(String app_data) {
        this.app_data = app_data;
    }

    public List<RegionsBean> getRegions() {
        return regions;
    }

    public void setRegions(List<RegionsBean> regions) {
        this.regions = regions;
    }

    public AppDataLive getDataLive() {
        return dataLive;
    }

    public void setDataLive(AppDataLive dataLive) {
        this.dataLive = dataLive;
    }

    /**
     * Of these fields, only uid affects whether two outer beans are equal.
     */
    public static class RegionsBean implements Serializable {

        public long uid;
        public int zorder;
        public int x;
        public int y;
        public int w;
        public int h;
        public int volume;
        public int alpha;

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public int getZorder() {
            return zorder;
        }

        public void setZorder(int zorder) {
            this.zorder = zorder;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }
    }


    public static class AppDataLive implements Serializable {

        /**
         * Holds "1" unless it is set to something else.
         */
        public String per_play = "1";
        public List<MultiUserListBean.MikeUserlistBean> mike_userlist;

        public String getPer_play() {
            return per_play;
        }

        public void setPer_play(String per_play) {
            this.per_play = per_play;
        }

        public List<MultiUserListBean.MikeUserlistBean> getMike_userlist() {
            return mike_userlist;
        }

        public void setMike_userlist(List<MultiUserListBean.MikeUserlistBean> mike_userlist) {
            this.mike_userlist = mike_userlist;
        }
    }

    // Null regions are represented by -1 so list positions still compare
    private List<Long> getUidList(List<RegionsBean> list) {
        // A null list and an empty list both give an empty result, so a bean with null regions
        // equals one with no regions.
        List<Long> uidList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (RegionsBean bean : list) {
                if (bean != null) {
                    uidList.add(bean.getUid());
                } else {
                    uidList.add(-1L);
                }
            }
        }
        return uidList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && YXVideoBean.class == o.getClass()) {
            YXVideoBean bean = (YXVideoBean) o;
            // Uid lists [3, 5] and [5, 3] are not equal, while two lists of [3, 5] are equal even
            // when x, y, volume or first differ.
            return Objects.equals(this.getUidList(this.regions), this.getUidList(bean.regions));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Built from the same uid list as equals, so equal beans always hash the same.
        return Objects.hash(this.getUidList(this.regions));
    }
}
