/*
 * Holds process-wide app settings: static image-loading presets built once in a static
 * initialiser, static search filters and build constants, and a lazily created singleton carrying
 * the session state. The logged-in user id and token live in PreferenceManager2, and their getters
 * re-read the stored value on every call, so the stored preference wins over the fields.
 * setLoginUserId also derives the per-user database name, and logout clears the id, token and
 * derived values together. Storage directories are resolved lazily from AppEnv's context and
 * cached on first use.
 */
package com.misadex;

import android.graphics.Bitmap;

import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import android.content.Context;
import com.rensavio.obdario.commonlibrary.bean.NewchatTopMessage;
import java.io.File;
import java.util.HashMap;

public class AppConfig {
    /** WeChat app ids and secrets of the withdraw and login apps; none is configured in this build. */
    public static String appIdA = "";
    public static String secretA = "";
    public static String appIdB = "";
    public static String secretB = "";


    /**
     * Static search filters shared by every caller of AppConfig; nothing in this class resets
     * them, so a value set once persists until reassigned.
     */
    public static String sexFilter = "0";
    public static String ageFilter = "";
    public static String keyword = "";
    /**
     * Two arrays of three phrases each, assigned once and never changed in this class.
     */
    public static String[] PHRASES_FIRST = {"让人着迷的男子", "没什么感觉哦", "下次可千万别遇到他"};
    public static String[] PHRASES_SECOND = {"温柔多情的女子", "没什么感觉哦", "下次可千万别遇到她"};
    /**
     * Shared DisplayImageOptions presets; each of these fields is assigned in the static
     * initialiser below, so all are set once AppConfig has loaded.
     */
    public static DisplayImageOptions AVATAR_CIRCLE_OPTIONS;
    public static DisplayImageOptions DEFAULT_IMAGE_OPTIONS;
    public static DisplayImageOptions ARGB8888_OPTIONS;
    public static DisplayImageOptions ROUNDED4_OPTIONS;
    public static DisplayImageOptions SQUARE_HEADER_OPTIONS;
    public static DisplayImageOptions SQUARE_ROUND10_OPTIONS;
    public static DisplayImageOptions SQUARE_ROUND5_OPTIONS;
    public static DisplayImageOptions SQUARE_ROUND6_OPTIONS;
    public static DisplayImageOptions RGB565_PLAIN_OPTIONS;
    public static DisplayImageOptions CIRCLE_ROUND180_OPTIONS;
    public static DisplayImageOptions RGB565_OPTIONS;
    /** The splash screen's ad picture: cached, shown as loaded, with no placeholder of its own. */
    public static DisplayImageOptions adImageOptions;
    /** The video preview's cover: cached, and an empty URL shows the default picture. */
    public static DisplayImageOptions previewImageOptions;
    /** The WeChat open-platform app id of this build (sign-in, pay, withdraw binding). */
    public static final String WX_APP_ID = WechatConfig.APP_ID;
    /**
     * Holds the same value as WX_APP_ID, for callers that use this name.
     */
    public static final String WECHAT_APP_ID = WechatConfig.APP_ID;
    /** The install channel, sent in the user agent; read when the config is initialised. */
    public static String channel = "";
    /** How often a post upload is retried before it is given up. */
    public static int maxRetryCount = 3;
    static {
        // Circle-avatar placeholder while loading and on failure; images are cached in memory and
        // on disk and decoded scaled to the exact target size.
        AppConfig.AVATAR_CIRCLE_OPTIONS = new DisplayImageOptions.Builder().showImageOnLoading(com.makx.liv.R.drawable.common_def_image_header_circle).showImageOnFail(com.makx.liv.R.drawable.common_def_image_header_circle).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
        AppConfig.DEFAULT_IMAGE_OPTIONS = new DisplayImageOptions.Builder().showImageOnLoading(com.makx.liv.R.drawable.common_def_image_default).showImageOnFail(com.makx.liv.R.drawable.common_def_image_default).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
        // RGB_565 bitmaps use two bytes per pixel and drop alpha, half the memory of the ARGB_8888
        // preset on the next line, which keeps transparency.
        AppConfig.RGB565_OPTIONS = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_default).showImageOnFail(com.makx.liv.R.drawable.common_def_image_default).cacheInMemory(true).cacheOnDisk(true).build();
        AppConfig.ARGB8888_OPTIONS = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_default).showImageOnFail(com.makx.liv.R.drawable.common_def_image_default).cacheInMemory(true).cacheOnDisk(true).build();
        // No placeholder images here, so the view stays empty until the image arrives; corners are
        // rounded with a 4dp radius.
        AppConfig.ROUNDED4_OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(ApplicationBase.instance, 4.0F))).imageScaleType(ImageScaleType.EXACTLY).build();
        new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(ApplicationBase.instance, 4.0F))).showImageOnLoading(com.makx.liv.R.drawable.ms_common_def_header_square).showImageOnFail(com.makx.liv.R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
        AppConfig.SQUARE_HEADER_OPTIONS = (new DisplayImageOptions.Builder()).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_header_square).showImageOnFail(com.makx.liv.R.drawable.common_def_image_header_square).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(ApplicationBase.instance, 4.0F))).build();
        (new DisplayImageOptions.Builder()).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_header_square).showImageForEmptyUri(com.makx.liv.R.drawable.ms_common_def_header_square).showImageOnFail(com.makx.liv.R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(ApplicationBase.instance, 4.0F))).build();
        AppConfig.SQUARE_ROUND10_OPTIONS = (new DisplayImageOptions.Builder()).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_header_square).showImageOnFail(com.makx.liv.R.drawable.common_def_image_header_square).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(ApplicationBase.instance, 10.0F))).build();
        // Unlike the 10dp and 6dp presets, this one also shows the square placeholder when the URI
        // is empty.
        AppConfig.SQUARE_ROUND5_OPTIONS = (new DisplayImageOptions.Builder()).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_header_square).showImageOnFail(com.makx.liv.R.drawable.common_def_image_header_square).showImageForEmptyUri(com.makx.liv.R.drawable.common_def_image_header_square).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(ApplicationBase.instance, 5.0F))).build();
        AppConfig.SQUARE_ROUND6_OPTIONS = (new DisplayImageOptions.Builder()).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_header_square).showImageOnFail(com.makx.liv.R.drawable.common_def_image_header_square).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(ApplicationBase.instance, 6.0F))).build();
        // Plain RGB_565 preset with no placeholder images and no rounding.
        AppConfig.RGB565_PLAIN_OPTIONS = (new DisplayImageOptions.Builder()).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
        // Same circle placeholder as AVATAR_CIRCLE_OPTIONS, with corners rounded by a 180dp
        // radius.
        AppConfig.CIRCLE_ROUND180_OPTIONS = (new DisplayImageOptions.Builder()).showImageOnLoading(com.makx.liv.R.drawable.common_def_image_header_circle).showImageOnFail(com.makx.liv.R.drawable.common_def_image_header_circle).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(ApplicationBase.instance, 180.0F))).build();
        AppConfig.previewImageOptions = (new DisplayImageOptions.Builder()).showImageForEmptyUri(com.makx.liv.R.drawable.common_def_image_default).showImageOnFail(com.makx.liv.R.drawable.common_def_image_default).cacheInMemory(true).cacheOnDisk(true).build();
        AppConfig.adImageOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).displayer(new HotPinkToNoneDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * Location defaults taken from LocationDefaults; only the province one can be reassigned.
     */
    public static final String defaultCity = LocationDefaults.CITY;
    public static String cityFilter = "";
    public static String defaultProvince = LocationDefaults.PROVINCE;
    public static int pageSize = 20;
    public static String categoryFilter = "all";

    /**
     * Set by init; the directory getters below read AppEnv.appContext, not this field.
     */
    public Context appContext;

    public static boolean autoLoginEnabled = true;

    public static boolean isInit;

    /**
     * volatile so the double-checked lookup in getInstance cannot hand another thread a partly
     * constructed instance.
     */
    public static volatile AppConfig instance = null;
    /**
     * Derived as the user id followed by "_users.db"; logout blanks it and getUsersDbName rebuilds
     * it lazily.
     */
    public String usersDbName="";//当前登录用户的所有用户DB名称

    /**
     * init and logout both force this to false; only setAccostEnabled changes it.
     */
    public boolean accostEnabled = false;
    /**
     * A cache of the stored id; getLoginUserId overwrites it from preferences on every call.
     */
    public String loginUserId;//记录当前登录的用户ID
    /**
     * Zero until set; logout resets it to zero.
     */
    public long lastSyncTime = 0;

    /**
     * A cache of the stored token; getLoginToken overwrites it from preferences on every call.
     */
    public String loginToken;

    public int loginMode = 1;//登录模式 默认1

    public int userStatus = 0;
    public String liveStatusCode = "0";
    public boolean mobileBound = false;
    public boolean notifyEnabled = true;
    /**
     * Shared mutable map; getExtraCache returns this same map, so entries put by one caller are
     * seen by all.
     */
    public HashMap<String, String> extraCache = new HashMap<>();

    public String extraId;
    public String internalDir;
    public String mosDir;
    public File externalDir;

    /**
     * -1 until setTabIndex is called.
     */
    public int tabIndex = -1;

    public boolean chatSoundEnabled = false;
    public NewchatTopMessage newChatTopMessage;
    public String chatRoomId;
    public boolean loggedIn = false;

    public void setAccostEnabled(boolean enabled) {
        accostEnabled = enabled;
    }

    public void setMobileBound(boolean mobileBound) {
        this.mobileBound = mobileBound;
    }

    public void setChatSoundEnabled(boolean chatSoundEnabled) {
        this.chatSoundEnabled = chatSoundEnabled;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setNewChatTopMessage(NewchatTopMessage newChatTopMessage) {
        this.newChatTopMessage = newChatTopMessage;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    /** "1" while a warning against the user pauses their camera in a video call, "0" after it. */
    public String warnState = "0";

    public void setWarnState(String warnState) {
        this.warnState = warnState;
    }

    public String getWarnState() {
        return warnState;
    }

    public void setLiveStatusCode(String liveStatusCode) {
        this.liveStatusCode = liveStatusCode;
    }

    /**
     * Double-checked locking: the outer check keeps calls after the first lock-free, and the inner
     * check inside the lock stops two threads that both saw null from creating two instances.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public String getInternalDir() {
        // Computed from AppEnv's context on first use and reused; a blank cached value triggers
        // recomputation.
        if(StringUtils2.isBlank(internalDir)){
            internalDir = AppEnv.appContext.getFilesDir().toString();
        }
        return internalDir;
    }

    public String getMosDir() {
        if(StringUtils2.isBlank(mosDir)){
            // Appends "/obdario" to the string form of getExternalDir's File, then caches the
            // result.
            mosDir = getExternalDir()+"/obdario";
        }
        return mosDir;
    }

    /**
     * Stores the context, reads the install channel and always starts with accosting disabled,
     * whatever was set before.
     */
    public void init(Context context) {
        this.appContext = context;
        channel = AppInfo2.getChannel();
        boolean prefAccostEnabled = false;

        setAccostEnabled(prefAccostEnabled);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isAccostEnabled() {
        return accostEnabled;
    }

    public boolean isMobileBound() {
        return mobileBound;
    }

    public boolean isChatSoundEnabled() {
        return chatSoundEnabled;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public String getUsersDbName() {
        // Example: user id "1024" yields "1024_users.db"; the name is cached until logout blanks
        // it or setLoginUserId replaces it.
        if (StringUtils2.isBlank(usersDbName)) {
            usersDbName = getLoginUserId() + "_users.db";
        }
        return usersDbName;
    }

    public HashMap<String, String> getExtraCache() {
        return extraCache;
    }

    /**
     * Resets the sync time and accost flag, clears the stored id and list-user key, stores an
     * empty token, and blanks the db name, extraId and logged-in flag so the next login rebuilds
     * them.
     */
    public void logout() {
        setLastSyncTime(0);

        setAccostEnabled(false);
        PreferenceManager2.getInstance().putStringSync("common_key_login_user_id", "");
        PreferenceManager2.getInstance().putStringSync("common_KEY_MSF_LIST_USER","");
        setLoginUserId("");
        setLoginToken("");

        usersDbName = "";
        extraId = "";
        loggedIn = false;
    }

    /** The logged-in user's id (getLoginUserId under the name most callers use). */
    public String getUserId() {
        return getLoginUserId();
    }

    public String getLoginUserId() {
        // Reads the preference each time, so a value written by setLoginUserId or logout is seen
        // at once; an absent key yields an empty string.
        loginUserId = PreferenceManager2.getInstance().getStringWithDefault("common_key_login_user_id", "");
        return loginUserId;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public NewchatTopMessage getNewChatTopMessage() {
        return newChatTopMessage;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public String getLiveStatusCode() {
        return liveStatusCode;
    }

    public void setLoginUserId(String loginUserId) {
        // A non-empty id is stored and sets the db name directly; any other value clears the
        // stored id and the list-user key but leaves usersDbName as it was, which logout blanks
        // itself.
        if(StringUtils2.isNotEmpty(loginUserId))
        {
            PreferenceManager2.getInstance().putStringSync("common_key_login_user_id", loginUserId);
            usersDbName = loginUserId + "_users.db";
        }else{
            PreferenceManager2.getInstance().putStringSync("common_key_login_user_id","");
            PreferenceManager2.getInstance().putStringSync("common_KEY_MSF_LIST_USER","");
        }
        this.loginUserId = loginUserId;
    }

    public String getLoginToken() {
        // Like getLoginUserId, re-reads the stored token on every call, with an empty string when
        // the key is absent.
        loginToken = PreferenceManager2.getInstance().getStringWithDefault("common_key_login_user_token", "");
        return loginToken;
    }

    /**
     * Alias of setLoginUserId.
     */
    public void setUserId(String userId) {
        setLoginUserId(userId);
    }

    /**
     * Alias of setLoginToken.
     */
    public void setToken(String token) {
        setLoginToken(token);
    }

    public void setLoginToken(String loginToken) {
        // Unlike setLoginUserId, the token is stored exactly as given, empty or not.
        PreferenceManager2.getInstance().putStringSync("common_key_login_user_token", loginToken);
        this.loginToken = loginToken;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    /**
     * getExternalFilesDir may return null, for example when storage is unavailable. getMosDir
     * would then produce "null/obdario".
     */
    public File getExternalDir() {
        // Resolved from AppEnv's context; a null result is not cached, so the next call tries
        // again.
        if(externalDir==null){
            externalDir = AppEnv.appContext.getExternalFilesDir(null);
        }
        return externalDir;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /** The greenDAO session of the app's database. */
    public DaoSession getDaoSession() {
        return DaoManager.getDaoSession();
    }
}
