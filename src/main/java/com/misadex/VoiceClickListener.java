/*
 * Handles taps on a received voice message row, with the same guards and steps as the sent-side
 * listener but matching send type receiver and using getVoiceHolder. Here state 4 starts a
 * download through VoiceDownloadCallback whether or not a local file exists, and the svga tag is
 * set to false.
 */
package com.misadex;

import android.view.View;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;

public class VoiceClickListener implements View.OnClickListener {

    public final ChatMessageAdapter3 adapter;
    public final ChatMessage message;
    public final ChatMessageAdapter3.ChatViewHolder holder;
    public final int position;

    public VoiceClickListener(ChatMessageAdapter3 adapter,
                              ChatMessage message,
                              ChatMessageAdapter3.ChatViewHolder holder,
                              int position) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //已锁定的消息不响应点击
        if (adapter.lockedMessageIds.contains(message.getMsgID())) {
            NewChatBaseActivity.activeChat.showLockedTip(NewChatActivity.LOCKED_MSG_TIP);
            return;
        }
        if (CommonUtils.isInterceptEnabled())
        return;
        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
            return;
        }

        // State 11 marks a download that the branch below started, so repeated taps wait for it to
        // end.
        if (message.getMsgSendType().equals("receiver") && message.getState() == 11){
            return;
        } else if (message.getMsgSendType().equals("receiver") && message.getState() == 4){

            String url = HttpApi.getUrl(message.getBody(), "1");
            // Saving 11 before fd.start keeps a second tap out of this branch while the file is
            // loading.
            message.setState(11);
            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateState(message.getMsgID(),11);
            FileDownloader2 fd = new FileDownloader2(url, new VoiceDownloadCallback(this), true);
            fd.setFilePath(StorageManager.audioDir + "/" + message.getMsgID() + ".amr");
            fd.start();
            adapter.notifyDataSetChanged();
        } else {

            if (adapter.itemListener != null) {
                adapter.stopPlaying();
                adapter.svgaView = ChatMessageAdapter3.ChatViewHolder.getVoiceHolder(holder).getVoiceSvga();
                // The tag false marks the views as those of a received row; sent rows set true.
                adapter.svgaView.setTag(false);
                adapter.imageView = ChatMessageAdapter3.ChatViewHolder.getVoiceHolder(holder).getVoiceIv();
                AppLogs.e("devtag", "路径:" + message.getLocalFileName());
                adapter.itemListener.onPlayVoice(message, position, adapter);
                ChatMessageAdapter3.ChatViewHolder.getVoiceHolder(holder).startAnimation();
            }
        }
    }
}
