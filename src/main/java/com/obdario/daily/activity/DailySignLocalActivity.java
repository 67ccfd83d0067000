/*
 * Shows the daily sign-in info that SignDataHolder holds: a title and subtitle, the sign-in days
 * in a four-column grid, and up to two link buttons. onCreate sets up the list and adapter first,
 * then closes the page if no info is held; otherwise it binds the info through bind and
 * bindButton. Each shown button opens its tag through ConfigSaver when one is set, and then closes
 * the page.
 */
package com.obdario.daily.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.SignDataHolder;
import com.obdario.daily.data.SignButtonBean;
import com.obdario.daily.data.SignInfoResultBean;
import com.obdario.daily.data.SignItemInfoBean;
import com.obdario.daily.view.DailySignBinder;
import com.obdario.view.BaseActivity;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The native daily sign-in page (obdario://sign_daily): the sign-in info the router fetched
 * (SignDataHolder) as its title, the days of the week and up to two buttons, each opening its link.
 * key_come_from tells where it was opened from.
 */
@Route(path = "/app/DailySignLocalActivity")
public class DailySignLocalActivity extends BaseActivity {
    public String comeFrom;
    public SignInfoResultBean signInfo;
    public MultiTypeAdapter adapter;
    public Items items = new Items();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_daily_sign_local);
        comeFrom = getIntent().getStringExtra("key_come_from");
        signInfo = SignDataHolder.getInstance().getSignInfo();
        findViewById(R.id.start_daily_sign_close).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.start_daily_sign_list);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter wraps items directly, so bind refreshes the grid by changing items and
        // notifying rather than by setting a new adapter.
        adapter = new MultiTypeAdapter(items);
        adapter.register(SignItemInfoBean.class, new DailySignBinder());
        list.setAdapter(adapter);
        // Checked only after the views are set up; when no info is held, the page closes without
        // binding.
        if (signInfo == null) {
            finish();
            return;
        }
        bind(signInfo);
    }

    /**
     * Fills every view from one sign-in result, and can be called again with fresh info because
     * the day list is reset.
     */
    public final void bind(SignInfoResultBean info) {
        ((TextView) findViewById(R.id.start_daily_sign_title)).setText(info.getTitle());
        ((TextView) findViewById(R.id.start_daily_sign_sub)).setText(info.getTitle_sub());
        // Cleared first so that binding again replaces the days instead of appending to them; a
        // missing list leaves the grid empty.
        items.clear();
        if (info.getSign_list() != null) {
            items.addAll(info.getSign_list());
        }
        adapter.notifyDataSetChanged();
        // A missing button block or entry passes null text, which hides that button.
        SignButtonBean buttons = info.getButton_info();
        bindButton(R.id.start_daily_sign_first,
                buttons != null && buttons.getFirst() != null ? buttons.getFirst().getButton_text() : null,
                buttons != null && buttons.getFirst() != null ? buttons.getFirst().getTag() : null);
        bindButton(R.id.start_daily_sign_second,
                buttons != null && buttons.getSecond() != null ? buttons.getSecond().getButton_text() : null,
                buttons != null && buttons.getSecond() != null ? buttons.getSecond().getTag() : null);
    }

    /** A button without text stays hidden; one without a link closes the page. */
    public final void bindButton(int id, String text, String tag) {
        TextView button = findViewById(id);
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(v -> {
            // ConfigSaver receives this activity as its context, and the page finishes after it
            // whether or not a link was opened.
            if (!TextUtils.isEmpty(tag)) {
                ConfigSaver.handleUrl(tag, DailySignLocalActivity.this);
            }
            finish();
        });
    }
}
