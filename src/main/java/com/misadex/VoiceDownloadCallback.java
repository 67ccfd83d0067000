/*
 * Finishes a received voice download. On success the message moves to state 5 with the downloaded
 * path, in memory and in the user's ChatMessageDao, the list refreshes and playback starts as in
 * VoiceClickListener. On error it returns to state 4.
 */
package com.misadex;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;

public class VoiceDownloadCallback extends DownloadCallback {


    public final VoiceClickListener listener;

    public VoiceDownloadCallback(VoiceClickListener listener) {

        super();
        this.listener = listener;
    }


    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSuccess(String filePath) {

        listener.message.setState(5);
        listener.message.setLocalFileName(filePath);
        ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateStateAndLocalFile(listener.message.getMsgID(), 5,filePath);
        listener.adapter.notifyDataSetChanged();
        if (listener.adapter.itemListener != null) {
            listener.adapter.stopPlaying();
            listener.adapter.svgaView = ChatMessageAdapter3.ChatViewHolder.getVoiceHolder(listener.holder).getVoiceSvga();
            // False here matches the tag VoiceClickListener sets for received rows.
            listener.adapter.svgaView.setTag(false);
            listener.adapter.imageView = ChatMessageAdapter3.ChatViewHolder.getVoiceHolder(listener.holder).getVoiceIv();
            AppLogs.e("devtag", "路径:" + listener.message.getLocalFileName());
            listener.adapter.itemListener.onPlayVoice(listener.message, listener.position, listener.adapter);
            ChatMessageAdapter3.ChatViewHolder.getVoiceHolder(listener.holder).startAnimation();
        }

    }

    @Override
    public void onError(int error) {

        // State 4 lets the next tap retry the download.
        listener.message.setState(4);
        ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateState(listener.message.getMsgID(),4);
        listener.adapter.notifyDataSetChanged();
    }
}
