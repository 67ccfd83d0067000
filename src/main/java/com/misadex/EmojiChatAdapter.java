/*
 * Binds chat messages that consist of a single emoji. A local placeholder drawable shows at once
 * while the emoji image loads from its URL, and the placeholder is hidden once the image arrives.
 * The message is stored on the row view so the shared click handlers can find it: a quick double
 * tap opens the text in an enlarged view, and a long press hands the message to the presenter.
 */
package com.misadex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.makx.liv.R;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.entity.ChatMessage;

import java.util.HashMap;

public class EmojiChatAdapter extends ChatDelegateBase<EmojiViewHolder> implements View.OnLongClickListener,
        View.OnClickListener {
    public EmojiChatAdapter(ChatActionListener chatActionListener) {
        super(chatActionListener);
    }

    @Override
    public void bindViewHolder(EmojiViewHolder holder, ChatMessage message, int position) {
        if (message == null) {
            return;
        }
        // Both tags are needed because onLongClick reads the plain tag and onClick reads the keyed
        // one.
        holder.itemView.setTag(message);
        holder.itemView.setTag(R.id.adapter_message_tag, message);
        holder.itemView.setOnLongClickListener(this);

        holder.itemView.setOnClickListener(this);

        holder.emojiPlaceholder.setVisibility(View.VISIBLE);

        // Only a top value of exactly "1" shows the top background text; missing user info hides
        // it.
        if (message.getUserExt() != null && "1".equals(message.getUserExt().top)) {
            holder.topBgText.setVisibility(View.VISIBLE);
        } else {
            holder.topBgText.setVisibility(View.GONE);
        }

        holder.emojiPlaceholder.setImageResource(
                EmojiManager.getInstance().getSingleEmojiRes(message.getBody()));

        ImageLoaderManager.getInstance().displayUrl(
                holder.emojiImage.getContext(),
                EmojiManager.getInstance().getEmojiUrl(message.getBody()),
                holder.emojiImage,
                0,
                new LoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        holder.emojiPlaceholder.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder.emojiPlaceholder.setVisibility(View.GONE);
                    }

                    // Failure and cancellation leave the placeholder showing as the fallback
                    // image.
                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                }
        );
    }

    @Override
    public EmojiViewHolder createViewHolder(View parent, boolean viewType) {
        // A true viewType picks the right-aligned layout, and false picks the left-aligned one.
        int layoutId = viewType ? R.layout.item_chat_single_emoji_right : R.layout.item_chat_single_emoji_left;
        return new EmojiViewHolder(parent, viewType, layoutId);
    }

    @Override
    public void onClick(View v) {
        ChatMessage message = (ChatMessage) v.getTag(R.id.adapter_message_tag);
        long nowTime = System.currentTimeMillis();
        // The double-tap check is kept on the message itself: a tap at 1000 ms records 1000, and a
        // second tap at 1300 ms is 300 ms later, under 500, so the enlarge screen opens.
        if ((nowTime - message.getLastClickTime()) < 500) {
            v.getContext().startActivity(new Intent(v.getContext(), TextEnlargeActivity.class)
                    .putExtra("KEY_CHAT_FROM_REPLY", false)
                    .putExtra("KEY_CHAT_TEXT", StringUtils2.nullToEmpty(message.getBody()))
            );
        }
        // The time is recorded after every tap, so three quick taps open the screen twice.
        message.setLastClickTime(nowTime);
    }

    @Override
    public boolean onLongClick(View v) {
        ChatMessage tag = (ChatMessage) v.getTag();
        HashMap map = new HashMap();
        map.put("data", tag);
        presenter.onResult(13, map);
        // Returning true consumes the long press, so no click fires for it.
        return true;
    }
}
