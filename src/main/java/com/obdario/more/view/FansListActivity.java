/*
 * Shows the user's fans in a pull-to-refresh list, first from users stored locally and then from
 * paged server requests whose results come back through doAfterAscTask. Each row can play or pause
 * the fan's signature sound, open the fan's detail page, or offer to delete the fan. Playback runs
 * through the shared handler: downloadSignSound posts a local path that starts playing, and
 * sound-manager events become messages 25 and 26, which set the adapter's isPlaying flag. offset
 * and backTime are paging state shared by requestFans and doAfterAscTask. A proximity sensor
 * switches the speaker during playback, and stopPlaying undoes what startPlayingSound sets up.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.misadex.ToastUtil;
import com.misadex.ResponseParser;
import com.misadex.NearbyUserTask;
import com.misadex.FansListAdapter;
import com.misadex.BaseTask;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.UserInfoDao;
import com.misadex.MessageSoundManager;
import com.misadex.ItemBinder;
import com.misadex.DataLoadTask;
import com.misadex.FileDownloader;
import com.misadex.JsonUtil;
import com.misadex.PopupDialog;
import com.misadex.HttpApi;
import com.misadex.ListDialog;
import com.misadex.HttpClient;
import com.misadex.AsyncTaskCallback;
import com.misadex.ProximitySensorManager;
import com.misadex.FileCacheManager;
import com.misadex.LoadingDialog;
import com.misadex.ConfigManager2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FansListActivity extends BaseActivity implements AsyncTaskCallback, View.OnClickListener {
    public RelativeLayout rootBox;
    public CommonTitleView titleView;
    /**
     * The list the adapter displays, because it is passed to FansListAdapter by reference; it is
     * only swapped wholesale on the main thread, followed by notifyDataSetChanged.
     */
    public LinkedList<UserBaseInfo> fansList = new LinkedList();
    /**
     * 加载本地粉丝数据总集合
     */
    public List<UserBaseInfo> loadedFans = new ArrayList<>();
    public ListView listView;
    public PullToRefreshListView pullToRefreshListView;
    public FansListAdapter adapter;
    /**
     * Paging offset sent with each request. A value of 0 means the next result replaces the rows,
     * and each non-empty page adds 20. For example, after a pull-down it is 0, the page arrives
     * and it becomes 20, and the next pull-up sends "20".
     */
    public int offset = 0;
    /**
     * Holds the "backtime" value from the last server response and is sent with the next request;
     * it is empty before the first response.
     */
    public String backTime = "";

    {
        new SimpleDateFormat("MM-dd HH:mm");
    }


    public UserInfoDao fansDao = new UserInfoDao();
    /**
     * First locally loaded user; it is put back at index 0 whenever the first page is rebuilt, so
     * it stays at the top after a refresh.
     */
    public UserBaseInfo headerUser = null;
    /**
     * Set by row clicks; the 2023 handler case writes the resolved sound path into it, so it must
     * be non-null before that message is handled.
     */
    public UserBaseInfo selectedUser = null;
    public MessageSoundManager mediaController = new MessageSoundManager();
    /**
     * signSoundUrl and position keep the arguments of checkAndPlaySound, so the 8601 result can
     * start playback later with them.
     */
    public String signSoundUrl;
    public int position;

    public final void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("粉丝");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    public final void initView() {
        rootBox = (RelativeLayout) findViewById(R.id.root_box);
        // When called from onCreate, loadedFans is still the empty initial list, so this shows a
        // count of 0 until loadLocalFans or a server result rewrites the title.
        titleView.getTv_title().setText("粉丝(" + loadedFans.size() + ")");
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.plv_nearby_user_list);
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setShowIndicator(false);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting offset makes the next result count as the first page and replace the
                // list; a pull-up keeps offset, so its page is appended.
                offset = 0;
                requestFans();
            }


            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestFans();
            }
        });
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {

            }
        });
        // The adapter reports row actions through itemCallback. That field initializer has already
        // run by the time onCreate calls initView, so it is non-null here.
        adapter = new FansListAdapter(FansListActivity.this, fansList, itemCallback);
        listView.setAdapter(adapter);
        listView.setCacheColorHint(0x00000000);
        listView.setFadingEdgeLength(0);
        listView.setBackgroundColor(0x00000000);
        listView.setDivider(null);
    }


    /**
     * An empty sound returns without doing anything. A "check_signsound" preference of exactly "1"
     * asks the server first (task 8601) and plays only on errno 0; any other value plays at once.
     */
    public void checkAndPlaySound(String signsound, int position, String userid) {
        if (StringUtils.isEmpty(signsound)) return;
        this.signSoundUrl = signsound;
        this.position = position;
        String isCheckSoundStr = PrefsUtils.getString("check_signsound", "0");
        boolean isCheckSound = false;
        if (StringUtils.isNotEmpty(isCheckSoundStr) && isCheckSoundStr.equals("1")) {
            isCheckSound = true;
        }
        if (isCheckSound) {
            requestCheckSignSound(userid);
        } else {
            playSignSound(signsound, position);
        }
    }

    public final void playSignSound(String signSoundUrl, int position) {
        // Marks the row as selected before the sound is resolved, so the list highlights it while
        // the download is still running.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        if (StringUtils.isNotEmpty(signSoundUrl)) {
            downloadSignSound(signSoundUrl, handler);
        }
        checkSHowPlayToast();
    }

    /**
     * 加载本地粉丝数据
     */
    public final void loadLocalFans() {

        // The DAO may return null or an empty list, and in that case the list, headerUser and
        // title are left unchanged.
        loadedFans = fansDao.getChatUsers("3");
        if (loadedFans != null && loadedFans.size() > 0) {
            headerUser = loadedFans.get(0);
            fansList.clear();
            fansList.addAll(loadedFans);
            adapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getFollowers())) {
                // Shows the stored follower count plus one. Integer.parseInt throws if followers
                // is not a plain integer.
                titleView.getTv_title().setText("粉丝(" + (Integer.parseInt(ApplicationBase.getUserInfo().getFollowers()) + 1) + ")");
            }
        }
    }

    /**
     * 请求粉丝数据
     */
    public final void requestFans() {

        // Task id 1 routes the result to the first branch of doAfterAscTask; the parameters are
        // offset and backTime as strings.
        NearbyUserTask task = new NearbyUserTask(FansListActivity.this, 1);
        task.execute(offset + "", backTime);
    }

    /**
     * 请求签名语音是否被屏蔽了
     */
    public final void requestCheckSignSound(String userid) {

        // Id 8601 routes the server's answer to the sign-sound check branch of doAfterAscTask.
        DataLoadTask task = new DataLoadTask(FansListActivity.this, 8601);
        task.execute(userid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fouse_fans);
        // The order matters: initView reads titleView, the sound listener is set before any
        // playback can start, and loadLocalFans needs the adapter that initView creates.
        initTitle();
        mediaController.listener = mediaListener;
        fansList.clear();
        initView();
        loadLocalFans();
        requestFans();

        // When the phone is near, the speaker is turned off; when it is far, the speaker is on
        // unless a headset is connected. Listening only starts in startPlayingSound.
        ProximitySensorManager.getInstance().setDistanceListener(new ProximitySensorManager.DistanceListener() {
            @Override
            public void onNear() {
                setSpeakOn(false);
            }

            @Override
            public void onFar() {
                if (!ConfigManager2.getInstance().isHeadsetConnected()) {
                    setSpeakOn(true);
                } else {
                    setSpeakOn(false);
                }
            }
        });
    }


    @Override
    public void onDestroy() {

        // Stops the sensor and drops its listener, so the activity is not called back after it is
        // destroyed.
        ProximitySensorManager.getInstance().stopListening();
        ProximitySensorManager.getInstance().setDistanceListener(null);
        unRegisterHearset();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public CheckListener itemCallback = new CheckListener() {
        @Override
        public void onItemChanged(int operatorId, Object item, Object position, Object data) {

            // Operator ids from the adapter: 100 plays, 101 pauses, 102 opens the detail page and
            // 103 shows the delete option. position arrives as an Object and must be an Integer
            // for the casts below.
            if (operatorId == 100) {
                selectedUser = (UserBaseInfo) item;
                // 点击播放粉丝的签名语音
                if (selectedUser != null) {
                    int pos = (int) position;
                    checkAndPlaySound(selectedUser.getSignsound(), pos, selectedUser.getUserid());
                }
                return;
            }
            if (operatorId == 101) {
                // 点击有暂停语音
                selectedUser = (UserBaseInfo) item;
                int pos = (int) position;
                adapter.selectedPosition = pos;
                // Clears the playing flag before stopping, so the row shows the stopped state even
                // if no stop event follows.
                adapter.isPlaying = Boolean.FALSE;
                adapter.notifyDataSetChanged();
                stopPlaying();
                return;
            }
            if (operatorId == 102) {
                //点击进去用户详情页
                sendRefreshMessage();
                UserBaseInfo userBaseInfo = (UserBaseInfo) item;
                Intent intent = new Intent(FansListActivity.this, UserInfoDetailActivity.class);
                intent.putExtra("userid", userBaseInfo.getUserid());
                intent.putExtra("userInfo", userBaseInfo);
                startMyActivity(intent);
                return;
            }
            if (operatorId == 103) {
                UserBaseInfo userBaseInfo = (UserBaseInfo) item;
                Integer pos = (Integer) position;
                showFanOptions(userBaseInfo, pos);
            }
        }

        @Override
        public void onItemChecked(int operatorId, Object item) {
        }
    };

    public final void sendRefreshMessage() {

        // The message is queued and handled later by handler, not run synchronously inside this
        // call.
        Message msg = new Message();
        msg.what = 25;
        handler.sendMessage(msg);
    }


    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * which is the main thread; adapter updates here are therefore on the UI thread.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 25:
                    //刷新
                    adapter.isPlaying = Boolean.FALSE;
                    adapter.notifyDataSetChanged();
                    stopPlaying();
                    break;
                case 26:
                    //播放
                    adapter.isPlaying = Boolean.TRUE;
                    adapter.notifyDataSetChanged();
                    break;
                case 2023:
                    // msg.obj must be the local file path. An empty path is still stored in
                    // selectedUser, but nothing is played.
                    String signsound = (String) msg.obj;
                    selectedUser.setSignsound(signsound);
                    if (!StringUtils.isEmpty(signsound)) {
                        startPlayingSound(signsound);
                        adapter.isPlaying = Boolean.TRUE;
                        adapter.notifyDataSetChanged();
                    }
                    break;

                case 2024:
                    ToastUtil.show(FansListActivity.this, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    break;

                default:
                    break;
            }
        }
    };

    public void startPlayingSound(String signsound) {
        // Turns the speaker on before playing. The proximity listener can switch it off later, and
        // the headset receiver is registered so the output can follow plug changes; stopPlaying
        // reverses each of these steps.
        mediaController.setSpeakerOn(true);
        mediaController.playFile(signsound);
        ProximitySensorManager.getInstance().startListening();
        // 针对声音控制功能播放时进行的注册监听
        registerHeadsetPlugReceiver();
        checkSHowPlayToast();
    }


    public void downloadSignSound(String downloadUrl, Handler handler) {
        String fileName = MediaManager.getSimpleFileName(downloadUrl);
        // The cache path is built from the file name of the URL inside audioDir, not from the
        // string as given.
        String localPaht = FileCacheManager.audioDir + "/" + fileName;
        // A value that does not start with "http" counts as already cached, so 2023 is posted at
        // once with the rebuilt cache path and nothing is downloaded.
        if (!downloadUrl.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = localPaht;
            handler.sendMessage(msg);
        } else {
            // The downloader gets the same handler, whose 2023 case starts playback and whose 2024
            // case shows a network error toast.
            FileDownloader fb = new FileDownloader(downloadUrl, handler);
            fb.setUrl(downloadUrl);
            fb.setLocalPath(localPaht);
            fb.start3();
        }
    }


    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> map) {

        if (taskId == 1) {
            // An empty or null "list" goes to the else branch, which ends the refresh and leaves
            // offset and rows unchanged.
            final ArrayList<UserBaseInfo> fans = (ArrayList<UserBaseInfo>) map.get("list");
            backTime = (String) map.get("backtime");
            if (fans != null && fans.size() > 0) {
                // Builds the new row list on an io thread and swaps it into fansList on the main
                // thread, so the adapter never sees a half-built list.
                Observable.create(new ObservableOnSubscribe<LinkedList<UserBaseInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LinkedList<UserBaseInfo>> emitter) {
                        // Works on a copy, so fansList is not modified off the main thread while
                        // the adapter reads it.
                        LinkedList<UserBaseInfo> temp = new LinkedList<>(fansList);
                        // Example: with offset 0, 15 fans and a headerUser, temp becomes
                        // headerUser plus 15 users, which is 16 rows. With offset 20, the 15 users
                        // are appended after the existing rows.
                        if (offset == 0) {
                            if (fans != null && fans.size() > 0) {
                                temp.clear();
                                temp.addAll(fans);
                            }
                            if (headerUser != null) {
                                temp.add(0, headerUser);
                            }
                        } else {
                            if (fans != null) {
                                for (UserBaseInfo user : fans) {
                                    temp.addLast(user);
                                }
                            }
                        }
                        // Advances by 20 whatever the page size; a page of 15 still moves offset
                        // from 0 to 20. This runs on the io thread.
                        offset += 20;
                        // Writes the page to the local DAO on the io thread, before the rows are
                        // shown.
                        saveFans(fans);
                        emitter.onNext(temp);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<LinkedList<UserBaseInfo>>() {
                            @Override
                            public void accept(LinkedList<UserBaseInfo> temp) {
                                fansList.clear();
                                fansList.addAll(temp);
                                adapter.notifyDataSetChanged();
                                // refreshState is a static field of PullToRefreshListView; it is
                                // set to 2 when a page had data and to 1 in the empty branch
                                // below.
                                PullToRefreshListView.refreshState = 2;
                                pullToRefreshListView.onRefreshComplete();
                                if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getFollowers())) {
                                    titleView.getTv_title().setText("粉丝(" + (Integer.parseInt(ApplicationBase.getUserInfo().getFollowers()) + 1) + ")");
                                }
                            }
                        });
            } else {
                PullToRefreshListView.refreshState = 1;
                pullToRefreshListView.onRefreshComplete();
                if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getFollowers())) {
                    titleView.getTv_title().setText("粉丝(" + (Integer.parseInt(ApplicationBase.getUserInfo().getFollowers()) + 1) + ")");
                }
            }
        }
        else if (taskId == 8601) {
            // Result of the sign-sound check. errno 0 resumes playback with the stashed
            // signSoundUrl and position. Any other errno parses the "dialog" object into a
            // DialogButton and shows it in a popup.
            String result = (String) map.get("result");
            try {
                if (!StringUtils.isEmpty(result)) {
                    JSONObject dataJson = JsonUtil.parseJsonObject(result, false);
                    if (dataJson != null) {
                        int errnro = dataJson.optInt("errno");
                        if (errnro == 0) {
                            playSignSound(signSoundUrl, position);
                        } else {
                            DialogButton dialogButton = new Gson().fromJson(dataJson.optString("dialog"), DialogButton.class);
                            // 弹框
                            if (dialogButton != null) {
                                new PopupDialog().show(FansListActivity.this, 0, "", dialogButton);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    public final void saveFans(List<UserBaseInfo> fans) {

        // fans must be non-null; each user's follow status and base info are saved one by one.
        int count = fans.size();
        for (int i = 0; i < count; i++) {
            UserBaseInfo user = fans.get(i);
            fansDao.saveStatus(user.getUserid(), user.getIsfollowed(), user.getDateline());
            fansDao.saveUserBaseInfo(user);
        }
    }

    @Override
    public void finish() {

        // Closes the activity first and then stops any playback, so sound does not continue after
        // leaving.
        super.finish();
        stopPlaying();
    }

    public void stopPlaying() {

        // Undoes startPlayingSound: playback stops, the speaker goes off, the sensor stops and the
        // headset receiver is unregistered.
        mediaController.stopPlay();
        mediaController.setSpeakerOn(false);
        ProximitySensorManager.getInstance().stopListening();
        unRegisterHearset();
    }

    public MessageSoundManager.SoundListener mediaListener = new MessageSoundManager.SoundListener() {
        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread t, long msec, float level) {
        }

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread t,
                                         boolean transformCancel) {

        }

        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread t, long msec, float duration) {

        }

        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread t, int event) {
            // Sound events -1 and 2 post message 25, which stops playback and clears the playing
            // flag. Event 1 posts message 26, which sets the flag. Other events are ignored.
            if ((event == -1) || (event == 2)) {
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = event;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            } else if (event == 1) {
                Message msg = new Message();
                msg.what = 26;
                handler.sendMessage(msg);
            }
        }

    };

    @Override
    public void onClick(View v) {

        // Stops any playing sound before the click is handled, so leaving with the back button
        // also ends playback.
        if (adapter.isPlaying) {
            sendRefreshMessage();
            adapter.isPlaying = Boolean.FALSE;
        }
        if (v.getId() == R.id.leftButton) {
            finish();
        }
    }

    /**
     * 取消粉丝提示
     */
    public void showFanOptions(final UserBaseInfo user, final int pos) {
        // The menu has one entry, menu id 0, which is matched in the click listener below.
        ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>(1);
        items.add(new ListDialogBinder.ListDialogBean(0, "删除粉丝"));
        final ListDialog dialog = new ListDialog(FansListActivity.this);
        // Uses the nickname as the dialog title, or "请选择" when it is empty.
        String nickname = StringUtils.isNotEmpty(user.getNickname()) ? user.getNickname() : "请选择";
        dialog.setDialogTitle(nickname);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setItems(items);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {

            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean data) {

                if (data.getMenuId() == 0) { //删除粉丝
                    DeleteFanTask deleteFanTask = new DeleteFanTask();
                    deleteFanTask.setCallback(new BaseTask.ResultCallback<Void, JSONObject>() {
                        @Override
                        public void onResult(JSONObject jsonObject) {
                            super.onResult(jsonObject);
                            // Dismisses the base activity's progress dialog if it is showing,
                            // whatever the result.
                            LoadingDialog dialog = GetProgreeDialogs();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // On errno 0 the user is removed from the adapter's list and the
                            // stored follower count drops by one. Example: followers "10" becomes
                            // "9" and the title shows "粉丝(10)". A null or non-zero result only
                            // shows a failure toast.
                            if (jsonObject != null && ResponseParser.getInt(jsonObject, "errno", -1) == 0) {
                                adapter.getUserList().remove(user);
                                adapter.notifyDataSetChanged();
                                ApplicationBase.getUserInfo().setFollowers("" + (StringUtils.parseInt(ApplicationBase.getUserInfo().getFollowers()) - 1));

                                titleView.getTv_title().setText("粉丝(" + (StringUtils.parseInt(ApplicationBase.getUserInfo().getFollowers()) + 1) + ")");
                            } else {
                                showShortToast("删除粉丝失败");
                            }
                        }
                    });
                    deleteFanTask.execute(user.getUserid());
                }
            }
        });
        dialog.show();
    }

    /**
     * Runs the delete request in the background with params[0] as the user id. It returns the
     * parsed body only when the request succeeded with HTTP 200, otherwise null, and the callback
     * treats null as a failure.
     */
    public class DeleteFanTask extends BaseTask<String, Void, JSONObject> {

        @Override
        public JSONObject runInBackground(String... params) {

            HttpClient.HttpResult httpResult = HttpApi.deleteFans(params[0], "");
            if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
                try {
                    return new JSONObject(httpResult.body);
                } catch (JSONException e) {
                    return null;
                }
            }
            return null;
        }
    }
}
