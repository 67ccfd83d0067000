package com.obdario.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.misadex.AsyncTaskCallback;
import com.obdario.view.BaseActivity;
import com.misadex.QuickMessageQueryTask;
import com.misadex.QuickMessageTask;
import com.misadex.ToastUtil2;
import com.obdario.chat.activity.QuickMessageListActivity;

import java.util.Map;

/**
 * Adds a quick phrase: the text goes to quick_message_action (act "1", the add action beside the
 * list's delete "3"); QuickMessageTask answers this screen with result 1. On success the open
 * phrase list is queried again and the screen closes; a failure shows the server's text.
 */
public class SetNewQuickMessageActivity extends BaseActivity implements AsyncTaskCallback {

    public EditText contentInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        contentInput = new EditText(this);
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        root.addView(contentInput);
        root.addView(save);
        setContentView(root);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so a blank or whitespace-only box sends nothing
                // and the tap does nothing, with no message.
                String content = contentInput.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    new QuickMessageTask(SetNewQuickMessageActivity.this).execute("1", "", content);
                }
            }
        });
    }

    @Override
    public void doAfterAscTask(int type, Map<String, Object> result) {
        // Callbacks of any other task type reach this method too and are ignored.
        if (type != 1) {
            return;
        }
        // Only a Boolean TRUE counts as success; a missing key or the string "true" takes the
        // failure branch.
        if (Boolean.TRUE.equals(result.get("result"))) {
            QuickMessageListActivity list = QuickMessageListActivity.instance;
            // The phrase list may not be open, leaving the static instance null; then this screen
            // just closes.
            if (list != null) {
                // The list is queried again with its own keyword and filter, so it keeps what the
                // user had narrowed it to.
                new QuickMessageQueryTask(list, list.keyword, list.filterType).execute();
            }
            finish();
        } else {
            // String.valueOf turns a missing message into the text "null".
            ToastUtil2.showDefault(String.valueOf(result.get("content")));
        }
    }
}
