package com.obdario.chat.activity;

import android.os.Bundle;

/**
 * Search in the messages of one chat (chat settings, "find chat history"): the message search
 * limited to the user given as KEY_USERID.
 */
public class ChatMessageSearchActivity extends MessageMoreSearchActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate reads userid. A userid the caller gave wins over
        // KEY_USERID.
        if (!getIntent().hasExtra("userid")) {
            getIntent().putExtra("userid", getIntent().getStringExtra("KEY_USERID"));
        }
        super.onCreate(savedInstanceState);
    }
}
