/*
 * Shows the members of a family or, when memberType is 2, of a chat room, split into
 * server-defined tabs, with a nickname search box and role, kick and mute actions. onCreate reads
 * the intent extras and builds the views. RoomPresenter then registers itself through
 * setPresenter, the cached list is shown, and a fresh list is requested. showWarning receives that
 * list, and parseMemberList turns it into grouped rows that it hands to each tab fragment and
 * copies into allMembers for searching. A tap goes through MemberItemClickListener, which stores
 * selectedMember and either returns a pick, confirms a transfer or opens a role menu. Menu actions
 * call the presenter and record pendingRole, and showSubtitle reads that role back to handle the
 * result and schedule a refresh.
 */
package com.obdario.chatroom.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.misadex.ApiError;
import com.misadex.BroadcastActions;
import com.misadex.ChatEventCallback;
import com.misadex.CustomObdarioDialog;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.EventSubscriber;
import com.misadex.GameTipView;
import com.misadex.GsonParser;
import com.misadex.ItemBinder;
import com.misadex.JsonUtils3;
import com.misadex.ListDialog;
import com.misadex.RoomPresenter;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.TypeMarker2;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil2;
import com.misadex.UserSession;
import com.misadex.CacheManager;
import com.misadex.ObjectUtils;
import com.misadex.ResponseParser;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chatroom.activity.fragment.MemberUserListFragment;
import com.obdario.chatroom.entity.ChatRoomManagerBean;
import com.obdario.chatroom.entity.MemberUserListTabBean;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.adapter.MemberUserListAdapter;
import com.obdario.family.entity.FamilyMember;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseObdaRioActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员列表
 * <p>
 * memberType: 2 聊天室成员列表入口，其余为家族成员列表入口
 */
@TypeMarker2
public class MemberUserListActivity extends BaseObdaRioActivity implements GameTipView, View.OnClickListener {

    /**
     * Assigned only by setPresenter, which the RoomPresenter constructor calls inside
     * loadInitialData; every request method here assumes it is already set.
     */
    public ChatEventCallback presenter;
    public EditText searchInput;
    public ImageView clearButton;
    public MemberUserListAdapter memberAdapter;
    public RecyclerView searchRecyclerView;
    public RensaVioTabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayout contributePanel;
    public LinearLayout todayButton;
    public LinearLayout allButton;
    public View maskView;
    /**
     * Ranking mode sent with each list request, either "day" or "sum"; only "day" responses are
     * written to the cache.
     */
    public String contributeType = "day";
    public String familyId;
    /**
     * Registered in onCreate and unregistered and cleared in onDestroy, so the null check there
     * keeps unregisterReceiver from being called twice.
     */
    public RoleChangeReceiver roleReceiver;
    /**
     * Records which role the last menu or transfer action asked for; showSubtitle treats "15" as a
     * completed transfer. A kick does not change it, so the previous value stays.
     */
    public String pendingRole = "0";
    /**
     * The same list object is handed to MemberPagerAdapter, so clearing and refilling it here also
     * changes what the pager serves.
     */
    public List<MemberUserListFragment> fragments = new ArrayList();
    /**
     * Set by refreshMembers and cleared in showWarning; the contribution buttons ignore taps while
     * it is true, so the type cannot change while a request is in flight.
     */
    public boolean loading = false;
    /**
     * Current user's role as a numeric string, for example "5", "10" or "15"; the menus are opened
     * only when it parses above 0 and above the target's role.
     */
    public String role;
    public List<MemberUserListTabBean> tabBeans = new ArrayList();
    /**
     * Flattened copy of the last parsed list, with the regular rows (group header rows included)
     * followed by the visitors; the search box filters this list.
     */
    public List<FamilyMember> allMembers = new ArrayList();
    /**
     * Backing list of memberAdapter, which is built over this same object; the search watcher
     * refills it in place and then notifies the adapter.
     */
    public List<FamilyMember> searchResults = new ArrayList();
    /**
     * Last tapped row, which the menu handlers, showTitle and showSubtitle all read. A tap on a
     * header row still overwrites it.
     */
    public FamilyMember selectedMember;
    public String roomId;
    public String forbidWordsTip;
    public CommonTitleView titleView;
    public int memberType;
    public ChatRoomManagerBean roomManagerBean;

    /**
     * 1 means the screen picks a member and returns it, 2 means it picks a new patriarch for a
     * transfer, and any other value opens the normal management flow.
     */
    public int indexFrom;

    /**
     * Tabs of this type get fragments flagged with setSelected(true); parseMemberList feeds those
     * fragments the visitor list instead of the regular members.
     */
    public final String visitorTabType = "visitor_list";

    /**
     * Set to true by updateTitleRightButton when a right icon is installed; the tab code reads it
     * before showing that icon again on non-visitor tabs.
     */
    public boolean canManage = false;
    /**
     * True only after tabs were built from cached data, which lets the next network response
     * rebuild the tabs once. For example, the cache parse sets it to true, the network parse
     * rebuilds the tabs and resets it to false, and later parses keep the tabs as they are.
     */
    public boolean tabsLoaded = false;

    @Override
    public void showTitle(String result) {
        // Dismisses the loading dialog and, on errno 0, flips the selected member's forbidden
        // flag: "1" becomes "0", and any other value, null included, becomes "1". It then redraws
        // every tab and the search list. The server's content message is shown whatever the errno.
        if(StringUtils.isNotEmpty(result)){
            dismissCustomizeDialog();
            int errno = ResponseParser.parseErrno(result);
            if (errno == 0) {
                if (selectedMember != null) {
                    if ("1".equals(selectedMember.getIs_forbidden_words())) {
                        selectedMember.setIs_forbidden_words("0");
                    } else {
                        selectedMember.setIs_forbidden_words("1");
                    }
                    for (MemberUserListFragment fragment : fragments) {
                        fragment.refresh();
                    }
                    if (memberAdapter != null) {
                        memberAdapter.notifyDataSetChanged();
                    }
                }
            }
            String info = ResponseParser.parseContent(result);
            if (StringUtils.isNotEmpty(info)) {
                ToastUtil2.showDefault(info);
            }

        }
    }

    /**
     * Adds menu id 8 only when the current role is strictly higher than the target's: 15 against
     * 10 adds it, 10 against 10 does not. The label depends on whether the member is already
     * flagged "1".
     */
    public final void addForbidMenuItem(int cusRoomRole, int targetRole, List<ListDialogBinder.ListDialogBean> items) {
        if (cusRoomRole > targetRole && selectedMember != null) {
            if ("1".equals(selectedMember.getIs_forbidden_words())) {
                items.add(new ListDialogBinder.ListDialogBean(8, "解禁"));
            } else {
                items.add(new ListDialogBinder.ListDialogBean(8, "禁言"));
            }
        }
    }

    public final void loadCachedMembers() {
        // The key is suffixed with familyId; a null familyId concatenates as the text "null". An
        // empty cache leaves the screen empty until the network answer arrives.
        String cachedData = CacheManager.getInstance().getString("key_family_member_list" + familyId);
        if (!TextUtils.isEmpty(cachedData)) {
            // true marks this as cached data, which arms tabsLoaded so that the network response
            // may rebuild the tabs.
            parseMemberList(cachedData, true);
        }
    }

    public final void readIntentExtras() {
        familyId = getIntent().getStringExtra("familyId");
        role = getIntent().getStringExtra("role");
        indexFrom = getIntent().getIntExtra("KEY_INDEXFROM", 0);
        // Defaults to 0, so a missing extra falls back to family mode; the manager bean is read
        // only in chat room mode.
        memberType= getIntent().getIntExtra("memberType",0);
        if(memberType == 2){
            roomManagerBean= (ChatRoomManagerBean) getIntent().getSerializableExtra("KEY_FAMILYSETTINGBEAN");
        }
    }

    public final void sendForbidRequest(String userId, String roomId, String forbidConfig) {
        // forbidConfig is "1" when the mute confirmation dialog is accepted and "2" when the
        // member is already flagged "1".
        presenter.showGiftDialog(userId, roomId, forbidConfig);
    }

    /**
     * Requires selectedMember to be non-null; it is reached only from menu id 9 in the chat room
     * menu.
     */
    public final void startChatActivity() {
        Intent intent = new Intent(this, NewChatActivity.class);
        intent.putExtra("userid", selectedMember.getUserid());
        intent.putExtra("KEY_USERINFO_BASE", 1);
        startActivity(intent);
    }

    /**
     * Requires selectedMember to be non-null. A null avatar is passed as an empty string.
     */
    public final void showUserDetail() {
        Intent intent = new Intent(this, UserInfoDetailActivity.class);
        intent.putExtra("userid", selectedMember.getUserid());
        intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.nullToEmpty(selectedMember.getAvatar()));
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    /**
     * Rebuilds the pager from tabBeans: one fragment per tab bean, each with its own click
     * listener, and tab labels added in the same order so that tab i shows fragment i's name.
     */
    public final void setupTabs() {
        fragments.clear();

        List<CustomTabItem> tabItems = new ArrayList();
        for (MemberUserListTabBean tabBean : tabBeans) {
            MemberUserListFragment fragment = MemberUserListFragment.newInstance(familyId);
            fragment.setFastCallBack(new MemberItemClickListener());
            if (visitorTabType.equals(tabBean.getTabtype())) {
                fragment.setSelected(true);
            }
            fragments.add(fragment);
            tabItems.add(new CustomTabItem(tabBean.getTabname()));
        }

        // The first page's tab decides the right icon at build time: it is hidden on a visitor
        // tab, and otherwise shown only if canManage. If neither applies, its current visibility
        // is kept.
        if (tabBeans.size() > 0) {
            if (visitorTabType.equals(tabBeans.get(0).getTabtype())) {
                titleView.getIv_right().setVisibility(View.GONE);
            } else {
                if(canManage){
                    titleView.getIv_right().setVisibility(View.VISIBLE);
                }
            }
        }

        MemberPagerAdapter pagerAdapter = new MemberPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The size check guards against a position beyond tabBeans; the same visitor and
                // canManage rule as at build time is applied on every page switch.
                if (tabBeans.size() > position) {
                    if (visitorTabType.equals(tabBeans.get(position).getTabtype())) {
                        titleView.getIv_right().setVisibility(View.GONE);

                    } else {
                        if(canManage){
                            titleView.getIv_right().setVisibility(View.VISIBLE);
                        }

                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabItemsWithMargin(tabItems, 1);
    }

    public final void loadInitialData() {
        // the presenter registers itself through setPresenter
        new RoomPresenter(this);
        // The cached list is drawn first and the fresh request is sent after it. The request needs
        // presenter, so the constructor call above must come first.
        loadCachedMembers();
        presenter.onGiftSendSuccess(familyId, contributeType);
    }

    /**
     * Expects {"errno":0,"data":...}; any other errno leaves every list, tab and fragment as it
     * was. A JSONException is swallowed, and if it happens after allMembers is cleared, search
     * finds nothing until the next successful parse.
     */
    public final void parseMemberList(String rawData, boolean isFromCache) {
        try {
            dismissCustomizeDialog();
            JSONObject jsonObject = new JSONObject(rawData);
            if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                List<FamilyMember> regularMembers = new ArrayList();
                List<FamilyMember> visitors = new ArrayList();
                allMembers.clear();
                GsonParser gsonParser = new GsonParser();
                String data = jsonObject.getString("data");
                JSONObject jsonObject2 = new JSONObject(data);
                // roomId and forbidWordsTip are updated only when the keys exist, so an older
                // value survives a response that lacks them.
                if (jsonObject2.has("roomid")) {
                    roomId = jsonObject2.optString("roomid");
                }
                if (jsonObject2.has("forbidden_words_tips")) {
                    forbidWordsTip = jsonObject2.optString("forbidden_words_tips");
                }
                // Tabs are built when none exist yet, or once more after a cache-built set.
                // isFromCache is stored first, so a network rebuild clears the flag.
                if (ObjectUtils.isEmpty(tabBeans) || tabsLoaded) {
                    if (jsonObject2.has("tab")) {
                        tabsLoaded = isFromCache;
                        String tabData = jsonObject2.optString("tab");
                        if (!TextUtils.isEmpty(tabData)) {
                            Type type =new TypeToken<ArrayList<MemberUserListTabBean>>() {
                            }.getType();
                            List<MemberUserListTabBean> tabs = gsonParser.fromJsonType(tabData, type);
                            if (tabs != null) {
                                tabBeans.clear();
                                tabBeans.addAll(tabs);
                                setupTabs();
                            }
                        }

                    }

                }

                // Visitors go to their own list and are never mixed into the grouped regular rows.
                if (jsonObject2.has("visitor")) {
                    Type type = new TypeToken<ArrayList<FamilyMember>>() {
                    }.getType();
                    List<FamilyMember> visitorList = (List) gsonParser.fromJsonType(jsonObject2.getString("visitor"), type);
                    if (visitorList != null) {
                        visitors.addAll(visitorList);
                    }
                }

                // Group titles by key; a group whose key has no non-empty title is skipped
                // entirely, even if its data is present.
                Map<String, String> titles;
                if (jsonObject2.has("title")) {
                    titles = (Map) gsonParser.fromJson(jsonObject2.getString("title"), HashMap.class);
                } else {
                    titles = new HashMap();
                }

                FamilyMember memberGroup;
                // Each group adds a header row (adapterType 1) followed by its members, in the
                // fixed order patriarch, vice patriarch, elder, member. For example, titles
                // {"patriarch":"A","member":"B"} with patriarch, elder and member data produce
                // [header A, patriarch, header B, members…]; the elders are dropped because they
                // have no title.
                if (jsonObject2.has("patriarch")) {
                    if (!TextUtils.isEmpty((CharSequence) titles.get("patriarch"))) {
                        memberGroup = new FamilyMember();
                        memberGroup.setAdapterType(1);
                        memberGroup.setAdapterTitleName(titles.get("patriarch"));
                        regularMembers.add(memberGroup);
                        // Unlike the other groups, patriarch is a single object, not an array.
                        FamilyMember patriarch = gsonParser.fromJson(jsonObject2.getString("patriarch"), FamilyMember.class);
                        if (patriarch != null) {
                            regularMembers.add(patriarch);
                        }
                    }
                }

                if (jsonObject2.has("vice_patriarch")) {
                    if (!TextUtils.isEmpty((CharSequence) titles.get("vice_patriarch"))) {
                        memberGroup = new FamilyMember();
                        memberGroup.setAdapterType(1);
                        memberGroup.setAdapterTitleName(titles.get("vice_patriarch"));
                        regularMembers.add(memberGroup);
                        Type type = new TypeToken<ArrayList<FamilyMember>>() {
                        }.getType();
                        List<FamilyMember> vicePatriarchs = (List) gsonParser.fromJsonType(jsonObject2.getString("vice_patriarch"), type);
                        if (vicePatriarchs != null) {
                            regularMembers.addAll(vicePatriarchs);
                        }
                    }
                }

                if (jsonObject2.has("elder")) {
                    if (!TextUtils.isEmpty((CharSequence) titles.get("elder"))) {
                        memberGroup = new FamilyMember();
                        memberGroup.setAdapterType(1);
                        memberGroup.setAdapterTitleName(titles.get("elder"));
                        regularMembers.add(memberGroup);
                        Type type = new TypeToken<ArrayList<FamilyMember>>() {
                        }.getType();
                        List<FamilyMember> elders = (List) gsonParser.fromJsonType(jsonObject2.getString("elder"), type);
                        if (elders != null) {
                            regularMembers.addAll(elders);
                        }
                    }
                }

                if (jsonObject2.has("member")) {
                    if (!TextUtils.isEmpty((CharSequence) titles.get("member"))) {
                        memberGroup = new FamilyMember();
                        memberGroup.setAdapterType(1);
                        memberGroup.setAdapterTitleName(titles.get("member"));
                        regularMembers.add(memberGroup);
                        Type type = new TypeToken<ArrayList<FamilyMember>>() {
                        }.getType();
                        List<FamilyMember> members = (List) gsonParser.fromJsonType(jsonObject2.getString("member"), type);
                        if (members != null) {
                            regularMembers.addAll(members);
                        }
                    }
                }

                // Each fragment gets one of the two lists depending on its visitor flag;
                // contributeType is passed along so the rows can show the matching ranking.
                Iterator fragmentIterator = fragments.iterator();

                while (fragmentIterator.hasNext()) {
                    MemberUserListFragment fragment = (MemberUserListFragment) fragmentIterator.next();
                    if (fragment != null) {
                        if (fragment.isSelected()) {
                            fragment.setMembers(visitors, contributeType);
                        } else {
                            fragment.setMembers(regularMembers, contributeType);
                        }
                    }
                }

                allMembers.addAll(regularMembers);
                allMembers.addAll(visitors);
            }
        } catch (JSONException e) {
        }

    }

    /**
     * Re-requests the list with the current familyId and contributeType; the answer comes back
     * through showWarning, which clears loading.
     */
    public final void refreshMembers() {
        loading = true;
        if (presenter != null) {
            presenter.onGiftSendSuccess(familyId, contributeType);
        }
    }

    @Override
    public void setPresenter(ChatEventCallback presenter) {
        this.presenter = presenter;
    }

    /**
     * A server template replaces every {nickname} placeholder with the member's name; without a
     * template a fixed text is used. Only the OK choice sends the request, with config "1".
     */
    public final void showForbidWordsDialog(String userId, String roomId, String nickname) {
        CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setTitle("温馨提醒");
        if (!StringUtils.isEmpty(forbidWordsTip)) {
            String message = forbidWordsTip.replace("{nickname}", nickname);
            dialog.setMessageWithService(message);
        } else {
            dialog.setMessageWithService("你将对用户[" + nickname + "]进行24小时的广场禁言操作。你确定要这么做吗？ ");
        }
        dialog.setCancelable(true);
        dialog.setButtonTexts("确认", "取消", null);
        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick dialogPick, CustomObdarioDialog customObdarioDialog, Object o, Object o1) {
                if (DialogEnum.DialogPick.ok.equals(dialogPick)) {
                    sendForbidRequest(userId, roomId, "1");
                }

            }
        });
        dialog.show();
    }

    /**
     * Builds the menu from the current family role: 5 offers kick (5) and view (7); 10 adds elder
     * toggle 3 or 4 and the mute item; 15 also adds vice toggle 1 or 2. Any other role produces an
     * empty list that is still shown.
     */
    public final void showFamilyMemberMenu(int cusFamilyRole, int targetFamilyRole, String nickname) {
        if (!StringUtils.isNotEmpty(role)) {
            return;
        }
        ListDialog listDialog = new ListDialog(this);
        final List<ListDialogBinder.ListDialogBean> items = new ArrayList();
        switch (cusFamilyRole) {
            case 5: {
                ListDialogBinder.ListDialogBean removeFamily = new ListDialogBinder.ListDialogBean(5, "踢出该成员");
                ListDialogBinder.ListDialogBean cancel = new ListDialogBinder.ListDialogBean(0, "取消");
                items.add(removeFamily);
                items.add(new ListDialogBinder.ListDialogBean(7, "查看资料"));
                items.add(cancel);
                break;
            }
            case 10: {
                // Menu id 3 is offered when the target is already 5, and id 4 otherwise.
                ListDialogBinder.ListDialogBean stan = targetFamilyRole == 5 ? new ListDialogBinder.ListDialogBean(3, "撤销长老") : new ListDialogBinder.ListDialogBean(4, "设为长老");
                ListDialogBinder.ListDialogBean remove = new ListDialogBinder.ListDialogBean(5, "踢出该成员");
                ListDialogBinder.ListDialogBean cancel = new ListDialogBinder.ListDialogBean(0, "取消");
                items.add(stan);
                items.add(remove);
                items.add(new ListDialogBinder.ListDialogBean(7, "查看资料"));
                addForbidMenuItem(cusFamilyRole, targetFamilyRole, items);
                items.add(cancel);
                break;
            }
            case 15: {
                ListDialogBinder.ListDialogBean setViceFamilyLeader = null;
                // A target already at 10 gets id 1 and anyone else gets id 2; likewise a target at
                // 5 gets id 3 and anyone else gets id 4.
                if (targetFamilyRole == 10) {
                    setViceFamilyLeader = new ListDialogBinder.ListDialogBean(1, "撤销副族长");
                } else {
                    setViceFamilyLeader = new ListDialogBinder.ListDialogBean(2, "设为副族长");
                }

                ListDialogBinder.ListDialogBean leader = null;
                if (targetFamilyRole == 5) {
                    leader = new ListDialogBinder.ListDialogBean(3, "撤销长老");
                } else {
                    leader = new ListDialogBinder.ListDialogBean(4, "设为长老");
                }

                ListDialogBinder.ListDialogBean remove = new ListDialogBinder.ListDialogBean(5, "踢出该成员");
                ListDialogBinder.ListDialogBean cancel = new ListDialogBinder.ListDialogBean(0, "取消");
                items.add(setViceFamilyLeader);
                items.add(leader);
                items.add(remove);
                items.add(new ListDialogBinder.ListDialogBean(7, "查看资料"));
                addForbidMenuItem(cusFamilyRole, targetFamilyRole, items);
                items.add(cancel);
            }
        }

        listDialog.setItems(items);
        listDialog.setDialogTitle("管理" + (StringUtils.isNotEmpty(nickname) ? nickname : ""));
        listDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean dialogOptionBean) {
                // Each role action sends familyId, an action word, the selected user id and the
                // requested role value, and records pendingRole so that showSubtitle can interpret
                // the reply.
                switch (dialogOptionBean.getMenuId()) {
                    case 1:
                        presenter.onLiveStatusChanged(familyId, "revoked", selectedMember.getUserid(), "");
                        pendingRole = "0";
                        break;
                    case 2:
                        presenter.onLiveStatusChanged(familyId, "set", selectedMember.getUserid(), "10");
                        pendingRole = "10";
                        break;
                    case 3:
                        presenter.onLiveStatusChanged(familyId, "revoked", selectedMember.getUserid(), "");
                        pendingRole = "";
                        break;
                    case 4:
                        presenter.onLiveStatusChanged(familyId, "set", selectedMember.getUserid(), "5");
                        pendingRole = "5";
                        break;
                    case 5:
                        presenter.onLiveStatusChanged(familyId, "tick", selectedMember.getUserid(), "");
                        break;
                    case 7:
                        showUserDetail();
                        break;
                    case 8:
                        // Needs a roomId from the parsed list. Members already flagged "1" are
                        // released at once, and the others must confirm through the dialog first.
                        if (selectedMember != null && !StringUtils.isEmpty(roomId)) {
                            if ("1".equals(selectedMember.getIs_forbidden_words())) {
                                sendForbidRequest(selectedMember.getUserid(), roomId, "2");
                            } else {
                                showForbidWordsDialog(selectedMember.getUserid(), roomId, selectedMember.getNickname());
                            }
                        }
                    default:
                        break;
                }
            }
        });
        listDialog.show();
    }

    /**
     * Chat room variant: role 10 gets mute, kick, view and message; 15 also gets the admin toggle
     * (id 1 if the target is 10, else id 2). Role actions still send familyId as the first
     * argument.
     */
    public final void showChatRoomMemberMenu(int cusRoomRole, int targetRoomRole, String nickname) {
        if (!StringUtils.isNotEmpty(role)) {
            return;
        }
        ListDialog listDialog = new ListDialog(this);
        final List<ListDialogBinder.ListDialogBean> items = new ArrayList();
        switch (cusRoomRole) {
            case 10:
                addForbidMenuItem(cusRoomRole, targetRoomRole, items);
                items.add(new ListDialogBinder.ListDialogBean(5, "踢出聊天室"));
                items.add(new ListDialogBinder.ListDialogBean(7, "查看资料"));
                items.add(new ListDialogBinder.ListDialogBean(9, "私信"));
                items.add(new ListDialogBinder.ListDialogBean(0, "取消"));
                break;
            case 15:
                ListDialogBinder.ListDialogBean setViceFamilyLeader = null;
                if (targetRoomRole == 10) {
                    setViceFamilyLeader = new ListDialogBinder.ListDialogBean(1, "撤销管理");
                } else {
                    setViceFamilyLeader = new ListDialogBinder.ListDialogBean(2, "设为管理");
                }
                items.add(setViceFamilyLeader);
                addForbidMenuItem(cusRoomRole, targetRoomRole, items);
                items.add(new ListDialogBinder.ListDialogBean(5, "踢出聊天室"));
                items.add(new ListDialogBinder.ListDialogBean(7, "查看资料"));
                items.add(new ListDialogBinder.ListDialogBean(9, "私信"));
                items.add(new ListDialogBinder.ListDialogBean(0, "取消"));
        }

        listDialog.setItems(items);
        listDialog.setDialogTitle("管理" + (StringUtils.isNotEmpty(nickname) ? nickname : ""));
        listDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View v, ListDialogBinder.ListDialogBean dialogOptionBean) {
                switch (dialogOptionBean.getMenuId()) {
                    case 1:
                        presenter.onLiveStatusChanged(familyId, "revoked", selectedMember.getUserid(), "");
                        pendingRole = "0";
                        break;
                    case 2:
                        presenter.onLiveStatusChanged(familyId, "set", selectedMember.getUserid(), "10");
                        pendingRole = "10";
                        break;
                    case 5:
                        presenter.onLiveStatusChanged(familyId, "tick", selectedMember.getUserid(), "");
                        break;
                    case 7:
                        showUserDetail();
                        break;
                    case 8:
                        if (selectedMember != null && !StringUtils.isEmpty(roomId)) {
                            if ("1".equals(selectedMember.getIs_forbidden_words())) {
                                sendForbidRequest(selectedMember.getUserid(), roomId, "2");
                            } else {
                                showForbidWordsDialog(selectedMember.getUserid(), roomId, selectedMember.getNickname());
                            }
                        }
                        break;
                    case 9:
                        startChatActivity();
                }

            }
        });
        listDialog.show();
    }

    public final void updateTitleRightButton() {
        // Chat room mode outside the picker: roles "10" and "15" get a settings icon that opens
        // the manager screen with roomManagerBean, and does nothing if that bean is missing. Every
        // other role hides the icon.
        if (memberType == 2 && indexFrom != 1) {
            if (TextUtils.equals(role, "10") || TextUtils.equals(role, "15")) {
                canManage = true;
                titleView.getIv_right().setVisibility(View.VISIBLE);
                titleView.getIv_right().setImageResource(R.drawable.top_set_icon);
                titleView.getIv_right().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (roomManagerBean == null) {
                            return;
                        }
                        MemberUserListActivity.this.startActivity((new Intent(MemberUserListActivity.this, ChatRoomManagerActivity.class)).putExtra("KEY_FAMILYSETTINGBEAN", roomManagerBean));
                    }
                });
            } else {
                titleView.getIv_right().setVisibility(View.GONE);
            }
        } else if (memberType == 2 || ApplicationBase.getUserInfo().getFamily() != null && StringUtils.nullToEmpty(familyId).equals(ApplicationBase.getUserInfo().getFamily().getId())) {
            // canManage is only ever set to true here, never back to false.
            canManage = true;
            titleView.getIv_right().setVisibility(View.VISIBLE);
            titleView.getIv_right().setImageResource(R.drawable.ms_top_sort_icon);
            titleView.getIv_right().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    maskView.setVisibility(View.VISIBLE);
                    contributePanel.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public final void initTitle() {
        titleView = (CommonTitleView) this.findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("成员列表");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last because it uses titleView, which is assigned at the top of this method.
        updateTitleRightButton();
    }

    public final void initView() {
        initTitle();

        tabLayout = (RensaVioTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        maskView = findViewById(R.id.view_mask);
        maskView.setVisibility(View.GONE);
        maskView.setOnClickListener(this);
        contributePanel = (LinearLayout) findViewById(R.id.ll_contribute);
        contributePanel.setVisibility(View.GONE);
        todayButton = (LinearLayout) findViewById(R.id.ll_contribute_today);
        todayButton.setOnClickListener(this);
        allButton = (LinearLayout) findViewById(R.id.ll_contribute_all);
        allButton.setOnClickListener(this);
        searchRecyclerView = (RecyclerView) findViewById(R.id.search_rv);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // familyId must already be read from the intent, so readIntentExtras has to run before
        // initView.
        memberAdapter = new MemberUserListAdapter(searchResults, familyId);
        memberAdapter.bindToRecyclerView(searchRecyclerView);
        memberAdapter.setEmptyView(R.layout.layout_member_search_user_list_empty);
        memberAdapter.setOnItemClickListener(new MemberItemClickListener());
        searchInput = (EditText) findViewById(R.id.et_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Clearing the text empties the results, hides the search list and re-enables the
            // right icon. Any other text disables that icon and keeps the members whose nickname
            // contains it, case-sensitive, including visitors: "ab" matches "Tabby" but not "TAB".
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    searchResults.clear();
                    memberAdapter.notifyDataSetChanged();
                    clearButton.setVisibility(View.GONE);
                    searchRecyclerView.setVisibility(View.GONE);
                    titleView.getIv_right().setEnabled(true);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchRecyclerView.setVisibility(View.VISIBLE);
                    titleView.getIv_right().setEnabled(false);
                    searchResults.clear();

                    for (FamilyMember allMember : allMembers) {
                        if (!TextUtils.isEmpty(allMember.getNickname()) && allMember.getNickname().contains(s)) {
                            searchResults.add(allMember);
                        }
                    }

                    memberAdapter.setContributeType(contributeType);
                    memberAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void showWarning(String result) {
        loading = false;
        parseMemberList(result, false);

        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("errno") && jsonObject.optInt("errno") == 0) {
                if ("day".equals(contributeType)) {
                    CacheManager.getInstance().putString("key_family_member_list" + familyId, result);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                maskView.setVisibility(View.VISIBLE);
                contributePanel.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_clear:
                searchInput.setText("");
                break;
            // Falls through into default, which only breaks: a tap on the mask hides both the
            // panel and the mask.
            case R.id.view_mask:
                contributePanel.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
            default:
                break;
            // Both contribution buttons close the panel, but switch the mode and reload only when
            // no request is pending.
            case R.id.ll_contribute_today:
                maskView.setVisibility(View.GONE);
                contributePanel.setVisibility(View.GONE);
                if (!loading) {
                    contributeType = "day";
                    refreshMembers();
                }

                return;
            case R.id.ll_contribute_all:
                maskView.setVisibility(View.GONE);
                contributePanel.setVisibility(View.GONE);
                if (!loading) {
                    contributeType = "sum";
                    refreshMembers();
                }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the extras feed initView's adapter and title logic, and the views must
        // exist before the first parse can build tabs.
        setContentView(R.layout.activity_chat_member_user_list);
        readIntentExtras();
        initView();
        loadInitialData();
        roleReceiver = new RoleChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.FAMILY_ROLE_SET);
        registerReceiver(this.roleReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before the presenter is detached; both were created in
        // onCreate.
        super.onDestroy();
        if (roleReceiver != null) {
            unregisterReceiver(roleReceiver);
            roleReceiver = null;
        }

        hideCommonLoadingProgress();
        presenter.detach();
    }

    @Override
    @EventSubscriber(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        // In chat room mode the first event drops the role to "0" and recomputes the title icon,
        // which hides the settings icon. The second event reloads the list in the current mode.
        if ("chat_EVENT_CODE_029".equals(event.getKey())) {
            if (memberType == 2) {
                role = "0";
                updateTitleRightButton();
            }
        } else if ("chat_EVENT_CODE_030".equals(event.getKey())) {
            presenter.onGiftSendSuccess(familyId, contributeType);
        }
    }

    @Override
    public void showSubtitle(String result) {
        // Handles a role action reply. On failure, a pending transfer ("15") shows the message in
        // a dialog and any other action shows a toast or a generic failure text. A successful
        // transfer broadcasts an event, resets the cached family role to "0", opens the family
        // detail screen and finishes.
        try {
            dismissCustomizeDialog();
            JSONObject joDataResult = JsonUtils3.parseJsonObject(result, false);

            if (joDataResult != null && joDataResult.has("errno")) {
                int statusCode = joDataResult.getInt("errno");
                if (statusCode != 0) {
                    if (joDataResult.has("content")) {
                        final String message = joDataResult.optString("content");
                        if ("15".equals(pendingRole)) {
                            CustomObdarioDialog dialog = new CustomObdarioDialog(this);
                            dialog.setTitle("温馨提示");
                            dialog.setMessageWithService(StringUtils.nullToEmpty(message));
                            dialog.setCancelable(true);
                            dialog.setButtonTexts("确定", null, null);
                            dialog.setButtons(DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
                                @Override
                                public void EventActivated(DialogEnum.DialogPick dialogPick, CustomObdarioDialog customObdarioDialog, Object o, Object o1) {
                                    if (DialogEnum.DialogPick.ok.equals(dialogPick)) {
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            if (StringUtils.isNotEmpty(message)) {
                                ToastHelper.getInstance().showToast(this, message);
                            } else {
                                ToastHelper.getInstance().showToast(this, "操作失败");
                            }
                        }

                    } else {
                        ToastHelper.getInstance().showToast(this, "操作失败");
                    }

                } else if ("15".equals(pendingRole)) {
                    EventSender.getInstance().sendEvent(new EventMessage("chat_EVENT_CODE_003", null));
                    if (joDataResult.has("content")) {
                        ToastUtil2.showDefault(joDataResult.optString("content"));
                    }

                    if (ApplicationBase.getUserInfo().getFamily() != null) {
                        ApplicationBase.getUserInfo().getFamily().setRole("0");
                    }

                    Intent intent = new Intent(this, FamilyInfoDetailActivity.class);
                    intent.putExtra("familyId", familyId);
                    startActivity(intent);
                    finish();
                }

                // After any success with a selected member, the loading dialog is shown and the
                // search text cleared, which the watcher turns into hiding the search list. The
                // list reloads 1000 ms later through refreshMembers. Parse errors are swallowed.
                if (statusCode == 0 && selectedMember != null) {
                    showCustomizeDialog();
                    if (searchInput != null) {
                        searchInput.setText("");
                    }

                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            refreshMembers();
                        }
                    }, 1000L);
                }
            }

        } catch (Exception e) {
        }

    }

    @Override
    public void attachView(ApiError error) {
    }

    /**
     * Shared by every tab fragment and the search adapter; it reads the row from whichever adapter
     * was tapped.
     */
    public class MemberItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        public MemberItemClickListener() {
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            selectedMember = (FamilyMember) adapter.getData().get(position);
            // Header rows (adapterType 1) are ignored, though selectedMember has already been
            // overwritten by then.
            if (selectedMember.getAdapterType() != 1) {
                if (selectedMember != null) {
                    if (indexFrom == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("KEY_NICKNAME", StringUtils.nullToEmpty(selectedMember.getNickname()));
                        intent.putExtra("KEY_USERID", StringUtils.nullToEmpty(selectedMember.getUserid()));
                        // Picker mode returns nickname and user id with result code 100, null
                        // values replaced by empty strings, and closes.
                        setResult(100, intent);
                        finish();
                    } else if (indexFrom == 2) {
                        // Tapping yourself in transfer mode does nothing; any other member needs
                        // confirmation, after which the transfer request is sent with "15" and
                        // pendingRole set to match.
                        if (!StringUtils.nullToEmpty(UserSession.getInstance().getLoginUserId()).equals(selectedMember.getUserid())) {
                            CustomObdarioDialog dialog = new CustomObdarioDialog(MemberUserListActivity.this);
                            dialog.setTitle("确定转让族长？");
                            dialog.setMessageWithService(selectedMember.getNickname() + "将成为新族长，确认后你将失去族长身份");
                            dialog.setCancelable(true);
                            dialog.setButtonTexts("确定", "取消", null);
                            dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                                @Override
                                public void EventActivated(DialogEnum.DialogPick dialogPick, CustomObdarioDialog customObdarioDialog, Object o, Object o1) {
                                    if (DialogEnum.DialogPick.ok.equals(dialogPick)) {
                                        presenter.onLiveStatusChanged(familyId, "transfer", selectedMember.getUserid(), "15");
                                        pendingRole = "15";
                                    }
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        // Roles are compared as integers. Your own row always opens details, and a
                        // menu opens only if your role is above 0 and above the target's: for
                        // example 15 against 10 opens the menu, while 5 against 5 opens details.
                        int targetFamilyRole = StringUtils.toInt(selectedMember.getRole());
                        int cusFamilyRole = StringUtils.toInt(role);
                        if (ApplicationBase.getUserInfo().getUserid().equals(selectedMember.getUserid())) {
                            showUserDetail();
                        } else if (cusFamilyRole > 0 && cusFamilyRole > targetFamilyRole) {
                            if (2 == memberType) {
                                showChatRoomMemberMenu(cusFamilyRole, targetFamilyRole, selectedMember.getNickname());
                            } else {
                                showFamilyMemberMenu(cusFamilyRole, targetFamilyRole, selectedMember.getNickname());
                            }
                        } else {
                            showUserDetail();
                        }
                    }

                }
            }
        }
    }

    public class RoleChangeReceiver extends BroadcastReceiver {
        public RoleChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast naming a different room is ignored; one with no room id applies to any
            // screen. The local role and roomId shadow the fields, so this only triggers a reload
            // and leaves the activity's role unchanged.
            if (BroadcastActions.FAMILY_ROLE_SET.equals(intent.getAction())) {
                String role = intent.getStringExtra("role");
                String roomId = intent.getStringExtra("room_id");
                if (StringUtils2.isNotEmpty(roomId)
                        && !roomId.equals(MemberUserListActivity.this.roomId)) {
                    return;
                }

                if (StringUtils.isNotEmpty(role)) {
                    refreshMembers();
                }
            }

        }
    }

    /**
     * Serves fragments straight from the list it was given. setupTabs refills that same list and
     * builds a new adapter each time tabs change.
     */
    public class MemberPagerAdapter extends FragmentStatePagerAdapter {
        public List<MemberUserListFragment> fragments;

        public MemberPagerAdapter(@NonNull FragmentManager fm, List<MemberUserListFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
