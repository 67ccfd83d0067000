/*
 * Binds a list of answers to rows that show each answer's text, with one of two backgrounds chosen
 * by a single flag shared by all rows.
 */
package com.obdario.chatroom.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.model.entity.AnswerEntity;

import java.util.List;

public class SincereWordAnswerAdapter extends BaseQuickAdapter<AnswerEntity, BaseViewHolder> {

    /**
     * One flag for the whole adapter, not per row. When it is true every row gets
     * ms_chat_private_button01, otherwise btn_question_answer_bg. setClick does not redraw, so
     * rows already shown change only when they are bound again.
     */
    public boolean click ;

    public SincereWordAnswerAdapter(int layoutResId, @Nullable List<AnswerEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper,AnswerEntity answerEntity) {

        helper.setText(R.id.answer_tv, answerEntity.getAcontent());

        if (click) {
            helper.setBackgroundRes(R.id.answer_tv, R.drawable.ms_chat_private_button01);
        }else {
            helper.setBackgroundRes(R.id.answer_tv, R.drawable.btn_question_answer_bg);
        }
    }

    public boolean getClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
