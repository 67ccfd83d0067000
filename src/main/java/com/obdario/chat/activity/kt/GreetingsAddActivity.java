/*
 * Lets the user type a greeting and save it to the server, either adding a new one or editing an
 * existing one. onCreate reads the two extras and wires the back and save buttons. save trims the
 * input and rejects empty text with a toast. It picks "add" when greetingId is null or empty and
 * "edit" otherwise, then hands off to SaveTask. SaveTask posts the text off the UI thread and, on
 * success, returns RESULT_OK to the caller and closes the page.
 */
package com.obdario.chat.activity.kt;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.makx.liv.R;
import com.obdario.view.BaseFragmentActivity;
import com.misadex.ApiRequests;
import com.misadex.ToastUtil2;

/**
 * Writing a greeting (accost) text (obdario://edit_accost): the text is saved to the accost
 * message list (update_accost_msg_list.php); KEY_ID names the greeting being edited, KEY_FROM
 * where the page was opened from.
 */
public class GreetingsAddActivity extends BaseFragmentActivity {
    public EditText inputView;
    public String greetingId;
    public String from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_greetings_add);
        inputView = findViewById(R.id.chat_greetings_input);
        greetingId = getIntent().getStringExtra("KEY_ID");
        from = getIntent().getStringExtra("KEY_FROM");
        findViewById(R.id.chat_greetings_back).setOnClickListener(v -> finish());
        findViewById(R.id.chat_greetings_save).setOnClickListener(v -> save());
    }

    public final void save() {
        final String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil2.show2("请输入招呼内容");
            return;
        }
        // Example: opened with KEY_ID missing this gives "add"; opened with KEY_ID "12" it gives
        // "edit".
        final String act = TextUtils.isEmpty(greetingId) ? "add" : "edit";
        new SaveTask(this, act, text).execute();
    }

    public static class SaveTask extends AsyncTask<Void, Void, Boolean> {
        public final GreetingsAddActivity activity;
        public final String act;
        public final String text;

        public SaveTask(GreetingsAddActivity activity, String act, String text) {
            this.activity = activity;
            this.act = act;
            this.text = text;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // In edit mode the greeting id goes in the second argument; in add mode the KEY_FROM
            // value goes there instead. The last argument is always empty.
            return ApiRequests.updateAccostMessageList(act, "edit".equals(act) ? activity.greetingId : activity.from, text, "").success;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            ToastUtil2.show2(ok ? "已保存" : "保存失败，请稍后再试");
            if (ok && !activity.isFinishing()) {
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        }
    }
}
