/*
 * A FrameLayout that shows one chat-square tab as a pull-to-refresh, paged list of FamilyInfo
 * rooms. When the visit or follow tab is empty, it shows a placeholder row and recommended rooms
 * instead. Refresh and load-more call requestFamilyList, which passes the tab, the offset and the
 * page size to the SquarePresenter. Success arrives in onSquareItemClick and failure in
 * attachView. The offset is shared paging state that bindList moves forward after each non-empty
 * network page. Bus events patch single rows or reload the follow tab, and release unregisters the
 * view and detaches the presenter.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chatroom.entity.bean.ChatSquareVisitEmptyBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.entity.FamilyInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misadex.ActivityTracker;
import com.misadex.ApiError;
import com.misadex.BaseDialog;
import com.misadex.BeautyConfigLoader;
import com.misadex.ChatRoomManager;
import com.misadex.SquarePresenter;
import com.misadex.LoginView;
import com.misadex.SquareItemCallback;
import com.misadex.CommonUtils;
import com.misadex.ConfigCache;
import com.misadex.ObjectUtils;
import com.misadex.EventBus;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.FamilyJoinTask;
import com.obdario.family.dialog.CustomFamilyRecommendDialog;
import com.misadex.GsonParser;
import com.misadex.ItemBinder;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.misadex.PopupDialog;
import com.misadex.PreferenceHelper2;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.WaitDialog2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;

@TypeMarker2
public class ChatSquareListFrameLayout extends FrameLayout implements SquareItemCallback {

    /**
     * Kept from the constructor and used to start rooms and activities from row clicks and from
     * the popup confirm handler.
     */
    private Context context;

    /**
     * Tab key such as "visit" or "follow". It picks the list requested from the server, the cache
     * key suffix and the empty-state text, so it must be set through setTab before loading.
     */
    private String tab;

    /**
     * Backing list shared by reference with the MultiTypeAdapter. It mixes FamilyInfo rows with
     * ChatSquareVisitEmptyBean placeholders, so the row-update methods check each item's type.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private MultiTypeAdapter adapter;

    private String position = "";

    /**
     * Popup config from the latest bound response. enterRoom shows it when a room is full, and
     * nothing is shown while it is null.
     */
    private DialogButton popup;

    /**
     * Start index of the next page request. Refresh resets it to 0, and each non-empty network
     * page adds pageSize, giving 0, 20, 40 and so on.
     */
    private int offset = 0;
    private int pageSize = 20;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WaitDialog2 loadingDialog;

    /**
     * Assigned only through setPresenter. requestFamilyList and release both dereference it, so it
     * must be set before either of them runs.
     */
    private SquarePresenter presenter;

    public ChatSquareListFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public ChatSquareListFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatSquareListFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registration hinges on the TypeMarker2 annotation; release() checks the same condition so
        // that register and unregister stay paired.
        if (ChatSquareListFrameLayout.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().register(this);
        }
        this.context = context;
        // The new presenter is not stored here; the presenter field is filled only when
        // setPresenter is called with it.
        new SquarePresenter(this);
        // Inflating attaches the layout to this view, so initViews can find the refresh layout and
        // the recycler view right after.
        LayoutInflater.from(context).inflate(R.layout.familylist_view, this);
        initViews();
    }


    private void initViews() {
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting before the request makes bindList clear the old rows, and the returned
                // first page is written to the cache again.
                offset = 0;
                requestFamilyList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current offset, which bindList has already moved past the
                // last page received.
                requestFamilyList();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter(items);
        FamilyListForRoomListBinder familyListBinder = new FamilyListForRoomListBinder("type_chat_square_binder");
        familyListBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener<FamilyInfo>() {
            @Override
            public void OnItemClick(View v, FamilyInfo data) {
                int id = v.getId();
                // Only the join button and the row itself react; other clicks inside the row are
                // ignored.
                if (id == R.id.chat_room_into_tv || id == R.id.rel_family_list) {
                    if (data == null) {
                        return;
                    }
                    // Official and stranger rooms go through the capacity check in enterRoom. The
                    // user's own family opens its room directly as a non-official room. Any other
                    // family opens its detail screen with indexFrom 1.
                    if ("1".equals(data.getIs_offical())) {
                        enterRoom(data);
                    } else if ("1".equals(data.getIs_myself())) {
                        ChatRoomManager.getInstance().startChatRoom(
                            context,
                            data.getRoom_id(),
                            data.getId(),
                            data.getName(),
                            data.getBackgroud(),
                            0
                        );
                    } else if ("1".equals(data.getIs_stranger())) {
                        enterRoom(data);
                    } else {
                        Intent intent = new Intent(context, FamilyInfoDetailActivity.class);
                        intent.putExtra("familyId", data.getId());
                        intent.putExtra("indexFrom", 1);
                        context.startActivity(intent);
                    }
                }
            }
        });
        // Only these two item types are registered, matching the objects that bindList puts into
        // items.
        adapter.register(FamilyInfo.class, familyListBinder);

        ChatSquareVisitEmptyBinder chatSquareVisitEmptyBinder = new ChatSquareVisitEmptyBinder();
        adapter.register(ChatSquareVisitEmptyBean.class, chatSquareVisitEmptyBinder);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void attachView(ApiError error) {
        dismissLoading();
        if (error.getData() instanceof FamilyJoinTask.FamilyJoinHolder) {
            FamilyJoinTask.FamilyJoinHolder errorData = (FamilyJoinTask.FamilyJoinHolder) error.getData();
            updateApplyState(errorData.getFamilyId(), 0);
            if (errorData.getRecommendBean() != null) {
                // 展示推荐族群弹窗
                if (getContext() != null) {
                    // The flag is written before the dialog is shown, and only when a context is
                    // available.
                    PreferenceHelper2.getInstance().putString("common_key_show_family_recommend", "1");
                    CustomFamilyRecommendDialog recommendDialog = new CustomFamilyRecommendDialog(getContext());
                    recommendDialog.setRecommendBean(errorData.getRecommendBean());
                    recommendDialog.show();
                }
            } else if (!StringUtils2.isEmpty(errorData.getTag())) {
                CommonUtils.handleTag(getContext(), errorData.getTag());
            } else {
                ToastUtil2.showToast(error.getMessage());
            }
        } else {
            ToastUtil2.showToast(error.getMessage());
        }
        SmartRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            this.refreshLayout.finishLoadMore();
        }
    }


    public boolean isFollowTab() {
        return "follow".equals(tab);
    }

    public boolean isVisitTab() {
        return "visit".equals(tab);
    }

    public void release() {
        // The presenter must have been set before this call. After it, this view no longer
        // receives bus events.
        if (ChatSquareListFrameLayout.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().unregister(this);
        }
        presenter.detachView();
    }

    @Override
    public void setPresenter(LoginView presenter) {
        this.presenter = (SquarePresenter) presenter;
    }

    /**
     * Runs on the main thread, so it can update the adapter directly.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getKey()) {
            case "EVENT_CODE_0094":
                // 更新房间内信息
                if (event.getValue() == null || !(event.getValue() instanceof FamilyInfo)) {
                    return;
                }
                updateRoomItem((FamilyInfo) event.getValue());
                break;
            case "EVENT_CODE_0097":
                // 更新收藏列表
                if (!(event.getValue() instanceof Boolean)) {
                    return;
                }
                // 如果当前为关注tab，将列表刷新
                if (isFollowTab()) {
                    // Resetting to 0 makes the reload replace the list instead of appending to it.
                    setOffset(0);
                    getFamilyList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据房间id更新房间中信息
     */
    private void updateRoomItem(FamilyInfo event) {
        // Copies only the airdrop icon flag to the first row whose room id matches, then redraws
        // just that row. If no row matches, the list is left unchanged.
        if (null == event) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof FamilyInfo) {
                FamilyInfo familyInfo = (FamilyInfo) object;
                if (StringUtils.toNonNull(familyInfo.getRoom_id()).equals(event.getRoom_id())) {
                    familyInfo.setShow_airdrop_icon(event.getShow_airdrop_icon());
                    if (null != adapter) {
                        adapter.notifyItemChanged(i);
                    }
                    return;
                }
            }
        }
    }


    @Override
    public void onSquareItemClick(ChatSquareListBean chatSquareListBean, int offset) {
        this.offset = offset;
        if (offset == 0) {
            String chatSquareJson = new Gson().toJson(chatSquareListBean);
            ConfigCache.getInstance(ApplicationBase.getUserInfo().getUserid()).saveParam("KEY_chat_square" + tab, chatSquareJson);
        }
        bindList(chatSquareListBean, false);
        finishRefreshing();
    }

    public void getFamilyList() {
        requestFamilyList();
    }

    public void getFamilyListCache() {
        // Without a tab there is no cache key, so nothing is bound.
        if (!TextUtils.isEmpty(tab)) {
            String chatSquareStr = ConfigCache.getInstance(ApplicationBase.getUserInfo().getUserid()).getParam("KEY_chat_square" + tab);
            if (!TextUtils.isEmpty(chatSquareStr)) {
                // Bound with isByCache true, so the offset and the load-more switch stay as they
                // are; the current offset still decides whether the list is cleared first.
                bindList(new GsonParser().fromJson(chatSquareStr, ChatSquareListBean.class), true);
            }
        }
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Renders one response into items. A null response empties the list. At offset 0 the list is
     * cleared first, so a first page replaces the rows and later pages append to them.
     */
    private void bindList(ChatSquareListBean chatSquareListBean, boolean isByCache) {
        if (null == chatSquareListBean) {
            items.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        List<FamilyInfo> families = chatSquareListBean.getRoom_list();
        popup = chatSquareListBean.getPopup();

        if (offset == 0) {
            items.clear();
        }
        // An empty first page on the visit or follow tab shows a placeholder plus recommendations.
        // On other tabs, or on later pages, nothing is added and the existing rows stay.
        if (ObjectUtils.isEmpty(families)) {
            // 绑定推荐房间
            if ("visit".equals(tab) && offset == 0) {
                // 我的访问，当第一页数据为空时，绑定推荐数据
                ChatSquareVisitEmptyBean emptyBean = new ChatSquareVisitEmptyBean("你还未访问聊天室，看看推荐吧");
                items.add(emptyBean);
                if (ObjectUtils.isNotEmpty(chatSquareListBean.getRecommend_list())) {
                    items.addAll(chatSquareListBean.getRecommend_list());
                }
            } else if ("follow".equals(tab) && offset == 0) {
                // 我的关注，当第一页数据为空时，绑定推荐数据
                ChatSquareVisitEmptyBean emptyBean = new ChatSquareVisitEmptyBean("你还未关注聊天室，看看推荐吧");
                items.add(emptyBean);
                if (ObjectUtils.isNotEmpty(chatSquareListBean.getRecommend_list())) {
                    items.addAll(chatSquareListBean.getRecommend_list());
                }
            }
            adapter.notifyDataSetChanged();
            // An empty network page turns load-more off; data bound from the cache never changes
            // this switch.
            if (!isByCache) {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            items.addAll(families);
            adapter.notifyDataSetChanged();
            if (!isByCache) {
                // Advances by the fixed page size, not by the count received: 20 rows at offset 0
                // give offset 20, and so would 5 rows.
                offset = offset + pageSize;
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * 根据家族id更新家族申请状态
     */
    private void updateApplyState(String familyId, int applyState) {
        // Sets the apply state on the first row whose family id matches, then notifies that row
        // with the "LOADING" payload for its binder.
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof FamilyInfo) {
                FamilyInfo familyInfo = (FamilyInfo) object;
                if (StringUtils.toNonNull(familyInfo.getId()).equals(familyId)) {
                    familyInfo.setApplyState(applyState);
                    if (null != adapter) {
                        adapter.notifyItemChanged(i, "LOADING");
                    }
                    return;
                }
            }
        }
    }

    /**
     * 进入房间
     */
    private void enterRoom(FamilyInfo familyInfo) {
        if (familyInfo == null) {
            return;
        }
        // A room counts as full when its member count, parsed from a string, reaches max_users,
        // unless the user is already inside or has nobility. For example, "50" members with max 50
        // and is_inroom "0" is full.
        if (StringUtils.toInt(familyInfo.getMembercount()) >= familyInfo.getMax_users()
            && !"1".equals(familyInfo.getIs_inroom())
            && !"1".equals(familyInfo.getIs_nobility())) {
            // 房间满员
            if (popup != null) {
                // The dialog is built on the current foreground activity from ActivityTracker, not
                // on this view's context.
                PopupDialog dialog = new PopupDialog((Context) ActivityTracker.getInstance().getCurrentActivity().get());
                dialog.setDialogButton(popup);
                dialog.setOnDialogActionListener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onSelect(int index) {

                    }

                    @Override
                    public void onConfirm(int index, Object o) {
                        // Only a String payload is treated as a URL and handed to
                        // BeautyConfigLoader; other confirm values are ignored.
                        if (null != o && o instanceof String) {
                            String url = (String) o;
                            BeautyConfigLoader.handleUrl(url, context);
                        }
                    }
                });
                dialog.show();
            }
        } else {
            // The room type flag is 1 for official rooms and 0 otherwise.
            boolean officialRoom = "1".equals(familyInfo.getIs_offical());
            ChatRoomManager.getInstance().startChatRoom(
                context,
                familyInfo.getRoom_id(),
                familyInfo.getId(),
                familyInfo.getName(),
                familyInfo.getBackgroud(),
                officialRoom ? 1 : 0
                );
        }
    }

    private void requestFamilyList() {
        // Sends the tab, the current offset and the page size as a string to the presenter.
        presenter.showError(tab, offset, String.valueOf(pageSize));
    }

    private void finishRefreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void dismissLoading() {
        // Clearing the reference after dismissing makes repeated calls do nothing.
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
        loadingDialog = null;
    }
}
