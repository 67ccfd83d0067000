/*
 * Loads the login user's filtered recent conversations once in onCreate into conversations, whose
 * order matches the ListView rows. A row's position therefore indexes both the list and its
 * checked state. Each row tap recounts the checked rows for the delete button. The delete button
 * collects the ids of the checked rows, deletes them in one store call, sets RESULT_OK only when
 * something was deleted, and finishes either way.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.view.BaseFragmentActivity;
import com.misadex.AppConfig;
import com.misadex.ConversationInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Batch delete of conversations: the conversation list with a check on each row; "delete"
 * removes the checked conversations (and their messages) from the store.
 */
public class DeleteRecentChatActivity extends BaseFragmentActivity {
    public ListView listView;
    public TextView deleteButton;
    /**
     * Kept in the same order as the rows; deleteChecked relies on entry i here being row i of the
     * list.
     */
    public final List<RecentMessage> conversations = new ArrayList<>();
    public ConversationInfo store;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_delete_recent);
        listView = findViewById(R.id.chat_delete_recent_list);
        deleteButton = findViewById(R.id.chat_delete_recent_confirm);
        findViewById(R.id.chat_delete_recent_back).setOnClickListener(v -> finish());
        store = ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId());
        LinkedList<RecentMessage> list = store.getRecentMessageListFiltered(true);
        if (list != null) {
            conversations.addAll(list);
        }
        // Multiple-choice mode makes the ListView keep each row's checked state, which
        // refreshDeleteButton counts and deleteChecked reads.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<RecentMessage>(this, android.R.layout.simple_list_item_multiple_choice, conversations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The multiple-choice layout's root is a checkable TextView, so the cast holds and
                // replacing its text keeps the check mark; the row shows the name, then the
                // message on a second line, with a null message shown as empty.
                TextView row = (TextView) super.getView(position, convertView, parent);
                RecentMessage message = getItem(position);
                row.setText(message.getShowName() + "\n" + (message.getMessage() == null ? "" : message.getMessage()));
                return row;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> refreshDeleteButton());
        deleteButton.setOnClickListener(v -> deleteChecked());
        refreshDeleteButton();
    }

    public final void refreshDeleteButton() {
        // With none checked the button is disabled and reads "删除"; with 3 checked it is enabled
        // and reads "删除(3)".
        int count = listView.getCheckedItemCount();
        deleteButton.setEnabled(count > 0);
        deleteButton.setText(count > 0 ? "删除(" + count + ")" : "删除");
    }

    /** Deletes the checked conversations by their ids, then closes. */
    public final void deleteChecked() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < conversations.size(); i++) {
            if (listView.isItemChecked(i)) {
                RecentMessage message = conversations.get(i);
                // A conversation with a non-empty room id is deleted by that id; when the room id
                // is null or empty, the peer's user id is used instead.
                ids.add(message.getRoomID() != null && !message.getRoomID().isEmpty() ? message.getRoomID() : message.getUserid());
            }
        }
        // With nothing checked, nothing is deleted and no result is set, so the caller gets the
        // default RESULT_CANCELED.
        if (!ids.isEmpty()) {
            store.deleteUserMessagesBatch(ids);
            setResult(RESULT_OK);
        }
        finish();
    }
}
