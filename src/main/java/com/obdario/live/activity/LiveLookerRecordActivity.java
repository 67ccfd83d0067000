/*
 * Hosts a recorded-clip share screen: onCreate copies the video path, nickname, record time and
 * room id from the intent into a LiveScreenShareFragment placed in layout_record_show. The page
 * closes in two ways, each first broadcasting ACTION_LIVE_INDEX with index 11: a tap on the root
 * or the fragment container sends from 2, and finishReceiver sends from 1 on a finish-record
 * broadcast or on a close notice whose index is 9. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.obdario.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.misadex.OrientationCompat;
import com.misadex.BroadcastActions;
import com.misadex.CallActionConstants;
import com.misadex.StringUtils;
import com.misadex.StatisticsUtil;

/**
 * 直播间录屏分享
 */
public class LiveLookerRecordActivity extends FragmentActivity implements View.OnClickListener {

    public String videoPath = "";
    public String nickName = "";
    public String shareRoomId = "";
    public RelativeLayout rootLayout;
    public LinearLayout recordLayout;
    public FragmentManager fragmentManager;
    public int recordTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OrientationCompat.fix(this);
        // requestWindowFeature has to be called before the content view is set, so it stays ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_look_record);

        Intent intent = getIntent();
        fragmentManager = getSupportFragmentManager();
        videoPath = intent.getStringExtra("mVideoPath");
        nickName = intent.getStringExtra("NickName");
        // Defaults to 0 when the extra is absent.
        recordTime = intent.getIntExtra("mRecordTime", 0);
        shareRoomId = intent.getStringExtra("share_roomid");


        rootLayout = findViewById(R.id.activity_show_look_record);
        recordLayout = findViewById(R.id.layout_record_show);
        recordLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LiveScreenShareFragment fragment = new LiveScreenShareFragment();
        Bundle args = new Bundle();
        args.putString("mVideoPath", videoPath);
        args.putString("share_roomid", shareRoomId);
        // Integer division, so 15500 becomes 15 and any value under 1000 becomes 0.
        args.putInt("mRecordTime", recordTime / 1000);
        args.putInt("mShowindex", 1);
        args.putInt("mShareFrom", 1);
        args.putString("NickName", StringUtils.isNotEmpty(nickName) ? nickName : "");

        fragment.setArguments(args);
        // The fragment goes on the back stack under the tag shown, so Back pops it before leaving
        // the activity; commitAllowingStateLoss avoids an exception if state was already saved.
        fragmentTransaction.add(R.id.layout_record_show, fragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
        fragmentTransaction.commitAllowingStateLoss();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_FINISH_RECORD);
        // the share's back button here (its show index 1) asks the current screen to close
        intentFilter.addAction(CallActionConstants.CURRENT_ACTIVITY_CLOSE_NOTICE);

        registerReceiver(finishReceiver, intentFilter);

        StatisticsUtil.track(89);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering prevents a second unregister call, which would
        // throw IllegalArgumentException.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // A tap on the backdrop or on the fragment's container leaves the page, with from 2
        // distinguishing this path from the receiver's from 1.
        if (i == R.id.activity_show_look_record || i == R.id.layout_record_show) {
            AppLogs.logError("============LiveLookerRecordActivity=============");

            Intent indexIntent = new Intent(BroadcastActions.ACTION_LIVE_INDEX);
            indexIntent.putExtra("index", 11);
            indexIntent.putExtra("from", 2);
            ApplicationBase.instance.sendBroadcast(indexIntent);

            this.finish();
        }
    }

    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // && binds tighter than ||, so a finish-record broadcast always closes the page, while
            // the close notice closes it only when its index extra is 9, a missing index reading
            // as 0.
            if (intent.getAction().equals(BroadcastActions.ACTION_FINISH_RECORD)
                    || intent.getAction().equals(CallActionConstants.CURRENT_ACTIVITY_CLOSE_NOTICE) && intent.getIntExtra("index", 0) == 9) {
                Intent indexIntent = new Intent(BroadcastActions.ACTION_LIVE_INDEX);
                indexIntent.putExtra("index", 11);
                indexIntent.putExtra("from", 1);
                ApplicationBase.instance.sendBroadcast(indexIntent);

                LiveLookerRecordActivity.this.finish();
            }
        }
    };

    // 需要时跳过屏幕方向的设置
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The orientation change is dropped while OrientationCompat reports this activity as
        // blocked, and is otherwise passed to the framework.
        if (OrientationCompat.isBlocked(LiveLookerRecordActivity.this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

}
