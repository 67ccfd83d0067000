/*
 * Groups two button descriptions, a first and a second, each a nested serializable holder of
 * strings; the first adds a tips field the second lacks. The getters return the stored nested
 * objects themselves, so edits made through them show in this bean, and either one may be null.
 */
package com.obdario.daily.data;

import java.io.Serializable;

/**
 * @ClassName SignButtonBean
 */
public class SignButtonBean implements Serializable {

    /**
     * Changing this breaks deserializing instances serialized under the old value.
     */
    public static final long serialVersionUID = -3434642123086916133L;

    public FirstBean first;
    public SecondBean second;

    public FirstBean getFirst() {
        return first;
    }

    public SecondBean getSecond() {
        return second;
    }

    public void setFirst(FirstBean first) {
        this.first = first;
    }

    public void setSecond(SecondBean second) {
        this.second = second;
    }

    /**
     * Declares no serialVersionUID, so Java derives one from the class shape and any field change
     * alters it.
     */
    public static class SecondBean implements Serializable{
        public String tag;
        public String button_text;

        public String getButton_text() {
            return button_text;
        }

        public String getTag() {
            return tag;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    public static class FirstBean implements Serializable{
        public String tag;
        public String button_text;
        public String tips;

        public String getButton_text() {
            return button_text;
        }

        public String getTag() {
            return tag;
        }

        public String getTips() {
            return tips;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
