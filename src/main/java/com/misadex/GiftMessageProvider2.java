/*
 * Binds gift chat messages to their views. The message body is read as Gift JSON and its image is
 * loaded into ivGift. A caption is picked by message direction from the app's message list config,
 * and the gift name is shown with an enlarged bold count when more than one was sent.
 * createViewHolder picks the layout by direction.
 */
package com.misadex;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.control.init.ApplicationBase;

public class GiftMessageProvider2 extends ChatMessageAdapter<GiftViewHolder2> {

    public GsonParser gsonParser = new GsonParser();

    public GiftMessageProvider2(ResultCallback4 onResendListener) {
        super(onResendListener);
    }

    @Override
    public void bindViewHolder(GiftViewHolder2 holder, ChatMessage message, int position) {
        // A body that parses to null ends binding here, leaving every view of the holder as it
        // was.
        Gift gift = gsonParser.fromJson(message.getBody(), Gift.class);
        if (gift == null) {
            return;
        }

        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.ivGift.getContext(), gift.getImage(), holder.ivGift, -1);

        boolean isSent = MessageUtils.isSentMessage(message);
        MsgListCfg msgListCfg = ApplicationBase.getMsgListCfg();
        String giftText;
        // With the long-press config present, sent and received messages each use their own
        // configured text, falling back to a built-in one when it is empty. Without the config,
        // both directions get the received-side default.
        if (msgListCfg != null && msgListCfg.getGift_long_press_info() != null) {
            if (isSent) {
                giftText = msgListCfg.getGift_long_press_info().getSend_msg_text();
                if (!StringUtils2.isNotEmpty(giftText)) {
                    giftText = "送给TA";
                }
            } else {
                giftText = msgListCfg.getGift_long_press_info().getReceiver_msg_text();
                if (!StringUtils2.isNotEmpty(giftText)) {
                    giftText = "送给你";
                }
            }
        } else {
            giftText = "送给你";
        }
        holder.tvInfo.setText(StringUtils2.nullToEmpty(giftText));

        // 礼物支持多倍显示
        try {
            String giftName = gift.getName();
            // The message's file length holds the gift count here. A name of Rose with length 3
            // gives Rose X3, with a 14dp name and a 17dp bold " X3"; a length of 1 or less shows
            // just Rose at 14dp.
            String label = giftName + " X" + message.getFileLength();
            if (message.getFileLength() <= 1) {
                label = giftName;
            }
            SpannableString ss = new SpannableString(label);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DensityUtils.dpToPx(holder.tvGiftName.getContext(), 14.0F), false);
            ss.setSpan(ass, 0, giftName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (message.getFileLength() > 1) {
                AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(DensityUtils.dpToPx(holder.tvGiftName.getContext(), 17.0F), false);
                ss.setSpan(ass2, giftName.length(), label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                ss.setSpan(boldSpan, giftName.length(), label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.tvGiftName.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public GiftViewHolder2 createViewHolder(View itemView, boolean isSentMessage) {
        // Sent messages use the right-hand layout, received ones the left-hand layout.
        int resId = isSentMessage
                ? com.makx.liv.R.layout.need_send_gift_right_item
                : com.makx.liv.R.layout.need_send_gift_left_item;
        return new GiftViewHolder2(itemView, isSentMessage, resId);
    }
}
