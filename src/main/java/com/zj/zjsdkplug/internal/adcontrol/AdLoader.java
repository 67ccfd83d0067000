/*
 * Loads ads for one placement off the UI thread and reports the outcome back on the main thread.
 * requestAd() fetches a plan, and handleResponse() checks it against ConfigManager and maps each
 * status to either an error code or startRequest(). startRequest() runs the plan on a dedicated
 * HandlerThread through a RequestHandler. Results and errors come back as what=0 and what=1
 * messages on mainHandler, and MessageCallback turns them into onResults or onFailed. After the
 * first such message is handled, the loader is released, so every later send is dropped.
 */
package com.zj.zjsdkplug.internal.adcontrol;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.loader.Adapter;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdExtras;
import com.zj.zjsdkplug.internal.ad2.AdPlan;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.ad2.PendingRequest;
import com.zj.zjsdkplug.internal.adloader.ExpressAdLoader;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.dsp.DspAdapter;
import com.zj.zjsdkplug.internal.http.AdRequest2;
import com.zj.zjsdkplug.internal.config3.ConfigManager;
import com.zj.zjsdkplug.internal.util.AppContext;
import com.zj.zjsdkplug.internal.util.Base64Util;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.push.PushManager2;
import com.zj.zjsdkplug.internal.version.SdkVersionChecker;

import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 无UI请求广告封装
 * </p>
 *
 */
public abstract class AdLoader {

    public static final String TAG = "AL3";

    /**
     * Placement id; it names the request thread and must equal the key of any server plan that is
     * accepted.
     */
    public final String posId;
    @NonNull
    public final String subType;

    /**
     * Ad type expected for this placement; a server plan whose type differs is treated as no
     * response.
     */
    public final int adType;
    public String channel;
    /**
     * Taken from the accepted plan's extra field, or empty when that field is null; it stays null
     * until handleResponse starts a real plan.
     */
    public String adToken;
    @Nullable
    public SoftReference<Activity> activityRef;
    public Handler mainHandler;

    public AdLoader(@NonNull String posId, int adType) {
        this(posId, adType, null, null);
    }

    public AdLoader(@NonNull String posId, int adType, @Nullable Activity activity) {
        this(posId, adType, null, activity);
    }

    public AdLoader(@NonNull String posId, int adType, @Nullable String subType) {
        this(posId, adType, subType, null);
    }
    /**
     * A null subType is stored as an empty string so that it can be passed on without null checks.
     * An activity that is already finishing is not kept, which leaves activityRef null.
     * messageCallback is a field initializer, so it already exists when mainHandler is built here.
     */
    public AdLoader(@NonNull String posId, int adType, @Nullable String subType, @Nullable Activity activity) {
        this.posId = posId;
        this.adType = adType;
        this.subType = subType == null ? "" : subType;
        if (null != activity && !activity.isFinishing()) {
            activityRef = new SoftReference<>(activity);
        }
        channel = Base64Util.getChannel(AppContext.get());//计算公共器channel信息
        mainHandler = new Handler(Looper.getMainLooper(), messageCallback);//初始主线程Handler
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public Adapter createAdapter() {
        //默认实现为空
        return null;
    }

    //主线程中
    @UiThread
    public abstract void onFailed(int code, @NonNull String message);

    //主线程中
    @UiThread
    public abstract void onResults(@NonNull List<AdController> results);

    /**
     * Called on the request thread by the RequestHandler to build the provider that serves one ad
     * unit.
     */
    @WorkerThread
    public abstract BaseAdLoader createProvider(AdUnit adUnit, RequestHandler requestWorker);

    /**
     * Overridable hook used by handleResponse for every failure code; by default it only posts a
     * what=1 message.
     */
    public void onError(int code, @NonNull String message) {
        sendError(code, message);
    }

    //请求线程异常时，通知主线程失败
    @WorkerThread
    public final void reportError(@NonNull String message) {
        // Clears the field because the uncaught handler that calls this is single-shot.
        exceptionHandler = null;
        if (null != mainHandler) {
            mainHandler.obtainMessage(1, 992001, 0, message).sendToTarget();
        }
    }

    /**
     * The callback accepts a plan only when both its type and key match this loader. Anything
     * else, including a network failure, goes to handleResponse(null), which falls back to the
     * plan that ConfigManager holds for adType and posId.
     */
    public final void requestAd() {
        Logger.logChunked("ZjSdk", Logger.formatTag(TAG, "onLoad[" + adType + "] " + posId));
        PushManager2 providerHub2 = PushManager2.PushManagerHolder.getInstance();
        AdRequest2 request2 = new AdRequest2(posId, subType, new PushManager2.PushCallback<AdPlan>() {
            @Override
            public void onSuccess(AdPlan response) {
                if (null != response && adType == response.type && posId.equals(response.key)) {
                    handleResponse(response);
                } else {
                    Logger.logSdkWarn("ZjSdk", Logger.formatTag(TAG, "request error:" + (response == null ? null : "[" + response.type + "] " + response.key)));
                    handleResponse((AdPlan) null);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, @Nullable Throwable ex) {
                Logger.logChunked("ZjSdk", Logger.formatTag(TAG, "of:" + errCode + "-" + errMsg));
                handleResponse((AdPlan) null);
            }
        } );
        providerHub2.execute(request2);
    }

    @CallSuper
    public void release() {
        // This order empties the main queue before the request thread is stopped. quitSafely still
        // lets messages already due on that thread run, but their sends find mainHandler null and
        // are dropped.
        if (null != activityRef) {
            activityRef.clear();
            activityRef = null;
        }
        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (null != messageCallback) {
            messageCallback = null;
        }
        if (null != requestThread) {
            try {
                requestThread.quitSafely();
            } catch (Throwable ignore) {
            }
            requestThread = null;
        }
        if (null != requestWorker) {
            try {
                requestWorker.release();
            } catch (Throwable ignore) {
            }
            requestWorker = null;
        }
    }

    /**
     * Builds a stand-alone plan for SDK initialisation only. units stays empty and items holds one
     * PendingRequest with a single AdUnit named after posId, at level 10, whose extras carry
     * app_id and init_switch=1.
     */
    public final @NonNull
    AdPlan buildRequest() {
        String appId = SdkManager.InstanceHolder.INSTANCE.getAppId();
        DspAdapter.init(appId);
        //组装一条模拟数据
        AdPlan plan = new AdPlan();
        plan.key = posId;
        plan.type = adType;
        plan.units = new LinkedList<>();
        plan.items = new LinkedList<>();
        PendingRequest request = new PendingRequest();
        AdUnit unit = new AdUnit();
        unit.name = posId;
        unit.level = 10;
        JSONObject object = new JSONObject();
        try {
            object.put("app_id", appId);
            object.put("init_switch", 1);
        } catch (JSONException ignore) {
        }
        unit.ext = new AdExtras(object);
        request.units.add(unit);
        plan.items.add(request);
        return plan;
    }

    public static class MessageCallback implements Handler.Callback {
        /**
         * Cleared by releaseLoader, so any message handled after the first one returns at once.
         */
        public AdLoader _l;

        public MessageCallback(AdLoader loader) {
            this._l = loader;
        }

        public final void releaseLoader() {
            if (null != _l) {
                _l.release();
                _l = null;
            }
        }

        @UiThread
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (_l == null) {
                return true;
            }
            // A what=0 message counts as success only when it carries a non-empty list whose first
            // element is an AdController. An empty list reports 992003. Messages with any other
            // what deliver nothing but still release the loader.
            if (msg.what == 0) {
                if (msg.obj instanceof List && !((List<?>) msg.obj).isEmpty() && ((List<?>) msg.obj).get(0) instanceof AdController) {
                    _l.onResults((List<AdController>) msg.obj);
                } else {
                    _l.onFailed(992003, "未匹配到合适广告，请稍后重试");
                }
            } else if (msg.what == 1) {
                _l.onFailed(msg.arg1, (String) msg.obj);
            }
            // Runs after the callback, so a subclass still has its state inside onResults or
            // onFailed; release() then removes any results or errors still queued.
            this.releaseLoader();
            return true;
        }
    }

    @WorkerThread
    public final void sendResults(@NonNull List<AdController> adResults) {
        List<AdController> result = adResults;
        // After release() mainHandler is null, so a late result is dropped quietly.
        if (null != mainHandler) {
            mainHandler.obtainMessage(0, result).sendToTarget();
        }
    }

    @WorkerThread
    public final void sendError(int code, String message) {
        if (null != mainHandler) {
            mainHandler.obtainMessage(1, code, 0, message).sendToTarget();
        }
    }

    /**
     * The first value of the pair is a status. 0 triggers the init fallback or the 990004 reset. 1
     * means an unknown placement (991001), 2 a type mismatch (991002), and 3 a usable plan. The
     * server plan is validated, while a null response is looked up by adType and posId.
     */
    public final void handleResponse(@Nullable AdPlan response) {
        Pair<Integer, AdPlan> pair;
        if (response != null) {
            pair = ConfigManager.InstanceHolder.INSTANCE.validatePlan(response);
        } else {
            pair = ConfigManager.InstanceHolder.INSTANCE.queryItem(adType, posId);
        }
        if (pair.first == 0) {
            // Only ExpressAdLoader gets the fallback path when version 10 is supported: it runs a
            // synthetic plan from buildRequest() to initialize the SDK instead of failing with
            // 990004.
            if (SdkVersionChecker.Holder.getInstance().isSupported(10) && this instanceof ExpressAdLoader) {
                //模拟发起一次请求,单纯初始化Sdk
                startRequest(buildRequest());
                return;
            }
            // Clears the SDK state so the app is made to initialise again.
            SdkManager.InstanceHolder.INSTANCE.reset();
            onError(990004, "初始化失败，请重新初始化SDK");
            return;
        }
        if (pair.first == 1) {
            onError(991001, "未找到广告位，请检查调用的广告位是否正确");
            return;
        }
        if (pair.first == 2) {
            Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "AD_TYPE_NOT_MATCHED [" + adType + "]: " + posId));
            onError(991002, "广告类型不匹配，请检查广告位类型与请求的方法");
            return;
        }
        if (pair.first == 3) {
            final AdPlan plan = pair.second;

            // A plan can start when it has at least one pending item or one unit. For example, 0
            // units and 2 items logs "load-0-2" and starts.
            if (plan != null && ((plan.items != null && !plan.items.isEmpty()) || (plan.units != null && !plan.units.isEmpty()))) {
                //真正执行发起广告请求的代码
                Logger.logChunked("ZjSdk", Logger.formatTag(TAG, String.format(Locale.getDefault(), "[%d:%s] load-%d-%d",
                        adType, posId,
                        plan.units != null ? plan.units.size() : 0,
                        plan.items != null ? plan.items.size() : 0
                )));
                adToken = plan.extra == null ? "" : plan.extra;
                //启动开发者调用的广告请求
                startRequest(plan);
                return;
            }

            // An empty plan that is marked valid is reported as no data (991003). An empty invalid
            // or null plan is reported as 991005.
            if (plan != null && plan.valid) {
                onError(991003, "广告数据为空，请稍后重新请求，不要频繁重复请求广告");
                return;
            }
            onError(991005, "没有匹配的适配器，请检查依赖项");
        }
    }

    /**
     * Re-initialises the strategy only when the unit's extras set init to 1, passing the unit
     * level together with app_id and app_key. Any exception from reInit is logged and ignored, so
     * ad loading can go on.
     */
    public static void initSdk(AdUnit adUnit) {
        if (adUnit != null && adUnit.ext != null && adUnit.ext.getInt("init") == 1) {
            String appId = adUnit.ext.getString("app_id");
            String appKey = adUnit.ext.getString("app_key");
            try {
                ConfigManager.InstanceHolder.INSTANCE.getStrategy().reInit(adUnit.level, appId, appKey);
            } catch (Throwable throwable) {
                Logger.logSdkWarn("ZjSdk", Logger.formatTag("AL3", Log.getStackTraceString(throwable)));
            }
        }
    }

    /**
     * Created per call of startRequest and stopped in release(); a second startRequest overwrites
     * these references.
     */
    public HandlerThread requestThread;
    public UncaughtHandler exceptionHandler;
    public RequestHandler requestWorker;
    /**
     * Holds this loader as its target; handleMessage calls release() through it.
     */
    public MessageCallback messageCallback = new MessageCallback(this);

    /**
     * The uncaught handler is installed before start() so that a crash in the request thread
     * reaches reportError. Message what=1 sent to the worker starts the plan on that thread's
     * looper.
     */
    public void startRequest(AdPlan plan) {
        requestThread = new HandlerThread(ZjSdk.class.getName() + "-req-" + plan.key);
        requestThread.setUncaughtExceptionHandler(exceptionHandler = new UncaughtHandler(this));
        requestThread.start();
        requestWorker = new RequestHandler(requestThread.getLooper(), this, plan);
        Message message = requestWorker.obtainMessage(1);
        message.sendToTarget();
    }

    public static class UncaughtHandler implements Thread.UncaughtExceptionHandler {

        public AdLoader loader;

        public UncaughtHandler(AdLoader loader) {
            this.loader = loader;
        }

        @Override
        public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
            if (Logger.debugFlag) {
                Logger.errorWithStack("OnUncaughtException", t.getName(), e);
            } else {
                Logger.logThrowable(e);
            }
            //向上抛出
            if (null != loader) {
                // Messages that are null or blank are replaced by the exception's simple class
                // name. loader is then cleared so that only the first crash is reported.
                String msg = e.getMessage();
                loader.reportError(!StringUtils.isNotBlank(msg) ? e.getClass().getSimpleName() : msg);
                loader = null;
            }
        }
    }
}
