/*
 * Long-running Android service that sets up the logged-in session when created. onCreate may enter
 * the foreground and restores the saved login from preferences and the local user table. When a
 * token is stored, it starts two API tasks whose results share mishuCallback. A user-info result
 * caches the user in ApplicationBase and the database, rewrites the cached menu, pre-caches the
 * avatar, then starts throttled fetches of the latest family-room and chat-room messages. onCreate
 * also trims stored room messages at most daily and checks for an upgrade. Below API 26, onDestroy
 * restarts the service.
 */
package com.obdario.model.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.rensavio.android.data.db.table.entity.RoomMessageEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.more.entity.Upgrade;
import com.obdario.user.model.UserInfo;
import com.qq.e.R;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.FileManager;
import com.misadex.ResponseParser;
import com.misadex.UserAccountHelper;
import com.misadex.ResultStringTask2;
import com.misadex.AppLog;
import com.misadex.RealmNameTask;
import com.misadex.BroadcastActions;
import com.misadex.RtpListFetchTask;
import com.misadex.ListUtils;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.ChatRoomManager;
import com.misadex.UserInfoDao;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.UserLoginBiz;
import com.misadex.ConfigManager;
import com.misadex.BroadcastSender;
import com.misadex.FileDownloader;
import com.misadex.BitmapUtils;
import com.misadex.ShareUtils;
import com.misadex.ResultListener3;
import com.misadex.ApiTask;
import com.misadex.ApiResult;
import com.misadex.RoomMessageDao;
import com.misadex.ObjectUtils;
import com.misadex.AsyncTaskCallback2;
import com.misadex.FileCacheManager;
import com.misadex.StringUtils2;
import com.misadex.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IICallService extends Service {

    /**
     * Set to true in onCreate; this class never sets it back to false.
     */
    public static boolean isServiceRunning = false;
    /** 1 while the app is in front, 0 in the background (set by IICallReceiver). */
    public static int foregroundState = 1;

    public static int activeInstanceCount = 0;
    /**
     * Set once mishuCallback has saved a loaded user. It is static, so it outlives any single
     * service instance.
     */
    public static boolean isUserInfoLoaded = false; // 用户信息是否已经加载成功过

    public Gson gson = new Gson();

    /**
     * In-flight flag and last-success time for loadSipHistory. mishuCallback checks the flag
     * before calling. loadSipHistory itself checks only the 5-second window, and the time is
     * updated only after a reply parses.
     */
    public boolean isLoadingHistoryMsg = false;
    public long lastLoadingHistoryMsgTime = 0;

    /**
     * The same flag and time pair, used for loadRoomHistory.
     */
    public boolean isLoadingRoomHistory = false;
    public long lastLoadingRoomHistoryTime = 0;

    /**
     * 检查房间消息
     */
    public void checkRoomMessage() {
        // Runs the trim at most once per 24 hours (86,400,000 ms). The new timestamp is written
        // before the user check, so a missing user id still uses up that day's slot.
        long lastCheckTime = PreferenceHelper2.getInstance().getLong2("key_room_message_timestamp");
        long timeStamp = System.currentTimeMillis();
        if ((timeStamp - lastCheckTime) > 1000 * 60 * 60 * 24) {
            PreferenceHelper2.getInstance().putLongSync("key_room_message_timestamp", timeStamp);
            //获取登录用户id
            String userId = PreferenceHelper2.getInstance().getStringWithDefault("common_key_login_user_id", "");
            if (!StringUtils.isEmpty(userId)) {
                //目前保留最新的500条数据
                List<RoomMessageEntity> list = RoomMessageDao.getInstance().getAllMessages();
                // Keeps the count at 500. With 620 stored, more = 120 and deleteMessages(0, 120)
                // is called. With 500 or fewer, the table is left untouched.
                if (ObjectUtils.isNotEmpty(list) && list.size() > 500) {
                    int more = list.size() - 500;
                    RoomMessageDao.getInstance().deleteMessages(0, more);
                }
            }
        }
    }

    /**
     * 获取秘书
     */
    public void getMishu() {
        // Starts an API task with parameter 2. Its result goes to mishuCallback, the same listener
        // requestUserInfo uses, so both replies are told apart only by the result flag.
        ApiTask showQueryShowContactListTask = new ApiTask();
        ApiResult apiResult = new ApiResult(2);
        showQueryShowContactListTask.setParams(apiResult);
        showQueryShowContactListTask.setListener(mishuCallback);
        showQueryShowContactListTask.start();
    }

    /**
     * 秘书返回监听
     */
    public ResultListener3 mishuCallback = new ResultListener3() {

        @Override
        public void onResult(ApiResult apiResult) {
            // Flag 1 handles a user-info reply. Flag 2 instead loads two fixed user ids through
            // UserAccountHelper. Any other flag is ignored.
            if ((int) apiResult.getFlag() == 1) {
                //获取用户信息
                if (ApplicationBase.getUserLoginInfo() == null) {
                    // Without a login record there is no user id to load, so nothing is cached or
                    // fetched.
                    return;
                }
                String uid = ApplicationBase.getUserLoginInfo().getUserid();//当前登录用户id
                ApiResult res = UserAccountHelper.loadUserInfo(uid);
                // The data is cast to UserInfo only when the load reports success. A failed load
                // leaves the cached user and isUserInfoLoaded as they were.
                if ((boolean) res.getFlag()) {
                    UserInfo userInfo = (UserInfo) res.getData();
                    ApplicationBase.userInfo = userInfo;
                    AppLog.debugTag("IICallService", "获取用户成功:" + userInfo.getUserid());
                    UserSession.getInstance().setLoginUserId(userInfo.getUserid());
                    //更新UI
                    EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0041", userInfo));
                    // 写入数据库
                    UserInfoDao dao = new UserInfoDao();
                    dao.saveUserInfo(userInfo);
                    IICallService.isUserInfoLoaded = true;

                    // Order matters here. The user is stored in ApplicationBase and the database
                    // first, and the history loads come last, because loadSipHistory returns early
                    // while ApplicationBase.userInfo is null.
                    updateMyMenu(userInfo);//更新我的菜单

                    String headUrl = userInfo != null ? userInfo.getAvatar() : "";
                    cacheUserHead(headUrl);

                    AppLog.debugTag("IICallService", "登录成功之后，isLoadingHistoryMsg：" + isLoadingHistoryMsg);
                    // Skips a new fetch while one is running; the flags are cleared when the
                    // async callbacks complete.
                    if (!isLoadingHistoryMsg) {
                        loadSipHistory();
                    }
                    if (!isLoadingRoomHistory) {
                        loadRoomHistory();
                    }
                }
            } else if ((int) apiResult.getFlag() == 2) {
                UserAccountHelper.loadUserInfo("8000");
                UserAccountHelper.loadUserInfo("8888");
            }
        }

    };

    /**
     * 加载历史消息
     */
    public final void loadSipHistory() {
        // Needs a loaded user and a family room. The family's message room id is the room whose
        // history is requested.
        if (ApplicationBase.userInfo == null) return;

        if (!ConfigManager.getInstance().hasFamilyRoom()) return;

        String roomIdStr = ConfigManager.getInstance().getFamilyInfo().getMessageroomid();

        // 最近5秒内拉过历史了,不拉
        if (System.currentTimeMillis() - lastLoadingHistoryMsgTime < 5 * 1000) return;
        AppLog.logDetail("IICallService", "SIP登录", "lastLoadingHistoryMsgTime:" + lastLoadingHistoryMsgTime);

        // Set just before the task starts and cleared first thing in the callback.
        // lastLoadingHistoryMsgTime changes only after a reply parses, so a blank or failed reply
        // lets the next call through at once.
        isLoadingHistoryMsg = true;
        new ResultStringTask2(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int result, Map<String, Object> taskResult) {
                isLoadingHistoryMsg = false;
                try {
                    String resultStr = (String) taskResult.get("resultStr");

                    // isLoadingHistoryMsg is cleared above, so a blank response or a thrown
                    // exception does not block later loadSipHistory calls.
                    if ((StringUtils2.isBlank(resultStr))) return;

                    // Expects a JSON object with a messages array. Bad JSON or a missing key
                    // throws into the catch below, which leaves the timestamp unchanged.
                    JSONObject obj = new JSONObject(resultStr);

                    JSONArray messages = obj.getJSONArray("messages");//历史消息

                    List<ChatMessage> chatMessages = ConfigManager.getInstance().parseMessageList(messages, 0);

                    if (ListUtils.isNotEmpty(chatMessages)) {

                        // Only the first parsed message is used. It is given state 5 and passed to
                        // onMessageReceived, then two broadcasts refresh the unread count and the
                        // chat list.
                        ChatMessage message = chatMessages.get(0);
                        message.setState(5);
                        ConfigManager.getInstance().onMessageReceived(message);

                        Intent intent = new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT);
                        ApplicationBase.instance.sendBroadcast(intent);

                        // 刷新聊天列表
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_LIST));
                    }

                    //标记加载结束
                    isLoadingHistoryMsg = false;
                    lastLoadingHistoryMsgTime = System.currentTimeMillis();
                } catch (Exception e) {
                }
            }


        }).executeTask(new String[]{"0", roomIdStr, "0", "1"});
    }

    /**
     * 加载房间历史消息
     */
    public final void loadRoomHistory() {
        // Returns early when isAnySwitchOn(false) reports no switch on, when the room id is blank,
        // or within 5 seconds of the last parsed reply.
        if (!ChatRoomManager.getInstance().isAnySwitchOn(false)) return;

        String roomIdStr = ChatRoomManager.getInstance().getRoomIdOrEmpty();
        if (StringUtils2.isBlank(roomIdStr)) return;

        // 最近5秒内拉过,不拉
        if (System.currentTimeMillis() - lastLoadingRoomHistoryTime < 5 * 1000) return;

        isLoadingRoomHistory = true;
        new ResultStringTask2(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int result, Map<String, Object> taskResult) {
                isLoadingRoomHistory = false;
                try {
                    String resultStr = (String) taskResult.get("resultStr");

                    // Same as above: isLoadingRoomHistory is cleared before an early return or
                    // exception.
                    if ((StringUtils2.isBlank(resultStr))) return;

                    JSONObject obj = new JSONObject(resultStr);

                    JSONArray messages = obj.getJSONArray("messages");//历史消息

                    List<ChatMessage> chatMessages = ConfigManager.getInstance().parseMessageList(messages, 0);

                    if (ListUtils.isNotEmpty(chatMessages)) {

                        ChatMessage message = chatMessages.get(0);
                        // The first message is tagged with this room id and state 3. The chat list
                        // is refreshed only when saveRoomMessage reports that it saved the
                        // message.
                        message.setRoomID(roomIdStr);

                        message.setState(3);
                        if (ConfigManager.getInstance().saveRoomMessage(message)) {
                            // 刷新聊天列表
                            ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_LIST));
                        }

                    }

                    //标记加载结束
                    isLoadingRoomHistory = false;
                    lastLoadingRoomHistoryTime = System.currentTimeMillis();
                } catch (Exception e) {
                }
            }


        }).executeTask(new String[]{"0", roomIdStr, "0", "1"});
    }

    /** 更新自己菜单 */
    public final void updateMyMenu(UserInfo userInfo) {
        if(userInfo == null) return;
        // With no cached menu there is nothing to patch. The menu is never built here, only
        // updated.
        String myMenuCacheStr = PrefsUtils.getString("my_menu_new", "");
        if(TextUtils.isEmpty(myMenuCacheStr)) return;

        // The cache is a JSON list of groups, each group a list of MeMenuBean. It is decoded,
        // patched in place and written back under the same key.
        ArrayList<ArrayList<MeMenuBean>> myMenuList = gson.fromJson(myMenuCacheStr, new TypeToken<ArrayList<ArrayList<MeMenuBean>>>(){}.getType());

        if(myMenuList != null && myMenuList.size() > 0){
            for (int i = 0; i < myMenuList.size(); i++) {
                ArrayList<MeMenuBean> groupMenu = myMenuList.get(i);
                if(groupMenu != null && groupMenu.size() > 0){
                    for (int j = 0; j < groupMenu.size(); j++) {
                        MeMenuBean menu = groupMenu.get(j);
                        // For a nobility entry, the sub-icon is cleared unless the user has
                        // nobility info with a level other than "0". In that case it gets an icon
                        // URL built from the level, and the tag gets a link carrying the level.
                        // The subtext is blanked in every case.
                        if("nobility".equals(menu.getType())){//贵族
                            String subicon = "";
                            if(userInfo.getNobility_info() != null && !"0".equals(userInfo.getNobility_info().getNobility_level())){
                                subicon = new ResponseParser().buildNobilityIconUrl(userInfo.getNobility_info().getNobility_level());
                                menu.setTag("obdario://noble_buy?level="+userInfo.getNobility_info().getNobility_level());
                            }
                            menu.setSubicon(subicon);
                            menu.setSubtext("");
                        } else if("car".equals(menu.getType())){
                            String subicon = "";
                            if(userInfo.getCar() != null){
                                if(StringUtils2.isNotEmpty(userInfo.getCar().getPic())){
                                    subicon = userInfo.getCar().getPic();
                                    if("0".equals(userInfo.getCar().getId()) || "".equals(userInfo.getCar().getId())){//用户没设置则啥也不显示
                                        subicon = "";
                                    }
                                }
                            }
                            menu.setSubicon(subicon);
                        }
                    }
                }
            }
        }

        // Written back whenever the cache was non-empty, even if no entry changed.
        PrefsUtils.putString("my_menu_new", gson.toJson(myMenuList));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void requestUserInfo() {
        // Needs a stored token. It sends an API task with parameter 1 to the shared mishuCallback.
        if (TextUtils.isEmpty(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"))) return;
        ApiTask showQueryUserInfoTask = new ApiTask();
        ApiResult apiResult = new ApiResult(1);
        showQueryUserInfoTask.setParams(apiResult);
        showQueryUserInfoTask.setListener(mishuCallback);
        showQueryUserInfoTask.start();
    }

    /** 已登录时拉取用户信息和秘书 */
    public final void initSession() {
        // getMishu has no token check of its own, so this guard is what keeps it from running
        // without a login.
        if (!TextUtils.isEmpty(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"))) {
            requestUserInfo();
            getMishu();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        isServiceRunning = true;

        // With the server switch on, a visible foreground notification is shown. Otherwise on API
        // 26+ it still calls startForeground, with the same notification on its channel.
        if ("1".equals(ApplicationBase.getAfterBean().getForeground_service())) {
            createNotificationChannel2();
            // startForeground must follow createNotificationChannel2, because on API 26+ the
            // notification needs its channel to exist.
            startForeground(1, createForegroundNotification());
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2();
            startForeground(1, createForegroundNotification());
        }

        // restoreSession runs before initSession, so ApplicationBase.userLoginInfo is filled from
        // local storage before mishuCallback reads it.
        restoreSession();

        String baseUrl = PrefsUtils.getString("baseUrl", "");
        String reserBaseUrl = PrefsUtils.getString("reserve_baseUrl", "");
        // Fetches base URLs with RealmNameTask when either the main or the reserve URL is missing
        // from preferences.
        if (StringUtils.isEmpty(baseUrl) || StringUtils.isEmpty(reserBaseUrl)) {
            new RealmNameTask().executeTask(new String[0]);
        }

        initSession();

        checkRoomMessage();

        checkUpgrade();

        // The RTP list fetch runs when the switch is "1". A missing preference also counts as "1".
        if ("1".equals(PreferenceHelper2.getInstance().getStringWithDefault("common_KEY_RTP_SERV_SWITCH", "1"))) {
            new RtpListFetchTask().executeTask(new Void[0]);
        }
    }

    /**
     * 检查系统升级
     */
    public final void checkUpgrade() {
        // Update values 1 and 2 send the update event. Any other value does nothing.
        if (Upgrade.update == 1 || Upgrade.update == 2) {
            BroadcastSender.sendUpdateEvent();
        }
    }

    public final Notification createForegroundNotification() {
        // Uses the call_service_channel id that createNotificationChannel2 registers, with low
        // importance and an ongoing flag, so the user cannot swipe it away.
        return new NotificationCompat.Builder(this, "call_service_channel")
                .setContentTitle(getString(R.string.app_name))
                .setContentText("服务运行中")
                .setSmallIcon(getNotificationIcon())
                .setOngoing(true)
                .build();
    }

    /**
     * 预缓存头像
     */
    public final void cacheUserHead(String imageUrl) {
        // Skips an empty URL, or a URL that already has a local path saved under the key prefix
        // plus the URL, so an avatar saved once is not downloaded again.
        if (!StringUtils.isNotEmpty(imageUrl)) return;

        String key = "user_myhead_url" + imageUrl;
        String imagePath = PrefsUtils.getString(key, "");
        if (!StringUtils.isEmpty(imagePath)) return;

        // 网络下载图片
        FileDownloader downloader = new FileDownloader();
        downloader.setUrl(imageUrl);
        // A null or recycled bitmap stores no path, so the next call with the same URL tries the
        // download again.
        Bitmap bitmap = downloader.downloadBitmap();

        if (bitmap != null && !bitmap.isRecycled()) {

            String imageDir = FileCacheManager.imagesDir + "/";
            String name = FileCacheManager.getInstance().getFileName(imageUrl);
            String newPath = imageDir + name;

            // The path is saved only when saveBitmap succeeds. The bitmap is recycled after the
            // save attempt either way, releasing its pixel memory.
            if (FileManager.saveBitmap(bitmap, newPath, 0, 0)) {
                //保存本地路径
                PrefsUtils.putString(key, newPath);
            }
            try {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                AppLogs.logException(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        // restartService acts only below API 26. On newer versions nothing restarts the service
        // from here.
        restartService();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeats startForeground only when the server switch is "1". START_STICKY asks the system
        // to recreate the service after it is killed.
        if ("1".equals(ApplicationBase.getAfterBean().getForeground_service())) {
            startForeground(1, createForegroundNotification());
        }
        return START_STICKY;
    }

    /** 重启服务 */
    public void restartService(){
        // Limited to versions before API 26, where starting a background service from onDestroy is
        // still permitted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setClass(this, IICallService.class);
            startService(intent);
        }
    }

    public void restoreSession() {
        String uid = SharePreferenceHelp.getInstance(this).getStringValue("userid");
        // An empty stored user id means no saved login, so neither the user nor the share config
        // is restored.
        if (!uid.equals("")) {
            // 获取本地用户信息
            ApplicationBase.userLoginInfo = new UserLoginBiz().getSavedLoginInfo();
            if (ApplicationBase.userLoginInfo != null) {
                UserInfoDao dao = new UserInfoDao();
                // userInfo is read from the local table only when a saved login record exists,
                // keyed by that record's user id.
                ApplicationBase.userInfo = dao.getUserInfo(ApplicationBase.getUserLoginInfo().getUserid());
            }
            runBackgroundTask();
        }
    }

    /**
     * 后台线程刷新配置
     */
    public final void runBackgroundTask() {

        // The share config is refreshed on a new plain thread so onCreate is not held up by it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                ShareUtils.refreshShareConfig();
            }
        }).start();

    }

    /** 获取通知栏图标 */
    public final int getNotificationIcon() {
        int resId = com.makx.liv.R.drawable.ms_notice_logo; //设置默认
        // Falls back to the platform default app icon when the resource id is 0, cannot be
        // resolved, or is not a drawable or mipmap.
        return isValidResourceId(resId) ? resId : android.R.drawable.sym_def_app_icon;
    }

    /** 验证资源id */
    public final boolean isValidResourceId(int resId) {
        if (resId == 0) return false;
        try {
            // getResourceTypeName throws for an unknown id, and the catch turns that into false.
            String resourceTypeName = getResources().getResourceTypeName(resId);
            return "drawable".equals(resourceTypeName) || "mipmap".equals(resourceTypeName);
        } catch (Exception e) {
            return false;
        }
    }

    public final void createNotificationChannel2() {
        // Notification channels exist only from API 26, so below that this does nothing. Creating
        // a channel with an existing id does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "call_service_channel",
                    "通话服务",
                    NotificationManager.IMPORTANCE_LOW
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }
}
