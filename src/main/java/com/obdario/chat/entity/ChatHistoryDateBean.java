/*
 * Serializable group of chat history dates: a title with a list of DateBean entries, each pairing
 * a real date string with its display date, display month, a local id and a hasDate flag. The
 * constructor leaves dateBeans null, so set it before reading.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天记录日期Bean.
 */
public class ChatHistoryDateBean implements Serializable {

    public String title;
    public List<DateBean> dateBeans;

    public ChatHistoryDateBean() {
        super();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DateBean> getDateBeans() {
        return dateBeans;
    }

    public void setDateBeans(List<DateBean> dateBeans) {
        this.dateBeans = dateBeans;
    }

    public static class DateBean implements Serializable {
        /**
         * A long that defaults to 0 until set; nothing here assigns or checks it.
         */
        public long localId;
        public String realDate; //yyyy-MM-dd
        public String showDate;
        public String showMonth;
        /**
         * Defaults to false; its getter is isHasDate, so bean tools see the property as hasDate.
         */
        public boolean hasDate;

        public long getLocalId() {
            return localId;
        }

        public void setLocalId(long localId) {
            this.localId = localId;
        }

        public String getRealDate() {
            return realDate;
        }

        public void setRealDate(String realDate) {
            this.realDate = realDate;
        }

        public String getShowDate() {
            return showDate;
        }

        public void setShowDate(String showDate) {
            this.showDate = showDate;
        }

        public String getShowMonth() {
            return showMonth;
        }

        public void setShowMonth(String showMonth) {
            this.showMonth = showMonth;
        }

        public boolean isHasDate() {
            return hasDate;
        }

        public void setHasDate(boolean hasDate) {
            this.hasDate = hasDate;
        }
    }
}
