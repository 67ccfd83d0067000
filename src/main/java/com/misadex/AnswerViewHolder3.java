/*
 * Holds a chat message row that shows an answer's text and a list of buttons, and sets up the
 * buttons list once, when the holder is built.
 */
package com.misadex;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.view.SpacesItemDecoration;
import com.obdario.control.init.ApplicationBase;

public class AnswerViewHolder3 extends ChatMessageViewHolder {

    /** 问答内容 */
    public TextView answerText;
    /** 底部按钮RecyclerView */
    public RecyclerView buttonsRecycler;

    public AnswerViewHolder3(View itemView, boolean checkConnect, int fromGift) {
        super(itemView, checkConnect, fromGift);

        // 查找View
        answerText = itemView.findViewById(R.id.answer_tv);
        buttonsRecycler = itemView.findViewById(R.id.buttom_recycler);

        // 初始化RecyclerView
        if (buttonsRecycler != null && buttonsRecycler.getContext() != null) {
            buttonsRecycler.setHasFixedSize(true);
            buttonsRecycler.setNestedScrollingEnabled(false);
            // Adds 10 dp of spacing, converted to pixels with the application context; adding it
            // only here keeps it to one decoration per holder.
            buttonsRecycler.addItemDecoration(new SpacesItemDecoration(DensityUtils.dip2px(ApplicationBase.instance, 10)));
            buttonsRecycler.setLayoutManager(new LinearLayoutManager(buttonsRecycler.getContext()));
        }
    }
}
