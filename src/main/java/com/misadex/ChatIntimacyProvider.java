/*
 * Binds chat rows that show an intimacy tip. The tip JSON in the message's user extension is
 * parsed into a title, description and image, and the bubble background is picked by message kind
 * and direction. A click opens the tag link with the other user's id filled in. Rows whose tip is
 * missing or does not parse are hidden, and the bubble width is reset on each bind and then capped
 * after layout at maxBubbleWidth, which createViewHolder sets from the screen width.
 */
package com.misadex;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.user.model.UserInfo;

public class ChatIntimacyProvider extends BaseChatDelegate<AdItemViewHolder> implements View.OnClickListener {
    public ChatIntimacyProvider(ChatActionListener presenter) {
        super(presenter);
    }

    @Override
    public AdItemViewHolder createViewHolder(View itemView, boolean isRight) {
        // Either direction gets the same layout, and the provider itself listens for clicks on
        // every holder's content area.
        AdItemViewHolder adItemViewHolder = new AdItemViewHolder(itemView, isRight,
                isRight ? R.layout.item_chat_intimacy_msg : R.layout.item_chat_intimacy_msg);
        adItemViewHolder.contentLayout.setOnClickListener(this);
        // Screen width minus CHAT_ITEM_MARGIN on both sides; it is recomputed for each new holder
        // and read later by the post in bindViewHolder.
        maxBubbleWidth = DensityUtils.getScreenWidth(itemView.getContext()) - ChatConstants.CHAT_ITEM_MARGIN * 2;
        return adItemViewHolder;
    }

    public JsonParser tipsParser = new JsonParser();
    public int maxBubbleWidth;

    @Override
    public void bindViewHolder(AdItemViewHolder holder, ChatMessage chatMessage, int position) {
        if (chatMessage.getUserExt() == null || chatMessage.getUserExt().getMsgTips() == null) {
            holder.contentLayout.setVisibility(View.GONE);
            return;
        }

        String jsonString = chatMessage.getUserExt().getMsgTips();
        // A null parse result hides the row just as an empty string does.
        UserInfo.MessageTips messageTips = tipsParser.fromJson(jsonString, UserInfo.MessageTips.class);
        if (TextUtils.isEmpty(jsonString) || messageTips == null) {
            holder.contentLayout.setVisibility(View.GONE);
            return;
        }

        String friendId = chatMessage.getFromUserid();
        String desContent = messageTips.getDesc();


        // Type "35" messages get the left-side background and keep the sender id and tip
        // description; otherwise sent messages point the tag at the receiver, and received ones
        // show the message body instead of the tip description.
        if (MessageUtils.isKitTypeMessage(chatMessage, "35")) {
            holder.contentLayout.setBackgroundResource(R.drawable.img_intimacy_miss_u_left_bg);
        } else {
            if (isSendMessage(chatMessage)) {
                holder.contentLayout.setBackgroundResource(R.drawable.img_intimacy_good_num_right_bg);
                friendId = chatMessage.getToUserid();
            } else {
                holder.contentLayout.setBackgroundResource(R.drawable.img_intimacy_good_num_left_bg);
                desContent = chatMessage.getBody();
            }
        }

        // Padding is cleared because the background drawable can supply its own, and visibility is
        // restored because an earlier bind of this recycled holder may have hidden it.
        holder.contentLayout.setPadding(0, 0, 0, 0);
        holder.contentLayout.setVisibility(View.VISIBLE);

        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.iconView.getContext(), messageTips.getImage(), holder.iconView, R.drawable.common_bg_transparent);

        // Hidden when the tip has no image URL.
        holder.iconView.setVisibility(TextUtils.isEmpty(messageTips.getImage()) ? View.GONE : View.VISIBLE);

        holder.titleView.setText(messageTips.getTitle());
        holder.descView.setText(desContent);

        holder.descView.setVisibility(TextUtils.isEmpty(desContent) ? View.GONE : View.VISIBLE);

        // the tag holds the click target with the other user's id filled in
        String tag = messageTips.getTag() == null ? "" : messageTips.getTag().replace("{friend_id}", friendId);
        holder.contentLayout.setTag(tag);
        // start from wrap content so a recycled holder does not keep an earlier cap
        ViewGroup.LayoutParams resetParams = holder.contentLayout.getLayoutParams();
        if (resetParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            resetParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.contentLayout.setLayoutParams(resetParams);
        }
        // cap the bubble width once it has been measured
        holder.contentLayout.post(()->{
            if (holder.contentLayout.getMeasuredWidth() > maxBubbleWidth) {
                ViewGroup.LayoutParams layoutParams = holder.contentLayout.getLayoutParams();
                layoutParams.width = maxBubbleWidth;
                holder.contentLayout.setLayoutParams(layoutParams);
            }
        });
    }

    public final boolean isSendMessage(ChatMessage chatMessage) {
        if (chatMessage == null) return false;
        return "send".equals(chatMessage.getMsgSendType());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.csl_content && v.getTag() instanceof String) {
            ConfigSaver.handleUrl((String) v.getTag(), v.getContext());
        }
    }
}
