/*
 * Shows the user's greetings as text rows loaded by AccostMessageTask. greetings and the adapter
 * rows share indices, so a tapped row maps back to its id. Both the add button and a tap go
 * through openEditor, which starts the editor for a result. Only RESULT_OK for REQUEST_EDIT calls
 * load again, and that replaces the whole list.
 */
package com.obdario.view.activity.kt;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.makx.liv.R;
import com.misadex.AccostMessageTask;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.ToastUtil2;
import com.obdario.chat.activity.kt.GreetingsAddActivity;
import com.obdario.chat.entity.ChatAccostMessageBean;
import com.obdario.model.entity.HBaseBean;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The greetings (accost messages) the user sends (obdario://accost_setting, settings' greeting
 * row): the list from the server; "add" and a tap on a greeting open GreetingsAddActivity (with
 * KEY_ID to edit it), and the list reloads when it saved. KEY_FROM tells where it was opened from.
 */
public class GreetingsListActivity extends BaseActivity {
    /**
     * The request code that onActivityResult matches; another code or a cancelled editor leaves
     * the list as it is.
     */
    public static final int REQUEST_EDIT = 1001;
    public String from;
    public ArrayAdapter<String> adapter;
    public List<ChatAccostMessageBean> greetings = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_greetings_list);
        from = getIntent().getStringExtra("KEY_FROM");
        findViewById(R.id.start_greetings_back).setOnClickListener(v -> finish());
        findViewById(R.id.start_greetings_add).setOnClickListener(v -> openEditor(null));
        ListView list = findViewById(R.id.start_greetings_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Positions beyond greetings are ignored, so only rows backed by a loaded greeting
            // open the editor.
            if (position < greetings.size()) {
                openEditor(greetings.get(position).getAccost_msg_id());
            }
        });
        load();
    }

    public final void load() {
        new AccostMessageTask(new ResultCallback7<HBaseBean<List<ChatAccostMessageBean>>>() {
            @Override
            public void onSuccess(HBaseBean<List<ChatAccostMessageBean>> result) {
                // A null result or null data empties the list instead of keeping the old rows.
                greetings = result != null && result.getData() != null ? result.getData() : new ArrayList<>();
                List<String> texts = new ArrayList<>();
                for (ChatAccostMessageBean greeting : greetings) {
                    texts.add(greeting.getContent());
                }
                // The rows are rebuilt from scratch, in the same order as greetings, which keeps
                // the index mapping used by the click listener.
                adapter.clear();
                adapter.addAll(texts);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ApiError apiError) {
                // On failure the previous rows stay. A message is shown only when an error object
                // is passed.
                if (apiError != null) {
                    ToastUtil2.show2(apiError.getMessage());
                }
            }
        }, false).executeTask(new String[0]);
    }

    public final void openEditor(String greetingId) {
        Intent intent = new Intent(this, GreetingsAddActivity.class);
        intent.putExtra("KEY_FROM", from);
        // The add button passes null, so the editor then gets no KEY_ID; a tapped greeting passes
        // its accost_msg_id.
        if (greetingId != null) {
            intent.putExtra("KEY_ID", greetingId);
        }
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            load();
        }
    }
}
