/*
 * Extends BaseBean with a ConfBean of limits and a DataBean holding one description and a list of
 * pictures. ConfBean keeps the text and picture minimums and maximums, a default value and a
 * top_tag, all as strings. DataBean.PicData, with its width, height and url, is also the picture
 * type of KXQUserAboutMeInfo, so both classes share one picture shape.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserAboutMeDataBean extends BaseBean {
    public ConfBean conf;
    public DataBean data;

    public ConfBean getConf() {
        return conf;
    }

    public void setConf(ConfBean conf) {
        this.conf = conf;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    // 照片模板配置
    public static class ConfBean implements Serializable{
        /**
         * Gson's SerializedName maps the key "default" to the field default_, because default is a
         * Java keyword and cannot be a field name. Renaming the field keeps the mapping, but
         * removing the annotation would leave that key unmatched.
         */
        @SerializedName("default")
        public String default_;

        /**
         * The four limits are strings, and nothing here parses them or compares them. For example,
         * text_min "10" with text_max "5" is stored as given.
         */
        public String text_min;
        public String pic_min;
        public String text_max;
        public String pic_max;
        public String top_tag;


        public String getDefault_() {
            return default_;
        }

        public void setDefault_(String default_) {
            this.default_ = default_;
        }

        public String getText_min() {
            return text_min;
        }

        public void setText_min(String text_min) {
            this.text_min = text_min;
        }

        public String getPic_min() {
            return pic_min;
        }

        public void setPic_min(String pic_min) {
            this.pic_min = pic_min;
        }

        public String getText_max() {
            return text_max;
        }

        public void setText_max(String text_max) {
            this.text_max = text_max;
        }

        public String getPic_max() {
            return pic_max;
        }

        public void setPic_max(String pic_max) {
            this.pic_max = pic_max;
        }

        public String getTop_tag() {
            return top_tag;
        }

        public void setTop_tag(String top_tag) {
            this.top_tag = top_tag;
        }
    }

    public static class DataBean implements Serializable{
        public String description;
        /**
         * May be null or empty. getPic returns it as it is.
         */
        public List<PicData> pic;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<PicData> getPic() {
            return pic;
        }

        public void setPic(List<PicData> pic) {
            this.pic = pic;
        }

        public static class PicData implements Serializable{
            /**
             * width and height are strings, so any size arithmetic needs parsing first.
             */
            public String width;
            public String height;
            public String url;

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
