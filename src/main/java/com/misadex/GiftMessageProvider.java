/*
 * Binds chat rows that carry a gift. It picks the left or right layout by side, parses the gift
 * from the message body, shows its name, image and a ×count badge, and reports taps to the
 * presenter with code 27. A share button appears only when the gift allows sharing and its total
 * value reaches a price threshold kept in preferences. Tapping that button asks the currently
 * active chat screen to share the gift.
 */
package com.misadex;

import android.view.View;

import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;

import java.util.HashMap;
import java.util.Map;

public class GiftMessageProvider extends ChatMessageAdapter<GiftViewHolder> {
    public GiftMessageProvider(ResultCallback4 presenter) {
        super(presenter);
    }

    @Override
    public GiftViewHolder createViewHolder(View itemView, boolean isRight) {
        int layoutId = isRight ? R.layout.item_chat_git_right : R.layout.item_chat_git_left;
        return new GiftViewHolder(itemView, isRight, layoutId);
    }

    @Override
    public void bindViewHolder(GiftViewHolder vh, ChatMessage message, int position) {
        // Messages that fail this check, and bodies that do not parse into a gift, leave the row's
        // views untouched.
        if (!MessageUtils.isNonAccostMessage(message)) return;
        final Gift gift = GiftParser.parseGift(message.getBody());
        if (gift == null) return;
        //礼物数量
        if (message.getFileLength() > 1) {
            vh.giftNum.setVisibility(View.VISIBLE);
            vh.giftNum.setText("×" + message.getFileLength());
        } else {
            vh.giftNum.setVisibility(View.GONE);
        }

        vh.giftName.setText(gift.getName());
        ImageLoaderManager.getInstance().display(vh.giftImage.getContext(), gift.getImage(), vh.giftImage);

        vh.giftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> data = new HashMap<>();
                data.put("item", message);
                if (presenter != null) {
                    presenter.onResult(27, data);
                }
            }
        });
        //是否允许礼物分享
        if ("1".equals(gift.getAllow_share())
                && (int) (message.getFileLength() == 0 ? 1 : message.getFileLength()) * StringUtils.toDouble(gift.getPrice())
                >= StringUtils.toDouble(PrefsUtils.getString("gift_share_price", "0"))) {
            // Reached when sharing is allowed and count times unit price meets the stored
            // threshold, with a count of 0 treated as 1. For example, 3 gifts at price 10 give 30,
            // which passes a threshold of 20 but not one of 50. Layouts without a share button
            // skip this.
            if (vh.shareButton != null) {
                vh.shareButton.setVisibility(View.VISIBLE);
                vh.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The active chat screen is read when the button is tapped, and nothing
                        // happens if none is set then.
                        NewChatActivity chatActivity = NewChatBaseActivity.activeChat;
                        if (chatActivity != null) {
                            chatActivity.shareGift(gift.getId(), message.getFromUserid());
                        }
                    }
                });
            }
        } else {
            if (vh.shareButton != null) {
                vh.shareButton.setVisibility(View.GONE);
            }
        }
    }

}
