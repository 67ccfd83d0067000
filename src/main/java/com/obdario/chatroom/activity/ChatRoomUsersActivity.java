/*
 * Shows a chat room's members grouped by type, either as a plain list or in a pick mode for
 * choosing gift recipients. At creation it copies members cached by `ChatRoomChatActivity`, reads
 * the launch extras, binds the views and the list adapter, and then asks the server for a fresh
 * member list. The server reply comes back through `doAfterAscTask`, which rebuilds `members` and
 * clears every selection. The adapter reports selection changes back through the check-all
 * listener. `allChecked`, `members` and the adapter's per-group maps are shared by the refresh,
 * the check-all toggle and the send action.
 */
package com.obdario.chatroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chatroom.entity.BaseEntity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.control.tools.AppLogs;
import com.dorrerel.http.NetState;
import com.misadex.ActivityHelper;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ChatRoomUserListAdapter;
import com.misadex.ChatRoomUserListAdapter.CheckCount;
import com.misadex.ChatRoomUserListAdapter.OnCheckAllStateChangeListener;
import com.misadex.MemberSubAdapter;
import com.misadex.StringUtils;
import com.misadex.ToastUtil;
import com.misadex.UrlFetchTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, as the adapter's check-count listener and as the callback for
 * the member request.
 */
public class ChatRoomUsersActivity extends Activity implements
        View.OnClickListener, OnCheckAllStateChangeListener, AsyncTaskCallback2 {

    public TextView titleView;
    public ListView userListView;
    public LinearLayout checkAllLayout;
    public Button leftButton;
    public Button giftButton;
    public ImageView checkAllIcon;
    public ChatRoomUserListAdapter adapter;

    /**
     * When this is 1, the screen opens straight into pick mode, and the back key or the left
     * button then closes it instead of leaving pick mode.
     */
    public int showWhat = 0;
    /**
     * When this is 1, the title is replaced with the reminder-picking title and the gift button
     * stays hidden.
     */
    public int indexFrom;
    public String roomId;
    public TextView giftCountView;

    /**
     * True while selection checkboxes and the check-all bar are shown. `setCheckMode` applies it
     * to the views.
     */
    public boolean inCheckMode = false;
    /**
     * Mirrors the check-all icon. `applyCheckState` pushes it into every group's sub adapter and
     * check count.
     */
    public boolean allChecked = false;
    /**
     * Summed once from the cached members in `setupAdapter`. It is shown on the gift label when
     * check-all is turned on.
     */
    public int totalUserCount;

    /**
     * Holds one entry per member type, in server order. A list index here is used as the key into
     * the adapter's sub adapter and check count maps.
     */
    public List<ChatRoomMembers> members = new ArrayList<ChatRoomMembers>();
    public SendBean sendBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation is fixed before `super.onCreate`, and `setRequestedOrientation` below
        // ignores later requests while it is locked.
        ActivityHelper.fixOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_users);

        sendBean = (SendBean) getIntent().getSerializableExtra("sendBean");

        // The order matters: extras and cached members must be ready before `setupAdapter` sums
        // them, and the views must exist before `setupAdapter` writes to them and calls
        // `setCheckMode`.
        readIntentExtras();
        initViews();
        setupAdapter();
        requestMembers();
    }

    public final void readIntentExtras() {
        // Only uses the cache when the chat activity, its member cache and the cached list are all
        // present. Otherwise `members` stays an empty list.
        if (ChatRoomChatActivity.instance != null && ChatRoomChatActivity.instance.memberCache != null
                && ChatRoomChatActivity.instance.memberCache.roomMembers != null) {
            // Deep copy of the cached room members through JSON
            Gson gson = new Gson();
            // A Gson round trip builds new member objects, so clearing or refilling `members`
            // later leaves the chat activity's cache untouched.
            String data = gson.toJson(ChatRoomChatActivity.instance.memberCache.roomMembers);
            if (!TextUtils.isEmpty(data)) {
                members = gson.fromJson(data, new TypeToken<ArrayList<ChatRoomMembers>>() {
                }.getType());
                // Guards against a null result from Gson, for example when the JSON reads null, so
                // later loops can rely on a non-null list.
                if (members == null) members = new ArrayList<>();
            }
        }

        indexFrom = getIntent().getIntExtra("indexFrom", 0);
        roomId = getIntent().getStringExtra("ROOM_ID");
        showWhat = getIntent().getIntExtra("SHOW_WHAT", 0);
    }

    /**
     * Sends the room id to the fetch task, with this activity as the callback. The reply is
     * handled in `doAfterAscTask`.
     */
    public final void requestMembers() {
        UrlFetchTask fetch = new UrlFetchTask(this);
        fetch.executeTask(new String[]{roomId});
    }

    /**
     * Only flag 1000 is handled. Its `resultStr` is parsed into a new member list, the matching
     * sub adapters are refreshed, and all selections are cleared.
     */
    @Override
    public void doAfterAscTask(int flag, Map<String, Object> resultMap) {
        Gson gson = new Gson();
        switch (flag) {
            case 1000:
                String result = (String) resultMap.get("resultStr");
                if (!StringUtils.isEmpty(result)) {
                    // The list is emptied before parsing, so a reply with a nonzero `errno` leaves
                    // no groups at all.
                    members.clear();
                    try {
                        BaseEntity baseEntity = gson.fromJson(result,
                                BaseEntity.class);
                        if (baseEntity != null && baseEntity.errno == 0) {
                            // `data` is re-serialized so it can be read as a `JSONObject` keyed by
                            // each type's key.
                            String dataObj = gson.toJson(baseEntity.data);
                            JSONObject jsDataObj = new JSONObject(dataObj);

                            ArrayList<ChatRoomMembers.Type> type = gson.fromJson(
                                    gson.toJson(baseEntity.type),
                                    new TypeToken<ArrayList<ChatRoomMembers.Type>>() {
                                    }.getType());

                            // Each type yields exactly one group, even when `data` has no array
                            // under its key. In that case `boyGirl` is left unset on the new item.
                            for (int i = 0; type != null && i < type.size(); i++) {
                                ChatRoomMembers item = new ChatRoomMembers();
                                item.type = type.get(i);
                                if (jsDataObj.has(item.type.key)) {
                                    String dataArr = jsDataObj
                                            .getJSONArray(item.type.key)
                                            .toString();
                                    ArrayList<ChatRoomMember> boyGirl = gson.fromJson(
                                            dataArr,
                                            new TypeToken<ArrayList<ChatRoomMember>>() {
                                            }.getType());
                                    // The same array text is parsed a second time as raw JSON.
                                    // Index j in both lists therefore points at the same member.
                                    JSONArray jsonArr = new JSONArray(dataArr);
                                    for (int j = 0; j < boyGirl.size(); j++) {
                                        JSONObject inner = (JSONObject) jsonArr.get(j);
                                        // The dotted `xingguang.level` key is copied by hand from
                                        // the raw JSON into each parsed member through its setter.
                                        if (inner.has("xingguang.level")) {
                                            boyGirl.get(j).setXingguang_level(inner.getString("xingguang.level"));
                                        }
                                    }
                                    item.boyGirl = boyGirl;
                                    // A sub adapter already built for group index i gets the new
                                    // member list directly. A missing sub adapter is skipped.
                                    if (adapter.getSubAdapters() != null && adapter.getSubAdapters().get(i) != null && item.boyGirl != null) {
                                        adapter.getSubAdapters().get(i).setMembers(item.boyGirl);
                                    }
                                }
                                members.add(item);
                            }
                            // After a refresh everything is unchecked. `initAdapters` runs first,
                            // so `applyCheckState` sees the rebuilt maps.
                            allChecked = false;
                            adapter.initAdapters();
                            applyCheckState(adapter.getSubAdapters(), adapter.getCheckCountMap());
                            adapter.setAllChecked(allChecked);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException | JsonParseException e) {
                        // Bad JSON is logged and the reply is dropped. Groups parsed before the
                        // error stay in `members`.
                        AppLogs.e("Morgan",
                                e.getLocalizedMessage());
                    }
                }
                break;
        }
    }

    /**
     * Builds the list adapter over `members` and picks the starting mode from `showWhat`. This
     * needs `initViews` to have run first.
     */
    public final void setupAdapter() {
        // For example, cached groups of 3 and 4 members give `totalUserCount` 7. This is counted
        // only here, before the fetched list arrives.
        for (int i = 0; i < members.size(); i++) {
            totalUserCount += members.get(i).boyGirl.size();
        }
        adapter = new ChatRoomUserListAdapter(ChatRoomUsersActivity.this, members, sendBean);
        adapter.setOnCheckAllStateChangeListener(this);
        userListView.setAdapter(adapter);

        if (showWhat == 1) {
            inCheckMode = true;
        } else {
            inCheckMode = false;
        }
        setCheckMode(inCheckMode);
        // This runs after `setCheckMode`, so the reminder title replaces the pick-mode title.
        if (indexFrom == 1) {
            titleView.setText("选择要提醒的人");
            giftButton.setVisibility(View.GONE);
        }

    }

    public final void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title_center);
        userListView = (ListView) findViewById(R.id.lv_chatroom_users);

        leftButton = (Button) findViewById(R.id.button_left);
        giftButton = (Button) findViewById(R.id.button_right_gift);
        checkAllIcon = (ImageView) findViewById(R.id.iv_checked_all);

        checkAllLayout = (LinearLayout) findViewById(R.id.ll_all_check_gift);
        // The check-all bar starts hidden, and `setCheckMode(true)` shows it.
        checkAllLayout.setVisibility(View.GONE);
        giftCountView = (TextView) findViewById(R.id.tv_gift_user_count);

    }

    /**
     * For each group index in `members`, sets every sub adapter check to `allChecked` and sets
     * `checkedNum` to `totalNum` or 0. Groups with no map entry are skipped.
     */
    public final void applyCheckState(Map<Integer, MemberSubAdapter> subAdapters,
                                      Map<Integer, CheckCount> checkCount) {
        for (int i = 0; i < members.size(); i++) {
            MemberSubAdapter subAdapter = subAdapters.get(i);
            if (null != subAdapter) {
                subAdapter.setChecked(allChecked);
            }

            CheckCount check = checkCount.get(i);
            if (null != check) {
                // For example, with `totalNum` 5 this sets `checkedNum` to 5 when `allChecked` is
                // true, or to 0 when it is false.
                check.checkedNum = allChecked ? check.totalNum : 0;
            }
        }
    }

    /**
     * Switches title, left button and bottom bar between pick mode and list mode, then tells the
     * adapter so its rows redraw with or without checkboxes.
     */
    public final void setCheckMode(boolean isCheckMode) {
        if (isCheckMode) {
            titleView.setText("选人");
            giftButton.setVisibility(View.GONE);

            // The left button shows the cancel label only when pick mode was entered from the list
            // (`showWhat` 0). `onClick` tells cancel from return by this exact text, so the two
            // strings must match.
            if (showWhat == 0) {
                leftButton.setBackgroundColor(Color.parseColor("#00000000"));
                leftButton.setText("取消");
            } else {
                leftButton.setText("");
                leftButton.setBackgroundResource(R.drawable.selector_return_icon);
            }

            checkAllLayout.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("成员列表");
            leftButton.setText("");
            leftButton.setBackgroundResource(R.drawable.selector_return_icon);

            giftButton.setVisibility(View.VISIBLE);
            checkAllLayout.setVisibility(View.GONE);
        }


        // The `adapter` must exist by this point, which is why `setupAdapter` creates it before
        // calling this method.
        adapter.setEditMode(isCheckMode);
        adapter.notifyDataSetChanged();
    }

    /**
     * Back leaves pick mode first when it was entered from the list. Unlike the cancel button, it
     * does not clear the checks.
     */
    @Override
    public void onBackPressed() {
        if (showWhat == 1) {
            super.onBackPressed();
        } else {
            if (inCheckMode) {
                inCheckMode = false;
                setCheckMode(false);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Handles the left button (cancel or close), the gift button (enter pick mode), the check-all
     * icon and the send-gift bar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                // Any text other than the cancel label means the button shows the return icon, so
                // the screen closes.
                if (!"取消".equals(leftButton.getText().toString())) {
                    finish();
                } else {
                    // Cancel unchecks everything, resets the count label to 0 and returns to list
                    // mode.
                    Map<Integer, MemberSubAdapter> subAdapters = adapter.getSubAdapters();
                    Map<Integer, CheckCount> checkCount = adapter.getCheckCountMap();
                    allChecked = false;
                    checkAllIcon.setImageResource(R.drawable.ms_round_wx);
                    giftCountView.setText("送礼（" + 0 + "）");

                    applyCheckState(subAdapters, checkCount);
                    adapter.setAllChecked(allChecked);

                    inCheckMode = false;
                    setCheckMode(inCheckMode);
                }
                break;
            case R.id.button_right_gift:
                inCheckMode = true;
                setCheckMode(inCheckMode);
                break;
            case R.id.iv_checked_all:
                Map<Integer, MemberSubAdapter> subAdapters = adapter.getSubAdapters();
                Map<Integer, CheckCount> checkCount = adapter.getCheckCountMap();

                // Flips `allChecked`. The label shows `totalUserCount` when checking all and 0
                // when clearing.
                if (allChecked) {
                    allChecked = false;
                    checkAllIcon.setImageResource(R.drawable.ms_round_wx);
                    giftCountView.setText("送礼（" + 0 + "）");
                } else {
                    allChecked = true;
                    checkAllIcon.setImageResource(R.drawable.ms_round_xz);
                    giftCountView.setText("送礼（" + totalUserCount + "）");
                }

                applyCheckState(subAdapters, checkCount);
                adapter.setAllChecked(allChecked);

                adapter.notifyDataSetChanged();
                break;
            // Collects every checked id across all groups into a bracketed, comma-separated
            // string. It also records which groups count as fully chosen, then opens the gift shop
            // with both.
            case R.id.ll_send_gift:
                List<String> isCheckedAllList = new ArrayList<String>();

                String userIdStr = "[";

                Map<Integer, MemberSubAdapter> subAdapterMap = adapter.getSubAdapters();
                Iterator iterator = subAdapterMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, MemberSubAdapter> entry = (Map.Entry<Integer, MemberSubAdapter>) iterator.next();
                    MemberSubAdapter subadapter = entry.getValue();
                    Map<Integer, String> checkNameList = subadapter.getCheckedUserIds();
                    // A group counts as fully chosen only if it has at least one checked entry and
                    // none of its entry values is an empty string.
                    boolean flag = false;
                    if (checkNameList.size() > 0) {
                        flag = true;
                        for (Map.Entry<Integer, String> ent : checkNameList.entrySet()) {
                            String value = ent.getValue();
                            if (!"".equals(value)) {
                                userIdStr += value + ",";
                            } else {
                                flag = false;
                            }
                        }
                    }
                    // The map key is matched to the group's index in `members`, so the name that
                    // is added is that group's type name.
                    if (flag) {
                        for (int i = 0; i < members.size(); i++) {
                            ChatRoomMembers.Type group = members.get(i).type;
                            if (i == entry.getKey()) {
                                isCheckedAllList.add("所有" + group.name);
                            }
                        }

                    }
                }
                // This drops the trailing comma and closes the bracket. For example, "[a,b,"
                // becomes "[a,b]". With no ids, "[" becomes "]".
                userIdStr = userIdStr.substring(0, userIdStr.length() - 1) + "]";

                AppLogs.e("ChatRoomUsersActivity", "data " + userIdStr);

                //网络检测点
                if (!NetState.checkNetConnection()) {
                    ToastUtil.show(ChatRoomUsersActivity.this, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    return;
                }
                // A lone "]" is what the trimming above leaves when no id was collected.
                if ("]".equals(userIdStr)) {
                    ToastUtil.show(ChatRoomUsersActivity.this, "至少选择一位成员", Toast.LENGTH_LONG);
                    return;
                }
                Intent intent = new Intent(ChatRoomUsersActivity.this, GiftShopActivity.class);
                intent.putExtra("userId", userIdStr);
                intent.putExtra("room_id", roomId);
                //增加不同组送礼标记
                if (isCheckedAllList.size() <= 0) {
                    // No fully chosen group gives an empty group tag.
                    intent.putExtra("isCheckedAllType", "");
                } else if (isCheckedAllList.size() > 0 && isCheckedAllList.size() < members.size()) {
                    // Counts the groups that have any check state equal to 1. If more than one
                    // group has a pick, the tag stays empty, so a single group's name is sent only
                    // when the picks lie in that one group.
                    int num = 0;
                    Iterator its = subAdapterMap.entrySet().iterator();
                    while (its.hasNext()) {
                        Map.Entry<Integer, MemberSubAdapter> entrys = (Map.Entry<Integer, MemberSubAdapter>) its.next();
                        MemberSubAdapter subadapters = entrys.getValue();
                        Map<Integer, Integer> stateList = subadapters.getCheckStates();
                        if (stateList.containsValue(1)) {
                            num++;
                        }
                    }
                    AppLogs.e("ChatRoomUsersActivity", "ChatRoomUsersActivitynum:" + num);
                    //选中的不是某一个全选组
                    if (num > 1) {
                        intent.putExtra("isCheckedAllType", "");
                        AppLogs.e("ChatRoomUsersActivity", "ChatRoomUsersActivity isCheckedAllType：————");
                    } else {
                        intent.putExtra("isCheckedAllType", isCheckedAllList.get(0));
                        AppLogs.e("ChatRoomUsersActivity", "ChatRoomUsersActivity isCheckedAllType isCheckedAllList.get(0)：" + isCheckedAllList.get(0));
                    }
                } else {
                    // This is reached when the number of fully chosen groups is at least the
                    // number of groups, and it sends the everyone tag.
                    intent.putExtra("isCheckedAllType", "所有人");
                    AppLogs.e("ChatRoomUsersActivity", "ChatRoomUsersActivity isCheckedAllType：" + "所有人" + "：");
                }
                AppLogs.e("ChatRoomUsersActivity", "ChatRoomUsersActivityisCheckedAllList.size():" + isCheckedAllList.size() + "  userIdStr:" + userIdStr + " room_id:" + roomId);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * While `ActivityHelper` reports the orientation as locked, orientation requests are dropped.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (ActivityHelper.isOrientationLocked(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Called by the adapter with the running number of checked members, which is shown on the gift
     * label.
     */
    @Override
    public void onCheckedCount(int totalCheckedCount) {
        giftCountView.setText("送礼（" + totalCheckedCount + "）");
    }

    /**
     * A count of exactly 2000 clears `allChecked` and shows the unchecked icon. Any other value
     * sets it and shows the checked icon.
     */
    @Override
    public void onItemCountChanged(int totalCheckedCount) {
        if (2000 == totalCheckedCount) {
            allChecked = false;
            checkAllIcon.setImageResource(R.drawable.ms_round_wx);
        } else {
            allChecked = true;
            checkAllIcon.setImageResource(R.drawable.ms_round_xz);
        }
    }

}
