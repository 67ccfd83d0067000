/*
 * Shows a global red-packet popup over the app. onCreate reads the "showindex" extra, which
 * defaults to 0, and only index 0 is handled. That case inflates the red-packet layout and parses
 * the "sipMessage" JSON into a LiveRedPacket. When the parsed packet is present, it is handed to
 * LiveRedPacketShowFragment in the container. A receiver for the close-notice broadcast is
 * registered for every index and finishes the screen when the broadcast's "index" extra is 9. The
 * static instance points at the live activity between onCreate and onDestroy.
 */
package com.obdario.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.makx.liv.R;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.LiveRedPacket;
import com.misadex.OrientationHelper;
import com.misadex.BroadcastActions;
import com.misadex.StringUtils;
import com.misadex.JsonUtils3;
import com.misadex.GsonHolder;
import com.misadex.StatisticsManager;

import org.json.JSONObject;

/**
 * 全局红包展示界面
 */
public class showAppActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
     */
    public static showAppActivity instance = null;

    public FragmentManager fragmentManager;        // Fragment管理器
    public int showIndex;
    public String sipMessage = "";

    public RelativeLayout redPacketRoot;
    public FrameLayout redPacketContainer;      // 红包

    public LiveRedPacket liveRedPacket = null;

    public showAppActivity() {
        new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OrientationHelper.fixOrientation(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        instance = this;

        Intent intent = getIntent();
        fragmentManager = getSupportFragmentManager();
        sipMessage = intent.getStringExtra("sipMessage");
        showIndex = intent.getIntExtra("showindex", 0);
        // Any index other than 0 matches no case, so no content view is set but the close receiver
        // is still registered.
        switch (showIndex) {
            case 0:
                // 红包
                setContentView(R.layout.activity_show_for_app_redpacket);

                redPacketRoot = (RelativeLayout) findViewById(R.id.activity_show_for_app_red);
                redPacketContainer = (FrameLayout) findViewById(R.id.fl_redpacket_show);
                // Root clicks go to onClick, which takes no action, so tapping outside the packet
                // does not close the screen.
                redPacketRoot.setOnClickListener(this);

                if (StringUtils.isNotEmpty(sipMessage)){
                    JSONObject object = JsonUtils3.parseJsonObject(sipMessage, false);
                    // optInt returns 0 when "errno" is missing, so a message without that key is
                    // accepted as well as one with "errno": 0.
                    if (object != null && object.optInt("errno") == 0) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            // Only the "data" object is converted with Gson; when it is absent, no
                            // packet is set and no fragment is shown.
                            liveRedPacket = GsonHolder.gson.fromJson(data.toString(), LiveRedPacket.class);
                            AppLogs.logError("==全局=redPacket===" + liveRedPacket);
                            showRedPacketFragment();
                        }
                    }
                }
                break;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.APP_SHOW_CLOSE_NOTICE);
        this.registerReceiver(closeReceiver, filter);
    }

    public BroadcastReceiver closeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(BroadcastActions.APP_SHOW_CLOSE_NOTICE)) {
                int redpacket = intent.getIntExtra("index", 0);
                // Close-notice broadcasts with any other "index" value, including a missing one,
                // which reads as 0, are ignored.
                if (redpacket == 9) {
                    showAppActivity.this.finish();
                }
            }
        }
    };

    /**
     * 动态加载红包Fragment;
     */
    public final void showRedPacketFragment() {
        if (liveRedPacket != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new LiveRedPacketShowFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("redPacket", liveRedPacket);
            // The fragment receives its packet and three fixed mode values: showindex 1,
            // shareReslut 2 and apiIndex 2.
            bundle.putSerializable("showindex", 1);
            bundle.putSerializable("shareReslut", 2);
            bundle.putInt("apiIndex", 2);
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fl_redpacket_show, fragment, "LiveShowRedPacketFragment")
                    .addToBackStack("LiveShowRedPacketFragment");
            // The commit allows state loss and is executed immediately, so the fragment is
            // attached as soon as this method returns.
            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        // The statistics event is reported even when no packet was parsed, with an empty scene
        // value in that case.
        StatisticsManager.getInstance().reportEvent("pop_taskred_show", liveRedPacket != null ? "" + liveRedPacket.getScene_type():"");
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and nulling the receiver keeps a second pass through onDestroy from
        // unregistering it twice.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        instance = null;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if(OrientationHelper.shouldSkipOrientation(this)){
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

}
