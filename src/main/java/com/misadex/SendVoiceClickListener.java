/*
 * Handles taps on a sent voice message row. A locked message, CommonUtils.isInterceptEnabled or
 * the floating live room check ends the tap first. After that, a message in state 11 is ignored,
 * and one in state 4 whose local file is absent is downloaded with SendVoiceDownloadCallback.
 * Anything else is played through the adapter's itemListener. The listener keeps the adapter,
 * message, holder and position so the callback can reuse them.
 */
package com.misadex;

import android.text.TextUtils;
import android.view.View;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;

public class SendVoiceClickListener implements View.OnClickListener {

    public final ChatMessageAdapter3 adapter;
    public final ChatMessage message;
    public final ChatMessageAdapter3.ChatViewHolder holder;
    public final int position;

    public SendVoiceClickListener(ChatMessageAdapter3 adapter,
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
        if (adapter.lockedMessageIds.contains(message.getMsgID())){
            NewChatBaseActivity.activeChat.showLockedTip(NewChatActivity.LOCKED_MSG_TIP);
            return;
        }
        if (CommonUtils.isInterceptEnabled())
            return;
        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
            return;
        }

        String voiceFilePath = message.getLocalFileName();


        // State 11 is what the download branch sets, so taps during a running download do nothing.
        if (message.getMsgSendType().equals("send") && message.getState() == 11){
            return;
        } else if (message.getMsgSendType().equals("send") && message.getState() == 4 && (TextUtils.isEmpty(voiceFilePath) || !new File(voiceFilePath).exists())){

            String url = HttpApi.getUrl(message.getBody(), "1");
            // The state is stored in memory and in the current user's ChatMessageDao before the
            // download starts, so the next tap already sees 11.
            message.setState(11);
            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateState(message.getMsgID(),11);
            FileDownloader2 fd = new FileDownloader2(url, new SendVoiceDownloadCallback(this), true);
            // The file is named after the message id, so message 42 is saved as audioDir/42.amr.
            fd.setFilePath(StorageManager.audioDir + "/" + message.getMsgID() + ".amr");
            fd.start();
            adapter.notifyDataSetChanged();
        } else {

            if (adapter.itemListener != null) {
                adapter.stopPlaying();
                // stopPlaying runs while svgaView and imageView still refer to the previous row;
                // only then are this row's views stored, with the svga tag set to true for a sent
                // message.
                adapter.svgaView = ChatMessageAdapter3.ChatViewHolder.getSendVoiceHolder(holder).getVoiceSvga();
                adapter.imageView = ChatMessageAdapter3.ChatViewHolder.getSendVoiceHolder(holder).getVoiceIv();
                adapter.svgaView.setTag(true);
                AppLogs.e("devtag", "路径:" + message.getLocalFileName());
                adapter.itemListener.onPlayVoice(message, position, adapter);
                ChatMessageAdapter3.ChatViewHolder.getSendVoiceHolder(holder).startAnimation();
            }
        }
    }
}
