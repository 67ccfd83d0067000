/*
 * Renders intimacy tips inside a chat list. Each message's user extension carries a JSON tips
 * payload that is parsed into MessageTips, shown as image, title, description and button, and
 * stored as the tag on the card and the button. The click listener set in createViewHolder reads
 * that tag back, opens its link through ConfigSaver.handleUrl and records a statistics event with
 * the tip's level.
 */
package com.misadex;

import android.text.TextUtils;
import android.view.View;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;

/**
 * 亲密度升级提示
 */
public class IntimacyTipsAdapter extends BaseChatDelegate<AdItemViewHolder> implements View.OnClickListener {

    public JsonParser gson;

    public IntimacyTipsAdapter(ChatActionListener chatActionListener) {
        super(chatActionListener);
        gson = new JsonParser();
    }

    @Override
    public void bindViewHolder(AdItemViewHolder holder, ChatMessage chatMessage, int position) {
        // A missing extension or tips string hides the whole card explicitly, since a reused
        // holder may still show an earlier message.
        UserExt userExt = chatMessage.getUserExt();
        if (userExt == null || chatMessage.getUserExt().getMsgTips() == null) {
            holder.contentLayout.setVisibility(View.GONE);
            return;
        }
        String tipsJson = chatMessage.getUserExt().getMsgTips();
        UserInfo.MessageTips messageTips = gson.fromJson(tipsJson, UserInfo.MessageTips.class);
        // An empty tips string or a null parse result also hides the card.
        if (TextUtils.isEmpty(tipsJson) || messageTips == null) {
            holder.contentLayout.setVisibility(View.GONE);
            return;
        }
        holder.contentLayout.setVisibility(View.VISIBLE);
        //设置底图片
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.iconView.getContext(), messageTips.getImage(), holder.iconView, com.makx.liv.R.drawable.common_bg_transparent);
        // Image, description and button are each hidden when empty, so the card shows only the
        // parts that are present.
        holder.iconView.setVisibility(TextUtils.isEmpty(messageTips.getImage()) ? View.GONE : View.VISIBLE);
        holder.titleView.setText(messageTips.getTitle());
        holder.descView.setText(messageTips.getDesc());
        holder.descView.setVisibility(TextUtils.isEmpty(messageTips.getDesc()) ? View.GONE : View.VISIBLE);
        holder.buttonView.setText(messageTips.getBtn_text());
        holder.buttonView.setVisibility(TextUtils.isEmpty(messageTips.getBtn_text()) ? View.GONE : View.VISIBLE);
        //TAG 替换
        messageTips.setTag(messageTips.getTag() == null ? "" : messageTips.getTag().replace("{friend_id}", chatMessage.getFromUserid()));
        messageTips.setBtn_tag(messageTips.getBtn_tag() == null ? null : messageTips.getBtn_tag().replace("{friend_id}", chatMessage.getFromUserid()));

        // Both views carry the same object, so a tap on either reads the replaced links.
        holder.buttonView.setTag(messageTips);
        holder.contentLayout.setTag(messageTips);
    }

    @Override
    public AdItemViewHolder createViewHolder(View mValueView, boolean isSender) {
        AdItemViewHolder holder = new AdItemViewHolder(mValueView, isSender, com.makx.liv.R.layout.item_chat_intimacy_tips);
        holder.contentLayout.setOnClickListener(this);
        holder.buttonView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        UserInfo.MessageTips tips;
        switch (v.getId()) {
            // Card taps open the content link; the statistics event is sent only when a level is
            // set.
            case com.makx.liv.R.id.csl_content:
                if (v.getTag() instanceof UserInfo.MessageTips) {
                    tips = (UserInfo.MessageTips) v.getTag();
                    ConfigSaver.handleUrl(tips.getTag(), v.getContext());
                    if (tips.getLevel() != null) {
                        StatisticsManager.getInstance().trackEvent("intimacy_grade_tips_click", tips.getLevel());
                    }
                }
                break;
            case com.makx.liv.R.id.tv_btn:
                if (v.getTag() instanceof UserInfo.MessageTips) {
                    tips = (UserInfo.MessageTips) v.getTag();
                    // Falls back to the content tag when the button tag is null.
                    ConfigSaver.handleUrl(tips.getBtn_tag() == null ? tips.getTag() : tips.getBtn_tag(), v.getContext());
                    if (tips.getLevel() != null) {
                        StatisticsManager.getInstance().trackEvent("intimacy_grade_button_click", tips.getLevel());
                    }
                }
                break;
            default:
                break;
        }
    }
}
