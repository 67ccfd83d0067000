/*
 * Binds incoming call-invite chat messages into a call item holder: title, tag and message come
 * from the invite, and for video-type invites the user's free-video or price text replaces the tag
 * title and fills the tips line. That text appears only if setUserInfo has been called before
 * binding; otherwise the tips line stays empty.
 */
package com.misadex;

import android.view.View;

import com.makx.liv.R;
import com.obdario.chat.entity.CallInviteBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.user.model.UserInfo;

public class CallInviteLeftProvider extends ChatMessageAdapter<CallItemHolder> {

    public UserInfo userInfo;

    public CallInviteLeftProvider(ResultCallback4 adapterListener) {
        super(adapterListener);
    }

    @Override
    public void bindViewHolder(CallItemHolder holder, ChatMessage message, int position) {
        // Messages that are not call invites return at once, leaving every view in the holder
        // unchanged.
        if (!MessageUtils.isCallInviteMessage(message)){
            return;
        }
        CallInviteBean item = message.getUserExt().getCallInvite();
        holder.titleView.setText(item.getTitle());
        holder.tagView.setText(item.getTag_title());
        holder.messageView.setText(item.getMessage());
        holder.tipsView.setText("");
        // An empty tag type counts as type "2" and gets the video icon; any other type keeps the
        // invite's tag title and empty tips.
        if (StringUtils.isEmpty(item.getTag_type()) || "2".equals(item.getTag_type())) {
            holder.tagIcon.setImageResource(R.drawable.call_invitation_video);
            if(userInfo != null){
                String tv = userInfo.getFree_video_txt();
                // Example: blank free-video text keeps the invite's tag title and puts the video
                // price tips into the tips line instead.
                holder.tagView.setText(StringUtils2.isBlank(tv) ? item.getTag_title() : tv);
                if(StringUtils2.isBlank(tv) && userInfo != null) {
                    tv = userInfo.getVideo_price_tips();
                }
                holder.tipsView.setText(tv);
            }
        }
        // Tapping the tag area opens the invite's tag URL with the tapped view's context.
        holder.tagContainer.setOnClickListener(v -> BeautyConfigLoader.openUrl(item.getTag_url(), v.getContext()));
    }

    @Override
    public CallItemHolder createViewHolder(View itemView,boolean isSelf) {
        return new CallItemHolder(itemView, isSelf, R.layout.item_chat_call_invited_left);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
