package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;

/**
 * The brain-teaser kit row (item_chat_brain_teaser_left/right inside the shared row): icon,
 * title, question, and on the sender's side the hint and the answer.
 */
public class BrainTeaserViewHolder extends BaseViewHolder2 {
    public ImageView iconImage;
    public TextView titleText;
    public TextView questionText;
    public TextView hintText;
    public TextView answerText;

    public BrainTeaserViewHolder(View itemView, boolean isSelf, int contentLayoutId) {
        // The lookups run after the base constructor, which receives the side and the content
        // layout.
        super(itemView, isSelf, contentLayoutId);
        iconImage = itemView.findViewById(R.id.brain_teaser_icon);
        titleText = itemView.findViewById(R.id.brain_teaser_title);
        questionText = itemView.findViewById(R.id.brain_teaser_question);
        // findViewById gives null where the row's layout lacks a view, so hint and answer may be
        // null and need checking before use.
        hintText = itemView.findViewById(R.id.brain_teaser_hint);
        answerText = itemView.findViewById(R.id.brain_teaser_answer);
    }
}
