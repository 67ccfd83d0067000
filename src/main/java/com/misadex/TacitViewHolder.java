/*
 * Extends the chat message holder with the views of a tacit play message: the options list,
 * question text, question image and title.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 默契玩法消息的 ViewHolder
 */
public class TacitViewHolder extends ChatViewHolder {

    /**
     * 默契答案列表布局
     */
    public LinearLayout optionsLayout;

    /**
     * 默契问题文本
     */
    public TextView questionTv;

    /**
     * 默契问题图片
     */
    public ImageView questionIv;

    /**
     * 默契标题文本
     */
    public TextView questionTitleTv;

    public TacitViewHolder(View itemView, boolean isSendMessage, int rcvItemType) {
        super(itemView, isSendMessage, rcvItemType);
        // The views are looked up once, here. The item layout must contain these ids, otherwise
        // findViewById leaves the fields null.
        optionsLayout = itemView.findViewById(com.makx.liv.R.id.tacit_options_layout);
        questionTv = itemView.findViewById(com.makx.liv.R.id.tacit_question_tv);
        questionIv = itemView.findViewById(com.makx.liv.R.id.tacit_question_iv);
        questionTitleTv = itemView.findViewById(com.makx.liv.R.id.tacit_question_title_tv);
    }
}
