/*
 * Adapts gift-request chat messages to InfoCardViewHolder rows. createViewHolder picks the
 * right-hand layout for sent messages and the left-hand one for received messages. bindViewHolder
 * fills the text and gift image from the message's UserExt and makes this delegate the long-click
 * listener. For received messages it also sets up an action button whose click reports the
 * position and message to the presenter under code 35.
 */
package com.misadex;

import android.text.TextUtils;
import android.view.View;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.NeedGiftChatBean;
import com.obdario.live.entity.UserExt;

import java.util.HashMap;
import java.util.Map;

/**
 * 索要礼物消息类型 数据适配处理实现
 */
public class NeedGiftChatProvider extends BaseChatDelegate<InfoCardViewHolder> {

    public NeedGiftChatProvider(ChatActionListener presenter) {
        super(presenter);
    }

    @Override
    public InfoCardViewHolder createViewHolder(View itemView, boolean isSentMessage) {
        int layoutId=isSentMessage? com.makx.liv.R.layout.need_gift_right_item: com.makx.liv.R.layout.need_gift_left_item;
        return new InfoCardViewHolder(itemView,isSentMessage,layoutId);
    }

    @Override
    public void bindViewHolder(InfoCardViewHolder holder, final ChatMessage message, final int position) {
        boolean isSent = MessageUtils.isSentMessage(message);
        UserExt userExt = message.getUserExt();
        // Without a UserExt nothing is bound, so the holder's views keep their previous content.
        if (userExt == null) {
            return;
        }
        NeedGiftChatBean need_gift_bean = userExt.getNeed_gift_bean();

        holder.infoText.setText(need_gift_bean.getContent());
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.giftIcon.getContext(), need_gift_bean.getGift_image(), holder.giftIcon, -1);
        // The position is stored on the view as its tag before this delegate becomes the
        // long-click listener.
        holder.allLayout.setTag(position);
        holder.allLayout.setOnLongClickListener(this);
        // Only received messages get the button text, enabled state and click handler. A
        // button_status of "1" enables the button; any other value, null included, disables it.
        if (!isSent) {
            holder.actionText.setRensaVioText(need_gift_bean.getButton_text());
            holder.actionText.setEnabled(TextUtils.equals("1", need_gift_bean.getButton_status()));
            // The listener captures this bind's final message and position, and checks presenter
            // only at click time.
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("position", position);
                        map.put("data", message);
                        // Code 35 with position and data in the map tells the presenter which
                        // message's button was pressed.
                        presenter.onResult(35, map);
                    }
                }
            });
        }
    }
}
