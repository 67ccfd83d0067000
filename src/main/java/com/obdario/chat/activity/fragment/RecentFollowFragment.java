/*
 * Shows a pull-to-refresh list of users: the followed users, or the fans when "dynamicTypeName" is
 * "fans". The list has an ad web header and can play each user's sign sound. On view creation the
 * list is filled from the local user store. Pages are then fetched in steps of pageSize through
 * FocusListTask (id 2) or FansListTask (id 3). Their results return in doAfterAscTask and are
 * merged into userList, which the adapter shares. Playback runs through MessageSoundManager, whose
 * events are posted to handler to update the adapter's playing flag, while the proximity sensor
 * switches between loudspeaker and earpiece.
 */
package com.obdario.chat.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import com.calmevik.dorrerel.sua.MyAudioMng;
import com.dorrerel.interfaces.DorrerelInterface;
import com.misadex.ToastUtil;
import android.widget.Toast;
import android.view.Gravity;
import android.media.AudioManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.dynamic.fragment.BaseDynamicListFragment;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseFragmentActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.FansListTask;
import com.misadex.FocusListTask;
import com.misadex.BroadcastActions;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.ResultCallback4;
import com.misadex.UserInfoDao;
import com.misadex.MessageSoundManager;
import com.misadex.FileDownloader;
import com.misadex.MultiLiveModeUtils;
import com.misadex.NearbyUserAdapter;
import com.misadex.StatisticsUtil;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ProximitySensorManager;
import com.misadex.FileCacheManager;
import com.misadex.ConfigManager2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

//最近关注
public class RecentFollowFragment extends BaseDynamicListFragment implements ResultCallback4, AsyncTaskCallback2, View.OnClickListener {
    public String dynamicTypeName;
    /**
     * Read from the "into_friend" argument (0 when absent). A value of 1 makes taps open a chat
     * with the share extras, and a value of 0 makes the ad header load when shown. onDestroyView
     * sets it back to 0.
     */
    public int intoFriend ;
    //添加header head
    public View headView;
    //广告url widget
    public WebView adWebWidget;
    public ListView listViewWidget;
    /**
     * Offset of the next page to request; reset to 0 for a full reload and advanced by pageSize
     * only when a page returns users.
     */
    public int pageOffset = 0;
    public int pageSize = 20;

    /**
     * Fans paging cursor returned by FansListTask as "backtime"; it is also saved per list type so
     * a new instance can resume from it.
     */
    public String backTime = "";
    public String userId = "";

    //广告
    public String adUrl ;
    /**
     * Blocks overlapping requests; set in loadUsers and cleared by finishLoading or when the page
     * becomes visible.
     */
    public boolean isLoading = false;
    /**
     * The adapter is built on this instance in onCreate, so it must be changed in place and never
     * reassigned.
     */
    public LinkedList<UserBaseInfo> userList = new LinkedList<>();
    public String shareBody ;//分享的内容
    public String familyId = "";//分享的家族id

    /**
     * 关注列表的适配器
     */
    public NearbyUserAdapter messageAdapter;
    public RecentMsgReceiver recentMsgReceiver;
    public UserInfoDao userDao = new UserInfoDao();
    public Integer pageType = 1;
    /**
     * The user whose sign sound was last started or stopped; once the audio file is ready, its
     * local path is written back into this user.
     */
    public UserBaseInfo musicUser = null;
    public MessageSoundManager player = new MessageSoundManager();
    /**
     * Set from the cached entry whose id is "8000"; while set, it is put back at the top of every
     * first page loaded from the server.
     */
    public UserBaseInfo systemUser = null;
    /**
     * 音乐播放Listener 同一条消息，打开关闭
     */
    public CheckListener audioListener = new CheckListener() {
        @Override
        public void onItemChecked(int i, Object obj) {
        }

        @Override
        public void onItemChanged(int i, Object user, Object position, Object third) {
            // Event 100 starts this user's sign sound and marks its row as playing; event 101
            // marks the row and stops playback. The position arrives as an Object and is unboxed
            // into playingPosition.
            if (i == 100) {
                musicUser = (UserBaseInfo) user;
                messageAdapter.playingPosition = (int) position;
                playSignSound(musicUser.getSignsound(), handler);
            } else if (i == 101) {
                musicUser = (UserBaseInfo) user;
                messageAdapter.playingPosition = (int) position;
                stopPlayback();
            }
        }
    };
    /**
     * Created with the default constructor, so it runs on the thread that built the fragment. It
     * receives 25 and 26 from playerListener, and 2023 with a local file path from playSignSound,
     * which also passes this handler to FileDownloader.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 25:// 停止音乐
                    if (messageAdapter != null) {
                        messageAdapter.isPlaying = Boolean.FALSE;
                        messageAdapter.notifyDataSetChanged();
                    }
                    stopPlayback();
                    break;
                case 26:// 播放音乐
                    if (messageAdapter != null) {
                        messageAdapter.isPlaying = Boolean.TRUE;
                        messageAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2023:// 音频就绪，开始播放
                    String filePath = (String) msg.obj;
                    // An empty path skips playback and leaves the adapter and musicUser untouched.
                    if (!StringUtils.isEmpty(filePath)) {
                        if (musicUser != null) {
                            musicUser.setSignsound(filePath);
                        }
                        startPlayback(filePath);
                        messageAdapter.isPlaying = Boolean.TRUE;
                        messageAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    public void playSignSound(String downURL, Handler handler) {
        // The cache path is the audio directory plus MediaManager's simple file name of the URL,
        // and the same path serves as the download target and the playback file.
        String mediaLocalFilePath = FileCacheManager.audioDir + "/" + MediaManager.getSimpleFileName(downURL);
        // A value not starting with "http" is treated as already on disk: message 2023 carries the
        // built cache path, not downURL itself.
        if (!downURL.startsWith("http")) {
            Message m = Message.obtain();
            m.what = 2023;
            m.obj = mediaLocalFilePath;
            handler.sendMessage(m);
        } else {
            FileDownloader fileDownloader = new FileDownloader(downURL, handler);
            fileDownloader.setUrl(downURL);
            fileDownloader.setLocalPath(mediaLocalFilePath);
            fileDownloader.start3();
        }
    }

    @Override
    public void onPageVisibilityChanged(boolean firstVisible, boolean visible) {
        // Becoming visible re-enables loading and, when intoFriend is 0, reloads the ad page (an
        // empty address when adUrl is empty).
        if (visible) {
            isLoading = false;
            if (intoFriend == 0) {
                if (adWebWidget != null) {
                    adWebWidget.loadUrl(StringUtils.isEmpty(adUrl) ? "" : adUrl);
                }
            }
            // Reloads from offset 0 only when the last load for this list type is over three
            // minutes old (3 * 60 * 1000 = 180000 ms). A missing timestamp reads as 0, so the
            // first visit always loads.
            long msgTime = PrefsUtils.getLong("Msg_time_list" + dynamicTypeName, 0L);
            if ((System.currentTimeMillis() - msgTime) > 3 * 60 * 1000) {
                pageOffset = 0;
                loadUsers();
            }
            // Opening the fans list clears the "msg.new.fans" flag and broadcasts
            // MSG_MAINTAB_NEW_RED_FANS so receivers can update.
            if (isFansMode()) {
                PrefsUtils.putBoolean("msg.new.fans", false);
                getActivity().sendBroadcast(new Intent(BroadcastActions.MSG_MAINTAB_NEW_RED_FANS));
            }
        } else {
            // Leaving the page blanks the ad, stops any sound and ends a refresh that may still be
            // on screen.
            if (intoFriend == 0) {
                if (adWebWidget != null) {
                    adWebWidget.loadUrl("");
                }
            }
            stopPlayback();
            if (getListView() != null) {
                getListView().setMode(PullToRefreshBase.Mode.BOTH);
                getListView().onRefreshComplete();
            }
        }
        // Only the first time the page is shown does it attach the player listener; initData has
        // an empty body.
        if (firstVisible) {
            player.listener = playerListener;
            initData();
        }
    }
    public final boolean isFansMode() {
        return StringUtils.isNotEmpty(dynamicTypeName) && "fans".equals(dynamicTypeName);
    }

    /**
     * 初始化广告
     */
    public void initHeadView() {
        // Inflates the ad header with its close tip hidden and keeps references to the web view
        // and the inner ListView.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.nearby_ad_headview, null);
        headView.findViewById(R.id.iv_close_ad_tip).setVisibility(View.GONE);
        adWebWidget = headView.findViewById(R.id.webView_ad);
        listViewWidget = getListView().getRefreshableView();
        getListView().setShowIndicator(false);
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> resultMap){
        if (taskId == 2) {
            PrefsUtils.putLong("Msg_time_list" + dynamicTypeName, System.currentTimeMillis());
            ArrayList<UserBaseInfo> list = new ArrayList<UserBaseInfo>();
            list = (ArrayList<UserBaseInfo>) resultMap.get("list");

            if (list != null && list.size() > 0) {
                // A first page replaces the whole list, puts systemUser back on top and saves the
                // result locally; later pages are appended. Example: with pageSize 20, a first
                // page moves pageOffset from 0 to 20, so the next pull-up asks for offset 20. An
                // empty page leaves the offset where it was.
                if (pageOffset == 0) {
                    userList.clear();
                    userList.addAll(list);
                    if (systemUser != null) {//加在第一个
                        userList.add(0, systemUser);
                    }
                    saveUsersToCache(userList);
                } else {
                    if (list != null) {
                        for (UserBaseInfo userBaseInfo : list) {
                            userList.addLast(userBaseInfo);
                        }
                    }
                }
                pageOffset += pageSize;
                if (ApplicationBase.getUserInfo() != null && userList != null) {
                    // Only the follow task updates the user's following count, and the count
                    // includes systemUser when it is in the list.
                    ApplicationBase.getUserInfo().setFollowing(userList.size() + "");
                }
                if (messageAdapter != null) {
                    messageAdapter.notifyDataSetChanged();
                }
            }
        } else if (taskId == 3) {
            PrefsUtils.putLong("Msg_time_list" + dynamicTypeName, System.currentTimeMillis());
            ArrayList<UserBaseInfo> list = new ArrayList<UserBaseInfo>();
            list = (ArrayList<UserBaseInfo>) resultMap.get("list");
            backTime = (String) resultMap.get("backtime");
            // Persisted per list type so that a later loadUsers with an empty backTime resumes
            // from this cursor.
            PrefsUtils.putString("Msg_list_lasttime" + dynamicTypeName, backTime);

            if (list != null && list.size() > 0) {
                if (pageOffset == 0) {
                    userList.clear();
                    userList.addAll(list);
                    if (systemUser != null) {//加在第一个
                        userList.add(0, systemUser);
                    }
                    saveUsersToCache(userList);
                } else {
                    if (list != null) {
                        for (UserBaseInfo userBaseInfo : list) {
                            userList.addLast(userBaseInfo);
                        }
                    }
                }
                pageOffset += pageSize;
                if (messageAdapter != null) {
                    messageAdapter.notifyDataSetChanged();
                }
            }
        }
        // Runs for every task id and for empty results too, so the loading flag is always cleared
        // and the refresh indicator dismissed.
        finishLoading();
    }
    /**
     * onReceive has an empty body; onDestroyView unregisters an instance only if one was assigned
     * to recentMsgReceiver.
     */
    public class RecentMsgReceiver extends BroadcastReceiver {

        public RecentMsgReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * 人员缓存
     */
    public final void saveUsersToCache(List<UserBaseInfo> userlist) {
        // For each user, the follow state and its date are updated first, then the full record is
        // saved.
        for (int i = 0; i < userlist.size(); i++) {
            UserBaseInfo info = userlist.get(i);
            userDao.updateFollowInfo(info.getUserid(),
                    info.getIsfollowed(), info.getDateline());
            userDao.saveUser(info);
        }
    }

    public List<UserBaseInfo> cacheUsers = new ArrayList<>();

    public final void loadCachedUsers() {
        // The store is queried with type "3" for fans and "2" for follows.
        int sessionType = isFansMode() ? 3 : 2;// 2 或者3
        cacheUsers = userDao.getUsersByType("" + sessionType);
        if (cacheUsers != null && cacheUsers.size() > 0) {
            for (UserBaseInfo userBaseInfo : cacheUsers) {
                // The first entry with id "8000" becomes systemUser, and the search stops there.
                if (userBaseInfo != null && "8000".equals(userBaseInfo.getUserid())) {
                    systemUser = userBaseInfo;
                    break;
                }
            }
            // The shared list is replaced only when the store returned users; an empty result
            // keeps whatever userList held.
            userList.clear();
            userList.addAll(cacheUsers);
            messageAdapter.notifyDataSetChanged();
            if (!isFansMode() && ApplicationBase.getUserInfo() != null && cacheUsers != null) {
                // For follows, the count excludes systemUser: 11 cached entries, one of them
                // "8000", give a following count of 10.
                ApplicationBase.getUserInfo().setFollowing((cacheUsers.size() - (systemUser != null ? 1 : 0)) + "");
            }
        }
    }
    @Override
    public void onResult(final int jobID, final Map map) {
    }

    /**
     * Clears the loading flag and stamps the last-updated label. Mode is set back to BOTH at once,
     * but the indicator is dismissed one second later through a Handler bound to the calling
     * thread's looper.
     */
    public final void finishLoading() {
        isLoading = false;
        PullToRefreshListView.c = 2;
        final PullToRefreshListView motionView = getListView();
        if (motionView != null) {
            updateLoadTime();//更新刷新的时间
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    motionView.onRefreshComplete();
                }
            }, 1000);
            motionView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    public final String formatTime(long time_curTime) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        // A zero time gives an empty label instead of the epoch date; any other value is shown as
        // month-day and hour:minute in the default locale and time zone.
        if (0 == time_curTime) {
            return "";
        } else {
            return format.format(new Date(time_curTime));
        }
    }

    public final void updateLoadTime() {
        String label = formatTime(System.currentTimeMillis());
        getListView().getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at offset 0; pull-up below keeps the current offset to fetch the next
        // page.
        pageOffset = 0;
        loadUsers();
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadUsers();
    }

    public final void loadUsers() {
        // A request made while one is in flight is not queued; it only ends the refresh animation.
        if (isLoading) {
            finishLoading();
            return;
        }

        isLoading = true;

        //判断是否是粉丝列表
        if (isFansMode()) {
            // Uses the persisted cursor when none is held in memory yet.
            if (StringUtils.isEmpty(backTime)) {
                backTime = PrefsUtils.getString("Msg_list_lasttime" + dynamicTypeName, backTime);
            }
            // Task ids 2 and 3 choose the branch taken in doAfterAscTask; only the fans task sends
            // the cursor along with the offset.
            new FansListTask(this, 3).executeTask(new String[]{String.valueOf(pageOffset), backTime});
        } else {
            new FocusListTask(this, 2).executeTask(new String[]{String.valueOf(pageOffset)});
        }
    }

    public final void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists, bound to userList and audioListener, so loadCachedUsers
        // can notify it during onCreateView.
        messageAdapter = new NearbyUserAdapter(getActivity(), userList, audioListener);
        messageAdapter.setMode(1);
        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");

        Bundle arguments = getArguments();
        intoFriend = arguments.getInt("into_friend");
        shareBody = arguments.getString("shareBody");
        familyId = arguments.getString("familyId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must be read before loadCachedUsers, because isFansMode decides which user type is
        // loaded from the store.
        dynamicTypeName = getArguments().getString("dynamicTypeName");
        initHeadView();

        loadCachedUsers();
        getListView().setAdapter(messageAdapter);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With intoFriend 1 a tap opens a chat carrying the share body and family id. Otherwise a
        // user whose live flag is "1" opens the live activity. Every other user opens the profile
        // screen, and the distance extra is added only for users other than the current user.
        if (parent == null || getActivity() == null) {
            return;
        }
        UserBaseInfo info = (UserBaseInfo) parent.getItemAtPosition(position);
        if (intoFriend == 1) {
            Intent intent = new Intent(getActivity(), NewChatActivity.class);
            intent.putExtra("userid", info.getUserid());
            intent.putExtra("shareBody", shareBody);
            intent.putExtra("familyId", familyId);
            getActivity().startActivity(intent);
        } else {
            if ("1".equals(info.getIsliveing())) {
                StatisticsUtil.trackButtonEvent(84);
                Intent it = new Intent(getActivity(), MultiLiveModeUtils.getLiveActivityClass());
                it.putExtra("videoPath", "");
                it.putExtra("roomName", "");
                it.putExtra("liveRoomId", "");
                it.putExtra("liveAnchorId", info.getUserid());
                it.putExtra("liveBgPic", "");
                it.putExtra("extCapture", false);
                it.putExtra("orientation", false);
                startActivity(it);
                return;
            }

            if (StringUtils.isNotEmpty(userId) && info != null && userId.equals(info.getUserid())) {
                Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                intent.putExtra("userid", info.getUserid());
                intent.putExtra("userInfo", info);
                startActivity(intent);
                return;
            }
            Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
            intent.putExtra("distance", info.getDistance());
            intent.putExtra("userid", info.getUserid());
            intent.putExtra("userInfo", info);
            startActivity(intent);
        }
    }
    //播放音乐
    public void startPlayback(String localFile) {
        // The player speaker flag is set on, then switchSpeaker(false) routes to the earpiece by
        // default. When far, the proximity listener uses the loudspeaker unless handset mode is
        // configured; when near, it always uses the earpiece.
        player.setSpeakerOn(true);
        player.listener = playerListener;
        player.playFile(localFile);

        ProximitySensorManager.getInstance().setDistanceListener(new ProximitySensorManager.DistanceListener() {
            @Override
            public void onFar() {
                if (!ConfigManager2.getInstance().isHandsetMode()) {
                    switchSpeaker(true);
                } else {
                    switchSpeaker(false);
                }
            }

            @Override
            public void onNear() {
                switchSpeaker(false);
            }
        });
        //默认不外放
        switchSpeaker(false);
        ProximitySensorManager.getInstance().startListening();
        ((BaseFragmentActivity) getActivity()).registerHeadsetPlugReceiver();
        showFirstPlayTip();
    }

    /**
     * Routes voice playback: a connected headset always gets the earpiece; otherwise isOn picks
     * the loudspeaker (normal mode) or the earpiece in communication mode.
     */
    public void switchSpeaker(boolean isOn) {
        AudioManager audioManager = (AudioManager) ApplicationBase.instance.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // The earpiece branch below changes only AudioManager; DorrerelInterface and MyAudioMng
        // keep the speaker state they had before.
        if (ConfigManager2.getInstance().isHeadsetConnected()) {
            DorrerelInterface.setSpeakerOn(false);
            MyAudioMng.setSpeakerOn(false);
            audioManager.setSpeakerphoneOn(false);
        } else if (isOn) {
            DorrerelInterface.setSpeakerOn(true);
            MyAudioMng.setSpeakerOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    /** The first voice playback ever shows a centred "hold the phone to your ear" tip, once. */
    public boolean showFirstPlayTip() {
        if (getActivity() == null) {
            return false;
        }
        Context app = getActivity().getApplicationContext();
        // Returns true only on the call that shows the tip; the stored flag keeps every later call
        // at false.
        if (!SharePreferenceHelp.getInstance(app).getBooleanValue("FirstPlay")) {
            Toast toast = ToastUtil.makeText(app, "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            SharePreferenceHelp.getInstance(app).setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }

    /**
     * 声音播放的监听
     */
    public MessageSoundManager.SoundListener playerListener = new MessageSoundManager.SoundListener() {
        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread t, int eventType) {
            // Event 1 posts 26 to mark the adapter as playing. Events -1 and 2 stop the sensor,
            // unregister the headset receiver and post 25 with the event type in arg1, which ends
            // playback.
            switch (eventType) {
                case 1:
                    Message message = new Message();
                    message.what = 26;
                    handler.sendMessage(message);
                    break;
                case -1:
                case 2:
                    ProximitySensorManager.getInstance().stopListening();
                    ((BaseFragmentActivity) getActivity()).unRegisterHearset();
                    Message message1 = new Message();
                    message1.what = 25;
                    message1.arg1 = eventType;
                    if (handler != null) {
                        handler.sendMessage(message1);
                    }
                    break;
            }
        }
        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread t, long pos, float duration) {

        }

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread t, boolean fileDeleted) {
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread t, long pos, float duration) {

        }

    };


    public void stopPlayback() {
        // Stops the sound and sets the player speaker flag back on. It then clears the sensor
        // listener so later proximity changes do not reroute audio, and resets the adapter's
        // playing flag. It is reached from hiding the page, message 25, event 101 and
        // onDestroyView.
        if (player != null) {
            player.stopPlay();
            player.setSpeakerOn(true);
        }
        ProximitySensorManager.getInstance().stopListening();
        ProximitySensorManager.getInstance().setDistanceListener(null);
        if (getActivity() != null) {
            ((BaseFragmentActivity) getActivity()).unRegisterHearset();
        }
        if (messageAdapter != null) {
            messageAdapter.isPlaying = Boolean.FALSE;
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only when a receiver was assigned, then drops the reference so a second call
        // does nothing.
        if (getActivity() != null && recentMsgReceiver != null) {
            getActivity().unregisterReceiver(recentMsgReceiver);
            recentMsgReceiver = null;
        }
        stopPlayback();
        // Resets the chat-picking mode, so a recreated view without new arguments loads the ad
        // header again.
        intoFriend = 0;
    }

    @Override
    public void onClick(View view) {
        // The reload button is ignored while a load is in flight; otherwise it restarts from
        // offset 0.
        if (view.getId() == R.id.tv_reload && !isLoading) {
            pageOffset = 0;
            loadUsers();
            initData();
        }
    }

}
