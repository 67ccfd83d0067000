/*
 * Shows a paged list of nearby users, or of search results when hasData is set, and handles the
 * taps, voice clips and greetings made from its rows. Nearby pages are requested by
 * NearlistFetchTask, with filters read from preferences, and search pages by the presenter; both
 * answers arrive in doAfterAscTask with method code 1. There the body is parsed, cached and
 * decorated with ads, notices and a match card on an io thread, and the rows are then appended to
 * userList on the main thread. The loading flag, kept in step with the preloader through
 * setLoading, stops pull-to-refresh, event-driven refreshes and the retry button from starting a
 * second request until the result subscriber releases it. Voice signatures are fetched on demand
 * through downloadingMap and UIHandler, and the broadcast receiver and RxEventBus subscription
 * made in onCreateView are undone in onDestroyView.
 */
package com.obdario.nearby.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.rensavio.obdario.commonlibrary.view.refresh.PreloadingRecyclerView;
import com.rensavio.obdario.module.match.bean.MatchDataBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecommendVideoRoomBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.entity.NearFilterGuideRule;
import com.obdario.common.entity.NearlistBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.find.view.BannerView;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.entity.AccostMessage;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.view.PhotosActivity;
import com.obdario.nearby.activity.KXQWaitingBlindDataDialogActivity;
import com.obdario.nearby.adapter.NearByNewListAdapter;
import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.CheckStatusBean;
import com.obdario.nearby.entity.FileDownloadBean;
import com.obdario.nearby.entity.NearbyBannerBean;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserInfoPhotoBean;
import com.obdario.nearby.model.TopTipsData;
import com.obdario.nearby.model.bean.NearlistRequest;
import com.obdario.nearby.model.bean.SearchUserListResult;
import com.obdario.nearby.view.fragment.BaseNearbyUserFragment;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseFragmentActivity;
import com.opensource.svgaplayer.SVGAParser;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AccostRepository;
import com.misadex.AccostTask;
import com.misadex.ActivityTracker;
import com.misadex.ApiError;
import com.misadex.AppConfig;
import com.misadex.AppLog;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.obdario.nearby.view.dialog.KXQVerifyDialog;
import com.misadex.ConfigSaver;
import com.misadex.BroadcastActions;
import com.misadex.CacheManager;
import com.misadex.CheckListener;
import com.misadex.CheckStatusTask;
import com.misadex.ConfigCache;
import com.misadex.ConnectionUtils;
import com.misadex.NetworkUtils;
import com.misadex.DataLoadTask;
import com.misadex.EventBus2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.StatisticsUtil;
import com.misadex.ExpeBeanHolder;
import com.misadex.FileCacheManager;
import com.misadex.FileDownloader;
import com.misadex.FloatLiveManager;
import com.misadex.ChatFlags;
import com.misadex.GsonParser;
import com.misadex.JsonUtils3;
import com.misadex.ListDecorator;
import com.misadex.ListUtils;
import com.misadex.MessageSoundManager;
import com.misadex.MultiLiveModeUtils;
import com.misadex.NearbySearchContract;
import com.misadex.NearbySearchPresenter;
import com.misadex.NearbyUserService;
import com.misadex.ObjectUtils;
import com.misadex.PermissionUtils2;
import com.misadex.PopupDialog;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceManager2;
import com.misadex.RemarkEvent;
import com.misadex.ResultCallback4;
import com.misadex.ResultCallback7;
import com.misadex.RxEventBus;
import com.misadex.ScrollCallback;
import com.misadex.SearchParameterCache;
import com.misadex.Stopwatch;
import com.misadex.StatisticsManager;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserListView;
import com.misadex.NearlistFetchTask;
import com.misadex.ResponseParser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import com.misadex.CommonUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 附近好友(列表)Fragment
 */
@TypeMarker2
public class NearByUserFragment extends BaseNearbyUserFragment implements ResultCallback4, AsyncTaskCallback2, AsyncTaskCallback, View.OnClickListener , UserListView,
        ScrollCallback {

    /**
     * Reset to 0 by every full refresh, and advanced by limit in the result subscriber only when
     * the page that came back was not empty. Example: after two non-empty pages with limit 20, the
     * next request is sent with offset 40.
     */
    public int                          offset          = 0;                        //分页加载用户数据索引值
    /**
     * Sent as the page size, added to offset after each non-empty page, and also handed to
     * PreloadingRecyclerView in initPreloader.
     */
    public int                          limit           = 20;                       //分页加载用户数据查询数量
    /**
     * Filled from the server response by dataParser.parseTimestamp and sent back with the next
     * request, so paging continues from the server's own marker; it starts empty.
     */
    public String                       timeStamp       = "";                       //时间戳
    /**
     * tag is the tab identifier read from the "tag" argument. It keys the refresh-time preference,
     * the cached user list and the ad cache, and it selects analytics events; tabs "1" and "5" get
     * extra handling in the request and in notice insertion. playingSoundUrl is kept so a
     * signsound check that passes can start the same clip later.
     */
    public String                       tag, playingSoundUrl, filterGuideDate;
    public String                       currentUserId   = "";
    /**
     * Set by the lazy-load callbacks. updateValue2 and bus event 1000 refresh only while it is
     * true, and the result subscriber re-enables app bar scrolling only when it is true.
     */
    public boolean                      visible         = false;                    //当前Fragment是否可见
    /**
     * setLoading also passes the value to the preloader. onLoadMore(RefreshLayout) and
     * initFirstLoad assign the field directly, so at those two points the preloader is not told.
     */
    public boolean                      loading = false;    //分页加载用户数据是否正在执行标记，避免重复执行
    public boolean                      firstVisibleLoad = true;            //是否是Fragment首次加载可见，避免重复执行
    /**
     * The first page result of this instance records the refresh time once more, so isRefreshDue
     * measures from when data first arrived.
     */
    public boolean firstLoad = true;    //是否是Fragment首次执行用户数据加载
    public BannerView                   bannerView;
    /**
     * Passed straight into the adapter's constructor, so the adapter reads this same list and
     * every mutation needs a notify call afterwards. Besides users it holds banner rows, notice
     * rows and a near-match card, all as UserBaseInfo.
     */
    public LinkedList<UserBaseInfo>     userList            = new LinkedList<>();   //当前用于显示的用户数据List
    /**
     * Replaced by the list returned from NearbyUserService in loadCachedUserList; the clear before
     * that replacement empties the previous list object.
     */
    public List<UserBaseInfo>           tempUserList        = new ArrayList<>();    //当前用于临时存储的用户数据List
    public Integer                      pageIndex       = 1;
    public UserBaseInfo                 userBaseInfo    = null;
    public SharePreferenceHelp prefs = SharePreferenceHelp.getInstance(ApplicationBase.instance);
    public MessageSoundManager          voicePlayer         = new MessageSoundManager();
    /**
     * Adapter position of the voice being prepared or played, and -1 after stopVoice. A finished
     * download is played only if the position saved with it still equals this value.
     */
    public int                          playingPosition;
    /**
     * Set on any accost click; once true, showFilterGuide returns at once for the rest of this
     * instance.
     */
    public boolean                      filterGuideShown;
    /**
     * Built in onCreate from searchParameters when hasData is set, and passed unchanged to
     * presenter.onSearchResult on every page request.
     */
    public Map<String, Object>          searchParams    = new HashMap<>();          // 搜索参数缓存
    /**
     * Allows exactly one automatic re-request when a blank body comes back. It is cleared after
     * that retry, so a server that keeps answering blank does not cause a request loop.
     */
    public boolean                      forceRefresh = true;                     // 强制刷新
    /**
     * Keyed by local file path. An entry holds state 1 while its download runs, is set to 0 when
     * the download fails, and is removed once the file is known to be complete.
     */
    public                  ConcurrentHashMap<String, FileDownloadBean> downloadingMap               = new ConcurrentHashMap<>();
    public int                          listSize;                                      // 集合大小
    /**
     * User id of the blind-date request in flight. A second tap on the same user sends nothing
     * until onBlindDataAccost, or the BlindDataAccstBean branch of onBlindDataEvent, resets it to
     * "".
     */
    public String           pendingUserId = "";
    public TopTipsView topTipsView;
    public TopTipsData topTipsData  = null;
    /**
     * True when a non-blank body could not be parsed into a list; the subscriber then shows the
     * retry layout instead of the list.
     */
    public boolean     requestFailed = false;
    /**
     * True when the last page held no users. It stops offset from advancing, disables load-more,
     * and on the first page selects the empty layout.
     */
    public boolean     requestEmpty = false;
    /**
     * Set in onAttach only when the host is NearByActivityNew, and null otherwise.
     */
    public NearByActivityNew parentActivity;
    /**
     * The last parsed response, overwritten on the io thread for every page. Notice info, the
     * filter-guide rule, the float match info and the saved search config are all read from it.
     */
    public NearlistBean nearlistBean;
    public ResponseParser dataParser = new ResponseParser();
    public Gson gson = new Gson();
    public TextView                     noticeBtnText;
    public LinearLayout                 noticeBtnLayout;
    public LinearLayout emptyDataLayout;
    public LinearLayout nearlistEmptyLayout;
    public TextView                     tipsContent;
    public TextView                     jumpTagView;
    public RensaVioEmojiTextView          noticeInfoMsgView;
    public ImageView emptyImage;
    /**
     * Banner row tapped last. On the next onResume, loadBannerAction checks it once and then
     * clears it.
     */
    public NearbyBannerBean clickedBanner;
    public RefreshReceiver refreshReceiver;
    public ScrollCallback loadMoreListener;
    public PreloadingRecyclerView preloader;
    public Observable<EventMsg> eventSubscription;
    /**
     * Receives row callbacks from the adapter. onItemChanged acts on the three type codes marked
     * below, and onItemChecked only logs avatar taps.
     */
    public CheckListener itemListener = new CheckListener() {
        @Override
        public void onItemChanged(int type, Object o1, Object o2, Object o3) {
            switch (type) {
                case 100: //播放语音
                {
                    // Both busy checks return before any state is touched, so userBaseInfo and the
                    // playing position stay as they were while a call or live room is busy.
                    if (CommonUtils.isVoiceOrVideoBusy()) return;

                    if(FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()){
                        return;
                    }
                    userBaseInfo = (UserBaseInfo) o1;
                    int pos = (Integer) o2;
                    // The adapter is told the position before prepareSound, so the row being
                    // prepared can show its playing state at once.
                    setAdapterPosition(pos);
                    prepareSound(userBaseInfo.getSignsound(), pos, userBaseInfo.getUserid());
                }
                break;
                case 101: //停止播放语音
                    userBaseInfo = (UserBaseInfo) o1;
                    int pos = (Integer) o2;
                    setAdapterPosition(pos);
                    stopVoice();
                    break;
                case 102: //发送消息,打招呼
                {
                    logTabClickEvent();

                    // The tab click is logged even when the arguments are missing. A dialog
                    // follows only for a UserBaseInfo plus an AccostInfo; any other pair is
                    // ignored.
                    if (o1 == null || o2 == null) return;

                    if (o1 instanceof UserBaseInfo && o2 instanceof AccostInfo) {
                        UserBaseInfo trackerInfo = (UserBaseInfo) o1;
                        showAccostDialog(trackerInfo, (AccostInfo) o2);
                    }

                }
                break;
            }
        }

        @Override
        public void onItemChecked(int checkedType, Object msg) {
            switch (checkedType) {
                case 1://点击头像
                {
                    logTabClickEvent();
                    if (msg == null) return;
                    UserBaseInfo trackerInfo = (UserBaseInfo) msg;
                    AppLog.debugTag("NearByUserFragment", "Types:" + getListTypeName());
                }
                break;
            }
        }
    };

    /**
     * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * builds the fragment. Messages that arrive after the fragment has left its activity are
     * dropped by the getActivity check.
     */
    public Handler     UIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(null == getActivity()) return;
            switch (msg.what) {
                case 25: //语音播放完毕
                    stopVoice();
                    break;
                //语音已下载,直接播放
                case 2023: {
                    // obj is the local file path. An entry with a user id means a download has
                    // just finished: the user's cache is marked state 2 so the next tap plays
                    // without downloading. Playback then starts only if the user is still on that
                    // row; example, the download began for position 3 and the user has since
                    // tapped position 5, so nothing plays. With no entry, for a file that was
                    // already on disk, it plays directly.
                    String loc = (String) msg.obj;
                    if (!StringUtils.isEmpty(loc)) {
                        //移除下载中map
                        FileDownloadBean fileDownloadBean = downloadingMap.get(loc);
                        if (null != fileDownloadBean && !StringUtils2.isNullOrBlank(fileDownloadBean.getUserid())) {
                            downloadingMap.remove(loc);
                            UserCacheExtEntity extEntity = CacheManager.getInstance().getExtEntity(fileDownloadBean.getUserid());
                            if (extEntity == null) {
                                extEntity = new UserCacheExtEntity();
                            }
                            extEntity.setSignsoundDownloadState(2);
                            CacheManager.getInstance().putExtEntity(fileDownloadBean.getUserid(), extEntity);
                            if (playingPosition != fileDownloadBean.getPosition()) {
                                return;
                            }
                        }

                        playVoice(loc);
                    }
                    break;
                }
                //语音下载失败
                case 2024: {
                    // Resetting the entry's state to 0 lets the next tap on the same clip start a
                    // new download, because downloadSignsound skips only entries in state 1.
                    if (msg.obj instanceof String) {
                        String url1 = (String) msg.obj;
                        if (!StringUtils2.isNullOrBlank(url1)){
                            FileDownloadBean fileDownloadBean = downloadingMap.get(url1);
                            if (null != fileDownloadBean) {
                                fileDownloadBean.setState(0);
                            }
                        }
                    }

                    // Clears the adapter's speaking flag, so the row drops its playing state after
                    // the failure.
                    setAdapterSpeakingFlag(false);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Turns playback states -1 and 2 into message 25, so stopVoice runs on UIHandler's thread
     * rather than the player's.
     */
    public MessageSoundManager.SoundListener voiceListener = new MessageSoundManager.SoundListener() {
        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread track, int state) {
            if (state == -1 || state == 2) {
                Message message = new Message();
                message.what = 25;
                message.arg1 = state;
                if (UIHandler != null) {
                    UIHandler.sendMessage(message);
                }
            } else if (state == 1) {
                Message message = new Message();
                message.what = 26;
                UIHandler.sendMessage(message);
            }
        }

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread record, boolean started) {
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread record, long time, float volume) {
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread track, long time, float progress) {
        }
    };
    /**
     * Stays null until setPresenter is called; every request, search and accost path below calls
     * through it.
     */
    public NearbySearchContract            presenter;


    /**
     * 创建实例
     *
     * @param type
     */
    public static NearByUserFragment newInstance(int type,boolean hasData,List<SearchParameterEntity> searchParameters) {
        // Arguments carry the tab type under "show_tag", the hasData flag under "KEY_BOOLEAN", and
        // the search parameters under "KEY_DATA" only when that list is not empty.
        NearByUserFragment fm = new NearByUserFragment();
        Bundle args = new Bundle();
        args.putInt("show_tag", type);
        if (ObjectUtils.isNotEmpty(searchParameters)){
            args.putSerializable("KEY_DATA",(Serializable) searchParameters);
        }
        args.putBoolean("KEY_BOOLEAN",hasData);
        fm.setArguments(args);
        return fm;
    }



    /**
     * Called from initRecyclerView only when autoLoad is set; its body is empty.
     */
    public final void initEmptyHook() {
    }




    /**
     * Pads the top by the host's header offset so the list starts below the header. A null view,
     * as sent by nearby_EVENT_CODE_027, pads the fragment's root view instead. Nothing happens
     * unless the host is NearByActivityNew.
     */
    private void refreshHeight(View view){
        if (getActivity() instanceof NearByActivityNew) {
            NearByActivityNew navigationActivity = (NearByActivityNew) getActivity();
            if (view != null){
                view.setPadding(0, navigationActivity.getShortVideoHeaderOffset(), 0, 0);
            }else if (getView() != null){
                int headerOffset = navigationActivity.getShortVideoHeaderOffset();
                getView().setPadding(0, headerOffset, 0, 0);
            }
        }
    }



    /**
     * Returns true only when strictly more than the configured interval has passed since the time
     * saved under tag + "_list_timestamp". Example: interval 600000 ms and last save 700000 ms ago
     * gives 100000 over, so true; exactly 600000 ms ago gives false.
     */
    public final boolean isRefreshDue(){
        AppLog.debugTag("NearByUserFragment", "检查 刷新数据时间是否ok,tag:"+tag);
        AppLog.logDetail("NearByUserFragment","自动刷新调试","检查 刷新数据时间是否ok,tag:"+tag);
        long lastupdateTime = prefs.getLongValue(tag + "_list_timestamp");
        long now = System.currentTimeMillis();
        long interval = CommonUtils.getRefreshInterval();
       long diff = now - lastupdateTime;
        if(diff<=interval) {
            return false;
        }else{
            return true;
        }
    }


    /**
     * Runs from onResume and consumes the code stored by onRequestPermissionsResult. Only code 1
     * acts: video talk starts only when both the microphone and the phone-state permission are
     * granted, otherwise the settings dialog opens. The code is reset to -1 so a later resume does
     * not repeat this.
     */
    public final void checkRecordPermission(){
        if (permissionRequestCode == 1) {
            if (PermissionUtils2.checkPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && PermissionUtils2.checkPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                startVideoTalk();
            } else {
                PermissionUtils2.showPermissionDialog(getActivity(), 1, "会会需要获取麦克风权限，才能进行语音对对碰。\n\n" +
                        "请在设置-应用-会会-权限中开启相关权限", new String[]{Manifest.permission.RECORD_AUDIO});
            }
        }
        permissionRequestCode = -1;
    }

    /**
     * Sorts a failed call first by the type of its payload and then by code. Only the
     * BlindDataAccstBean branch clears pendingUserId; an ad failure just hides the banner, and
     * anything unmatched falls back to a toast of the server message.
     */
    @Override
    public void onBlindDataEvent(ApiError error) {
        if(getActivity()==null) return;
        if (error.getCode() == 999){
            CommonUtils.startCommonDialog(getActivity());
            StatisticsUtil.onEvent(StatisticsUtil.syXqInviteCodeTc);
        }else if (error.getData() instanceof BlindDataAccstBean) {
            BlindDataAccstBean blindDataBean = (BlindDataAccstBean) error.getData();
            if (error.getCode() == 434) {//实名认证
                if (blindDataBean.getAuthentication() != null) {
                    KXQVerifyDialog mAuthDialog = new KXQVerifyDialog(getActivity());
                    mAuthDialog.setVerifyBean(blindDataBean.getAuthentication());
                   mAuthDialog.show();
                }
            } else if (error.getCode() == 435) { //补全资料
                if (blindDataBean.getSet_popup() != null) {
                    CommonUtils.showSetPopup(getActivity(), blindDataBean.getSet_popup());
                }
            } else if (error.getCode() == 619) { //充值
                if (blindDataBean.getPayment() != null) {
                    CommonUtils.showRechargeFragment(getActivity(), blindDataBean.getPayment(), null);
                }
            } else {
                ToastUtil2.show2(error.getMessage());
            }
            pendingUserId = "";
        } else if ( error.getData() instanceof AdInfoBean) {
            if (bannerView != null){ bannerView.setVisibility(View.GONE);}
        } else if(error.getData() instanceof AccostInfoBean) {
            AccostInfoBean bean = (AccostInfoBean) error.getData();
            // Code 1001 with a non-empty body opens the dialog activity. It is started from the
            // application context, which Android allows only with FLAG_ACTIVITY_NEW_TASK.
            if(error.getCode()==1001 && bean != null && bean.getBody() != null && StringUtils2.isNotEmpty(bean.getBody())) {
                Intent intent = new Intent(ApplicationBase.instance, CommonDialogActivity.class);
                intent.putExtra("KEY_COMMONDIALOG_INDEXFROM",1);
                intent.putExtra("KEY_COMMONDIALOG_RESBODY", bean.getBody());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationBase.instance.startActivity(intent);
            }else {
                ToastUtil2.show2(error.getMessage());
            }
        } else {
            ToastUtil2.show2(error.getMessage());
        }
    }



    /**
     * interval_time is read as seconds. The tips show when more time than that has passed since
     * the stored click time; example, "86400" with the last click two days ago shows them. A parse
     * failure is logged and leaves the view unchanged.
     */
    public final void showTopTipsIfNeeded(){
        if (topTipsData == null) return;
        try {
            String key = "nearby_KEY_SET_INFO_CLICK_LAST_TIME" + AppConfig.getInstance().getLoginUserId();
            long timeField = PreferenceManager2.getInstance().getLong2(key);
            long interval = Long.parseLong(topTipsData.getInterval_time());
            if (System.currentTimeMillis() - timeField > interval * 1000L){
                showTopTipsIfDesc();
            }else {
                hideTopTips();
            }
        } catch (Exception e) {
                AppLog.error("adc=  "+e.toString());
        }
    }


    /**
     * Without a network the tap animation plays here and onUserSelected is called. With a network,
     * onUserItemClick receives the view and position so the presenter can drive the rest, which
     * reaches onAccostClicked when it calls back.
     */
    public final void accostUser(View view,UserBaseInfo userBaseInfo,int pos){
        if (!NetworkUtils.isNetworkAvailable()) {
            playAccostAnimation(userBaseInfo, view, pos);
            presenter.onUserSelected(StringUtils2.nullToEmpty(userBaseInfo.getUserid()), "", "", "nearlist",userBaseInfo);
        } else {
            presenter.onUserItemClick(StringUtils2.nullToEmpty(userBaseInfo.getUserid()), "", "", "nearlist", "1", userBaseInfo, view, pos);
        }
    }




    /**
     * Only result type 2 starts video talk; every other type is ignored.
     */
    @Override
    public void onResult(int type,Map map) {
        if (getActivity() == null) return;
        if (type == 2) {
            startVideoTalk();
        }
    }


    /**
     * The pos >= 0 guard means a signsound check that returns after stopVoice, which sets
     * playingPosition to -1, starts no download or playback.
     */
    public final void playSound(String soundUrl,int pos) {
        if (StringUtils.isNotEmpty(soundUrl) && pos >= 0) {
            //下载文件或者直接播放(存在)
            downloadSignsound(soundUrl, UIHandler, pos);
        }
    }


    public final String getListTypeName(){
        return hasData ? "searchlist" : "nearlist";
    }


    /**
     * Skipped in search mode. In nearby mode it asks the presenter for the list ad and lets the
     * host reload its own ad.
     */
    public final void loadAdInfo(){
        if (hasData) return;
        AppLogs.e("NearByUserFragment","getAdInfo");
        presenter.onIncomeChanged("1");
        if (parentActivity != null && parentActivity instanceof NearByActivityNew) {//更新上方xml广告
            parentActivity.reloadAdInfo();
        }
    }

    /**
     * Fills userList from the per-tag cache before the adapter is built, so stored rows can show
     * before the network answers.
     */
    public final void loadCachedUserList(){
        tempUserList.clear();
        tempUserList = new NearbyUserService().getUsers(tag);
        userList.clear();
        userList.addAll(tempUserList);
        AppLogs.e("NearByUserFragment","listNear=="+userList.size()+" tag=="+tag);
    }

    /**
     * Starts the next page only when no request is running; the flag is cleared by the result
     * subscriber.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        if (!loading) {
            loading = true;
            requestNearbyUsers(false,false,false);
        }
    }



    /**
     * Builds the nearby request from saved preferences, where the selection "不限" always becomes an
     * empty filter. It records the refresh time and location before sending, then runs
     * NearlistFetchTask. In search mode it hands over to the presenter instead.
     */
    public final void requestNearbyUsers(boolean source, boolean avatar, boolean location){
        AppLog.logDetail("NearByUserFragment","自动刷新调试","getServerNearbyUserInfo offset:"+offset);
        if (hasData){
            requestSearchUsers();
        }else {
            // Element 0 is sent as latitude and element 1 as longitude.
            Double[] d = ApplicationBase.getLocation();
            String sex =prefs == null?"":prefs.getStringValue("sex" + AppConfig.getInstance().getLoginUserId());
            // With no saved value, sex falls back to "2", as the trailing comment notes.
            if (StringUtils.isEmpty(sex)) sex = "2";                    //女
            int onecity = prefs == null ? 0 : prefs.getIntValue("onecity", -1);
            // A stored -1 means onecity was never set; the service default is copied into the
            // preferences first, so later requests read the saved value.
            if (onecity == -1) {
                prefs.setIntValue("onecity", PrefsUtils.getInt("service_onecity", 0));
                onecity = prefs.getIntValue("onecity", -1);
            }
            // Re-read on every request, and this assignment overwrites whatever tag held before;
            // getArguments must not be null here.
            tag = getArguments().getString("tag", "");
            int chatStatus = prefs == null ? 0 : prefs.getIntValue("avatarstatus");             //是否有头像
            // Saved before the request is sent, so the refresh interval counts from the attempt
            // even when the request then fails.
            saveRefreshTime();
            // Stored as "latitude-longitude"; the EVENT_CODE_0026 handler splits it on "-" to
            // measure how far the user has moved.
            PreferenceManager2.getInstance().putStringAsync("KEY_NEARBY_KEY_LOCATION_VALUE_REFRESH_LAST", d[0] + "-" + d[1]);
            String age = "";
            if(getActivity() instanceof NearByActivityNew) {
                age = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_age_selected_" + AppConfig.getInstance().getLoginUserId(), "-1");
            }
            if ("不限".equals(age)) age = "";
            //附近同城搜索条件
            String province = "";
            String city = "";
            // Area filters apply only when the server's city style is "1" and the tab is "5". The
            // stored value has the form "province|city": "A|不限" gives province "A" and city "",
            // and a value without "|" leaves both empty.
            if("1".equals(ApplicationBase.getAfterBean().getSearch_city_style()) && "5".equals(tag)) {
                String area = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + AppConfig.getInstance().getLoginUserId(), CommonUtils.getSearchPosition());
                if(!StringUtils.isEmpty(area)) {
                    String[] areaParts = area.split("\\|");
                    if(ObjectUtils.isNotEmpty(areaParts) && areaParts.length>=2) {
                        province = areaParts[0];
                        if("不限".equals(province)) {
                            province = "";
                        }
                        city = areaParts[1];
                        if("不限".equals(city)) {
                            city = "";
                        }
                    }
                }
            }
            String height = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_height_selected_" + AppConfig.getInstance().getLoginUserId(), "");
            if ("不限".equals(height)) height = "";
            String education = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_" + AppConfig.getInstance().getLoginUserId(), "");
            String income = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_income_selected_" + AppConfig.getInstance().getLoginUserId(), "");
            if ("不限".equals(education)) education = "";
            if ("不限".equals(income)) income = "";

            String job = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_JOB" + AppConfig.getInstance().getLoginUserId(), "");
            String constellation = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_CONSTELLATION" + AppConfig.getInstance().getLoginUserId(), "");
            if ("不限".equals(job)) job = "";
            if ("不限".equals(constellation)) constellation = "";

            String university = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_university_selected_" + AppConfig.getInstance().getLoginUserId(), "不限");
            if ("不限".equals(university)) university = "";
            //附近列表隐藏字段
            String search_change = source ? "1" : "0";
            // The three boolean parameters travel as "1" or "0" strings in search_change,
            // location_set and is_reset.
            String location_set = location ? "1" : "0";
            String reseted = avatar ? "1" : "0";
            //注册页面，出生日期，性别  字段
            String my_birthday = PreferenceManager2.getInstance().getStringWithDefault("login_KEY_REGISTER_SUBMIT_BIRTHDAY_" + AppConfig.getInstance().getLoginUserId(), "");
            String my_gender = PreferenceManager2.getInstance().getStringWithDefault("login_KEY_REGISTER_SUBMIT_GENDER_" + AppConfig.getInstance().getLoginUserId(), "");
            //故乡，现居地，房，车，婚姻，子女 字段
            String hometown = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_hometown_" + AppConfig.getInstance().getLoginUserId(), "");
            String live_area = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + AppConfig.getInstance().getLoginUserId(), "");
            String house = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_house_" + AppConfig.getInstance().getLoginUserId(), "");
            String car = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_car_" + AppConfig.getInstance().getLoginUserId(), "");
            String marital = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_marriage_" + AppConfig.getInstance().getLoginUserId(), "");
            String children = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_child_" + AppConfig.getInstance().getLoginUserId(), "");
            NearlistRequest nearlistRequest = new NearlistRequest();
            nearlistRequest.setHouse(house);
            nearlistRequest.setCar(car);
            nearlistRequest.setChildren(children);
            nearlistRequest.setMarital(marital);
            nearlistRequest.setCity(ApplicationBase.myLocationName);
            nearlistRequest.setSearch_province(province);
            nearlistRequest.setSearch_city(city);
            nearlistRequest.setHeight(height);
            nearlistRequest.setEducation(education);
            nearlistRequest.setIncome(income);
            nearlistRequest.setJob(job);
            nearlistRequest.setConstellation(constellation);
            nearlistRequest.setHometown(hometown);
            nearlistRequest.setLocation(live_area);
            nearlistRequest.setUniversity(university);
            // A parsed sex of -1 is sent as 0; any other number is sent as it is.
            nearlistRequest.setSex(StringUtils.toInteger(sex).intValue()==-1 ? 0 : StringUtils.toInteger(sex).intValue());
            nearlistRequest.setLongitude(d[1]);
            nearlistRequest.setLatitude(d[0]);
            nearlistRequest.setOffset(offset);
            nearlistRequest.setLimit(limit);
            nearlistRequest.setTimeStamp(timeStamp);
            nearlistRequest.setOnecity("" + onecity);
            nearlistRequest.setAvatarstatus("" + chatStatus);
            nearlistRequest.setTag(tag);
            nearlistRequest.setComefrom("list");
            nearlistRequest.setAge(age);
            nearlistRequest.setSearch_change(search_change);
            nearlistRequest.setLocation_set(location_set);
            nearlistRequest.setIs_reset(reseted);
            nearlistRequest.setMy_birthday(my_birthday);
            nearlistRequest.setMy_gender(my_gender);
            HashMap<String, String> objectMap = SearchParameterCache.buildDefaultParams();
            nearlistRequest.setAutoMap(objectMap);
            // Task code 1 sends the answer to doAfterAscTask with method code 1, the same path
            // search results take.
            new NearlistFetchTask(this, 1,nearlistRequest).execute();
        }
    }



    public final void requestSearchUsers() {
        // Search results come back through onSearchResult, which passes its maps to the same
        // method-code-1 handling used for nearby pages.
        presenter.onSearchResult(searchParams, offset, limit, timeStamp);
    }

    /**
     * The answer comes back to doAfterAscTask with code 8601, which plays the clip only when errno
     * is 0.
     */
    public final void requestSignsoundCheck(String userid) {
        DataLoadTask dataLoadTask = new DataLoadTask(this, 8601);
        dataLoadTask.execute(userid);
    }

    @Override
    public void onSearchResult(SearchUserListResult result) {
            doAfterAscTask(1, result.maps);
    }



    /**
     * Returns null when no "show_icon" JSON is stored; the result is handed to the adapter when it
     * is created.
     */
    @Nullable
    public final ShowIcon getShowIcon(){
        ShowIcon showIcon = null;
        String showIconJson =SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("show_icon");
        if(!StringUtils.isEmpty(showIconJson)){
            showIcon = gson.fromJson(showIconJson, ShowIcon.class);
        }

        return showIcon;
    }



    /**
     * Called by the preloader near the list end. It does not check loading first; the preloader
     * learns the current loading state through setLoading.
     */
    @Override
    public void onLoadMore(){
        AppLogs.e("NearByUserFragment","开始预加载下一页数据");
        setLoading(true);
        requestNearbyUsers(false,false,false);
    }



    /**
     * Keeps the field and the preloader in step; paths that assign loading directly leave the
     * preloader with the old value.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (preloader != null) {
            preloader.setLoadingData(loading);
        }
    }



    /**
     * Indexes userList directly, without subtracting header rows. It returns "" for an
     * out-of-range position or a row with a blank user id, so the caller must treat "" as no user.
     */
    public String getUserIdAt(int pos){
        String ret = "";
        if (pos >= 0 && userList.size() > pos){
            UserBaseInfo userInfo = userList.get(pos);
            if (userInfo != null && !StringUtils2.isNullOrBlank(userInfo.getUserid())){
                ret = userInfo.getUserid();
            }
        }
        return ret;
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK is added even though the intent is started from the fragment.
     */
    public final void startVideoTalk() {
            Intent intent = new Intent(getActivity(), BoyVideoTalkSearchingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
    }

    public void hideTopTips(){
        if (topTipsView != null && topTipsView.getVisibility() == View.VISIBLE){
            topTipsView.setVisibility(View.GONE);
        }
    }


    /**
     * 首次加载数据
     */
    public final void initFirstLoad(){
        // Runs once, from the first onLazyLoadVisible. Because loading is set true here, the
        // refreshIfDue that follows in that same callback finds a request running and does not
        // send a second one.
        loadAdInfo();
        if (!loading) {
            loading = true;
            offset = 0;
            requestNearbyUsers(false,false,false);
        }

        voicePlayer.listener = voiceListener;
    }



    /**
     * The banner is the adapter's header, so adapter positions are userList indexes plus
     * getHeaderLayoutCount. Listeners registered here send row taps to onItemClick and child taps
     * to the handler below.
     */
    public final void initAdapter(){
        adapter      = new NearByNewListAdapter(userList, getShowIcon(), itemListener, mContext);
        adapter.addHeaderView(bannerView);
        String typeName = getListTypeName();
        adapter.setSource(typeName);
        if(adapter != null) {
            adapter.setTabType(tag);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.csl_match_root:
                           // The tag of the match card holds a URL string, which
                           // ConfigSaver.handleUrl opens.
                           if ( view.getTag() instanceof String){
                               ConfigSaver.handleUrl(((String) view.getTag()), getActivity());
                            StatisticsManager.getInstance().record("home_click_video_top", "会会");
                           }
                            break;
                        case R.id.iv_album_one:
                        case R.id.iv_album_two:
                        case R.id.iv_album_three:
                            UserBaseInfo userInfo = null;
                            String imgUrl = "";
                            // The user is stored as a tag keyed by the view id, and the plain tag
                            // holds the tapped thumbnail URL; both must be present before the
                            // photo viewer opens.
                            if (view.getTag(view.getId()) instanceof UserBaseInfo) {
                                userInfo = (UserBaseInfo) view.getTag(view.getId());
                            }
                            if (view.getTag() instanceof String){
                                imgUrl = (String) view.getTag();
                            }
                            if (userInfo != null && !StringUtils2.isNullOrBlank(imgUrl)) {
                                UserPhotos userPhotos = new UserPhotos();
                                ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                                int currentPos = 0;
                                if (ObjectUtils.isNotEmpty(userInfo.getPhotos())) {
                                    // Builds the viewer's album from all non-null photos and opens
                                    // it at the photo whose thumb equals the tapped URL. Example:
                                    // a tap on photos[2] opens page 2, and a URL that matches no
                                    // photo opens page 0.
                                    for (int index = 0; index < userInfo.getPhotos().size(); index++) {
                                        UserInfoPhotoBean photoInfo = userInfo.getPhotos().get(index);
                                        if (photoInfo != null) {
                                            if (StringUtils2.nullToEmpty(photoInfo.getThumb()).equals(imgUrl)) {
                                                currentPos = index;
                                            }
                                            DragUserAlbumInfo photo = new DragUserAlbumInfo();
                                            photo.userid = StringUtils2.nullToEmpty(userInfo.getUserid());
                                            photo.m_icoNetWorkUrl = StringUtils2.nullToEmpty(photoInfo.getThumb());
                                            photo.m_id = StringUtils.toLong(photoInfo.getId());
                                            photo.m_imageNetWorkUrl = StringUtils2.nullToEmpty(photoInfo.getLarge());
                                            photo.m_myPraiseCount = 0;
                                            photo.m_myTreadCount = 0;
                                            photo.m_ord = index;
                                            photo.m_praiseCount = StringUtils.toLong(photoInfo.getPraise());
                                            photo.is_praise = StringUtils2.nullToEmpty(photoInfo.getIs_praise());
                                            photo.status = "1";
                                            albumInfos.add(photo);
                                        }
                                    }
                                }
                                userPhotos.setAlbumInfos(albumInfos);
                                Intent intent = new Intent(NearByUserFragment.this.getActivity(), PhotosActivity.class);
                                intent.putExtra("userPhotos", userPhotos);
                                intent.putExtra("userNickname", StringUtils2.nullToEmpty(userInfo.getNickname()));
                                intent.putExtra("curretPage", currentPos);
                                intent.putExtra("KEY_PHOTOS_FROM_INDEX", 7);
                                startActivity(intent);
                            }
                            break;
                        case R.id.svga_accost:
                        case R.id.iv_accost:
                        case R.id.view_state:
                            StatisticsUtil.onEvent(StatisticsUtil.syClickxq);
                            if (view.getTag() instanceof UserBaseInfo) {
                                UserBaseInfo model = (UserBaseInfo) view.getTag();
                                // Converts the list index to an adapter position by adding the
                                // header count. Example: index 4 with the banner header gives 5,
                                // the position playAccostAnimation later looks up.
                                int pos = NearByUserFragment.this.userList.indexOf(model) + NearByUserFragment.this.adapter.getHeaderLayoutCount();
                                filterGuideShown = true;
                                // For accost type "2", an expired accost greets again, through the
                                // confirmation dialog when one is due. The skip callback greets as
                                // well, so the greeting goes ahead whether or not the dialog can
                                // show. A live accost opens the chat directly.
                                if("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                                    if (model.isAccost_expired()){
                                        if (ConnectionUtils.shouldShowAccostDialog("nearlist")) {
                                            ConnectionUtils.showAccostDialog("nearlist", getActivity(), new ConnectionUtils.AccostDialogCallback() {
                                                @Override
                                                public void onAccepted() {
                                                    accostUser(view,model,pos);
                                                }

                                                @Override
                                                public void onSkipped() {
                                                    // the dialog could not show: the accost carries on without it
                                                    accostUser(view,model,pos);
                                                }
                                            });
                                        } else {
                                            accostUser(view,model,pos);
                                        }
                                    }else {
                                        if (getActivity() != null) {
                                            Intent intent = new Intent(getActivity(), NewChatActivity.class);
                                            intent.putExtra("userid", model.getUserid());
                                            intent.putExtra("friendShowName", model.getNickname());
                                            getActivity().startActivity(intent);
                                        }
                                    }
                                } else {
                                    // Otherwise the row's xq_status decides: "0" sends a
                                    // blind-date request, "3" or "4" open the chat, and any other
                                    // status does nothing.
                                    if ("0".equals(model.getXq_status())) {
                                        // Stops the same user from being requested twice while the
                                        // first request is still pending.
                                        if (!StringUtils2.nullToEmpty(pendingUserId).equals(model.getUserid())) {
                                            pendingUserId = model.getUserid();
                                            presenter.onUserAction(StringUtils2.nullToEmpty(model.getUserid()), "nearlist", model);
                                        }
                                    } else if ("3".equals(model.getXq_status()) || "4".equals(model.getXq_status())) {
                                        if (getActivity() != null) {
                                            Intent intent = new Intent(getActivity(), NewChatActivity.class);
                                            intent.putExtra("userid", model.getUserid());
                                            intent.putExtra("friendShowName", model.getNickname());
                                            getActivity().startActivity(intent);
                                        }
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
    }



    /**
     * This fragment is its own load-more listener, so the preloader's trigger lands in
     * onLoadMore(). The preloader starts with the current loading value so it does not fire during
     * a request already running.
     */
    public final void initPreloader(){
        setLoadMoreListener(this);
        preloader = new PreloadingRecyclerView(loadMoreListener,limit,linearLayoutManager);
        if(preloader!=null) {
            preloader.setLoadingData(loading);
            recyclerView.addOnScrollListener(preloader);
        }
        //　取消动画
        if (recyclerView.getItemAnimator() != null) {
            //设置Notify移动，更改等等时的动画是否持续的时间
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
    }

    public void initRecyclerView() {
        initPreloader();
        if (autoLoad) {
            initEmptyHook();
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The filter guide is tried whenever the user drags or the list settles;
                // showFilterGuide's own checks decide whether it appears.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING){
                    showFilterGuide();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() == null) return;
                LinearLayoutManager _linearLayoutManager = (LinearLayoutManager)
                        (recyclerView.getLayoutManager());
                // While the banner shows, the tips hide as long as any part of row 0, the banner,
                // is on screen. Without the banner they hide only when row 0 is fully visible.
                // Scrolling away brings them back through showTopTipsIfNeeded.
                if (bannerView != null && bannerView.getVisibility()==View.VISIBLE){
                    if (_linearLayoutManager.findFirstVisibleItemPosition() == 0){
                        if (topTipsView.getVisibility() == View.VISIBLE){
                            hideTopTips();
                        }
                    }else if (topTipsView.getVisibility() == View.GONE){
                        showTopTipsIfNeeded();
                    }
                }else {
                    if (_linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0){
                        if (topTipsView.getVisibility() == View.VISIBLE){
                            hideTopTips();
                        }
                    }else if (topTipsView.getVisibility() == View.GONE){
                        showTopTipsIfNeeded();
                    }
                }
            }
        });

        // Search mode has no cached rows, so a looping spinner runs until the first result. Nearby
        // mode instead locks app bar scrolling until data arrives.
        if (hasData){
            loadingView.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingAnimation.getDrawable();
            animationDrawable.setOneShot(false);
            animationDrawable.start();
        }else {
            setParentLoading(false);
        }
    }



    public final void notifyDataChanged(){
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws every row, because the playing indicator depends on both this flag and the position
     * from setAdapterPosition.
     */
    public final void setAdapterSpeakingFlag(boolean playing){
        adapter.signSoundPlaying = playing;
        adapter.notifyDataSetChanged();
    }

    /**
     * Ends both the pull-down and the load-more animations, whichever one started the request.
     */
    public final void finishRefreshLayout(){
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Runs inside the io-thread parse, after nearlistBean has been replaced. The default age is
     * stored only when the user has never searched and no marriage conditions are saved. When this
     * response carried marriage conditions, they were just written above, so its default age is
     * not used. Event 004 goes out when the presenter reports search enabled or the default age
     * was applied.
     */
    public final void saveConfigAndSendEvents(){
        if (nearlistBean == null) return;
        GsonParser gsonUtil = new GsonParser();
        if (nearlistBean.getMarriage_conditions() != null) {
            PreferenceManager2.getInstance().putStringSync("nearby_KEY_MARRIAGE_CONDITIONS_NEARLIST_" + AppConfig.getInstance().getLoginUserId(), gsonUtil.toJson(nearlistBean.getMarriage_conditions()));
        }
        boolean isCacheSearchMarriageConditions = presenter.isSearchEnabled();
        if(nearlistBean.getDefault_search() != null && StringUtils2.isNotEmpty(nearlistBean.getDefault_search().getAge())
                && PreferenceManager2.getInstance().getInt2("key_is_search_" + AppConfig.getInstance().getLoginUserId()) == 0
                && StringUtils2.isBlank(PreferenceManager2.getInstance().getString4("nearby_KEY_MARRIAGE_CONDITIONS_NEARLIST_" + AppConfig.getInstance().getLoginUserId()))) {
            PreferenceManager2.getInstance().putStringSync("key_search_age_selected_" + AppConfig.getInstance().getLoginUserId(), nearlistBean.getDefault_search().getAge());
            isCacheSearchMarriageConditions = true;
        }
        if (nearlistBean.getMarriage_conditions_popup() != null) {
            EventBus2.getInstance().sendEvent(new EventMessage<Object>("nearby_EVENT_CODE_003", nearlistBean.getMarriage_conditions_popup()));
        }
        if (isCacheSearchMarriageConditions) {
            EventBus2.getInstance().sendEvent(new EventMessage<Object>("nearby_EVENT_CODE_004", null));
        }
    }

    /**
     * Returns early if the activity is finishing or destroyed, or if the position is out of range.
     * It also returns if the tapped view has been rebound to another user while the request ran,
     * so the animation never lands on the wrong row. Otherwise any running animation is cleared
     * and the asset is decoded again for this row.
     */
    public final void playAccostAnimation(UserBaseInfo info, View v, int position){
        if (getContext() instanceof Activity){
            Activity activity = (Activity) getContext();
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }
        BaseQuickAdapter nearListAdapter = adapter;
        if (nearListAdapter != null && v != null && info != null && position >= 0 && position < nearListAdapter.getItemCount()) {
            if (v.getTag() instanceof UserBaseInfo) {
                UserBaseInfo currentInfo = (UserBaseInfo) v.getTag();
                if (currentInfo != null && info != null && !StringUtils2.nullToEmpty(currentInfo.getUserid()).equals(StringUtils2.nullToEmpty(info.getUserid()))) {
                    return;
                }
            }
            RensaVioSVGAImageView accostView = (RensaVioSVGAImageView) nearListAdapter.getViewByPosition(position,R.id.svga_accost_click);
            if (accostView != null) {
                if (accostView.isAnimating()){
                    accostView.stopAnimation();
                    accostView.clear();
                }
                accostView.setVisibility(View.VISIBLE);
                SVGAParser.Companion.shareParser().init(mContext);
                SVGAParser.Companion.shareParser().decodeFromAssets("svga_accost_click.svga", new AccostSvgaCallback( NearByUserFragment.this, accostView, v, info, nearListAdapter, position));
            }
        }
    }



    /**
     * 播放语音
     *
     * @param loc 语音文件地址
     */
    public void playVoice(String loc) {
        // The speaker is switched on through the host before playback. The listener is set again
        // because initFirstLoad may not have run yet, for example in search mode before the tab
        // became visible.
        if(getActivity() == null) return;
        ((BaseFragmentActivity) getActivity()).setSpeakOn(true);
        voicePlayer.listener = voiceListener;
        voicePlayer.playFile(loc);
        showFirstPlayTip();
    }

    @Override
    public void onAccostInfo(AccostInfoBean body) {
        if (body.getUserBaseInfo() != null && body.getData() != null) {
            showAccostDialog(body.getUserBaseInfo(), body.getData());
        }
    }

    /**
     * 准备播放语音
     */
    public void prepareSound(String url, int position, String userid) {
        // Records the url and position first, because the 8601 result plays from these fields
        // rather than from arguments. With "check_signsound" set to "1" the server is asked first;
        // otherwise the download or playback starts at once.
        AppLog.debugTag("NearByUserFragment","准备播放语音:"+url);
        if (StringUtils.isEmpty(url)) return;
        playingSoundUrl = url;
        playingPosition = position;
        String checkSignsound = PrefsUtils.getString("check_signsound", "0");
        if (StringUtils.isNotEmpty(checkSignsound) && "1".equals(checkSignsound)) {
            requestSignsoundCheck(userid);
        } else {
            playSound(url,position);
        }
    }
    @Override
    public void onAdLoaded(AdInfoBean adInfo) {
        if (ObjectUtils.isNotEmpty(adInfo.getData())) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setData(adInfo.getData());
        } else {
            bannerView.setVisibility(View.GONE);
        }
        GsonParser parser = new GsonParser();
        String json = parser .toJson(adInfo);
        ConfigCache.getInstance(AppConfig.getInstance().getLoginUserId()).saveParam("KEY_YUANFEN_AD_CACHE_" + tag, StringUtils2.nullToEmpty(json));
    }

    /**
     * Used when a pull-down arrives during a running request: no new request is sent, and the
     * animation is simply ended after 200 ms.
     */
    public final void scheduleRefresh(){
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRefreshLayout();
                }
            }, 200);
    }

    /**
     * 刷新时检查数据超时了，在执行请求，否则不请求服务端
     */
    public void refreshIfDue(){
        // Refreshes only when the interval has passed. forceRefresh is set so a blank answer to
        // this refresh gets its one retry.
        if(isRefreshDue()) {
            AppLog.logDetail("NearByUserFragment", "自动刷新调试", "时间到了，要刷新数据,tag:" + tag);
            forceRefresh = true;
            updateValue2(false,false,false);

        }
    }

    /**
     * 强制刷新
     */
    public void forceRefresh(boolean source,boolean avatar,boolean location){
        // Also sets forceRefresh before refreshing, and passes the three flags on to the request
        // parameters.
        AppLog.logDetail("NearByUserFragment","自动刷新调试","强制刷新,tag:"+tag);
        forceRefresh = true;
        updateValue2(source,avatar,location);

    }



    @SuppressLint("CheckResult")
    @Override
    public void doAfterAscTask(final int methodCode, Map<String, Object> resultMap) {
        if(getActivity() == null) return;
        if (methodCode == 1) {
            // The first result of this instance records the refresh time again, so the next
            // auto-refresh is timed from when data first arrived.
            if (firstLoad){
                firstLoad = false;
                saveRefreshTime();
            }
            AppLogs.e("NearByUserFragment","2.网络数据获取成功 ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING");
            final String resultStr = (String) resultMap.get("resultStr");
            // A blank body on a forced refresh restarts from offset 0 once; loading stays true, so
            // the new request is not raced by other entry points. A blank body with forceRefresh
            // already false falls through to the parsing branch and is handled as a failure.
            if(StringUtils2.isBlank(resultStr) && forceRefresh){
                loading = false;
                setLoading(true);
                offset = 0;
                AppLogs.e("NearByUserFragment","开始重新请求");
                requestNearbyUsers(false,false,false);
                //只有强制刷新才自动重新刷新一次,防止死循环请求
                forceRefresh=false;
            }else {
                // Parsing, caching and preference writes run on the io scheduler, and only the
                // list changes happen on the main thread. offset is read on both threads and must
                // not change while a page is in flight, which the loading flag is meant to ensure.
                Observable.create(new ObservableOnSubscribe<ArrayList<UserBaseInfo>>() {

                    @Override
                    public void subscribe(ObservableEmitter<ArrayList<UserBaseInfo>> observableEmitter) {
                        ArrayList<NearbyBannerBean> banners = new ArrayList<>();
                        ArrayList infos;
                        if (!TextUtils.isEmpty(resultStr)) {
                            AppLogs.e("NearByUserFragment","3.解析数据 ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING");
                            // offset is passed to the parser for the page being parsed.
                            infos = dataParser.parseNearbyList(resultStr, offset);
                            GsonParser gsonParser = new GsonParser();
                                nearlistBean = gsonParser.fromJson(resultStr, NearlistBean.class);
                            if (nearlistBean != null) {
                                if (ObjectUtils.isNotEmpty(nearlistBean.getAd_list())) {
                                    banners = nearlistBean.getAd_list();
                                }
                                // nearlistData comes from the base class and gets the
                                // experience-card content of each new response.
                                if (nearlistData != null) {
                                    nearlistData.setExperience_card_content(nearlistBean.getExperience_card_content());
                                }
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("nearby_KEY_EXPERIENCE_CARD_CONTENT",StringUtils2.nullToEmpty(nearlistBean.getExperience_card_content()));
                                RecommendVideoRoomBean bean = nearlistBean.getRecommend_pop();
                                if(bean != null){
                                    EventBus2.getInstance().sendEvent(new EventMessage<Object>("EVENT_CODE_0204",bean));
                                }
                            }
                            saveConfigAndSendEvents();
                            // A non-null list counts as success even when it is empty. The
                            // timestamp for the next page is kept, and listSize records the row
                            // count before the page is added.
                            if (infos != null) {
                                //网络数据获取成功,保存网络数据
                                requestFailed = false;
                                timeStamp = dataParser.parseTimestamp(resultStr);
                                 listSize = userList.size();
                                AppLogs.e("NearByUserFragment", "获取数据大小：" + infos.size());
                                if (infos.size() > 0) {
                                    // Only non-empty pages are written to the cache, indexed by
                                    // the offset they were requested with.
                                    saveUserListToCache(offset, infos);
                                    requestEmpty = false;
                                } else {
                                    requestEmpty = true;
                                }
                                PullToRefreshListView.refreshState = 2;
                            } else {
                                //接口异常或网络异常，不保存数据库
                                requestFailed = true;
                                PullToRefreshListView.refreshState = 1;
                            }
                        } else {
                            //接口异常或网络异常，不保存数据库
                            PullToRefreshListView.refreshState = 1;
                            infos = null;
                        }
                        // A missing list becomes an empty one, so ads, notices and the match card
                        // can still be inserted, and the subscriber always gets a list.
                        if (infos == null) {
                            infos = new ArrayList();
                        }
                        //插入广告
                        ListDecorator.insertAds( banners, infos);
                        // In tab "1" the notice is added to any page after the first even when it
                        // is empty, while in other tabs it is added only to pages with rows.
                        // Example: an empty second page in tab "1" still gets the notice row.
                        if("1".equals(tag)){
                            if (nearlistBean != null && nearlistBean.getNotice_info()!=null &&  (offset != 0 ||infos.size()>0)) {
                                ListDecorator.insertNotice(nearlistBean.getNotice_info(),infos);
                            }
                        }else {
                            if(nearlistBean!=null &&infos.size()>0){
                                ListDecorator.insertNotice(nearlistBean.getNotice_info(),infos);
                            }
                        }
                        //临近匹配，首次压
                       if(offset==0&&nearlistBean!=null &&nearlistBean.getNear_match_info()!=null&&"1".equals(nearlistBean.getNear_match_info().getIs_show())){
                           // Only the first page can get the near-match card, which is put at
                           // index 0 ahead of every other row.
                           UserBaseInfo near=new UserBaseInfo();
                           near.setNearMatchInfo(nearlistBean.getNear_match_info());
                           infos.add(0,near);
                       }
                        observableEmitter.onNext(infos);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<UserBaseInfo>>() {
                    // Runs on the main thread. Rows change only when the body was non-blank; the
                    // loading views and the layout choice below are updated on every path.
                    @Override
                    public void accept(ArrayList<UserBaseInfo> infos) {
                        if (!TextUtils.isEmpty(resultStr) && infos != null) {
                            // A first page replaces the list. The voice is stopped because its
                            // position would point at a new row, and the list is scrolled to the
                            // top.
                            if (offset == 0) {
                                //清除播放语音
                                stopVoice();
                                userList.clear();
                                recyclerView.scrollToPosition(0);
                                EventMessage msg = new EventMessage<Object>("EVENT_CODE_0014", true);
                                EventBus2.getInstance().sendEvent(msg);
                                if(nearlistBean!=null&&nearlistBean.getNear_float_match_info()!=null) {
                                    if(getActivity() instanceof NearByActivityNew) {
                                        ((NearByActivityNew) getActivity()).showVideoMatchFloat(nearlistBean.getNear_float_match_info());
                                    }
                                }
                            }
                            // In tab "1", a trailing near_search notice from the previous page is
                            // removed before appending, so at most one such notice ends the list.
                            try {
                                //数据存在
                                if ("1".equals(tag) && ObjectUtils.isNotEmpty(infos) && ObjectUtils.isNotEmpty(userList)) {
                                    UserBaseInfo lastInfo = userList.getLast();
                                    if (lastInfo != null && lastInfo.getNoticeInfoBean() != null) {
                                        if ("obdario://near_search".equals(lastInfo.getNoticeInfoBean().getTag())) {
                                            userList.removeLast();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                            userList.addAll(infos);
                            AppLogs.e("NearByUserFragment","最终刷新列表数据插入大小:"+userList.size());
                            // offset moves forward only after a non-empty page. Load-more is
                            // turned off when the response carries a notice message, and also when
                            // the page was empty.
                            if (!requestEmpty) {
                                offset += limit;
                                if (nearlistBean != null && nearlistBean.getNotice_info() != null && StringUtils2.isNotEmpty(nearlistBean.getNotice_info().getMessage())){
                                    refreshLayout.setEnableLoadMore(false);
                                }else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                            AppLogs.e("NearByUserFragment","4.刷新adapter ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING");
                            notifyDataChanged();
                            loadingView.setVisibility(View.GONE);
                        }
                        finishRefreshLayout();
                        AppLogs.e("NearByUserFragment","isRequestNearUserInfoFail:" + requestFailed);
                        AppLogs.e("NearByUserFragment","isRequestNearUserInfoEmpty:" + requestEmpty);
                        loadingView.setVisibility(View.GONE);
                        loadingDataView.hide();
                        if(visible){
                            setParentLoading(true);
                        }
                        // Picks the layout. A parse failure shows the retry view. A first page
                        // with no users shows the notice layout when the response has a message,
                        // and otherwise the empty text for search or nearby mode. Anything else
                        // shows the list.
                        if (requestFailed) {
                            emptyDataLayout.setVisibility(View.VISIBLE);
                            nearlistEmptyLayout.setVisibility(View.GONE);
                            jumpTagView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else if (requestEmpty && offset == 0) {
                            // offset is 0 here only when the empty page was the first one, because
                            // an empty page never advances offset.
                            if(nearlistBean != null && nearlistBean.getNotice_info() != null && StringUtils2.isNotEmpty(nearlistBean.getNotice_info().getMessage())) {
                                emptyDataLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                nearlistEmptyLayout.setVisibility(View.VISIBLE);
                                noticeInfoMsgView.setText(StringUtils2.nullToEmpty(nearlistBean.getNotice_info().getMessage()));
                                noticeBtnText.setText(StringUtils2.nullToEmpty(nearlistBean.getNotice_info().getButton()));
                            }else {
                                emptyDataLayout.setVisibility(View.VISIBLE);
                                nearlistEmptyLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                AppLogs.e("NearByUserFragment", "offset:" + offset + ",searchList:" + hasData);
                                if(hasData) {
                                    tipsContent.setText("哎呀，无搜索结果，换换搜索条件再试试吧");
                                }else {
                                    tipsContent.setText("无相应搜索结果");
                                }
                            }
                        } else {
                            AppLogs.e("NearByUserFragment","====有数据更新");
                            emptyDataLayout.setVisibility(View.GONE);
                            nearlistEmptyLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            jumpTagView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        // setLoading(false) runs on every path through accept, which releases the
                        // guard checked by onLoadMore, onRefresh and updateValue2.
                        setLoading(false);
                    }
                });
            }
        } else if (methodCode == 8601) { //验证语音
            // errno 0 plays the clip recorded by prepareSound. Any other errno with a dialog
            // payload turns off the "playUserVoice" preference and shows that dialog. Parse errors
            // are ignored.
            String result = (String) resultMap.get("result");
            try {
                if (!StringUtils.isEmpty(result)) {
                    JSONObject jsonObject = JsonUtils3.parseJsonObject(result, false);
                    if (jsonObject != null) {
                        if (jsonObject.optInt("errno") == 0) {
                            playSound(playingSoundUrl,playingPosition);
                        } else {
                            Gson gson = new Gson();
                            DialogButton dialogBean = gson.fromJson(jsonObject.optString("dialog"), DialogButton.class);
                            if (dialogBean != null) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
                                PopupDialog popupDialog = new PopupDialog();
                                popupDialog.show(getActivity(), 0, "", dialogBean);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else if(methodCode == 111) {
            // Shows the tip dialog or pays, when the task returned accost data.
            UserBaseInfo info = (UserBaseInfo) resultMap.get("info");
            AccostInfo accostInfo = (AccostInfo) resultMap.get("accostInfo");
            if (accostInfo != null) {
                showAccostDialog(info, accostInfo);
            }
        }
    }



    /**
     * Without a request running, a pull-down restarts from offset 0. It also zeroes
     * "lastUpLoadTime", clears the host's filter-active mark and reloads ads. During a request it
     * only ends the pull animation.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        if (!loading) { //下拉刷新
            setLoading(true);
            offset = 0;
            AppLogs.e("NearByUserFragment","开始下拉刷新 onRefresh()，offset"+offset);
            boolean isLocationSet = false;

            PrefsUtils.putLong("lastUpLoadTime", 0);
            setLiveRefresh(false);
            requestNearbyUsers(false,false,isLocationSet);
            loadAdInfo();
        }else {

            scheduleRefresh();
        }
    }

    /**
     * All three broadcasts lead to the same auto-refresh; the receiver is unregistered in
     * onDestroyView.
     */
    public final void registerReceiver7(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.NEARBY_REFRESH_ACTION);
        filter.addAction(BroadcastActions.NEARBY_TIPS_STATUS_CHANGE);
        filter.addAction(BroadcastActions.YINYUAN_SECOND_CLICK);

        refreshReceiver = new RefreshReceiver();
        getActivity().registerReceiver(refreshReceiver, filter);
    }




    /**
     * Listens on the RxEventBus channel named after this class. Type 1000 scrolls to the top and
     * auto-refreshes, but only when idle and visible. Type 1002 redraws one row when it carries a
     * list index, shifted by the header count, and otherwise clears the speaking flag.
     */
    public final void subscribeEvents(){
        eventSubscription = RxEventBus.getInstance().observe(NearByUserFragment.class.getName());
        eventSubscription.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg message) {
                switch (message.getType()){
                    case 1000:
                        if (!loading && visible){
                            if (refreshLayout != null){
                                if(recyclerView!=null&&adapter!=null&&adapter.getItemCount()> 0){
                                    recyclerView.scrollToPosition(0);
                                }
                                refreshLayout.autoRefresh();
                                AppLogs.e("NearByUserFragment"," 1.准备调用 getServerNearbyUserInfo() 获取网络数据 ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING");
                            }
                        }
                        break;
                    case 1002://更新指定条目,否则取消语音播放状态
                        if (message.getMsg() instanceof Integer){
                            int pos = (int) message.getMsg();
                            adapter.notifyItemChanged(pos + adapter.getHeaderLayoutCount());
                        }else {
                            setAdapterSpeakingFlag(false);
                        }
                        break;
                }
            }
        });
    }


    /**
     * 设置当前播放音频的位置
     *
     */
    public final void setAdapterPosition(int position){
        // Only stores the position; the redraw comes from setAdapterSpeakingFlag or the next
        // notify call.
        adapter.playingPosition = position;
    }




    /**
     * Does nothing when gift optimization is on. The gift is sent through SendGiftIntentService
     * with count "1", and the message tips go along as JSON only when the text accost status is
     * "1". Any exception while starting the service is ignored.
     */
    public void sendGift(final UserInfo.MessageTips messageTips, final AccostMessage accostMessage, Gift giftInfo, UserBaseInfo userBaseInfo) {
        if (CommonUtils.useGiftOptimization()) return;
        try {
            Intent intent = new Intent(getActivity(), SendGiftIntentService.class).putExtra("gift", giftInfo).putExtra("userId", userBaseInfo.getUserid()).putExtra("mBlog_id", 0).putExtra("accost_message", accostMessage).putExtra("gift_number", "1");
            if (messageTips != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {
                intent.putExtra("message_tips", new GsonParser().toJson(messageTips));
            }
            getActivity().startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Checks the coin balance against the gift price before anything is sent. Example: balance 5.0
     * and price "10" opens the recharge dialog and redraws the rows, and no gift is sent.
     */
    public void payAndAccost(AccostInfo body, UserBaseInfo info) {
        String payType = body.getGift_info().getId();
        String msgId = body.getMsg_info().getId();

        if (CommonUtils.getGoldCoinFloat() < StringUtils.toFloat(body.getGift_info().getPrice()) * 1.0F) {
            CommonUtils.showRechargeDialogWithText(getActivity(), "");
            adapter.notifyDataSetChanged();
            return;
        }
        // isForeground() is true while no activity is started, i.e. in the background; then, with
        // not_start_service_with_bg "1", nothing is sent.
        if (ActivityTracker.getInstance().isForeground() && (ApplicationBase.getAfterBean() != null ? "1".equals(ApplicationBase.getAfterBean().getNot_start_service_with_bg()) : false)) {
            return;
        }
        sendGift(body.getMessage_tips(), body.getMsg_info(), body.getGift_info(), info);

        // The gift is sent in every case, but the accost message goes only to users other than the
        // logged-in one.
        if (!ApplicationBase.getUserInfo().getUserid().equals(info.getUserid())) {
            sendAccostMessage(info, payType, msgId, body.getMsg_info());
        }
    }


    /**
     * Shows the list and unlocks the app bar only when cached rows are already in userList, which
     * is why onCreateView loads the cache before calling this.
     */
    public final void bindAdapter(){
        if(ListUtils.isNotEmpty(userList)){
            recyclerView.setVisibility(View.VISIBLE);
            loadingDataView.hide();
            setParentLoading(true);
        }
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }


    /**
     * The tap animation plays only when online; the dialog or payment follows when the response
     * carries both user and data.
     */
    @Override
    public void onAccostClicked(AccostInfoBean accostInfoBean,UserBaseInfo userBaseInfo,View view, int position) {
        if (NetworkUtils.isNetworkAvailable()) {
            playAccostAnimation(userBaseInfo, view, position);
        }
        if (accostInfoBean.getUserBaseInfo() != null && accostInfoBean.getData() != null) {
            showAccostDialog(accostInfoBean.getUserBaseInfo(), accostInfoBean.getData());
        }
    }

    /**
     * 设置父页面的筛选激活状态
     *
     * @param isLive
     */
    public final void setLiveRefresh(boolean isLive) {
        // Writes the host's filterActive flag; every refresh path in this class passes false.
        if (getActivity() instanceof NearByActivityNew) {
            ((NearByActivityNew) getActivity()).filterActive = isLive;
        }
    }





    /**
     * 显示首次播放语音提示
     */
    @Override
    public boolean showFirstPlayTip(){
        // The hint appears once per install: "FirstPlay" is set right after it is shown, and the
        // return value tells the caller whether it was shown this time.
        SharePreferenceHelp sp = SharePreferenceHelp.getInstance(getActivity().getApplicationContext());
        if (!sp.getBooleanValue("FirstPlay")) {
            Toast t = ToastUtil.makeText(getActivity().getApplicationContext(), "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            showToastRepeatedly(t, 5);
            SharePreferenceHelp.getInstance(getActivity().getApplicationContext()).setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }

    /**
     * 循环显示
     *
     * @param toast Toast对象
     * @param times 循环次数
     */
    private void showToastRepeatedly(final Toast toast, final int times) {
        // Shows the same toast once a second, as many times as asked, on a new thread, then
        // cancels it; with 5 the hint stays up about five seconds.
        new Thread(new Runnable() {
            public int showCountTime = 0;

            @Override
            public void run() {
                while (showCountTime < times) {
                    toast.show();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    showCountTime++;
                }
                toast.cancel();
            }
        }).start();
    }

    /**
     * Picks the callback the preloader will call; initPreloader sets it to this fragment before
     * building the preloader.
     */
    public void setLoadMoreListener(ScrollCallback listener){
        this.loadMoreListener = listener;
    }
    @Override
    public void setPresenter(NearbySearchContract presenter){
        this.presenter = presenter;
    }
    /**
     * Forwards the flag to the host's setAppBarScrollable, so true lets the app bar scroll and
     * false locks it.
     */
    public final void setParentLoading(boolean loading){
        if (parentActivity != null && parentActivity instanceof NearByActivityNew){
            parentActivity.setAppBarScrollable(loading);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NearByActivityNew){
            parentActivity = (NearByActivityNew) context;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_jump_tag:
                if (!loading){
                    setLoading(true);
                    offset = 0;
                    setLiveRefresh(false);
                    requestNearbyUsers(false,false,false);
                    emptyDataLayout.setVisibility(View.GONE);
                    jumpTagView.setVisibility(View.GONE);
                    if (parentActivity != null && parentActivity instanceof NearByActivityNew){
                        parentActivity.reloadAdInfo();
                    }
                }
                break;
            case R.id.ll_notice_info_btn_new:
                 if(nearlistBean != null && nearlistBean.getNotice_info() != null && StringUtils2.isNotEmpty(nearlistBean.getNotice_info().getMessage())){
                    EventBus2.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_006", nearlistBean.getNotice_info()));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new NearbySearchPresenter(this);
        currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        if(getArguments() != null){
            tag = getArguments().getString("tag","");
        }
        if (hasData){
            searchParams.clear();
            if (ObjectUtils.isNotEmpty(searchParameters)){
                for (SearchParameterEntity entity : searchParameters) {
                    searchParams.put(entity.getKey(),entity.getValue());
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bannerView = new BannerView(getActivity());
        bannerView.setVisibility(View.GONE);
        emptyDataLayout = (LinearLayout) view.findViewById(R.id.ll_empty_data);
        emptyDataLayout.setOnClickListener(this);
        jumpTagView = (TextView) view.findViewById(R.id.tv_jump_tag);
        jumpTagView.setOnClickListener(this);
        tipsContent = (TextView) view.findViewById(R.id.tv_tips_content);
        tipsContent.setText("无相应搜索结果");
        emptyImage = (ImageView) view.findViewById(R.id.iv_msg_empty);
        emptyImage.setImageResource(R.drawable.kxq_icon_blind_date_request_empty);
        nearlistEmptyLayout = (LinearLayout) view.findViewById(R.id.ll_nearlist_empty_new);
        noticeInfoMsgView = (RensaVioEmojiTextView) view.findViewById(R.id.tv_notice_info_msg_new);
        noticeBtnText = (TextView) view.findViewById(R.id.tv_notice_info_btn_new);
        noticeBtnLayout = (LinearLayout) view.findViewById(R.id.ll_notice_info_btn_new);
        noticeBtnLayout.setOnClickListener(this);
        topTipsView = (TopTipsView) view.findViewById(R.id.topTipsView);
        if (topTipsData != null){
            topTipsView.setInfo(topTipsData);
        }
        initRecyclerView();
        if (!hasData){
            loadCachedUserList();
        }
        initAdapter();
        bindAdapter();


        registerReceiver7();
        subscribeEvents();

        String adCacheJson = ConfigCache.getInstance(AppConfig.getInstance().getLoginUserId()).getParam("KEY_YUANFEN_AD_CACHE_" + tag);
        AdInfoBean adInfo = new GsonParser().fromJson(adCacheJson, AdInfoBean.class);
        if (adInfo != null && ObjectUtils.isNotEmpty(adInfo .getData())){
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setData(adInfo.getData());
        }else {
            bannerView.setVisibility(View.GONE);
        }
        refreshHeight(view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        stopVoice();

        if (eventSubscription != null){
            RxEventBus.getInstance().unregister(NearByUserFragment.class.getName(), eventSubscription);
        }

        if (recyclerView != null && preloader != null) {
            recyclerView.removeOnScrollListener(preloader);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserBaseInfo info = (UserBaseInfo) adapter.getData().get(position);

        if (info == null){
            return;
        }

        // Notice rows are not clickable. Banner rows open their tag URL.
        if(info.getItemType() == UserBaseInfo.TYPE_NOTICE_INFO)return;

        if(getActivity() instanceof NearByActivityNew) {
            ((NearByActivityNew)getActivity()).setFloatImage(View.GONE, null);
        }
        if(info.getItemType() == UserBaseInfo.TYPE_BANNER) {
            StatisticsUtil.onEvent(StatisticsUtil.syBanner);
            clickedBanner = info.getNearbyBannerBean();
            ConfigSaver.handleUrl(StringUtils2.nullToEmpty(info.getNearbyBannerBean().getTag()), getContext());
            return;
        }
        if ("1".equals(info.getIsliveing())) { //跳转到直播间
            StatisticsUtil.trackButtonEvent(84);
            Intent intent = new Intent(getActivity(), MultiLiveModeUtils.getLiveActivityClass());
            intent.putExtra("videoPath", "");
            intent.putExtra("roomName", "");
            intent.putExtra("liveRoomId", "");
            intent.putExtra("liveAnchorId", info.getUserid());
            intent.putExtra("liveBgPic", "");
            intent.putExtra("extCapture", false);
            intent.putExtra("orientation", false);
            startActivity(intent);
            return;
        }
        StatisticsUtil.onEvent(StatisticsUtil.syClickyhtx);
        if (info.getUserid().equals(currentUserId)) {
            Intent intent = new Intent(getActivity().getApplicationContext(), UserInfoDetailActivity.class);
            intent.putExtra("userid", info.getUserid());
            intent.putExtra("userInfo", info);
            intent.putExtra("comefrom", "nearlist");
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity().getApplicationContext(), UserInfoDetailActivity.class);
            intent.putExtra("distance",info.getDistance());
            intent.putExtra("userid", info.getUserid());
            intent.putExtra("userInfo", info);
            intent.putExtra("key_xq_status", StringUtils2.nullToEmpty(info.getXq_status()));
            intent.putExtra("comefrom", "nearlist");
            startActivity(intent);
        }
    }

    @Override
    public void onLazyLoadInvisible() {
        visible = false;

        stopVoice();
        if(getActivity() instanceof NearByActivityNew){
            ((NearByActivityNew)getActivity()).setFloatImage(View.GONE, null);
        }
        AppLogs.e("NearByUserFragment","onLazyLoadInvisible:"+visible);

    }

    @Override
    public void onLazyLoadVisible() {
        visible=true;

        logTabEvent();

        if(firstVisibleLoad) {
            if(ListUtils.isEmpty(userList)&&!hasData) {
                loadingDataView.show();
            }else {
                loadingDataView.hide();
            }
            setParentLoading(ListUtils.isNotEmpty(userList));
            initFirstLoad();
            firstVisibleLoad = false;
        }
        setParentLoading(ListUtils.isNotEmpty(userList));
        AppLog.logDetail("NearByUserFragment","自动刷新调试","onLazyLoadVisible,tag:"+tag);
        refreshIfDue();
        lastVisibleTime = System.currentTimeMillis();
        AppLogs.e("NearByUserFragment","onLazyLoadVisible:"+visible);
    }

    /**
     * Set when the tab becomes visible or the fragment resumes. showFilterGuide waits until the
     * rule's stay time has passed since this moment and does nothing while it is 0.
     */
    public long lastVisibleTime;


    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> msg) {
        super.onMessageEvent(msg);
        switch (msg.getKey()) {
            case "EVENT_CODE_0017":
                AppLog.logDetail("NearByUserFragment", "自动刷新调试", "EVENT_CODE_0017 准备刷新");
                setLiveRefresh(false);
                refreshIfDue();
                break;
            case "EVENT_CODE_0026"://定位有变化，刷新列表
            {
                // The default "0.00-0.00" means no location has been recorded, and that always
                // refreshes. Otherwise the distance from the recorded point to the current one
                // decides.
                String[] locations =PreferenceManager2.getInstance().getStringWithDefault("KEY_NEARBY_KEY_LOCATION_VALUE_REFRESH_LAST", "0.00-0.00").split("-");
                AppLog.logDetail("NearByUserFragment","百度定位","上一次记录为locations:"+locations[0]+","+locations[1]);
                if("0.00".equals(locations[0])||"0.00".equals(locations[1])){
                    AppLog.logDetail("NearByUserFragment","百度定位","上一次记录为0，需要刷新");
                    setLiveRefresh(false);
                    updateValue2(false,false,false);
                }else{
                    double last_lat = Double.parseDouble(locations[0]);
                    double last_lon = Double.parseDouble(locations[1]);
                    // Example: a recorded point 1.5 away by calculateDistance refreshes the list;
                    // 0.8 away leaves it as it is.
                    double distance =ChatFlags.calculateDistance(last_lat,last_lon,ApplicationBase.latitude,ApplicationBase.longitude);
                    //最近一次刷新位置与本次位置距离 > 1km时，进行刷新操作
                    if(distance > 1){
                        AppLog.logDetail("NearByUserFragment","百度定位","上一次记录为位置 与本次记录位置相关距离超过 1km，需要刷新");
                        setLiveRefresh(false);
                        updateValue2(false,false,false);
                    }else{
                        AppLog.logDetail("NearByUserFragment","百度定位","上一次记录位置正常，不需要刷新");
                    }
                }
                break;
            }
            case "EVENT_CODE_0028": //备注修改
                // Sets the new remark on every row with the user's id, and redraws once only if
                // something changed.
                if (ObjectUtils.isEmpty(userList)){
                    return;
                }
                if (msg.getValue() instanceof RemarkEvent){
                    RemarkEvent event = (RemarkEvent) msg.getValue();
                    if (StringUtils2.isNotEmpty(event.getUserId())){
                        boolean remarkUpdated = false;
                        for (int index = 0 ; index < userList.size() ; index ++){
                            UserBaseInfo info = userList.get(index);
                            if (event.getUserId().equals(info.getUserid())){
                                info.setRemark_near_info(event.getRemarkInfo());
                                remarkUpdated = true;
                            }
                        }
                        if (remarkUpdated){
                            notifyDataChanged();
                        }
                    }
                }
                break;
            case "EVENT_CODE_0040": //用户主动行为，引导后更新列表
                // Replays the guide animation on the matching row only, using a partial update
                // with payload "GUIDE_ANIM" at list index plus header count.
                if (visible){
                    if (msg.getValue() instanceof UserInfo){
                        BaseQuickAdapter listAdapter = adapter;
                        if (listAdapter != null && ListUtils.isNotEmpty(listAdapter.getData())){
                            MsUserInfoBean info = (UserInfo) msg.getValue();
                            for (int index = 0 ; index < adapter.getData().size() ; index++){
                                UserBaseInfo user = adapter.getData().get(index);
                                if (StringUtils.toStringSafe(info.getUserid()).equals(user.getUserid())){
                                    adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), "GUIDE_ANIM");
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case "nearby_EVENT_CODE_008":
                if (msg.getValue() instanceof String){
                    forceRefresh(true,false,false);
                }else {
                    forceRefresh(true,false,false);
                }
                break;
            case "EVENT_CODE_00114":
                if (msg.getValue() instanceof String){
                    String id = (String) msg.getValue();
                    // Marks the photo as praised and adds one to its count; example, praise "7"
                    // becomes "8". The inner break stops at the first matching photo per user, but
                    // the outer loop still checks every user.
                    for (int index = 0 ; index < userList.size() ; index++){
                        UserBaseInfo info = userList.get(index);
                        if (info != null){
                            ArrayList<UserInfoPhotoBean> photos = info.getPhotos();
                            if(ObjectUtils.isNotEmpty(photos)){
                                for(UserInfoPhotoBean bean : photos) {
                                    if (bean != null && StringUtils.toStringSafe(id).equals(bean.getId())) {
                                        bean.setIs_praise("1");
                                        bean.setPraise(String.valueOf(StringUtils.toLong(bean.getPraise()) + 1));
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case "EVENT_CODE_0067": //用户主动行为，引导后更新列表
                // "all" and "avatar" restart from offset 0 without checking loading first; other
                // values are ignored.
                if (msg.getValue() instanceof String){
                    String tag = (String) msg.getValue();
                    switch (tag) {
                        case "all":
                        case "avatar":
                            offset = 0;
                            requestNearbyUsers(false,false,false);
                            break;
                    }
                }
                break;
            case "nearby_EVENT_CODE_024":
                if (msg.getValue() instanceof Boolean){
                    updateValue2((Boolean)msg.getValue(),false,false);
                }else {
                    updateValue2(false,false,false);
                }
                break;

            case "nearby_EVENT_CODE_023":
                updateValue2(false,false,false);
                break;
            case "me_EVENT_CODE_012":
                hideTopTips();
                break;
            case "nearby_EVENT_CODE_001": //设置入门的卡片数据内容
                // Stores the new tips and the tag they belong to; nearby_EVENT_CODE_002 later
                // compares a clicked tag with it. A null value removes the tips and hides the
                // view.
                if (msg.getValue() != null){
                    topTipsData = (TopTipsData) msg.getValue();
                    if (topTipsView != null){
                        topTipsView.post(new Runnable() {
                            @Override
                            public void run() {
                                topTipsView.setInfo(topTipsData);
                            }
                        });
                        String tagKey = "nearby_KEY_SET_INFO_CLICK_LAST_TAG" + AppConfig.getInstance().getLoginUserId();
                        PreferenceManager2.getInstance().putStringSync(tagKey, topTipsData.getTag());
                    }
                }else {
                    topTipsData = null;
                    hideTopTips();
                }
                break;
            case "nearby_EVENT_CODE_027":
                refreshHeight(null);
                break;

            case "nearby_EVENT_CODE_031":
                updateValue2(true,false,true);
                break;

            case "nearby_EVENT_CODE_002":
            {
                // When the clicked tag matches the stored one, the click time is saved, which
                // keeps the tips hidden for interval_time seconds through showTopTipsIfNeeded.
                if (msg.getValue() == null) return;
                String tag = (String) msg.getValue();
                String nearByTabTag = PreferenceManager2.getInstance().getStringWithDefault("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + AppConfig.getInstance().getLoginUserId(), "");
                if (StringUtils2.isNotEmpty(nearByTabTag) && nearByTabTag.equals(tag)){
                    PreferenceManager2.getInstance().putLongSync("nearby_KEY_SET_INFO_CLICK_LAST_TIME" + AppConfig.getInstance().getLoginUserId(), System.currentTimeMillis());
                }
                showTopTipsIfNeeded();
                break;
            }
            case "nearby_EVENT_CODE_013":
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppConfig.getInstance().isNotifyEnabled()){
            stopVoice();
        }else {
            AppConfig.getInstance().setNotifyEnabled(true);
        }
       AppLogs.e("Morgan","NearByUserFragment--onPause");
    }

    /**
     * Set by onRequestPermissionsResult and consumed on the next onResume; -1 means nothing is
     * waiting.
     */
    public int permissionRequestCode = -1;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getActivity() == null) return;
        permissionRequestCode = requestCode;

    }

    @Override
    public void onResume() {
        super.onResume();

        checkRecordPermission();
        loadBannerAction();

        lastVisibleTime = System.currentTimeMillis();
        AppLogs.e("NearByUserFragment","NearByUserFragment--onResume");

    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogs.e("Morgan","NearByUserFragment--onStop");

    }

    /**
     * Logs a view event for tabs "1", "3", "4" and "5"; other tabs log nothing.
     */
    public final void logTabEvent(){
        if(!TextUtils.isEmpty(tag)) {
            switch (tag) {
                case "1":
                    StatisticsUtil.onEvent(StatisticsUtil.syFj);
                    break;
                case "3":
                    StatisticsUtil.onEvent(StatisticsUtil.syTc);
                    break;
                case "4":
                    StatisticsUtil.onEvent(StatisticsUtil.syTs);
                    break;
                case "5":
                    StatisticsUtil.onEvent(StatisticsUtil.syQb);
                    break;
            }
        }
    }



    /**
     * Logs a row-click event for the same four tabs; it runs before any null check in the callers.
     */
    public final void logTabClickEvent(){
        if(!TextUtils.isEmpty(tag)) {
            switch (tag) {
                case "1":
                    StatisticsUtil.onEvent(StatisticsUtil.syfjDs);
                    break;
                case "3":
                    StatisticsUtil.onEvent(StatisticsUtil.sytcDs);
                    break;
                case "4":
                    StatisticsUtil.onEvent(StatisticsUtil.sytsDs);
                    break;
                case "5":
                    StatisticsUtil.onEvent(StatisticsUtil.syqbDs);
                    break;

            }
        }
    }

    /**
     * The tip dialog is shown once per logged-in user and is skipped after that. Confirming
     * records that it was seen and pays; cancelling does nothing. Gender "1" selects the male
     * header image.
     */
    public final void showAccostDialog(UserBaseInfo info, AccostInfo accostInfo) {
        if (info == null || accostInfo == null) return;
        if (!PrefsUtils.getBoolean("popedAccostTips" + AppConfig.getInstance().getLoginUserId(), false)) {
            ChatTipsFragmentDialog dialog = new ChatTipsFragmentDialog();
            dialog.setHeaderBackground(info.getGender().equals("1") ? R.drawable.video_prompt_man : R.drawable.video_prompt_woman );
            dialog.setDescription(accostInfo == null ? "" : accostInfo.getDialog().getContent());
            dialog.setListener(new ChatTipsFragmentDialog.DialogCallback() {
                @Override
                public void onEnsure(String type) {
                    dialog.dismiss();
                    PrefsUtils.putBoolean("popedAccostTips" + AppConfig.getInstance().getLoginUserId(), true);
                    payAndAccost(accostInfo, info);
                }

                @Override
                public void cancel() {
                }
            });

            dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");

        } else {
            payAndAccost(accostInfo, info);
        }
    }

    /**
     * Posted to the view's queue, so the visibility change happens on the main thread. The view
     * shows only when the tips have a non-empty description.
     */
    public final void showTopTipsIfDesc(){
        topTipsView.post(new Runnable() {
            @Override
            public void run() {
                if (topTipsData != null && StringUtils2.isNotEmpty(topTipsData.getDesc())){
                    topTipsView.setVisibility(View.VISIBLE);
                }else {
                    topTipsView.setVisibility(View.GONE);
                }
            }
        });
    }





    /**
     * Stops the player, switches the speaker back on in the host, clears the playing position to
     * -1 and redraws the rows without the playing state.
     */
    public void stopVoice() {

        if (voicePlayer != null) {
            voicePlayer.stopPlay();
            if ((BaseFragmentActivity) getActivity() != null){
                ((BaseFragmentActivity) getActivity()).setSpeakOn(true);
            }
        }
        playingPosition = -1;
        setAdapterSpeakingFlag(false);
    }


    /**
     * Shows the filter guide on the host at most once per instance, and never once
     * ExpeBeanHolder.initialized is set. It requires a new-register rule, a free float-image slot
     * and enough time since the tab became visible. Shows are counted per day in a stored
     * "<millis>_<count>" value.
     */
    public final void showFilterGuide(){
        if(filterGuideShown) return;
        if(ExpeBeanHolder.initialized) return;//条件筛选引导优先级最高

        if(nearlistBean==null||nearlistBean.getFilter_guide_rule()==null) return;

        if(!nearlistBean.getFilter_guide_rule().isNewRegister()) return;
        if (!(getActivity() instanceof NearByActivityNew)) return;
        if (((NearByActivityNew) getActivity()).isFloatImageVisible()) return;

        NearFilterGuideRule rule = nearlistBean.getFilter_guide_rule();
        long now = System.currentTimeMillis();
        // Example: stay_time "10" and the tab visible for 4 seconds returns here, and the guide
        // waits for a later scroll.
        if(System.currentTimeMillis() - lastVisibleTime < StringUtils.toInt(rule.getStay_time()) * 1000){
            return;
        }

        if(lastVisibleTime <= 0){
            return;
        }


        // The first call with an empty field loads the stored value. If calendar_day_times is
        // positive the field is then replaced by now + "_1" and the guide is shown; in every case
        // the method returns here.
        if(TextUtils.isEmpty(filterGuideDate)) {
            filterGuideDate = PreferenceManager2.getInstance().getStringWithDefault("nearby_KEY_NEARLIST_FILTER_GUIDE_" + AppConfig.getInstance().getLoginUserId(), "");
            if(StringUtils.toInt(rule.getCalendar_day_times()) > 0) {
                filterGuideDate = now + "_1";
                ((NearByActivityNew) getActivity()).setFloatImage(View.VISIBLE, rule.getGuide_img());
                ExpeBeanHolder.initialized = true;
                PreferenceManager2.getInstance().putStringAsync("nearby_KEY_NEARLIST_FILTER_GUIDE_" + AppConfig.getInstance().getLoginUserId(), filterGuideDate);
            }
            return;
        }

        String[] infos  = filterGuideDate.split("_");

        // Example: calendar_day_times "3" and a stored count of 2 from today shows the guide and
        // stores count 3. A count of 3 from today shows nothing, and a count from another day
        // shows the guide again.
        if(infos.length > 1) {
            long calendarDay = StringUtils.toLong(infos[0]);
            int showTimes = StringUtils.toInt(infos[1]);
            //非今天，或今天显示次数还在显示次数内
            if(!Stopwatch.isToday(calendarDay) || showTimes < StringUtils.toInt(rule.getCalendar_day_times())) {
                filterGuideDate = now + "_" + (showTimes + 1);
                ((NearByActivityNew) getActivity()).setFloatImage(View.VISIBLE, rule.getGuide_img());
                ExpeBeanHolder.initialized = true;
                PreferenceManager2.getInstance().putStringAsync("nearby_KEY_NEARLIST_FILTER_GUIDE_" + AppConfig.getInstance().getLoginUserId(), filterGuideDate);
            }
        }
    }

    @Override
    public void onBlindDataAccost(BlindDataAccstBean bean) {
        if (getActivity() == null || bean.getUserBaseInfo() == null) return;
        if (ObjectUtils.isNotEmpty(userList)) {
            for (UserBaseInfo info : userList) {
                if (StringUtils2.nullToEmpty(info.getUserid()).equals(bean.getUserBaseInfo().getUserid())) {
                    String xq_status = bean.getXq_status();
                    info.setXq_status(TextUtils.isEmpty(xq_status) ? "1" : xq_status);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
        if (bean.getUserBaseInfo() != null) {
            Intent intent = new Intent(getActivity(), KXQWaitingBlindDataDialogActivity.class);
            intent.putExtra("KEY_NICKNAME", StringUtils2.nullToEmpty(bean.getUserBaseInfo().getNickname()));
            intent.putExtra("KEY_AVATAR", StringUtils2.nullToEmpty(bean.getUserBaseInfo().getAvatar()));
            intent.putExtra("KEY_SHOW_TIME", StringUtils2.nullToEmpty(bean.getShow_times()));
            startActivity(intent);
        }
        pendingUserId = "";
    }

    /**
     * Rechecks only a tapped banner marked is_check "1" that has a type. When the server reports
     * status 1, the first banner row of that type is removed. clickedBanner is cleared at once, so
     * each tap is checked only once.
     */
    public final void loadBannerAction(){
        if (clickedBanner == null) return;
        if(!"1".equals(StringUtils2.nullToEmpty(clickedBanner.getIs_check()))) return;
        if (StringUtils2.isBlank(clickedBanner.getType())) return;
        final String type = clickedBanner.getType();
        new CheckStatusTask(new ResultCallback7<CheckStatusBean>() {
            @Override
            public void onSuccess(CheckStatusBean result) {
                if (result == null) return;
                if (result.getStatus() == 1){ //按type找出删除之
                    int deleteIndex = -1;
                    for (int index=0;index<userList.size();index++) {
                        UserBaseInfo userBaseInfo = userList.get(index);
                        NearbyBannerBean bannerInfoBean = userBaseInfo.getNearbyBannerBean();
                        if (bannerInfoBean != null) {
                            if (type.equals(StringUtils2.nullToEmpty(bannerInfoBean.getType()))) {
                                deleteIndex = index;
                                break;
                            }
                        }
                    }
                    if (deleteIndex != -1){
                        userList.remove(deleteIndex);
                        notifyDataChanged();
                    }
                }
            }

            @Override
            public void onFailure(ApiError e) {
            }
        }).execute(type);
        clickedBanner = null;
    }


    /**
     * Turns the three registered broadcasts into a delayed auto-refresh of the list.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        public RefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastActions.NEARBY_REFRESH_ACTION.equals(intent.getAction())
                    || BroadcastActions.NEARBY_TIPS_STATUS_CHANGE.equals(intent.getAction())
                    || BroadcastActions.YINYUAN_SECOND_CLICK.equals(intent.getAction())) {
                refreshLayout.autoRefresh(200);
            }
        }
    }

    /**
     * Starts an AccostTask with no callback, so nothing here reacts to how the send turns out.
     */
    public final void sendAccostMessage(UserBaseInfo info, String payType, String giftId, AccostMessage accostMessage) {
        new AccostTask(null, info.getUserid(), payType, giftId, accostMessage, "nearlist").execute();
    }



    @Override
    public void doAfterAscTask(BaseBean newSettingBean) {
        if (newSettingBean instanceof MatchDataBean) {
            MatchDataBean matchDataBean = (MatchDataBean) newSettingBean;
            if (matchDataBean.getErrno() == 0) {
                matchDataBean.getData().getMsg_match();
            }
        }
    }

    @Override
    public void onScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Refreshes from offset 0 only while the list view exists, the tab is visible and no request
     * is running; otherwise the call just logs.
     */
    public void updateValue2(boolean source, boolean avatar, boolean location) {
        AppLogs.e("NearByUserFragment","NearByUserFragment updateValue()");
        if ((this.recyclerView != null) && visible){
            AppLogs.e("NearByUserFragment","NearByUserFragment updateValue() isLoadingData:" + this.loading);
            if (!this.loading) {
                // 刷新正在读取数据  显示刷新
                setLoading(true);
                // 刷新分页数据起始索引值
                this.offset = 0;
                AppLogs.e("NearByUserFragment","NearByUserFragment updateValue() getServerNearbyUserInfo-------->");
                requestNearbyUsers(source,avatar,location);
            }
        } else {
            AppLogs.e("NearByUserFragment","mIsVisible:" + this.visible);
        }
    }

    /**
     * Unlike updateValue2 this does not check visible; it needs only a layout manager and no
     * running request.
     */
    public void updateValueIfVisible() {
        AppLogs.e("NearByUserFragment","NearByUserFragment updateValue()");
        if (linearLayoutManager == null && gridLayoutManager == null){
            AppLogs.e("NearByUserFragment","mIsVisible:" + this.visible+",继续刷新");
            return;
        }
        AppLogs.e("NearByUserFragment", "NearByUserFragment updateValue() isLoadingData:" + this.loading);
        if (!this.loading) {
            // 刷新正在读取数据  显示刷新
            setLoading(true);
            // 刷新分页数据起始索引值
            this.offset = 0;
            AppLogs.e("NearByUserFragment",
                    "下拉刷新: 准备调用 getServerNearbyUserInfo()");
            requestNearbyUsers(false,false,false);
        }

    }


    /**
     * Local path is the audio directory plus the URL's simple file name. Playback is immediate
     * only when that file exists and the user's cache marks the download complete with state 2.
     * Otherwise a download starts unless one for the same path is already in state 1. The speaking
     * flag is set first, so the row shows waiting in either case.
     */
    public void downloadSignsound(String url, Handler subHandler, int playingPosition) {
        String fileName = MediaManager.getSimpleFileName(url);
        String loc = FileCacheManager.audioDir + "/" + fileName;
        File file = new File(loc);
        //不管是否有文件，都进入等待状态
        String userid = getUserIdAt(playingPosition);

        // The user id comes from the row position; an empty id leaves a fresh cache entry, which
        // is never state 2, so such a clip is always downloaded.
        UserCacheExtEntity extEntity = null;
        if(!StringUtils2.isNullOrBlank(userid)) {
            extEntity = CacheManager.getInstance().getExtEntity(userid);
        }

        if (extEntity == null)
            extEntity = new UserCacheExtEntity();

        setAdapterSpeakingFlag(true);
        if (file.exists() && file.isFile() && 2 == extEntity.getSignsoundDownloadState()) {

            //移除下载缓存
            if (downloadingMap.containsKey(loc)){
                // The map entry is dropped before message 2023 goes out, so the handler finds no
                // entry and plays without the position check.
                downloadingMap.remove(loc);
            }
            //发送已下载消息
            Message fileMsg = Message.obtain();
            fileMsg.what = 2023;
            fileMsg.obj = loc;
            subHandler.sendMessage(fileMsg);
        } else {
            // The new entry records the user and position, so the 2023 handler can mark that
            // user's cache as state 2 and skip playback if the user has moved to another row.
            FileDownloadBean existing = downloadingMap.get(loc);
            //状态为1表示正在下载，不重复下载
            if (existing == null || existing.getState() != 1) {
                FileDownloadBean fd = new FileDownloadBean();
                fd.setUserid(userid);
                fd.setPosition(playingPosition);
                fd.setState(1);
                downloadingMap.put(loc, fd);
                FileDownloader downloader = new FileDownloader(url, subHandler);
                downloader.setUrl(url);
                downloader.setLocalPath(loc);
                downloader.start3();
            }
        }
    }

    /**
     * Written under tag + "_list_timestamp", the same key isRefreshDue reads.
     */
    public final void saveRefreshTime() {
        AppLog.debugTag("NearByUserFragment","更新本次刷新数据时间,tag:"+tag);
        //保存timestamp,用于定时刷新
        long timesampe = System.currentTimeMillis();
        prefs.setLongValue(tag + "_list_timestamp", timesampe);
    }



    /**
     * 保存用户数据
     */
    public final void saveUserListToCache(int startIndex,List<UserBaseInfo> mList) {
        // startIndex is the offset the page was requested with, so each page goes into its own
        // slot in the per-tag cache; failures are ignored and the list still shows.
        try {
            NearbyUserService service = new NearbyUserService();
            service.saveUsers(startIndex,mList,tag);
        }catch (Exception e){

        }


    }
}
