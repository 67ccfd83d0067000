/*
 * Binds one day cell in the chat-history calendar. It shows the day text, highlights the cell when
 * its real date equals selectedDate, colours the text by whether that day has records, and shows a
 * "today" tip placed differently for selected and unselected cells. Both dates come from the
 * parent adapter through the setters.
 */
package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.misadex.DeviceUtils2;
import com.misadex.StringUtils2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatHistoryDateBean;
import com.dorrerel.tools.StringUtil;

import java.util.List;

/**
 * 聊天记录日期适配器
 */
public class ChatHistoryDateChildAdapter extends BaseQuickAdapter<ChatHistoryDateBean.DateBean, BaseViewHolder> {

    public String todayDate;
    public String selectedDate;

    public ChatHistoryDateChildAdapter(int layoutResId, @Nullable List<ChatHistoryDateBean.DateBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void convert(@NonNull BaseViewHolder holder, ChatHistoryDateBean.DateBean item) {
        String showDate = item.getShowDate();
        if (StringUtils2.isNotEmpty(showDate)) {
            // A nonzero result from StringUtil.cInt replaces the text with that number's decimal
            // form; a result of zero keeps the original text.
            int cInt = StringUtil.cInt(showDate);
            if (cInt != 0) {
                showDate = String.valueOf(cInt);
            }
        }

        holder.setText(R.id.date_tv, showDate);

        TextView dayTipsTV = holder.getView(R.id.day_tips_tv);

        // Hidden on every bind so a recycled cell does not keep the tip from another day.
        holder.setVisible(R.id.day_tips_tv, false);
        if (StringUtils2.nullToEmpty(selectedDate).equals(item.getRealDate())) {
            holder.setVisible(R.id.select_bg_iv, true);
            // A selected day gets the background image and white text.
            holder.setTextColor(R.id.date_tv, ContextCompat.getColor(mContext, R.color.white));
            if (StringUtils2.nullToEmpty(todayDate).equals(item.getRealDate())) {
                holder.setVisible(R.id.day_tips_tv, true);
                RelativeLayout.LayoutParams dateTipsRp = (RelativeLayout.LayoutParams) dayTipsTV.getLayoutParams();
                // The tip sits 2 dp below when selected, while the unselected branch pulls it up
                // by 6 dp.
                dateTipsRp.topMargin = DeviceUtils2.dpToPx(dayTipsTV.getContext(), 2.0F);

                dayTipsTV.setLayoutParams(dateTipsRp);
            }
        } else {
            holder.setVisible(R.id.select_bg_iv, false);
            // Days with records use the skin's default colour; days without use grey.
            if (item.isHasDate()) {
                holder.setTextColor(R.id.date_tv, ContextCompat.getColor(mContext, R.color.skin_Default_Color));
            } else {
                holder.setTextColor(R.id.date_tv, ContextCompat.getColor(mContext, R.color.color_bbbbbb));
            }

            if (StringUtils2.nullToEmpty(todayDate).equals(item.getRealDate())) {
                holder.setVisible(R.id.day_tips_tv, true);
                RelativeLayout.LayoutParams dateTipsRp = (RelativeLayout.LayoutParams) dayTipsTV.getLayoutParams();
                dateTipsRp.topMargin = -DeviceUtils2.dpToPx(dayTipsTV.getContext(), 6.0F);

                dayTipsTV.setLayoutParams(dateTipsRp);
            }
        }
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
        // Rebinds all cells so the highlight moves.
        this.notifyDataSetChanged();
    }

    public void setTodayDate(String todayDate) {
        // Does not refresh the list, because the parent sets it before binding the adapter to its
        // view.
        this.todayDate = todayDate;
    }

}
