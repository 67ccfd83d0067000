/*
 * Binds single-emoji chat messages. Each row shows a local placeholder for the emoji, loads the
 * full image by URL, and hides the placeholder once the image arrives. Click times are stored on
 * each message, so a second tap within 500 ms opens the message text in an enlarged view.
 * createViewHolder picks the right-hand or left-hand layout depending on the sender.
 */
package com.misadex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.makx.liv.R;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.entity.ChatMessage;

public class EmojiMessageAdapter extends BaseChatDelegate<SingleEmojiViewHolder> implements View.OnClickListener{
    public EmojiMessageAdapter(ChatActionListener listener) {
        super(listener);
    }

    @Override
    public void bindView(final SingleEmojiViewHolder holder, final ChatMessage message, int position) {
        if (message == null) return;
        // The position and the whole message are stored as view tags so the shared click listener
        // can recover which message was tapped.
        holder.rootView.setTag(position);//保存位置
        holder.rootView.setTag(R.id.adapter_message_tag, message);//保存整个ChatMessage

        holder.rootView.setOnLongClickListener(this);
        holder.rootView.setOnClickListener(this);
        // Only onLoadingComplete hides the placeholder, so it stays visible if loading fails or is
        // cancelled.
        holder.loadingImage.setVisibility(View.VISIBLE);
        holder.loadingImage.setImageResource(RensaVioEmojiManager.getInstance().getSingleEmojiRes(message.getBody()));
        ImageLoaderManager.getInstance().displayUrl(holder.emojiImage.getContext(), RensaVioEmojiManager.getInstance().getEmojiUrl(message.getBody()), holder.emojiImage, 0, new LoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.loadingImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.loadingImage.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public SingleEmojiViewHolder createViewHolder(View convertView, boolean isSender) {
        return new SingleEmojiViewHolder(convertView, isSender,isSender ? R.layout.item_chat_single_emoji_right : R.layout.item_chat_single_emoji_left);
    }

    @Override
    public void onClick(View v) {
        ChatMessage message = (ChatMessage) v.getTag(R.id.adapter_message_tag);
        long currentTime = System.currentTimeMillis();
        // The last click time is kept on the message rather than on the view. Example: taps at
        // 1000 ms and 1300 ms are 300 ms apart, under 500, so the second tap opens
        // TextEnlargeActivity. A third tap at 2000 ms is 700 ms after the second, so it does not.
        if (currentTime - message.getLastClickTime() < 500) {//双击事件
            v.getContext().startActivity(new Intent(v.getContext(), TextEnlargeActivity.class).putExtra("KEY_CHAT_FROM_REPLY", false).putExtra("KEY_CHAT_TEXT", StringUtils2.nullToEmpty(message.getBody())));
        }
        // Updated after the check on every click, so each tap is compared only with the tap just
        // before it.
        message.setLastClickTime(currentTime);//保存最后一次点击的时间
    }
}
