package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;

/**
 * A tacit-question kit row: the kit's title and icon, the question and the column the answer
 * options are added to.
 */
public class TacitQuestionViewHolder extends BaseViewHolder2 {

    public TextView titleView;
    public ImageView iconView;
    public TextView questionView;
    public LinearLayout optionsLayout;

    public TacitQuestionViewHolder(View itemView, boolean isSelf, int layoutId) {
        // The base holder is built first, so the shared row views are bound before these kit
        // views.
        super(itemView, isSelf, layoutId);
        // findViewById gives null when the row's layout lacks an id, so each field may be null for
        // another layoutId.
        titleView = itemView.findViewById(R.id.tacit_question_title_tv);
        iconView = itemView.findViewById(R.id.tacit_title_iv);
        questionView = itemView.findViewById(R.id.tacit_question_tv);
        optionsLayout = itemView.findViewById(R.id.tacit_options_layout);
    }
}
