/*
 * Builds a chat square screen with a title bar, a create-room button, a horizontal strip of
 * official rooms and a tabbed ViewPager whose pages are ChatSquareListFrameLayout instances.
 * onCreate builds the views, then creates a SquarePresenter, binds any response cached for the
 * current user under "KEY_chat_square", and asks the presenter for a fresh list. The presenter
 * reports back through onSquareList, onFamilyCheck and onApiError, and event-bus messages arrive
 * through onMessageEvent. The list frameLayouts is shared by the pager adapter, the page-change
 * listener and onDestroy, and bindSquareData rebuilds it whenever a response brings a non-empty
 * tab list.
 */
package com.obdario.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.adapter.ChatSquareOfficialAdapter;
import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.chatroom.entity.binder.ChatSquareListFrameLayout;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyCreateActivity;
import com.obdario.family.data.bean.FamilyCheckbean;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.view.BaseObdaRioActivity;
import com.misadex.SquarePresenter;
import com.obdario.family.dialog.CustomFamilyRecommendDialog;
import com.misadex.SquareFamilyView;
import com.misadex.ToastUtil2;
import com.misadex.DensityUtils;
import com.misadex.ListUtils;
import com.misadex.StringUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.ChatRoomManager;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ConfigCache;
import com.misadex.BaseDialog;
import com.misadex.ConfigSaver;
import com.misadex.PopoDialog;
import com.misadex.TypeMarker2;
import com.misadex.ActivityTracker;
import com.misadex.ApiError;
import com.misadex.GsonParser;
import com.misadex.StringUtils2;
import com.misadex.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

@TypeMarker2
public class ChatSquareActivity extends BaseObdaRioActivity implements SquareFamilyView {

    /**
     * One page per tab entry that has a name, in tab-list order. The pager adapter and the page
     * listener read it by position, so it must stay in step with the tab titles set in
     * bindSquareData.
     */
    public ArrayList<ChatSquareListFrameLayout> frameLayouts = new ArrayList<>();
    public CommonTitleView titleView;
    public LinearLayout actionLayout;
    public TextView createRoomButton;
    public RensaVioTabLayout tabLayout;
    public ViewPager tabViewPager;

    /**
     * Assigned only through setPresenter and null until initData runs, which is why the click
     * handler and onDestroy check it first.
     */
    public SquarePresenter presenter;
    public RecyclerView officialRoomList;
    public ChatSquareOfficialAdapter officialAdapter;
    /**
     * Backing list handed to officialAdapter. bindSquareData clears and refills this same
     * instance, so the adapter sees new rooms after a notify without being replaced.
     */
    public List<ChatSquareListBean.RoomListBean> roomList = new ArrayList<>();
    /**
     * Last bound response, whether cached or fresh. handleRoomClick reads its popup when a room is
     * full.
     */
    public ChatSquareListBean squareListBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_square);
        // initView must run first, because initData sets an adapter on officialRoomList and that
        // view is looked up in initView.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so its later callbacks no longer reach this destroyed screen.
        if (presenter != null){
            presenter.detachView();
        }

        // Each page built by bindSquareData is released here. The pages are not kept anywhere else
        // once the screen is gone.
        if (ObjectUtils.isNotEmpty(frameLayouts)){
            for (ChatSquareListFrameLayout frameLayout : frameLayouts){
                if (frameLayout != null){
                    frameLayout.release();
                }
            }
        }
    }

    public final void initView(){
        initTitle();
        tabLayout = findViewById(R.id.tabLayout);
        tabViewPager = findViewById(R.id.viewpager);
        tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page reloads from offset 0 only if it has not paged yet (offset 0) or it
                // reports isVisitTab. Otherwise it keeps what it already loaded. The size check
                // skips positions beyond the current page list.
                if (ChatSquareActivity.this.frameLayouts != null && ChatSquareActivity.this.frameLayouts.size() > position && ChatSquareActivity.this.frameLayouts.get(position) != null && (ChatSquareActivity.this.frameLayouts.get(position).getOffset() == 0 || ChatSquareActivity.this.frameLayouts.get(position).isVisitTab())){
                    ChatSquareActivity.this.frameLayouts.get(position).setOffset(0);
                    ChatSquareActivity.this.frameLayouts.get(position).getFamilyList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        officialRoomList = findViewById(R.id.chat_official_room);
        // Official rooms scroll horizontally in one row.
        officialRoomList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
    }


    public final void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("聊天广场");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The action area is built in code and placed at the right, vertically centred, inside the
        // title bar's RelativeLayout.
        actionLayout = new LinearLayout(this);
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionLayout.setGravity(Gravity.CENTER_VERTICAL);

        createRoomButton = new TextView(this);
        // Checks the user's family through the presenter. The outcome arrives later in
        // onFamilyCheck, which shows a dialog or opens the create screen.
        createRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null){
                    presenter.checkFamily();
                }
            }
        });
        createRoomButton.setGravity(Gravity.CENTER);
        createRoomButton.setTextColor(ApplicationBase.appContext.getResources().getColor(com.makx.liv.R.color.white));
        createRoomButton.setText("创建聊天室");
        createRoomButton.setBackgroundResource(R.drawable.shape_family_btn_bg);
        LinearLayout.LayoutParams createRoomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes are converted from dp to pixels: a 20dp left margin and a button of 85 by 25 dp.
        createRoomParams.leftMargin = DeviceUtils2.dpToPx(ApplicationBase.appContext, 20);
        createRoomParams.height = DeviceUtils2.dpToPx(ApplicationBase.appContext, 25);
        createRoomParams.width = DeviceUtils2.dpToPx(ApplicationBase.appContext, 85);
        createRoomButton.setLayoutParams(createRoomParams);
        actionLayout.addView(createRoomButton);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.rightMargin = DeviceUtils2.dpToPx(ApplicationBase.appContext, 10);
        actionLayout.setLayoutParams(params2);

        titleView.getRel_commontitleView().addView(actionLayout);
        // The button is hidden when the user already has a family with a non-empty id and shown
        // otherwise. EVENT_CODE_0082 can also hide it later.
        if (ApplicationBase.getUserInfo().getFamily() != null && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId())){
            createRoomButton.setVisibility(View.GONE);
        } else {
            createRoomButton.setVisibility(View.VISIBLE);
        }
    }

    public final void initData(){
        // The presenter registers itself through setPresenter
        new SquarePresenter(this);
        // The adapter wraps the roomList field, so later in-place changes to that list show up
        // here.
        officialAdapter = new ChatSquareOfficialAdapter(R.layout.adapter_chat_square_official, roomList);
        officialRoomList.setAdapter(officialAdapter);
        officialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Null rows are ignored. Other rows go to handleRoomClick, which decides between a
                // full-room popup and entering the room.
                if (adapter.getData().get(position) != null){
                    ChatSquareListBean.RoomListBean roomListBean = (ChatSquareListBean.RoomListBean) adapter.getData().get(position);
                    handleRoomClick(roomListBean);
                }
            }
        });

        // Cached JSON is keyed per user id and written by onSquareList. Binding it with isCache
        // true shows the old tabs at once without making the first tab fetch.
        String cacheValue = ConfigCache.getInstance(ApplicationBase.getUserInfo().getUserid()).getParam("KEY_chat_square");
        if (!TextUtils.isEmpty(cacheValue)){
            ChatSquareListBean squareListBean = new GsonParser().fromJson(cacheValue, ChatSquareListBean.class);
            bindSquareData(squareListBean, true);
        }
        // Runs after the cache bind, so the cached content stays on screen until onSquareList
        // replaces it.
        presenter.loadSquareList();
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // Keys other than the two handled cases are ignored.
        switch (event.getKey()) {
            case "EVENT_CODE_0082":
                if (createRoomButton != null) {
                    createRoomButton.setVisibility(View.GONE);
                }
                break;
            case "EVENT_CODE_0094":
                if (event.getValue() == null) {
                    return;
                }
                FamilyInfo info = null;
                // Only FamilyInfo values update the airdrop icon. Any other non-null value does
                // nothing.
                if(event.getValue() instanceof FamilyInfo){
                    info = (FamilyInfo) event.getValue();
                    updateAirdropIcon(info);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFamilyCheck(FamilyCheckbean familyCheckbean) {
        // When the check returns popup info, a recommendation dialog is shown on the activity
        // currently tracked by ActivityTracker. Its action forwards a String payload to
        // ConfigSaver.handleUrl. Without popup info, FamilyCreateActivity opens with
        // key_create_type 2.
        if (familyCheckbean != null && familyCheckbean.getPopo_info() != null){
            CustomFamilyRecommendDialog familyPopupDialog = new CustomFamilyRecommendDialog((Context) ActivityTracker.getInstance().getCurrentActivity().get());
            familyPopupDialog.setCanceledOnTouchOutside(false);
            // The dialog ignores outside touches but can still be dismissed with back.
            familyPopupDialog.setCancelable(true);
            familyPopupDialog.setRecommendBean(familyCheckbean.getPopo_info());
            familyPopupDialog.dialogListener = new com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog.DialogActionListener() {
                @Override
                public void onDialogAction(int type, Object data) {
                    if (data != null && data instanceof String){
                        ConfigSaver.handleUrl((String) data, ChatSquareActivity.this);
                    }
                }
            };
            familyPopupDialog.show();
        } else {
            Intent intent = new Intent(ChatSquareActivity.this, FamilyCreateActivity.class);
            intent.putExtra("key_create_type", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onSquareList(ChatSquareListBean squareListBean) {
        // A null response is ignored. A fresh one is serialized with Gson under the same key
        // initData reads, bound with isCache false so the first tab fetches, and its total count
        // is stored in preferences.
        if (squareListBean != null){
            Gson gson = new Gson();
            String result = gson.toJson(squareListBean);
            ConfigCache.getInstance(ApplicationBase.getUserInfo().getUserid()).saveParam("KEY_chat_square", result);

            bindSquareData(squareListBean, false);
            PreferenceHelper2.getInstance().putStringSync("chat_KEY_CHAT_SQUARE_TOTAL_COUNT", squareListBean.getTotal_count());
        }
    }

    @Override
    public void onApiError(ApiError apiError) {
        // Only errors whose extra is an Integer are handled. Any other error is dropped silently.
        if (apiError.getExtra() != null && apiError.getExtra() instanceof Integer){
            int status = (int) apiError.getExtra();
            // With status 1 and a non-blank message, a 404 shows a toast and any other code opens
            // AlertDialogActivity with the message. A blank message shows nothing. Other statuses
            // go to handleErrorAction.
            if (status == 1){
                if (!StringUtils2.isNullOrBlank(apiError.getErrorMessage())){
                    if (apiError.getErrorCode() == 404){
                        ToastUtil2.show2(apiError.getErrorMessage());
                    } else {
                        Intent intent = new Intent(ChatSquareActivity.this, AlertDialogActivity.class);
                        intent.putExtra("title", "温馨提示");
                        intent.putExtra("content", apiError.getErrorMessage());
                        intent.putExtra("ok_text", "我知道了");
                        startActivity(intent);
                    }
                }
            } else {
                handleErrorAction(apiError);
            }
        }
    }

    public final void handleRoomClick(ChatSquareListBean.RoomListBean roomListBean){
        // A room counts as full when its count is at least max_users and the user is neither
        // nobility nor admin (both flags "1"). For example, count "50", max "50", flags "0" and
        // "0" gives the popup path. With is_admin "1" the same room is entered.
        if (StringUtils.toInt(roomListBean.getCount()) >= StringUtils.toInt(roomListBean.getMax_users())
            && !"1".equals(roomListBean.getIs_nobility())
            && !"1".equals(roomListBean.getIs_admin())){
            // If the last bound response has no popup, tapping a full room does nothing.
            if (squareListBean != null && squareListBean.getPopup() != null){
                PopoDialog roomPopupDialog = new PopoDialog((Context) ActivityTracker.getInstance().getCurrentActivity().get());
                roomPopupDialog.setPopoInfo(squareListBean.getPopup());
                roomPopupDialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onSelect(int type) {

                    }

                    @Override
                    public void onConfirm(int type, Object data) {
                        if (data != null && data instanceof String){
                            // A String payload from the popup is treated as a URL and handled by
                            // ConfigSaver with this activity as context.
                            ConfigSaver.handleUrl((String) data, ChatSquareActivity.this);
                        }
                    }
                });
                roomPopupDialog.show();
            }
        } else {
            // Opens the room by id, name and background. The empty string and the trailing 1 are
            // passed unchanged to ChatRoomManager.
            ChatRoomManager.getInstance().startChatRoom(ChatSquareActivity.this, roomListBean.getRoom_id(), "", roomListBean.getName(), roomListBean.getBackgroud(), 1);
        }
    }

    @Override
    public void setPresenter(SquarePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * May run twice per launch, first with cached data and then with the fresh response. An empty
     * tab list leaves the existing pages and tabs as they were, and an empty room list only hides
     * the strip.
     */
    public void bindSquareData(ChatSquareListBean squareListBean, boolean isCache) {
        this.squareListBean = squareListBean;
        if (ListUtils.isNotEmpty(squareListBean.getTab_list())){
            frameLayouts.clear();
            for (int i = 0; i < squareListBean.getTab_list().size(); i++) {
                ChatSquareListBean.TabListBean item = squareListBean.getTab_list().get(i);
                // Tabs with a null item or empty name get no page, and the tab-item loop below
                // skips them too, so the titles stay in line with the pages.
                if (item == null || TextUtils.isEmpty(item.getName())){
                    continue;
                }
                ChatSquareListFrameLayout frameLayout = new ChatSquareListFrameLayout(this);
                frameLayout.setTab(item.getTab());
                frameLayout.getFamilyListCache();
                // Every page loads its own cache, but only entry index 0 of fresh data fetches
                // here. If that first entry is skipped for having no name, no page fetches until a
                // tab is selected.
                if (i == 0 && !isCache){
                    frameLayout.getFamilyList();
                }
                frameLayouts.add(frameLayout);
            }

            // Each page view is its own key object, which is why isViewFromObject compares by
            // identity.
            PagerAdapter pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return frameLayouts.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    container.addView(frameLayouts.get(position));
                    return frameLayouts.get(position);
                }
            };
            tabViewPager.setAdapter(pagerAdapter);

            // setupWithViewPager runs before setTabItems. The names are filtered the same way as
            // the pages, so title n matches page n.
            tabLayout.setupWithViewPager(tabViewPager);

            List<CustomTabItem> itemList = new ArrayList<>();
            for (ChatSquareListBean.TabListBean item : squareListBean.getTab_list()){
                if (item == null || TextUtils.isEmpty(item.getName())){
                    continue;
                }
                itemList.add(new CustomTabItem(item.getName()));
            }
            tabLayout.setTabItems(itemList);
        }

        // A non-empty room list replaces roomList in place. An empty one hides the strip but
        // leaves the old rooms in the list.
        if (ObjectUtils.isNotEmpty(squareListBean.getList())){
            roomList.clear();
            roomList.addAll(squareListBean.getList());
            officialRoomList.setVisibility(View.VISIBLE);
            // Spacing depends on the count: exactly 3 rooms get 11dp between items, and any other
            // count gets 5dp.
            int margin = roomList.size() == 3 ? 11 : 5;
            // The previous decoration is removed first, so a second bind does not stack two
            // spacings.
            if (officialRoomList.getItemDecorationCount() > 0){
                officialRoomList.removeItemDecorationAt(0);
            }
            officialRoomList.addItemDecoration(CommItemDecoration.createHorizontal(this, ContextCompat.getColor(this, R.color.common_transparent), DensityUtils.dp2px(this, margin)));
            officialAdapter.notifyDataSetChanged();
        } else {
            officialRoomList.setVisibility(View.GONE);
        }
    }

    /**
     * 更新大厅列表空投图标
     */
    public final void updateAirdropIcon(FamilyInfo info){
        // A null info is ignored.
        if(info == null){
            return;
        }
        // This local list is the adapter's data, which is the roomList field. Every room whose
        // non-empty id matches info's room id gets the new airdrop flag, and the adapter is
        // notified once for each match.
        List<ChatSquareListBean.RoomListBean> roomList = officialAdapter.getData();
        for (ChatSquareListBean.RoomListBean familyDetail : roomList) {
            if(StringUtils.isNotEmpty(familyDetail.getRoom_id()) && familyDetail.getRoom_id().equals(info.getRoom_id())){
                familyDetail.setShow_airdrop_icon(info.getShow_airdrop_icon());
                officialAdapter.notifyDataSetChanged();
            }
        }
    }
}
