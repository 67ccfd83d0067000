/*
 * Lists chat-history months, each titled in yyyy年MM月 form and holding a seven-column grid of its
 * days. Days are shown by a child adapter. Today's date is captured once, and the selected date is
 * pushed into every child on each bind, so setSelectedDate refreshes all months. Tapping a day
 * sends its DateBean to dateSelectListener.
 */
package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.CheckListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatHistoryDateBean;
import com.obdario.common.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 聊天记录日期适配器
 */
public class ChatHistoryDateAdapter extends BaseQuickAdapter<ChatHistoryDateBean, BaseViewHolder> {

    /**
     * Captured once, in yyyy-MM-dd form, when the adapter is built.
     */
    public String todayDate;
    /**
     * The child adapter compares this against each day's real date to mark the selection.
     */
    public String selectedDate;
    public CheckListener dateSelectListener;

    public ChatHistoryDateAdapter(int layoutResId, @Nullable List<ChatHistoryDateBean> data) {
        super(layoutResId, data);
        todayDate = DateUtil.getCurrentDateString("yyyy-MM-dd");
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void convert(@NonNull BaseViewHolder holder, ChatHistoryDateBean item) {
        RecyclerView childDateRV = holder.getView(R.id.date_rv);

        String showMonth = item.getTitle();

        // The title is expected in yyyy-MM form and is reformatted to the yyyy年MM月 pattern; if
        // parsing fails, the raw title is shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
        try {
            Date oldDate = sdf.parse(showMonth);
            if(oldDate != null){
                showMonth = sdf2.format(oldDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.setText(R.id.date_title_tv,showMonth);

        // A new child adapter and layout manager are built on every bind, so each rebind picks up
        // the current selected date.
        ChatHistoryDateChildAdapter childDateAdapter = new ChatHistoryDateChildAdapter(R.layout.adapter_chat_history_date_item, item.getDateBeans());
        childDateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (dateSelectListener != null) {
                    // Passes 0 as the index, together with the tapped day's DateBean from the
                    // child adapter's data.
                    dateSelectListener.onItemChecked(0, adapter.getData().get(position));
                }
            }
        });
        childDateAdapter.setTodayDate(todayDate);
        childDateAdapter.setSelectedDate(selectedDate);
        // Seven columns, one per weekday.
        childDateRV.setLayoutManager(new GridLayoutManager(mContext, 7));
        childDateAdapter.bindToRecyclerView(childDateRV);
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
        // Rebinds every month so each month's new child adapter gets the new selection.
        this.notifyDataSetChanged();
    }

    public void setDateSelectListener(CheckListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

}
