/*
 * Shows a vertically snapping list of short-video blogs and plays the item nearest the screen
 * midline through one shared ShortVideoPlayer. It also handles like, comment, share, accost,
 * follow, report and save actions on the current item. Pages of 20 are requested in loadBlogs and
 * arrive in showShortVideo, which fills blogList and auto-plays item 0 on a first page; after
 * that, scroll callbacks choose the item and call playBlog. currentBlog and currentPosition are
 * shared by most handlers, and the player callbacks attach the player view to the holder at that
 * index, tracked by videoAttached. Playback runs only while isPlayable holds, and skipPauseEvent
 * lets a single onPause keep the video playing.
 */
package com.obdario.common.fragment;

import com.misadex.ConfigSaver;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.refresh.PreloadingRecyclerView;
import com.rensavio.obdario.commonlibrary.view.refresh.ShortVideoObdaRioRefreshHeader;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.adapter.binder.ShortVideoBinder;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.entity.ShortVideoResult;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.dynamic.view.DynamicCommentsPopActivity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.dynamic.view.DynamicListFragmentNew;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.nearby.entity.AddComFollowBean;
import com.obdario.nearby.entity.DelComFollowBean;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;
import com.obdario.nearby.entity.ShareComBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misadex.AccostPresenter3;
import com.misadex.AccostRepository;
import com.misadex.AdSessionState;
import com.misadex.ApiError;
import com.misadex.AppLog;
import com.misadex.AppUtils;
import com.misadex.BlogHolder;
import com.misadex.CommonUtils;
import com.misadex.ConnectionUtils;
import com.misadex.ObjectUtils;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.EventSubscriber;
import com.misadex.StatisticsUtil;
import com.misadex.FontScaleManager;
import com.misadex.ItemBinder;
import com.misadex.ListUtils;
import com.misadex.MessageTypeConstants;
import com.misadex.ObjectUtils;
import com.misadex.OperationListDialog;
import com.misadex.PermissionUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.misadex.ResultListener4;
import com.misadex.Router;
import com.misadex.ScrollCallback;
import com.misadex.ShareHelper;
import com.misadex.ShareView;
import com.misadex.ShortVideoPlayer;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.SvgaCallback;
import com.misadex.SvgaManager;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserSession;
import com.misadex.VideoCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 短视频列表页
 */
@TypeMarker2
public class ShortVideoFragment extends BaseLazyFragment implements ShareView, ShortVideoPlayer.PlayerListener, ScrollCallback, View.OnClickListener {
    /**
     * Bundle keys read in onCreate. The type name becomes typeName, which goes into the request
     * and the saved-timestamp key. The 'from' value becomes listType, which selects near-list or
     * blog-list behaviour throughout.
     */
    public static String ARG_TYPE_NAME = "type_name";
    public static String ARG_TYPE_FROM = "type_from";
    /**
     * Preference key read with a default of true in showIntroAnimation. It is written false when
     * the intro animation finishes or when the user touches or clicks it, after which the intro is
     * not shown again.
     */
    public static String SP_INTRODUCTION = "sp_introduction";
    //附近短视频
    private final static String LIST_TYPE_NEARLIST_SHORT_VIDEO = "nearlist_short_video";
    //动态列表短视频
    private final static String LIST_TYPE_BLOGLIST_SHORT_VIDEO = "bloglist_short_video";
    /**
     * Compared with the two list-type constants to pick host-specific behaviour, passed with every
     * presenter request, and used as the prefix of the refresh-time preference key.
     */
    public String listType = "";
    public String typeName = "";


    public View rootView;
    public SmartRefreshLayout refreshLayout;
    public PreloadingRecyclerView preloadingRecyclerView;
    public RecyclerView recyclerView;
    public ShortVideoBinder shortVideoBinder;
    public RensaVioSVGAImageView introSvgaView;
    public SVGAParser svgaParser;
    /**
     * blogList is handed to the adapter when it is constructed; showShortVideo changes blogList
     * and then calls notifyDataSetChanged.
     */
    public ArrayList<BlogEntity> blogList = new ArrayList<>();
    public MultiTypeAdapter adapter = new MultiTypeAdapter(blogList);
    /**
     * Page 1 is the first page; loadBlogs increments this for each later page, and showShortVideo
     * only auto-plays while it is still 1.
     */
    public int pageNo = 1;
    /**
     * Set true by loadBlogs and false by showShortVideo through setLoading. onRefresh,
     * refreshBlogListIfNeeded and checkNearRefresh skip work while it is set.
     */
    public boolean refreshing;
    //当前fragment是否可见
    public boolean isVisible;
    /**
     * Whether the last response carried a non-empty page. onPreload stops fetching once a page
     * came back empty, and the delayed first-item autoplay also requires it.
     */
    public boolean hasData;
    //视频播放器
    public ShortVideoPlayer videoPlayer = new ShortVideoPlayer();
    /**
     * Empty for the first page; for later pages loadBlogs reads it back from the preference that
     * showShortVideo saved.
     */
    public String pageTimestamp = "";
    /**
     * Locally stored accost records, loaded lazily by fillAccostState. loadBlogs clears them when
     * it restarts at offset 0, so the next fill reloads them from the presenter.
     */
    public List<AccostEntity> accostEntities;
    public ImageView bgImage;
    /**
     * Count of items already requested. A refresh resets it to 0, and each non-empty page advances
     * it by 20, so three pages are requested at 0, 20 and 40.
     */
    public int offset = 0;
    /**
     * Assigned only through setPresenter. onCreate calls start() on it right after constructing
     * AccostPresenter3, so it must be set by then or start() throws NullPointerException.
     */
    public AccostRepository presenter;
    public ImageView moreButton;
    public GestureDetector gestureDetector;

    /**
     * Blank until the first loadBlogs call, which falls back to the logged-in user's id.
     */
    public String userId = "";
    public String extraInfo = "";

    /**
     * 当前选中的视频的blog
     */
    public BlogEntity currentBlog = null;
    /**
     * 当前视频index
     */
    public int currentPosition = -1;

    /**
     * 是否跳过暂停动作
     */
    public boolean skipPauseEvent = false;

    @Override
    public void setPresenter(AccostRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, typeName and listType stay empty, so none of the list-type-specific
        // branches below apply.
        if (getArguments() != null) {
            typeName = getArguments().getString(ARG_TYPE_NAME);
            listType = getArguments().getString(ARG_TYPE_FROM);
        }
        //进入页面永远不需要缓存
        PreferenceHelper2.getInstance().putLongSync(listType + "_refreshTime", 0L);
        // Storing 0 as the refresh time makes isRefreshExpired measure from the epoch, so the list
        // counts as stale on its first check.
        new AccostPresenter3(this);
        presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. On a later call it is detached from
        // its old parent and returned unchanged, so initViewsAndData runs only once per fragment
        // instance.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_small_video_layout, container, false);
            initViewsAndData();
        }
        return rootView;
    }

    /**
     * refreshNow runs last, after refreshLayout, recyclerView and the adapter registration that
     * showShortVideo relies on have been set up.
     */
    public final void initViewsAndData() {
        bindViews();
        initVideoPlayer();
        refreshNow();
    }

    public final void bindViews() {
        refreshLayout = rootView.findViewById(R.id.smart);
        bgImage = rootView.findViewById(R.id.iv_bg_iv);
        recyclerView = rootView.findViewById(R.id.rv);
        moreButton = rootView.findViewById(R.id.iv_more);
        introSvgaView = rootView.findViewById(R.id.svga_first);
        introSvgaView.setInterceptDetachedFromWindow(true);
        // Returning false leaves the touch unconsumed, so the view's own click handling still
        // runs. Both the touch and the click paths store the preference and hide the intro.
        introSvgaView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //用户触摸后，不再展示引导
                PreferenceHelper2.getInstance().putBooleanSync(SP_INTRODUCTION, false);
                introSvgaView.setVisibility(View.GONE);
                return false;
            }
        });
        introSvgaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户点击后，不再展示引导
                PreferenceHelper2.getInstance().putBooleanSync(SP_INTRODUCTION, false);
                introSvgaView.setVisibility(View.GONE);
            }
        });
        moreButton.setOnClickListener(this);
        updateMoreButton();
        initSvgaParser();
        initRefreshLayout();
        initRecyclerView();
    }

    /**
     * videoPlayer is null here only after onDestroy has released it. This fragment becomes the
     * player's listener and receives onPlay, onPrepared, onRenderingStart, showPause and the
     * loading callbacks.
     */
    public final void initVideoPlayer() {
        if (videoPlayer != null) {
            videoPlayer.init(getActivity());
            videoPlayer.setListener(this);
        }
    }

    public final void initRecyclerView() {
        gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                //双击直接点赞
                if (currentBlog == null) {
                    return true;
                }
                // Double tap sends type "2" and the like button sends "1". onEvent plays the extra
                // double-like animation for any type other than "1".
                presenter.publishBlog(currentBlog.getId(), "2", listType, currentBlog);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps are ignored while playback isn't allowed. When the player state is 3, the
                // pause icon of the current item is shown before togglePlay; onRenderingStart or
                // showPause hides it again.
                if (!isPlayable()) {
                    return true;
                }
                //单击切换暂停/播放
                if (videoPlayer != null) {
                    if (videoPlayer.getState() == 3) {
                        if (isValidPosition(currentPosition)) {
                            ShortVideoBinder.ViewHolder holder = getViewHolder(currentPosition);
                            if (holder == null) {
                                return true;
                            }
                            holder.pauseImage.setVisibility(View.VISIBLE);
                        }
                    }
                    videoPlayer.togglePlay();
                }
                return true;
            }
        });
        shortVideoBinder = new ShortVideoBinder();
        // A long press opens the same menu as the more button, for currentBlog rather than the
        // pressed item.
        shortVideoBinder.setOnLongItemClickListener(new ItemBinder.OnLongItemClickListener() {
            @Override
            public void OnLongItemClick(View view, Object item) {
                if (currentBlog == null) {
                    return;
                }
                showBlogMenu(currentBlog);
            }
        });
        shortVideoBinder.setVideoCallback(new VideoCallback() {
            @Override
            public void onAction(int type, Object data) {
                BlogEntity entity = null;
                // Every action needs a BlogEntity payload; any other data is dropped before the
                // switch.
                if (data instanceof BlogEntity) {
                    entity = (BlogEntity) data;
                }
                if (entity == null) {
                    return;
                }
                switch (type) {
                    case 1://点赞
                        presenter.publishBlog(entity.getId(), "1", listType, entity);
                        break;
                    case 2://跳转到评论
                        // Set before launching so the next onPause keeps the video playing instead
                        // of pausing it.
                        skipPauseEvent = true;
                        Intent intent = new Intent(getContext(), DynamicCommentsPopActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("entity", entity);
                        intent.putExtra("auto_focus", true);
                        intent.putExtra("key_come_from", listType);
                        startActivity(intent);
                        break;
                    case 3://分享
                        shareCurrentBlog();
                        break;
                    case 4://搭讪或聊天
                        if (entity != null) {
                            // An accost-expired blog sends a new accost, after a confirmation
                            // dialog when ConnectionUtils.needAccostConfirm asks for one.
                            // Otherwise the chat screen opens for the blog's user.
                            if (entity.isAccost_expired()) {
                                if (ConnectionUtils.needAccostConfirm(listType)) {
                                    BlogEntity finalEntity = entity;
                                    ConnectionUtils.showAccostConfirm(listType, getActivity(), new ConnectionUtils.AccostConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            sendAccost(finalEntity);
                                        }
                                    });
                                } else {
                                    sendAccost(entity);
                                }
                            } else {
                                Intent intentChat = new Intent(ShortVideoFragment.this.getActivity(), NewChatActivity.class);
                                intentChat.putExtra("userid", entity.getUserid());
                                startActivity(intentChat);
                            }
                        }
                        break;
                    // Types 5 and 6 pass the blog's user id to requestAccost and updateAccost.
                    // updateAccost is also what the menu's follow action calls.
                    case 5:
                        if (entity != null) {
                            presenter.requestAccost(entity.getUserid(), "", "", listType);
                        }
                        break;
                    case 6:
                        if (entity != null) {
                            presenter.updateAccost(entity.getUserid(), listType);
                        }
                        break;
                }
            }
        });
        shortVideoBinder.setGestureDetector(gestureDetector);
        shortVideoBinder.setListType(listType);
        adapter.register(BlogEntity.class, shortVideoBinder);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The preload listener receives this fragment as its callback; setLoading keeps its
        // loading flag in step with refreshing.
        preloadingRecyclerView = new PreloadingRecyclerView(this, 20, manager);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // PagerSnapHelper snaps scrolling to one item at a time.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(recyclerView);
        // Selection is re-evaluated on every scroll step. The sign of dy sets the scan direction,
        // and a zero dy selects nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int fistVisiblePosition = manager.findFirstVisibleItemPosition();
                int lastVisiblePosition = manager.findLastVisibleItemPosition();
                //遍历所有可见位置,选择符合条件的第一个
                if (dy > 0) {
                    selectItemDown(fistVisiblePosition, lastVisiblePosition, manager);
                } else if (dy < 0) {
                    //倒着遍历
                    selectItemUp(fistVisiblePosition, lastVisiblePosition, manager);
                }
            }
        });
        recyclerView.addOnScrollListener(preloadingRecyclerView);
    }

    public final void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ShortVideoObdaRioRefreshHeader(mContext));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadBlogs();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // A pull-to-refresh while a load is already running only closes the header;
                // otherwise loading restarts at offset 0. refreshOrLoad(true) reaches this path
                // through autoRefresh.
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshOrLoad(false);
                }
            }
        });
    }

    /**
     * Initialises the library's shared parser with the application instance once. playSvga calls
     * this again, so decoding works even if it runs before bindViews.
     */
    public final void initSvgaParser() {
        if (svgaParser == null) {
            SVGAParser.Companion.shareParser().init(ApplicationBase.instance);
            svgaParser = SVGAParser.Companion.shareParser();
        }
    }

    public final void updateMoreButton() {
        if (moreButton == null) {
            return;
        }
        // The button is hidden by default. It is shown only when the short-video config returns
        // "1" for this list type's flag. Its top margin is the host's top-bar height minus an
        // offset chosen by the current font scale.
        moreButton.setVisibility(View.GONE);
        AfterBean.ShortVideoConf config = ApplicationBase.getAfterBean().getShort_video_conf();
        ViewGroup.LayoutParams layoutParams = moreButton.getLayoutParams();
        if (config != null) {
            if (LIST_TYPE_NEARLIST_SHORT_VIDEO.equals(listType) && "1".equals(config.getNearlist_show_more_button())) {
                moreButton.setVisibility(View.VISIBLE);
                // For the near list, the host is cast to NearByActivityNew without a type check,
                // so this list type must be hosted by that activity.
                NearByActivityNew activity = (NearByActivityNew) getActivity();
                if (activity != null) {
                    if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                        int size = MessageTypeConstants.TOP_OFFSET_DEFAULT;
                        if (FontScaleManager.getInstance().isLargeScale()) {
                            size = MessageTypeConstants.TOP_OFFSET_LARGE;
                        } else if (FontScaleManager.getInstance().isMediumScale()) {
                            size = MessageTypeConstants.TOP_OFFSET_MEDIUM;
                        }
                        ((ConstraintLayout.LayoutParams) layoutParams).topMargin = activity.getTopBarHeight() - size;
                    }
                }
            } else if (LIST_TYPE_BLOGLIST_SHORT_VIDEO.equals(listType) && "1".equals(config.getBlog_show_more_button())) {
                moreButton.setVisibility(View.VISIBLE);
                // The blog list checks the host type first; with any other host the button is
                // shown but its margin is left unchanged.
                if (getActivity() instanceof DynamicListActivity) {
                    DynamicListActivity activity = (DynamicListActivity) getActivity();
                    if (activity != null) {
                        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                            int size = MessageTypeConstants.TOP_OFFSET_MEDIUM;
                            if (FontScaleManager.getInstance().isLargeScale()) {
                                size = MessageTypeConstants.TOP_OFFSET_BLOG_LARGE;
                            } else if (FontScaleManager.getInstance().isMediumScale()) {
                                size = MessageTypeConstants.TOP_OFFSET_MEDIUM;
                            }
                            ((ConstraintLayout.LayoutParams) layoutParams).topMargin = activity.getTopBarHeight() - size;
                        }
                    }
                }
            }
        }
        // The params are reapplied even when nothing changed, so a margin set above takes effect.
        moreButton.setLayoutParams(layoutParams);
    }

    //刷新
    public final void refreshNow() {
        refreshOrLoad(false);
    }

    /**
     * 当前是否允许播放
     */
    public boolean isPlayable() {
        //前提不可见,则不播放
        if (!isVisible) {
            return false;
        }
        // Besides being visible, the page needs a host matching listType whose lifecycle is
        // RESUMED and which reports the video as active: isShortVideoPaused() for the near list,
        // isShortVideoActive() for the blog list. Any other host and list-type combination returns
        // false.
        if (getActivity() instanceof NearByActivityNew && LIST_TYPE_NEARLIST_SHORT_VIDEO.equals(listType)) {
            NearByActivityNew activity = (NearByActivityNew) getActivity();
            if (activity.isShortVideoPaused() && isActivityResumed()) {
                AppLog.errorTag("ShortVideoFragment", activity.getClass().getSimpleName() + "   " + getActivity().getLifecycle().getCurrentState());
                return true;
            }
        } else if (getActivity() instanceof DynamicListActivity && LIST_TYPE_BLOGLIST_SHORT_VIDEO.equals(listType)) {
            DynamicListActivity activity = (DynamicListActivity) getActivity();
            if (activity.isShortVideoActive() && isActivityResumed()) {
                AppLog.errorTag("ShortVideoFragment", activity.getClass().getSimpleName() + "   " + getActivity().getLifecycle().getCurrentState());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLazyLoadVisible() {
        // Visibility is broadcast as nearby_EVENT_CODE_028 in both directions; onResume and onStop
        // send the same key.
        isVisible = true;
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
        showIntroAnimation();
        EventSender.getInstance().sendEvent(new EventMessage("nearby_EVENT_CODE_028", isVisible));
    }

    @Override
    public void onLazyLoadInvisible() {
        isVisible = false;
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        EventSender.getInstance().sendEvent(new EventMessage("nearby_EVENT_CODE_028", isVisible));
    }

    public final void showIntroAnimation() {
        if (!isVisible) {
            return;
        }
        // Skipped while the intro is already showing, so repeated visibility changes don't restart
        // it. The preference defaults to true, so a first visit plays it; it plays twice and then
        // clears the preference.
        if (introSvgaView.getVisibility() != View.VISIBLE) {
            boolean pop = PreferenceHelper2.getInstance().getBoolean3(SP_INTRODUCTION, true);
            if (pop) {
                introSvgaView.setVisibility(View.VISIBLE);
                introSvgaView.setLoops(2);
                SvgaManager.getInstance().playWithCallback(getActivity(), introSvgaView, "short/scroll_introduction.svga", new SvgaCallback() {
                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int i, double v) {

                    }

                    @Override
                    public void onFinished() {
                        PreferenceHelper2.getInstance().putBooleanSync(SP_INTRODUCTION, false);
                        introSvgaView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPause() {

                    }
                });
            } else {
                // Once the preference is false, any leftover animation is stopped and hidden.
                introSvgaView.stopAnimation();
                introSvgaView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 分享
     */
    public final void shareCurrentBlog() {
        if (currentBlog != null) {
            // Position and blog are stored in BlogHolder before the share screen opens; onStop
            // reads them back to report the share and then resets BlogHolder.
            BlogHolder.INSTANCE.setPosition(currentPosition);
            BlogHolder.INSTANCE.setBlog(currentBlog);
            // Nothing opens when the blog has no share entity, although BlogHolder has already
            // been filled above.
            if (currentBlog != null && currentBlog.getShare() != null) {
                ShareEntity shareEntity = currentBlog.getShare();
                if (shareEntity != null) {
                    shareEntity.setBlog_id(currentBlog.getId());
                }
                BlogShareView.shareHelper = new ShareHelper();
                BlogShareView.shareHelper.setShareUrl(currentBlog.getUserid());
                BlogShareView.shareHelper.setBlogEntity(currentBlog);
                BlogShareView.shareHelper.setActivityName(DynamicListFragmentNew.class.getName());
                // Video blogs share their video URL; other blogs share their picture list.
                if (!TextUtils.isEmpty(currentBlog.getVideo_url())) {
                    BlogShareView.shareHelper.setVideoUrl(currentBlog.getVideo_url());
                } else {
                    BlogShareView.shareHelper.setImageList(currentBlog.getPictures());
                }
                //标记跳过一次暂停
                skipPauseEvent = true;
                Intent intent = new Intent(getActivity(), BlogShareView.class);
                intent.putExtra("fromView", "blog");
                intent.putExtra("blogEntity", shareEntity);
                intent.putExtra("blogType", listType);
                startActivity(intent);
            }
        }
    }

    /**
     * 通过id 查找列表中的BlogEntity对象
     */
    public final BlogEntity findBlogById(String id) {
        BlogEntity result = null;
        if (adapter == null) {
            return null;
        }
        // Keeps the first item with a matching id, but switches to a match whose indexOf position
        // equals currentPosition. Returns null when no item has the id.
        for (Object e : adapter.getItems()) {
            if (e instanceof BlogEntity) {
                BlogEntity finder = (BlogEntity) e;
                if (TextUtils.equals(finder.getId(), id)) {
                    //同id兜底
                    if (result == null) {
                        result = finder;
                    }
                    //匹配index
                    try {
                        if (currentPosition == adapter.getItems().indexOf(e)) {
                            result = finder;
                        }
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 是否有效下标
     */
    public boolean isValidPosition(int position) {
        // Only the upper bound is checked. A negative index such as the initial -1 passes when the
        // list is non-empty, and getViewHolder then returns null for it.
        return ObjectUtils.isNotEmpty(blogList) && blogList.size() > position;
    }

    public final void loadBlogs() {
        if (presenter == null) {
            return;
        }
        // Loading is marked before the request so onRefresh and the refresh checks don't start a
        // second load; showShortVideo clears it.
        setLoading(true);
        if (StringUtils2.isBlank(userId)) {
            userId = UserSession.getInstance().getLoginUserId();
        }
        // Offset 0 starts over: page 1, an empty timestamp (also saved), and cleared accost
        // records. Any other offset increments pageNo and reuses the saved timestamp, so offsets
        // 0, 20 and 40 give pages 1, 2 and 3.
        if (offset == 0) {
            pageTimestamp = "";
            pageNo = 1;
            PreferenceHelper2.getInstance().putStringSync("dynamic_BLOG_LIST_TIME_" + typeName, pageTimestamp);
            if (ListUtils.isNotEmpty(accostEntities)) {
                accostEntities.clear();
            }
        } else {
            pageNo += 1;
            pageTimestamp = PreferenceHelper2.getInstance().getString4("dynamic_BLOG_LIST_TIME_" + typeName);
        }
        // Asks for 20 items starting at offset; a successful answer arrives in showShortVideo.
        presenter.reportAccost(userId, offset, typeName, "0", 20, pageTimestamp, listType);
    }

    /**
     * 设置刷新状态
     */
    public void setLoading(boolean loading) {
        refreshing = loading;
        if (preloadingRecyclerView != null) {
            preloadingRecyclerView.setLoadingData(loading);
        }
    }

    //预加载
    @Override
    public void onPreload() {
        AppLog.debugTag("ShortVideoFragment", "预加载开始");
        // After an empty page, preloading does nothing until a refresh brings data back.
        if (!hasData) {
            return;
        }
        loadBlogs();
    }

    public final void playBlog(int position) {
        if (videoPlayer == null) {
            return;
        }
        // Positions beyond the list are ignored. The previous item's cover is shown again before
        // switching, because onRenderingStart only hides the cover of the item that is playing.
        if (ObjectUtils.isNotEmpty(blogList) && blogList.size() > position) {
            BlogEntity entity = blogList.get(position);
            if (entity != null) {
                //恢复上一个条目的封面
                if (isValidPosition(currentPosition)) {
                    ShortVideoBinder.ViewHolder holder = getViewHolder(currentPosition);
                    if (holder != null) {
                        holder.coverImage.setVisibility(View.VISIBLE);
                    }
                }
                //设置当前的blog对象
                currentBlog = entity;
                currentPosition = position;
                // Blogs without picture_size skip setVideoSize; the width and height strings are
                // parsed to ints.
                if (currentBlog.getPicture_size() != null) {
                    videoPlayer.setVideoSize(StringUtils.parseInt(currentBlog.getPicture_size().getWidth()), StringUtils.parseInt(currentBlog.getPicture_size().getHeight()));
                }
                videoPlayer.play(position, entity, entity.getVideo_url());
            }

        }
    }

    /**
     * 不可播放时暂停
     */
    public final void pauseVideoIfHidden() {
        // Called from the player callbacks so that a video starting while the page is hidden or
        // the host is paused is stopped at once.
        if (!isPlayable()) {
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
        }
    }

    /**
     * 播放搭讪动画
     */
    public final void playAccostClickAnimation() {
        if (getActivity() != null) {
            Activity activity = getActivity();
            // Returns when the host is finishing or destroyed; with no host at all it still
            // continues.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        if (adapter == null) {
            return;
        }
        if (currentPosition >= 0 && currentPosition < blogList.size()) {
            BlogEntity entity = blogList.get(currentPosition);
            if (entity != null && currentBlog != null) {
                // Plays only when the blog at currentPosition has the same id as currentBlog (null
                // ids compare as empty), so the animation lands on the current item only.
                if (!StringUtils2.nullToEmpty(entity.getId()).equals(StringUtils2.nullToEmpty(currentBlog.getId()))) {
                    return;
                }
            }
            if (isValidPosition(currentPosition)) {
                ShortVideoBinder.ViewHolder holder = getViewHolder(currentPosition);
                if (holder == null) {
                    return;
                }
                // One loop. AccostAnimationCallback shows the decoded animation, and its
                // AccostAnimationFinishListener restores the accost views afterwards.
                holder.accostClickSvga.setLoops(1);
                playSvga("short/short_accost_click.svga", new AccostAnimationCallback(this, holder));
            }
        }
    }

    public final void playLikeAnimation(ShortVideoBinder.ViewHolder holder, String type, BlogEntity entity) {
        if (holder == null) {
            return;
        }
        //在进行中不再触发动画
        if (holder.likeSvga.isAnimating()) {
            return;
        }
        // Type "2" (double tap) uses the smaller like asset; any other type uses the regular one.
        String url = "2".equals(type) ? "short/double_like_small.svga" : "short/short_like.svga";
        holder.likeSvga.setLoops(1);
        playSvga(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (holder.likeSvga.isAnimating()) {
                    return;
                }
                holder.likeSvga.setVisibility(View.VISIBLE);
                holder.likeSvga.setVideoItem(videoItem);
                // stepToFrame with true starts playback from the first frame of the newly set
                // video item.
                holder.likeSvga.stepToFrame(0, true);
                holder.likeImage.setVisibility(View.INVISIBLE);
                holder.likeSvga.setCallback(new SvgaCallback() {

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }

                    @Override
                    public void onFinished() {
                        holder.likeSvga.setVisibility(View.INVISIBLE);
                        holder.likeImage.setImageResource(R.drawable.like_parise);
                        holder.likeImage.setVisibility(View.VISIBLE);
                        if (entity != null) {
                            // Counts change only when the animation ends, so praises "12" becomes
                            // "13" and is_praise becomes "1". EVENT_CODE_0020 then syncs other
                            // pages, and this fragment's own onMessageEvent rebinds the current
                            // item.
                            entity.setPraises("" + (StringUtils.parseLong(entity.getPraises(), 0L) + 1L));
                            entity.setIs_praise("1");
                            /**
                             * 发送点赞数据，同步其他页数据
                             */
                            EventSender.getInstance().sendEvent(new EventMessage("EVENT_CODE_0020", entity));
                        }
                    }

                    @Override
                    public void onPause() {

                    }
                });
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 获取选中下标的ViewHolder
     */
    public final ShortVideoBinder.ViewHolder getViewHolder(int selectIndex) {
        try {
            if (recyclerView != null) {
                // Returns null for negative indexes, for items that are not laid out, and for
                // holders of another type. Exceptions are caught and also give null, and callers
                // treat null as nothing to update.
                if (selectIndex >= 0 && recyclerView.findViewHolderForAdapterPosition(selectIndex) instanceof ShortVideoBinder.ViewHolder) {
                    return (ShortVideoBinder.ViewHolder) recyclerView.findViewHolderForAdapterPosition(selectIndex);
                }
            }
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        return null;
    }

    public final void showAccostTips(AccostInfo accostInfo, String userId, String blogId, String gender) {
        if (accostInfo != null) {
            // The tips dialog appears once per logged-in user. Confirming stores popedAccostTips
            // plus the user id and then shows the accost dialog. Cancelling stores nothing, so the
            // tips appear again next time; later calls after a confirmation go straight to the
            // accost dialog.
            if (!PrefsUtils.getBoolean("popedAccostTips" + UserSession.getInstance().getLoginUserId(), false)) {
                ChatTipsFragmentDialog dialog = new ChatTipsFragmentDialog();
                // Gender "1" selects video_prompt_man; any other value selects video_prompt_woman.
                dialog.setHeaderBackground("1".equals(gender) ? R.drawable.video_prompt_man : R.drawable.video_prompt_woman);
                dialog.setDescription(accostInfo == null ? "" : accostInfo.getDialog().getContent());
                dialog.setListener(new ChatTipsFragmentDialog.DialogCallback() {
                    @Override
                    public void onEnsure(String msg) {
                        dialog.dismiss();
                        PrefsUtils.putBoolean("popedAccostTips" + UserSession.getInstance().getLoginUserId(), true);
                        presenter.showAccostDialog(getActivity(), accostInfo, userId, blogId, listType);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
            } else {
                presenter.showAccostDialog(getActivity(), accostInfo, userId, blogId, listType);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats onLazyLoadVisible's work only when the lazy-load callbacks last marked this page
        // visible.
        if (isVisible) {
            if (videoPlayer != null) {
                videoPlayer.resume();
            }
            showIntroAnimation();
            EventSender.getInstance().sendEvent(new EventMessage("nearby_EVENT_CODE_028", true));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //每次进入页面，需要刷新
        saveRefreshTime();
        // skipPauseEvent is a one-shot flag set before opening comments, share, the permission
        // screen or an accost error dialog. The first onPause after it keeps the video playing,
        // sends EVENT_CODE_0018 and clears the flag.
        if (skipPauseEvent) {
            skipPauseEvent = false;
            EventSender.getInstance().sendEvent(new EventMessage("EVENT_CODE_0018", ""));
        } else {
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        // The visibility-false event is withheld only when the match key pairs with this list
        // type: "yinyuan" for the near list or "blog" for the blog list.
        if (!(TextUtils.equals(LIST_TYPE_NEARLIST_SHORT_VIDEO, listType) && TextUtils.equals(AdSessionState.getInstance().getMatchKey(), "yinyuan")) &&
                !(TextUtils.equals(LIST_TYPE_BLOGLIST_SHORT_VIDEO, listType) && TextUtils.equals(AdSessionState.getInstance().getMatchKey(), "blog"))) {
            EventSender.getInstance().sendEvent(new EventMessage("nearby_EVENT_CODE_028", false));
        }
        AppLog.debugTag("ShortVideoFragment", "onStop");
        // A share started in shareCurrentBlog is reported here. The blog and position kept in
        // BlogHolder go to shareBlog after 100 ms, and a missing position becomes -1. BlogHolder
        // is reset whether or not a share was reported.
        if (BlogHolder.INSTANCE.hasPosition() && BlogHolder.INSTANCE.getFlag() && BlogHolder.INSTANCE.getBlog() != null) {
            //延迟调用分享接口
            final BlogEntity sharedBlog = BlogHolder.INSTANCE.getBlog();
            final long sharedPosition = BlogHolder.INSTANCE.getPosition() == null ? -1L : BlogHolder.INSTANCE.getPosition().intValue();
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.shareBlog(sharedBlog.getId(), sharedBlog.getUserid(), sharedPosition, "2", listType, sharedBlog);
                }
            }, 100);
        }
        //清空一次
        BlogHolder.INSTANCE.reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        // The player is released and set to null only when the config's use_video_oom is on, which
        // is why the player calls elsewhere check for null.
        if (ApplicationBase.getAfterBean().getUse_video_oom()) {
            if (videoPlayer != null) {
                videoPlayer.release();
                videoPlayer = null;
            }
        }
    }

    @Override
    public void onPlay(int selectIndex, Object data, View view) {
        AppLog.errorTag("ShortVideoFragment", logTag() + "play");
        // Adds the player's view at child index 0 of the item's videoGroup, so it draws beneath
        // the group's other children. If the item isn't laid out yet, videoAttached becomes false
        // and onPrepared, onRenderingStart or showPause attaches the view later.
        if (isValidPosition(selectIndex)) {
            ShortVideoBinder.ViewHolder holder = getViewHolder(selectIndex);
            if (holder == null) {
                videoAttached = false;
                return;
            }
            videoAttached = true;
            holder.videoGroup.addView(view, 0);
        }
        // Once the view is attached, playback is paused at once if the page isn't playable.
        if (videoAttached) {
            pauseVideoIfHidden();
        }
    }

    //播放视图是否已添加到条目
    public boolean videoAttached = true;

    @Override
    public void onCompleted(int selectIndex, Object data) {
        AppLog.errorTag("ShortVideoFragment", "onCompleted");
    }

    @Override
    public void onStartLoading(int selectIndex, Object data) {
        AppLog.errorTag("ShortVideoFragment", "startLoading");
        toggleLoadingAnimation(true, selectIndex);
    }

    @Override
    public void onFinishLoading(int selectIndex, Object data) {
        AppLog.errorTag("ShortVideoFragment", "finishLoading");
        toggleLoadingAnimation(false, selectIndex);
    }

    //开关加载动画
    public void toggleLoadingAnimation(boolean open, int selectIndex) {
        // Shows or hides the looping loading animation on the holder at selectIndex; an item that
        // isn't laid out is left untouched.
        if (isValidPosition(selectIndex)) {
            ShortVideoBinder.ViewHolder holder = getViewHolder(selectIndex);
            if (holder == null) {
                return;
            }
            holder.loadingSvga.setInterceptDetachedFromWindow(true);
            holder.loadingSvga.setLoops(-1);
            if (open) {
                holder.loadingSvga.setVisibility(View.VISIBLE);
                SvgaManager.getInstance().play(getActivity(), holder.loadingSvga, "short/short_loading.svga");
            } else {
                holder.loadingSvga.setVisibility(View.GONE);
            }
        }
    }

    //解析完成
    @Override
    public void onPrepared(int selectIndex, Object data) {
        AppLog.errorTag("ShortVideoFragment", logTag() + "onPrepared");
        if (videoPlayer != null) {
            // The video starts only when playable. If onPlay could not attach the view, it is
            // attached here.
            if (isPlayable()) {
                videoPlayer.start();
            }
            if (isValidPosition(selectIndex)) {
                if (!videoAttached) {
                    ShortVideoBinder.ViewHolder holder = getViewHolder(selectIndex);
                    if (holder == null) {
                        videoAttached = false;
                        return;
                    }
                    videoAttached = true;
                    holder.videoGroup.addView(videoPlayer.getVideoView(), 0);
                }
            }
        }
        if (videoAttached) {
            pauseVideoIfHidden();
        }

    }

    /**
     * Returns an empty string, so log lines carry only the event name.
     */
    public final String logTag() {
        return "";
    }

    @Override
    public void onRenderingStart(int index, Object data) {
        AppLog.errorTag("ShortVideoFragment", logTag() + "onRenderingStart");
        if (videoPlayer == null) {
            return;
        }
        if (isValidPosition(index)) {
            ShortVideoBinder.ViewHolder holder = getViewHolder(index);
            if (holder == null) {
                return;
            }
            // Attaches the view here when neither onPlay nor onPrepared managed to.
            if (!videoAttached) {
                videoAttached = true;
                holder.videoGroup.addView(videoPlayer.getVideoView(), 0);
            }
            // The cover stays over the video for 50 ms after the first frame renders, and the
            // pause icon is hidden. playBlog shows the cover again when the list moves to another
            // item.
            holder.coverImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.coverImage.setVisibility(View.GONE);
                }
            }, 50);
            holder.pauseImage.setVisibility(View.GONE);
        }
        pauseVideoIfHidden();
    }

    @Override
    public void showPause(int selectIndex, int status, Object data) {
        // status is a View visibility value. VISIBLE is ignored here, because the single-tap
        // handler shows the pause icon itself. Other values are applied to the pause icon and
        // attach the player view if it isn't attached yet.
        if (videoPlayer == null) {
            return;
        }
        if (isValidPosition(selectIndex)) {
            ShortVideoBinder.ViewHolder holder = getViewHolder(selectIndex);
            if (holder == null) {
                return;
            }
            if (!videoAttached) {
                if (status != View.VISIBLE) {
                    videoAttached = true;
                    holder.videoGroup.addView(videoPlayer.getVideoView(), 0);
                }
            }
            if (status != View.VISIBLE) {
                holder.pauseImage.setVisibility(status);
            }
        }
        AppLog.errorTag("ShortVideoFragment", "showPause");
    }

    ////////////////////////////////视频相关回调

    /**
     * 解析并播放svga资源
     */
    public void playSvga(String source, SVGAParser.ParseCompletion callback) {
        // Blank sources are ignored. The asset is decoded by the shared parser, and the result or
        // an error reaches callback.
        if (StringUtils2.isBlank(source)) {
            return;
        }
        initSvgaParser();
        if (svgaParser == null) {
            return;
        }
        svgaParser.decodeFromAssets(source, callback);
    }

    /**
     * 向上滑动时，倒着遍历，选中顶部在屏幕中线以上的条目
     */
    public final void selectItemUp(int firstIndex, int lastIndex, LinearLayoutManager layoutManager) {
        // Scans from the last visible item backwards and plays the first one whose top is above
        // the screen midline. rectY equals the item height, so the second test only excludes
        // zero-height views. With a screen height of 2000, an item whose top is at 700 qualifies
        // because 700 < 1000. If the chosen item is already current, it is not replayed.
        for (int i = lastIndex; i >= firstIndex; i--) {
            View itemView = layoutManager.findViewByPosition(i);
            if (itemView != null) {
                int[] location = new int[2];
                itemView.getLocationOnScreen(location);
                int startY = location[1];
                int maxY = startY + itemView.getHeight();
                int rectY = (int) (maxY - startY);
                if (startY < ApplicationBase.screenHeight / 2 && rectY > itemView.getHeight() / 2) {
                    if (i != currentPosition) {
                        playBlog(i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 向下滑动时，选中底部在屏幕中线以下的第一个条目
     */
    public final void selectItemDown(int firstIndex, int lastIndex, LinearLayoutManager layoutManager) {
        // Scans forward and plays the first visible item whose bottom lies below the midline. With
        // a screen height of 2000, an item with top -600 and height 2000 ends at 1400 > 1000 and
        // is chosen.
        for (int i = firstIndex; i <= lastIndex; i++) {
            View itemView = layoutManager.findViewByPosition(i);
            if (itemView != null) {
                int[] location = new int[2];
                itemView.getLocationOnScreen(location);
                int startY = location[1];
                int maxY = startY + itemView.getHeight();
                int rectY = (int) (maxY - startY);
                if (maxY > ApplicationBase.screenHeight / 2 && rectY > itemView.getHeight() / 2) {
                    if (i != currentPosition) {
                        playBlog(i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * The AbsListView scroll callbacks do nothing; scrolling is followed through the RecyclerView
     * listener instead.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int
            firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /////////////////////////////条目处理事件
    @Override
    public void onEvent(CommonTagBean tagBean, String type, String blogId, BlogEntity entity) {
        // Blogs already liked are ignored. A liked blog that isn't current only gets its count and
        // flag updated, without animation. For the current blog the count is bumped when the
        // animation ends, inside playLikeAnimation, using entity rather than finder.
        BlogEntity finder = findBlogById(blogId);
        if (finder != null) {
            //已点赞则不再处理
            if ("1".equals(finder.getIs_praise())) {
                return;
            }
            //不是当前选中的，不播放动画
            if (currentBlog != finder) {
                finder.setPraises("" + (StringUtils.parseLong(finder.getPraises(), 0L) + 1L));
                finder.setIs_praise("1");
                return;
            }
            // If the current blog's holder isn't laid out, nothing changes, not even the count.
            int index = adapter.getItems().indexOf(finder);
            if (isValidPosition(index)) {
                ShortVideoBinder.ViewHolder holder = getViewHolder(index);
                if (holder == null) {
                    return;
                }
                if ("1".equals(type)) {
                    //播放点赞图标
                    playLikeAnimation(holder, type, entity);
                } else {
                    //播放双击动画
                    holder.doubleLikeSvga.setVisibility(View.VISIBLE);
                    holder.doubleLikeSvga.setCallback(new SvgaCallback() {
                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }

                        @Override
                        public void onFinished() {
                            holder.doubleLikeSvga.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onPause() {

                        }
                    });
                    holder.doubleLikeSvga.setLoops(1);
                    SvgaManager.getInstance().play(this.getActivity(), holder.doubleLikeSvga, "short/double_like.svga");
                    //播放点赞图标
                    playLikeAnimation(holder, type, entity);
                }
            }
        }
    }

    /**
     * 更新搭讪状态
     */
    @Override
    public void showAccostInfo(AccostInfo accostInfo, String userId, String blogId) {
        // The arguments are not used; the current item's accost view is redrawn from currentBlog.
        if (isValidPosition(currentPosition)) {
            ShortVideoBinder.ViewHolder holder = getViewHolder(currentPosition);
            if (holder == null) {
                return;
            }
            ShortVideoBinder binder = shortVideoBinder;
            if (binder != null) {
                binder.updateAccostView(holder, currentBlog);
            }
        }
    }

    /**
     * 请求搭讪
     */
    public final void sendAccost(BlogEntity entity) {
        // Without quick accost, the click animation plays at once and sendBlog receives an empty
        // flag. With quick accost, sendBlog receives "1" and the animation waits for
        // showAccostBean.
        if (!ConnectionUtils.isQuickAccost()) {
            //执行搭讪动画
            playAccostClickAnimation();
            //执行搭讪
            presenter.sendBlog(StringUtils2.nullToEmpty(entity.getUserid()), "", "", listType, "", entity);
        } else {
            presenter.sendBlog(StringUtils2.nullToEmpty(entity.getUserid()), "", "", listType, "1", entity);
        }
    }

    @Override
    public void showAccostBean(AccostInfoBean accostModel) {
        //触发动画
        if (ConnectionUtils.isQuickAccost()) {
            playAccostClickAnimation();
        }
        // The tips or accost dialog appears only when the response carries both a BlogEntity
        // object and accost data.
        if (accostModel != null && accostModel.getObject() instanceof BlogEntity && accostModel.getData() != null) {
            BlogEntity blogEntity = (BlogEntity) accostModel.getObject();
            showAccostTips(accostModel.getData(), blogEntity.getUserid(), blogEntity.getId(), blogEntity.getGender());
        }

    }

    @Override
    public void showShortVideo(ShortVideoResult shortVideoResult) {
        // hasData and load-more follow whether this page had items; an empty page disables
        // load-more until a later page brings data.
        if (shortVideoResult == null) {
            hasData = false;
        } else {
            if (ObjectUtils.isEmpty(shortVideoResult.getData())) {
                refreshLayout.setEnableLoadMore(false);
                hasData = false;
            } else {
                refreshLayout.setEnableLoadMore(true);
                hasData = true;
            }
        }
        // Both the refresh header and the load-more footer are closed, whatever the result.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (shortVideoResult != null) {
            // A response to an offset-0 request replaces the list, and later pages append to it.
            // Only a non-empty page advances offset by 20.
            if (offset == 0) {
                blogList.clear();
            }
            if (ListUtils.isNotEmpty(shortVideoResult.getData())) {
                /**
                 * 列表数据填充，封装了同步搭讪状态的过程
                 */
                if (ListUtils.isNotEmpty(shortVideoResult.getData())) {
                    fillAccostState(shortVideoResult.getData());
                }
                blogList.addAll(shortVideoResult.getData());
                offset += 20;
            }
            adapter.notifyDataSetChanged();

            // The timestamp is saved under the response's own type, while loadBlogs reads it back
            // under typeName for the next page.
            if (StringUtils2.isNotEmpty(shortVideoResult.getTimestamp()) && StringUtils2.isNotEmpty(shortVideoResult.getType())) {
                PreferenceHelper2.getInstance().putStringSync("dynamic_BLOG_LIST_TIME_" + shortVideoResult.getType(), shortVideoResult.getTimestamp());
            }
            // An empty list swaps the recycler for the background image.
            if (ObjectUtils.isEmpty(blogList)) {
                recyclerView.setVisibility(View.GONE);
                bgImage.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                bgImage.setVisibility(View.GONE);
            }
            //页面自动选中
            if (pageNo == 1) {
                //此时是首次加载，则需要播放
                if (ObjectUtils.isNotEmpty(blogList)) {
                    // On the first page the list jumps to the top and item 0 plays after 200 ms.
                    // The condition is checked again inside the runnable, so a next-page load or
                    // an empty result in the meantime cancels the autoplay.
                    if (videoPlayer != null) {
                        recyclerView.scrollToPosition(0);
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (pageNo == 1 && hasData) {
                                    playBlog(0);
                                }
                            }
                        }, 200);
                    }
                }
            }
        }
        // Loading is cleared last, including when the response was null, so refresh and preload
        // checks can run again.
        setLoading(false);
        // A recommend_pop in the response is forwarded as EVENT_CODE_0204.
        if (shortVideoResult != null && shortVideoResult.getRecommend_pop() != null) {
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0204", shortVideoResult.getRecommend_pop()));
        }
    }

    public final void fillAccostState(List<BlogEntity> dataList) {
        // Records are loaded from the presenter only when none are cached, which after an offset-0
        // load means they are reloaded.
        if (ListUtils.isEmpty(accostEntities)) {
            accostEntities = presenter.getAccostList();
        }
        List<AccostEntity> needRemoveList = new ArrayList<>();
        if (ListUtils.isNotEmpty(accostEntities)) {
            // Each blog takes the call_time of the first record whose blog_id equals its id; every
            // blog must have a non-null id. Records that CommonUtils.isCallTimeValid rejects are
            // collected and passed to saveAccostList, and any exception from that call is
            // swallowed.
            for (int i = 0; i < dataList.size(); i++) {
                BlogEntity entity = dataList.get(i);
                for (AccostEntity accostEntity : accostEntities) {
                    if (entity.getId().equals(accostEntity.getBlog_id())) {
                        entity.setCallTimes(accostEntity.getCall_time());
                        if (adapter != null) {
                            if (!CommonUtils.isCallTimeValid(accostEntity.getCall_time())) {
                                needRemoveList.add(accostEntity);
                            }
                        }
                        break;
                    }
                }
            }
        }
        try {
            presenter.saveAccostList(needRemoveList);
        } catch (Exception ep) {

        }
    }

    /**
     * 动态列表短视频为空或刷新过期时刷新
     */
    public final void refreshBlogListIfNeeded() {
        // Applies only to the blog list, and not while loading. It refreshes through the pull-down
        // header when the list is empty or the stored refresh time is older than
        // CommonUtils.getRefreshInterval().
        if (refreshing) {
            return;
        }
        if (!TextUtils.equals(listType, LIST_TYPE_BLOGLIST_SHORT_VIDEO)) {
            return;
        }
        if (ObjectUtils.isEmpty(blogList)) {
            refreshOrLoad(true);
        } else if (isRefreshExpired()) {
            refreshOrLoad(true);
        }
    }

    ///////////////只是监听事件
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        // EVENT_CODE_0012 re-checks the blog list one second later and refreshes only if the page
        // is playable by then.
        if ("EVENT_CODE_0012".equals(event.getKey())) {
            if (LIST_TYPE_BLOGLIST_SHORT_VIDEO.equals(listType)) {
                if (rootView != null) {
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isPlayable()) {
                                refreshBlogListIfNeeded();
                            }
                        }
                    }, 1000);

                }
            }
            return;
        } else if ("EVENT_CODE_0020".equals(event.getKey())) {
            // EVENT_CODE_0020 must carry a BlogEntity, or the cast throws. Every list item with
            // that id gets its comments, praises, shares and is_praise copied, and refreshHolder
            // rebinds it if it is current. Every local item needs a non-null id.
            BlogEntity blogEntity = (BlogEntity) event.getValue();
            int ii = 0;

            /**
             * 遍历列表，查看有没有相同数据
             */
            while (ii < blogList.size()) {
                BlogEntity local = blogList.get(ii);

                /**
                 * 赋值并刷新
                 */
                if (local.getId().equals(blogEntity.getId())) {
                    AppLog.logDetail("ShortVideoFragment", "列表刷新调试", "id:" + local.getId() + ",点赞:" + blogEntity.getPraises() + ",ii:" + ii);

                    blogList.get(ii).setComments(blogEntity.getComments());
                    blogList.get(ii).setPraises(blogEntity.getPraises());
                    blogList.get(ii).setShares(blogEntity.getShares());
                    blogList.get(ii).setIs_praise(blogEntity.getIs_praise());
                    refreshHolder(local);
                }
                ii++;
            }
            return;
        }
        if ("EVENT_CODE_0022".equals(event.getKey())) {
            // EVENT_CODE_0022 copies call times onto items with the same id. refreshHolder is
            // given the event's blog, whose id decides whether the current item is rebound.
            BlogEntity blogEntity = (BlogEntity) event.getValue();
            int ii = 0;

            /**
             * 遍历列表，查看有没有相同数据
             */
            while (ii < blogList.size()) {
                /**
                 * 赋值并刷新
                 */
                if (blogList.get(ii).getId().equals(blogEntity.getId())) {
                    blogList.get(ii).setCallTimes(blogEntity.getCallTimes());
                    refreshHolder(blogEntity);
                }
                ii++;
            }
            return;
        }
        switch (event.getKey()) {
            // Both keys re-evaluate the more button against the current config and host.
            case "dynamic_EVENT_CODE_006":
            case "nearby_EVENT_CODE_027":
                updateMoreButton();
                break;
            // Refreshes through the pull-down header, and only while the page is playable.
            case "EVENT_CODE_0193":
                if (isPlayable()) {
                    refreshOrLoad(true);
                }
                break;
            case "live_EVENT_CODE_001":
                if (videoPlayer != null) {
                    videoPlayer.setPlayMode(1);
                }
                break;
            // Restarts loading from offset 0 without showing the header.
            case "nearby_EVENT_CODE_029":
                refreshOrLoad(false);
                break;
            case "EVENT_CODE_0016"://同步关注状态
                // EVENT_CODE_0016 sets every blog by that user to "2" when followed and "0"
                // otherwise. Only the current item is rebound, and only when
                // CommonUtils.isFollowSyncEnabled() is on. Nothing is updated while no blog is
                // current.
                if (!(event.getValue() instanceof FocusStatusData)) {
                    return;
                }
                FocusStatusData statusData = (FocusStatusData) event.getValue();
                if (statusData == null) {
                    return;
                }
                if (currentBlog == null) {
                    return;
                }
                boolean follow = statusData.isFollowed();
                if (ObjectUtils.isNotEmpty(blogList) && adapter != null) {
                    for (BlogEntity blogEntity : blogList) {
                        if (TextUtils.equals(blogEntity.getUserid(), statusData.getUserId())) {
                            blogEntity.setIsfollowed(follow ? "2" : "0");
                            //检测是否与当前是同一个短视频
                            if (TextUtils.equals(currentBlog.getId(), blogEntity.getId())) {
                                if (CommonUtils.isFollowSyncEnabled()) {
                                    refreshHolder(currentBlog);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    //////////////////////////////////关注/////////////////////////////////

    @Override
    public void onAddFollow(AddComFollowBean addComFollowBean) {
        // A non-empty server message is toasted. currentBlog's status then moves from "3" to "1"
        // or from "0" to "2", leaving other values as they are, and the follow is broadcast as
        // EVENT_CODE_0016, which this fragment also handles.
        if (addComFollowBean != null) {
            if (StringUtils2.isNotEmpty(addComFollowBean.getContent())) {
                ToastUtil2.show2(addComFollowBean.getContent());
            }
        }
        if (currentBlog == null) {
            return;
        }
        String status = currentBlog.getIsfollowed();
        if ("3".equals(status)) {
            currentBlog.setIsfollowed("1");
        } else if ("0".equals(status)) {
            currentBlog.setIsfollowed("2");
        }

        if (addComFollowBean == null) {
            return;
        }
        EventSender.getInstance().sendEvent(new EventMessage("EVENT_CODE_0016", new FocusStatusData(addComFollowBean.getFollowUserId(), true)));
    }

    @Override
    public void onDeleteFollow(DelComFollowBean delComFollowBean) {
        // The reverse of onAddFollow: "2" becomes "0" and "1" becomes "3", then the unfollow is
        // broadcast as EVENT_CODE_0016.
        if (delComFollowBean != null) {
            if (StringUtils2.isNotEmpty(delComFollowBean.getContent())) {
                ToastUtil2.show2(delComFollowBean.getContent());
            }
        }
        if (currentBlog == null) {
            return;
        }
        String status = currentBlog.getIsfollowed();
        if ("2".equals(status)) {
            currentBlog.setIsfollowed("0");
        } else if ("1".equals(status)) {
            currentBlog.setIsfollowed("3");
        }

        if (delComFollowBean == null) {
            return;
        }
        EventSender.getInstance().sendEvent(new EventMessage("EVENT_CODE_0016", new FocusStatusData(delComFollowBean.getFollowUserId(), false)));
    }

    @Override
    public void showMessage(String msg) {
        if (StringUtils2.isNotEmpty(msg)) {
            // Non-empty messages are passed to ConfigSaver.handleUrl together with the host
            // activity.
            ConfigSaver.handleUrl(msg, getActivity());
        }
    }

    @Override
    public void onShareCom(ShareComBean shareComBean, long position) {
        // The new share count from the response is stored on the blog it carries, and
        // EVENT_CODE_0020 spreads it to matching list items.
        if (shareComBean != null) {
            Object obj = shareComBean.getObj();
            if (obj instanceof BlogEntity) {
                BlogEntity obj1 = (BlogEntity) obj;
                obj1.setShares(StringUtils2.nullToEmpty(shareComBean.getShare()));
                //同步前台
                EventSender.getInstance().sendEvent(new EventMessage("EVENT_CODE_0020", obj1));
            }
        }
    }

    /**
     * 刷新当前选中的holder
     */
    public final void refreshHolder(BlogEntity finder) {
        // Only the current item is rebound, and only when the given blog has the same id; bindData
        // receives currentBlog, not the argument.
        if (currentBlog != null && finder != null && TextUtils.equals(finder.getId(), currentBlog.getId())) {
            ShortVideoBinder.ViewHolder holder = getViewHolder(currentPosition);
            ShortVideoBinder binder = shortVideoBinder;
            if (binder != null && holder != null) {
                binder.bindData(holder, currentBlog);
            }
        }
    }

    public final void saveVideo(BlogEntity blogEntity) {
        // Configures a ShareHelper with this blog's video URL and user id, then ends with
        // addWatermark using the logged-in user's id.
        ShareHelper shareHelper = new ShareHelper();
        shareHelper.setActivity(getActivity());
        shareHelper.setActivityName("save_video");
        shareHelper.setVideoUrl(blogEntity.getVideo_url());
        shareHelper.setShareUrl(blogEntity.getUserid());
        shareHelper.addWatermark(ApplicationBase.getUserInfo().getUserid(), "");
    }

    /**
     * 举报
     */
    public void reportBlog(BlogEntity blogEntity) {
        if (blogEntity != null) {
            String imageUrl;
            // The first picture's thumb is used, falling back to its large image when blank; blogs
            // without pictures report an empty URL.
            if (ObjectUtils.isNotEmpty(blogEntity.getPictures())) {
                imageUrl = ((BlogImageEntity) blogEntity.getPictures().get(0)).getThumb();
                if (StringUtils2.isBlank(imageUrl)) {
                    imageUrl = ((BlogImageEntity) blogEntity.getPictures().get(0)).getLarge();
                }
            } else {
                imageUrl = "";
            }
            //举报
            ReportParamsBean reportParamsBean = new ReportParamsBean(getActivity());
            reportParamsBean.setUserid(blogEntity.getUserid());
            reportParamsBean.setReportScene("short_video");
            reportParamsBean.setBlogId(StringUtils.parseId(blogEntity.getId()));
            reportParamsBean.setImageUrl(StringUtils.safeString(imageUrl));
            CommonUtils.openReport(reportParamsBean);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_more://列表内的更多按钮
                if (currentBlog == null) {
                    return;
                }
                showBlogMenu(currentBlog);
                break;
        }
    }

    public final void showBlogMenu(BlogEntity blogEntity) {
        if (AppUtils.isActivityInvalid(getActivity()) || blogEntity == null) {
            return;
        }
        List<KXQUserInfoOperationBean> operationList = new ArrayList<>();
        KXQUserInfoOperationBean report = new KXQUserInfoOperationBean("举报", R.drawable.kxq_ms_operation_report, "report");
        // ban_save 0 shows the normal download icon and any other value the locked one; the
        // download action itself is refused for non-zero values.
        int icon = blogEntity.getBan_save() == 0 ? R.drawable.pop_download : R.drawable.pop_download_lock;
        KXQUserInfoOperationBean save = new KXQUserInfoOperationBean("下载保存", icon, "download");
        // Any state other than "1" or "2" offers follow, otherwise unfollow.
        KXQUserInfoOperationBean focusTag = !"1".equals(blogEntity.getIsfollowed()) && !"2".equals(blogEntity.getIsfollowed()) ? new KXQUserInfoOperationBean("关注", R.drawable.kxq_ms_operation_focus, "focus") : new KXQUserInfoOperationBean("取消关注", R.drawable.kxq_ms_operation_cancel_focus, "cancel_focus");
        // The follow entry appears only for other users' blogs and only when
        // CommonUtils.isFollowEnabled() is on; report and save are always listed.
        if (!ApplicationBase.getUserInfo().getUserid().equals(blogEntity.getUserid())) {//自己的不能关注
            if (CommonUtils.isFollowEnabled()) {
                operationList.add(focusTag);//关注或取消关注按钮
            }
        }
        operationList.add(report);//举报按钮
        operationList.add(save);//保存
        OperationListDialog dialog = new OperationListDialog(getActivity());
        dialog.setOperationList(operationList);
        dialog.setResultListener(new ResultListener4() {
            @Override
            public void onResult(int result_code, Map map) {
                // The result map must hold a KXQUserInfoOperationBean under
                // key_user_info_operation_type; any other result is ignored.
                if (!(map.get("key_user_info_operation_type") instanceof KXQUserInfoOperationBean)) {
                    return;
                }
                final Object obj = map.get("key_user_info_operation_type");
                final KXQUserInfoOperationBean operationBean = (KXQUserInfoOperationBean) obj;
                if (operationBean == null) {
                    return;
                }
                String type = StringUtils2.nullToEmpty(operationBean.getType());
                switch (type) {
                    case "focus":
                    case "cancel_focus":
                        if (blogEntity == null) {
                            return;
                        }
                        // The blog's follow status at click time decides the action, using the
                        // same rule as the menu label: updateAccost to follow, deleteAccost to
                        // unfollow.
                        if (!"1".equals(blogEntity.getIsfollowed()) && !"2".equals(blogEntity.getIsfollowed())) {
                            presenter.updateAccost(blogEntity.getUserid(), listType);
                        } else {
                            presenter.deleteAccost(blogEntity.getUserid(), listType);
                        }
                        break;
                    case "report":
                        StatisticsUtil.track(23);
                        reportBlog(blogEntity);
                        break;
                    case "download":
                        if (blogEntity.getBan_save() != 0) {
                            ToastUtil2.showDefault("对方设置禁止下载");
                            return;
                        }
                        // Without write permission, the permission screen opens and the next pause
                        // is skipped; nothing here retries the save afterwards.
                        if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            //标记跳过一次暂停
                            skipPauseEvent = true;
                            Router.getInstance().build("/app/PermissionsActivity")
                                    .withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE).navigation();
                        } else {
                            saveVideo(blogEntity);
                        }
                        break;
                }
            }

        });
        if (dialog.getIconView() != null) {
            //隐藏图标
            dialog.getIconView().setVisibility(View.GONE);
        }
        dialog.show();
    }

    @Override
    public void attachView(ApiError error) {
        // error must be non-null. An AccostInfoBean payload always sets skipPauseEvent. With code
        // 1001 and a non-empty body, CommonDialogActivity opens from the application instance,
        // which needs FLAG_ACTIVITY_NEW_TASK because it is not an activity context.
        if (error.getData() instanceof AccostInfoBean) {
            final AccostInfoBean accostModel = (AccostInfoBean) error.getData();
            skipPauseEvent = true;
            if (error.getCode() == 1001 && accostModel != null && accostModel.getBody() != null && StringUtils2.isNotEmpty(accostModel.getBody())) {
                Intent intent = new Intent(ApplicationBase.instance, CommonDialogActivity.class);
                intent.putExtra("KEY_COMMONDIALOG_INDEXFROM", 1);
                intent.putExtra("KEY_COMMONDIALOG_RESBODY", accostModel.getBody());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationBase.instance.startActivity(intent);
                return;
            }
        }

        // Any other error with a non-empty message is toasted, except code 9000.
        if (9000 != error.getCode()) {
            if (StringUtils2.isNotEmpty(error.getMessage())) {
                ToastUtil2.showCenter(error.getMessage());
            }
        }
    }

    public boolean isActivityResumed() {
        // Returns false when the fragment has no host activity.
        if (getActivity() == null) {
            return false;
        }
        return getActivity().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
    }

    public final boolean isRefreshExpired() {
        // Compares the time since the stored refresh time with CommonUtils.getRefreshInterval().
        // With an interval of 600000 ms and a refresh stored 700000 ms ago, the list counts as
        // expired.
        long lastTime = PreferenceHelper2.getInstance().getLongWithDefault(listType + "_refreshTime", 0L);
        return System.currentTimeMillis() - lastTime > CommonUtils.getRefreshInterval();
    }

    public final void saveRefreshTime() {
        PreferenceHelper2.getInstance().putLongSync(listType + "_refreshTime", System.currentTimeMillis());
    }

    public final void refreshOrLoad(boolean withRefresh) {
        // With true, the header's autoRefresh drives onRefresh, which reloads from offset 0 unless
        // a load is running. With false, loading restarts directly. Either way the refresh time is
        // stored now.
        if (withRefresh) {
            refreshLayout.autoRefresh();
        } else {
            offset = 0;
            loadBlogs();
        }
        saveRefreshTime();
    }

    /**
     * 附近短视频刷新过期且可播放时刷新
     */
    public void checkNearRefresh() {
        // Applies only to the near list. When the refresh has expired and no load is running, it
        // refreshes only if the recycler exists and the page is playable; otherwise it just logs
        // the visibility flag.
        if (!TextUtils.equals(listType, LIST_TYPE_NEARLIST_SHORT_VIDEO)) {
            return;
        }
        if (isRefreshExpired()) {
            if (refreshing) {
                return;
            }
            if (recyclerView != null && isPlayable()) {
                refreshOrLoad(true);
            } else {
                AppLogs.e("ShortVideoFragment", "mIsVisible:" + isVisible);
            }
        }
    }
}
