/*
 * Chat delegate for kit messages. It picks a right-side layout for the user's own messages and a
 * left-side one for others. When binding, it fills the title and content text and loads the icon
 * from a stored URL prefix joined to the message's icon title.
 */
package com.misadex;

import android.view.View;

import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.KitsInfoEntity;

public class KitsMessageProvider extends BaseChatDelegate<HappySmileViewHolder> {


    public KitsMessageProvider(ChatActionListener actionListener) {
        super(actionListener);
    }

    /**
     * Read once when the provider is built, so a later change to this preference does not reach an
     * existing provider.
     */
    public String iconUrlPrefix = PreferenceHelper2.getInstance().getString4("common_key_kits_icon_url_prefix");

    @Override
    public HappySmileViewHolder createViewHolder(View itemView, boolean isSelfMessage) {
        // The layout passed depends on isSelfMessage: right layout for the user's own messages,
        // left layout for messages from others.
        return new HappySmileViewHolder(itemView, isSelfMessage, isSelfMessage ? R.layout.item_chat_happy_smile_right : R.layout.item_chat_happy_smile_left);
    }


    @Override
    public void bindViewHolder(HappySmileViewHolder holder, ChatMessage message, int position) {
        // Messages that are not type-15 kit messages, or whose kit info is empty, leave the holder
        // unchanged.
        if(!MessageUtils.isType15KitMessage(message)){
            return;
        }
        KitsInfoEntity kitsInfoEntity = MessageUtils.getKitsInfo(message);
        if (ObjectUtils.isEmpty(kitsInfoEntity)){
            return;
        }
        holder.title.setText(StringUtils2.nullToEmpty(kitsInfoEntity.getTitle()));
        // The icon URL is the prefix followed directly by icon_title, with no separator added.
        ImageLoaderManager.getInstance().display(holder.title.getContext(),new StringBuilder(iconUrlPrefix).append(kitsInfoEntity.getIcon_title()).toString(),holder.icon);
        holder.content.setText(StringUtils2.nullToEmpty(kitsInfoEntity.getContent()));
    }

}
