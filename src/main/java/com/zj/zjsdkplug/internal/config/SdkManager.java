/*
 * Holds the SDK's process-wide state in one lazily created singleton and orders its start-up.
 * There are two ways in. `init` stores the caller's parameters and at once runs `setupServices`
 * and then `syncState`. Or `initWithoutStart` stores them, along with the placement id, user data
 * and the whole `InitParams`, and a later `start(callback)` runs the same two steps. `onReady`
 * then sets `initialized`, fires whichever listener is pending and may push a status report;
 * `reset` clears `initialized` so `init` can run again. The fields are public and read across the
 * plug-in, and activity tracking keeps a weak reference to the front activity for ads that must
 * show in one.
 */
package com.zj.zjsdkplug.internal.config;

import android.app.Activity;
import android.content.Intent;

import com.zj.zjsdk.activity.ZjCompatExtActivity;
import com.zj.zjsdk.api.AdApi;

import dalvik.system.DexClassLoader;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.config3.ConfigManager;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.jsaction.AdActionDispatcher;
import com.zj.zjsdkplug.internal.http.SignRequest;
import com.zj.zjsdkplug.internal.init.AdConfig;
import com.zj.zjsdkplug.internal.init.InitParams;
import com.zj.zjsdkplug.internal.jsbridge2.JsBridge;
import com.zj.zjsdkplug.internal.push.PushManager2;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.version.SdkVersionChecker;

import java.lang.reflect.Method;

/**
 * SDK 管理器
 * 负责初始化流程编排
 * 支持重置后重新初始化
 */
public class SdkManager {
    public static final String TAG = "ZJSdk";
    /**
     * The same number `getVersionCode` returns as its own literal, so both must be changed
     * together.
     */
    public static final int VERSION_CODE = 2058001;
    public Context appContext;
    public String appId;
    public String placementId;
    public String userData;
    public String appKey;
    /**
     * Stays true until one of the init paths copies `initParams.personalized` into it.
     */
    public boolean personalized = true;
    /**
     * Both init paths set this back to false, and nothing in this class sets it true.
     */
    public boolean paused = false;
    /**
     * Set only by `initWithoutStart` so that `start` can pass it to `setupServices`;
     * `notifyInitFailed` nulls it.
     */
    public InitParams initParams;

    /**
     * Typed as Object and cast to `ZjSdk.OnStartListener` only when fired. When it is set it wins
     * over `initListener` in both `onReady` and `notifyInitFailed`, and it is nulled after firing
     * so it fires at most once.
     */
    public Object startListener;
    public ZjSdk.ZjSdkInitListener initListener;

    /**
     * The holder is initialized only on first access to `INSTANCE`, and JVM class initialization
     * makes that creation happen once across threads.
     */
    public static class InstanceHolder {
        public static final SdkManager INSTANCE = new SdkManager();

        public static SdkManager getInstance() {
            return INSTANCE;
        }
    }

    public static SdkManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** The plug-in's answers to the SDK's public ad classes; there only once init has run. */
    public AdApi adApi;
    /** The loader of a plug-in dex; none when the plug-in is bundled in the app. */
    public DexClassLoader dexClassLoader;

    /**
     * Returns null until `onReady` sets `initialized`, although `init` has already built `adApi`;
     * after `reset` it returns null again.
     */
    public AdApi getAdApi() {
        return initialized ? adApi : null;
    }

    /** The activity in front, as the app's activity callbacks last reported it. */
    public java.lang.ref.WeakReference<Activity> currentActivity;

    /**
     * Yields null when nothing is recorded, when the activity has been collected, or when it is
     * finishing.
     */
    public Activity getCurrentActivity() {
        Activity activity = currentActivity != null ? currentActivity.get() : null;
        return activity != null && !activity.isFinishing() ? activity : null;
    }

    /** Follows the app's activities so ads that need one can show in the one in front. */
    public final void trackActivities(Context context) {
        // Only an Application can register lifecycle callbacks, so any other context leaves
        // tracking off. Each call registers a new callback set, so an init after `reset` adds
        // another.
        if (!(context instanceof android.app.Application)) {
            return;
        }
        ((android.app.Application) context).registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, android.os.Bundle state) {
                // Both created and resumed overwrite the reference, so the latest activity to come
                // forward wins: returning from B to A records A again on resume.
                currentActivity = new java.lang.ref.WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new java.lang.ref.WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the reference only when the destroyed activity is the recorded one, so
                // destroying a background activity keeps the front one.
                if (currentActivity != null && currentActivity.get() == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public DexClassLoader getDexClassLoader() {
        return dexClassLoader;
    }

    /** Opens a plug-in screen inside the host activity that proxies its lifecycle. */
    public void startPluginActivity(Activity from, String className) {
        // Started from the caller's activity context, so the intent needs no new-task flag; the
        // screen to open travels in the `className` extra.
        Intent intent = new Intent(from, ZjCompatExtActivity.class);
        intent.putExtra("className", className);
        from.startActivity(intent);
    }

    public static int getVersionCode() {
        return 2058001;
    }

    public SdkManager() {
    }

    /**
     * 同步广告控制数据
     */
    public final void syncState() {
        ConfigManager.InstanceHolder.INSTANCE.checkUpdate();
    }

    public final void setDefaultSdkType() {
        // Sets a static field, so every `JsBridge` user routes its actions to the
        // `AdActionDispatcher` singleton.
        JsBridge.handler = AdActionDispatcher.getInstance();
    }

    /**
     * 初始化日志系统
     */
    public final void initLogger() {
        // Reads `appContext` and `personalized`, so both init paths must assign them before
        // `setupServices` runs.
        Logger.init(appContext, personalized);
    }

    public final void initBootstrap() {
        // Calling `getInstance` only forces the singleton to be created.
        CustomControllerManager.getInstance();
    }

    public final void initTaskScheduler() {
        SdkVersionChecker.Holder.getInstance().checkSdkVersions();
    }


    /**
     * 是否个性化广告
     */
    public boolean isPersonalized() {
        return personalized;
    }

    /**
     * 是否暂停广告开关
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * Whether the SDK runs in debug mode (on a test device), which the networks' SDKs are started with.
     */
    public boolean isDebug() {
        // `Boolean.TRUE.equals` treats a null flag as false.
        return Boolean.TRUE.equals(Logger.debugFlag);
    }

    /**
     * SDK 准备就绪，通知初始化成功
     */
    public void onReady() {
        // Set before any listener fires, so `getAdApi` already works inside the success callback.
        initialized = true;
        if (startListener != null) {
            try {
                // The static `ready` method is invoked reflectively on null; if that call throws,
                // the exception is logged and `onStartSuccess` is skipped.
                Method method = ZjSdk.class.getDeclaredMethod("ready");
                method.setAccessible(true);
                method.invoke(null);
                ((ZjSdk.OnStartListener) startListener).onStartSuccess();
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
            // Cleared even when the call above failed, so a start listener is never notified
            // twice.
            startListener = null;
        } else if (initListener != null) {
            initListener.initSuccess();
            initListener = null;
        }
        // Runs on every `onReady`, whichever listener was present.
        pushSdkStatus();
    }

    public final void pushSdkStatus() {
        ConfigManager configManager = ConfigManager.InstanceHolder.INSTANCE;
        // Pushes only when `ConfigManager` reports a new day. `saveLastCheckTime` runs only on
        // success; a failure leaves the stored time as it was and logs a warning.
        if (configManager.isNewDay()) {
            // 推送SDK信息
            PushManager2 pushManager = PushManager2.PushManagerHolder.getInstance();
            pushManager.execute(new SignRequest(new PushManager2.PushCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean t) {
                    ConfigManager.InstanceHolder.INSTANCE.saveLastCheckTime();
                }

                @Override
                public void onFailure(int code, String message, @Nullable Throwable e) {
                    Logger.logSdkWarn("ZjSdk", Logger.formatTag(TAG, "push failed: " + code + " | " + message));
                }
            }));
        }

    }

    /**
     * Volatile, because `onReady` writes it without the lock while `getAdApi` may read it from
     * other threads.
     */
    public volatile boolean initialized = false;

    /**
     * 重置SDK状态，允许重新初始化
     */
    public synchronized void reset() {
        // Cleared before the reflective call so that the `init` guard passes even if `ZjSdk.reset`
        // throws.
        initialized = false;
        try {
            Method method = ZjSdk.class.getDeclaredMethod("reset");
            method.setAccessible(true);
            method.invoke(null);
            method.setAccessible(false);
        } catch (Throwable e) {
            Logger.warnWithStack(TAG, "reset", e);
        }
    }

    public void setDebugMode(int value) {
        // A value of 1 turns the setting off and any other value turns it on; for example, 0 gives
        // true. The strategy is notified before storing, and only on a change, so repeated equal
        // calls do nothing.
        boolean debugMode = value != 1;
        SdkConfig2 sdkConfig2 = SdkConfig2.SdkConfigHolder.INSTANCE;
        if (debugMode != sdkConfig2.isPersonalGuideRecommend()) {
            ConfigManager.InstanceHolder.INSTANCE.getStrategy().notifyPgrChanged(debugMode);
            sdkConfig2.setPersonalGuideRecommend(debugMode);
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserData() {
        return userData;
    }

    public String getAppKey() {
        // A null key reads as the empty string.
        String appKey = this.appKey;
        if (appKey != null) {
            return appKey;
        }
        return "";
    }

    /**
     * 初始化SDK
     */
    public synchronized void init(Context context, InitParams initParams, ZjSdk.ZjSdkInitListener listener) {
        // Returns silently, without calling the listener, when already initialized, when context
        // is null, or when appId is blank (below).
        if (initialized || context == null) return;

        try {
            if (!StringUtils.isNotBlank(initParams.appId)) {
                return;
            }
            Logger.logChunked("ZjSdk", Logger.formatTag(TAG, "init [" + initParams.appId + "]"));

            Context applicationContext = context.getApplicationContext();
            // Falls back to the given context when `getApplicationContext` returns null.
            Context actualContext = applicationContext != null ? applicationContext : context;
            this.appContext = actualContext;

            this.appId = initParams.appId;
            this.appKey = initParams.appKey;
            this.personalized = initParams.personalized;
            this.paused = false;
            this.initListener = listener;
            // Built here, but exposed by `getAdApi` only after `onReady`.
            this.adApi = new AdApiImpl();
            trackActivities(actualContext);

            // Services start only after every field above is assigned, and `syncState` runs last,
            // after the ad config is applied.
            setupServices(initParams);
            syncState();
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "init error", e);
            if (listener != null) {
                // Passes the full stack trace as the message with code 990001; `notifyInitFailed`
                // decides which stored listener receives it.
                notifyInitFailed(990001, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 仅保存初始化参数，不启动各模块
     */
    public synchronized void initWithoutStart(Context context, InitParams initParams) {
        // Same checks and assignments as `init`, minus any listener and any service start;
        // failures are only logged.
        if (initialized || context == null) return;

        try {
            if (!StringUtils.isNotBlank(initParams.appId)) {
                return;
            }

            Logger.logChunked("ZjSdk", Logger.formatTag(TAG, "init [" + initParams.appId + "]"));

            Context applicationContext = context.getApplicationContext();
            Context actualContext = applicationContext != null ? applicationContext : context;
            this.appContext = actualContext;

            this.appId = initParams.appId;
            this.appKey = initParams.appKey;
            this.personalized = initParams.personalized;
            this.paused = false;
            this.placementId = initParams.placementId;
            // `getUserData` returns the value produced by `StringUtils.decodeXorBase64Default`,
            // not the raw parameter.
            this.userData = StringUtils.decodeXorBase64Default(initParams.userData);

            this.initParams = initParams;
            this.adApi = new AdApiImpl();
            trackActivities(actualContext);
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "initWithoutStart error", e);
        }
    }

    /**
     * {@link #initWithoutStart} 必须先有此初始化操作
     */
    public synchronized void start(Object callback) {
        // Needs a prior `initWithoutStart`. If `initParams` is null, `setupServices` throws and
        // the callback gets 990001. There is no `initialized` guard here.
        startListener = callback;
        try {
            setupServices(initParams);
            syncState();
        } catch (Throwable e) {
            if (startListener != null) {
                notifyInitFailed(990001, Log.getStackTraceString(e));
            }
        }
    }

    public final Context toApplicationContext(Context context) {
        Context app = context.getApplicationContext();
        Context actualContext = app != null ? app : context;
        return actualContext;
    }

    public final void applyConfig(AdConfig adConfig) {
        SdkConfig2 sdkConfig2 = SdkConfig2.SdkConfigHolder.INSTANCE;
        sdkConfig2.init(appContext, adConfig);
    }

    public void setPersonalizedAds(int value) {
        // Same mapping as `setDebugMode`: 1 means off, anything else on; the strategy is notified
        // only when the stored value differs.
        boolean personalizedAds = value != 1;

        SdkConfig2 sdkConfig2 = SdkConfig2.SdkConfigHolder.INSTANCE;
        if (personalizedAds != sdkConfig2.isPersonalRecommend()) {
            ConfigManager.InstanceHolder.INSTANCE.getStrategy().notifyPsrChanged(personalizedAds);
            sdkConfig2.setPersonalRecommend(value != 1);
        }
    }

    /**
     * Order: logger, controller singleton, version check, ad config from `initParams.adConfig`,
     * then the `JsBridge` handler; `initParams` must be non-null.
     */
    public final void setupServices(InitParams initParams) {
        initLogger();
        initBootstrap();
        initTaskScheduler();
        applyConfig(initParams.adConfig);
        setDefaultSdkType();
    }

    public void notifyInitFailed(int errorCode, String errorMessage) {
        // The start listener takes precedence, and any exception it throws is only logged.
        if (startListener != null) {
            try {
                ((ZjSdk.OnStartListener) startListener).onStartFailed(errorCode, errorMessage);
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
            startListener = null;
        } else if (initListener != null) {
            try {
                initListener.initFail(errorCode, errorMessage);
                // `initListener` is cleared only when `initFail` returns normally. If it throws, a
                // public no-argument `initFail` is looked up by reflection and invoked instead.
                initListener = null;
            } catch (Throwable e) {
                try {
                    Method m = initListener.getClass().getMethod("initFail");
                    m.invoke(initListener);
                } catch (Throwable t) {
                    Logger.logThrowable(t);
                }
            }
        }
        // Dropped on every failure, so a later `start` needs `initWithoutStart` to store the
        // parameters again.
        initParams = null;
    }
}
