/*
 * Runs one ad request for a slot as a message-driven state machine on this handler's looper: a
 * what=1 message starts the primary unit list and the first pending tier, loaders run on the main
 * thread or a cached thread pool, and their results, errors and per-tier timeouts return as
 * what=2, 3 and 4 messages. Each tier's outcomes are tracked in a BidManager, one for the primary
 * list and one for the current fallback tier. checkFinish runs after every change. Once neither
 * queue can still accept requests, it either delivers the best entry, compares the two tiers'
 * prices, or pops the next tier. The Adapter hooks receive start, result and error events for
 * reporting along the way.
 */
package com.zj.zjsdkplug.internal.adcontrol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zj.zjsdkplug.internal.ad2.AdPlan;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.ad2.PendingRequest;
import com.zj.zjsdkplug.internal.loader.Adapter;
import com.zj.zjsdkplug.internal.loader.AdLoaderFactoryItem;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.bidding.BidManager;
import com.zj.zjsdkplug.internal.cache.AdCache;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.report.AdReportData;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.NamedThreadFactory;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告请求核心处理器
 * 职责：
 * 1. 管理广告请求的并行/串行调度
 * 2. 处理广告结果回调与竞价逻辑（优先级选择）
 * 3. 实现分层级超时控制
 */
public class RequestHandler extends Handler {
    /** 线程池：处理可并行的广告请求 */
    public ExecutorService requestExecutor;
    /** 主线程 Handler：用于不可并行的广告请求切换到主线程 */
    public volatile Handler mainHandler = null;
    /** 空文本，避免日志中出现 null */
    public static final String EMPTY_TEXT = "";
    public final String adSlotId;
    public final String appId;
    public final AdReportData.RequestInfo reportParams;
    /**
     * Supplies the primary unit list (units), the stack of fallback tiers (items, consumed
     * front-first), the hb flag that enables result caching, and the key and type used in report
     * params.
     */
    public final AdPlan requestState;
    /** 主级别竞价队列 */
    public BidManager primaryQueue;
    /** 兜底级别竞价队列 */
    public BidManager fallbackQueue;
    /** 当前主级别最佳广告候选 */
    public BidManager.Entry currentCandidate;
    /** 其余广告候选集合 */
    public HashSet<BidManager.Entry> usedCandidates;
    /**
     * Cleared by release; while null, startLoad creates no loaders and dispatchCandidate delivers
     * nothing.
     */
    public AdLoader requestListener;
    public Adapter loaderListener;

    /**
     * 构造方法
     * @param looper 消息循环
     * @param listener 请求监听器
     * @param state 广告请求状态（包含广告单元列表）
     */
    public RequestHandler(Looper looper, AdLoader listener, AdPlan state) {
        super(looper);
        // A cached pool starts a thread per task when none is idle, so every non-ready loader of a
        // tier can load concurrently.
        requestExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("req", null));
        usedCandidates = new HashSet<>();
        this.requestListener = listener;
        this.requestState = state;

        String adSlot = listener.adToken;
        this.adSlotId = (adSlot == null) ? EMPTY_TEXT : adSlot;
        this.appId = listener.channel;
        // buildReportParams reads requestListener, requestState, appId and adSlotId, so it must
        // run after all four are assigned.
        this.reportParams = buildReportParams();

        Adapter lst = listener.createAdapter();
        // From here on loaderListener is non-null until release, which is why the message paths
        // only null-check it as a guard against calls after release.
        this.loaderListener = orDefaultListener(lst);
    }

    public void onRequestResult(AdUnit request, List<AdController> items) {
        // Callable from any loader thread: the message is queued and handled on this handler's
        // looper. Results that arrive after that thread has ended are dropped.
        if (this.getLooper().getThread().isAlive()) {
            this.obtainMessage(2,
                    new ResultMessage(request, items)).sendToTarget();
        }
    }

    /**
     * Double-checked locking; the volatile field makes the handler built inside the lock visible
     * to threads that skip the lock.
     */
    public final Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * 构建广告上报参数
     * @return 包含广告ID、请求信息等的参数对象
     */
    public final AdReportData.RequestInfo buildReportParams() {
        AdReportData.RequestInfo info = new AdReportData.RequestInfo();
        info.subType = requestListener.subType;
        // Example: an empty subType with a non-blank app key "k1" yields subType "k1". A blank app
        // key leaves subType empty.
        if (TextUtils.isEmpty(info.subType)) {
            // 子类型为空时，使用 App Key
            SdkManager sdkMgr = SdkManager.InstanceHolder.INSTANCE;
            if (StringUtils.isNotBlank(sdkMgr.getAppKey())) {
                info.subType = sdkMgr.getAppKey();
            }
        }
        info.planKey = requestState.key;
        info.planType = requestState.type;
        info.appId = appId;
        info.adSlotId = adSlotId;
        info.adType = requestListener.adType;
        return info;
    }

    /**
     * 加载下一梯队的广告（工作线程）
     */
    @WorkerThread
    public final void loadNextAd() {
        // Once every tier has been popped, the request ends with dispatchCandidate(null), which
        // sends error 992003.
        if (requestState.items == null || requestState.items.isEmpty()) {
            // 没有剩余梯队，通知未匹配到广告
            dispatchCandidate(null);
        } else {
            PendingRequest nextRequest = requestState.items.pop();
            // A fallback tier uses its own timeout and passes its showGenre as the queue level.
            // primary=false makes its queue replace fallbackQueue.
            startLoad(nextRequest.units, nextRequest.timeout, nextRequest.showGenre, false);
        }
    }

    /**
     * 销毁处理器（清理资源）
     */
    public void release() {
        // Only messages already queued are dropped. Callbacks posted later still reach
        // handleMessage, which is why the queues are null-checked there and dispatchCandidate
        // returns once requestListener is null.
        removeCallbacksAndMessages(null);
        requestListener = null;
        if (requestExecutor != null) {
            try {
                // shutdownNow interrupts loads still running on the pool; failures while shutting
                // down are ignored so the rest of the cleanup always runs.
                requestExecutor.shutdownNow();
            } catch (Throwable ignore) {
            }
            requestExecutor = null;
        }
        if (null != mainHandler) {
            try {
                mainHandler.removeCallbacksAndMessages(null);
            } catch (Throwable ignore) {
            }
            mainHandler = null;
        }
        loaderListener = null;
        if (primaryQueue != null) {// 清理主竞价队列
            primaryQueue.clearEntries();
            primaryQueue = null;
        }
        if (fallbackQueue != null) {// 清理兜底竞价队列
            fallbackQueue.clearEntries();
            fallbackQueue = null;
        }
        currentCandidate = null;
        if (usedCandidates != null) {
            usedCandidates.clear();
            usedCandidates = null;
        }
    }

    /**
     * 处理消息（工作线程）
     */
    @WorkerThread
    @Override
    public void handleMessage(@NonNull Message msg) {
        // 开始加载广告
        if (msg.what == 1) {
            // Decides whether the primary list and the fallback tiers have anything to start.
            // Empty tiers get an empty queue instead of null.
            boolean primaryEmpty = requestState.units == null || requestState.units.isEmpty();
            boolean fallbackEmpty = requestState.items == null || requestState.items.isEmpty();
            // 1. 处理最高级请求（广告单元列表）
            if (primaryEmpty) {
                // 最高级列表为空，创建空队列
                primaryQueue = new BidManager(Collections.<String>emptyList(), 3);
                // 调试日志（空列表情况）
                Logger.logChunked("ZjSdk", Logger.formatTag(EMPTY_TEXT, this.requestState.key + ".list is empty"));
            } else {
                // The primary list always uses a 3000 ms timeout and level 3. If no loader could
                // be created, startLoad leaves primaryQueue null, and checkFinish treats a null
                // queue as inactive.
                startLoad(requestState.units, 3000, 3, true);
            }
            // 2. 准备中间级别请求
            if (fallbackEmpty) {
                // 中间级别为空，创建空队列
                this.fallbackQueue = new BidManager(Collections.<String>emptyList(), 3);
                // 调试日志（空列表情况）
                Logger.logChunked("ZjSdk", Logger.formatTag(EMPTY_TEXT, this.requestState.key + ".list.isEmpty() = true"));
                // 最高级也没有进行中的请求时，立即结束请求（通知未匹配到广告）
                checkFinish();
            } else {
                // 加载中间级别广告
                loadNextAd();
            }
        }
        // 处理广告请求结果回调
        else if (msg.what == 2) {// 收到广告请求回调
            // 1.验证消息类型有效性
            if (msg.obj instanceof ResultMessage) {
                ResultMessage resultMsg = (ResultMessage) msg.obj;
                AdUnit request = resultMsg.request;
                // Computed before routing, so the listener receives the price even for a result
                // that is then ignored.
                int priority = resultMsg.getMaxPriority();// 获取广告优先级
                // 2. 查找匹配的竞价队列条目
                boolean processed = false;
                // isSelected picks the queue a unit belongs to. A result counts only while that
                // queue still accepts requests; after its timeout or completion, the result is
                // just logged.
                if (request.isSelected() && null != primaryQueue && primaryQueue.canRequest()) {
                    // 主队列处理
                    processed = primaryQueue.fillEntry(request, resultMsg.items, priority);
                } else if (!request.isSelected() && null != fallbackQueue && fallbackQueue.canRequest()) {
                    // 兜底队列处理
                    processed = fallbackQueue.fillEntry(request, resultMsg.items, priority);
                }
                // 3. 通知上报监听器
                if (null != loaderListener) {
                    // Called for every result. The processed flag tells the reporter whether the
                    // result was entered into a queue.
                    loaderListener.onResult(reportParams, request, priority, processed);
                }
                // 4.若找到匹配条目，检查是否可结束请求
                if (processed) {
                    checkFinish();
                } else {
                    // 日志（未匹配到条目，可能已超时）
                    Logger.logSdkInfo("ZjSdk", Logger.formatTag(EMPTY_TEXT, "[" + request.name + "].timeout, ignore"));
                }
            } else {
                // 日志（类型错误）
                Logger.logSdkWarn("ZjSdk", Logger.formatTag(EMPTY_TEXT, "instanceof error"));
            }
        }
        // 处理广告加载错误
        else if (msg.what == 3) {// 收到广告请求错误回调
            // 1. 验证消息类型
            if (msg.obj instanceof ErrorMessage) {
                ErrorMessage errInfo = (ErrorMessage) msg.obj;
                AdUnit request = errInfo.request;
                // 2. 通知上报监听器
                if (null != loaderListener) {
                    // Errors are reported before the queue lookup, so even late errors reach the
                    // reporter.
                    loaderListener.onError(reportParams, request, errInfo.code, errInfo.message);
                }
                // 3. 查找匹配的竞价队列条目
                boolean finished = false;
                // 主队列处理
                if (request.isSelected() && null != primaryQueue && primaryQueue.canRequest()) {
                    // Only a recorded error triggers checkFinish. An error for a unit the queue no
                    // longer tracks is only logged.
                    finished = primaryQueue.markRequested(request.name);
                } else if (!request.isSelected() && null != fallbackQueue && fallbackQueue.canRequest()) {
                    finished = fallbackQueue.markRequested(request.name);
                }
                // 4. 若找到匹配条目，检查是否可结束请求
                if (finished) {
                    checkFinish();
                } else {
                    // 日志（未匹配到条目，可能已超时）
                    Logger.logSdkInfo("ZjSdk", Logger.formatTag(EMPTY_TEXT, "[" + request.name + "].timeout, ignore"));
                }
            } else {
                // 日志（类型错误）
                Logger.logSdkWarn("ZjSdk", Logger.formatTag(EMPTY_TEXT, "instanceof error"));
            }
        }
        // 处理超时
        else if (msg.what == 4) { // 超时
            // 1.验证消息类型有效性
            if (msg.obj instanceof Boolean) {
                // The flag was boxed by obtainMessage(4, primary) in startLoad and says which tier
                // timed out.
                boolean primary = (boolean) msg.obj;
                // 日志（超时处理）
                Logger.logChunked("ZjSdk", Logger.formatTag(EMPTY_TEXT, this.requestState.key + "." + (primary ? EMPTY_TEXT : EMPTY_TEXT) + EMPTY_TEXT));
                // Pending entries of the timed-out tier are expired only while that queue still
                // accepts requests. Removing the other timeouts with the same flag and then
                // re-checking follows in either case.
                if (primary && null != primaryQueue && primaryQueue.canRequest()) {
                    // 主队列超时处理
                    primaryQueue.markPendingExpired();
                } else if (!primary && null != fallbackQueue && fallbackQueue.canRequest()) {
                    // 兜底队列超时处理
                    fallbackQueue.markPendingExpired();
                }
                // 2. 移除超时监测
                removeMessages(4, msg.obj);
                // 3.检查是否可结束请求
                checkFinish();
            }
        }
    }

    /**
     * 处理广告请求错误
     * @param request 广告单元
     * @param code 错误码
     * @param msg 错误信息
     */
    public void onRequestError(AdUnit request, int code, String msg) {
        // Same posting rule as onRequestResult. startLoad also uses this path when a loader cannot
        // be created, so that failure arrives later as a what=3 message.
        if (this.getLooper().getThread().isAlive()) {
            this.obtainMessage(3,
                    new ErrorMessage(request, code, msg)).sendToTarget();
        }
    }

    /**
     * 启动广告请求（工作线程）
     *
     * @param units 广告单元列表
     * @param timeout 超时时间（毫秒）
     * @param level 请求级别（主级别/兜底级别）
     * @param primary 是否为主级别请求
     */
    @WorkerThread
    public final void startLoad(LinkedList<AdUnit> units, long timeout, int level, boolean primary) {
        // 1. 确定超时时间（默认3.5秒）
        if (timeout <= 0) {
            // Example: a tier with timeout 0 or -1 gets 3500 ms, while 2000 stays 2000.
            timeout = 3500;
        }
        ArrayList<String> names = new ArrayList<>();
        ArrayList<LoadTask> tasks = new ArrayList<>();
        for (AdUnit data : units) {
            BaseAdLoader adLoader = null;
            if (requestListener != null) {
                // In hb mode, controllers left from an earlier request (stored by checkFinish
                // under an entry's key) are taken by unit name and wrapped in an
                // AdLoaderFactoryItem instead of loading anew.
                if (requestState.hb) {// 尝试从缓存获取
                    List<AdController> items = AdCache.takeCachedList(data.name);
                    if (items != null && !items.isEmpty()) {// 使用缓存创建广告加载器
                        try {
                            adLoader = new AdLoaderFactoryItem(items, data, this);
                        } catch (Throwable e) {// 异常日志
                            Logger.sdkWarnWithStack(EMPTY_TEXT, "newInstance error", e);
                        }
                    }
                }
                if (adLoader == null) {// 缓存获取失败，创建新的广告加载器
                    try {
                        // Reached when caching is off, nothing was cached, or wrapping the cached
                        // list threw.
                        adLoader = requestListener.createProvider(data, this);
                    } catch (Throwable e) {// 异常日志
                        Logger.sdkWarnWithStack(EMPTY_TEXT, "newInstance error", e);
                    }
                }
            }
            // 3. 记录成功创建的请求
            if (adLoader != null) {
                // names holds only units that got a loader, so the new queue tracks exactly the
                // requests that were started.
                names.add(data.name);
                tasks.add(new LoadTask(adLoader));
                // 调用开始回调
                if (null != loaderListener) {
                    loaderListener.onStart(reportParams, data);
                }
            } else {
                // 广告加载器创建失败，触发错误回调
                onRequestError(data, 992005, EMPTY_TEXT);
            }
        }
        // 4. 处理没有有效请求的情况
        if (tasks.isEmpty()) {
            // 非主级别没有有效请求，加载下一梯队
            if (!primary) {
                // A fallback tier with no creatable loader is skipped recursively until some tier
                // starts or all tiers are used up, which ends in error 992003. An empty primary
                // start does nothing, since what=1 goes on to the fallback tiers.
                loadNextAd();
            }
        } else {
            // 5. 创建竞价队列
            if (primary) {// 主级别使用预定义队列
                // The primary queue always has level 3. After the queue is built, each task is
                // started, and a what=4 timeout carrying the primary flag is scheduled after the
                // timeout.
                this.primaryQueue = new BidManager(names, 3);
            } else {
                // 清理旧的兜底队列
                if (null != fallbackQueue) {
                    // Only one fallback tier is live at a time, so the previous tier's entries are
                    // cleared before its queue is replaced.
                    fallbackQueue.clearEntries();
                }
                this.fallbackQueue = new BidManager(names, level);
            }

            // 6. 启动异步加载
            for (LoadTask task : tasks) {
                // Ready loaders run on the main thread through the lazily created main handler;
                // all others go to the pool.
                if (task.isReady()) {
                    // 立即可执行的任务，切换到主线程
                    getMainHandler().post(task);
                } else {
                    // 需要异步处理的任务，提交到线程池
                    requestExecutor.execute(task);
                }
            }

            // 7. 设置超时检测
            this.sendMessageDelayed(this.obtainMessage(4, primary), timeout);
        }
    }

    /**
     * 检查是否可结束请求（工作线程）
     */
    @WorkerThread
    public final void checkFinish() {
        // 1. 检查各级别队列状态
        boolean primaryActive = null != primaryQueue && primaryQueue.canRequest();
        // A null queue counts as inactive, just like one that no longer accepts requests.
        boolean fallbackActive = null != fallbackQueue && fallbackQueue.canRequest();
        // 2. 清理无效的超时消息
        // 主队列无效时清除主队列超时消息
        if (!primaryActive) {
            // removeMessages matches the object by identity. Autoboxed true is always
            // Boolean.TRUE, the same instance stored by obtainMessage(4, primary), so the tier's
            // pending timeout is found.
            this.removeMessages(4, true);
        }
        // 兜底队列无效时清除兜底队列超时消息
        if (!fallbackActive) {
            this.removeMessages(4, false);
        }

        // 3. 所有队列请求完成，检查是否有可用广告
        if (primaryActive || fallbackActive) {
            // Waits while either tier can still receive results. The next result, error or timeout
            // calls this method again.
            return;
        }

        // 4. 查找最优广告（竞价逻辑）
        // 从主队列获取最优广告
        if (null == this.currentCandidate) {
            // currentCandidate is taken only once and kept across later tiers, so the primary
            // winner competes with each fallback tier in turn. The head entry is taken, and the
            // other primary entries go to usedCandidates.
            BidManager queueX = this.primaryQueue;
            LinkedList<BidManager.Entry> entries = null;
            if (queueX != null) {
                entries = queueX.getCandidates();
            }
            if (null != entries && !entries.isEmpty()) {
                this.currentCandidate = entries.pop();
                usedCandidates.addAll(entries);
            }
        }
        // 从兜底队列获取最优广告
        BidManager.Entry fallbckCnddte = null;
        BidManager queueY = this.fallbackQueue;
        LinkedList<BidManager.Entry> entriesY = null;
        if (queueY != null) {
            entriesY = queueY.getCandidates();
        }
        if (null != entriesY && !entriesY.isEmpty()) {
            // The fallback head is this tier's candidate. Other entries either join usedCandidates
            // (isFinal) or, in hb mode with a price in range, are cached for a later request.
            fallbckCnddte = entriesY.pop();
            if (!entriesY.isEmpty()) {
                for (BidManager.Entry entryY : entriesY) {
                    if (entryY.isFinal) {
                        // 最终使用的广告
                        usedCandidates.add(entryY);
                    } else {
                        // 非最终使用的广告加入缓存
                        if (this.requestState.hb) {
                            if (BidManager.isPriceInRange(entryY.minPrice, entryY.price)) {
                                // Cached under the entry key; startLoad takes the list back for a
                                // unit whose name equals that key.
                                AdCache.putCachedList(entryY.key, entryY.adResults);
                            }
                        }
                    }
                }
            }
        }
        // 5. 确定最终使用的广告
        boolean hasPrimary = this.currentCandidate != null;
        // Decision: with no candidate, the next tier loads. With both, the higher price wins. With
        // only a primary candidate, it must beat the next tier's floor. With only a fallback
        // candidate, that one is delivered.
        boolean hasFallback = fallbckCnddte != null;
        // 5.1 无可用广告，加载下一梯队
        if (!hasPrimary && !hasFallback) {
            // 主级别和兜底级别都无可用广告，加载下一梯队广告
            loadNextAd();
            return;
        }
        // 5.2 两者都有，选择价格较高的
        if (hasPrimary && hasFallback) {
            // The tie goes to the primary candidate: 200 against 200 delivers currentCandidate.
            if (currentCandidate.price >= fallbckCnddte.price) {
                dispatchCandidate(currentCandidate);
            } else {
                dispatchCandidate(fallbckCnddte);
            }
            return;
        }
        // 5.3 只有主级别，检查是否满足价格要求
        if (hasPrimary) {
            int basePrice = 0;
            if (requestState.items != null && !requestState.items.isEmpty()) {
                // 使用下一梯队的底价作为阈值
                PendingRequest topItem = requestState.items.getFirst();
                // The tier price is scaled by 100 and truncated. Example: 1.5 gives 150, so a
                // primary price of 120 loads the next tier, while 150 is delivered. With no tiers
                // left, the floor stays 0.
                basePrice = (int) (topItem.price * 100f);
            }
            if (currentCandidate.price >= basePrice) {
                dispatchCandidate(currentCandidate);
            } else {
                // 价格不满足要求，加载下一梯队
                loadNextAd();
            }
        } else {
            // 5.4 只有兜底级别
            dispatchCandidate(fallbckCnddte);
        }
    }

    /**
     * 处理最终选定的广告（工作线程）
     * @param candidates 广告候选
     */
    @WorkerThread
    public final void dispatchCandidate(@Nullable BidManager.Entry candidates) {
        // Returns once release has run, so nothing is delivered after cleanup.
        if (requestListener == null) {// 请求监听器为空，直接返回
            return;
        }
        // A null entry or one without controllers becomes error 992003 instead of a result.
        if (candidates == null || candidates.adResults == null || candidates.adResults.isEmpty()) {
            // 未匹配到合适广告，通知错误
            requestListener.sendError(992003, "未匹配到合适广告，请稍后重试");
            return;
        }
        // 收集所有子广告控制器
        if (usedCandidates != null && !usedCandidates.isEmpty()) {
            // 合并所有相关广告控制器
            List<AdController> relatedAds = collectAds(usedCandidates);
            // 设置子控制器
            for (AdController baseAdController : candidates.adResults) {
                // Every winning controller gets the same list object, holding the controllers of
                // all entries collected in usedCandidates.
                baseAdController.subControllers = relatedAds;
            }
        }
        // 通知请求监听器并传递结果
        requestListener.sendResults(candidates.adResults);
    }

    /**
     * 获取可用的上报监听器（若传入为 null 则使用默认实现）
     * @param listener 原始监听器（可能为 null）
     * @return 非空的 Listener 实例
     */
    public final Adapter orDefaultListener(Adapter listener) {
        if (listener != null) {
            return listener;
        }
        return new DefaultListener();
    }

    @NonNull
    public final List<AdController> collectAds(@NonNull HashSet<BidManager.Entry> entries) {
        // Flattens the controllers of every entry. An empty set yields an empty, non-null list.
        ArrayList<AdController> ads = new ArrayList<>();
        if (!entries.isEmpty()) {
            for (BidManager.Entry entry : entries) {
                ads.addAll(entry.adResults);
            }
        }
        return ads;
    }

    /**
     * 消息体：广告请求错误
     */
    public static final class ErrorMessage {
        public final AdUnit request;          // 广告单元
        public final String message;  // 错误信息
        public final int code;        // 错误码

        /**
         * 构造方法
         * @param request 广告单元
         * @param code 错误码
         * @param message 错误信息
         */
        public ErrorMessage(AdUnit request, int code, String message) {
            this.request = request;
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Message body for what=2. The unit decides the queue and the items become the queue entry.
     */
    public static final class ResultMessage {
        public final AdUnit request;
        public final List<AdController> items;
        /**
         * Null until getMaxPriority first runs; it then caches the result.
         */
        public Integer priority = null;

        public ResultMessage(AdUnit request, List<AdController> items) {
            this.request = request;
            this.items = items;
        }

        /**
         * Returns the highest computePrice among the items, with a floor of 0. Example: prices 50
         * and 120 give 120, all-negative prices or no items give 0. Later calls return the cached
         * value.
         */
        public final int getMaxPriority() {
            if (priority != null) return priority;
            priority = 0;
            if (items == null || items.isEmpty()) return priority;
            for (AdController value : items) {
                int temp = value.computePrice();
                if (priority < temp) {
                    priority = temp;
                }
            }
            return priority;
        }
    }

    /**
     * 广告加载任务（可异步执行）
     */
    public static class LoadTask implements Runnable {
        /** 广告加载器 */
        public final BaseAdLoader adLoader;
        /**
         * 构造方法
         * @param adLoader 广告加载器
         */
        public LoadTask(BaseAdLoader adLoader) {
            this.adLoader = adLoader;
        }

        /** 判断任务是否可立即执行 */
        public final boolean isReady() {
            // A task without a loader is not ready and is sent to the pool.
            return adLoader != null && adLoader.isReady();
        }

        @Override
        public void run() {
            // canLoad is checked when the task runs, which can be after it has waited in the main
            // queue or the pool.
            if (adLoader.canLoad()) {
                adLoader.load();
            }
        }
    }

    /**
     * 默认上报实现：当外部未提供时使用
     */
    public static final class DefaultListener implements Adapter {
        @Override
        public void onStart(AdReportData.RequestInfo param, AdUnit request) {
            // Reports the start stage and records an event with type 0 for the unit.
            AdReportData.reportStage(param, request, 6);
            FrequencyLimiter.recordEventDetail(request, 0, 0, null);
        }

        @Override
        public void onResult(AdReportData.RequestInfo param, AdUnit request, int priority, boolean isSuccess) {
            // Only hb units report a success event with price and processed flag. Other units only
            // record event type 1 with code 0.
            if (request.ext.isHb()) {
                AdReportData.reportSuccess(param, request, priority, isSuccess);
                // A negative bid floor is clamped to 0 before the range check. Example: floor -1
                // and priority 80 check the range 0 to 80, giving 11 if in range, else 12.
                int r = BidManager.isPriceInRange(Math.max(0, request.ext.getBidFloor()), priority) ? 11 : 12;
                FrequencyLimiter.recordEventDetail(request, 1, r, null);
            } else {
                FrequencyLimiter.recordEventDetail(request, 1, 0, null);
            }
        }

        @Override
        public void onError(AdReportData.RequestInfo param, AdUnit request,
                            int code, String msg) {
            // Forwards the code and message unchanged to failure reporting.
            AdReportData.reportFailure(param, request, code, msg);
        }
    }

    /**
     * An alternative Adapter that reports starts and errors with its own slot id and the unit's
     * level. Its onResult records the event without the hb branch of DefaultListener.
     */
    public static class ReportListener implements Adapter {
        public final String adSlot;

        public ReportListener(String adSlot) {
            this.adSlot = adSlot;
        }

        @Override
        public void onResult(AdReportData.RequestInfo param, AdUnit request, int priority, boolean isSuccess) {
            FrequencyLimiter.recordEventDetail(request, 1, 0, null);
        }

        @Override
        public void onStart(AdReportData.RequestInfo param, AdUnit request) {
            // Passes this listener's adSlot instead of the id carried in param, so reports group
            // by the slot given at construction.
            AdReportData.reportRequest(param, this.adSlot, request.level, 6, null, 0);
            FrequencyLimiter.recordEventDetail(request, 0, 0, null);
        }

        @Override
        public void onError(AdReportData.RequestInfo param, AdUnit request, int code, String msg) {
            AdReportData.reportError(param, this.adSlot, request.level, code, msg);
        }
    }
}
