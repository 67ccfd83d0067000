/*
 * Holds the answer text view (id answer_tv) and passes the item view, self flag and layout id up
 * to BaseViewHolder2.
 */
package com.misadex;

import android.view.View;
import android.widget.TextView;

import com.makx.liv.R;

public class AnswerViewHolder extends BaseViewHolder2 {

    public TextView answerText;

    public AnswerViewHolder(View itemView, boolean self, int layoutId) {
        super(itemView, self, layoutId);
        answerText = itemView.findViewById(R.id.answer_tv);
    }
}
