/*
 * Binds boom-light chat messages into a BoomLightViewHolder built from the right-side layout and
 * makes each such row long-clickable through this provider.
 */
package com.misadex;

import android.view.View;

import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;

public class ChatBoomLightProvider extends ChatMessageAdapter<BoomLightViewHolder> {

    public ChatBoomLightProvider(ResultCallback4 callback) {
        super(callback);
    }

    @Override
    public void bindViewHolder(BoomLightViewHolder holder, ChatMessage item, int position) {
        // Nothing is set for messages that are not boom-light messages.
        if (MessageUtils.isBoomLightMessage(item)) {
            holder.tipText.setText(item.getBody());
            // The text wraps at the chat bubble's text width (TextMeasureHelper).
            holder.tipText.setMaxWidth(TextMeasureHelper.getInstance().scale(0));
            // The position is stored on the row view so it is available to the long-click listener
            // set next.
            holder.itemView.setTag(position);
            holder.itemView.setOnLongClickListener(this);
        }
    }

    @Override
    public BoomLightViewHolder createViewHolder(View rootView, boolean isOwner) {
        // The same right-side layout is used for every row; isOwner is only passed through to the
        // holder.
        return new BoomLightViewHolder(rootView, isOwner, R.layout.item_boom_light_right);
    }
}
