/*
 * Binds summon chat cards, with a header icon and image, content text, an optional tips line and
 * one button, into ChatTipViewHolder views. Messages for which MessageUtils.isSummonOnlineMessage
 * is true go to bindFromBody, which parses a SummonBean from the JSON body; all others use the
 * SummonBean in the message's user extension. For those, the button style, text and tap action
 * depend on whether the message was sent or received and on its state from getSummonState or
 * checkExpired, computed at bind time and again at tap time. Taps report to the presenter as
 * result 30 with a content string or result 31 with a tag string.
 */
package com.misadex;

import android.view.View;

import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.SummonBean;

import java.util.HashMap;
import java.util.Map;

public class SummonViewBinder extends BaseChatDelegate<ChatTipViewHolder> {

    public SummonViewBinder(ChatActionListener presenter) {
        super(presenter);
    }

    /**
     * 校验是否过期
     * @param message
     * @param summonTime
     * @return 0 未过期      1 已过期
     */
    public String checkExpired(ChatMessage message, long summonTime){

        // A null message counts as not expired.
        if(message == null){
            return "0";
        }

        long current = System.currentTimeMillis();
        // summonTime is in seconds and the age in milliseconds: with summonTime 60, a message
        // 61000 ms old is expired ("1"), while one exactly 60000 ms old is not, because the test
        // is strictly greater.
        if(current - message.getCreateTime() > summonTime*1000){
            return "1";
        }

        return "0";
    }

    /**
     * 校验行为
     * @param message
     * @param summonTime
     * @return 0 未过期      1 已过期       2 已召唤成功
     */
    public String getSummonState(ChatMessage message, long summonTime){
        if(message == null){
            return "0";
        }else if("1".equals(message.getUserExt().getSummon().getSuccessType())){
            return "2";
        }

        long current = System.currentTimeMillis();
        if(current - message.getCreateTime() > summonTime*1000){
            return "1";
        }

        return "0";
    }

    @Override
    public void bindViewHolder(ChatTipViewHolder viewHolder, ChatMessage message, int position) {

        // Cards from this check are bound only from the message body; the user-extension path
        // below is skipped entirely.
        if (MessageUtils.isSummonOnlineMessage(message)) {
            bindFromBody(viewHolder, message);
            return;
        }

        // Without a user extension carrying a summon, nothing is bound and no click or long-click
        // listener is set.
        if(message.getUserExt() != null && message.getUserExt().getSummon() != null){
            SummonBean summon = message.getUserExt().getSummon();
            // A blank top icon falls back to the local drawable, which also serves as the
            // placeholder while the remote image loads.
            ImageLoaderManager.getInstance().displayWithPlaceholder(
                    viewHolder.topLogoIcon.getContext(),
                    StringUtils2.isBlank(summon.getTop_icon()) ? R.drawable.zhsx_popup_title : summon.getTop_icon(), viewHolder.topLogoIcon,
                    R.drawable.zhsx_popup_title);
            ImageLoaderManager.getInstance().displayWithPlaceholder(
                    viewHolder.topImage.getContext(),
                    StringUtils2.isBlank(summon.getTop_bg()) ? R.drawable.zhsx_popup_img_1 : summon.getTop_bg(), viewHolder.topImage,
                    R.drawable.zhsx_popup_img_1);

            // The summon's time string is read as a duration in seconds for the expiry checks.
            long summonTime = StringUtils.toLong(summon.getTime());

            if(MessageUtils.isSentMessage(message)){
                // 发出去的
                switch (getSummonState(message,summonTime)){
                    // Pending: the _50 background, the normal button text and content, and no tips
                    // line.
                    case "0":
                        viewHolder.buttonText.setBackgroundResource(R.drawable.common_shape_dialog_ok_50);
                        viewHolder.buttonText.setText(StringUtils2.nullToEmpty(summon.getButton_text()));
                        viewHolder.tipsText.setVisibility(View.GONE);
                        viewHolder.contentText.setRensaVioText(StringUtils2.nullToEmpty(summon.getContent()));

                        break;
                    case "1":

                        // With use_failed "1" the failed content is shown and failed_select picks
                        // the background, "1" giving the full one and any other value the _50 one;
                        // otherwise the normal content keeps the full background.
                        if ("1".equals(summon.getUse_failed())) {
                            viewHolder.buttonText.setBackgroundResource("1".equals(summon.getFailed_select()) ? R.drawable.common_shape_dialog_ok : R.drawable.common_shape_dialog_ok_50);
                            viewHolder.contentText.setRensaVioText(StringUtils2.nullToEmpty(summon.getFailed_content()));
                        } else {
                            viewHolder.buttonText.setBackgroundResource(R.drawable.common_shape_dialog_ok);
                            viewHolder.contentText.setRensaVioText(StringUtils2.nullToEmpty(summon.getContent()));
                        }
                        viewHolder.buttonText.setText(StringUtils2.nullToEmpty(summon.getFail_button_text()));
                        if (StringUtils2.isBlank(summon.getSummon_tips())) {
                            viewHolder.tipsText.setVisibility(View.GONE);
                        } else {
                            viewHolder.tipsText.setText(summon.getSummon_tips());
                            viewHolder.tipsText.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "2":
                        // A blank success_select gives the full background; "1" also gives the
                        // full one and any other value the _50 one.
                        if (StringUtils2.isBlank(summon.getSuccess_select())) {
                            viewHolder.buttonText.setBackgroundResource(R.drawable.common_shape_dialog_ok);
                        } else {
                            viewHolder.buttonText.setBackgroundResource("1".equals(summon.getSuccess_select()) ? R.drawable.common_shape_dialog_ok : R.drawable.common_shape_dialog_ok_50);
                        }
                        viewHolder.buttonText.setText(StringUtils2.nullToEmpty(summon.getSuccess_button_text()));
                        viewHolder.contentText.setRensaVioText(StringUtils2.nullToEmpty(summon.getContent()));
                        if (StringUtils2.isBlank(summon.getSummon_tips())) {
                            viewHolder.tipsText.setVisibility(View.GONE);
                        } else {
                            viewHolder.tipsText.setText(summon.getSummon_tips());
                            viewHolder.tipsText.setVisibility(View.VISIBLE);
                        }
                        break;
                }

            }else{
                // 收到的
                switch (checkExpired(message,summonTime)){
                    case "0":
                        viewHolder.buttonText.setBackgroundResource(R.drawable.common_shape_dialog_ok);
                        break;
                    case "1":
                        viewHolder.buttonText.setBackgroundResource(R.drawable.common_shape_dialog_ok_50);
                        break;
                }
                viewHolder.tipsText.setVisibility(View.GONE);
                viewHolder.contentText.setRensaVioText(StringUtils2.nullToEmpty(summon.getMsg()));
                viewHolder.buttonText.setText(StringUtils2.nullToEmpty(summon.getTo_button_text()));

            }


            // The state is recomputed when tapped, so a card bound as pending that expires before
            // the tap acts as expired; a sent card still pending does nothing on tap.
            viewHolder.buttonText.setOnClickListener(view -> {
                if(MessageUtils.isSentMessage(message)){

                    switch (getSummonState(message,summonTime)){
                        case "1":
                            if(presenter!=null){
                                Map<String, Object> params = new HashMap<>();

                                // The same use_failed switch as in binding picks failed_tag over
                                // tag for the result.
                                if ("1".equals(summon.getUse_failed())) {
                                    params.put("summon_tag", summon.getFailed_tag());
                                } else {
                                    params.put("summon_tag", summon.getTag());
                                }

                                presenter.onResult(31, params);
                            }
                            break;
                        case "2":
                            if(presenter!=null){
                                Map<String, Object> params = new HashMap<>();
                                params.put("summon_tag",summon.getTag());
                                presenter.onResult(31, params);
                            }
                            break;
                    }
                }else {
                    // A received card reports success_msg while within time and fail_msg after
                    // expiry, both under result 30.
                    switch (checkExpired(message,summonTime)){
                        case "0":
                            if(presenter!=null){
                                Map<String, Object> params = new HashMap<>();
                                params.put("summon_content",summon.getSuccess_msg());
                                presenter.onResult(30, params);
                            }
                            break;
                        case "1":
                            if(presenter!=null){
                                Map<String, Object> params = new HashMap<>();
                                params.put("summon_content",summon.getFail_msg());
                                presenter.onResult(30, params);
                            }
                            break;
                    }
                }

            });

            // The adapter position is stored on the item view, and this delegate is registered as
            // its long-click listener.
            viewHolder.itemView.setTag(position);
            viewHolder.itemView.setOnLongClickListener(this);
        }
    }

    @Override
    public ChatTipViewHolder createViewHolder(View itemView, boolean self) {
        // Every summon card, sent or received, uses the summon_item layout.
        return new ChatTipViewHolder(itemView, self, R.layout.summon_item);
    }

    public final void bindFromBody(ChatTipViewHolder roomViewHolder, ChatMessage message) {
        String msgBody = message.getBody();
        JsonParser jsonParser = new JsonParser();
        // A body that parses to null leaves the holder unbound, with no listeners.
        SummonBean summon = jsonParser.fromJson(msgBody, SummonBean.class);
        if (summon != null) {
            ImageLoaderManager.getInstance().displayWithPlaceholder(
                    roomViewHolder.topLogoIcon.getContext(),
                    StringUtils2.isBlank(summon.getTop_icon()) ? R.drawable.zhsx_popup_title : summon.getTop_icon(), roomViewHolder.topLogoIcon,
                    R.drawable.zhsx_popup_title);
            ImageLoaderManager.getInstance().displayWithPlaceholder(
                    roomViewHolder.topImage.getContext(),
                    StringUtils2.isBlank(summon.getTop_bg()) ? R.drawable.zhsx_popup_img_1 : summon.getTop_bg(), roomViewHolder.topImage,
                    R.drawable.zhsx_popup_img_1);

            // Body-based cards always get the full background and never check expiry or success.
            roomViewHolder.buttonText.setBackgroundResource(R.drawable.common_shape_dialog_ok);
            roomViewHolder.contentText.setRensaVioText(StringUtils2.nullToEmpty(summon.getContent()));
            roomViewHolder.buttonText.setText(StringUtils2.nullToEmpty(summon.getButton_text()));

            if (StringUtils2.isBlank(summon.getSummon_tips())) {
                roomViewHolder.tipsText.setVisibility(View.GONE);
            } else {
                roomViewHolder.tipsText.setText(summon.getSummon_tips());
                roomViewHolder.tipsText.setVisibility(View.VISIBLE);
            }

            roomViewHolder.buttonText.setOnClickListener(view -> {
                if (presenter != null) {
                    Map<String, Object> params = new HashMap<>();
                    // msgId is appended as a query parameter: tag "a?b=1" with message id 5 gives
                    // "a?b=1&msgId=5", while tag "a" gives "a?msgId=5".
                    if (StringUtils2.nullToEmpty(summon.getTag()).contains("?")) {
                        params.put("summon_tag", summon.getTag() + "&msgId=" + message.getMsgID());
                    } else {
                        params.put("summon_tag", summon.getTag() + "?msgId=" + message.getMsgID());
                    }

                    presenter.onResult(31, params);
                }
            });
        }
    }
}
