package com.obdario.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.misadex.EquipmentSetting;
import com.misadex.StatisticsUtil;
import com.misadex.PrefsUtils;
import com.misadex.Router;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Trampoline screen for incoming links: records a start event for recognised links, opens the
 * start page with the link, and finishes without ever setting a layout.
 */
public class AppLinkActivity extends BaseCommonActivity {

    @Override
    public int initContentView() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initDatas() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate so the base class sees them during its own
        // setup.
        needCheckAppStatus = false;
        EquipmentSetting.getInstance().setValue(1);
        super.onCreate(savedInstanceState);
        redirectToStart(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        redirectToStart(intent);
    }

    /**
     * The link goes on to the start page as its "common_key_tag" (URL-encoded), which the start
     * page hands to the main screen to open once the user is signed in.
     */
    private void redirectToStart(Intent intent) {
        handleDeepLink(intent);
        Uri link = intent == null ? null : intent.getData();
        Router.getInstance().build( "/app/AppStartPager")
                .withString("common_key_tag", link == null ? "" : URLEncoder.encode(link.toString()))
                .navigation();
        finish();
    }


    /**
     * Nothing is tracked until the agreement has been accepted; a null intent, a missing URI or an
     * unknown host is ignored silently.
     */
    private void handleDeepLink(Intent intent) {
        boolean isAgree = PrefsUtils.getBoolean("agreement_dialog_show", false);
        if (!isAgree) {
            return;
        }
        if (intent != null) {
            String scheme = intent.getScheme();
            if ("obdario".equals(scheme)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String host = uri.getHost();
                    if ("register".equals(host)) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("common_key", host);
                        StatisticsUtil.trackEventWithParams(StatisticsUtil.registerStartApp, map);
                    }
                }

            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String host = uri.getHost();
                    // Web links report the fixed tag "examplesite" rather than the host, so both
                    // link kinds share one event name.
                    if ("m.examplesite.example".equals(host)) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("common_key", "examplesite");
                        StatisticsUtil.trackEventWithParams(StatisticsUtil.registerStartApp, map);
                    }
                }
            }

        }
    }

}
