/*
 * Carries a schedule result: data holds a ScheduleDetail and popu_info holds popup content made of
 * a title, subtitle, text and a list of buttons. The nested button type can itself hold a list of
 * buttons, so popup buttons form a tree of any depth, and each button maps the JSON key content
 * onto its contentX field through Gson. Getters and setters share storage with the public fields;
 * nothing here validates or fills defaults, so every object and list field may be null.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CalendarDataBean extends BaseBean {

    public ScheduleDetail data;
    public PopuInfoBean popu_info;

    public ScheduleDetail getData() {
        return data;
    }

    public void setData(ScheduleDetail data) {
        this.data = data;
    }

    public PopuInfoBean getPopu_info() {
        return popu_info;
    }

    public void setPopu_info(PopuInfoBean popu_info) {
        this.popu_info = popu_info;
    }

    public static class PopuInfoBean implements Serializable {

        public String title;
        public String title_sub;
        public String text;
        /**
         * This is the nested PopuInfoBean.ButtonBean, not the top-level
         * com.obdario.common.entity.ButtonBean with the same simple name.
         */
        public List<ButtonBean> button;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle_sub() {
            return title_sub;
        }

        public void setTitle_sub(String title_sub) {
            this.title_sub = title_sub;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<ButtonBean> getButton() {
            return button;
        }

        public void setButton(List<ButtonBean> button) {
            this.button = button;
        }

        public static class ButtonBean implements Serializable {

            public String status;
            public String text;
            public String tag;
            /**
             * button refers to this same nested type, so a button can hold child buttons; code
             * walking them must stop at a null or empty list.
             */
            public List<ButtonBean> button;

            /**
             * Gson reads and writes this field under the JSON name content, so renaming contentX
             * in Java keeps the wire name unchanged.
             */
            @SerializedName("content")
            public String contentX;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public List<ButtonBean> getButton() {
                return button;
            }

            public void setButton(List<ButtonBean> button) {
                this.button = button;
            }

            public String getContentX() {
                return contentX;
            }

            public void setContentX(String contentX) {
                this.contentX = contentX;
            }
        }
    }
}
