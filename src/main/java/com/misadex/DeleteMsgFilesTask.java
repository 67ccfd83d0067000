/*
 * Deletes the local files of the given chat messages in the background, then clears the room
 * messages for folderPath through the ChatMessageDao and posts an EventBus2 event; it always
 * returns null.
 */
package com.misadex;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.tools.AppLogs;

import java.io.File;
import java.util.List;

public class DeleteMsgFilesTask extends AsyncTask<List<ChatMessage>, Integer, String> {

    public ChatMessageDao callback;

    public String folderPath;

    public DeleteMsgFilesTask(ChatMessageDao callback, String folderPath) {
        this.callback = callback;
        this.folderPath = folderPath;
    }

    @Override
    public String doInBackground(List<ChatMessage>... params) {
        // A null list ends the task before the DAO clear and the event are reached.
        if (params[0] == null) {
            return null;
        }
        for (int i = 0; i < params[0].size(); i++) {
            ChatMessage message = params[0].get(i);
            // Only comm types 1 and 2 that have a local file name are deleted, and that name is
            // used directly as the path.
            if (message != null && (message.getCommType() == 1 || message.getCommType() == 2) && !StringUtils.isEmpty(message.getLocalFileName())) {
                File file = new File(message.getLocalFileName());
                AppLogs.logWarnWithTag("Dana", "filename " + message.getLocalFileName());
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        // A null DAO skips the clear, but the event is still posted.
        if(callback!=null) {
            callback.clearRoomMessages(folderPath);
        }
        EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0038"));
        return null;
    }
}
