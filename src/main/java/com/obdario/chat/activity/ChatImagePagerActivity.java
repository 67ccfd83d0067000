package com.obdario.chat.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.misadex.AppConfig;
import com.misadex.ChatMessageCache;
import com.misadex.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;

import java.util.List;

/**
 * The pictures of a chat, paged, opened from a picture in the old chat list: the chat media
 * viewer, given the friend's id the way it reads it. The old list hands over only the friend's id
 * and the message id, so the pictures and videos of that chat are looked up here and the pager
 * starts at the tapped one.
 */
public class ChatImagePagerActivity extends ChatPictureVideoScrollActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        String friendId = getIntent().getStringExtra("friendId");
        // This must run before super.onCreate, which reads the extras. A KEY_USERID the caller
        // already gave is kept.
        if (!getIntent().hasExtra("KEY_USERID")) {
            getIntent().putExtra("KEY_USERID", friendId);
        }
        // The lookup is skipped when the caller already gave a start position, or when there is no
        // friend id.
        if (friendId != null && !getIntent().hasExtra("KEY_CHAT_MESSAGE_POSITION")) {
            List<ChatMessage> media = ChatMessageDao.getInstance(AppConfig.getInstance().getLoginUserId()).getMessagesByMonth(friendId, 0);
            String msgId = getIntent().getStringExtra("msgID");
            // A null msgID matches no message; no position is then set and the pager starts at its
            // default.
            for (int i = 0; i < media.size(); i++) {
                if (media.get(i).getMsgID() != null && media.get(i).getMsgID().equals(msgId)) {
                    getIntent().putExtra("KEY_CHAT_MESSAGE_POSITION", i);
                    break;
                }
            }
            // The media is cached even when the tapped message is not found, so the pager still
            // has the chat's pictures.
            ChatMessageCache.getInstance().setMessages(media);
        }
        super.onCreate(savedInstanceState);
    }
}
