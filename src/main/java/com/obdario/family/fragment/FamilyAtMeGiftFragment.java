/*
 * Shows the gifts received in a family room as a scrolling list that pages 20 entries at a time.
 * On view creation the room id is read back from the arguments, the list and adapter are built,
 * any cached first page for that room is shown, and a fresh request goes out through the
 * presenter. Results come back through onGiftReceived and failures through attachView. offset and
 * giftList are shared by the refresh callbacks, the result handler and the event handler. When the
 * view is destroyed, the first page is written back to the cache under a key that includes the
 * room id.
 */
package com.obdario.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.refresh.RensaVioRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.entity.Gift;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.adapter.GiftReceiveListAdapter;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.view.BaseFragment;
import com.misadex.GiftReceiveListener;
import com.misadex.Router;
import com.misadex.GiftReceiveView;
import com.misadex.ChatCallback;
import com.misadex.ChatFlags;
import com.misadex.StringUtils;
import com.misadex.TypeMarker2;
import com.misadex.EventMessage;
import com.misadex.FamilyPresenter;
import com.misadex.EventSubscriber;
import com.misadex.CacheManager;
import com.misadex.ApiError;
import com.misadex.ClickUtils;
import com.misadex.GsonParser;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import com.misadex.ObjectUtils;
import com.misadex.RefreshViewListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

@TypeMarker2
public class FamilyAtMeGiftFragment extends BaseFragment implements GiftReceiveView {

    public RensaVioRefreshView refreshView;
    public RecyclerView recyclerView;
    public List<GiftReceiveBean.DataBean> giftList;
    public GiftReceiveListAdapter adapter;
    public ChatCallback presenter;
    public String roomId;
    /**
     * Index of the next entry to request; a value of 0 marks the next result as a refresh that
     * replaces the list instead of appending to it.
     */
    public int offset = 0;
    public int pageSize = 20;

    /**
     * Used by the system when it recreates this fragment from saved state; onCreateView takes the
     * room id back from the arguments.
     */
    public FamilyAtMeGiftFragment() {
    }

    public FamilyAtMeGiftFragment(String roomId) {
        this.roomId = roomId;
        // Also kept in the arguments, which the system hands back to a recreated fragment.
        Bundle arguments = new Bundle();
        arguments.putString("room_id", roomId);
        setArguments(arguments);
    }

    @Override
    public void onGiftReceived(GiftReceiveBean receiveBean) {
        if (receiveBean == null || receiveBean.getData() == null) {
            return;
        }
        // Decided before offset moves: with offset 0 the list is cleared, the page is appended and
        // offset becomes 20, so the next load-more asks for entries from 20 on.
        boolean isRefresh = offset == 0;
        if (isRefresh) {
            giftList.clear();
        }
        giftList.addAll(receiveBean.getData());
        // Advances by a full page even when fewer entries came back.
        offset += pageSize;
        adapter.notifyDataSetChanged();
        refreshView.resetLayout();
        if (isRefresh && giftList.size() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void attachView(ApiError apiError) {
        // Resetting the refresh view ends the pull or load-more spinner on failure as well as on
        // success.
        handleErrorAction(apiError);
        if (refreshView != null) {
            refreshView.resetLayout();
        }
    }

    @Override
    public void setPresenter(ChatCallback presenter) {
        // The only place presenter is assigned; loadGiftList calls through it, so it has to be set
        // before the first load.
        this.presenter = presenter;
    }

    /**
     * 初始化页面数据
     */
    public final void initData() {
        // Has to run before initView, because the adapter is built around this list and every
        // later update changes it in place rather than replacing it.
        giftList = new ArrayList<GiftReceiveBean.DataBean>();
        FamilyPresenter familyPresenter = new FamilyPresenter(this);
    }

    /**
     * 初始化view
     */
    public final void initView() {
        recyclerView = mRootView.findViewById(R.id.rv);
        adapter = new GiftReceiveListAdapter(giftList);
        adapter.setListener(new GiftReceiveListener() {
            @Override
            public void onGiftReceived(GiftReceiveBean.DataBean dataBean) {
                // Opens the gift detail screen with the logged-in user's own nickname and avatar
                // shown as the recipient.
                Intent intent = new Intent(mContext, GiftDetailActivity.class);
                intent.putExtra("to_nickname", ApplicationBase.getUserInfo().getNickname());
                intent.putExtra("to_avatar", ApplicationBase.getUserInfo().getAvatar());
                Gift gift = dataBean.getGift();
                // The gift is serialized and parsed back before its blind-box fields and gift type
                // are blanked and it is sent; a null parse result ends the click without opening
                // anything.
                String strGift = new GsonParser().toJson(gift);
                gift = new GsonParser().fromJson(strGift, Gift.class);
                if (gift == null) {
                    return;
                }

                gift.setBlind_box_id("");
                gift.setBlind_box_image("");
                gift.setBlind_box_price("");
                gift.setGift_type("");

                intent.putExtra("gift", gift);
                // type is 2 when the entry's user id matches the logged-in user's id, otherwise 3.
                if (UserSession.getInstance().getLoginUserId().equals(dataBean.getUserid())) {
                    intent.putExtra("type", 2);
                } else {
                    intent.putExtra("type", 3);
                }
                intent.putExtra("fromChatroom", true);
                intent.putExtra("from_type", ChatFlags.familyMode);
                intent.putExtra("sendMe", true);
                intent.putExtra("room_id", roomId);
                intent.putExtra("receiver_id", dataBean.getUserid());
                // gift_num arrives as a string and is converted to an int for the count.
                intent.putExtra("gift_total", StringUtils.toInt(dataBean.getGift_num()));
                intent.putExtra("KEY_PLAY_NORMAL_ANIM", true);

                mContext.startActivity(intent);
            }

        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeated taps are dropped, so one tap opens the profile screen once.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                GiftReceiveBean.DataBean dataBean = giftList.get(position);
                if (dataBean != null) {
                    Router.getInstance().build("/app/UserInfoDetailActivity")
                            .withString("userid", dataBean.getUserid())
                            .withString("comefrom", "room")
                            .navigation();
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This layout shows while giftList has no entries.
        adapter.setEmptyView(R.layout.layout_empty_gift_receive, recyclerView);
        recyclerView.setAdapter(adapter);

        refreshView = mRootView.findViewById(R.id.refresh_view);
        refreshView.setOnRefreshListener(new RefreshViewListener() {
            @Override
            public void onRefresh(View view) {
                // Pull-down resets offset to 0 so the result replaces the list; load-more keeps
                // offset and appends.
                offset = 0;
                loadGiftList();
            }

            @Override
            public void onLoadMore(View view) {
                loadGiftList();
            }
        });
    }

    public final void loadGiftList() {
        presenter.onSendResult(roomId, String.valueOf(offset), String.valueOf(pageSize));
    }

    public final void loadCacheData() {
        // The key includes roomId, so each room reads and writes its own cached entries.
        String giftReceiveList = CacheManager.getInstance().getString("KEY_RECEIVE_GIFT_LIST_" + roomId);
        if (StringUtils2.isNotEmpty(giftReceiveList)) {
            GsonParser jsonParser = new GsonParser();
            List<GiftReceiveBean.DataBean> oldGiftReceiveList = jsonParser.fromJsonType(giftReceiveList, new TypeToken<List<GiftReceiveBean.DataBean>>() {
            }.getType());
            // Cached entries are shown only when the stored string parses to a non-empty list; the
            // network request goes out in every case.
            if (ObjectUtils.isNotEmpty(oldGiftReceiveList)) {
                giftList.clear();
                giftList.addAll(oldGiftReceiveList);
                adapter.notifyDataSetChanged();
            }
        }
        loadGiftList();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Taking roomId from the arguments lets a fragment recreated through the empty constructor
        // still know its room.
        if (getArguments() != null) {
            roomId = getArguments().getString("room_id");
        }
        mRootView = inflater.inflate(R.layout.fragment_family_at_me_gift, container, false);

        // Order matters: initData creates giftList, initView wraps it in the adapter, and
        // loadCacheData fills it and triggers the first request.
        initData();
        initView();

        loadCacheData();

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached and the refresh listeners are cleared before the list is
        // cached.
        if (presenter != null) {
            presenter.detach();
        }
        if (refreshView != null) {
            refreshView.clearListeners();
        }
        saveCacheData();
    }

    // 缓存数据
    public final void saveCacheData() {
        if (ObjectUtils.isNotEmpty(giftList)) {
            String caacheGiftList = "";
            // Only the first pageSize entries are kept: with 45 entries loaded, 20 are saved, the
            // same amount one first-page request returns.
            if (giftList.size() > pageSize) {
                caacheGiftList = new GsonParser().toJson(giftList.subList(0, pageSize));
            } else {
                caacheGiftList = new GsonParser().toJson(giftList);
            }
            CacheManager.getInstance().putString("KEY_RECEIVE_GIFT_LIST_" + roomId, caacheGiftList);
        } else {
            // An empty list overwrites the room's cache with an empty string, which loadCacheData
            // treats as nothing cached.
            CacheManager.getInstance().putString("KEY_RECEIVE_GIFT_LIST_" + roomId, "");
        }
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        super.onMessageEvent(eventMessage);
        // The null checks skip events that arrive before initData and initView have run; a
        // matching gift is inserted at the top of the list.
        if ("EVENT_CODE_0096".equals(eventMessage.getKey()) && giftList != null && adapter != null && eventMessage.getValue() instanceof GiftReceiveBean.DataBean) {
            GiftReceiveBean.DataBean dataBean = (GiftReceiveBean.DataBean) eventMessage.getValue();
            giftList.add(0, dataBean);
            adapter.notifyDataSetChanged();
        }
    }
}
