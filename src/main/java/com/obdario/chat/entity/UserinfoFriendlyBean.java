/*
 * Plain data holder for a Gson-parsed response that wraps a single DataBean. DataBean carries text
 * values, two nested detail objects and a list of remark entries. Apart from the one annotated
 * field, Gson matches each field to the JSON key with the same name, so the snake_case field names
 * must stay as they are. All values are strings, including ones that look numeric, so callers
 * parse them before doing any arithmetic. Any field whose key is missing from the JSON stays null.
 */
package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The base class is outside this code. Only data is added here, and it is null when the response
 * has no data key, so check it before use.
 */
public class UserinfoFriendlyBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean and each of its nested types implement Serializable, so a DataBean can be written
     * with Java serialization as long as the remark list it holds is itself serializable.
     */
    public static class DataBean implements Serializable {

        public String avatar;
        /**
         * diff_friendly and friendly hold text; convert them with a number parser before comparing
         * or adding them.
         */
        public String diff_friendly;
        public String friendly;
        public String friendly_desc;
        public String friendly_bg;
        public String watch_avatar;
        public String watch_honor;
        /**
         * watch_honor_level and level_info are nested objects and stay null when their keys are
         * absent.
         */
        public WatchHonorLevelBean watch_honor_level;
        public LevelInfoBean level_info;
        /**
         * Null when the key is missing and empty when the JSON array is empty, so check both cases
         * before indexing.
         */
        public List<RemarkBean> remark;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDiff_friendly() {
            return diff_friendly;
        }

        public void setDiff_friendly(String diff_friendly) {
            this.diff_friendly = diff_friendly;
        }

        public String getFriendly() {
            return friendly;
        }

        public void setFriendly(String friendly) {
            this.friendly = friendly;
        }

        public String getFriendly_desc() {
            return friendly_desc;
        }

        public void setFriendly_desc(String friendly_desc) {
            this.friendly_desc = friendly_desc;
        }

        public String getFriendly_bg() {
            return friendly_bg;
        }

        public void setFriendly_bg(String friendly_bg) {
            this.friendly_bg = friendly_bg;
        }

        public String getWatch_avatar() {
            return watch_avatar;
        }

        public void setWatch_avatar(String watch_avatar) {
            this.watch_avatar = watch_avatar;
        }

        public String getWatch_honor() {
            return watch_honor;
        }

        public void setWatch_honor(String watch_honor) {
            this.watch_honor = watch_honor;
        }

        public WatchHonorLevelBean getWatch_honor_level() {
            return watch_honor_level;
        }

        public void setWatch_honor_level(WatchHonorLevelBean watch_honor_level) {
            this.watch_honor_level = watch_honor_level;
        }

        public LevelInfoBean getLevel_info() {
            return level_info;
        }

        public void setLevel_info(LevelInfoBean level_info) {
            this.level_info = level_info;
        }

        public List<RemarkBean> getRemark() {
            return remark;
        }

        public void setRemark(List<RemarkBean> remark) {
            this.remark = remark;
        }

        /**
         * min and max are strings, so comparing them directly orders them as text: "10" sorts
         * before "9". Parse them to numbers before any range check on level.
         */
        public static class WatchHonorLevelBean implements Serializable {

            public String name;
            public String level;
            public String min;
            public String max;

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

            public String getMin() {
                return min;
            }

            public void setMin(String min) {
                this.min = min;
            }

            public String getMax() {
                return max;
            }

            public void setMax(String max) {
                this.max = max;
            }
        }

        public static class LevelInfoBean implements Serializable {

            public String current_level;
            public String next_level;
            public String next_desc;

            public String getCurrent_level() {
                return current_level;
            }

            public void setCurrent_level(String current_level) {
                this.current_level = current_level;
            }

            public String getNext_level() {
                return next_level;
            }

            public void setNext_level(String next_level) {
                this.next_level = next_level;
            }

            public String getNext_desc() {
                return next_desc;
            }

            public void setNext_desc(String next_desc) {
                this.next_desc = next_desc;
            }
        }

        public static class RemarkBean implements Serializable {

            public String title;
            /**
             * The JSON key content maps onto contentX through this annotation, so the field can be
             * renamed freely. If the annotation is removed, Gson looks for a contentX key instead
             * and the field stays null.
             */
            @SerializedName("content")
            public String contentX;
            public String image_title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContentX() {
                return contentX;
            }

            public void setContentX(String contentX) {
                this.contentX = contentX;
            }

            public String getImage_title() {
                return image_title;
            }

            public void setImage_title(String image_title) {
                this.image_title = image_title;
            }
        }
    }
}
