/*
 * Carries airdrop options in three parts: four text fields, two lists of selectable options, and a
 * list of airdrop levels, each with its own gift list. GenderLimitBean and TimeSetBean share one
 * shape, a label, a value and a checked flag, so a caller marks a chosen option by setting checked
 * on that entry. AirDropListData adds a level, totals and nested GiftListBean entries. Every type
 * here is Serializable, so the whole tree can be written together by Java serialization.
 */
package com.obdario.airdrop.entity;

import java.io.Serializable;
import java.util.List;

public class AirDropListBean implements Serializable {

    public String title;
    public String dec_url;
    public String button_text;
    public String gold_icon;
    /**
     * The three list getters return the stored lists themselves, so edits made through them, such
     * as flipping checked, change this object; each list is null until set.
     */
    public List<GenderLimitBean> gender_limit;
    public List<TimeSetBean> time_set;
    public List<AirDropListData> airdrop_list;

    public String getTitle() {
        return title;
    }

    public String getDec_url() {
        return dec_url;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getGold_icon() {
        return gold_icon;
    }

    public List<GenderLimitBean> getGender_limit() {
        return gender_limit;
    }

    public List<TimeSetBean> getTime_set() {
        return time_set;
    }

    public List<AirDropListData> getAirdrop_list() {
        return airdrop_list;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setDec_url(String dec_url) {
        this.dec_url = dec_url;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setGold_icon(String gold_icon) {
        this.gold_icon = gold_icon;
    }

    public void setGender_limit(List<GenderLimitBean> gender_limit) {
        this.gender_limit = gender_limit;
    }

    public void setTime_set(List<TimeSetBean> time_set) {
        this.time_set = time_set;
    }

    public void setAirdrop_list(List<AirDropListData> airdrop_list) {
        this.airdrop_list = airdrop_list;
    }

    /**
     * Nothing here keeps checked exclusive across a list; if only one option may be chosen, the
     * caller must clear the others.
     */
    public static class GenderLimitBean implements Serializable {

        public String text;
        public String value;
        /**
         * checked is a primitive boolean, so it is false until set and can never be null, unlike
         * the text fields.
         */
        public boolean checked;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * TimeSetBean matches GenderLimitBean field for field, but the two are distinct types and
     * cannot be placed in each other's lists.
     */
    public static class TimeSetBean implements Serializable {

        public String text;
        public String value;
        public boolean checked;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public static class AirDropListData implements Serializable {

        public String level;
        /**
         * is_checked (text) and checked (boolean) are separate fields with their own accessors,
         * and setting one never updates the other, so code that reads one must be sure that same
         * one was written.
         */
        public String is_checked;
        public boolean checked;
        public String icon;
        /**
         * total_price and total_count are text, and total_count_text is a third, separate field
         * that nothing ties to total_count.
         */
        public String total_price;
        public String total_count_text;
        public String total_count;
        public List<GiftListBean> gift_list;

        public String getLevel() {
            return level;
        }

        public String getIs_checked() {
            return is_checked;
        }

        public boolean isChecked() {
            return checked;
        }

        public String getIcon() {
            return icon;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getTotal_count_text() {
            return total_count_text;
        }

        public String getTotal_count() {
            return total_count;
        }

        public List<GiftListBean> getGift_list() {
            return gift_list;
        }


        public void setLevel(String level) {
            this.level = level;
        }

        public void setIs_checked(String is_checked) {
            this.is_checked = is_checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public void setTotal_count_text(String total_count_text) {
            this.total_count_text = total_count_text;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public void setGift_list(List<GiftListBean> gift_list) {
            this.gift_list = gift_list;
        }

        /**
         * Each entry gives one gift id, a count as text and an image value; count must be parsed
         * before it is used in sums.
         */
        public static class GiftListBean implements Serializable {

            public String gift_id;
            public String count;
            public String image;

            public String getGift_id() {
                return gift_id;
            }

            public String getCount() {
                return count;
            }

            public String getImage() {
                return image;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
