/*
 * Builds and keeps current the user's own page. The page is one RecyclerView list: a top card
 * first, then optional VIP and verify cards, then one row per menu group, drawn by a
 * MultiTypeAdapter over the shared items list. The view is inflated once and reused. On first
 * creation the fragment parses the cached menu JSON from preferences into menuGroups and items,
 * subscribes to its RxEventBus channel, and starts the visitor-count and sign-in requests. The
 * visitor-count answer comes back through doAfterAscTask, which resets the red-dot counter,
 * rebuilds the menu and puts badges on the MeMenuBean objects in menuGroups. Later event-bus
 * messages and onResume patch single rows or request the data again, and each change ends with an
 * adapter refresh.
 */
package com.obdario.me.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makx.liv.R;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.util.DateUtil;
import com.obdario.common.view.ToastView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.daily.data.SignInfoResultBean;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.me.model.KXQMenuVerifyBean;
import com.obdario.me.model.KXQMenuVipBean;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.MeMenuLayoutBean;
import com.obdario.me.model.bean.MeMenuListBean;
import com.obdario.me.model.bean.MeTopBean;
import com.obdario.me.model.bean.VisitorNewCountBean;
import com.obdario.me.model.binder.MeMenuBinder;
import com.obdario.me.model.binder.MeMenuEmptyBinder;
import com.obdario.me.model.binder.MeMenuLayoutBinder;
import com.obdario.me.model.binder.MeMenuListBinder;
import com.obdario.me.model.binder.MeMenuVerifyBinder;
import com.obdario.me.model.binder.MeMenuVipBinder;
import com.obdario.me.model.binder.MeTopBinder;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.user.model.MyNobilityInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.BadgeUpdater;
import com.misadex.Router;
import com.misadex.AppLog;
import com.misadex.IVipPresenter;
import com.misadex.IMeView;
import com.misadex.AdView;
import com.misadex.SignDailyTask;
import com.misadex.AdView2;
import com.misadex.UserInfoFetchTask;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PermissionUtils;
import com.misadex.WelfarePresenter;
import com.misadex.TypeMarker2;
import com.misadex.EventMessage;
import com.misadex.VisitorCountTask;
import com.misadex.EventSubscriber;
import com.misadex.ItemBinder;
import com.misadex.ConfigCache;
import com.misadex.BaseDialog;
import com.misadex.VisitorCountKey;
import com.misadex.BeautyConfigLoader;
import com.misadex.PermissionUtils2;
import com.misadex.CommonUtils;
import com.misadex.PictureSelectUtil;
import com.misadex.ConversationInfo;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.VisitorAvatarKey;
import com.misadex.BeautyResourceManager;
import com.misadex.StatisticsUtil;
import me.drakeet.multitype.Linker;
import com.misadex.GsonParser;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.misadex.AsyncTaskCallback;
import com.misadex.RxEventBus;
import com.misadex.MessageTypeConstants;
import com.obdario.view.AvatarGuideDialog;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import com.misadex.ObjectUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * “我的”页面
 */
@TypeMarker2
public class MeFragment extends BaseLazyFragment implements AsyncTaskCallback, View.OnClickListener, IMeView {
    private static final String TAG = "MeFragment";
    public Toolbar toolbar;
    public MultiTypeAdapter adapter;
    /**
     * Half of the pull-down header offset, written while the header moves; for example, an offset
     * of 120 stores 60.
     */
    public int                headerOffset;
    public Items items = new Items();
    /**
     * Set back to zero by setVisitorNewCount, then raised by one for each menu row found with
     * something new; BadgeUpdater receives the total.
     */
    public int                newPointCount;     //红点个数
    public MeTopBinder        topBinder;
    public SmartRefreshLayout refreshLayout;
    public ToastView         toastView;
    /**
     * The subscription to this fragment's RxEventBus channel, kept so onDestroy can unregister the
     * same observable.
     */
    public Observable<EventMsg>  eventObservable;
    public GsonParser jsonParser = new GsonParser();

    /**
     * Conversation store for the logged-in user id; the "kefu" row reads its count of new messages
     * from it.
     */
    public ConversationInfo recentMessageDao;
    /**
     * Set through setPresenter and detached in onDetach; every use checks it for null.
     */
    public IVipPresenter     presenter;
    /**
     * Menu groups parsed from the cached "my_menu_new" JSON. They stay null until that JSON is
     * present, and findMenuBean and applyMenuBadges search them.
     */
    public ArrayList<ArrayList<MeMenuBean>> menuGroups;
    public int scrollY = 0;
    /**
     * Date in yyyy-MM-dd form of the last sign-in request; onResume compares today's date with it
     * to decide whether to ask again.
     */
    public String currentDate;
    public View rootView;
    /**
     * The last sign-in data applied. While it is null, rebuildMenu hides the signin row, and a
     * failed request keeps that row hidden.
     */
    public SignInfoResultBean signInInfo;
    /**
     * Always the first entry of items; doAfterAscTask fills in its avatar, charge icon, red bag
     * and info-guide fields.
     */
    public MeTopBean topBean = new MeTopBean();
    public RecyclerView recyclerView;
    /**
     * The last visitor-count answer, stored by setVisitorNewCount.
     */
    public VisitorNewCountBean visitorNewCount;
    /** When the me data was last requested (ms), kept across tab visits; onResume re-requests after the visitor interval. */
    public static long lastRequestTime;
    /** A nobility change that arrived before the menu had its nobility row; applied and cleared by applyMenuBadges. */
    public static MyNobilityInfo pendingNobilityInfo;
    /**
     * Created in onCreate from the host activity, so it is ready before any permission request.
     */
    public RxPermissions rxPermissions;
    public View buttonBarLayout;

    /**
     * Creates the permission requester and a WelfarePresenter that takes this fragment as its
     * view. Nothing here touches views, because none exist yet.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxPermissions = new RxPermissions(getActivity());
        new WelfarePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A later call reuses the view built before. The view is first taken out of its old
        // parent, because a view has at most one parent and adding one that is still attached
        // throws.
        if(rootView != null){
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent!=null){
                parent.removeView(rootView);
            }
        }else{
            // The steps on first creation run in this order for a reason. initViews builds the
            // adapter over items before rebuildMenu fills items. With signInInfo still null here,
            // rebuildMenu hides the signin row. restoreSignInInfo then supplies sign-in data from
            // the cache, and requestSignIn supplies it from the server.
            rootView = inflater.inflate(R.layout.fragment_me_new, container, false);
            // Opens the conversation store for the user id saved in shared preferences under
            // "userid".
            recentMessageDao = ConversationInfo.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            initViews();
            rebuildMenu(false,null);
            registerRxBus();
            requestMeData();
            restoreSignInInfo();
            requestSignIn();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters the channel subscribed in registerRxBus. The null check covers a fragment
        // whose view was never created.
        super.onDestroy();
        if (eventObservable != null) {
            RxEventBus.getInstance().unregister(MeFragment.class.getName(), eventObservable);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the presenter when the fragment leaves its activity; it may never have been
        // set.
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Runs on the main thread, so each branch may change rows and refresh the adapter directly.
     * The branch is chosen by the event key, and unknown keys do nothing.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        final MeMenuBean recordModel;
        switch (event.getKey()) {
            case "me_EVENT_CODE_004":
                // The data is unchanged; only a redraw of the list is needed.
                notifyAdapter();
                break;
            case "me_EVENT_CODE_005":
                requestSignIn();

                break;
            case "me_EVENT_CODE_011":
                // Any other payload type ends the handler without a change.
                if (!(event.getValue() instanceof MyNobilityInfo)) {
                    return;
                }
                MyNobilityInfo myNobilityInfo = (MyNobilityInfo) event.getValue();
                // If the menu already has a nobility row, the new icon and level go onto it at
                // once. Otherwise the info is held in pendingNobilityInfo.
                recordModel = findMenuBean("nobility");
                if (recordModel != null) {
                    //贵族等级变化
                    if (!StringUtils2.isNullOrBlank(myNobilityInfo.getImg_info())) {
                        recordModel.setSubicon(myNobilityInfo.getImg_info());
                    }
                    recordModel.setNobility_level(myNobilityInfo.getNobility_level());
                    notifyAdapter();
                } else {
                    // The menu is not loaded yet: applyMenuBadges applies it to the row once it is.
                    pendingNobilityInfo = myNobilityInfo;
                }
                break;
            case "EVENT_CODE_0067":
                if (event.getValue() instanceof String) {
                    String value = (String) event.getValue();
                    // Only the value "all" clears the red bag flag on the top card; other strings
                    // are ignored.
                    if ("all".equals(value)) {
                        topBean.setShow_redbag(null);
                        notifyAdapter();
                    }
                }
                break;
            case "chat_EVENT_CODE_061":
                // Fetches the logged-in user's info again.
                new UserInfoFetchTask().execute(UserSession.getInstance().getLoginUserId());
                break;
            case "EVENT_CODE_0015":
                recordModel = findMenuBean("blog");
                if (recordModel != null) {
                    // The blog row shows the new-item count kept in ApplicationBase.dynamicNotice.
                    // A count above zero adds one to the red-dot counter.
                    int blogCount = ApplicationBase.dynamicNotice.getNewCount();
                    if (blogCount > 0) {
                        newPointCount++;
                    }
                    recordModel.setNewCount(blogCount);
                    notifyAdapter();
                }
                break;
            case "EVENT_CODE_00106":
                if
                (recentMessageDao != null) {
                    recordModel = findMenuBean("kefu");
                    if (recordModel != null) {
                        // The kefu row shows the number of new messages stored for that fixed user
                        // id; more than zero adds one to the red-dot counter.
                        int kefuNew = recentMessageDao.getNewNumByUserid("8888");
                        if (kefuNew > 0) {
                            newPointCount++;
                        }
                        recordModel.setNewPoint(kefuNew);
                        notifyAdapter();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This local copy shadows the static field, so the next step can overwrite the field while
        // the check uses the value read here.
        long lastRequestTime = MeFragment.lastRequestTime;
        // Limits requests to one per visitor interval across tab visits. The interval is compared
        // with a difference in milliseconds. For example, with an interval of 60000 and a last
        // request 30000 ms ago, only the list is redrawn; 90000 ms ago, the data is requested
        // again.
        if (System.currentTimeMillis() - lastRequestTime> CommonUtils.getVisitorInterval()) {
            MeFragment.lastRequestTime = System.currentTimeMillis();
            requestMeData();
        } else {
            notifyAdapter();
        }
        // Posts a type-1 EventMsg with no payload on the "IICallService" channel each time the
        // page resumes.
        RxEventBus.getInstance().post("IICallService", new EventMsg(1, null));
        String currentDateString = DateUtil.getCurrentDateString("yyyy-MM-dd");
        // Asks for sign-in info only while the entrance flag is "1", and then only in two cases.
        // One is a login mode other than 1: requestSignIn sets the mode to 1 and a failure resets
        // it to 0, so a failed request is retried here. The other is a changed date: a request
        // made yesterday leaves currentDate different from today.
        if("1".equals(ApplicationBase.getAfterBean().getShow_signin_entrance()) && (UserSession.getInstance().getLoginMode() != 1 || !StringUtils.nullToEmpty(currentDateString).equals(currentDate))){
            requestSignIn();
        }
        StatisticsUtil.onEvent("Me");
    }


    @Override
    public void onLazyLoadVisible() {
    }

    @Override
    public void onLazyLoadInvisible() {


    }

    /**
     * Zero durations make notifyDataSetChanged and notifyItemChanged redraw rows at once, without
     * fades or moves. The cast holds for RecyclerView's default DefaultItemAnimator, which is a
     * SimpleItemAnimator.
     */
    public void disableItemAnimations() {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Callback for the async tasks given this fragment; only the VisitorNewCountBean answer from
     * requestMeData is handled here. A fragment that has lost its activity ignores the answer,
     * since the work below needs a context.
     */
    @Override
    public void doAfterAscTask(BaseBean baseBean) {

        if (getActivity() == null) {
            return;
        }
        if (baseBean instanceof VisitorNewCountBean) {
            final VisitorNewCountBean visitorBean = (VisitorNewCountBean)baseBean;
            //请求用户信息回来，给列表赋值，刷新界面。
            Observable.create(new ObservableOnSubscribe<VisitorNewCountBean>() {
                @Override
                public void subscribe(ObservableEmitter<VisitorNewCountBean> emitter) throws Exception {
                    setVisitorNewCount(visitorBean);
                    emitter.onNext(visitorBean);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VisitorNewCountBean>() {
                @Override
                public void accept(VisitorNewCountBean visitorBody) {
                    // Sets the top-card fields from the answer. rebuildMenu then parses the cached
                    // menu again and applies the answer's badges, which raises newPointCount. Next
                    // the whole list and the top card's nav grid are redrawn, and the app badge
                    // gets the final count.
                    topBean.setUpload_avatar(visitorBody.getUpload_avatar());
                    topBean.setFirst_charge_icon(visitorBody.getFirst_charge_icon());
                    rebuildMenu(true, visitorBean);
                    topBean.setShow_redbag(visitorBody.getShow_redbag());
                    topBean.setPerfect_info_guide(visitorBody.getPerfect_info_guide());
                    adapter.notifyDataSetChanged();

                    if (topBinder.getHolder() != null && topBinder.getHolder().getNavAdapter() != null) {
                        topBinder.getHolder().getNavAdapter().notifyDataSetChanged();
                    }
                    BadgeUpdater.update(newPointCount);
                    // Popup code 203 shows the upload-avatar popup and 204 the complete-info
                    // popup; any other code shows nothing.
                    int popupCode = visitorBody.getPopup_code();
                    if(popupCode == 203){
                        CommonUtils.showUploadAvatarPopup(getContext());
                    }else if(popupCode == 204){
                        CommonUtils.showCompleteInfoPopup(getContext());
                    }
                }
            });
        }
    }

    /**
     * Works in two steps. If PermissionUtils reports camera or audio permission missing, the app
     * routes to the permissions screen with request code 9911 and stops. Otherwise RxPermissions
     * asks for both permissions; a grant goes on to onAvatarClick, and a refusal shows a dialog.
     */
    public final void requestCameraPermission() {
        if (!PermissionUtils.hasPermissions(getActivity(), "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
            Router.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO")
                    .navigation(getActivity(), 9911);
            return;
        }
        rxPermissions.request("android.permission.CAMERA", "android.permission.RECORD_AUDIO").subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    onAvatarClick();
                } else {
                    // A refusal picks its message by checking the camera alone: a camera that is
                    // still not granted gets the camera message, and anything else gets the
                    // microphone message.
                    if(PermissionUtils2.checkPermission(getActivity(), "android.permission.CAMERA") != PermissionChecker.PERMISSION_GRANTED) {
                        PermissionUtils2.showPermissionDialog(getActivity(), 1, "会会需要获取照相机权限。\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
                    }else{
                        PermissionUtils2.showPermissionDialog(getActivity(), 1, "会会需要获取麦克风权限，才能录音。\n\n" +
                                "请在设置-应用-会会-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Turns off both pull-to-refresh and load-more, so the listener only serves to follow header
     * movement. All other callbacks are left empty.
     */
    public final void initRefreshLayout() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                AppLog.debugTag(TAG, "onHeaderMoving offset:"+offset);
                AppLog.debugTag(TAG, " onHeaderMoving mScrollY:"+scrollY);
                // The toolbar fades as the header is pulled. At percent 0.4 its alpha is 0.6; at
                // 1.5 the value is capped at 1, so the alpha is 0.
                headerOffset = offset / 2;
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }

            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }
        });
    }

    public final void openAvatarPicker() {
        // Opens the avatar picker from the host activity; the result is handled outside this
        // class.
        PictureSelectUtil.openAvatarPicker(getActivity(), true, true, true, "0");
    }

    /**
     * Needs the beauty config. While LiveListFragment.beautyConfig is null, the click only asks
     * the presenter to load it and stops, so a later click is needed. With the config loaded, the
     * beauty settings open if no local beauty resources exist, and otherwise UpLoadingActivity
     * starts with index 1.
     */
    public final void onAvatarClick() {
        if (LiveListFragment.beautyConfig == null) {
            if (presenter != null) {
                presenter.loadResultString();
            }
            return;
        }
        if (!BeautyResourceManager.getInstance().hasLocalResources()) {
            CommonUtils.openBeautySetting(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), UpLoadingActivity.class);
            intent.putExtra("index", 1);
            startActivity(intent);
        }
    }

    /**
     * Events can arrive before setupMenuRecycler has built the adapter; then the redraw is
     * skipped.
     */
    public final void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives the top binder a new avatar and redraws the whole list. It does nothing until the list
     * is set up. An empty string is the value the methods below use to drop the local preview.
     */
    public void updateAvatar(String avatar) {
        if (topBinder != null && adapter != null) {
            topBinder.setAvatar(avatar);
            adapter.notifyDataSetChanged();
        }
    }

    /** Shows a just-picked avatar (local path) at once, before its upload is done. */
    public void showAvatar(String imagePath) {
        updateAvatar(imagePath);
    }

    /** The upload is done and the user holds the new avatar: the local preview gives way to it. */
    public void refreshAvatar() {
        updateAvatar("");
    }

    /** Reloads the user's info (its answer redraws the page) and drops any local avatar preview. */
    public void refreshUserInfo() {
        updateAvatar("");
        new UserInfoFetchTask().execute(UserSession.getInstance().getLoginUserId());
    }

    /** Requests the me data (counts, menu) again. */
    public void refreshData() {
        requestMeData();
    }

    /** The VIP state changed (me_EVENT_CODE_014, "1" = now VIP): the menu and its VIP card are requested again. */
    public void updateTips(String isVip) {
        requestMeData();
    }

    public void clearAvatar() {
        updateAvatar("");
    }

    public void updateVipInfo(String data) {
        if (topBinder != null && adapter != null) {
            topBinder.setVipInfo(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike clearAvatar, this does not redraw the list; the empty avatar shows on the next
     * redraw.
     */
    public void resetAvatar() {
        if (topBinder != null && adapter != null) {
            topBinder.setAvatar("");
        }
    }

    @Override
    public void onConfigLoaded(String result) {
        // Hands the loaded result string on to BeautyConfigLoader with the flag false.
        BeautyConfigLoader.loadConfig(result, false);
    }

    /**
     * API errors are ignored here, and the page keeps what it shows.
     */
    @Override
    public void onError(ApiError error) {
    }

    /**
     * Starts the visitor-count task for "me" with this fragment as its callback, so the answer
     * arrives in doAfterAscTask. The request time is recorded for the interval check in onResume.
     */
    public void requestMeData() {
        new VisitorCountTask(this).execute("me");
        lastRequestTime = System.currentTimeMillis();
    }

    /**
     * Subscribes to the bus channel named after this class. Messages are handled by type, and any
     * other type is ignored.
     */
    public final void registerRxBus() {
        eventObservable = RxEventBus.getInstance().observe(MeFragment.class.getName());
        eventObservable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg eventMsg) {
                AppLog.debugTag("MeFragment","registerRxBus");
                switch (eventMsg.getType()) {
                    case 1000:
                        AppLog.debugTag("MeFragment", "REFRESH_NEW_COUNT");
                        // Type 1000 redraws the top card's nav grid and updates the app badge, but
                        // only once the top holder and its adapter exist.
                        if (topBinder.getHolder() != null && topBinder.getHolder().getNavAdapter() != null) {
                            topBinder.getHolder().getNavAdapter().notifyDataSetChanged();
                            BadgeUpdater.update(newPointCount);
                        }
                        break;
                    case 1001:
                        // Type 1001 clears the sub-icon of the first "family" row found directly
                        // in items and then stops looking; with empty items nothing happens.
                        if (items == null || items.size() <= 0) {
                            return;
                        }
                        for (int i = 0; i < items.size(); i++) {
                            Object item = items.get(i);
                            if (item instanceof MeMenuBean) {
                                MeMenuBean bean = (MeMenuBean) item;
                                if ("family".equals(bean.getType())) {
                                    bean.setSubicon("");
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        break;
                    case 1002:
                        // Type 1002 needs a String payload, which becomes that row's sub-icon, and
                        // its sub-text is cleared. A missing or non-String payload, or empty
                        // items, leaves everything as it is.
                        if (eventMsg.getMsg() == null || !(eventMsg.getMsg() instanceof String)) {
                            return;
                        }
                        if (items == null || items.size() <= 0) {
                            return;
                        }
                        for (int i = 0; i < items.size(); i++) {
                            Object item = items.get(i);
                            if (item instanceof MeMenuBean) {
                                MeMenuBean bean = (MeMenuBean) item;
                                if ("family".equals(bean.getType())) {
                                    bean.setSubicon((String) eventMsg.getMsg());
                                    bean.setSubtext("");
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows a row's red dot only when the server count is higher than the count stored under
     * prefKey. For example, stored 3 with a count of 5 sets the point to 5 and adds one to
     * newPointCount, while stored 5 with a count of 5 sets it to 0. The stored value is only read
     * here, never written.
     */
    public final void updateRedPoint(MeMenuBean model, String prefKey, int count) {
        if (PrefsUtils.getInt(prefKey, 0) < count) {
            model.setNewPoint(count);
            newPointCount++;
        } else {
            model.setNewPoint(0);
        }
    }

    /**
     * Returns the first row in menuGroups whose type equals the given type, searching group by
     * group. It returns null for a blank type, when no menu is loaded, or when no row matches.
     */
    public final MeMenuBean findMenuBean(String type) {
        if (StringUtils2.isNullOrBlank(type)) {
            return null;
        }


        if (ObjectUtils.isNotEmpty(menuGroups)) {
            for (int i = 0; i < menuGroups.size(); i++) {
                ArrayList<MeMenuBean> menuList = menuGroups.get(i);
                for (int j = 0; j < menuList.size(); j++) {
                    MeMenuBean bean = menuList.get(j);
                    if (!TextUtils.isEmpty(bean.getType()) && StringUtils2.nullToEmpty(type).equals(bean.getType())) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Records today's date for the check in onResume, then asks the server only while the sign-in
     * entrance flag is "1". Login mode is set to 1 before the request is sent. Success applies the
     * result to the signin row.
     */
    public final void requestSignIn() {
        currentDate = DateUtil.getCurrentDateString("yyyy-MM-dd");
        if("1".equals(ApplicationBase.getAfterBean().getShow_signin_entrance())){
            UserSession.getInstance().setLoginMode(1);
            SignDailyTask task = new SignDailyTask("me", new ResultCallback7<SignInfoResultBean>() {
                @Override
                public void onSuccess(SignInfoResultBean bean) {
                    applySignInInfo(bean);
                }

                @Override
                public void onFailure(ApiError error) {
                    // Failure resets login mode to 0, so onResume asks again. If no sign-in data
                    // was ever applied, the signin row is hidden and redrawn; with earlier data,
                    // the row keeps showing it.
                    UserSession.getInstance().setLoginMode(0);
                    if(signInInfo==null){
                        if(ObjectUtils.isNotEmpty(items)){
                            for (int i = 0; i < items.size(); i++) {
                                Object item = items.get(i);
                                if (item instanceof MeMenuBean) {
                                    MeMenuBean bean = (MeMenuBean) item;
                                    if ("signin".equals(bean.getType())) {
                                        bean.setItemHide(true);
                                        adapter.notifyItemChanged(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            });
            task.execute();
        }
    }

    /**
     * Applies the sign-in JSON cached for the logged-in user, so the row can show before the
     * server answers. An empty cache value changes nothing, and a disabled entrance skips the
     * cache entirely.
     */
    public final void restoreSignInInfo() {
        if("1".equals(ApplicationBase.getAfterBean().getShow_signin_entrance())){
            ConfigCache configCache = ConfigCache.getInstance(UserSession.getInstance().getLoginUserId());
            String value = configCache.getParam("KEY_GET_SIGNIN_INFO");
            if(!StringUtils.isEmpty(value)){
                applySignInInfo(new GsonParser().fromJson(value, SignInfoResultBean.class));
            }
        }
    }

    /**
     * Does nothing when the answer has no visit record. New visitors add up in preferences until
     * something else clears them: stored 2 plus a new value of "3" stores 5, the row shows 5, and
     * the red-dot counter rises by one. A non-numeric new value makes Integer.parseInt throw
     * NumberFormatException.
     */
    public final void applyVisitInfo(VisitorNewCountBean body, MeMenuBean model){
        if(body.getVisitme() == null){
            return;
        }
        //访问记录
        if (!TextUtils.isEmpty(body.getVisitme().get_new())) {
            int count = Integer.parseInt(body.getVisitme().get_new());
            if (count > 0) {
                int visitorCount = PrefsUtils.getInt(VisitorCountKey.getCountKey(), 0) + count;
                PrefsUtils.putInt(VisitorCountKey.getCountKey(), visitorCount);
            }
        }
        // Only a non-empty image replaces the saved visitor avatar, so the row keeps showing the
        // last one received.
        if (StringUtils2.isNotEmpty(body.getVisitme().getImage())) {
            PrefsUtils.putString(VisitorAvatarKey.getAvatarKey(), body.getVisitme().getImage());
        }
        model.setNewAvatar(PrefsUtils.getString(VisitorAvatarKey.getAvatarKey(), ""));
        int newVisitorCount = PrefsUtils.getInt(VisitorCountKey.getCountKey(), 0);//获取新访客缓存计数
        model.setNewCount(newVisitorCount);
        if (newVisitorCount > 0) {
            newPointCount++;
        }
        // A non-empty total is copied to the shared user info as its visitor count.
        if(!TextUtils.isEmpty(body.getVisitme().getTotal())){
            ApplicationBase.getUserInfo().setVisitors(body.getVisitme().getTotal());
        }
    }

    public final void setVisitorNewCount(VisitorNewCountBean body){
        // Must run before applyMenuBadges, which counts red dots up again from zero for the new
        // answer.
        newPointCount = 0;//重置红点计数
        visitorNewCount = body;
    }

    /**
     * Walks every row of every group and updates the row's badge according to its type. Each
     * branch can raise newPointCount, and rows without a type are skipped. Nothing happens while
     * menuGroups is null or empty.
     */
    public final void applyMenuBadges(VisitorNewCountBean body){
        if(menuGroups != null && menuGroups.size()>0){
            for (int i = 0; i < menuGroups.size(); i++) {
                ArrayList<MeMenuBean> menuList = menuGroups.get(i);
                for (int j = 0; j < menuList.size(); j++) {
                    MeMenuBean menuBean = menuList.get(j);
                    if(!TextUtils.isEmpty(menuBean.getType())){
                        switch (menuBean.getType()) {
                            case "verify":
                                updateRedPoint(menuBean, "red_point_verify", body.getVerify());
                                break;
                            case "visit":
                                applyVisitInfo(body, menuBean);
                                break;
                            case "task":
                            // Task and fuli rows share the "red_point_task" key and the task
                            // count. A task list is copied only when it is non-empty, so an empty
                            // one leaves the row's list unchanged.
                            case "fuli":
                                updateRedPoint(menuBean, "red_point_task", body.getTask());
                                if (body.getTasklist() != null && body.getTasklist().size() > 0) {
                                    menuBean.setTasklist(body.getTasklist());
                                }
                                break;
                            case "feedback":
                                updateRedPoint(menuBean, "red_point_feedback", body.getFeedback());
                                break;
                            case "share":
                                updateRedPoint(menuBean, "red_point_share", body.getShare());
                                if (body == null || body.getShare_sub() == null) {
                                    break;
                                }
                                // Null sub-icon or sub-text values become empty strings on the
                                // share row.
                                menuBean.setSubicon(StringUtils.nullToEmpty(body.getShare_sub().getSubicon()));
                                menuBean.setSubtext(StringUtils.nullToEmpty(body.getShare_sub().getSubtext()));
                                break;
                            case "settings":
                                updateRedPoint(menuBean, "red_point_settings", body.getSettings());
                                break;
                            case "nobility":
                                updateRedPoint(menuBean, "red_point_nobility", body.getNobility());
                                // A blank default tag leaves the row's tag unchanged.
                                if (!StringUtils2.isNullOrBlank(body.getNobility_default_tag())) {
                                    menuBean.setTag(body.getNobility_default_tag());
                                }
                                //应用暂存的贵族信息，用后清空
                                MyNobilityInfo nobility = pendingNobilityInfo;
                                if (nobility != null) {
                                    if (!StringUtils2.isNullOrBlank(nobility.getImg_info())) {
                                        menuBean.setSubicon(pendingNobilityInfo.getImg_info());
                                    }
                                    menuBean.setNobility_level(pendingNobilityInfo.getNobility_level());
                                    pendingNobilityInfo = null;
                                }
                                break;
                            case "blog":
                                int blogCount = ApplicationBase.dynamicNotice.getNewCount();
                                if (blogCount > 0) {
                                    newPointCount++;
                                }
                                menuBean.setNewCount(blogCount);
                                break;
                            case "kefu":
                                if (recentMessageDao != null) {
                                    int kefuNew = recentMessageDao.getNewNumByUserid("8888");
                                    if (kefuNew > 0) {
                                        newPointCount++;
                                    }
                                    menuBean.setNewPoint(kefuNew);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    public final void applySignInInfo(SignInfoResultBean result){
        // A null result is ignored and the earlier info is kept. Otherwise the result is stored,
        // and the first "signin" row found directly in items gets the data, is shown, and is
        // redrawn alone.
        if(result != null){
            signInInfo = result;
            if(ObjectUtils.isNotEmpty(items)){
                for (int i = 0; i < items.size(); i++) {
                    Object item = items.get(i);
                    if (item instanceof MeMenuBean) {
                        MeMenuBean bean = (MeMenuBean) item;
                        if ("signin".equals(bean.getType())) {
                            bean.setSigninInfoBean(result);
                            bean.setItemHide(false);
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds items from scratch out of three JSON strings in preferences. The top card always
     * comes first. The VIP and verify cards follow only when their "show" field is "1". Then comes
     * one MeMenuListBean for each non-empty group.
     */
    public final void rebuildMenu(boolean needRefresh, VisitorNewCountBean body){
        String verifyJson = PrefsUtils.getString("my_menu_verify", "");
        String myMenuNew = PrefsUtils.getString("my_menu_new", "");
        items.clear();
        items.add(topBean);
        String vipJson = PrefsUtils.getString("my_menu_vip", "");
        if (vipJson != null) {
            KXQMenuVipBean vipBean = jsonParser.fromJson(vipJson, KXQMenuVipBean.class);
            if (vipBean != null && "1".equals(vipBean.getShow())) {
                items.add(vipBean);
            }
        }

        if (vipJson != null) {
            KXQMenuVerifyBean vipBean = jsonParser.fromJson(verifyJson, KXQMenuVerifyBean.class);
            if (vipBean != null && "1".equals(vipBean.getShow())) {
                items.add(vipBean);
            }
        }

        // When no menu JSON is cached, menuGroups keeps its earlier value and no badges are
        // applied or redraw requested here.
        if(!TextUtils.isEmpty(myMenuNew)){
            menuGroups = jsonParser.fromJsonType(myMenuNew, new TypeToken<ArrayList<ArrayList<MeMenuBean>>>() {
            }.getType());
            if(menuGroups != null){
                for (int i = 0; i < menuGroups.size(); i++) {
                    ArrayList<MeMenuBean> menuList = menuGroups.get(i);
                    if(menuList.size()>0){
                        MeMenuListBean listBean = new MeMenuListBean();
                        for (int j = 0; j < menuList.size(); j++) {
                            MeMenuBean menuBean = menuList.get(j);
                            // The verify row's text is stored in the background under
                            // "me_MY_AUTH_ENTER_TEXT". The row is hidden when the certification
                            // center flag is "0".
                            if("verify".equals(menuBean.getType())){//存储认证入口文案
                                PreferenceHelper2.getInstance().putStringAsync("me_MY_AUTH_ENTER_TEXT", menuBean.getText());
                                if("0".equals(ApplicationBase.getAfterBean().getShow_certification_center())){
                                    menuBean.setItemHide(true);
                                }
                            } else if("signin".equals(menuBean.getType())) {
                                // The signin row stays hidden while the entrance flag is "0" or no
                                // sign-in data has been applied yet.
                                if("0".equals(ApplicationBase.getAfterBean().getShow_signin_entrance()) || signInInfo == null){
                                    menuBean.setItemHide(true);
                                }
                            }
                            // Marks only the last row of each group; in a group of three, only
                            // index 2 gets true.
                            if(j==menuList.size()-1){
                                menuList.get(j).setLastItem(true);
                            }else {
                                menuList.get(j).setLastItem(false);
                            }
                        }
                        listBean.setMeMenuBeanList(menuList);
                        items.add(listBean);
                    }
                }
            }
            // Badges are applied only with a server answer; the first build from onCreateView
            // passes null and shows the rows without badges.
            if(body != null){
                applyMenuBadges(body);
            }
            notifyAdapter();
        }
    }

    public final void setupMenuRecycler() {
        // Sets up the list with fixed decoration, no item animations, and an adapter over the same
        // items list. After that, rebuildMenu's clear and add only need a notify to show.
        recyclerView = rootView.findViewById(R.id.recyclerView_menu);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.instance, ApplicationBase.instance.getResources().getColor(R.color.translucent_background), MessageTypeConstants.TYPE_1));
        disableItemAnimations();
        adapter = new MultiTypeAdapter(items);
        adapter.register(MeMenuListBean.class, new MeMenuListBinder());
        // MeMenuBean rows pick a binder per row: a hidden row goes to MeMenuEmptyBinder, index 1,
        // and any other row to MeMenuBinder, index 0. Hiding a row therefore swaps its view rather
        // than removing it from items.
        adapter.register(MeMenuBean.class).to(new MeMenuBinder(), new MeMenuEmptyBinder()).withLinker(new Linker<MeMenuBean>() {
            @Override
            public int index(int position, @NonNull MeMenuBean meMenuBean) {
                if(meMenuBean.isItemHide()){
                   return 1;
                }
                return 0;
            }
        });
        MeMenuLayoutBinder layoutBinder = new MeMenuLayoutBinder();
        // The layout binder hands on the clicks of the MeMenuBean rows of its inner grid.
        layoutBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener<Object>() {
            @Override
            public void OnItemClick(View view, Object clicked) {
                MeMenuBean item = clicked instanceof MeMenuBean ? (MeMenuBean) clicked : null;
                // Only a "beauty" row clicked on rel_me_menu reacts, by starting the camera and
                // audio permission request; other types are ignored.
                if (view.getId() == R.id.rel_me_menu && item != null) {
                    switch (StringUtils2.nullToEmpty(item.getType())) {
                        case "beauty":
                            requestCameraPermission();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        adapter.register(MeMenuLayoutBean.class, layoutBinder);
        adapter.register(SpaceBean.class, new CommonSpaceBinder());
        // The top binder is kept in a field so avatar, VIP info and nav-grid redraws can reach it
        // later.
        topBinder = new MeTopBinder();
        adapter.register(MeTopBean.class, topBinder);
        topBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object item) {
                AvatarGuideDialog genderSelectDialog = new AvatarGuideDialog(view.getContext());
                genderSelectDialog.setUserGender(ApplicationBase.getUserInfo().getGender());
                // Whatever action the avatar guide dialog reports, the avatar picker opens.
                genderSelectDialog.dialogListener = (action, data) -> openAvatarPicker();
                genderSelectDialog.show();
            }
        });
        MeMenuVipBinder vipBinder = new MeMenuVipBinder();
        vipBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object item) {
                if (item instanceof KXQMenuVipBean) {
                    KXQMenuVipBean bean = (KXQMenuVipBean)item;
                    // The VIP and verify cards both react only to clicks on rel_vip_root, and each
                    // passes its tag to BeautyConfigLoader.handleUrl.
                    if (view.getId() == R.id.rel_vip_root) {
                        BeautyConfigLoader.handleUrl(bean.getTag(), getContext());
                    }
                }
            }
        });
        adapter.register(KXQMenuVipBean.class, vipBinder);
        MeMenuVerifyBinder verifyBinder = new MeMenuVerifyBinder();
        verifyBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object item) {
                if (item instanceof KXQMenuVerifyBean) {
                    KXQMenuVerifyBean bean = (KXQMenuVerifyBean)item;
                    if (view.getId() == R.id.rel_vip_root) {
                        BeautyConfigLoader.handleUrl(bean.getTag(), getContext());
                    }
                }
            }
        });
        adapter.register(KXQMenuVerifyBean.class, verifyBinder);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Must run once rootView is inflated. The toolbar is made transparent and gone, and the button
     * bar fully transparent, before the refresh layout and list are set up.
     */
    public final void initViews() {
        toastView = rootView.findViewById(R.id.toast_view);
        toolbar = rootView.findViewById(R.id.toolbar);
        buttonBarLayout = rootView.findViewById(R.id.buttonBarLayout);
        buttonBarLayout.setAlpha(0);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setVisibility(View.GONE);
        initRefreshLayout();
        setupMenuRecycler();
    }



    @Override
    public void onClick(View view) {

    }

    @Override
    public void setPresenter(IVipPresenter presenter) {
        this.presenter = presenter;
    }
}
