/*
 * Shows the room's red packet record: a title, a remark and a countdown taken from the response's
 * syspackets object, above a pull-to-refresh list of records. Every request, whether from view
 * creation, pull-down or pull-up, sends only the room id and asks for the whole list. Each
 * non-empty data array replaces the shown list rather than appending. Each successful response
 * that has a positive packetstime restarts the countdown. Adapter callbacks either show a
 * receiver's profile or open the detail page for a record's packet, both through broadcasts.
 */
package com.obdario.live.Fragment;


import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRedRecord;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.misadex.AsyncTaskCallback;
import com.misadex.CallActionConstants;
import com.misadex.CheckListener;
import com.misadex.CallbackAsyncTask3;
import com.misadex.DateTimeUtil;
import com.misadex.ErrorToast;
import com.misadex.GsonHolder;
import com.misadex.JsonUtil;
import com.misadex.LiveRedRecordAdapter;
import com.misadex.StringUtils;
import com.misadex.TimeCounter;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 红包记录页，顶部展示标题、倒计时、说明，底部展示记录列表。
 * @see BaseFragment
 */
public class LiveRedPacketRecord extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener, AsyncTaskCallback {

    public FrameLayout recordLayout;//主布局
    public LinearLayout infoLayout;//记录资讯布局
    /**
     * Read in onCreate; when it is empty, onCreateView sends no request and wires no list.
     */
    public String roomId = null;//房间ID
    /**
     * Seconds as a string; every tick recomputes the remaining time from it and elapsedMillis.
     */
    public String packetsTime = null;//本次红包倒计时秒数
    public String remark = null;//本次说明
    public String packetsName = null;//本次标题

    public TextView timeView;//倒计时
    public TextView titleView;//本次标题
    public TextView introView;//本次说明

    public PullToRefreshListView pullListView;//刷新列表控件
    public ListView listView;//当前列表控件
    public LiveRedRecordAdapter adapter;//记录列表适配器

    public LinkedList<LiveRedRecord> records = new LinkedList<>();//红包记录列表
    public PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;//上拉 下拉刷新

    /**
     * Set to 0 on each restart and increased by 1000 after every tick; updateTimeText subtracts it
     * from packetsTime.
     */
    public long elapsedMillis;//倒计时已走过的毫秒数

    public TimeCounter countDownTimer;//倒计时

    public LiveRedPacketRecord() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the shared static overlay mode to 5; onDestroy sets it back to 0.
        ContentFragment.overlayMode = 5;
        // getArguments() must be non-null, and the "roomid" entry must be a String or absent,
        // otherwise the cast throws.
        roomId = (String) getArguments().getSerializable("roomid");

        /** 记录列表适配器 **/
        adapter = new LiveRedRecordAdapter(getActivity(), records, itemListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_red_record, container, false);
        /** 主布局 **/
        recordLayout = (FrameLayout) view.findViewById(R.id.layout_live_red_record);
        // Tapping the backdrop broadcasts CLOSE_NOTICE with index 8 through the application
        // context.
        recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CallActionConstants.CLOSE_NOTICE);
                intent.putExtra("index", 8);
                ApplicationBase.instance.sendBroadcast(intent);
            }
        });
        /** 记录资讯布局 **/
        infoLayout = (LinearLayout) view.findViewById(R.id.layout_live_info);
        // An empty listener makes the info panel consume its own taps, so they do not fall through
        // to the views beneath it.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        /** 倒计时 **/
        timeView = (TextView) view.findViewById(R.id.tv_red_time);
        /** 标题 **/
        titleView = (TextView) view.findViewById(R.id.live_red_title);
        /** 说明 **/
        introView = (TextView) view.findViewById(R.id.tv_red_intro);

        // Without a room id, pullListView stays null and onVisibilityChanged skips its work.
        if (StringUtils.isNotEmpty(roomId)) {

            requestRecords();//请求红包记录

            /** 刷新列表控件 **/
            pullListView = view.findViewById(R.id.pull_live_red_record_list);
            // Image loading pauses only while the list is flinging.
            pullListView.setOnScrollListener(new PauseOnScrollListener(GsonHolder.imageLoader, false, true));
            pullListView.setOnRefreshListener(this);
            pullListView.setOnItemClickListener(this);
            if (pullListView != null) {
                if (mode == PullToRefreshBase.Mode.BOTH) {
                    pullListView.onRefreshComplete();
                }
                pullListView.setMode(mode);
            }

            listView = pullListView.getRefreshableView();
            listView.setAdapter(adapter);//添加记录列表
        }
        return view;
    }

    /**
     * fragment可见
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            if (pullListView != null) {
                if (mode == PullToRefreshBase.Mode.BOTH) {
                    pullListView.onRefreshComplete();
                }
                pullListView.setMode(mode);
            }
        }
    }

    /**
     * 获取红包记录异步请求完毕回调
     */
    @Override
    public void doAfterAscTask(int errorCode, Map<String, Object> mapCache) {
        // Only results tagged 100, the code given in requestRecords, are handled.
        if (errorCode == 100) {//获取记录异步请求完毕
            String resultStr = (String) mapCache.get("resultStr");
            if (StringUtils.isNotEmpty(resultStr)) {
                parseRecordResponse(resultStr);
            }
            if (pullListView != null) {
                // The refresh indicator stops after one second, while the mode returns to BOTH at
                // once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullListView.onRefreshComplete();
                    }
                }, 1000L);
                pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mode = PullToRefreshBase.Mode.BOTH;
        }
    }

    /**
     * 下拉刷新回调，重新请求红包记录
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is not paged, so a pull-down refresh simply asks for the full list again.
        requestRecords();
    }

    /**
     * 上拉刷新回调，重新请求红包记录
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // There is no offset, so pulling up requests the same full list as pulling down.
        requestRecords();
    }

    /**
     * 请求当前房间红包记录
     */
    public final void requestRecords() {
        // The task gets this fragment as its callback and 100 as the code doAfterAscTask checks;
        // the room id is its only argument.
        new CallbackAsyncTask3(this, 100).execute2(roomId);
    }

    /**
     * 解析获取的红包记录结果
     */
    public final void parseRecordResponse(String result) {
        if (StringUtils.isNotEmpty(result)) {
            JSONObject jsonObject = JsonUtil.parseJsonObject(result, false);
            if (jsonObject != null) {
                String errno = jsonObject.optString("errno");
                String content = jsonObject.optString("content");

                // Any errno other than "0" shows the content field as a toast and leaves
                // everything unchanged.
                if (StringUtils.isNotEmpty(errno) && "0".equals(errno)) {

                    JSONObject jsonData = jsonObject.optJSONObject("syspackets");
                    if (jsonData != null) {
                        // optString returns empty for missing keys, and the checks below skip
                        // empty values.
                        packetsTime = jsonData.optString("packetstime");
                        remark = jsonData.optString("remark");
                        packetsName = jsonData.optString("packetsname");

                        if (StringUtils.isNotEmpty(remark)) {
                            introView.setText(remark);
                        }

                        if (StringUtils.isNotEmpty(packetsName)) {
                            titleView.setText(packetsName);
                        }

                        // A missing or "0" packetstime hides the countdown. Otherwise the timer
                        // restarts, which also resets elapsedMillis.
                        if (StringUtils.isNotEmpty(packetsTime) && !"0".equals(packetsTime)) {
                            restartCountDown();
                        } else {
                            timeView.setVisibility(View.INVISIBLE);
                        }
                    }

                    JSONArray dataArr = jsonObject.optJSONArray("data");

                    if (dataArr != null && dataArr.length() > 0) {
                        // Gson maps each element to a LiveRedRecord. The result replaces the
                        // records field and is passed to the adapter; an absent or empty array
                        // keeps the previous list.
                        LinkedList<LiveRedRecord> data = GsonHolder.gson.fromJson(dataArr.toString(), new TypeToken<LinkedList<LiveRedRecord>>() {
                        }.getType());
                        records = data;
                        if (records != null && records.size() > 0) {
                            adapter.setRecords(records);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    ErrorToast.show(content);
                }
            }
        }
    }

    /**
     * 倒计时
     */
    public final void restartCountDown() {
        // Example: packetstime "90" gives a 90 000 ms timer with 1 000 ms ticks. A value of 0 or
        // less starts nothing.
        int seconds = StringUtils.toInt(packetsTime);
        if (seconds > 0) {
            // A running timer is cancelled first so that two timers never update the text at once.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            elapsedMillis = 0L;
            countDownTimer = new TimeCounter(seconds * 1000, 1000L);
            countDownTimer.setOnTimeCountListener(new TimeCounter.TimeCountListener() {
                @Override
                public void onFinish() {
                    // When the timer ends, the text is set to zero remaining.
                    updateTimeText(String.valueOf(0));
                }

                @Override
                public void onTick2(long millisUntilFinished) {
                    // The text is drawn before the second is added. With "90", the first tick
                    // shows 90 seconds and the second shows 89.
                    updateTimeText(packetsTime);
                    elapsedMillis = elapsedMillis + 1000L;
                }
            });
            countDownTimer.start();
        }
    }

    /**
     * 更新倒计时文本
     */
    public final void updateTimeText(String seconds) {
        // Remaining ms is the given seconds times 1000 minus elapsedMillis, clamped at 0, and the
        // formatter receives whole seconds. Example: "90" with 2000 ms elapsed gives 88.
        // Non-numeric input makes parseLong throw.
        long timeDif = (Long.parseLong(seconds) * 1000) - elapsedMillis;
        if (timeDif <= 0) {
            timeView.setText(DateTimeUtil.formatShortDuration(0));
        } else {
            timeView.setText(DateTimeUtil.formatShortDuration(timeDif / 1000));
        }
        // Makes the text visible again even if an earlier response hid it.
        timeView.setVisibility(View.VISIBLE);
    }

    /**
     * 监听回调
     */
    public CheckListener itemListener = new CheckListener() {
        @Override
        public void onItemChecked(int position, Object obj) {

        }

        /**
         * 点击回调
         */
        @Override
        public void onItemChanged(int type, Object data, Object errorCode, Object errorDesc) {
            // Callbacks that arrive after the fragment has left its activity are ignored.
            if (getActivity() == null) {
                return;
            }
            // Type 100 broadcasts the tapped record to the small user-info view with index 1.
            if (type == 100) {//展示领取用户信息
                LiveRedRecord redRecord = (LiveRedRecord) data;
                if (redRecord != null) {
                    Intent intent = new Intent(CallActionConstants.LIVE_SHOW_USERINFO_SMALL);
                    intent.putExtra("index", 1);
                    intent.putExtra("RedRecord", redRecord);
                    ApplicationBase.instance.sendBroadcast(intent);
                }
            } else if (type == 101) {//点击红包
                LiveRedRecord redRecord = (LiveRedRecord) data;
                if (redRecord != null) {
                    Intent intent = new Intent(CallActionConstants.CLOSE_NOTICE);
                    intent.putExtra("index", 6);
                    // Only the record's packet id is copied into a new LiveRedPacket, which is
                    // sent under "redPacket" with index 6. That is the same key the detail page
                    // reads from its arguments.
                    LiveRedPacket liveRedPacket = new LiveRedPacket();
                    liveRedPacket.setPacketsid(redRecord.getPacketsid());
                    intent.putExtra("redPacket", liveRedPacket);
                    ApplicationBase.instance.sendBroadcast(intent);
                }
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the countdown progress and restores the shared overlay mode set in onCreate.
        elapsedMillis = 0L;
        ContentFragment.overlayMode = 0;
    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
