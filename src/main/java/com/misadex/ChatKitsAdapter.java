/*
 * Binds brain-teaser (kits) chat messages into their view holder. It reads the kits info from the
 * message, fills in the title and question, and loads the icon from a URL made of a stored
 * preference prefix plus the icon title. The hint and answer appear only on the user's own bubble,
 * and createViewHolder picks the left or right layout by side.
 */
package com.misadex;

import android.content.Context;
import android.view.View;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.KitsInfoEntity;

/**
 * 聊天中的脑筋急转弯(kits)消息
 */
public class ChatKitsAdapter extends BaseChatDelegate<BrainTeaserViewHolder> {

    public String iconUrlPrefix; // icon url 前缀

    public ChatKitsAdapter(ChatActionListener chatAction) {
        super(chatAction);
        // Read once at construction, so later changes to the preference do not reach this adapter.
        iconUrlPrefix = PreferenceHelper2.getInstance().getString4("common_key_kits_icon_url_prefix");
    }


    @Override
    public void bindViewHolder(BrainTeaserViewHolder holder, ChatMessage message, int position) {
        // Other message types, and messages without kits info, leave the holder untouched.
        if (!MessageUtils.isType14KitMessage(message)) {
            return;
        }
        KitsInfoEntity kitsInfo = MessageUtils.getKitsInfo(message);
        if (ObjectUtils.isEmpty(kitsInfo)) {
            return;
        }
        holder.titleText.setText(kitsInfo.getTitle());
        holder.questionText.setText(kitsInfo.getQuestion());
        Context context = holder.iconImage.getContext();
        String iconUrl = new StringBuilder(iconUrlPrefix).append(kitsInfo.getIcon_title()).toString();
        ImageLoaderManager.getInstance().displayImage(context, iconUrl, holder.iconImage);
        if (holder.isSelf) {
            // The null checks allow a layout that lacks the hint and answer views.
            if (holder.hintText != null && holder.answerText != null) {
                holder.hintText.setText(kitsInfo.getHint());
                holder.answerText.setText(kitsInfo.getAnswer());
            }
        }

    }

    @Override
    public BrainTeaserViewHolder createViewHolder(View view, boolean isRightSide) {
        int layoutRes = isRightSide ? com.makx.liv.R.layout.item_chat_brain_teaser_right : com.makx.liv.R.layout.item_chat_brain_teaser_left;
        return new BrainTeaserViewHolder(view, isRightSide, layoutRes);
    }

}
