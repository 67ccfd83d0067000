/*
 * Builds a sectioned menu screen and keeps it refreshed. Menu entries, spacer rows and an optional
 * leading ad are assembled in dataItems, then copied into displayItems, which a multi-type
 * RecyclerView adapter renders with one binder per item class. Content comes first from preference
 * caches and is then replaced by presenter callbacks, while two async tasks report room lists and
 * top-three ranklists through doAfterAscTask. The presenter must be attached in onCreate before
 * onCreateView starts the loads. onResume and onPause start and stop a periodic ranklist reload
 * and the ad banner, and an event bus and broadcast receiver trigger refreshes until onDestroy
 * unregisters them.
 */
package com.obdario.discover.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.common.entity.AtMeBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.discover.model.bean.RanklistTop3Bean;
import com.obdario.discover.model.binder.AdInfoBinder;
import com.obdario.discover.model.binder.DiscoverDataBeanBinder;
import com.obdario.discover.model.binder.DiscoverRanklistDataBeanBinder;
import com.obdario.dynamic.bean.DynamicBannerResult;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.view.activity.MainTabActivity;
import com.misadex.DiscoverPresenter;
import com.misadex.RoomListTask;
import com.misadex.CallActionConstants;
import com.misadex.ObjectUtils;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.DeviceUtils2;
import com.misadex.BinderTypeSelector;
import com.misadex.ItemBinder;
import com.misadex.UserCacheStore;
import com.misadex.ApiError;
import com.misadex.JsonParser;
import com.misadex.AsyncTaskCallback;
import com.misadex.RxEventBus;
import com.misadex.RanklistTask;
import com.misadex.ChatActionCallback;
import com.misadex.StringUtils2;
import com.misadex.DiscoverAdView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class DiscoverFragment extends BaseLazyFragment implements AsyncTaskCallback, DiscoverAdView {

    /**
     * Inflated once and kept across view recreation, so its non-null value is what tells
     * onCreateView not to load or register again.
     */
    public View rootView;
    public TextView tabTitle;
    public RecyclerView recyclerView;

    /**
     * Holds displayItems as its backing list, so any change to that list must be followed by a
     * notify call before the RecyclerView sees it.
     */
    public MultiTypeAdapter adapter;
    public AdInfoBinder adInfoBinder;
    /**
     * Besides rendering plain entries, this binder carries the shared description info that
     * bindAtMeMessage and updateChatRoomCount write into.
     */
    public DiscoverDataBeanBinder discoverDataBinder;
    /**
     * Receives the top-three ranklist from the preference cache and from RanklistTask, and renders
     * entries whose type is "ranks".
     */
    public DiscoverRanklistDataBeanBinder ranklistDataBinder;

    public ChatActionCallback presenter;

    public Observable<EventMsg> eventObservable;

    /**
     * The list the adapter actually holds; refreshItems clears it and refills it from dataItems,
     * so it is only ever a snapshot.
     */
    public Items displayItems = new Items();
    /**
     * Working list that menu loaders and showAdInfo edit; when an ad is present it sits at index
     * 0, which clearDataKeepAd relies on.
     */
    public Items dataItems = new Items();
    /**
     * Height of the spacer row placed between menu sections, converted from 7 dp to pixels once
     * when the fragment is constructed.
     */
    public int spaceHeight = DeviceUtils2.dpToPx(ApplicationBase.instance, 7f);
    public JsonParser gson = new JsonParser();
    /**
     * Handle of the periodic ranklist subscription; it is set in onSubscribe and disposed in
     * cancelRanksTimer.
     */
    public Disposable ranksDisposable;
    /**
     * Raw sections of the latest menu, cached or from the server. Null means no menu has loaded
     * yet, which onResume uses to retry the request.
     */
    public List<List<DiscoverBean.DiscoverDataBean>> dataGroups;
    /**
     * Set only by checkChatRoomSection when the server menu contains a "chat_room" entry, and it
     * gates every RoomListTask launch. showDiscover resets it before scanning.
     */
    public boolean hasChatRoom;
    /**
     * Suffix for the top-blog cache keys and the argument passed to presenter.onError, so changing
     * it also moves where cached blogs are read and written.
     */
    public String channel = "discover";
    /**
     * True while a menu request is outstanding; it blocks duplicate requests from onResume and the
     * broadcast receiver.
     */
    public boolean requesting = false;
    /**
     * True while a top-blog request is outstanding; showDynamicBanner and showEmpty reset it.
     */
    public boolean requestingTopBlogs = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A retained view is detached from its previous parent, because a view can have only one
        // parent and returning it still attached would throw when it is added again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // The first creation inflates the layout, then builds the adapter before loading so
            // cached data has a list to fill, and finally subscribes to events.
            rootView = inflater.inflate(R.layout.fragment_discover, container, false);
            initViews();
            loadDiscoverData();
            registerListeners();
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before onCreateView, which is why presenter is already set when loadDiscoverData
        // calls into it.
        super.onCreate(savedInstanceState);
        // The presenter hands itself back through setPresenter
        new DiscoverPresenter(this);
    }

    @Override
    public void setPresenter(ChatActionCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLazyLoadVisible() {
    }

    @Override
    public void onLazyLoadInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The binder exists only after the view has been created, hence the null check.
        if (adInfoBinder != null) {
            adInfoBinder.resumeBanner();
        }
        // Does nothing until a server menu has shown a chat room entry, then reloads room counts
        // on every resume.
        requestChatRooms();
        refreshRanksIfStale();
        // Restarted on every resume because onPause disposes it; the first tick comes one full
        // interval later.
        startRanksTimer();
        updateRedPointBadge();
        // Re-reads the static matching flags of the two search activities, which may have changed
        // while this screen was hidden.
        markAllMatching();
        // On the first resume requesting is already true from loadDiscoverData, so this only
        // retries after a failed or empty load left dataGroups null.
        if (!requesting && dataGroups == null) {
            requestDiscover();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adInfoBinder != null) {
            adInfoBinder.pauseBanner();
        }
        cancelRanksTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventObservable != null) {
            RxEventBus.getInstance().unregister(DiscoverFragment.class.getName(), eventObservable);
        }
        // Mirrors registerListeners, which registered the receiver only when an activity was
        // present.
        if (getActivity() != null && refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
        // Lets the presenter drop its reference to this view so late callbacks do not reach a
        // destroyed fragment.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void attachView(ApiError accostEventListener) {
        // handleErrorAction is not defined in this class and is reached through the base fragment.
        handleErrorAction(accostEventListener);
    }

    @Override
    public void showEmpty(ApiError accostEventListener) {
        requestingTopBlogs = false;
    }

    @Override
    public void showDiscover(DiscoverBean discoverBean) {
        // Cleared first so that even a null response lets the next requestDiscover through.
        requesting = false;
        if (discoverBean == null) {
            return;
        }
        // An empty or missing section list leaves the current items, cached or not, on screen.
        if (discoverBean.getData() != null && discoverBean.getData() != null && discoverBean.getData().size() > 0) {
            // A server menu replaces any cached menu already shown, but an ad inserted at index 0
            // by showAdInfo is kept in front.
            clearDataKeepAd();
            // Each non-empty section gets its final entry marked as last and is followed by a
            // spacer unless it is the final section. For sections of sizes 2, 0 and 1 the result
            // is A1, A2, spacer, C1.
            dataGroups = discoverBean.getData();
            // Reset so that checkChatRoomSection scans the new sections, and a chat room removed
            // from the menu stops room list requests.
            hasChatRoom = false;
            for (int sectionIndex = 0; sectionIndex < discoverBean.getData().size(); sectionIndex++) {
                List<DiscoverBean.DiscoverDataBean> sectionItems = discoverBean.getData().get(sectionIndex);
                if (sectionItems.size() > 0) {
                    sectionItems.get(sectionItems.size() - 1).setLastItem(true);
                    dataItems.addAll(sectionItems);
                    if (sectionIndex < discoverBean.getData().size() - 1) {
                        dataItems.add(new SpaceBean(spaceHeight));
                    }
                    checkChatRoomSection(sectionItems);
                }
            }
            refreshItems();
        }
        // Posted whether or not data arrived, so the main tab always hears that the menu request
        // has finished.
        RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg(1007, null));
        requesting = false;
    }

    @Override
    public void showFailure(ApiError accostEventListener) {
        requesting = false;
    }

    @Override
    public void showAdInfo(AdInfoBean adInfoBean) {
        if (adInfoBean != null && adInfoBean.getData() != null && adInfoBean.getData().size() > 0) {
            // Inserted in front of any menu already shown. If the ad arrives before the server
            // menu, clearDataKeepAd later preserves it at index 0.
            dataItems.add(0, adInfoBean);
            refreshItems();
        }
    }

    public final void loadDiscoverData() {
        // The cached menu is drawn first so the screen has content before any network reply. The
        // two request calls then start the server loads, and cached top blogs are shown before
        // their own request.
        loadCachedMenu();
        requestInitialData();
        requestDiscover();
        loadCachedTopBlogs();
        requestTopBlogs();
    }

    public final void initViews() {
        tabTitle = rootView.findViewById(R.id.tv_tab_title);
        initRecyclerView();
    }

    public final void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        // Change animations are switched off because the fragment refreshes by calling
        // notifyDataSetChanged on almost every update.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter = new MultiTypeAdapter(displayItems);
        adInfoBinder = new AdInfoBinder();
        adapter.register(AdInfoBean.class, adInfoBinder);
        discoverDataBinder = new DiscoverDataBeanBinder();
        ranklistDataBinder = new DiscoverRanklistDataBeanBinder();
        // "ranks" entries use the ranklist binder, all others the default one
        adapter.register(DiscoverBean.DiscoverDataBean.class).to(discoverDataBinder, ranklistDataBinder).withClassLinker(
                new ClassLinker<DiscoverBean.DiscoverDataBean>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<DiscoverBean.DiscoverDataBean, ?>> index(int position, @NonNull DiscoverBean.DiscoverDataBean data) {
                        String type = data.getType();
                        // A null type is mapped to the empty string, since switching on a null
                        // String throws a NullPointerException.
                        switch (type == null ? "" : type) {
                            case "ranks":
                                return DiscoverRanklistDataBeanBinder.class;
                            default:
                                return DiscoverDataBeanBinder.class;
                        }
                    }
                }
        );
        adapter.register(SpaceBean.class, new CommonSpaceBinder());
        recyclerView.setAdapter(adapter);
    }

    public final void requestInitialData() {
        // Dereferences presenter without a check and so depends on onCreate having attached it.
        presenter.onComplete();
    }

    /**
     * Guards against overlapping menu requests; requesting is cleared in showDiscover and
     * showFailure.
     */
    public final void requestDiscover() {
        if (requesting) {
            return;
        }
        requesting = true;
        presenter.onRefresh();
    }

    public final void loadCachedMenu() {
        // Reads the last menu JSON stored under "discover_menu". An empty value skips the cached
        // path entirely.
        String cachedMenu = PrefsUtils.getString("discover_menu", "");
        if (!TextUtils.isEmpty(cachedMenu)) {
            DiscoverBean discoverBean = gson.fromJson(cachedMenu, DiscoverBean.class);
            if (discoverBean != null && discoverBean.getData() != null && discoverBean.getData() != null && discoverBean.getData().size() > 0) {
                dataGroups = discoverBean.getData();
                // Builds sections and spacers the same way as showDiscover but appends to
                // dataItems without clearing it and without checking for chat rooms, so
                // hasChatRoom stays false until the server menu arrives.
                for (int sectionIndex = 0; sectionIndex < discoverBean.getData().size(); sectionIndex++) {
                    List<DiscoverBean.DiscoverDataBean> sectionItems = discoverBean.getData().get(sectionIndex);
                    if (sectionItems.size() > 0) {
                        sectionItems.get(sectionItems.size() - 1).setLastItem(true);
                        dataItems.addAll(sectionItems);
                        if (sectionIndex < discoverBean.getData().size() - 1) {
                            dataItems.add(new SpaceBean(spaceHeight));
                        }
                    }
                }
                // The cached ranklist is applied only when a cached menu was found, since there is
                // no ranks row to render it otherwise.
                String cachedRanklist = PrefsUtils.getString("ranklist_top3", "");
                if (!TextUtils.isEmpty(cachedRanklist)) {
                    RanklistTop3Bean ranklistTop3Bean = gson.fromJson(cachedRanklist, RanklistTop3Bean.class);
                    if (ranklistTop3Bean != null) {
                        ranklistDataBinder.setRankList(ranklistTop3Bean.getData());
                    }
                }
                refreshItems();
            }
        }
    }

    public final void refreshItems() {
        // Rebuilds the whole snapshot and notifies a full change, so item positions are never
        // updated incrementally.
        displayItems.clear();
        displayItems.addAll(dataItems);
        adapter.notifyDataSetChanged();
    }

    public final void clearDataKeepAd() {
        // Only one leading ad is kept: if showAdInfo inserted two, the second is dropped along
        // with the menu items.
        if (dataItems.size() > 0 && dataItems.get(0) instanceof AdInfoBean) {
            AdInfoBean adInfoBean = (AdInfoBean) dataItems.get(0);
            dataItems.clear();
            dataItems.add(adInfoBean);
        } else {
            dataItems.clear();
        }
    }

    public final void checkChatRoomSection(List<DiscoverBean.DiscoverDataBean> sectionItems) {
        // Stops after the first matching section, so at most one room list request starts per
        // showDiscover.
        if (hasChatRoom) {
            return;
        }
        for (int itemIndex = 0; itemIndex < sectionItems.size(); itemIndex++) {
            // Uses equals on the literal so a null entry type simply fails the test.
            if ("chat_room".equals(sectionItems.get(itemIndex).getType())) {
                hasChatRoom = true;
                requestChatRooms();
                return;
            }
        }
    }

    public final void requestChatRooms() {
        if (hasChatRoom) {
            RoomListTask roomListTask = new RoomListTask(this);
            // Passes a fixed set of three string arguments; RoomListTask reports back through
            // doAfterAscTask with a RoomListBean.
            roomListTask.executeTask(new String[]{"0", "20", "0"});
        }
    }

    // Shows the latest mention outside the own family room, highlighting the user's nickname
    public final boolean bindAtMeMessage() {
        // Mentions are stored per user under "atme" followed by the user id, as a JSON list of
        // AtMeBean.
        String json = PrefsUtils.getString("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        if (!TextUtils.isEmpty(json)) {
            ArrayList<AtMeBean> atMeList = (ArrayList<AtMeBean>) gson.fromJsonType(json,
                    new TypeToken<ArrayList<AtMeBean>>() {
                    }.getType());
            if (atMeList != null && atMeList.size() > 0) {
                // Walks from the end of the list, so the last stored qualifying mention wins.
                // Entries without a room id, from the family room, or without text are skipped.
                for (int i = atMeList.size() - 1; i >= 0; i--) {
                    AtMeBean atMeBean = atMeList.get(i);
                    if (!TextUtils.isEmpty(atMeBean.getMessageroomid())
                            && !atMeBean.getMessageroomid().equals(ApplicationBase.getUserFamilyRoomid())
                            && !TextUtils.isEmpty(atMeBean.getText())) {
                        String username = ApplicationBase.getUserInfo().getNickname();
                        if (StringUtils.isNotEmpty(username)) {
                            String atText = "@" + username;
                            // Every occurrence of "@" plus the nickname is replaced with a red
                            // HTML marker. The change affects only this parsed copy, not the
                            // stored JSON.
                            if (atMeBean.getText().contains(atText)) {
                                String html = atMeBean.getText().replace(atText, "<font color='#ff0000'>[有人@我]</font>");
                                atMeBean.setText(html);
                            }
                        }
                        // Writes into the binder's shared description and returns true, which
                        // tells doAfterAscTask to skip the room count update.
                        discoverDataBinder.getDescInfo().setDesc(atMeBean.getText());
                        adapter.notifyDataSetChanged();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void startRanksTimer() {
        // The interval is stored in seconds under "discover_ranks_refresh_tag" and defaults to 60,
        // so the default period is 60000 ms.
        long refreshInterval = PrefsUtils.getLong("discover_ranks_refresh_tag", 60L);
        Observable.interval(refreshInterval * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        ranksDisposable = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                        loadRanklist();
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // An error ends the stream; disposing the handle keeps cancelRanksTimer
                        // consistent.
                        cancelRanksTimer();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // Reloads the ranklist when the last refresh is older than the configured interval
    public final void refreshRanksIfStale() {
        long lastRefreshTime = PrefsUtils.getLong("discover_ranks_refresh", 0L);
        // With the default 60 s interval and a last refresh 90 s ago, 90000 > 60000, so the list
        // reloads and the timestamp is reset to now. Timer ticks do not update this timestamp.
        long intervalMs = PrefsUtils.getLong("discover_ranks_refresh_tag", 60L) * 1000;
        if (System.currentTimeMillis() - lastRefreshTime > intervalMs) {
            loadRanklist();
            PrefsUtils.putLong("discover_ranks_refresh", System.currentTimeMillis());
        }
    }

    public void cancelRanksTimer() {
        if (ranksDisposable != null && !ranksDisposable.isDisposed()) {
            ranksDisposable.dispose();
        }
    }

    public final void loadRanklist() {
        RanklistTask ranklistTask = new RanklistTask(this);
        // RanklistTask takes no arguments and reports back through doAfterAscTask with a
        // RanklistTop3Bean.
        ranklistTask.executeTask(new String[0]);
    }

    public final void loadCachedTopBlogs() {
        // With channel "discover" the key is "KEY_GET_LOVE_HISTORY_CACHE_discover", the same key
        // showDynamicBanner writes.
        String cacheKey = "KEY_GET_LOVE_HISTORY_CACHE_" + channel;
        String cachedData = UserCacheStore.getInstance().getString(cacheKey);
        if (StringUtils2.isNotEmpty(cachedData)) {
            JsonParser jsonParser = new JsonParser();
            Object result = jsonParser.fromJsonType(cachedData, new TypeToken<List<BlogTopEntity>>() {
            }.getType());
            // The instanceof check also rejects a null parse result before the unchecked cast.
            if (result instanceof List) {
                List<BlogTopEntity> blogList = (List<BlogTopEntity>) result;
                if (ObjectUtils.isNotEmpty(blogList)) {
                    String adCacheKey = "KEY_GET_LOVE_HISTORY_AD_CACHE_" + channel;
                    String cachedAd = UserCacheStore.getInstance().getString(adCacheKey);
                    BlogTopEntity adEntity = null;
                    if (StringUtils2.isNotEmpty(cachedAd)) {
                        adEntity = jsonParser.fromJson(cachedAd, BlogTopEntity.class);
                        // A cached ad with a blank picture is discarded, matching the rule
                        // showDynamicBanner uses when storing it.
                        if (adEntity != null && StringUtils2.isBlank(adEntity.getAdpic())) {
                            adEntity = null;
                        }
                    }
                    showTopBlogs(blogList, adEntity);
                }
            }
        }
    }

    public void showTopBlogs(List<BlogTopEntity> blogList, BlogTopEntity adEntity) {
    }

    /**
     * Skipped while a request is outstanding; showDynamicBanner and showEmpty clear the flag.
     */
    public final void requestTopBlogs() {
        if (requestingTopBlogs) {
            return;
        }
        requestingTopBlogs = true;
        if (presenter != null) {
            // Starts the top-blog load for this channel; the reply arrives in showDynamicBanner or
            // showEmpty.
            presenter.onError(channel);
        }
    }

    @Override
    public void showDynamicBanner(String tabKey, DynamicBannerResult response) {
        requestingTopBlogs = false;
        // The response object itself is dereferenced here, so the presenter must not pass null.
        boolean hasData = ObjectUtils.isNotEmpty(response.data);
        String cacheKey = "KEY_GET_LOVE_HISTORY_CACHE_" + channel;
        if (hasData) {
            // Fresh data overwrites the list cache read by loadCachedTopBlogs on the next start.
            UserCacheStore.getInstance().putString(cacheKey, new JsonParser().toJson(response.data));
            BlogTopEntity adEntity = null;
            // The fixed first entry is cached only when it has a picture; otherwise its cache is
            // blanked so a stale ad is not reused.
            if (response.fixed_first != null && StringUtils2.isNotEmpty(response.fixed_first.getAdpic())) {
                adEntity = response.fixed_first;
                UserCacheStore.getInstance().putString("KEY_GET_LOVE_HISTORY_AD_CACHE_" + channel,
                        new JsonParser().toJson(response.fixed_first));
            } else {
                UserCacheStore.getInstance().putString("KEY_GET_LOVE_HISTORY_AD_CACHE_" + channel, "");
            }
            showTopBlogs(response.data, adEntity);
        } else {
            // An empty reply also clears the cache, so the next cold start shows no old blogs.
            UserCacheStore.getInstance().putString(cacheKey, "");
            showTopBlogs(null, null);
        }
        // Every reply, with or without data, returns the list to its top.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof RoomListBean) {
            // A shown mention takes precedence over the room count in the shared description, so
            // the count is computed only when no mention qualifies.
            if (!bindAtMeMessage()) {
                updateChatRoomCount((RoomListBean) baseBean);
            }
        } else if (baseBean instanceof RanklistTop3Bean) {
            RanklistTop3Bean ranklistTop3Bean = (RanklistTop3Bean) baseBean;
            // The ranklist arrives asynchronously, so only the binder's data changes and a full
            // notify redraws the ranks row.
            ranklistDataBinder.setRankList(ranklistTop3Bean.getData());
            adapter.notifyDataSetChanged();
        }
    }

    // Sums the users of the hall rooms and, when shown, of the own family room
    public final void updateChatRoomCount(RoomListBean roomListBean) {
        if (roomListBean.getData() != null && roomListBean.getData().size() > 0) {
            int totalCount = 0;
            for (int i = 0; i < roomListBean.getData().size(); i++) {
                ChatRoomEntity chatRoom = roomListBean.getData().get(i);
                // Hall rooms count whenever a non-empty count string is present. For halls "12"
                // and "" and a shown family room "5", the total is 17.
                if ("hall".equals(chatRoom.getType())) {
                    if (chatRoom.getUsers() != null && !StringUtils.isEmpty(chatRoom.getUsers().getCount())) {
                        totalCount += StringUtils.toInt(chatRoom.getUsers().getCount());
                    }
                } else if (!"myfamily".equals(chatRoom.getType())) {
                    continue;
                } else if (chatRoom.getUsers() != null && roomListBean.getConfig().getShow_myfamily() != null
                        && !"0".equals(roomListBean.getConfig().getShow_myfamily().getRoomchat_list_show())) {
                    totalCount += StringUtils.toInt(chatRoom.getUsers().getCount());
                }
            }
            // Overwrites the count in the shared description each time, so the total is never
            // accumulated across calls.
            discoverDataBinder.getDescInfo().setCount(totalCount);
            adapter.notifyDataSetChanged();
        }
    }

    // Tells the main tab whether any "new" entry has not been opened yet
    public final void updateRedPointBadge() {
        // Nothing is posted until a menu, cached or server, has filled dataGroups.
        if (dataGroups != null && dataGroups.size() > 0) {
            int prefCount = 0;
            for (int sectionIndex = 0; sectionIndex < dataGroups.size(); sectionIndex++) {
                List<DiscoverBean.DiscoverDataBean> sectionItems = dataGroups.get(sectionIndex);
                if (sectionItems == null || sectionItems.size() <= 0) {
                    continue;
                }
                for (int itemIndex = 0; itemIndex < sectionItems.size(); itemIndex++) {
                    DiscoverBean.DiscoverDataBean discoverDataBean = sectionItems.get(itemIndex);
                    if ("new".equals(discoverDataBean.getFlag())) {
                        // A "new" entry counts as unseen while the "red_point_" plus type
                        // preference is zero or missing. With two new entries and one preference
                        // at 1, the count is 1 and true is posted.
                        if (PrefsUtils.getInt("red_point_" + discoverDataBean.getType(), 0) <= 0) {
                            prefCount++;
                        }
                    }
                }
            }
            RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg(1007, prefCount > 0));
        }
    }

    @SuppressLint("CheckResult")
    public final void registerListeners() {
        // The subscription is not disposed explicitly; onDestroy relies on unregistering this
        // observable from the bus.
        eventObservable = RxEventBus.getInstance().observe(DiscoverFragment.class.getName());
        eventObservable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg eventMsg) {
                switch (eventMsg.getType()) {
                    // Type 1 redraws every row and repeats the request-finished message to the
                    // main tab.
                    case 1:
                        adapter.notifyDataSetChanged();
                        RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg(1007, null));
                        break;
                    case 2:
                        bindAtMeMessage();
                        break;
                    case 3:
                        markVideoChatMatching();
                        break;
                    case 4:
                        markRandomChatMatching();
                        break;
                    default:
                        break;
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(CallActionConstants.FAMILY_TICKOUT);
        filter.addAction(CallActionConstants.FAMILY_QUIT);
        if (getActivity() != null) {
            // Registered against the activity, not the fragment, so onDestroy must unregister from
            // the same activity.
            getActivity().registerReceiver(refreshReceiver, filter);
        }
    }

    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A kick-out reloads the menu unless the extra "source" is "myroom" or "visitfamily";
            // leaving a family always reloads. Both go through requestDiscover, so a reload
            // already in flight absorbs the call.
            if (CallActionConstants.FAMILY_TICKOUT.equals(intent.getAction())) {
                String source = intent.getStringExtra("source");
                if (!"myroom".equals(source) && !"visitfamily".equals(source)) {
                    requestDiscover();
                }
            } else if (CallActionConstants.FAMILY_QUIT.equals(intent.getAction())) {
                requestDiscover();
            }
        }
    };

    public final void markAllMatching() {
        // Iterates displayItems, not dataItems, so it mutates the same bean objects the adapter is
        // rendering.
        for (Object item : displayItems) {
            if (item instanceof DiscoverBean.DiscoverDataBean) {
                DiscoverBean.DiscoverDataBean discoverDataBean = (DiscoverBean.DiscoverDataBean) item;
                String type = discoverDataBean.getType();
                if ("random_video_chat".equals(type)) {
                    // The matching state is copied from static fields of the two search activities
                    // rather than passed in.
                    discoverDataBean.setMatching(BoyVideoTalkSearchingActivity.isMatchStarted);
                }
                if ("randomchat".equals(type)) {
                    discoverDataBean.setMatching(BoySearchingActivity.needsReconnect);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final void markRandomChatMatching() {
        for (Object item : displayItems) {
            if (item instanceof DiscoverBean.DiscoverDataBean) {
                DiscoverBean.DiscoverDataBean discoverDataBean = (DiscoverBean.DiscoverDataBean) item;
                if ("randomchat".equals(discoverDataBean.getType())) {
                    discoverDataBean.setMatching(BoySearchingActivity.needsReconnect);
                    // Stops at the first random chat entry, so a menu holding two such entries
                    // updates only the first.
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final void markVideoChatMatching() {
        for (Object item : displayItems) {
            if (item instanceof DiscoverBean.DiscoverDataBean) {
                DiscoverBean.DiscoverDataBean discoverDataBean = (DiscoverBean.DiscoverDataBean) item;
                if ("random_video_chat".equals(discoverDataBean.getType())) {
                    discoverDataBean.setMatching(BoyVideoTalkSearchingActivity.isMatchStarted);
                    // As above, only the first random video chat entry is updated before the full
                    // redraw.
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
