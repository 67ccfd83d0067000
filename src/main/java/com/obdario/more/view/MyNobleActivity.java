package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;

/**
 * 我的贵族: the signed-in user's nobility page (the user info's nobility_page, loaded with the
 * user's headers). Without a page address the privilege list opens instead. A noble bought or
 * given while this screen lives refreshes it (ChooseRechargeWayActivity).
 */
public class MyNobleActivity extends BaseActivity implements View.OnClickListener {

    /** The live screen, or null; buy screens refresh or reopen it. */
    public static MyNobleActivity instance;

    /**
     * Released in onDestroy.
     */
    public KXQPayWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_noble);
        // Set before the empty-address check, so the finishing path also clears it in onDestroy.
        instance = this;
        findViewById(R.id.leftButton).setOnClickListener(this);
        webView = (KXQPayWebView) findViewById(R.id.noble_web_view);
        // With no page address the privilege list opens in place of this screen.
        if (TextUtils.isEmpty(getNoblePageUrl(ApplicationBase.getUserInfo()))) {
            startActivity(new Intent(this, PrivilegeActivity.class));
            finish();
            return;
        }
        refresh();
    }

    /** The nobility page address of the signed-in user, or "" when there is none. */
    public static String getNoblePageUrl(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        MyNobilityInfo info = userInfo.getNobility_info();
        // A missing nobility info or page address both give "".
        if (info == null || info.getNobility_page() == null) {
            return "";
        }
        return info.getNobility_page();
    }

    /** Loads the page again, so a renewed or upgraded nobility shows. */
    public void refresh() {
        // Reads the user info again, so an address changed since onCreate is the one loaded.
        String url = getNoblePageUrl(ApplicationBase.getUserInfo());
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftButton) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared only if it still points here, so closing an older screen cannot wipe a newer
        // one's reference.
        if (instance == this) {
            instance = null;
        }
        if (webView != null) {
            webView.release();
        }
        super.onDestroy();
    }
}
