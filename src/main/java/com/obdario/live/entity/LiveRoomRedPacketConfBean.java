/*
 * Holds the settings for a red-packet popup: a show_red_packet_icon string and a PopupConfigBean.
 * That bean gathers three input-field specs, rule popup text, bottom tips, the empty_money and
 * empty_num strings, and a list of RankingListType tabs. AmountFieldBean is reused for the amount,
 * count and blessing fields. Every value is stored as given and nothing here converts or checks
 * it, so a reader must parse numbers and handle null itself.
 */
package com.obdario.live.entity;

import com.obdario.ranking.entity.RankingListType;

import java.io.Serializable;
import java.util.List;

public class LiveRoomRedPacketConfBean implements Serializable {

    public PopupConfigBean popup_config;
    /**
     * This flag has no boolean helper, unlike the "1" checks in LiveRoomInfo, so code that reads
     * it compares the text directly.
     */
    public String show_red_packet_icon;

    public PopupConfigBean getPopup_config() {
        return popup_config;
    }

    public String getShow_red_packet_icon() {
        return show_red_packet_icon;
    }

    public void setPopup_config(PopupConfigBean popup_config) {
        this.popup_config = popup_config;
    }

    public void setShow_red_packet_icon(String show_red_packet_icon) {
        this.show_red_packet_icon = show_red_packet_icon;
    }

    public static class PopupConfigBean implements Serializable {
        public AmountFieldBean amount_field;
        /**
         * blessing_field has the same AmountFieldBean shape as amount_field and count_field, so it
         * also carries label, placeholder and limit strings.
         */
        public AmountFieldBean blessing_field;
        public String bottom_tips;
        public AmountFieldBean count_field;
        /**
         * empty_money and empty_num start as "" rather than null, so their getters return "" on a
         * fresh instance. Their setters can still store null, so callers should not rely on these
         * fields being non-null.
         */
        public String empty_money = "";
        public String empty_num = "";
        public RulePopupBean rule_popup;
        /**
         * The tab list is null until set. The setter keeps the caller's list object rather than a
         * copy.
         */
        public List<RankingListType> tabs;

        public AmountFieldBean getAmount_field() {
            return amount_field;
        }

        public AmountFieldBean getBlessing_field() {
            return blessing_field;
        }

        public String getBottom_tips() {
            return bottom_tips;
        }

        public AmountFieldBean getCount_field() {
            return count_field;
        }

        public String getEmpty_money() {
            return empty_money;
        }

        public String getEmpty_num() {
            return empty_num;
        }

        public RulePopupBean getRule_popup() {
            return rule_popup;
        }

        public List<RankingListType> getTabs() {
            return tabs;
        }

        public void setAmount_field(AmountFieldBean amount_field) {
            this.amount_field = amount_field;
        }

        public void setBlessing_field(AmountFieldBean blessing_field) {
            this.blessing_field = blessing_field;
        }

        public void setBottom_tips(String bottom_tips) {
            this.bottom_tips = bottom_tips;
        }

        public void setCount_field(AmountFieldBean count_field) {
            this.count_field = count_field;
        }

        public void setEmpty_money(String empty_money) {
            this.empty_money = empty_money;
        }

        public void setEmpty_num(String empty_num) {
            this.empty_num = empty_num;
        }

        public void setRule_popup(RulePopupBean rule_popup) {
            this.rule_popup = rule_popup;
        }

        public void setTabs(List<RankingListType> tabs) {
            this.tabs = tabs;
        }

        /**
         * All five values are strings. Limits such as min_value and max_value must be parsed
         * before they are compared, because as strings "100" sorts before "20". A null in any of
         * them reaches the caller unchanged.
         */
        public static class AmountFieldBean implements Serializable {
            public String label;
            public String max_length;
            public String max_value;
            public String min_value;
            public String placeholder;

            public String getLabel() {
                return label;
            }

            public String getMax_length() {
                return max_length;
            }

            public String getMax_value() {
                return max_value;
            }

            public String getMin_value() {
                return min_value;
            }

            public String getPlaceholder() {
                return placeholder;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setMax_length(String max_length) {
                this.max_length = max_length;
            }

            public void setMax_value(String max_value) {
                this.max_value = max_value;
            }

            public void setMin_value(String min_value) {
                this.min_value = min_value;
            }

            public void setPlaceholder(String placeholder) {
                this.placeholder = placeholder;
            }
        }

        /**
         * Plain text holder for a title, content and button text. None of them has a default, so
         * each is null until set.
         */
        public static class RulePopupBean implements Serializable {
            public String bnt_text;
            public String content;
            public String title;

            public String getBnt_text() {
                return bnt_text;
            }

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public void setBnt_text(String bnt_text) {
                this.bnt_text = bnt_text;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
