/*
 * Shows a pull-to-refresh expandable list of members grouped under the keys "patriarch",
 * "vice_patriarch", "elder" and "member", for a family or, when memberType is 2, a chat room, and
 * lets a higher-ranked viewer manage a tapped member. onCreate reads the intent extras into
 * familyId, role, fromIndex and memberType, and initGroupLabels then starts the first loadMembers.
 * The flag-101 branch of doAfterAscTask parses the list into membersByRole and groupKeys, which
 * the adapter shares by reference. Taps come back through the adapter's CheckListener and lead to
 * returning a pick, confirming a transfer, or a role menu whose choices send role (flag 9) or mute
 * (flag 81) requests. A successful role change, or a matching role broadcast, calls reloadMembers
 * to rebuild everything from offset 0.
 */
package com.obdario.family.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder.ListDialogBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chatroom.activity.ChatRoomManagerActivity;
import com.obdario.chatroom.entity.ChatRoomManagerBean;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshExpandableListView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.misadex.AppConfig;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BroadcastActions;
import com.misadex.CheckListener;
import com.misadex.CustomObdarioDialog;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.EventSubscriber;
import com.misadex.FamilyMedalListTask;
import com.misadex.FamilyMemberAdapter2;
import com.misadex.FamilyMemberListTask;
import com.misadex.HttpRequestTask;
import com.misadex.ItemBinder;
import com.misadex.JsonUtils3;
import com.misadex.ListDialog;
import com.misadex.ResponseParser;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.WaitDialog;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家族成员列表
 */
@TypeMarker2
@Deprecated
public class FamilyMemberActivity extends BaseActivity implements OnClickListener, AsyncTaskCallback2 {

    private CommonTitleView      titleView;

    private PullToRefreshExpandableListView pullRefreshList;
    private ExpandableListView   memberList;
    private FamilyMemberAdapter2 adapter;
    private String               familyId;
    private String               role;
    /**
     * Set only by reloadMembers; while true, the next list response discards membersByRole,
     * groupKeys and the adapter so they are rebuilt, and the flag-101 branch then clears it.
     */
    private boolean              refreshing = false;
    /**
     * Untyped map that Gson parses from the response's "title" object when the adapter is built or
     * rebuilt; it is handed to FamilyMemberAdapter2 as is.
     */
    private HashMap              titleMap;

    private View                 maskView;
    private LinearLayout         contributeLayout, contributeTodayLayout, contributeAllLayout;
    private ChatRoomManagerBean  familySettingBean;
    /**
     * Role key to member list. The same map instance is given to FamilyMemberAdapter2, so later
     * pages are merged through adapter.getMemberMap(), and only a rebuild clears it here.
     */
    private Map<String, List<FamilyMember>> membersByRole = new HashMap<String, List<FamilyMember>>();
    /**
     * Order of the groups on screen. Each key is removed before it is re-added so it appears once,
     * and its index is the group position the adapter reports on a tap.
     */
    private List<String> groupKeys = new ArrayList<String>();
    /**
     * Combined by initGroupLabels with "-first", "-second" and "-third"; for example, index 1 with
     * "-third" gives "second-third".
     */
    private String[]             groupPrefixes = new String[]{"first", "second", "third"};
    private List<String>         firstGroupLabels = new ArrayList<String>(),
            secondGroupLabels = new ArrayList<String>(),
            thirdGroupLabels = new ArrayList<String>();
    /**
     * Key of the group that was tapped last; it keeps its previous value if the lookup in the tap
     * handler throws.
     */
    private String               selectedGroup;
    private List<FamilyMember>   members;
    /**
     * Set by the adapter callbacks before any menu opens; menu actions, the mute toggle in the
     * flag-81 branch and the delayed reload check all read it.
     */
    private FamilyMember         selectedMember; // 被选中成员
    /**
     * Mute warning template taken from the list response; showForbidWordsDialog replaces its
     * "{nickname}" placeholder and falls back to a built-in text when it is empty.
     */
    private String               forbiddenWordsTips;

    /**
     * Start index of the next list page. It is reset to 0 for refreshes and advanced by pageSize
     * after each parsed list response, giving 0, 20, 40 with the default size of 20.
     */
    private int                  pageOffset = 0;
    private int                  pageSize = 20;
    /**
     * Keeps list requests from overlapping: the pull, last-item and ranking handlers check it and
     * set it before calling loadMembers, and only the flag-101 result (parsed, failed to parse, or
     * empty) clears it.
     */
    private boolean              loading = false;
    /**
     * Recorded right after a role request is sent. The flag-9 result compares it with "15" to tell
     * a patriarch transfer from other role changes, and a kick leaves it unchanged.
     */
    private String               pendingRoleCode = "0";                           // 待发送的role
    /**
     * Either "day" or "sum". It is sent as the fourth list parameter and passed to the adapter as
     * its sort type.
     */
    private String               rankType        = "day";                         // 贡献榜类型
    /**
     * From the KEY_INDEXFROM extra: 1 makes a tap return the member to the caller, 2 makes a tap
     * offer a patriarch transfer, and any other value opens the management menu or the profile.
     */
    private int fromIndex;
    /**
     * Also picks the "room" list task, the chat-room flag for the role and mute tasks, and the
     * chat-room menu.
     */
    private int                  memberType;                                  // 2-聊天室
    /**
     * Filled from "roomid" in the list response whenever the adapter is built. Broadcasts for
     * other rooms are ignored by comparing against it, and mute actions require it to be
     * non-empty.
     */
    private String               roomId;                                      // 聊天室Id

    private WaitDialog           loadingDialog;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private RoleChangeReceiver   roleReceiver;

    /**
     * Reloads the list when a FAMILY_ROLE_SET broadcast carries a non-empty "role" extra. A
     * broadcast that names a different non-empty "room_id" is dropped, while one without a room id
     * is acted on here as well.
     */
    public class RoleChangeReceiver extends BroadcastReceiver {
        public RoleChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastActions.FAMILY_ROLE_SET.equals(intent.getAction())) {
                String rid = intent.getStringExtra("role");
                String room_id = intent.getStringExtra("room_id");
                if(StringUtils2.isNotEmpty(room_id) && !room_id.equals(roomId)){
                    return;
                }
                if (StringUtils.isNotEmpty(rid)) {
                    // A full rebuild rather than a page refresh, so every role group is read again
                    // from offset 0.
                    reloadMembers();
                }
            }
        }
    }
    /**
     * 不同身份菜单
     */
    private void showFamilyMemberMenu(int source, int dest, final String name) {
        // Builds the family menu from the viewer's rank (source) and the target's rank (dest), and
        // shows nothing while role is empty. For example, source 15 and dest 10 gives revoke vice
        // (1), set elder (4), kick (5), profile (7), mute or unmute (8, since 15 > 10) and cancel
        // (0). An unmatched source leaves the item list empty but still shows the dialog.
        if (StringUtils.isNotEmpty(role)) {
            final ListDialog listDialog = new ListDialog(this);
            
            List<ListDialogBean> titles = new ArrayList<ListDialogBean>();
            switch (source) {
                case 15:    // 族长
                    // Toggle entry: a target already at rank 10 gets the revoke item (id 1), and
                    // any other target gets the promote item (id 2). The same pattern with rank 5
                    // picks id 3 or 4 on the next line.
                    ListDialogBean menu1 = dest == 10 ? new ListDialogBean(1, "撤销副族长") : new ListDialogBean(2, "设为副族长");
                    ListDialogBean menu2 = dest == 5 ? new ListDialogBean(3, "撤销长老") : new ListDialogBean(4, "设为长老");
                    ListDialogBean menu3 = new ListDialogBean(5, "踢出该成员");
                    ListDialogBean menu4 = new ListDialogBean(0, "取消");
                    titles.add(menu1);
                    titles.add(menu2);
                    titles.add(menu3);
                    titles.add(new ListDialogBean(7, "查看资料"));
                    
                    // Added before cancel so the mute entry sits above it; addBanMenuItem adds
                    // nothing unless the viewer outranks the target.
                    addBanMenuItem(source, dest, titles);
                    
                    titles.add(menu4);
                    break;
                case 10:    // 副族长
                    ListDialogBean menu5 = dest == 5 ? new ListDialogBean(3, "撤销长老") : new ListDialogBean(4, "设为长老");
                    ListDialogBean menu6 = new ListDialogBean(5, "踢出该成员");
                    ListDialogBean menu7 = new ListDialogBean(0, "取消");
                    titles.add(menu5);
                    titles.add(menu6);
                    titles.add(new ListDialogBean(7, "查看资料"));

                    addBanMenuItem(source, dest, titles);
                    
                    titles.add(menu7);
                    break;
                // Elders get no role items and no mute entry, only kick, profile and cancel.
                case 5: // 长老
                    ListDialogBean menu8 = new ListDialogBean(5, "踢出该成员");
                    ListDialogBean menu9 = new ListDialogBean(0, "取消");
                    titles.add(menu8);
                    titles.add(new ListDialogBean(7, "查看资料"));
                    titles.add(menu9);

                    break;
                default:
                    break;
            }
            listDialog.setItems(titles);
            listDialog.setDialogTitle("管理" + (StringUtils.isNotEmpty(name) ? name : ""));
            listDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBean>() {

                @Override
                public void OnItemClick(View v, ListDialogBean viewModel) {
                    // Every action works on selectedMember as it was when the menu opened. Ids 1
                    // and 3 send the same "revoked" request and differ only in the pendingRoleCode
                    // they record ("0" and "").
                    switch (viewModel.getMenuId()) {
                        case 1:
                            requestRoleChange("revoked", selectedMember.getUserid(), "");
                            pendingRoleCode = "0";
                            break;
                        case 2:
                            requestRoleChange("set", selectedMember.getUserid(), "10");
                            pendingRoleCode = "10";
                            break;
                        case 3:
                            requestRoleChange("revoked", selectedMember.getUserid(), "");
                            pendingRoleCode = "";
                            break;
                        case 4:
                            requestRoleChange("set", selectedMember.getUserid(), "5");
                            pendingRoleCode = "5";
                            break;
                        case 5:
                            // Kick goes through the same role task with action "tick" and an empty
                            // level.
                            requestRoleChange("tick", selectedMember.getUserid(), "");
                            break;
                        case 7:
                            openMemberProfile();
                            break;
                        case 8:
                            String is_forbidden_words = null;
                            // Muting needs a roomId from the list response. A member already
                            // marked "1" is unmuted at once with type "2"; any other member gets a
                            // confirmation dialog first.
                            if (selectedMember != null && !StringUtils.isEmpty(roomId)) {// "1"广场禁言，'0'未禁言
                                is_forbidden_words = selectedMember.getIs_forbidden_words();
                                if("1".equals(is_forbidden_words)){
                                    requestForbidWords(selectedMember.getUserid(), roomId, "2");
                                } else {
                                    showForbidWordsDialog(selectedMember.getUserid(), roomId, selectedMember.getNickname());
                                }
                            }
                            break;
                        default:
                            break;
                    }
                };
            });
            // 显示对话框
            listDialog.show();
        }
    }
    /**
     * 聊天室成员菜单
     */
    private void showChatRoomMemberMenu(int source, int dest, final String name) {
        // Chat-room version of the menu. Source 15 gets a set-admin or revoke-admin toggle (ids 2
        // and 1, chosen by dest 10). Sources 15 and 10 then get mute (when outranking the target),
        // kick from the room (5), profile (7), private message (9) and cancel. Unlike the family
        // menu, the mute entry comes before kick.
        if (StringUtils.isNotEmpty(role)) {
            final ListDialog listDialog = new ListDialog(this);
            
            List<ListDialogBean> titles = new ArrayList<ListDialogBean>();
            switch (source) {
                case 15:    // 族长
                    ListDialogBean menu1 = dest == 10 ? new ListDialogBean(1, "撤销管理") : new ListDialogBean(2, "设为管理");

                    titles.add(menu1);
                    
                    addBanMenuItem(source, dest, titles);
                    
                    titles.add(new ListDialogBean(5, "踢出聊天室"));
                    titles.add(new ListDialogBean(7, "查看资料"));
                    titles.add(new ListDialogBean(9, "私信"));
                    titles.add(new ListDialogBean(0, "取消"));
                    break;
                case 10:    // 管理员
                    
                    addBanMenuItem(source, dest, titles);
                    
                    titles.add(new ListDialogBean(5, "踢出聊天室"));
                    titles.add(new ListDialogBean(7, "查看资料"));
                    titles.add(new ListDialogBean(9, "私信"));
                    titles.add(new ListDialogBean(0, "取消"));
                    
                    break;
                default:
                    break;
            }
            listDialog.setItems(titles);
            listDialog.setDialogTitle("管理" + (StringUtils.isNotEmpty(name) ? name : ""));
            listDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBean>() {
                
                @Override
                public void OnItemClick(View v, ListDialogBean viewModel) {
                    // Ids match the family menu where they overlap; 3 and 4 are never offered
                    // here, and 9 opens a private chat.
                    switch (viewModel.getMenuId()) {
                        case 1:
                            requestRoleChange("revoked", selectedMember.getUserid(), "");
                            pendingRoleCode = "0";
                            break;
                        case 2:
                            requestRoleChange("set", selectedMember.getUserid(), "10");
                            pendingRoleCode = "10";
                            break;
                        case 5:
                            requestRoleChange("tick", selectedMember.getUserid(), "");
                            break;
                        case 7:
                            openMemberProfile();
                            break;
                        case 8:
                            String is_forbidden_words = null;
                            if (selectedMember != null && !StringUtils.isEmpty(roomId)) {// "1"广场禁言，'0'未禁言
                                is_forbidden_words = selectedMember.getIs_forbidden_words();
                                if("1".equals(is_forbidden_words)){
                                    requestForbidWords(selectedMember.getUserid(), roomId, "2");
                                } else {
                                    showForbidWordsDialog(selectedMember.getUserid(), roomId, selectedMember.getNickname());
                                }
                            }
                            break;
                        case 9:
                            openPrivateChat();
                            break;
                        default:
                            break;
                    }
                };
            });
            listDialog.show();
        }
    }
    /**
     * Appends id 8 only when the viewer outranks the target and a member is selected. The label
     * follows is_forbidden_words: "1" gives the unmute entry, and any other value, null included,
     * gives the mute entry.
     */
    private void addBanMenuItem(int source, int dest, List<ListDialogBean> titles){
        if(source > dest){
            if(selectedMember!=null){
                if ("1".equals(selectedMember.getIs_forbidden_words())) {
                    ListDialogBean menu8 = new ListDialogBean(8, "解禁");
                    titles.add(menu8);
                } else {
                    ListDialogBean menu8 = new ListDialogBean(8, "禁言");
                    titles.add(menu8);
                }
            }
        }
    }
    /**
     * Opens the profile screen for selectedMember, passing its user id and its avatar (null
     * becomes empty); selectedMember must be non-null.
     */
    private void openMemberProfile(){
        Intent intent = new Intent(FamilyMemberActivity.this, UserInfoDetailActivity.class);
        intent.putExtra("userid", selectedMember.getUserid());
        intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.nullToEmpty(selectedMember.getAvatar()));
        startMyActivity(intent);
    }
    /**
     * 请求家族身份设置
     */
    private void requestRoleChange(String action, String user_id, String level) {
        // Sends [familyId, action, user id, level] with 9, the flag whose branch in doAfterAscTask
        // reads pendingRoleCode, plus a chat-room switch that is true for memberType 2. The
        // actions used are "set", "revoked", "tick" and "transfer".
        FamilyMedalListTask mTask = new FamilyMedalListTask(FamilyMemberActivity.this, 9, memberType==2);
        mTask.executeTask(new String[] { familyId, action, user_id, level });
    }
    private void openPrivateChat(){
        // Unlike openMemberProfile, this uses the plain startActivity and adds KEY_USERINFO_BASE 1
        // next to the user id.
        Intent intent = new Intent(this, NewChatActivity.class);
        intent.putExtra("userid", selectedMember.getUserid());
        intent.putExtra("KEY_USERINFO_BASE", 1);
        startActivity(intent);
    }
    /**
     * 禁言确认对话框
     */
    private void showForbidWordsDialog(final String userid, final String roomid, final String nickname){
        // Confirms a mute before sending it. A non-empty server template wins, with every
        // "{nickname}" replaced; for example, "mute {nickname}?" for nickname Amy becomes "mute
        // Amy?". Only the ok pick sends type "1"; cancelling sends nothing.
        CustomObdarioDialog customObdarioDialog = new CustomObdarioDialog(FamilyMemberActivity.this);
        customObdarioDialog.setTitle("温馨提醒");
        if (!StringUtils.isEmpty(forbiddenWordsTips)) {
            customObdarioDialog.setMessageWithService(forbiddenWordsTips.replace("{nickname}", nickname));
        } else {
            customObdarioDialog.setMessageWithService("你将对用户[" + nickname + "]进行24小时的广场禁言操作。你确定要这么做吗？ ");
        }

        customObdarioDialog.setCancelable(true);
        customObdarioDialog.setButtonTexts("确认", "取消", null);
        customObdarioDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object bindData, Object userData) {
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    requestForbidWords(userid, roomid, "1");
                }
            }
        });
        customObdarioDialog.show();
    }

    /**
     * 禁言接口
     */
    private void requestForbidWords(String userid, String roomid, String stopword_type){
        // Parameters go in the order roomid, userid, type, with "1" from the confirmation dialog
        // and "2" for members who are already muted. The flag-81 branch updates the local mute
        // mark on success.
        HttpRequestTask mForbiddenWordsTask = new HttpRequestTask(this, 81, memberType==2);
        mForbiddenWordsTask.executeTask(new String[]{roomid, userid, stopword_type});
    }
    
    /**
     * Order matters: the extras are read before initTitle because the title and right button
     * depend on memberType, role and fromIndex. initView must come before initGroupLabels, which
     * starts the first load whose result uses pullRefreshList. The receiver is registered last, so
     * it only sees broadcasts sent after creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member);
        readIntentExtras();
        
        initTitle();
        
        initView();
        
        initGroupLabels();
        
        roleReceiver = new RoleChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.FAMILY_ROLE_SET);
        registerReceiver(roleReceiver, filter);
    }
    
    /**
     * The receiver is unregistered once and nulled so a repeat call skips it, and the wait dialog
     * is dismissed so it is not left showing after the activity ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != roleReceiver){
            unregisterReceiver(roleReceiver);
            roleReceiver = null;
        }
        dismissLoading();
    }
    /**
     * 读取传递过来的参数
     */
    private void readIntentExtras() {
        // KEY_FAMILYSETTINGBEAN is read only for chat rooms. For other types familySettingBean
        // stays null, and the settings button in updateTitleRightButton then does nothing.
        familyId = getIntent().getStringExtra("familyId");
        role = getIntent().getStringExtra("role");
        fromIndex = getIntent().getIntExtra("KEY_INDEXFROM", 0);
        memberType = getIntent().getIntExtra("memberType", 0);
        if (memberType == 2) {
            familySettingBean = (ChatRoomManagerBean) getIntent().getSerializableExtra("KEY_FAMILYSETTINGBEAN");
        }
    }
    /**
     * 标题
     */
    private void initTitle() {
        // Chat rooms get a different title text. The back icon finishes the activity, and
        // updateTitleRightButton sets up the right icon; that method runs again on event
        // chat_EVENT_CODE_029.
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        if(memberType==2){
            titleView.getTv_title().setText("成员列表");
        } else {
            titleView.getTv_title().setText("家族成员");
        }
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updateTitleRightButton();
    }
    /**
     * Binds the list and the ranking popup (a mask view plus a layout holding the today and all
     * options). Both start hidden and are toggled in onClick or by the sort icon.
     */
    private void initView() {
        pullRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.pull_refresh_list);
        memberList = pullRefreshList.getRefreshableView();
        memberList.setChildDivider(getResources().getDrawable(R.color.item_line_color));
        // 贡献榜
        maskView = findViewById(R.id.view_mask);
        maskView.setVisibility(View.GONE);
        maskView.setOnClickListener(this);
        contributeLayout = (LinearLayout) findViewById(R.id.ll_contribute);
        contributeLayout.setVisibility(View.GONE);
        contributeTodayLayout = (LinearLayout) findViewById(R.id.ll_contribute_today);
        contributeTodayLayout.setOnClickListener(this);
        contributeAllLayout = (LinearLayout) findViewById(R.id.ll_contribute_all);
        contributeAllLayout.setOnClickListener(this);

        // 默认去掉分组前面的箭头
        pullRefreshList.getRefreshableView().setGroupIndicator(null);
        // 分组点击监听--返回true：不可点击收缩，或展开
        pullRefreshList.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Returning true consumes group clicks so groups cannot be collapsed; doAfterAscTask
            // expands every group after each load.
            @Override
            public boolean onGroupClick(ExpandableListView view, View v, int groupPosition, long id) {
                return true;
            }
        });
        
        // Pull-down restarts at offset 0 but keeps the adapter, so the page-zero data replaces the
        // fixed role lists in place. Pull-up continues from the current offset. A pull during a
        // load only ends its animation through finishRefreshLater.
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                if (!loading) {
                    pageOffset = 0;
                    loading = true;
                    loadMembers();
                } else {
                    finishRefreshLater();
                }
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                if (!loading) {
                    loading = true;
                    loadMembers();
                } else {
                    finishRefreshLater();
                }
            }
        });
        // Reaching the last row also loads the next page, and the shared loading flag stops it
        // from stacking with a pull-up.
        pullRefreshList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!loading) {
                    loading = true;
                    loadMembers();
                } else {
                    finishRefreshLater();
                }
            }
        });
    }
    
    /**
     * Creates the adapter over the shared membersByRole, groupKeys and titleMap after a first or
     * rebuilt load. Its listener handles only flag 101, which opens the profile, and flag 100,
     * which runs the selection logic; any other flag is ignored.
     */
    private void setupAdapter() {
        adapter = new FamilyMemberAdapter2(this, membersByRole, groupKeys, titleMap, new CheckListener() {
            @Override
            public void onItemChecked(int flag, Object t) {
                if (flag == 101) {
                    selectedMember = (FamilyMember) t;
                    if (selectedMember != null) {
                        openMemberProfile();
                    }
                }
            }
            
            @Override
            public void onItemChanged(int flag, Object t, Object groupPos, Object childPos) {
                // What flag 100 does depends on fromIndex. With 1, the nickname and user id go
                // back to the caller with result code 100 and the screen closes. With 2, a
                // transfer is offered for anyone but the logged-in user. Otherwise, the tapped
                // group's key sets the target rank, which decides between a menu and the profile.
                if (flag == 100) {
                    selectedMember = (FamilyMember) t;
                    if (selectedMember != null) {
                        if (fromIndex == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("KEY_NICKNAME", StringUtils.nullToEmpty(selectedMember.getNickname()));
                            intent.putExtra("KEY_USERID", StringUtils.nullToEmpty(selectedMember.getUserid()));
                            setResult(100, intent);
                            finish();
                        } else if (fromIndex == 2) {
                            // 转让族长
                            if (!StringUtils.nullToEmpty(AppConfig.getInstance().getLoginUserId()).equals(selectedMember.getUserid())) {
                                // Tapping yourself in transfer mode does nothing.
                                CustomObdarioDialog customObdarioDialog = new CustomObdarioDialog(FamilyMemberActivity.this);
                                customObdarioDialog.setTitle("确定转让族长？");
                                customObdarioDialog.setMessageWithService(selectedMember.getNickname() + "将成为新族长，确认后你将失去族长身份");
                                customObdarioDialog.setCancelable(true);
                                customObdarioDialog.setButtonTexts("确定", "取消", null);
                                customObdarioDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                                    
                                    @Override
                                    public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object bindData, Object userData) {
                                        if (DialogEnum.DialogPick.ok.equals(pick)) {
                                            // The transfer asks for level 15 and records "15" so
                                            // the flag-9 result takes the transfer error or
                                            // success path.
                                            requestRoleChange("transfer", selectedMember.getUserid(), "15");
                                            pendingRoleCode = "15";
                                        }
                                    }
                                });
                                customObdarioDialog.show();
                            }
                        } else {
                            // dest stays 0 for the "member" group and for unknown keys, so any
                            // positive viewer rank outranks it.
                            int dest = 0;
                            int groupPosition = (Integer) groupPos;
                            int childPosition = (Integer) childPos;
                            try {
                                // The group position indexes groupKeys; an index or cast error is
                                // ignored here, and selectedGroup then keeps its earlier value.
                                selectedGroup = groupKeys.get(groupPosition).toString();
                                members = membersByRole.get(selectedGroup);
                            } catch (Exception e) {
                            }
                            if (StringUtils.isNotEmpty(selectedGroup)) {
                                if ("patriarch".equals(selectedGroup)) {
                                    dest = 15;
                                } else if ("vice_patriarch".equals(selectedGroup)) {
                                    dest = 10;
                                } else if ("elder".equals(selectedGroup)) {
                                    dest = 5;
                                }
                            }
                            // The viewer's rank comes from role. For example, role "10" tapping an
                            // elder (dest 5) gives 10 > 5 and opens a menu, while tapping the
                            // patriarch (15) opens the profile. Tapping yourself always opens the
                            // profile.
                            int source = StringUtils.parseInt(role);
                            // 弹菜单
                            if (ApplicationBase.getUserInfo().getUserid().equals(selectedMember.getUserid())) {
                                openMemberProfile();
                            } else if (source > 0 && source > dest) {
                                if(2 == memberType){
                                    showChatRoomMemberMenu(source, dest, selectedMember.getNickname());
                                } else {
                                    showFamilyMemberMenu(source, dest, selectedMember.getNickname());
                                }
                            } else {
                                openMemberProfile();
                            }
                            
                        }
                    }
                }
            }
        });
        // The adapter also gets the sort type, the viewer role and the family id, and the sort
        // type is applied again after every later page.
        adapter.setSortType(rankType);
        adapter.setSource(this.role);
        adapter.setFamilyId(this.familyId);
        pullRefreshList.getRefreshableView().setAdapter(adapter);
    }
    /**
     * 初始化分组
     */
    private void initGroupLabels() {
        // Fills the three label lists, for example "first-first" to "first-third", then starts the
        // first load. It runs once from onCreate; a second call would append the nine labels
        // again.
        firstGroupLabels.add(groupPrefixes[0] + "-first");
        firstGroupLabels.add(groupPrefixes[0] + "-second");
        firstGroupLabels.add(groupPrefixes[0] + "-third");
        secondGroupLabels.add(groupPrefixes[1] + "-first");
        secondGroupLabels.add(groupPrefixes[1] + "-second");
        secondGroupLabels.add(groupPrefixes[1] + "-third");
        thirdGroupLabels.add(groupPrefixes[2] + "-first");
        thirdGroupLabels.add(groupPrefixes[2] + "-second");
        thirdGroupLabels.add(groupPrefixes[2] + "-third");
        loadMembers();
    }
    
    /**
     * 请求家族成员
     */
    private void loadMembers() {
        // Sends [familyId, offset, size, rankType]; for example, the third page of the daily
        // ranking is "40", "20", "day". Chat rooms use the "room" variant of the task. Callers
        // handle loading and pageOffset.
        if(memberType==2){// 聊天室
            FamilyMemberListTask mTask = new FamilyMemberListTask(this, "room");
            mTask.executeTask(new String[] { familyId, pageOffset + "", pageSize + "", rankType });
        } else {
            FamilyMemberListTask mTask = new FamilyMemberListTask(this);
            mTask.executeTask(new String[] { familyId, pageOffset + "", pageSize + "", rankType });
        }
    }
    
    /**
     * Single callback for every task here, branching on flag: 9 for role changes, 81 for mute
     * toggles and 101 for the member list. The wait dialog is dismissed first in every case. An
     * empty resultStr skips all handling, except that flag 101 still stops the refresh animation
     * and clears loading and refreshing.
     */
    @Override
    public void doAfterAscTask(int flag, Map<String, Object> taskResultMap) {

        dismissLoading();
        String resultStr = (String) taskResultMap.get("resultStr");
        if (!StringUtils.isEmpty(resultStr)) {
            switch (flag) {
                case 9:
                    try {
                        // On a non-zero errno, a transfer shows the server message in an ok-only
                        // dialog. Other actions toast the message, or "操作失败(9)" when no content is
                        // present.
                        JSONObject jsonObject = JsonUtils3.parseJsonObject(resultStr, false);
                        if (jsonObject != null && jsonObject.has("errno")) {
                            int errno = jsonObject.getInt("errno");
                            if (errno != 0) {
                                if (jsonObject.has("content")) {
                                    String errStr = jsonObject.optString("content");
                                    if ("15".equals(pendingRoleCode)) {
                                        CustomObdarioDialog customObdarioDialog = new CustomObdarioDialog(FamilyMemberActivity.this);
                                        customObdarioDialog.setTitle("温馨提示");
                                        customObdarioDialog.setMessageWithService(StringUtils.nullToEmpty(errStr));
                                        customObdarioDialog.setCancelable(true);
                                        customObdarioDialog.setButtonTexts("确定", null, null);
                                        customObdarioDialog.setButtons(DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
                                            @Override
                                            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object bindData, Object userData) {
                                                if (DialogEnum.DialogPick.ok.equals(pick)) {
                                                
                                                }
                                            }
                                        });
                                        customObdarioDialog.show();
                                    } else if (StringUtils.isNotEmpty(errStr)) {
                                        ToastHelper.getInstance().showToast(this, errStr);
                                    } else {
                                        ToastHelper.getInstance().showToast(FamilyMemberActivity.this, "操作失败(" + flag + ")");
                                    }
                                } else {
                                    ToastHelper.getInstance().showToast(FamilyMemberActivity.this, "操作失败(" + flag + ")");
                                }
                            } else {
                                // A successful transfer sends chat_EVENT_CODE_003, shows the
                                // server message, sets the cached own-family role to "0", and
                                // replaces this screen with FamilyInfoDetailActivity for the same
                                // family.
                                if ("15".equals(pendingRoleCode)) {
                                    EventSender.getInstance().sendEvent(new EventMessage<Object>("chat_EVENT_CODE_003", null));
                                    if (jsonObject.has("content")) {
                                        ToastUtil2.showDefault(jsonObject.optString("content"));
                                    }
                                    if (ApplicationBase.getUserInfo().getFamily() != null) {
                                        ApplicationBase.getUserInfo().getFamily().setRole("0");
                                    }
                                    Intent intent = new Intent(FamilyMemberActivity.this, FamilyInfoDetailActivity.class);
                                    intent.putExtra("familyId", familyId);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            
                            // Any successful role action on a selected member shows the wait
                            // dialog and reloads after one second. The reload rebuilds the whole
                            // list, and the next result closes the dialog.
                            if(0 == errno && selectedMember != null){
                                showLoading();
                                
                                new Handler().postDelayed(new Runnable() {// 延迟1秒重新加载成员列表
                                            @Override
                                            public void run() {
                                                reloadMembers();
                                            }
                                        }, 1000);
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                // On errno 0 the selected member's mute mark is flipped locally ("1" becomes "0",
                // anything else becomes "1") and the list is redrawn without a reload. The server
                // message is toasted whether or not the call succeeded.
                case 81:    // 禁言接口回显
                    String responseStr = (String) taskResultMap.get("resultStr");
                    if(StringUtils.isNotEmpty(responseStr)){
                        int errno = ResponseParser.parseErrno(responseStr);
                        if (0 == errno) {
                            if (selectedMember != null) {
                                if ("1".equals(selectedMember.getIs_forbidden_words())) {
                                    selectedMember.setIs_forbidden_words("0");
                                } else {
                                    selectedMember.setIs_forbidden_words("1");
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        
                        String msg = ResponseParser.parseContent(responseStr);
                        if(StringUtils.isNotEmpty(msg)) {
                            ToastUtil2.showDefault(msg);
                        }
                    }
                    break;
                // Parses the member list. When the adapter is null (first load or after
                // reloadMembers), each role list is stored in membersByRole and its key moved to
                // the end of groupKeys, so the group order follows the order of the checks below.
                // Otherwise, page-zero results replace the patriarch, vice and elder lists in
                // place, and member pages are appended.
                case 101:
                    try {
                        JSONObject rootJson = new JSONObject(resultStr);
                        if (rootJson.has("errno") && rootJson.getInt("errno") == 0) {
                            Gson gson = new Gson();
                            String data = rootJson.getString("data");
                            JSONObject dataJson = new JSONObject(data);
                            // 清空adapter数据源
                            if (refreshing) {
                                // Dropping the adapter sends the following steps down the rebuild
                                // path, which also re-reads the tips, the room id and the titles.
                                membersByRole.clear();
                                groupKeys.clear();
                                adapter = null;
                            }
                            // 禁言提示
                            if(adapter == null){
                                if(dataJson.has("forbidden_words_tips")){
                                    forbiddenWordsTips = dataJson.optString("forbidden_words_tips");
                                }
                                if(dataJson.has("roomid")){
                                    roomId = dataJson.optString("roomid");
                                }
                                if (dataJson.has("title")) {
                                    titleMap = gson.fromJson(dataJson.getString("title"), HashMap.class);
                                }
                            }
                            if (dataJson.has("patriarch")) {
                                // The patriarch arrives as a single object and is wrapped in a
                                // one-item list to fit the map.
                                FamilyMember familyMember = gson.fromJson(dataJson.getString("patriarch"), FamilyMember.class);
                                List<FamilyMember> l = new ArrayList<FamilyMember>();
                                l.add(familyMember);
                                if (adapter == null) {
                                    membersByRole.put("patriarch", l);
                                    if (groupKeys.contains("patriarch")) {
                                        groupKeys.remove("patriarch");
                                    }
                                    groupKeys.add("patriarch");
                                } else {
                                    // pageOffset still holds the offset of this request here, so
                                    // only offset 0 refreshes the fixed groups; later pages leave
                                    // them as they are.
                                    if(pageOffset==0 && adapter.getMemberMap() != null && adapter.getMemberMap().get("patriarch") != null){
                                        adapter.getMemberMap().get("patriarch").clear();
                                        adapter.getMemberMap().get("patriarch").addAll(l);
                                    }
                                }
                            }
                            if (dataJson.has("vice_patriarch")) {
                                Type type = new TypeToken<ArrayList<FamilyMember>>() {}.getType();
                                List<FamilyMember> l = gson.fromJson(dataJson.getString("vice_patriarch"), type);
                                if (adapter == null) {
                                    membersByRole.put("vice_patriarch", l);
                                    if (groupKeys.contains("vice_patriarch")) {
                                        groupKeys.remove("vice_patriarch");
                                    }
                                    groupKeys.add("vice_patriarch");
                                } else {
                                    if(pageOffset==0 && adapter.getMemberMap() != null && adapter.getMemberMap().get("vice_patriarch") != null){
                                        adapter.getMemberMap().get("vice_patriarch").clear();
                                        adapter.getMemberMap().get("vice_patriarch").addAll(l);
                                    }
                                }
                            }
                            if (dataJson.has("elder")) {
                                Type type = new TypeToken<ArrayList<FamilyMember>>() {}.getType();
                                List<FamilyMember> l = gson.fromJson(dataJson.getString("elder"), type);
                                if (adapter == null) {
                                    membersByRole.put("elder", l);
                                    if (groupKeys.contains("elder")) {
                                        groupKeys.remove("elder");
                                    }
                                    groupKeys.add("elder");
                                } else {
                                    if(pageOffset==0 && adapter.getMemberMap() != null && adapter.getMemberMap().get("elder") != null){
                                        adapter.getMemberMap().get("elder").clear();
                                        adapter.getMemberMap().get("elder").addAll(l);
                                    }
                                }
                            }
                            if (dataJson.has("member")) {
                                Type type = new TypeToken<ArrayList<FamilyMember>>() {}.getType();
                                List<FamilyMember> l = gson.fromJson(dataJson.getString("member"), type);
                                if (adapter == null) {
                                    membersByRole.put("member", l);
                                    if (groupKeys.contains("member")) {
                                        groupKeys.remove("member");
                                    }
                                    groupKeys.add("member");
                                } else {
                                    // 第一次分页，需要清空list
                                    if(pageOffset==0 && adapter.getMemberMap() != null && adapter.getMemberMap().get("member") != null){
                                        adapter.getMemberMap().get("member").clear();
                                    }
                                    // An empty or missing page appends nothing, so paging past the
                                    // end leaves the member group unchanged.
                                    if (l != null && l.size() > 0 && adapter.getMemberMap() != null && adapter.getMemberMap().get("member") != null) {
                                        adapter.getMemberMap().get("member").addAll(l);
                                    }
                                }
                            }
                            // The offset advances even when a role key is missing or a page is
                            // empty; for example, two responses starting from 0 leave it at 40.
                            pageOffset += pageSize;
                            if (adapter == null) {
                                setupAdapter();
                            } else {
                                adapter.setSortType(rankType);
                                adapter.notifyDataSetChanged();
                            }
                            // Each group is expanded after every load, because group clicks are
                            // consumed and cannot open them.
                            for (int i = 0; i < groupKeys.size(); i++) {
                                pullRefreshList.getRefreshableView().expandGroup(i);
                            }
                        }
                    } catch (JSONException e) {
                    }
                    // The mode goes to BOTH and then PULL_FROM_START, leaving only pull-down
                    // active while more pages come from the last-item listener. These lines also
                    // run after a JSONException, so loading is released either way.
                    pullRefreshList.onRefreshComplete();
                    pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                    pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    loading = false;
                    refreshing = false;
                    break;
            }
        } else if (flag == 101) {
            // Empty list result: the animation stops and loading is cleared so another refresh can
            // start.
            pullRefreshList.onRefreshComplete();
            loading = false;
            refreshing = false;
        }
    }
    
    /**
     * The ranking options close the popup and, when no load is running, restart from offset 0 with
     * rankType "day" or "sum". A click during a load closes the popup without changing rankType.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.iv_right:
            maskView.setVisibility(View.VISIBLE);
            contributeLayout.setVisibility(View.VISIBLE);
            break;
        case R.id.view_mask:
            contributeLayout.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            break;
        case R.id.ll_contribute_today:
            maskView.setVisibility(View.GONE);
            contributeLayout.setVisibility(View.GONE);
            if (!loading) {
                loading = true;
                rankType = "day";
                pageOffset = 0;
                loadMembers();
            }
            break;
        case R.id.ll_contribute_all:
            maskView.setVisibility(View.GONE);
            contributeLayout.setVisibility(View.GONE);
            if (!loading) {
                loading = true;
                rankType = "sum";
                pageOffset = 0;
                loadMembers();
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * 结束刷新动画，300ms后执行
     */
    private void finishRefreshLater() {
        // Used when a pull arrives during a load. After 300 ms on the calling thread's looper, it
        // sets the static PullToRefreshListView.refreshState to 2, stamps the label with the
        // current time, ends the animation and leaves only pull-down enabled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PullToRefreshListView.refreshState = 2;
                Date d = new Date(System.currentTimeMillis());
                String text = formatTime(d.getTime());
                pullRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(text);
                pullRefreshList.onRefreshComplete();
                pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }, 300);
    }

    /**
     * 格式化时间，0返回空串
     */
    private String formatTime(long time) {
        // Formats with the pattern MM-dd HH:mm in the default locale and time zone, and returns an
        // empty string for 0.
        String ss;
        if (0 == time) {
            ss = "";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
            Date curDate = new Date(time);
            ss = formatter.format(curDate);
        }
        return ss;
    }

    /**
     * 显示加载[正在刷新]对话框
     */
    private void showLoading() {
        // One WaitDialog is reused: it is reset to the compact style and shown as not cancelable,
        // and dismissLoading closes it from doAfterAscTask and onDestroy.
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(this);
        }
        loadingDialog.resetToCompact();
        loadingDialog.showWithTextCancelable("正在刷新...", false);
    }
    /**
     * 关闭加载对话框
     */
    private void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }
    
    /**
     * Full rebuild from offset 0: refreshing makes the next list result drop the adapter and the
     * shared data.
     */
    private void reloadMembers() {
        refreshing = true;
        pageOffset = 0;
        loading = true;
        loadMembers();
    }
    /**
     * 更新标题右侧按钮
     */
    private void updateTitleRightButton() {
        // Chat rooms opened for anything but a pick (fromIndex other than 1) show a settings icon
        // only for roles "10" and "15", and it opens ChatRoomManagerActivity with the settings
        // bean. A chat room in pick mode, or the user's own family, shows the sort icon that opens
        // the ranking popup. For any other family the icon is left untouched.
        if((memberType==2)&&(fromIndex!=1)){
            if(TextUtils.equals(role, "10") || TextUtils.equals(role, "15")){
                titleView.getIv_right().setVisibility(View.VISIBLE);
                titleView.getIv_right().setImageResource(R.drawable.top_set_icon);
         
                titleView.getIv_right().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(familySettingBean==null){
                            return;
                        }
                        startActivity((new Intent(FamilyMemberActivity.this, ChatRoomManagerActivity.class)).putExtra("KEY_FAMILYSETTINGBEAN", familySettingBean));
                    }
                });
            } else {
                titleView.getIv_right().setVisibility(View.GONE);
            }
        }else if((memberType==2) || (ApplicationBase.getUserInfo().getFamily() != null && StringUtils.nullToEmpty(familyId).equals(ApplicationBase.getUserInfo().getFamily().getId()))){
            titleView.getIv_right().setVisibility(View.VISIBLE);
            titleView.getIv_right().setImageResource(R.drawable.ms_top_sort_icon);
            titleView.getIv_right().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    maskView.setVisibility(View.VISIBLE);
                    contributeLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 聊天室中收到该事件后重置身份并更新标题右侧按钮
     */
    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        // super runs first so the base class still sees every event. Only chat_EVENT_CODE_029 in
        // chat-room mode is handled here: it resets role to "0", which hides the settings icon on
        // the next updateTitleRightButton.
        if("chat_EVENT_CODE_029".equals(event.getKey())){
            if(memberType==2){
                role = "0";
                updateTitleRightButton();
            }
        }
    }
}
