/*
 * Shows a paged list of intimate contacts, filling it first from a per-user JSON cache under
 * "key_intimacy_list" and then from the network through IntimacyListTask, whose reply arrives in
 * doAfterAscTask. The fields offset, requestOffset, isRequesting and sortType are shared by every
 * loading path. Pull-to-refresh, retry, a sort change and EVENT_CODE_0164 all set offset to 0
 * before calling loadIntimacyList, while load-more keeps the offset that the last reply advanced.
 * Event bus messages patch single rows in place, and a removal stored in pendingAction is applied
 * on each onResume. initViews must run before initData, because loading touches the adapter,
 * refreshLayout and loadingView.
 */
package com.obdario.me.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.makx.liv.R;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.model.bean.IntimacyBean;
import com.obdario.chat.model.binder.IntimacyEmptyBinder;
import com.obdario.chat.model.binder.IntimacyItemBinder;
import com.obdario.chat.view.IntimacySortTypeView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.user.model.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misadex.RemarkChangedEvent;
import com.misadex.IntimacyListTask;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoDao;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ConfigCache;
import com.misadex.ObjectUtils;
import com.misadex.GsonParser;
import com.misadex.AsyncTaskCallback;
import com.misadex.NetworkUtils2;
import com.misadex.RefreshLoadMoreListener;
import com.misadex.StringUtils2;
import com.misadex.UserSession;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 亲密的人列表页.
 */
@TypeMarker2
public class IntimacyListFragment extends BaseLazyFragment implements AsyncTaskCallback, View.OnClickListener, IntimacySortTypeView.IntimacySortListener {
    /**
     * rootView is inflated only once and then reused by onCreateView, so these view fields stay
     * bound for the fragment's whole life.
     */
    public View rootView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public LoadingDataView loadingView;
    public TextView titleView;
    public ImageView backButton;

    public LinearLayout sortArrowLayout;
    public ImageView arrowIcon;
    public TextView sortTypeText;
    public IntimacySortTypeView intimacySortTypeView;

    public MultiTypeAdapter adapter;
    public Items items = new Items();
    public IntimacyItemBinder intimacyItemBinder;
    /**
     * Set by loadIntimacyList when a task starts and cleared only in doAfterAscTask, so no second
     * task is started while a reply is outstanding.
     */
    public boolean isRequesting;
    public int pageSize = 20;
    /**
     * Row offset of the next page to request; 0 means the next reply replaces items instead of
     * appending to them.
     */
    public int offset = 0;
    /**
     * Offset captured when the current request was sent; doAfterAscTask compares it with offset to
     * detect a reset made while the request was in flight.
     */
    private int requestOffset = 0;
    /**
     * 1 means sorting by intimacy, and any other value (2 via toggleSortType) means sorting by
     * recent chat; it is reloaded from preferences on every load.
     */
    public int sortType = 1;

    /**
     * Total shown in the title; it comes from the server's data_num and is decremented locally on
     * removals.
     */
    public int intimacyCount;

    /**
     * 更新缓存中亲密列表里对应用户的备注.
     */
    public final void updateCachedRemark(String userId, String newRemark) {
        ConfigCache cache = ConfigCache.getInstance(UserSession.getInstance().getLoginUserId());
        String cachedItemListJson = cache.getParam("key_intimacy_list");

        if (!TextUtils.isEmpty(cachedItemListJson)) {
            GsonParser parser = new GsonParser();
            IntimacyBean cachedItemList= parser.fromJson(cachedItemListJson, IntimacyBean.class);

            if (cachedItemList != null && cachedItemList.getErrno() == 0 && ObjectUtils.isNotEmpty(cachedItemList.getData())) {
                for (IntimacyBean.IntimacyDataBean bean : cachedItemList.getData()) {
                    if (userId.equals(bean.getUserid())) {
                        bean.setRemark(newRemark);
                    }
                }

                if (StringUtils2.isNotEmpty(cachedItemListJson)) {
                    // Written back to the cache it was read from.
                    cache.saveParam("key_intimacy_list", parser.toJson(cachedItemList));
                }
            }
        }
    }

    /**
     * 请求网络获取数据.
     */
    public final void loadIntimacyList() {
        // Read before the network check, so callers that show sortType right after this call, such
        // as initData and OnIntimacySortTypeClick, see the stored choice even when offline.
        sortType = PrefsUtils.getInt("intimacy_sort_type", 1);
        // Offline, both spinners stop and isRequesting is left alone; the loading view shows state
        // 3 only when there are no rows, otherwise it is hidden so cached rows stay visible.
        if (!NetworkUtils2.isNetworkAvailable(ApplicationBase.appContext)) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (ObjectUtils.isEmpty(items)) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setLoadState(3);
            } else {
                loadingView.setVisibility(View.GONE);
            }
            return;
        }
        // A load requested while busy is dropped, not queued; a reply whose offset was reset
        // meanwhile is discarded and the load is issued again.
        if (!isRequesting) {
            isRequesting = true;
            // Snapshot for doAfterAscTask; for example, a load-more sent at offset 20 records 20
            // here.
            requestOffset = offset;
            IntimacyListTask task = new IntimacyListTask(this);
            // Arguments go in the order page size, offset, sort type; a first page sorted by
            // intimacy sends {"20", "0", "1"}.
            task.executeTask(new String[]{String.valueOf(pageSize), String.valueOf(offset), String.valueOf(sortType)});
        }
    }

    public final void initData() {
        // Cached rows appear first; the first network reply comes back with offset 0 and clears
        // them before adding fresh rows.
        loadCachedList();
        loadIntimacyList();
        // sortType has already been refreshed from preferences by the call above.
        sortTypeText.setText((1 == sortType) ? "亲密度排序" : "最近聊天排序");
    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        if (bean instanceof IntimacyBean) {
            // Example: a load-more is sent with offset 20, then the user refreshes, so offset
            // becomes 0 and that load is dropped as busy. The reply then shows 0 != 20, so it is
            // thrown away and the first page is requested instead; the spinners finish when that
            // reply comes.
            if (offset != requestOffset) {
                isRequesting = false;
                loadIntimacyList();
                return;
            }
            // A non-zero errno keeps the current rows but still falls through to stop the spinners
            // and release isRequesting.
            if (bean.getErrno() == 0) {
                IntimacyBean intimacyListBean = (IntimacyBean) bean;
                if (!TextUtils.isEmpty(intimacyListBean.getData_num()) ) {
                    // The title shows the raw data_num text, while intimacyCount keeps its parsed
                    // value for later decrements.
                    intimacyCount = StringUtils.parseInt(intimacyListBean.getData_num());
                    titleView.setText("亲密的人(" + intimacyListBean.getData_num() + ")");
                    if (getActivity() instanceof RecentChatActivityNew) {
                        ((RecentChatActivityNew)getActivity()).updateFriendTabCount("intimacy", intimacyCount);
                    }
                }

                if (intimacyListBean.getData() != null) {
                    // A first-page reply replaces the cached rows and any earlier pages.
                    if (offset == 0) {
                        items.clear();
                    }
                    if (intimacyListBean.getData().size() > 0) {
                        // The offset advances by 20 for every non-empty page. Pages of 20, 20 and
                        // 7 rows lead to offsets 20, 40 and 60, and the empty reply to the request
                        // at 60 then turns load-more off.
                        offset += 20;
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    items.addAll(intimacyListBean.getData());
                    // Only when the list is still empty after adding, that is, a first page with
                    // no rows, is a single placeholder row carrying default_text shown, with both
                    // pull gestures disabled.
                    if (items.size()<=0) {
                        items.add(new IntimacyEmptyBinder.IntimacyEmptyBean(intimacyListBean.getDefault_text()));
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.setEnableRefresh(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Null data keeps the rows already shown and only stops further load-more.
                    refreshLayout.setEnableLoadMore(false);
                }
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            isRequesting = false;
            // Reached for every IntimacyBean reply whose offset still matches, whether it
            // succeeded or failed.
            loadingView.setLoadState(1);
        }
    }

    public final void initViews() {
        // Each init helper runs right after the view it configures is found, since the helper
        // dereferences that field.
        loadingView = (LoadingDataView) rootView.findViewById(R.id.loading_view);
        initLoadingView();

        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshLayout);
        initRefreshLayout();

        intimacySortTypeView = (IntimacySortTypeView) rootView.findViewById(R.id.intimacySortTypeView);
        intimacySortTypeView.setOnIntimacySortTypeClickListener(this);

        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText("亲密的人");
        backButton = (ImageView) rootView.findViewById(R.id.iv_left);
        backButton.setOnClickListener(this);

        arrowIcon = (ImageView) rootView.findViewById(R.id.iv_arrow);
        sortTypeText = (TextView) rootView.findViewById(R.id.tv_sort_type);
        sortArrowLayout = (LinearLayout) rootView.findViewById(R.id.ll_arrow);
        sortArrowLayout.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.recyclerView);

        // Turning off change animations lets the notifyItemChanged calls from the event handlers
        // redraw a row without the default cross-fade.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        adapter = new MultiTypeAdapter(items);

        intimacyItemBinder = new IntimacyItemBinder();

        intimacyItemBinder.setOnRemoveListener(new IntimacyItemBinder.OnRemoveListener() {
            @Override
            public void onIntimacyRemoved(String removedIntimacyUserId) {
                intimacyCount--;
                titleView.setText("亲密的人" + "(" + intimacyCount + ")");
                if (getActivity() instanceof RecentChatActivityNew) {
                    ((RecentChatActivityNew) getActivity()).updateFriendTabCount("intimacy", intimacyCount);
                }
            }
        });
        // Two row types exist: contact rows and the single empty placeholder added by
        // doAfterAscTask.
        adapter.register(IntimacyBean.IntimacyDataBean.class, intimacyItemBinder);
        adapter.register(IntimacyEmptyBinder.IntimacyEmptyBean.class, new IntimacyEmptyBinder());
        recyclerView.setAdapter(adapter);
    }

    public final void initRefreshLayout(){
        //刷新
        refreshLayout.setOnRefreshLoadMoreListener(new RefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh starts over from the first page; load-more below keeps the offset that
                // the last reply advanced.
                offset = 0;
                loadIntimacyList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadIntimacyList();
            }
        });
    }

    public final void initLoadingView() {
        //点击重试
        loadingView.getReloadAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry also restarts from the first page.
                offset = 0;
                loadIntimacyList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back icon finishes the host activity; the arrow area toggles the sort panel and
        // flips the arrow between its up and down icons.
        int id = v.getId();
        if (id == R.id.iv_left) {
            getActivity().finish();
        } else if (id == R.id.ll_arrow) {
            if (intimacySortTypeView.getVisibility() != View.VISIBLE) {
                arrowIcon.setImageResource(R.drawable.top_sort_up_icon);
                intimacySortTypeView.setVisibility(View.VISIBLE);
            } else {
                arrowIcon.setImageResource(R.drawable.top_sort_down_icon);
                intimacySortTypeView.setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and loaded only once. When the fragment's view is created again, the
        // same view is detached from its old parent first, because a view that has a parent cannot
        // be added to another.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_intimacy_list, container, false);
            initViews();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any audio the row binder is playing once the fragment is destroyed.
        if (intimacyItemBinder != null) {
            intimacyItemBinder.stopPlayAudio();
        }
    }

    @Override
    public void onLazyLoadVisible() {

    }

    @Override
    public void onLazyLoadInvisible() {
        if (intimacyItemBinder != null) {
            intimacyItemBinder.sendStopPlayAudioMessage();
        }
    }

    @Override
    public void OnIntimacyPanelClick() {
        arrowIcon.setImageResource(R.drawable.top_sort_down_icon);
    }

    @Override
    public void OnIntimacySortTypeClick() {
        // A new sort order reloads from the first page at the top of the list. The label is set
        // after loadIntimacyList because that call re-reads sortType from preferences.
        recyclerView.scrollToPosition(0);
        offset = 0;
        loadIntimacyList();
        sortTypeText.setText((1 == sortType) ? "亲密度排序" : "最近聊天排序");
        arrowIcon.setImageResource(R.drawable.top_sort_down_icon);
    }

    /**
     * Holds the code and user id of an event. removeCachedItem acts only when the code is "0", and
     * it removes the row whose user id matches userId.
     */
    public PendingAction pendingAction = new PendingAction();

    /**
     * A fresh instance has a null code, so removeCachedItem does nothing until an EVENT_CODE_0027
     * message supplies one.
     */
    public static class PendingAction {
        public String code;
        public String userId;

        public PendingAction() {
        }

        public PendingAction(String code, String userId) {
            this.code = code;
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> msg) {
        switch (msg.getKey()) {
            // Stores the posted code and user id for removeCachedItem to act on in onResume.
            case "EVENT_CODE_0027":
                if (msg.getValue() instanceof PendingAction) {
                    pendingAction = (PendingAction) msg.getValue();
                }
                break;
            case "EVENT_CODE_0028":
                // Only the first row with the event's user id is updated and redrawn. The cached
                // JSON is rewritten only when the remark actually differs, so resending the same
                // remark costs no cache parse or write.
                if (msg.getValue() instanceof RemarkChangedEvent) {
                    RemarkChangedEvent event = (RemarkChangedEvent) msg.getValue();
                    if (StringUtils2.isNotEmpty(event.getUserId())) {
                        for (int i = 0; i < items.size(); i++) {
                            Object object = items.get(i);

                            if (object instanceof IntimacyBean.IntimacyDataBean) {
                                IntimacyBean.IntimacyDataBean data = (IntimacyBean.IntimacyDataBean) object;

                                if (event.getUserId().equals(data.getUserid())) {
                                    boolean isRemarkChanged = !TextUtils.equals(event.getRemark(), data.getRemark());

                                    data.setRemark(event.getRemark()); // 备注
                                    adapter.notifyItemChanged(i);

                                    if (isRemarkChanged) {
                                        updateCachedRemark(data.getUserid(), event.getRemark());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case "EVENT_CODE_0070":
                // Looks the user up in the local UserInfoDao and copies its follow flag into the
                // first matching row, with a null flag becoming an empty string; an unknown user
                // changes nothing.
                if (msg.getValue() instanceof String) {
                    String userId = (String) msg.getValue();

                    if (!StringUtils2.isNullOrBlank(userId)) {
                        UserInfoDao dao = new UserInfoDao();
                        UserInfo userInfo = dao.getUserInfo(userId);
                        if (userInfo != null) {
                            for (int i = 0; i < items.size(); i++) {
                                Object object = items.get(i);
                                if (object instanceof IntimacyBean.IntimacyDataBean) {
                                    IntimacyBean.IntimacyDataBean intimacyDataBean = (IntimacyBean.IntimacyDataBean) object;
                                    if (StringUtils2.nullToEmpty(userId).equals(intimacyDataBean.getUserid())) {
                                        intimacyDataBean.setIsfollowed(StringUtils2.nullToEmpty(userInfo.getIsfollowed()));
                                        adapter.notifyItemChanged(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }
                break;
            case "EVENT_CODE_0164":
                // Reloads from the first page.
                offset = 0;
                loadIntimacyList();
                break;
            case "EVENT_CODE_0194":
                // Attaches the posted UserInfo to the first row with the same user id and redraws
                // that row; posts without a user id are ignored.
                if (msg.getValue() instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) msg.getValue();
                    if (userInfo == null || !StringUtils2.isNotEmpty(userInfo.getUserid())) {
                        break;
                    }
                    for (int i = 0; i < items.size(); i++) {
                        Object object = items.get(i);
                        if (!(object instanceof IntimacyBean.IntimacyDataBean) ||
                                !userInfo.getUserid().equals(((IntimacyBean.IntimacyDataBean)object).getUserid())) {
                            continue;
                        }
                        ((IntimacyBean.IntimacyDataBean)object).setUserInfo(userInfo);
                        if (adapter != null) {
                            adapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Flips the stored sort type between 1 and 2, shows the icon for the new order, then reloads
     * the first page at the top; loadIntimacyList reads the new value back from preferences. A
     * null imageView makes the method do nothing.
     */
    public void toggleSortType(ImageView imageView) {
        if (imageView != null) {
            // This local copy shadows the field; the field catches up inside loadIntimacyList.
            int sortType = PrefsUtils.getInt("intimacy_sort_type", 1);
            if (sortType == 1) {
                imageView.setImageResource(R.drawable.my_close_icon_recent);
                PrefsUtils.putInt("intimacy_sort_type", 2);
            } else {
                imageView.setImageResource(R.drawable.my_close_icon_ranking);
                PrefsUtils.putInt("intimacy_sort_type", 1);
            }
            recyclerView.scrollToPosition(0);
            offset = 0;
            loadIntimacyList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // pendingAction is not cleared after use, so each later resume searches again and finds
        // nothing once the row is gone.
        removeCachedItem();
    }

    public final void loadCachedList() {
        // The cache is scoped to the logged-in user's id; rows are appended, not replaced, and
        // only when the cached reply has errno 0 and non-empty data.
        ConfigCache cache = ConfigCache.getInstance(UserSession.getInstance().getLoginUserId());
        String cachedItemListJson = cache.getParam("key_intimacy_list");
        if (!TextUtils.isEmpty(cachedItemListJson)) {
            GsonParser parser = new GsonParser();
            IntimacyBean cachedItemList= parser.fromJson(cachedItemListJson, IntimacyBean.class);
            if (cachedItemList != null && cachedItemList.getErrno() == 0
                    && ObjectUtils.isNotEmpty(cachedItemList.getData())) {
                items.addAll(cachedItemList.getData());
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void removeCachedItem(){
        // Acts only for code "0" and a non-empty list.
        if (!"0".equals(pendingAction.getCode()) || items.size() <= 0) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            if (!(items.get(i) instanceof IntimacyBean.IntimacyDataBean)) {
                continue;
            }
            IntimacyBean.IntimacyDataBean data = (IntimacyBean.IntimacyDataBean) items.get(i);
            // nullToEmpty lets a row with a null user id be compared without throwing. Only the
            // first match is removed, and intimacyCount and the title drop by one.
            if (StringUtils.nullToEmpty(data.getUserid()).equals(pendingAction.getUserId())) {
                items.remove(i);
                adapter.notifyDataSetChanged();
                intimacyCount--;
                titleView.setText("亲密的人" + "(" + intimacyCount + ")");
                break;
            }
        }
    }
}
