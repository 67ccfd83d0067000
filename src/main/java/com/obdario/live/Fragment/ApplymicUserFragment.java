/*
 * Shows the users of a live room in a pull-to-refresh list and lets the host act on each row.
 * onCreateView builds the list over userList and starts the first load. Pull-down reloads it. Row
 * actions from the adapter come in through adapterListener and start one of three requests. Each
 * request is guarded by its own busy flag, so a repeat tap or pull is ignored while one is
 * pending. Results come back through doAfterAscTask under codes 101, 102 and 103, which update
 * userList, redraw the adapter and clear the matching flag. selectedUser links a row action to its
 * later result, so a 102 or 103 result assumes a row was chosen first.
 */
package com.obdario.live.Fragment;


import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.misadex.AsyncTaskCallback;
import com.misadex.BroadcastActions;
import com.misadex.CheckListener;
import com.misadex.DeviceUtils2;
import com.misadex.ErrorToast;
import com.misadex.HttpGetTask;
import com.misadex.ResponseParser;
import com.misadex.StringRequestTask2;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.UrlFetchTask3;
import com.misadex.LiveUserListAdapter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplymicUserFragment extends BaseFragment implements AsyncTaskCallback {

    public View                      rootView;
    public PullToRefreshListView     listView;
    /**
     * The adapter is given this same list. Changes here followed by notifyDataSetChanged are what
     * redraw the rows. It is cleared and refilled on each successful load.
     */
    public LinkedList<LiveUsersEntity> userList = new LinkedList<LiveUsersEntity>();
    public LiveUserListAdapter           adapter;
    public String                    liveRoomId;
    public String                    liveAnchorId;
    /**
     * The default of 3 is overwritten in onCreate. A value of 5 turns on the title bar, the
     * separator line and the empty-list tip.
     */
    public int from = 3;
    public int jspkType = 0;

    public LinearLayout downLayout;// 整个布局
    public ImageView lineView;// 分割线
    public LinearLayout titleLayout;// 标题布局
    public TextView tipsView;// pk时观众连麦列表为空时的提示文字
    public TextView titleText;// 标题文字:从连麦申请人中选择pk对象

    public void setLiveRoomId(String id) {
        this.liveRoomId = id;
    }

    public CheckListener callback;
    public void setCallback(CheckListener callback) {
        this.callback = callback;
    }

    /**
     * Set by row actions 1 to 3 and read later when the 102 and 103 results arrive.
     */
    public LiveUsersEntity selectedUser;
    public CheckListener adapterListener = new CheckListener() {
        @Override
        public void onItemChanged(int actionItem, Object oldValue, Object newValue, Object view) {
        }

        @Override
        public void onItemChecked(int actionItem, Object value) {
            // Action 1 sends an invite to the row's user, 2 closes that user's mic, 3 passes the
            // user to the outer callback as 1001, and 4 opens the store.
            if (1 == actionItem) {
                selectedUser = (LiveUsersEntity) value;
                sendPkInvite(selectedUser.getUserid());
            } else if (2 == actionItem) {
                selectedUser = (LiveUsersEntity) value;
                requestCloseMic();
            } else if (3 == actionItem) {
                selectedUser = (LiveUsersEntity) value;
                if (callback != null) {
                    callback.onItemChecked(1001, selectedUser);
                }
            } else if(4 == actionItem) {//进入商店
                // Action 4 does not touch selectedUser. It needs a non-null row and an attached
                // activity.
                if((LiveUsersEntity) value != null && getActivity() != null){
                    Intent intent = new Intent(getActivity(), CarStoreActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        }

    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        // Bundle.getInt returns 0 for a missing key, so an absent "from" leaves 0 here, not the
        // field's default of 3.
        liveRoomId = args.getString("liveRoomId");
        liveAnchorId = args.getString("liveAnchorId");
        from = args.getInt("from");
        jspkType = args.getInt("jspk");
    }


    @Override
    public View onCreateView(LayoutInflater lf, @Nullable ViewGroup vg, @Nullable Bundle savedInstanceState) {
        rootView = lf.inflate(R.layout.fragment_live_applymic_userlist, vg, false);
        downLayout = rootView.findViewById(R.id.live_userlist_down_layout);
        lineView = rootView.findViewById(R.id.iv_line);//分割线
        titleLayout = rootView.findViewById(R.id.ll_title);//标题布局
        tipsView = rootView.findViewById(R.id.tv_tips);//pk时观众连麦列表为空时的提示文字
        titleText = rootView.findViewById(R.id.tv_live_applymic_userlist);//标题文字

        listView = rootView.findViewById(R.id.plv_applymic);

        if (from == 5) {//连麦对战：从连麦申请人中选择对手
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText("从连麦申请人中选择pk对象");//标题文字
            titleText.setTextColor(getResources().getColor(R.color.white));//设置标题文字的颜色
            downLayout.setBackgroundResource(R.drawable.anchor_selector_raduis_bg);//设置背景
            lineView.setBackgroundResource(R.color.fulltransparent_20);//设置分割线颜色
            lineView.setVisibility(View.VISIBLE);//显示分割线
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        // Only pulling from the top triggers a refresh; the pull-up handler is empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadApplyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ;
            }
        });

        // The adapter also receives from and the anchor id, and reports row actions back through
        // adapterListener.
        adapter = new LiveUserListAdapter(getActivity(), userList, adapterListener, from, liveAnchorId);
        listView.setAdapter(adapter);

        loadApplyList();

        return rootView;
    }

    public boolean inviting = false;
    /**
     * While inviting is true, further invites are dropped. It is reset in the 102 branch.
     */
    public final void sendPkInvite(String userid) {
        if (!inviting) {
            inviting = true;

            new StringRequestTask2(this).execute(liveRoomId, userid);
        }
    }


    public boolean loading = false;
    public final void loadApplyList() {
        if (!loading) {
            loading = true;

            // jspkType goes out as text; for example, 0 is sent as "0".
            new HttpGetTask(this).execute(liveRoomId, jspkType +"");
        } else {
            // A pull during a pending load starts no second request. Its spinner is still closed
            // after 200 ms so the list does not stay in the refreshing state.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 200);
        }
    }


    public boolean kicking = false;
    public final void requestCloseMic() {
        // Same guard as sendPkInvite. It is cleared in the 103 branch.
        if (!kicking) {
            kicking = true;

            new UrlFetchTask3(this).execute(liveRoomId);
        }
    }


    @Override
    public void doAfterAscTask(int i, Map<String, Object> resultMap) {
        // Once the fragment is detached the result is dropped without touching any view.
        if(getActivity() == null){
            return;
        }
        String returnVal;
        try {
            if (101 == i) {
                returnVal = (String) resultMap.get("resultStr");
                // An empty response leaves the current rows as they are, but the load still ends
                // below.
                if (!StringUtils.isEmpty(returnVal)) {
                    LinkedList<LiveUsersEntity> tempData = new ResponseParser().parseLiveUsers(returnVal);
                    AppLogs.e("Morgan", "tempData--size--"+tempData.size());
                    if(null!=tempData&&tempData.size()>0){
                        userList.clear();
                        userList.addAll(tempData);
                        // Rows are ordered by LiveUsersEntity's own compareTo.
                        Collections.sort(userList);
                        adapter.notifyDataSetChanged();
                        tipsView.setVisibility(View.GONE);
                    }else {
                        userList.clear();
                        adapter.notifyDataSetChanged();
                        if(from == 5){
                            tipsView.setVisibility(View.VISIBLE);
                            tipsView.setText("当前无人申请连麦\r\n观众申请连麦后，即可选择与其PK");
                        }
                    }
                }

                loading = false;
                listView.onRefreshComplete();
            } else if (102 == i) {
                returnVal = (String) resultMap.get("resultStr");
                if (!StringUtils.isEmpty(returnVal)) {
                    JSONObject tempObj = new JSONObject(returnVal);
                    // A missing errno stays at -1 and is handled as a failure, showing the
                    // server's content text if there is any.
                    int errno = -1;
                    if (tempObj.has("errno")) {
                        errno = tempObj.getInt("errno");
                    }
                    if (0 == errno) {
                        // A success without roomtoken changes nothing.
                        if (tempObj.has("roomtoken")) {
                            String roomtoken = tempObj.getString("roomtoken");
                            String stream_id = "";
                            if (tempObj.has("stream_id")) {
                                stream_id = tempObj.getString("stream_id");
                            }
                            // An empty stream_id is passed on as "" without decrypting.
                            if (StringUtils2.isNotEmpty(stream_id)) {
                                stream_id = DeviceUtils2.decryptServerText(stream_id);
                            }
                            Intent video = new Intent(BroadcastActions.LIVE_CONFERENCE);
                            video.putExtra("roomtoken", roomtoken);
                            video.putExtra("stream_id", stream_id);
                            // The room token and stream go out as an app-wide broadcast through
                            // the application instance.
                            ApplicationBase.instance.sendBroadcast(video);

                            // Marks the invited row with status 1 and redraws it, then tells the
                            // outer callback with code 1007.
                            selectedUser.setStatus(1);
                            adapter.notifyDataSetChanged();

                            if (callback != null) {
                                callback.onItemChecked(1007, null);
                            }
                        }
                    } else {
                        if (tempObj.has("content")) {
                            ErrorToast.showToast(tempObj.getString("content"));
                        }
                    }
                }
                // The flag is cleared whether or not the response was empty.
                inviting = false;

            } else if (103 == i) {
                returnVal = (String) resultMap.get("resultStr");
                if (!StringUtils.isEmpty(returnVal)) {
                    JSONObject tempObj = new JSONObject(returnVal);
                    int errno = -1;
                    if (tempObj.has("errno")) {
                        errno = tempObj.getInt("errno");
                    }
                    if (0 == errno) {
                        // The chosen user's row is removed only when errno is 0.
                        userList.remove(selectedUser);
                        adapter.notifyDataSetChanged();
                    }
                }
                kicking = false;

            }
        }catch (JSONException e){

        }
    }

    /**
     * No work is done when shown or when visibility changes.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

}
