/*
 * Describes an exchange screen. The outer bean's data field holds an ExchangeData, which has text
 * fields for the subject, title, column, commission, detail, button and detail tag, plus a list of
 * MoneyData options. Each MoneyData carries an id, title, description, title tip and a confirm_pop
 * string. Reaching the options takes getData().getData(), and each step can return null.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Declares Serializable directly, so the type can be passed through Java serialization together
 * with its nested classes.
 */
public class ExchangeDataBean extends BaseBean implements Serializable{

    public ExchangeData data;

    public ExchangeData getData() {
        return data;
    }

    public void setData(ExchangeData data) {
        this.data = data;
    }

    /**
     * Each field here is an uninitialized String or List and stays null until set. This inner
     * class has its own field named data, which is a List<MoneyData>, not the outer ExchangeData.
     */
    public static class ExchangeData implements Serializable {
        public String subject;
        public String title;
        public String column;
        public String commission;
        public String detail;
        public String button_text;
        public String detail_tag;
        /**
         * Each entry holds one selectable option. The list's order is the order in which it was
         * supplied.
         */
        public List<MoneyData> data;

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getColumn() {
            return column;
        }

        public void setColumn(String column) {
            this.column = column;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public String getDetail_tag() {
            return detail_tag;
        }

        public void setDetail_tag(String detail_tag) {
            this.detail_tag = detail_tag;
        }

        public List<MoneyData> getData() {
            return data;
        }

        public void setData(List<MoneyData> data) {
            this.data = data;
        }
    }

    /**
     * Each field is a plain String with no default and is null until set. The id is the only field
     * that tells options apart.
     */
    public static class MoneyData implements Serializable{
        public String id;
        public String title;
        public String description;
        public String title_tips;
        /**
         * Held as raw text. Nothing here parses or checks it, so callers must handle null or empty
         * values.
         */
        public String confirm_pop;

        public String getConfirm_pop() {
            return confirm_pop;
        }

        public void setConfirm_pop(String confirm_pop) {
            this.confirm_pop = confirm_pop;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTitle_tips() {
            return title_tips;
        }

        public void setTitle_tips(String title_tips) {
            this.title_tips = title_tips;
        }
    }
}
