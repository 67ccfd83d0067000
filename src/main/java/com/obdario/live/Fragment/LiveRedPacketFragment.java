/*
 * Plays the meteor-shower red packet animation for a fixed 30-second window. After the surface
 * view is laid out, its threads start together with a countdown. When the countdown ends, the
 * timer and animation stop and the callback receives type 122. A LIVE_RED_PACKET_END broadcast
 * stops both early without calling back. setCallback must run before the view is created, because
 * onCreateView hands the callback to the surface at that point. onCreate sets the static
 * ContentFragment.overlayMode to 2.
 */
package com.obdario.live.Fragment;


import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.view.meteorshower.MeteorShowerSurface;
import com.misadex.CallActionConstants;
import com.misadex.CheckListener;
import com.misadex.TimeCounter;

/**
 * 直播间红包模块-流星雨页
 */
public class LiveRedPacketFragment extends BaseFragment {

    public FrameLayout contentLayout;

    public TimeCounter countDownTimer;//计时器

    public MeteorShowerSurface meteorSurface;//流星雨视图

    public CheckListener callback;//回调监听

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentFragment.overlayMode = 2;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_red_meteor_shower, container, false);
        contentLayout = (FrameLayout) view.findViewById(R.id.content_meteor_shower);
        // An empty click listener makes the container clickable, so taps on it are consumed and do
        // not reach views beneath it.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        meteorSurface = (MeteorShowerSurface) view.findViewById(R.id.meteor_surface);
        // The surface receives whatever callback is set now; a later setCallback only affects the
        // countdown's finish call.
        meteorSurface.setFastCallBack(callback);
        // Posting delays the start until the surface has been attached and laid out.
        meteorSurface.post(new Runnable() {
            @Override
            public void run() {
                meteorSurface.startThreads();
                startCountDown();
            }
        });
        registerActionReceiver();//注册广播接收器
        return view;
    }

    /**
     * 广播接收器
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (CallActionConstants.LIVE_RED_PACKET_END.equals(intent.getAction())) {//红包结束回调
                cancelCountDown();
                stopMeteor();
            }
        }
    };

    /**
     * 注册action
     */
    public final void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CallActionConstants.LIVE_RED_PACKET_END);
        // Registered on the activity, so onDestroy unregisters it from that same activity.
        getActivity().registerReceiver(actionReceiver, filter);
    }

    /**
     * fragment可见
     */
    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onLazyLoad() {

    }

    public void setCallback(CheckListener callback) {
        this.callback = callback;
    }

    /**
     * 开始计时
     */
    public final void startCountDown() {
        // 30 000 ms in total with 1 000 ms ticks; the ticks do nothing, and only onFinish acts.
        countDownTimer = new TimeCounter(30 * 1000L, 1000L);//30秒倒计时
        countDownTimer.setOnTimeCountListener(new TimeCounter.TimeCountListener() {
            @Override
            public void onFinish() {
                // The timer and animation are stopped before the callback is told, so the listener
                // sees them already halted.
                cancelCountDown();
                stopMeteor();
                if (callback != null) {
                    callback.onItemChanged(122, null, null, null);
                }
            }

            @Override
            public void onTick2(long millisUntilFinished) {
            }
        });
        countDownTimer.start();
    }

    /**
     * 取消计时
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            // Nulling the field makes later calls, such as the one in onDestroy after an end
            // broadcast, do nothing.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 停止流星雨
     */
    public final void stopMeteor() {
        if (meteorSurface != null) {
            meteorSurface.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and animation in case the page is destroyed mid-countdown. Nulling the
        // receiver after unregistering keeps the null check from unregistering it again.
        cancelCountDown();
        stopMeteor();
        if (actionReceiver != null) {
            getActivity().unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
