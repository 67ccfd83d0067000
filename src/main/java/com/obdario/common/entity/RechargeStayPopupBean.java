/*
 * Holds popup display data as a top-level style code plus a nested PopupInfoBean with titles,
 * images, button text, two time values, a payment entry and two ComboBean panels. isDiscountStyle
 * and isSeckillStyle read style, and isVip reads popup_type. Each check compares its field with a
 * fixed code through TextUtils.equals, so a null field gives false instead of throwing. Every
 * class here implements Serializable, so any object type added as a field must also be
 * serializable, or Java serialization of the whole popup fails at runtime.
 */
package com.obdario.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class RechargeStayPopupBean implements Serializable {

    /**
     * May be null when unset, so callers must check it before reading any nested value.
     */
    public PopupInfoBean popup_info;
    /**
     * Style code read by the two style checks below; any value other than "1" or "2", including
     * null, makes both checks return false.
     */
    public String style;

    public PopupInfoBean getPopup_info() {
        return popup_info;
    }

    public void setPopup_info(PopupInfoBean popup_info) {
        this.popup_info = popup_info;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * 充值弹窗折扣样式
     */
    public boolean isDiscountStyle() {
        // TextUtils.equals treats two nulls as equal and one null as unequal, so a null style
        // returns false here; for example, style "1" returns true.
        return TextUtils.equals(style, "1");
    }

    public boolean isSeckillStyle() {
        // Compares with a different code than isDiscountStyle, so at most one of the two can be
        // true for the same style value.
        return TextUtils.equals(style, "2");
    }

    public static class PopupInfoBean implements Serializable {

        public String popup_type;
        /**
         * end_time and server_time are raw longs; nothing in this class compares them, subtracts
         * them or converts their unit.
         */
        public long end_time;
        public long server_time;
        public String top_title;
        public TitleBean title;
        public String top_img;
        public String button_text;
        public String img_bg;
        /**
         * Starts as "1" on construction and keeps that value unless a setter or direct assignment
         * replaces it; assigning null later is not reverted to "1".
         */
        public String play_scale = "1";
        public String payment_id;
        public ProductListDataBean payment_info;
        /**
         * right_info and left_info share the ComboBean type, so any field added to ComboBean
         * appears on both panels.
         */
        public ComboBean right_info;
        public ComboBean left_info;

        public String getPopup_type() {
            return popup_type;
        }

        public void setPopup_type(String popup_type) {
            this.popup_type = popup_type;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public long getServer_time() {
            return server_time;
        }

        public void setServer_time(long server_time) {
            this.server_time = server_time;
        }

        public String getTop_title() {
            return top_title;
        }

        public void setTop_title(String top_title) {
            this.top_title = top_title;
        }

        public TitleBean getTitle() {
            return title;
        }

        public void setTitle(TitleBean title) {
            this.title = title;
        }

        public String getTop_img() {
            return top_img;
        }

        public void setTop_img(String top_img) {
            this.top_img = top_img;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public String getImg_bg() {
            return img_bg;
        }

        public void setImg_bg(String img_bg) {
            this.img_bg = img_bg;
        }

        public String getPlay_scale() {
            return play_scale;
        }

        public void setPlay_scale(String play_scale) {
            this.play_scale = play_scale;
        }

        public String getPayment_id() {
            return payment_id;
        }

        public void setPayment_id(String payment_id) {
            this.payment_id = payment_id;
        }

        public ProductListDataBean getPayment_info() {
            return payment_info;
        }

        public void setPayment_info(ProductListDataBean payment_info) {
            this.payment_info = payment_info;
        }

        public ComboBean getRight_info() {
            return right_info;
        }

        public void setRight_info(ComboBean right_info) {
            this.right_info = right_info;
        }

        public ComboBean getLeft_info() {
            return left_info;
        }

        public void setLeft_info(ComboBean left_info) {
            this.left_info = left_info;
        }

        public static class TitleBean implements Serializable {

            public String text_1;
            public String text_2;
            public String title_text;

            public String getText_1() {
                return text_1;
            }

            public void setText_1(String text_1) {
                this.text_1 = text_1;
            }

            public String getText_2() {
                return text_2;
            }

            public void setText_2(String text_2) {
                this.text_2 = text_2;
            }

            public String getTitle_text() {
                return title_text;
            }

            public void setTitle_text(String title_text) {
                this.title_text = title_text;
            }
        }

        /**
         * Every value here, including price and gold, is held as a String, so any numeric use
         * needs parsing outside this class.
         */
        public static class ComboBean implements Serializable {

            public String gold;
            public String icon_diamond;
            public String icon_vip;
            public String price;
            public String vip_day;

            public String getGold() {
                return gold;
            }

            public void setGold(String gold) {
                this.gold = gold;
            }

            public String getIcon_diamond() {
                return icon_diamond;
            }

            public void setIcon_diamond(String icon_diamond) {
                this.icon_diamond = icon_diamond;
            }

            public String getIcon_vip() {
                return icon_vip;
            }

            public void setIcon_vip(String icon_vip) {
                this.icon_vip = icon_vip;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getVip_day() {
                return vip_day;
            }

            public void setVip_day(String vip_day) {
                this.vip_day = vip_day;
            }
        }

        public boolean isVip() {
            // True only when popup_type equals "1"; a null or any other popup_type gives false.
            return TextUtils.equals(popup_type, "1");
        }
    }
}
