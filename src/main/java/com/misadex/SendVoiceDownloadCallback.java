/*
 * Finishes the download started by SendVoiceClickListener. On success it marks the message state 5
 * with its new local file, saves both to ChatMessageDao and plays it through the same adapter
 * steps as a tap. On failure it puts the message back to state 4.
 */
package com.misadex;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;

public class SendVoiceDownloadCallback extends DownloadCallback {


    public final SendVoiceClickListener listener;

    public SendVoiceDownloadCallback(SendVoiceClickListener listener) {

        super();
        this.listener = listener;
    }


    /**
     * Progress is ignored, so the row shows no download progress.
     */
    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSuccess(String filePath) {

        // After this, a tap goes straight to playback, since the state is no longer 4.
        listener.message.setState(5);
        listener.message.setLocalFileName(filePath);
        ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateStateAndLocalFile(listener.message.getMsgID(),5,filePath);
        listener.adapter.notifyDataSetChanged();
        if (listener.adapter.itemListener != null) {
            listener.adapter.stopPlaying();
            listener.adapter.svgaView = ChatMessageAdapter3.ChatViewHolder.getSendVoiceHolder(listener.holder).getVoiceSvga();
            listener.adapter.imageView = ChatMessageAdapter3.ChatViewHolder.getSendVoiceHolder(listener.holder).getVoiceIv();
            listener.adapter.svgaView.setTag(true);
            AppLogs.e("devtag", "路径:" + listener.message.getLocalFileName());
            listener.adapter.itemListener.onPlayVoice(listener.message, listener.position, listener.adapter);
            ChatMessageAdapter3.ChatViewHolder.getSendVoiceHolder(listener.holder).startAnimation();
        }

    }

    @Override
    public void onError(int error) {

        // Returning to state 4 means the next tap on a message without its file starts a new
        // download.
        listener.message.setState(4);
        ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateState(listener.message.getMsgID(),4);
        listener.adapter.notifyDataSetChanged();
    }
}
