package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.me.model.bean.SelectItem;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.view.BaseActivity;
import com.obdario.view.adapter.binder.ImproveItemBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * "Complete your profile" (obdario://new_setinfo): the profile fields the config lists
 * (extra "bean", its show_item_list, else item_list), each with its value or hint; a tap opens
 * the profile editor on it. Extras tag (the link), type and scene tell how it was opened.
 */
public class ImproveInformationActivity extends BaseActivity {
    public UserExtConfBean conf;
    public Items items = new Items();
    public MultiTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_improve_information);
        // The extra may be absent, so conf can be null; in that case the list stays empty.
        conf = (UserExtConfBean) getIntent().getSerializableExtra("bean");
        findViewById(R.id.start_improve_back).setOnClickListener(v -> finish());
        findViewById(R.id.start_improve_done).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.start_improve_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        ImproveItemBinder binder = new ImproveItemBinder();
        // Every row opens the same editor; the tapped item is not passed on.
        binder.setMyClickListener((view, item) -> openEditor());
        adapter.register(SelectItem.class, binder);
        list.setAdapter(adapter);
        if (conf != null && conf.getData() != null) {
            // show_item_list is used only when it has entries. An empty one falls back to
            // item_list, and if both are null the list stays empty.
            if (conf.getData().getShow_item_list() != null && !conf.getData().getShow_item_list().isEmpty()) {
                items.addAll(conf.getData().getShow_item_list());
            } else if (conf.getData().getItem_list() != null) {
                items.addAll(conf.getData().getItem_list());
            }
        }
        // Rows are added after setAdapter, so the adapter is told about them once, here.
        adapter.notifyDataSetChanged();
    }

    public final void openEditor() {
        startActivity(new Intent(this, UserBaseInfoActivity.class));
    }
}
