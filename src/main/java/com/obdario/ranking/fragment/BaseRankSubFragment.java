/*
 * Drives one paged ranking list inside a pager: the presenter loads pages into the shared
 * dataList, the first page's top three entries go into a header view chosen by parentType, and the
 * rest become adapter rows. onCreate reads type and parentType from the arguments and wires the
 * presenter, onCreateView builds the views once through initViews, and onViewCreated shows any
 * cached list before requesting a page. Results come back through onRankListLoaded or onDataEvent;
 * pull-to-refresh and the reload button restart at offset 0, while load-more continues from
 * offset. Subclasses supply the row adapter and a stopPlaying hook, which runs on pause, on row
 * clicks in the normal layout, and when the page is hidden.
 */
package com.obdario.ranking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.rensavio.obdario.commonlibrary.view.refresh.RensaVioRefreshView;
import com.rensavio.obdario.commonlibrary.view.refresh.ObdaRioRefreshHeader;
import com.misadex.ApiError;
import com.misadex.AppLog;
import com.misadex.BeautyConfigLoader;
import com.misadex.ObjectUtils;
import com.misadex.RefreshViewListener;
import com.misadex.Router;
import com.misadex.StringUtils2;
import com.misadex.RankSubPresenter;
import com.misadex.RankSubView;
import com.misadex.RankSubPresenterImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.ranking.activity.RankIndexActivity;
import com.obdario.ranking.bean.RankTypeMessageBean;
import com.obdario.ranking.entity.RankFamilyUser;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.ranking.views.RankEmptyFooterView;
import com.obdario.ranking.views.RankFamilyHeaderView;
import com.obdario.ranking.views.RankLoveHeaderView;
import com.obdario.ranking.views.RankNormalHeaderView;
import com.obdario.ranking.views.RankVideoRoomHeaderView;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRankSubFragment extends BasePagerFragment implements RankSubView {
    public LoadingDataView loadingDataView;
    public RensaVioRefreshView refreshView;
    public BaseQuickAdapter adapter;
    public RecyclerView recyclerView;
    public String type;
    public String parentType;
    /**
     * Row list shared with the adapter (subclasses pass it to the adapter constructor), so it is
     * changed in place and followed by notifyDataSetChanged; on the first page it holds entries
     * from fourth place on.
     */
    public List dataList = new ArrayList();
    /**
     * Start index of the next page request; it grows by pageSize after each non-empty page and
     * returns to 0 on refresh or reload, and 0 also means the next result replaces the list and
     * fills the header.
     */
    public int offset;
    public int pageSize = 20;
    public RankingListType rankingListType;
    /**
     * Set in onViewCreated; lazyLoad returns early until then.
     */
    public boolean isViewCreated = false;
    /**
     * Mirrors the last setUserVisibleHint value; sendRankTypeMessage returns early while it is
     * false.
     */
    public boolean isVisibleToUser = false;
    public RankSubPresenter presenter;
    public RankEmptyFooterView emptyFooterView;


    public RankNormalHeaderView normalHeaderView;
    public RankLoveHeaderView loveHeaderView;
    public RankFamilyHeaderView familyHeaderView;
    public RankVideoRoomHeaderView videoRoomHeaderView;
    /**
     * Set in onAttach only when the host is a RankIndexActivity, otherwise it stays null.
     */
    public RankIndexActivity rankActivity;
    /**
     * First-ranked entry of the last page whose top three went to the header; for family lists it
     * is a new RankingUser carrying only the family logo as avatar.
     */
    public RankingUser topUser;

    /**
     * Static accessor used from the anonymous reload listener in initViews.
     */
    public static LoadingDataView getLoadingView(BaseRankSubFragment fragment) {
        return fragment.loadingDataView;
    }


    /**
     * Static wrapper used by the adapter click listeners; it calls openUserInfoDetail on the given
     * fragment.
     */
    public static void openUserDetail(BaseRankSubFragment fragment, String from_avatar, String from_userid) {
        fragment.openUserInfoDetail(from_avatar, from_userid);
    }

    /**
     * Error path: clears the refresh spinner and loading overlay, then puts the loading view into
     * state 3 only when no rows are shown, so an error keeps an already filled list visible.
     */
    @Override
    public void onDataEvent(ApiError apiError) {
        handleErrorAction(apiError);
        refreshView.resetLayout();
        loadingDataView.hide();
        if (ObjectUtils.isEmpty(dataList)) {
            loadingDataView.setLoadState(3);
        }

    }

    /**
     * Routes to the user detail screen with the user id under "userid" and the avatar under
     * "KEY_USERINFODETAIL_AVATAR".
     */
    public final void openUserInfoDetail(String headpho, String userid) {
        Router.getInstance().build("/app/UserInfoDetailActivity").withString("userid", userid)
                .withString("KEY_USERINFODETAIL_AVATAR", headpho).navigation();
    }

    /**
     * Creates the footer once and adds it hidden; bindHeaderData shows it when a first page comes
     * back empty. Without an adapter nothing is added.
     */
    public final void addEmptyFooter(String parentType) {
        if (adapter != null) {
            if (emptyFooterView == null) {
                emptyFooterView = new RankEmptyFooterView(getActivity());
            }
            emptyFooterView.setVisibility(View.GONE);
            adapter.addFooterView(emptyFooterView);
        }
    }

    /**
     * Results for any other type are ignored, and while this.type is empty every result is
     * ignored. Example with pageSize 20: a first page of 20 entries loses three to the header, 17
     * rows are added and offset becomes 20, so load-more asks for entries from index 20.
     */
    @Override
    public void onRankListLoaded(String type, List dataList) {
        if (StringUtils2.isNotEmpty(this.type) && this.type.equals(type)) {
            refreshView.resetLayout();
            if (offset == 0) {
                this.dataList.clear();
                // handleRankList removes the header entries from the incoming list itself, so the
                // addAll below adds only what remains; with three or fewer entries the list is
                // emptied and load-more is turned off.
                handleRankList(dataList);
            }
            if (ObjectUtils.isNotEmpty(dataList)) {
                this.dataList.addAll(dataList);
                // offset advances by the requested page size, not by the number of entries
                // returned, and only when the page was non-empty.
                offset += pageSize;
                refreshView.setEnableLoadMoreView(true);
            } else {
                refreshView.setEnableLoadMoreView(false);
            }

            if (ObjectUtils.isNotEmpty(this.dataList)) {
                loadingDataView.hide();
            } else {
                // Reached when no rows remain, which includes a first page of three or fewer
                // entries that were all moved into the header.
                loadingDataView.setLoadState(2);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs mRootView and mContext set, and is called only when onCreateView first inflates the
     * root view. The adapter guard makes header, listeners and footer get added once per adapter.
     */
    public final void initViews() {
        refreshView = mRootView.findViewById(R.id.refreshView);
        loadingDataView = mRootView.findViewById(R.id.loadingView);
        loadingDataView.show();
        ObdaRioRefreshHeader obdaRioRefreshHeader = new ObdaRioRefreshHeader((mContext));
        refreshView.setRefreshHeader(obdaRioRefreshHeader);
        refreshView.setHeaderTextColor(getResources().getColor(R.color.white_60));
        refreshView.setEnableRefreshView(true);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        if (adapter == null) {
            adapter = createAdapter();
            // Must run after createAdapter, since it adds the header to and sets listeners on the
            // new adapter; it also decides which header field is non-null, which bindHeaderData
            // and handleRankList depend on.
            initHeaderAndListener(parentType);
            addEmptyFooter(parentType);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new RefreshViewListener() {
            @Override
            public void onLoadMore(View view) {

                // Load-more keeps the current offset, which onRankListLoaded has already moved
                // past the last page.
                presenter.loadRankList(parentType, type, offset, pageSize);
            }

            @Override
            public void onRefresh(View view) {
                // Resetting offset makes onRankListLoaded clear the list and rebuild the header
                // from the new first page.
                offset = 0;
                presenter.loadRankList(parentType, type, offset, pageSize);
            }
        });
        loadingDataView.getReloadAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the loading view back into state 0 before the new request starts from
                // offset 0.
                getLoadingView(BaseRankSubFragment.this).setLoadState(0);
                offset = 0;
                presenter.loadRankList(parentType, type, offset, pageSize);
            }
        });
    }

    public abstract BaseQuickAdapter createAdapter();

    @Override
    public void onPageVisibilityChanged(boolean isViewVisible, boolean isVisibleToUser) {
        AppLog.debugTag(TAG, "onCreate:" + isViewVisible + "VISIBLE:" + isVisibleToUser + ",type:" + type);
    }

    /**
     * Called on pause, when the page is hidden, and before a normal-layout row opens user detail.
     */
    public abstract void stopPlaying();

    /**
     * Takes the first page, or the cached list, and mutates it: with more than three entries the
     * first three are removed after binding to the header. Three or fewer go to the header only
     * and are removed from the list, so callers do not add them as rows.
     */
    public void handleRankList(List dataList) {
        if (ObjectUtils.isEmpty(dataList)) {
            bindHeaderData(dataList);
            return;
        }
        // Two entries, for example, fill header slots one and two and leave slot three null; the
        // list is then cleared so the caller adds no rows for them.
        if (dataList.size() <= 3) {
            bindHeaderData(dataList);
            if (adapter != null) {
                dataList.clear();
            }
            return;
        }
        // Without an adapter nothing is bound or removed, so the caller gets the whole list back.
        if (adapter != null) {
            // A page with more than three entries has rows, so the empty footer is hidden.
            emptyFooterView.setVisibility(View.GONE);
            if ("love_new".equals(parentType)) {
                if (loveHeaderView.getVisibility() != View.VISIBLE) {
                    loveHeaderView.setVisibility(View.VISIBLE);
                }
                loveHeaderView.setFirstData((RankingUser) dataList.get(0));
                loveHeaderView.setSecondData((RankingUser) dataList.get(1));
                loveHeaderView.setThirdData((RankingUser) dataList.get(2));
                topUser = (RankingUser) dataList.get(0);
            } else if ("family_list".equals(parentType)) {
                if (familyHeaderView.getVisibility() != View.VISIBLE) {
                    familyHeaderView.setVisibility(View.VISIBLE);
                }
                familyHeaderView.setFirstData((RankFamilyUser) dataList.get(0));
                familyHeaderView.setSecondData((RankFamilyUser) dataList.get(1));
                familyHeaderView.setThirdData((RankFamilyUser) dataList.get(2));
                // Family entries are RankFamilyUser, not RankingUser, so topUser is built anew
                // with only the family logo as avatar.
                topUser = new RankingUser();
                topUser.setAvatar(((RankFamilyUser) dataList.get(0)).getLogo());
            } else if ("videoroom".equals(parentType)) {
                if (videoRoomHeaderView.getVisibility() != View.VISIBLE) {
                    videoRoomHeaderView.setVisibility(View.VISIBLE);
                }
                videoRoomHeaderView.setFirstData((RankingUser) dataList.get(0));
                videoRoomHeaderView.setSecondData((RankingUser) dataList.get(1));
                videoRoomHeaderView.setThirdData((RankingUser) dataList.get(2));
                topUser = (RankingUser) dataList.get(0);
            } else {
                if (normalHeaderView.getVisibility() != View.VISIBLE) {
                    normalHeaderView.setVisibility(View.VISIBLE);
                }
                normalHeaderView.setFirstData((RankingUser) dataList.get(0));
                normalHeaderView.setSecondData((RankingUser) dataList.get(1));
                normalHeaderView.setThirdData((RankingUser) dataList.get(2));
                topUser = (RankingUser) dataList.get(0);
            }
            // the top three are shown in the header, not in the list
            dataList.remove(0);
            dataList.remove(0);
            dataList.remove(0);
            // Runs after topUser is set so the bean carries the new leader.
            sendRankTypeMessage();
        }
    }

    /**
     * Fills a RankTypeMessageBean with topUser, type and parentType, but only while the page is
     * visible to the user.
     */
    public void sendRankTypeMessage() {
        if (!isVisibleToUser) {
            return;
        }
        RankTypeMessageBean rankTypeMessageBean = new RankTypeMessageBean();
        rankTypeMessageBean.rankingUser = topUser;
        rankTypeMessageBean.type = type;
        rankTypeMessageBean.parentType = parentType;
    }

    /**
     * parentType picks one of four header views; each starts INVISIBLE and stays so until
     * bindHeaderData or handleRankList first fills it. Each branch also installs the click
     * handling for that list kind.
     */
    public final void initHeaderAndListener(String parentType) {
        if ("love_new".equals(parentType)) {
            loveHeaderView = new RankLoveHeaderView(getActivity());
            loveHeaderView.setVisibility(View.INVISIBLE);
            adapter.addHeaderView(loveHeaderView);
            // Love rows use child clicks: the left avatar and first name open the user given by
            // the from_ fields, while the right avatar and second name open the user given by
            // avatar and userid.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                    RankingUser user = (RankingUser) baseQuickAdapter.getData().get(i);
                    if (view.getId() == R.id.imageViewLeft) {
                        openUserDetail(BaseRankSubFragment.this, user.getFrom_avatar(), user.getFrom_userid());
                    } else if (view.getId() == R.id.imageViewRight) {
                        openUserDetail(BaseRankSubFragment.this, user.getAvatar(), user.getUserid());
                    } else if (view.getId() == R.id.firstName) {
                        openUserDetail(BaseRankSubFragment.this, user.getFrom_avatar(), user.getFrom_userid());
                    } else if (view.getId() == R.id.secondName) {
                        openUserDetail(BaseRankSubFragment.this, user.getAvatar(), user.getUserid());
                    }
                }
            });
        } else if ("family_list".equals(parentType)) {
            familyHeaderView = new RankFamilyHeaderView(getActivity());
            familyHeaderView.setVisibility(View.INVISIBLE);
            adapter.addHeaderView(familyHeaderView);
            // A family row opens family detail using the row's id as "familyId".
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                    RankFamilyUser user = (RankFamilyUser) baseQuickAdapter.getData().get(i);
                    Router.getInstance().build("/app/FamilyInfoDetailActivity").withString("familyId", user.getId()).navigation();
                }
            });
        } else if ("videoroom".equals(parentType)) {
            videoRoomHeaderView = new RankVideoRoomHeaderView(getActivity(), parentType);
            videoRoomHeaderView.setVisibility(View.INVISIBLE);
            adapter.addHeaderView(videoRoomHeaderView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                    final RankingUser user = (RankingUser) baseQuickAdapter.getData().get(i);
                    // A video room tag is handled first, then a room info tag, and only when both
                    // are empty does the row open user detail.
                    if (StringUtils2.isNotEmpty(user.getVideo_room_tag())) {
                        BeautyConfigLoader.handleUrl(user.getVideo_room_tag(), view.getContext());
                    } else {
                        if (StringUtils2.isNotEmpty(user.getRoom_info_tag())) {
                            BeautyConfigLoader.handleUrl(user.getRoom_info_tag(), view.getContext());
                        } else {
                            openUserDetail(BaseRankSubFragment.this, user.getAvatar(), user.getUserid());
                        }
                    }
                }
            });


        } else {
            normalHeaderView = new RankNormalHeaderView(getActivity(), parentType);
            normalHeaderView.setVisibility(View.INVISIBLE);
            adapter.addHeaderView(normalHeaderView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                    // Playback is stopped before leaving for the user detail screen.
                    stopPlaying();
                    final RankingUser user = (RankingUser) baseQuickAdapter.getData().get(i);
                    openUserDetail(BaseRankSubFragment.this, user.getAvatar(), user.getUserid());
                }
            });
        }
    }

    /**
     * Does nothing until onViewCreated has set isViewCreated.
     */
    public final void lazyLoad() {
        if (!isViewCreated) {
            return;
        }
        if (getUserVisibleHint()) {

        }
    }

    /**
     * Fills the header for lists of zero to three entries: the slots are set in order and the
     * remaining slots get null, and the empty footer shows only for an empty list. A longer list
     * just makes the header visible and changes no slot. Nothing happens without an adapter.
     */
    public void bindHeaderData(List list) {
        if (adapter == null) {
            return;
        }
        if ("love_new".equals(parentType)) {
            // Reads loveHeaderView, which exists only when initHeaderAndListener ran with the same
            // parentType.
            if (loveHeaderView.getVisibility() != View.VISIBLE) {
                loveHeaderView.setVisibility(View.VISIBLE);
            }
            if (list.size() == 0) {
                loveHeaderView.setFirstData(null);
                loveHeaderView.setSecondData(null);
                loveHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.VISIBLE);
            } else if (list.size() == 1) {
                loveHeaderView.setFirstData((RankingUser) list.get(0));
                loveHeaderView.setSecondData(null);
                loveHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.GONE);
            } else if (list.size() == 2) {
                loveHeaderView.setFirstData((RankingUser) list.get(0));
                loveHeaderView.setSecondData((RankingUser) list.get(1));
                loveHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.GONE);
            } else if (list.size() == 3) {
                loveHeaderView.setFirstData((RankingUser) list.get(0));
                loveHeaderView.setSecondData((RankingUser) list.get(1));
                loveHeaderView.setThirdData((RankingUser) list.get(2));
                emptyFooterView.setVisibility(View.GONE);
            }
        } else if ("family_list".equals(parentType)) {
            if (familyHeaderView.getVisibility() != View.VISIBLE) {
                familyHeaderView.setVisibility(View.VISIBLE);
            }
            if (list.size() == 0) {
                familyHeaderView.setFirstData(null);
                familyHeaderView.setSecondData(null);
                familyHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.VISIBLE);
            } else if (list.size() == 1) {
                familyHeaderView.setFirstData((RankFamilyUser) list.get(0));
                familyHeaderView.setSecondData(null);
                familyHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.GONE);
            } else if (list.size() == 2) {
                familyHeaderView.setFirstData((RankFamilyUser) list.get(0));
                familyHeaderView.setSecondData((RankFamilyUser) list.get(1));
                familyHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.GONE);
            } else if (list.size() == 3) {
                familyHeaderView.setFirstData((RankFamilyUser) list.get(0));
                familyHeaderView.setSecondData((RankFamilyUser) list.get(1));
                familyHeaderView.setThirdData((RankFamilyUser) list.get(2));
                emptyFooterView.setVisibility(View.GONE);
            }
        } else if ("videoroom".equals(parentType)) {
            if (videoRoomHeaderView.getVisibility() != View.VISIBLE) {
                videoRoomHeaderView.setVisibility(View.VISIBLE);
            }
            if (list.size() == 0) {
                videoRoomHeaderView.setFirstData(null);
                videoRoomHeaderView.setSecondData(null);
                videoRoomHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.VISIBLE);
            } else if (list.size() == 1) {
                videoRoomHeaderView.setFirstData((RankingUser) list.get(0));
                videoRoomHeaderView.setSecondData(null);
                videoRoomHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.GONE);
            } else if (list.size() == 2) {
                videoRoomHeaderView.setFirstData((RankingUser) list.get(0));
                videoRoomHeaderView.setSecondData((RankingUser) list.get(1));
                videoRoomHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.GONE);
            } else if (list.size() == 3) {
                videoRoomHeaderView.setFirstData((RankingUser) list.get(0));
                videoRoomHeaderView.setSecondData((RankingUser) list.get(1));
                videoRoomHeaderView.setThirdData((RankingUser) list.get(2));
                emptyFooterView.setVisibility(View.GONE);
            }
        } else {
            if (normalHeaderView.getVisibility() != View.VISIBLE) {
                normalHeaderView.setVisibility(View.VISIBLE);
            }
            if (list.size() == 0) {
                normalHeaderView.setFirstData(null);
                normalHeaderView.setSecondData(null);
                normalHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.VISIBLE);
            } else if (list.size() == 1) {
                normalHeaderView.setFirstData((RankingUser) list.get(0));
                normalHeaderView.setSecondData(null);
                normalHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.GONE);
            } else if (list.size() == 2) {
                normalHeaderView.setFirstData((RankingUser) list.get(0));
                normalHeaderView.setSecondData((RankingUser) list.get(1));
                normalHeaderView.setThirdData(null);
                emptyFooterView.setVisibility(View.GONE);
            } else if (list.size() == 3) {
                normalHeaderView.setFirstData((RankingUser) list.get(0));
                normalHeaderView.setSecondData((RankingUser) list.get(1));
                normalHeaderView.setThirdData((RankingUser) list.get(2));
                emptyFooterView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves rankActivity null.
        if (context instanceof RankIndexActivity) {
            rankActivity = (RankIndexActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the presenter hands itself to this fragment through setPresenter
        new RankSubPresenterImpl(this);
        presenter.start();
        if (getArguments() != null) {
            type = getArguments().getString("KEY_TYPE");
            parentType = getArguments().getString("KEY_PARENT_TYPE");
            rankingListType = (RankingListType) getArguments().getSerializable("KEY_RANK");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, so initViews runs only on the first
        // inflate. Later calls detach the kept view from its old parent first, because Android
        // does not allow a view that already has a parent to be added to another.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.rank_fragment_base_rank_sub, container, false);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        AppLog.debugTag(TAG, "TYPE:" + type + ",onCreateView");
        AppLog.logDetail(TAG, "生命周期测试", type + ":onCreateView");
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter once the fragment itself is destroyed, not when only its view is
        // destroyed.
        presenter.release();
        AppLog.logDetail(TAG, "生命周期测试", type + ":onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLog.logDetail(TAG, "生命周期测试", type + ":onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLog.logDetail(TAG, "生命周期测试", type + ":onDetach");
    }

    @Override
    public void onPause() {
        AppLog.logDetail(TAG, "生命周期测试", type + ":onPause");
        // Playback stops before the superclass pause runs.
        stopPlaying();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.debugTag(TAG, "TYPE:" + type + ",onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.logDetail(TAG, "生命周期测试", type + ":onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.logDetail(TAG, "生命周期测试", type + ":onStop");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        AppLog.debugTag(TAG, "TYPE:" + type + ",onViewCreated");
        AppLog.logDetail(TAG, "生命周期测试", type + ":onViewCreated");
        // A cached list is shown right away; handleRankList takes its top three into the header
        // before the remainder is copied into dataList. A fresh request follows whether or not a
        // cache was found, using the offset kept on the fragment.
        List tempList = presenter.getCachedList(parentType, type);
        if (ObjectUtils.isNotEmpty(tempList)) {
            dataList.clear();
            handleRankList(tempList);
            dataList.addAll(tempList);
            adapter.notifyDataSetChanged();
            loadingDataView.hide();
        }
        presenter.loadRankList(parentType, type, offset, pageSize);
    }

    @Override
    public void setPresenter(RankSubPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLog.debugTag(TAG, "setUserVisibleHint:" + isVisibleToUser + "，type:" + type);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && StringUtils2.isNotEmpty(type)) {
            sendRankTypeMessage();
        } else {
            stopPlaying();
        }
        lazyLoad();
    }
}
