package com.obdario.more.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.misadex.ShareManager;
import com.misadex.ShareUtils;
import com.misadex.ToastUtil2;
import com.obdario.view.BaseActivity;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;

import java.util.List;

/**
 * "Share us": the app's share entries of the start-up share config (ShareUtils.getShareEntities),
 * one row each, sent through ShareManager by their type (WeChat moments/friend, QQ, QZone, SMS).
 * Started with a "shareEntity" extra (the router's Weibo share), it shares that entry at once; no
 * Weibo SDK is linked into this build, so a Weibo entry tells the user it is unavailable.
 */
public class ShareUsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false);
        ShareEntity given = (ShareEntity) getIntent().getSerializableExtra("shareEntity");
        // A given entry is shared at once and the screen closes without showing the list.
        if (given != null) {
            share(given);
            finish();
            return;
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        List<ShareEntity> entries = ShareUtils.getShareEntities();
        for (final ShareEntity entry : entries) {
            TextView row = new TextView(this);
            // An entry without a title shows its type instead.
            row.setText(TextUtils.isEmpty(entry.getTitle()) ? entry.getType() : entry.getTitle());
            row.setTextSize(16);
            row.setTextColor(Color.BLACK);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 16 dp in pixels, e.g. 48 px at density 3.
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(entry);
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(list);
        setContentView(scroll);
    }

    /** Sends one entry to its app, as the router's obdario://share does. */
    public final void share(ShareEntity entry) {
        String type = entry.getType();
        ShareManager manager = new ShareManager();
        // Each target accepts two type names, e.g. weixin_moments and weixin_timeline.
        if ("weixin_moments".equals(type) || "weixin_timeline".equals(type)) {
            manager.shareWithImageContext(entry, this);
        } else if ("weixin".equals(type) || "weixin_friend".equals(type)) {
            manager.shareWithImage(entry);
        } else if ("qq".equals(type)) {
            manager.shareLink(entry, this);
        } else if ("qqzone".equals(type) || "qzone".equals(type)) {
            manager.shareLinkToFriends(entry, this);
        } else if ("sms".equals(type)) {
            // SMS sends only the entry's body text.
            manager.shareBySms(entry.getBody(), this);
        } else {
            // Weibo and every unknown type end here with a toast.
            ToastUtil2.show2("暂不支持该分享方式");
        }
    }
}
