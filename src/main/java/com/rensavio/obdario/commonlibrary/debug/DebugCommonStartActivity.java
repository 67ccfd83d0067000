/*
 * Debug launcher screen whose buttons each open one demo activity (refresh, tab layout or emoji),
 * while the db button's handler has an empty body. A Settings2 value is set before the base
 * activity's onCreate, and the listeners are wired in onCreate rather than initViews.
 */
package com.rensavio.obdario.commonlibrary.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.misadex.Settings2;
import com.misadex.EmojiManager;
import com.misadex.RensaVioEmojiProvider;

public class DebugCommonStartActivity extends BaseCommonActivity {


    @Override
    public int initContentView() {
        return R.layout.common_activity_debug_common_start;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the value is already set while BaseCommonActivity sets up
        // the screen.
        Settings2.getInstance().setValue(1);
        super.onCreate(savedInstanceState);
        // These lookups come after super.onCreate, since they find views in the layout named by
        // initContentView.
        findViewById(R.id.button_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DebugCommonStartActivity.this, DebugRefreshActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.button_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DebugCommonStartActivity.this, DebugTabLayoutActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.button_db).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.button_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A provider is installed before DebugEmojiActivity starts so one is present when
                // that screen opens; each tap installs a new RensaVioEmojiProvider.
                EmojiManager.install(new RensaVioEmojiProvider());
                Intent intent = new Intent(DebugCommonStartActivity.this, DebugEmojiActivity.class);
                startActivity(intent);
            }
        });
    }
}
