/*
 * Carries the result of a photo upload. It is a BaseBean whose data field holds the stored photo
 * record, next to an md5 string and a time value. The nested DataBean is a serializable record of
 * the photo's id, large and thumb strings, description, status, price, praise and egg values.
 * Everything is reached through plain getters and setters.
 */
package com.obdario.model.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class PhotoUploadBean extends BaseBean {
    /**
     * No initial value is given, so getData returns null until setData runs or the field is
     * assigned directly.
     */
    public DataBean data;
    public String md5;
    /**
     * time is a long with no unit fixed here. It stays 0 when unset.
     */
    public long time;

    public DataBean getData() {
        return data;
    }

    public String getMd5() {
        return md5;
    }

    public long getTime() {
        return time;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Because it is static, a DataBean needs no enclosing PhotoUploadBean. It declares
     * Serializable itself rather than relying on anything from the outer class.
     */
    public static class DataBean implements Serializable {
        public String created_at;
        public String description;
        public String egg;
        /**
         * id is the only numeric field. price, praise and the others are kept as strings, so
         * callers must parse them where they need numbers, and all of them start null.
         */
        public long id;
        public String large;
        public String praise;
        public String price;
        public String status;
        public String thumb;

        public String getCreated_at() {
            return created_at;
        }

        public String getDescription() {
            return description;
        }

        public String getEgg() {
            return egg;
        }

        public long getId() {
            return id;
        }

        public String getLarge() {
            return large;
        }

        public String getPraise() {
            return praise;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }

        public String getThumb() {
            return thumb;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEgg(String egg) {
            this.egg = egg;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLarge(String large) {
            this.large = large;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
