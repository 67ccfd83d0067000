/*
 * Builds, on a background thread, a month-by-month calendar of the days in the chat with one
 * target user. doInBackground reads date rows for targetUserId from the current user's
 * ChatMessageDao and walks them in order, opening a new month group whenever the yyyy-MM prefix
 * changes. The first row of each group calls appendDateCells, which pads the grid with blank cells
 * for the weekday of the 1st and adds filler days before that row's day; each row then becomes one
 * cell. extractMonth and extractDay split the yyyy-MM-dd strings all of this relies on.
 */
package com.misadex;

import com.obdario.chat.data.bean.ChatDateHistoryResult;
import com.obdario.chat.entity.ChatHistoryDateBean;
import com.obdario.chat.entity.DateSearchBean;
import com.obdario.control.init.ApplicationBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 按月份整理聊天记录日期的任务类
 **/
public class ChatDateHistoryTask extends AsyncTaskBase<String, String, ChatDateHistoryResult> {
    /**
     * Whose chat dates are loaded; the owning user is read from ApplicationBase when the task
     * runs.
     */
    public String targetUserId;

    public ChatDateHistoryTask(ResultCallback7<ChatDateHistoryResult> callback, String targetUserId) {
        super(callback);
        this.targetUserId = targetUserId;
    }

    @Override
    public ChatDateHistoryResult doInBackground(String... chatIds) throws JSONException {
        // Rows must arrive ordered by date: a month that reappears after another one starts a
        // second group with its own padding.
        List<DateSearchBean> dateSearchBeans = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid()).getDateSearchBeans(targetUserId);
        ChatDateHistoryResult result = new ChatDateHistoryResult();
        // With no rows the result is returned without any list set.
        if (ListUtil2.isNotEmpty(dateSearchBeans)) {
            List<ChatHistoryDateBean> chatHistoryDateBeans = new ArrayList<>();
            //上一次的时间（yyyy-MM）
            String lastDay = "";
            for (int i = 0; i < dateSearchBeans.size(); i++) {
                DateSearchBean dateSearchBean = dateSearchBeans.get(i);
                // Rows with an empty date are skipped entirely.
                if (StringUtils2.isNotEmpty(dateSearchBean.getDate())) {
                    //当前日期（yyyy-MM）
                    String currentMonth = extractMonth(dateSearchBean.getDate());
                    //当前日期（天）
                    String currentDate = extractDay(dateSearchBean.getDate());
                    // A new yyyy-MM prefix opens a group titled with it and becomes the value
                    // later rows are compared against.
                    if (!StringUtils2.nullToEmpty(lastDay).equals(currentMonth)) {
                        ChatHistoryDateBean chatHistoryDateBean = new ChatHistoryDateBean();
                        chatHistoryDateBean.setTitle(currentMonth);
                        chatHistoryDateBeans.add(chatHistoryDateBean);
                        lastDay = currentMonth;
                    }
                    // Only reached when the first row's month is empty and so matched the initial
                    // lastDay; it makes sure a group exists before get(size - 1).
                    if (ListUtil2.isEmpty(chatHistoryDateBeans)) {
                        ChatHistoryDateBean chatHistoryDateBean = new ChatHistoryDateBean();
                        chatHistoryDateBean.setTitle(currentMonth);
                        chatHistoryDateBeans.add(chatHistoryDateBean);
                    }
                    // Every row lands in the most recently opened group.
                    ChatHistoryDateBean chatHistoryDateBean = chatHistoryDateBeans.get(chatHistoryDateBeans.size() - 1);
                    if (chatHistoryDateBean.getDateBeans() == null) {
                        chatHistoryDateBean.setDateBeans(new ArrayList<ChatHistoryDateBean.DateBean>());
                    }
                    // The group is empty only for its first row, so padding and filler days are
                    // added once per month, before that row's own cell.
                    if (ListUtil2.isEmpty(chatHistoryDateBean.getDateBeans())) {
                        appendDateCells(chatHistoryDateBean.getDateBeans(), dateSearchBean.getDate());
                    }
                    ChatHistoryDateBean.DateBean bean = new ChatHistoryDateBean.DateBean();
                    // A positive msgId marks a day with a message; zero or less gives a cell
                    // without one.
                    if (dateSearchBean.getMsgId() > 0) {
                        bean.setHasDate(true);
                    } else {
                        bean.setHasDate(false);
                    }
                    // showDate keeps the day text exactly as split, so a day written 05 shows as
                    // 05, while filler cells from appendDateCells use 1, 2, 3.
                    bean.setShowDate(currentDate);
                    bean.setLocalId(dateSearchBean.getMsgId());
                    bean.setRealDate(dateSearchBean.getDate());
                    bean.setShowMonth(currentMonth);
                    chatHistoryDateBean.getDateBeans().add(bean);
                }
            }
            result.setChatHistoryDateBeans(chatHistoryDateBeans);
        }
        return result;
    }

    /***
     * 提取当前月份
     */
    public final String extractMonth(String date) {
        if (StringUtils2.isBlank(date)) {
            return "";
        } else {
            // Everything before the last '-', so yyyy-MM-dd gives yyyy-MM; a date with no '-'
            // makes substring throw.
            return date.substring(0, date.lastIndexOf("-"));
        }

    }

    /***
     * 提取当前日
     */
    public final String extractDay(String date) {
        if (StringUtils2.isBlank(date)) {
            return "";
        } else {
            // The part after the last '-', so yyyy-MM-dd gives dd; text with no '-' is returned
            // whole.
            String[] dates = date.split("-");
            return dates[dates.length - 1];
        }

    }

    /***
     * 按当月1号的星期补齐空白格，再添加该日期之前的天
     */
    public final void appendDateCells(List<ChatHistoryDateBean.DateBean> dateBeans, String currentMonth) {
        // The parameter is the first row's full yyyy-MM-dd date; the month and the day are split
        // from it.
        String yearMonth = extractMonth(currentMonth);
        int currentDays = StringUtils.parseInt(extractDay(currentMonth));
        String dateString = yearMonth + "-01";
        Date date = null;
        int indexDay = -1;

        // Parses the 1st of that month and reads its weekday from a default-locale Calendar.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sdf.parse(dateString);
            Calendar cal = Calendar.getInstance();
            if (date != null) {
                cal.setTime(date);
                int dayNum = cal.get(Calendar.DAY_OF_WEEK);
                // Maps the weekday to a Sunday-first column, Sunday 0 through Saturday 6, which is
                // also the number of blank cells before day 1. Example: the 1st on a Wednesday and
                // a first row of day 4 give 3 blanks, then days 1 to 3, so the row's own cell is
                // the 7th, the Saturday column.
                switch (dayNum) {
                    case Calendar.MONDAY:
                        indexDay = 1;
                        break;
                    case Calendar.TUESDAY:
                        indexDay = 2;
                        break;
                    case Calendar.WEDNESDAY:
                        indexDay = 3;
                        break;
                    case Calendar.THURSDAY:
                        indexDay = 4;
                        break;
                    case Calendar.FRIDAY:
                        indexDay = 5;
                        break;
                    case Calendar.SATURDAY:
                        indexDay = 6;
                        break;
                    case Calendar.SUNDAY:
                        indexDay = 0;
                        break;
                    default:
                        indexDay = 0;
                }
                for (int i = 0; i < indexDay; i++) {
                    ChatHistoryDateBean.DateBean bean = new ChatHistoryDateBean.DateBean();
                    bean.setHasDate(false);
                    bean.setShowDate("");
                    bean.setShowMonth(yearMonth);
                    dateBeans.add(bean);
                }
                //添加当月的天
                if (currentDays == 1) {
                    return;
                }
                for (int i = 1; i < currentDays; i++) {
                    ChatHistoryDateBean.DateBean bean = new ChatHistoryDateBean.DateBean();
                    bean.setHasDate(false);
                    bean.setShowDate(String.valueOf(i));
                    bean.setShowMonth(yearMonth);
                    dateBeans.add(bean);
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


}
