/*
 * Shows a paged list of family join or quit requests, picked by the "type" argument, and lets the
 * user approve or reject them one at a time, in bulk through event-bus messages, or all at once
 * through a broadcast. Pull-down and scroll-to-end call loadJoinList or loadQuitList with the
 * current offset and pageSize. Results come back through doAfterAscTask: codes 100 and 101 carry
 * list pages for parseListResponse, and codes 102 and 103 carry handling results for handleResult.
 * The fields offset, loading, adapter and the pending counts are shared by all of these steps. A
 * per-user pending count is also kept in preferences under the user id plus "_joinHandleFamilyNum"
 * or "_quitHandleFamilyNum". The receiver is registered in onCreate and unregistered in onDestroy,
 * so those two calls must stay paired.
 */
package com.obdario.family.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BroadcastActions;
import com.misadex.CheckListener;
import com.misadex.ErrorToast;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.FamilyMemberAdapter;
import com.misadex.JoinFamilyListTask;
import com.misadex.FetchResultTask;
import com.misadex.HttpRequestTask3;
import com.misadex.ItemBinder;
import com.misadex.ListDialog;
import com.misadex.ObjectUtils;
import com.misadex.PrefsUtils;
import com.misadex.QuitHandleTask;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.ApplyListActivity;
import com.obdario.family.entity.FamilyMember;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for the background tasks (doAfterAscTask) and for row buttons in the
 * adapter (onItemChecked), as well as the pull-to-refresh and list listeners.
 */
@TypeMarker2
public class ApplyFragment extends BasePagerFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        AsyncTaskCallback2,
        PullToRefreshBase.OnLastItemVisibleListener,
        CheckListener {


    /**
     * Set in onCreateView; code that touches it, including the delayed runnable, runs after the
     * view exists.
     */
    public PullToRefreshListView refreshListView;
    /**
     * Built lazily from the first non-empty page in parseListResponse, so it is null until then,
     * and every use checks for null.
     */
    public FamilyMemberAdapter adapter;

    /**
     * action menu
     */
    public ListDialog actionDialog;
    /**
     * Menu id of the single action shown in the long-press menu; it maps to nextRank "2" (ignore
     * for join, reject for quit).
     */
    private final int MENU_ITEM_DELET = 2;

    /**
     * Index of the next page to request. refreshList resets it to 0, and each non-empty page moves
     * it forward by 20. A value of 0 makes parseListResponse clear the old rows first.
     */
    public int offset = 0;
    public int pageSize = 20;
    /**
     * Task通信相关
     */
    public boolean loading = false;

    /**
     * Expected to be "join" or "quit"; any other value makes the load, handling and menu branches
     * do nothing.
     */
    public String type;//区分加入申请和退出申请

    //============= 加入OR退出 =================
    public int joinPendingCount = 0;
    /**
     * Like joinPendingCount, this counts status-0 rows seen since the last refreshList and keeps
     * adding up across pages.
     */
    public int quitPendingCount = 0;

    /**
     * Sent as the message with every quit handling request; nothing in this class assigns it, so
     * it stays "".
     */
    public String remark = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptr_list, container, false);

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        refreshListView.setOnRefreshListener(this);
        // Only pull-down is allowed. Further pages are loaded by onLastItemVisible instead of
        // pull-up, which is why onPullUpToRefresh is empty.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnLastItemVisibleListener(this);
        // The long-click listener goes on the inner ListView, while the item-click listener is set
        // through the pull-to-refresh wrapper.
        refreshListView.getRefreshableView().setOnItemLongClickListener(this);
        refreshListView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and hold "type". Registering here matches the unregister
        // in onDestroy, which also goes through getActivity().
        type = getArguments().getString("type");
        registerReceiver2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes registerReceiver2 from onCreate; both calls use the same activity.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen for the tapped member, passing the member's user id as "userid".
        FamilyMember member = (FamilyMember) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(),
                UserInfoDetailActivity.class);
        intent.putExtra("userid", member.getUserid());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        FamilyMember member = (FamilyMember) parent.getItemAtPosition(position);
        // Only rows whose status is neither 1 nor 2 (such as pending 0) get the action menu.
        // Returning true consumes the long press in every case, so no item click follows it.
        if ((member == null || (1 == member.getStatus()) || 2 == member.getStatus())) {
            return true;
        }
        showActionMenu(member);
        return true;
    }

    public final void refreshList() {
        // The loading flag stops requests from overlapping. While a load is running, the pull
        // spinner is closed after 200 ms instead of starting a second request.
        if (!loading) {
            loading = true;
            // Resetting offset makes the next response replace the list, because parse clears rows
            // at offset 0. Resetting the counts makes the pending totals start again from zero.
            offset = 0;
            joinPendingCount = 0;
            quitPendingCount = 0;
            if ("join".equals(type)) {
                loadJoinList();
            } else if ("quit".equals(type)) {
                loadQuitList();
            }
        } else {
            finishRefreshDelayed();
            return;
        }
    }

    @Override
    public void onLastItemVisible() {
        // offset is not reset here, so the request continues from where the last page ended. For
        // example, after two full pages offset is 40.
        if (!loading) {
            loading = true;
            if ("join".equals(type)) {
                loadJoinList();
            } else if ("quit".equals(type)) {
                loadQuitList();
            }
        } else {
            finishRefreshDelayed();
            return;
        }
    }

    @Override
    public void onPageVisibilityChanged(boolean needLoad, boolean visible) {
        // Loads from the current offset when the pager reports needLoad; this path does not set or
        // check the loading flag.
        if (needLoad) {
            if ("join".equals(type)) {
                loadJoinList();
            } else if ("quit".equals(type)) {
                loadQuitList();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * Lowers the stored pending count for the current type by one, never going below zero. A
     * stored 3 becomes 2, and a stored 0 stays 0. The key starts with the user id, so each
     * logged-in user has a separate count.
     */
    public final void decrementHandleCount() {
        if ("join".equals(type)) {
            int applyListNum = PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", 0);
            if (applyListNum > 0) {
                applyListNum--;
            }
            PrefsUtils.putInt(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", applyListNum);
        } else if ("quit".equals(type)) {
            int applyListNum = PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", 0);
            if (applyListNum > 0) {
                applyListNum--;
            }
            PrefsUtils.putInt(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", applyListNum);
        }
    }


    public final void loadQuitList() {
        // The task gets [offset, pageSize], for example [20, 20] for the second page.
        FetchResultTask task = new FetchResultTask(this);
        task.executeTask(new Integer[]{offset, pageSize});
    }

    public final void loadJoinList() {
        JoinFamilyListTask task = new JoinFamilyListTask(this);
        task.executeTask(new Integer[]{offset, pageSize});
    }

    /**
     * Does anything only when "errno" is present and equals 0; other responses are skipped
     * silently. Malformed JSON throws JSONException, which the callers swallow.
     */
    public final void parseListResponse(String result) throws JSONException {
        JSONObject resultObj = new JSONObject(result);
        if (resultObj.has("errno") && 0 == resultObj.getInt("errno")) {
            Gson gson = new Gson();

            if (resultObj.has("data")) {
                List<FamilyMember> memberList = gson.fromJson(resultObj.getString("data"),
                        new TypeToken<ArrayList<FamilyMember>>() {

                        }.getType());
                // On a fresh load (offset 0), old rows are cleared before new ones are appended,
                // so the list is replaced rather than extended.
                if (0 == offset && null != adapter
                        && ObjectUtils.isNotEmpty(adapter.getMemberList())) {
                    adapter.getMemberList().clear();
                }
                if (memberList != null && memberList.size() > 0) {
                    for (int i = 0; i < memberList.size(); i++) {
                        FamilyMember member = memberList.get(i);
                        // New rows take on the activity's current select-all state, so a bulk
                        // selection also covers pages loaded later.
                        if (getActivity() instanceof ApplyListActivity) {
                            member.setSelected(((ApplyListActivity) getActivity()).selectAll);
                        }
                        // Status 0 counts as pending. The totals keep adding up across pages until
                        // refreshList resets them.
                        if (member.getStatus() == 0) {
                            if ("join".equals(type)) {
                                joinPendingCount = joinPendingCount + 1;
                            } else if ("quit".equals(type)) {
                                quitPendingCount = quitPendingCount + 1;
                            }
                        }
                    }

                    if ("join".equals(type)) {
                        int applyListNum = PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", 0);
                        // The stored count is overwritten with the running total only if it was
                        // already positive. Stored 5 with 3 pending becomes 3, while stored 0
                        // stays 0 whatever the page holds.
                        PrefsUtils.putInt(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", applyListNum > 0 ? joinPendingCount : applyListNum);
                    } else if ("quit".equals(type)) {
                        int applyListNum = PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", 0);
                        PrefsUtils.putInt(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", applyListNum > 0 ? quitPendingCount : applyListNum);
                    }
                    // The first non-empty page creates the adapter, with mode argument 1 for quit
                    // and 0 for join. Later pages are appended to the adapter's member list and
                    // then notified.
                    if (null == adapter) {
                        boolean isQuit = "quit".equals(type);
                        adapter = new FamilyMemberAdapter(getActivity(), memberList, this, isQuit ? 1 : 0);
                        adapter.setKeyword(type);
                        refreshListView.setAdapter(adapter);
                    } else {
                        adapter.getMemberList().addAll(memberList);
                        adapter.notifyDataSetChanged();
                    }

                    // Moves forward a fixed 20 per non-empty page, whatever number of rows
                    // actually arrived.
                    offset += 20;
                } else {
                    // An empty page still notifies, so rows cleared at offset 0 vanish from the
                    // screen.
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // notHandle becomes true if any loaded row is pending. In join mode it enables or
            // disables the activity's select-all control; quit mode leaves that control alone.
            boolean notHandle = false;
            //判断当前列表中是否有未处理的事件
            if (null != adapter && ObjectUtils.isNotEmpty(adapter.getMemberList())) {
                for (FamilyMember member : adapter.getMemberList()) {
                    if (member.getStatus() == 0) {
                        notHandle = true;
                        break;
                    }
                }
            }
            if (getActivity() instanceof ApplyListActivity && "join".equals(type)) {
                ((ApplyListActivity) getActivity()).setSelectAllEnabled(notHandle);
            }

        }
    }

    @Override
    public void doAfterAscTask(int actionCode, Map<String, Object> resultMap) {
        // If the fragment has been detached, the result is dropped, because everything below needs
        // the activity.
        if (getActivity() == null) {
            return; // 如果已经切换走就不处理返回结果
        }
        // Code 100 is a list page. At offset 0 select-all is switched off before parsing, because
        // parse copies the activity's selectAll into each row and a new first page should start
        // unselected.
        if (100 == actionCode) {
            String resultStr = (String) resultMap.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                try {
                    if (0 == offset && getActivity() instanceof ApplyListActivity) {
                        ((ApplyListActivity) getActivity()).setSelectAll(false);
                    }
                    parseListResponse(resultStr);
                } catch (JSONException ignored) {
                }
            }
            refreshListView.onRefreshComplete();
            // The mode is set to BOTH and at once back to PULL_FROM_START, so pull-down remains
            // the only gesture.
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // loading is cleared only after a list result, whether parsing worked or not, so the
            // next refresh or page request can start.
            loading = false;
        } else if (101 == actionCode) {
            String resultStr = (String) resultMap.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                try {
                    parseListResponse(resultStr);
                } catch (JSONException ignored) {
                }
            }
            refreshListView.onRefreshComplete();
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            loading = false;
        } else if (102 == actionCode) {
            // Codes 102 and 103 are responses to handling requests and share handleResult.
            handleResult(resultMap);
        } else if (103 == actionCode) {
            handleResult(resultMap);
        }
    }

    /**
     * With errno 0, shows the server content, reloads from the start and decrements the stored
     * count. With errno 109, reloads, shows a dialog titled "申请失效" with the server content and
     * also decrements. Any other errno only shows the content. A missing errno or bad JSON does
     * nothing.
     */
    public final void handleResult(Map<String, Object> resultMap) {
        if (getActivity() == null) {
            return; // 如果已经切换走就不处理返回结果
        }
        String resultStr = (String) resultMap.get("resultStr");
        if (!StringUtils.isEmpty(resultStr)) {
            try {
                JSONObject resultObj = new JSONObject(resultStr);
                if (resultObj.has("errno")) {
                    int errno = resultObj.getInt("errno");
                    if (0 == errno) {
                        ErrorToast.show(resultObj.getString("content"));
                        // If a load is already running, refreshList only closes the spinner, so
                        // the list may keep showing the handled row until the next refresh.
                        refreshList();
                        decrementHandleCount();
                    } else if (109 == errno) {
                        refreshList();
                        Intent intent = new Intent(getActivity(), AlertDialogActivity.class);
                        intent.putExtra("title", "申请失效");
                        intent.putExtra("content", resultObj.getString("content"));
                        intent.putExtra("ok_text", "我知道了");
                        startActivity(intent);
                        decrementHandleCount();
                    } else {
                        ErrorToast.show(resultObj.getString("content"));
                    }
                }
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Used when a refresh is asked for during a running load. It closes the spinner 200 ms later
     * on the calling thread's looper, so the indicator does not stay open with no request behind
     * it.
     */
    public final void finishRefreshDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.onRefreshComplete();
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }, 200);
    }

    //======================================================================
    public final void showActionMenu(final FamilyMember member) {
        actionDialog = new ListDialog(getActivity());
        List<ListDialogBinder.ListDialogBean> data = new ArrayList<>();
        // The menu has one entry with id MENU_ITEM_DELET, labelled "忽略" for join and "拒绝" for
        // quit.
        data.add("join".equals(type) ? new ListDialogBinder.ListDialogBean(MENU_ITEM_DELET, "忽略") : "quit".equals(type) ? new ListDialogBinder.ListDialogBean(MENU_ITEM_DELET, "拒绝") : null);
        actionDialog.setItems(data);
        actionDialog.setDialogTitle("操作");

        actionDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean data) {
                // Menu id 1 sends nextRank "1" and MENU_ITEM_DELET sends "2". Join mode calls
                // sendJoinHandle, and quit mode calls sendQuitHandle with remark.
                switch (data.getMenuId()) {
                    case 1:
                        if ("join".equals(type)) {
                            sendJoinHandle(member.getUserid(), "1");
                        } else if ("quit".equals(type)) {
                            sendQuitHandle(member.getUserid(), "1", remark);
                        }
                        break;
                    case MENU_ITEM_DELET:
                        if ("join".equals(type)) {
                            sendJoinHandle(member.getUserid(), "2");
                        } else if ("quit".equals(type)) {
                            sendQuitHandle(member.getUserid(), "2", remark);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        actionDialog.show();

    }

    @Override
    public void onItemChecked(int actionCode, Object object) {
        // Code 101 from a row button approves that member straight away with nextRank "1". Code
        // 103 opens the same action menu as a long press.
        if (101 == actionCode) {
            FamilyMember member = (FamilyMember) object;
            if ("join".equals(type)) {
                sendJoinHandle(member.getUserid(), "1");
            } else if ("quit".equals(type)) {
                sendQuitHandle(member.getUserid(), "1", remark);
            }
        }
        //操作按钮
        else if (103 == actionCode) {
            FamilyMember member = (FamilyMember) object;
            if (member == null) {
                return;
            }
            showActionMenu(member);
        }
    }

    @Override
    public void onItemChanged(int actionCode, Object obj1, Object obj2, Object obj3) {

    }

    /**
     * 同意或者忽略
     */
    public final void sendJoinHandle(String userID, String nextRank) {
        // Sends [user ids, the current user's family id, nextRank]. userID may be one id, a
        // comma-joined list or "all". The result comes back through doAfterAscTask.
        HttpRequestTask3 task = new HttpRequestTask3(this);
        task.executeTask(new String[]{userID, ApplicationBase.getUserInfo().getFamily().getId(), nextRank});
    }

    /**
     * 同意或者忽略
     *
     * @param remark   留言信息
     */
    public final void sendQuitHandle(String userID, String nextRank, String remark) {
        // Same as the join request, but with remark as a fourth parameter.
        QuitHandleTask task = new QuitHandleTask(this);
        task.executeTask(new String[]{userID, ApplicationBase.getUserInfo().getFamily().getId(), nextRank, remark});
    }


    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> msg) {
        // The base class handles the message first; the keys below are only acted on in join mode.
        super.onMessageEvent(msg);

        switch (msg.getKey()) {
            // Carries a Boolean. Only pending (status 0) rows get the new selected state, so rows
            // already handled stay as they are.
            case "family_EVENT_CODE_0001":
                if ("join".equals(type)) {
                    if (msg.getValue() instanceof Boolean) {
                        boolean selectAll = (boolean) msg.getValue();
                        if (null != adapter && ObjectUtils.isNotEmpty(adapter.getMemberList())) {
                            for (FamilyMember member : adapter.getMemberList()) {
                                if (member.getStatus() == 0) {
                                    member.setSelected(selectAll);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // Carries the action "1" (approve) or "2" (ignore). The selected pending rows are
            // joined into one comma list and sent in a single request.
            case "family_EVENT_CODE_0002":
                if ("join".equals(type)) {
                    if (msg.getValue() instanceof String) {
                        String action = (String) msg.getValue();
                        if (null != adapter && ObjectUtils.isNotEmpty(adapter.getMemberList())) {
                            String selectedIds = "";
                            for (FamilyMember member : adapter.getMemberList()) {
                                if (member.isSelected() && member.getStatus() == 0) {
                                    selectedIds += (member.getUserid() + ",");
                                }
                            }
                            // Removes the trailing comma, so "a,b," becomes "a,b". With nothing
                            // selected the string is "", lastIndexOf returns -1 and nothing is
                            // cut.
                            if (StringUtils2.nullToEmpty(selectedIds).lastIndexOf(",") >= 0) {
                                selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                            }
                            if (!StringUtils2.isNullOrBlank(selectedIds)) {
                                if ("1".equals(action)) {
                                    sendJoinHandle(selectedIds, "1");
                                } else if ("2".equals(action)) {
                                    sendJoinHandle(selectedIds, "2");
                                }
                            } else {
                                // Shown when no pending row is selected, so no request is sent.
                                ToastUtil2.show2("您还没有选择用户哦");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * On APPLY_IGNORE_ALL in join mode, sends "all" with nextRank "2", but only when at least one
     * loaded row is still pending.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && getActivity() != null) {
                String action = intent.getAction();

                if (BroadcastActions.APPLY_IGNORE_ALL.equals(action)) {
                    if ("join".equals(ApplyFragment.this.type)) {
                        if (adapter != null && ObjectUtils.isNotEmpty(adapter.getMemberList())) {
                            boolean notHandle = false;
                            for (FamilyMember member : adapter.getMemberList()) {
                                if (member != null && member.getStatus() == 0) {
                                    notHandle = true;
                                    break;
                                }
                            }
                            if (notHandle) {
                                ApplyFragment.this.sendJoinHandle("all", "2");//忽略所有
                            }
                        }
                    }
                }
            }
        }
    };

    public void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.APPLY_IGNORE_ALL);

        // From Android 13, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. Older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }
}
