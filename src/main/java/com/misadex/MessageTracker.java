/*
 * Carries the target of a chat search into the chat screen and highlights that message once.
 * openChatWithSearch stores the user id, keyword, search type and target message id, then starts
 * NewChatActivity. Message views call highlightMessage or highlightText while they are bound.
 * Types 2 and 3 give the whole view a selected background, and type 1 colors the first keyword
 * match in its text. Two seconds later, reset clears the stored target so the highlight is not
 * applied again.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;

public class MessageTracker {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * tracker.
     */
    public static volatile MessageTracker INSTANCE;
    public ChatMessage highlightedMessage;
    public int searchType = 1;
    public String keyword = "";
    public long messageId = -1L;
    public String userId = "";

    public static MessageTracker getInstance() {
        if (INSTANCE == null) {
            synchronized (MessageTracker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MessageTracker();
                }
            }
        }
        return INSTANCE;
    }

    public void highlightMessage(ChatMessage message, View view) {
        if (message == null) {
            return;
        }
        // A positive messageId means a search target is pending. reset sets it back to -1.
        if (messageId > 0) {
            // Clears a GradientDrawable background left on this view before deciding whether this
            // message is the target.
            if (view.getBackground() instanceof GradientDrawable) {
                view.setBackgroundResource(0);
            }
            if (message.getDbLongId() == messageId) {
                if (searchType == 2 || searchType == 3) {
                    view.setBackgroundResource(R.drawable.bg_chat_message_search_selected);
                    // After 2000 ms the target is cleared and the selected background removed, so
                    // later binds leave the view plain.
                    view.postDelayed(() -> {
                        reset();
                        view.setBackgroundResource(0);
                    }, 2000L);
                }
            }
        }
    }

    public void highlightText(ChatMessage message, View view, boolean inPictureMessage) {
        if (message == null) {
            return;
        }
        if (messageId > 0 && message.getDbLongId() == messageId) {
            if (searchType == 1 && StringUtils2.isNotEmpty(keyword) && view instanceof TextView) {
                // Records the message so the delayed callback can tell whether a newer highlight
                // has replaced it.
                this.highlightedMessage = message;
                TextView textView = (TextView) view;
                // For a picture message, keyword coloring applies only when MessageUtils reports a
                // plain image message.
                if (!inPictureMessage || MessageUtils.isPlainImageMessage(message)) {
                    String text = textView.getText().toString();
                    // Only the first, case-sensitive occurrence is colored. With no match, nothing
                    // is highlighted and the target stays set.
                    int start = text.indexOf(keyword);
                    if (start >= 0) {
                        int end = start + keyword.length();
                        SpannableStringBuilder ss = new SpannableStringBuilder(text);
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF1556"));
                        ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(ss);
                        textView.postDelayed(() -> {
                            // If another message was highlighted in the meantime, that newer
                            // highlight's callback does the reset and sends the event instead.
                            if (message == highlightedMessage) {
                                reset();
                                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0140", userId));
                            }
                        }, 2000L);
                    }
                }
            }
        }
    }

    public void reset() {
        messageId = -1;
        keyword = "";
        highlightedMessage = null;
    }

    public void openChatWithSearch(Context context, String userId, String keyword, long targetId, int type) {
        this.userId = userId;
        this.keyword = keyword;
        searchType = type;
        messageId = targetId;
        Intent intent = new Intent(context, NewChatActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("KEY_ID", targetId);
        intent.putExtra("KEY_IS_FROM_SEARCH", true);
        context.startActivity(intent);
    }

}
