/*
 * Shows the users the current user follows: the list loads first from the local database and then
 * page by page from the server, and each server page is merged and saved on a background thread. A
 * long press on a row can unfollow that user. The result of that request, or a follow-change
 * broadcast, removes the row held in selectedUser. Tapping a row's play button can start a server
 * check, then turns the voice signature into a local file path and plays it. Player events reach
 * the activity through messageHandler, which keeps adapter.isPlaying and the list in step with the
 * player.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.misadex.AsyncTaskCallback;
import com.misadex.BroadcastActions;
import com.misadex.CancelFollowTask;
import com.misadex.CheckListener;
import com.misadex.ConfigManager2;
import com.misadex.DataLoadTask;
import com.misadex.FileCacheManager;
import com.misadex.FileDownloader;
import com.misadex.FocusListAdapter;
import com.misadex.FocusListTask;
import com.misadex.ItemBinder;
import com.misadex.JsonUtils3;
import com.misadex.ListDialog;
import com.misadex.MessageSoundManager;
import com.misadex.PopupDialog;
import com.misadex.PrefsUtils;
import com.misadex.ProximitySensorManager;
import com.misadex.StringUtils;
import com.misadex.ToastUtil;
import com.misadex.UserInfoDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 关注
 *
 */
public class FocusListActivity extends BaseActivity implements AsyncTaskCallback, View.OnClickListener {
    public ListView                                            listView;
    /**
     * Backs the adapter. It is only changed in place with clear and addAll, never reassigned, so
     * the adapter keeps seeing the same instance.
     */
    public LinkedList<UserBaseInfo>                            focusUsers   = new LinkedList<>();    //显示在listview上的数据
    public CommonTitleView                                     titleView;                                //标题
    public FocusListAdapter                                    adapter;                                  //关注适配器
    public PullToRefreshListView                               refreshListView;                          //自定义ListView组件，扩展PullToRefreshListView
    /**
     * Result of the last local query. Its size, minus one, becomes the stored following count in
     * loadFollowsFromDb.
     */
    public List<UserBaseInfo>                                  fetchedUsers = new ArrayList<>();     //从数据库查询出来的用户
    /**
     * Used both for the pull-to-refresh label and for the dateline written to the database on
     * unfollow.
     */
    public SimpleDateFormat                                    dateFormat   = new SimpleDateFormat("MM-dd HH:mm");          //转换时间用
    public UserInfoDao                                         userDao      = new UserInfoDao();                    //操作数据库用Dao
    /**
     * An offset, not a page index. It starts at 0, grows by 20 after each non-empty server
     * response, and goes back to 0 on pull-down.
     */
    public int                                                 pageNum      = 0;                                         //用户查询用扩展参数（分页起始位置）

    /**
     * Set from the database to the user whose id is "8000". It is put back at index 0 after every
     * server page.
     */
    public UserBaseInfo                                        specialUser  = null;                                      //特殊用户
    /**
     * Set by a row click or by the unfollow dialog. deleteSelectedUser removes exactly this object
     * from the list.
     */
    public UserBaseInfo                                        selectedUser = null;                                      //选中的对象
    /**
     * The row whose sound is handled. Message 2023 writes the local path back into it, so it must
     * be set before that message arrives.
     */
    public UserBaseInfo                                        currentUser  = null;                                      //当前选中的执行播放功能的对象
    public MessageSoundManager                                 signsoundPlayer = new MessageSoundManager();        //播放器




    /**
     * 监听关注变化的广播
     */
    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (BroadcastActions.LIVE_FOLLOW_AND_FANS_CHANGE.equals(action)) {//如果是关注或者取关的广播
                // A missing extra reads as 0, so only broadcasts that carry type 1 remove the row.
                int operat = intent.getIntExtra("type", 0);//获取状态
                if (selectedUser != null && operat == 1) {//如果选中的用户不为空 并且是取关
                    deleteSelectedUser(1);
                }
            }
        }
    };

    /**
     * 前端提示处理
     */
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Code 25 comes from postRefreshMessage and from player events -1 and 2. It clears
                // the playing flag and also stops the player.
                case 25:
                    adapter.isPlaying = false;
                    adapter.notifyDataSetChanged();
                    stopSignsoundPlayer();
                    break;
                case 26:
                    adapter.isPlaying = true;
                    adapter.notifyDataSetChanged();
                    break;
                // Code 2023 carries the local file path. Playback starts only for a non-empty
                // path, but the path is stored into currentUser either way.
                case 2023://下载声音成功
                    String localpath = (String) msg.obj;
                    currentUser.setSignsound(localpath);
                    if(!StringUtils.isEmpty(localpath)) {
                        startSignsoundPlayer(localpath);
                        adapter.isPlaying = true;
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2024://下载声音失败
                    ToastUtil.showToast(FocusListActivity.this, "网络异常，请检查网络",Toast.LENGTH_LONG);
                    break;
            }
        }
    };


    // adapter的回调
    public CheckListener adapterCallback = new CheckListener() {
        @Override
        public void onItemChecked(int index, Object extra)
        {

        }

        @Override
        public void onItemChanged(int index, Object obj, Object extra, Object extra2) {
            // Index 100 means the play button and 101 means a row click. In both cases extra must
            // be an Integer row position, or the cast fails.
            if(index == 100){//如果是播放按钮，播放语音
                currentUser = (UserBaseInfo)obj;
                if(currentUser != null){
                    int playPosition = (Integer)extra;
                    playSignsound(currentUser.getSignsound(), playPosition, currentUser.getUserid());
                }
            }else if(index == 101) {//如果是item点击事件，停止播放
                currentUser = (UserBaseInfo)obj;
                // Moves the highlight to the clicked row and stops any playback, so only one row
                // ever shows as playing.
                adapter.playPosition = (Integer)extra;
                adapter.isPlaying = false;
                adapter.notifyDataSetChanged();
                stopSignsoundPlayer();
            }
        }
    };



    /**
     * 获取声音文件，下载或直接使用本地路径
     * @param signsoundUrl
     * @param handler
     */
    public void playSignsound(String signsoundUrl, Handler handler) {
        // Both branches use the same cache path, audioDir plus the simple file name. The URL must
        // be non-null, because startsWith is called on it; both callers check that it is not empty
        // first.
        String simpleName = MediaManager.getSimpleFileName(signsoundUrl);
        String RecordPath = FileCacheManager.audioDir + "/" + simpleName;
        // http or path
        if(!signsoundUrl.startsWith("http")) {
            // A non-http value is not checked on disk. Message 2023 is sent at once with the cache
            // path, not with the string that was passed in.
            Message localMsg = Message.obtain();
            localMsg.what = 2023;
            localMsg.obj = RecordPath;
            handler.sendMessage(localMsg);
        }else {
            // The download runs with the given handler, so any message it sends is handled in
            // messageHandler.
            FileDownloader downloader = new FileDownloader(signsoundUrl, handler);
            downloader.setUrl(signsoundUrl);
            downloader.setLocalPath(RecordPath);
            downloader.start3();
        }
    }

    // 播放器回调
    public MessageSoundManager.SoundListener playerListener = new MessageSoundManager.SoundListener() {

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread t, long time, float ampValue) {

        }

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread t, boolean bStart) {

        }

        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread t, long time, float per) {
        }

        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread t, int iEvent) {
            // Events -1 and 2 become message 25, which stops playback, and event 1 becomes 26,
            // which marks it as playing. Any other value is ignored.
            if(iEvent == -1 || iEvent == 2){
                Message m = new Message();
                m.what = 25;
                m.arg1 = iEvent;
                if(messageHandler != null) {
                    messageHandler.sendMessage(m);
                }
            }else if(iEvent == 1){
                Message m = new Message();
                m.what = 26;
                messageHandler.sendMessage(m);
            }
        }
    };
    /**
     * 启动语音播放器
     *
     * @param localPath 本地语音文件地址
     */
    public void startSignsoundPlayer(String localPath) {
        // Output starts on the speaker. The proximity sensor can then switch it through onNear and
        // onFar, and stopSignsoundPlayer undoes each of these steps.
        signsoundPlayer.setSpeakerOn(true);
        signsoundPlayer.playFile(localPath);
        ProximitySensorManager.getInstance().startListening();
        registerHeadsetPlugReceiver();
        checkSHowPlayToast();
    }

    /**
     * 停止播放
     */
    public void stopSignsoundPlayer() {
        signsoundPlayer.stopPlay();
        signsoundPlayer.setSpeakerOn(false);
        ProximitySensorManager.getInstance().stopListening();
        unRegisterHearset();
    }



    public final String formatDate(long mSeconds) {
        // Zero means no time, so the result is an empty string. Any other value is formatted, for
        // example as "03-07 14:05".
        String dateString = "";
        if(0 == mSeconds)
            dateString = "";
        else
            dateString = dateFormat.format(new Date(mSeconds));
        return dateString;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fouse_fans);
        // Must be set before any playback can start, or player events would never reach
        // messageHandler.
        signsoundPlayer.listener = this.playerListener;
        // initTitle must run before initView, which writes to titleView. Both must run before
        // loadFollowsFromDb, which uses the adapter and the title.
        initTitle();
        initView();
        // The cached list appears at once, and the server's first page, at offset 0, replaces it
        // when doAfterAscTask runs.
        loadFollowsFromDb();//查询本地数据库关注
        requestFollowPage();//请求第一页的关注用户数据
        ProximitySensorManager.getInstance().setDistanceListener(new ProximitySensorManager.DistanceListener() {
            @Override
            public void onNear() {
                // When the device is near, output goes to the earpiece. When it is far, output
                // goes to the speaker unless the config asks for earpiece mode.
                setSpeakOn(false);
            }

            @Override
            public void onFar() {
                if(!ConfigManager2.getInstance().isEarpieceMode()){
                    setSpeakOn(true);
                }else {
                    setSpeakOn(false);
                }

            }
        });

        registerUpdateReceiver();//注册监听取关事件的广播接收者
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        ProximitySensorManager.getInstance().stopListening();//停止注册感应器事件
        // The sensor manager is a shared instance, and its listener is an anonymous class that
        // holds this activity, so it is cleared here.
        ProximitySensorManager.getInstance().setDistanceListener(null);
        unRegisterHearset();
        unregisterUpdateReceiver();
        super.onDestroy();
    }

    @Override
    public void finish(){
        super.finish();
        // Every way of leaving the screen, including the title's back arrow, goes through finish
        // and stops the sound.
        stopSignsoundPlayer();
    }

    /**
     * 初始化标题
     */
    public final void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("关注");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化View
     */
    public final void initView() {
        // Shows a count of 0 until either the database or the server fills the list.
        titleView.getTv_title().setText("关注(" + "0" + ")");
        refreshListView = (PullToRefreshListView) findViewById(R.id.plv_nearby_user_list);
        listView = refreshListView.getRefreshableView();
        refreshListView.setShowIndicator(false);//去掉指示箭头
        // Only pull-down is enabled, and it restarts from offset 0. The pull-up and last-item
        // callbacks do nothing.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只允许下拉刷新
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 0;
                requestFollowPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });

        adapter = new FocusListAdapter(this, focusUsers, adapterCallback);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppLogs.e("Morgan", "onItemClick");
                // Stops playback before opening the detail screen.
                postRefreshMessage();//停止播放语音
                UserBaseInfo userBaseInfo = (UserBaseInfo) parent.getItemAtPosition(position);
                Intent it = new Intent(FocusListActivity.this, UserInfoDetailActivity.class);
                it.putExtra("userid", userBaseInfo.getUserid());
                it.putExtra("userInfo",userBaseInfo);
                startMyActivity(it);
                // Stored after the screen starts, so a type-1 broadcast sent from the detail
                // screen can remove this row.
                selectedUser = userBaseInfo;
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                postRefreshMessage();//停止播放语音
                UserBaseInfo userBaseInfo = (UserBaseInfo) adapterView.getItemAtPosition(position);
                // The "8000" row gets no unfollow dialog, but the long press is still consumed.
                if(!"8000".equals(userBaseInfo.getUserid()))
                    showUnfollowDialog(userBaseInfo,position);
                return true;//消费掉了
            }
        });

        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setDivider(null);
    }

    @Override
    public void onClick(View v) {
        // Any click first stops playback if it is running. Only leftButton does anything more.
        if (adapter.isPlaying) {
            postRefreshMessage();
            adapter.isPlaying = false;
        }
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
        }
    }

    public void playSignsound(String signsoundUrl,int playPosition, String userid) {
        if(!StringUtils.isEmpty(signsoundUrl)) {
            // Saved in fields because the check in requestSignsoundCheck is asynchronous; the 8601
            // branch of doAfterAscTask resumes with these values.
            signsound_url = signsoundUrl;
            this.playPosition = playPosition;

            // The check is needed only when the stored preference is exactly "1". The default is
            // "0", so without a saved value the sound plays at once.
            String check_signsound = PrefsUtils.getString("check_signsound", "0");

            if(StringUtils.isNotEmpty(check_signsound) && check_signsound.equals("1")){
                requestSignsoundCheck(userid);
            } else {
                beginSignsoundPlay(signsoundUrl, playPosition);
            }
        }
    }

    // 待校验后播放的签名语音地址与位置
    public String signsound_url;
    public int playPosition;

    /**
     * 标记播放位置并获取声音文件
     */
    public final void beginSignsoundPlay(String signsoundUrl, int playPosition) {
        // Highlights the row at once. isPlaying turns true later, through message 2023 or 26.
        adapter.playPosition = playPosition;
        adapter.notifyDataSetChanged();
        if (StringUtils.isNotEmpty(signsoundUrl)) {
            playSignsound(signsoundUrl, messageHandler);
        }
        checkSHowPlayToast();
    }

    /**
     * 播放签名语音前请求校验
     */
    public final void requestSignsoundCheck(String userid) {
        // Task id 8601 sends the result to the check branch of doAfterAscTask.
        new DataLoadTask(this, 8601).executeTask(new String[]{userid});
    }

    /**
     * 请求关注数据（分页）
     */
    public final void requestFollowPage() {
        // Task id 1 sends the result to the list branch. The single parameter is the current
        // offset as a string, for example "20" for the second page.
        FocusListTask at = new FocusListTask(this, 1);
        String[] paramsGet = new String[] { String.valueOf(pageNum) };
        at.executeTask(paramsGet);
    }

    /**
     * 刷新下拉刷新的更新时间
     */
    public final void updateRefreshTime() {
        String lastUpdatedLabel = formatDate(System.currentTimeMillis());
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedLabel);
    }


    /**
     * 将用户数据保存到数据库
     *
     * @param friends 用户集合
     */
    public final void saveUsersToDb(List<UserBaseInfo> friends) {
        // Runs on the io thread, called from doAfterAscTask. It first updates each user's follow
        // state, then saves the user. An empty list does nothing; the caller never passes null.
        for (int i = 0; i < friends.size(); i++) {
            UserBaseInfo user = friends.get(i);
            userDao.updateFollowState(user.getUserid(), user.getIsfollowed(), user.getDateline());
            userDao.saveUser(user);
        }
    }

    public final void loadFollowsFromDb() {
        // A null or empty result leaves the list and the title as they were.
        fetchedUsers = userDao.queryByFollowState("2");//查询关注的用户
        if (null != fetchedUsers && fetchedUsers.size() > 0) {//如果不为空
            // The first matching entry wins, and it stays in fetchedUsers, so it also appears in
            // the list.
            for (UserBaseInfo user : fetchedUsers) { // 处理客服
                if (user != null && "8000".equals(user.getUserid())) {
                    specialUser = user;
                    break;
                }
            }

            focusUsers.clear();
            focusUsers.addAll(fetchedUsers);
            adapter.notifyDataSetChanged();
            titleView.getTv_title().setText("关注(" + focusUsers.size() + ")");
            // The count is the row total minus one: with 6 rows, the title shows 6 and the stored
            // count is "5".
            ApplicationBase.getUserInfo().setFollowing(fetchedUsers.size() - 1 + "");
        }
    }

    @Override
    public void doAfterAscTask(int taskId, final Map<String, Object> result) {
        // The result is handled by task id: 1 is a list page, 2 is an unfollow result, and 8601 is
        // the playback check.
        if(taskId == 1){//关注数据返回
            final ArrayList<UserBaseInfo> fetched = (ArrayList<UserBaseInfo>) result.get("list");//返回的关注数据
            if (null != fetched && fetched.size() > 0) {//如果关注数据不为空，存储到数据库
                Observable.create(new ObservableOnSubscribe<LinkedList<UserBaseInfo>>() {//子线程处理存储数据库的方法
                    @Override
                    public void subscribe(ObservableEmitter<LinkedList<UserBaseInfo>> emitter) {
                        // Builds a copy, so the list bound to the adapter is changed only in the
                        // main-thread consumer below.
                        LinkedList<UserBaseInfo> newUsers = new LinkedList<UserBaseInfo>(focusUsers);//将原有的数据变为新的数据，以便不影响原来的集合
                        if (0 == pageNum) { // 第一页，先把列表清空
                            if (null != fetched && fetched.size() > 0) {
                                newUsers.clear();
                                newUsers.addAll(fetched);
                            }
                        } else {
                            if (null != fetched) {
                                for (UserBaseInfo u : fetched)
                                    newUsers.addLast(u);
                            }
                        }

                        // Moves the offset forward only for non-empty pages. Empty pages take the
                        // else branch and leave it unchanged.
                        pageNum = pageNum + 20;
                        saveUsersToDb(fetched);
                        // Counted before the special user is inserted. On the first page, 20
                        // fetched users with a special user give a count of "20", a list and title
                        // of 21, and a pageNum of 20.
                        ApplicationBase.getUserInfo().setFollowing(newUsers.size() + "");
                        if(specialUser != null){
                            newUsers.add(0, specialUser);//特殊用户放在集合的第0位
                        }
                        emitter.onNext(newUsers);//回传给后面的Consumer
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LinkedList<UserBaseInfo>>() {//在主线程接收新的数据集合应用
                    @Override
                    public void accept(final LinkedList<UserBaseInfo> newUsers) {
                        focusUsers.clear();
                        focusUsers.addAll(newUsers);
                        adapter.notifyDataSetChanged();
                        // Set to 2 after data and to 1 after an empty response. onRefreshComplete
                        // ends the spinner in both cases.
                        PullToRefreshListView.loadState = 2;
                        updateRefreshTime();//刷新下拉刷新的时间
                        refreshListView.onRefreshComplete();
                        titleView.getTv_title().setText("关注(" + focusUsers.size() + ")");
                    }
                });

            }else{//如果关注数据为空
                PullToRefreshListView.loadState = 1;
                updateRefreshTime();
                refreshListView.onRefreshComplete();
                titleView.getTv_title().setText("关注(" + focusUsers.size() + ")");
            }
        }else if (taskId == 2){//取关的返回
            boolean successed = (Boolean) result.get("suc");//是否成功
            if (successed) {//如果成功
                deleteSelectedUser(0);
            }
        }else if (taskId == 8601){//播放签名语音前的校验结果
            // Any failure in parsing is caught and printed, so a bad response shows neither
            // playback nor a dialog.
            String checkResult = (String) result.get("result");
            try {
                if (!StringUtils.isEmpty(checkResult)) {
                    JSONObject mJson = JsonUtils3.parseJsonObject(checkResult, false);
                    if (mJson != null) {
                        int errno = mJson.optInt("errno");
                        if (errno == 0) {
                            // Resumes with the URL and position saved by the three-argument
                            // playSignsound.
                            beginSignsoundPlay(signsound_url, playPosition);
                        } else {
                            // A non-zero errno shows the server's "dialog" field as a popup, built
                            // with Gson, instead of playing.
                            String dialog = mJson.optString("dialog");
                            DialogButton dialogbutton = new Gson().fromJson(dialog, DialogButton.class);
                            if (dialogbutton != null) {
                                PopupDialog interceptDialog = new PopupDialog();
                                interceptDialog.showDialog(this, 0, "",
                                        dialogbutton);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册广播
     */
    public final void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.LIVE_FOLLOW_AND_FANS_CHANGE);
        this.registerReceiver(updateReceiver, intentFilter);
    }

    public final void unregisterUpdateReceiver() {
        if (null != updateReceiver) {
            // Nulling the field makes a second call do nothing, since the null check skips
            // unregistering.
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    /**
     * 取消关注后从列表中移除选中的用户
     * @param operat 0:操作取关动作  其它来自广播
     */
    public final void deleteSelectedUser(int operat) {
        AppLogs.f("======delBaseInfo===" + selectedUser);
        if (selectedUser != null) {
            if (focusUsers != null)
                focusUsers.remove(selectedUser);
            if (adapter != null)
                adapter.notifyDataSetChanged();
            if(operat == 0) {//如果是主动取关
                // A follow state of "1" becomes "3", and any other non-empty state becomes "0". An
                // empty state is left unwritten. The dateline uses the "MM-dd HH:mm" format.
                if (!StringUtils.isEmpty(selectedUser.getIsfollowed())) {

                    if (selectedUser.getIsfollowed().equals("1")) {
                        selectedUser.setIsfollowed("3");
                        if (null != userDao)
                            userDao.updateFollowState(selectedUser.getUserid(), "3", dateFormat.format(new Date()));
                    } else {
                        selectedUser.setIsfollowed("0");
                        if (null != userDao)
                            userDao.updateFollowState(selectedUser.getUserid(), "0", dateFormat.format(new Date()));
                    }
                }
                // Writes the app user's current following value, parsed with StringUtils.toInt,
                // for that user's id.
                if (null != userDao)
                    userDao.updateFollowingCount(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtils.toInt(ApplicationBase.getUserInfo().getFollowing())));
            }
            titleView.getTv_title().setText("关注(" + focusUsers.size() + ")");
            ToastUtil.showToast(this, "成功取消关注",Toast.LENGTH_SHORT);
        }
    }

    public final void showUnfollowDialog(final UserBaseInfo user,int position) {
        if(null == user){
            return;
        }
        ArrayList<ListDialogBinder.ListDialogBean> list = new ArrayList<>(4);
        list.add(new ListDialogBinder.ListDialogBean(0, "取消关注"));
        final ListDialog dialog = new ListDialog(this);
        dialog.setDialogTitle(user.getNickname());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setItems(list);
        // The user is stored on the dialog and read back in the click handler. The position is
        // stored as extra but is not read here.
        dialog.setTag2(user);
        dialog.setExtra(position);
        dialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
                UserBaseInfo u = (UserBaseInfo)dialog.getTag2();
                if (bean.getMenuId() == 0) {// 取消关注
                    // The task-2 branch of doAfterAscTask removes selectedUser, so it is set
                    // before the request starts.
                    selectedUser = u;
                    CancelFollowTask task = new CancelFollowTask(FocusListActivity.this);
                    String[] paramsPost = new String[1];
                    paramsPost[0] = String.valueOf(u.getUserid());
                    task.executeTask(paramsPost);
                }
            }
        });

        dialog.show();
    }

    /**
     * Stops through message 25 instead of calling the player directly, so the stop is handled on
     * the handler's thread in order with player events.
     */
    public final void postRefreshMessage() {
        Message msg = new Message();
        msg.what = 25;
        messageHandler.sendMessage(msg);
    }
}
