package com.obdario.control.init;

import com.obdario.control.tools.MediaManager;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.calmevik.dorrerel.sua.Pjsua;
import com.calmevik.sip.SipManager;
import com.dorrerel.contants.Constants;
import com.misadex.ActivityTracker;
import com.misadex.AppUtils2;
import com.misadex.CommonUtils;
import com.misadex.ConfigCache;
import com.misadex.FontScaleManager;
import com.misadex.GsonHolder;
import com.misadex.ModuleLoader;
import com.misadex.PreferenceManager2;
import com.misadex.PrefsUtils;
import com.misadex.PushRegistrar;
import com.misadex.UserLoginBiz;
import com.misadex.UserSetStore;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.obdario.common.entity.AbcBean;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.live.streaming.entity.LiveConfig;
import com.obdario.model.entity.UserSet;
import com.obdario.model.receiver.IICallReceiver;
import com.obdario.user.model.Privacy;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.rensavio.im.common.RensaVioIMManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * The program's Application. Its state is static, so any class reaches the application, the
 * logged-in user, the server configs and the session flags without a context.
 */
public class ApplicationBase extends Application {

    /** The module services that each take their start-up call from here (ARouter paths). */
    private static final String[] MODULE_PATHS = {
            "/common/CommonModuleImple",
            "/commondata/DataModuleServiceImp",
            "/app/ObdarioModuleServiceImple",
            "/match/MatchModuleImple",
            "/love/LoveHistoryModuleServiceImpl",
            "/im/IMModuleServiceImpl",
    };

    // Handles on the application; all name the same object.
    public static ApplicationBase instance;
    public static ApplicationBase appContext;
    public static ApplicationBase context;
    public static ApplicationBase ctx;
    public static ApplicationBase mContext;
    public static ApplicationBase applicationContext;
    public static ApplicationBase s_3;

    /** Prefix of the broadcast actions (CallActionConstants). */
    public static String packageName;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean isNotchScreen;

    // The logged-in user.
    public static UserInfo userInfo;
    public static UserLoginInfo userLoginInfo;
    /** Older handle of userLoginInfo, set only by the flash (one-key) login task: read getUserLoginInfo(). */
    public static UserLoginInfo loginInfo;
    public static boolean isLoggedIn;
    public static boolean isTokenValid;
    public static boolean isLoginChecked;
    /** Room code of the game being played. */
    public static String sessionToken;
    public static String gameRoomCode;

    // The default preferences, under the three names the callers use.
    public static SharedPreferences defaultPrefs;
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences preferences;

    // Location, as the location listener reports it.
    public static double latitude;
    public static double longitude;
    public static String myLocationName;
    public static String locationStatus = "";

    // Configs from the server.
    public static LiveConfig liveConfig;
    public static LiveConfig beautyParams;
    public static LiveConfig cameraParams;
    public static ArrayList<Privacy> privacyList;
    public static String sendMessageHeader;
    public static AfterBean afterBean;
    public static AbcBean abcBean;
    public static MsgListCfg msgListCfg;

    // SDK and attribution state.
    public static boolean agreementAccepted;
    public static boolean isPushRegistered;
    public static boolean isCrashReportEnabled;
    public static boolean isGiftChecked;
    /** Seconds. */
    public static long lastSendTime;
    /** Attribution callback parameters sent with the registration (huawei_callback). */
    public static Map<String, String> paramMap;
    /** Attribution callback parameters sent with the registration (honor_callback). */
    public static Map<String, String> stateMap;
    /** Milliseconds the start page took to create. */
    public static long pageCreateTime;

    // Screen and session flags.
    public static boolean isSplashShown;
    public static boolean isMessageLoaded;
    public static boolean isCallPageReady;
    public static boolean isLiveStarted;
    public static boolean isAppVisible;
    public static boolean inLivePreview;
    public static boolean isLiving;
    public static boolean isAdShown;
    public static boolean isFirstRun;
    public static boolean isExpeDialogShowing;
    public static boolean isFullScreenMode;
    public static boolean isLiveShowing;
    public static boolean isLiveStreaming;
    public static boolean accessInstructionsShown;
    public static boolean xgthmlReceiverActive;
    public static boolean hasPendingXgthmlAnim;

    // Pending animations and counters.
    public static Serializable xgthmlAnimEntity;
    public static Serializable pendingXgthmlAnim;
    /** New-post counts of followed users; the bean keeps its values in the preferences. */
    public static ConcernedDPInfoBean dynamicNotice = new ConcernedDPInfoBean();
    public static ConcernedDPInfoBean concernedDPInfo = dynamicNotice;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The handles are set here already, so code running between attach and onCreate finds the
        // application; onCreate sets them again.
        setHandles(this);
        packageName = base.getPackageName();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setHandles(this);
        packageName = getPackageName();
        // One preferences object is stored under three names.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences = defaultPrefs;
        preferences = defaultPrefs;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The screen is measured once at start, so later rotation or resizing is not reflected in
        // screenWidth and screenHeight.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // the storage paths every media feature reads (avatar, temp, IM files; the SD-card flag)
        MediaManager.initBasePath();
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        FontScaleManager.getInstance().registerCallbacks();
        ModuleLoader moduleLoader = new ModuleLoader(this);
        // Modules start in the array's order, each given this application.
        for (String path : MODULE_PATHS) {
            moduleLoader.getModuleService(path).initModule(this);
        }
        GsonHolder.init3(this);
        // xUtils: the screens' x.http() requests (blog detail, comments, praises ...) need it set up
        x.Ext.init(this);

        IICallReceiver.getInstance().attachApplication(this);
        IICallReceiver.getInstance().initOnStart(this);

        // The SDKs that read device data start only once the agreement has been accepted.
        agreementAccepted = PrefsUtils.getBoolean("agreement_dialog_show", false);
        if (agreementAccepted) {
            initBusinessCode();
        }
        // The SIP engine needs the phone state permission; without it, the permission screen
        // starts it later (needInitDorrerel).
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            initDorrerel();
        } else {
            // The flag tells the permission screen to start the engine later; initDorrerel clears
            // it.
            PrefsUtils.putBoolean("needInitDorrerel", true);
        }
    }

    private static void setHandles(ApplicationBase app) {
        instance = app;
        appContext = app;
        context = app;
        ctx = app;
        mContext = app;
        applicationContext = app;
        s_3 = app;
    }

    /**
     * Starts the SIP (VoIP) engine and logs it in.
     */
    public static void initDorrerel() {
        // One Pjsua is created and kept. A later call reuses it but runs initSip again.
        if (Constants.m_pjSipHelper == null) {
            Constants.m_pjSipHelper = new Pjsua();
        }
        SipManager.getInstance().initSip(Constants.m_pjSipHelper);
        PrefsUtils.putBoolean("needInitDorrerel", false);
    }

    /**
     * Starts what waits for the user's consent, once the agreement has been accepted: device
     * ids, IM, push and the third-party SDKs.
     */
    public static void initBusinessCode() {
        // Only the in-memory flag is set; the stored agreement_dialog_show is not written here.
        agreementAccepted = true;
        CommonUtils.initDeviceIds();
        RensaVioIMManager.getInstance().init();
        // Uses the static instance, which onCreate has already set when it makes this call.
        PushRegistrar.getInstance().register(instance);
        UserLoginBiz.initAllSdks();
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static UserInfo getSelfUserInfo() {
        return userInfo;
    }

    public static UserLoginInfo getUserLoginInfo() {
        return userLoginInfo;
    }

    /** The same login as getUserLoginInfo (loginInfo is only the older handle of it). */
    public static UserLoginInfo getLoginInfo() {
        // loginInfo is read only while userLoginInfo is null.
        return userLoginInfo != null ? userLoginInfo : loginInfo;
    }

    public static boolean isCurrentLoginUserId(String userid) {
        // False when there is no user or no id.
        return userInfo != null && userid != null && userid.equals(userInfo.getUserid());
    }

    /**
     * The message room of the user's family, or "" when the user has none.
     */
    public static String getUserFamilyRoomid() {
        if (userInfo == null || userInfo.getFamily() == null || userInfo.getFamily().getMessageroomid() == null) {
            return "";
        }
        return userInfo.getFamily().getMessageroomid();
    }

    public static UserSet getUserSet() {
        // Never returns null. With no user or no stored set, a new empty UserSet is returned and
        // not stored.
        UserSet userSet = userInfo == null ? null : UserSetStore.get(userInfo.getUserid());
        return userSet == null ? new UserSet() : userSet;
    }

    /**
     * The config of after-login ("ccc"): the last one fetched, else the user's cached copy, else
     * an empty one.
     */
    public static AfterBean getAfterBean() {
        // The bean read here is kept, so an empty one built before login stays until setAfterBean
        // replaces it. setAfterBean(null) makes the next call read the cache again.
        if (afterBean == null) {
            afterBean = readCached(AfterBean.class, true);
        }
        return afterBean;
    }

    public static void setAfterBean(AfterBean bean) {
        afterBean = bean;
    }

    public static AfterBean getAppConfig() {
        return getAfterBean();
    }

    public static AfterBean getConfigInfo() {
        return getAfterBean();
    }

    /** The config whose quit popup is kept on the device. */
    public static AfterBean getLocalConfig() {
        return getAfterBean();
    }

    public static AbcBean getAbcBean() {
        // Never returns null; after setAbcBean(null), the next call makes a new empty bean.
        if (abcBean == null) {
            abcBean = new AbcBean();
        }
        return abcBean;
    }

    public static void setAbcBean(AbcBean bean) {
        abcBean = bean;
    }

    /**
     * The message-list config: the last one fetched, else the user's cached copy, else an empty
     * one.
     */
    public static MsgListCfg getMsgListCfg() {
        if (msgListCfg == null) {
            // Same caching as getAfterBean: an empty bean made before login stays until
            // setMsgListCfg replaces it.
            msgListCfg = readCached(MsgListCfg.class, false);
        }
        return msgListCfg;
    }

    public static void setMsgListCfg(MsgListCfg cfg) {
        msgListCfg = cfg;
    }

    /**
     * after picks the ccc text, otherwise the message-list text. No user, a null or empty text, or
     * a parse error gives a new instance from the no-argument constructor. A type without an
     * accessible one throws IllegalStateException.
     */
    private static <T> T readCached(Class<T> type, boolean after) {
        T bean = null;
        if (userInfo != null) {
            try {
                ConfigCache cache = ConfigCache.getInstance(userInfo.getUserid());
                String body = after ? cache.getCccParam() : cache.getMsgListCfgParam();
                if (body != null && !body.isEmpty()) {
                    bean = GsonHolder.gson.fromJson(body, type);
                }
            } catch (RuntimeException e) {
                bean = null;
            }
        }
        if (bean == null) {
            try {
                bean = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return bean;
    }

    /** "2" Geetest one-key login, "3" the other carrier login, else FlyVerify (flash_login_type). */
    public static String getOneLoginType() {
        // The default "" falls into the FlyVerify case.
        return PreferenceManager2.getInstance().getStringWithDefault("common_key_login_config_type", "");
    }

    /** Whether chat messages carry the sender's avatar (send_h_m). */
    public static boolean getSendMessageAddHeader() {
        // The value is read from the preferences once, and a later change there is not seen while
        // sendMessageHeader is set. Only "1" counts as true.
        if (sendMessageHeader == null) {
            sendMessageHeader = PreferenceManager2.getInstance().getStringWithDefault("KEY_SEND_CHAT_MESSAGE_HEADER", "");
        }
        return "1".equals(sendMessageHeader);
    }

    /** use_screen_adapter of the remote config. */
    public static boolean useScreenAdapter() {
        // A missing key reads as "0", so the result is false.
        return "1".equals(PrefsUtils.getString("use_screen_adapter", "0"));
    }

    /**
     * The largest size an image is decoded at for a view: the given width and height, or the
     * screen's where they are 0.
     */
    public ImageSize getMaxImageSize(int width, int height) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Sizes of zero or below fall back to the screen. These come from the current metrics, not
        // from the sizes kept at start.
        return new ImageSize(width > 0 ? width : dm.widthPixels, height > 0 ? height : dm.heightPixels);
    }

    /** Side of the large avatar, in px. */
    public static int getUserHeaderBigSize() {
        // Uses the width measured at start: a 1080 px screen gives a 1080 px avatar.
        return screenWidth;
    }

    /**
     * The device description sent (encrypted) with login and registration.
     */
    public static String getDeviceInfo(String imsi) {
        JSONObject json = new JSONObject();
        try {
            json.put("model", AppUtils2.getDeviceModel());
            json.put("os", "android " + Build.VERSION.RELEASE);
            json.put("sdk", Build.VERSION.SDK_INT);
            json.put("width", screenWidth);
            json.put("height", screenHeight);
            // A null imsi is sent as "".
            json.put("imsi", imsi == null ? "" : imsi);
        } catch (JSONException e) {
            // On a JSON error, the whole description is "".
            return "";
        }
        return json.toString();
    }

    /** {latitude, longitude} */
    public static Double[] getLocation() {
        // Both values are 0.0 until a location has been set.
        return new Double[]{latitude, longitude};
    }

    public static void setMyLocation(double lat, double lng, String city) {
        latitude = lat;
        longitude = lng;
        myLocationName = city;
        // Only the coordinates are written to the preferences; the city name is kept in memory
        // only.
        PreferenceManager2.getInstance().putStringSync("common_key_latitude", String.valueOf(lat));
        PreferenceManager2.getInstance().putStringSync("common_key_longitude", String.valueOf(lng));
    }
}
