/*
 * Runs a unit of work on a shared thread pool and delivers its result, and optionally progress,
 * back on the main thread. A subclass supplies doInBackground or doInBackground2.
 * executeOnExecutor calls onPreExecute on the caller's thread, stores the params in the WorkerTask
 * and hands the FutureTask that wraps it to an Executor. The worker runs the work, then postResult
 * sends the task and result to the static InternalHandler, which calls finish on the main thread.
 * finish then picks onPostExecute or the cancel hooks and notifies the optional TaskListener. The
 * pool, handler and default executor are shared by all tasks, while each instance keeps its own
 * status and flags and can be executed once.
 */
package com.obdario.common.asynctask;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayDeque;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

/**
 * 一、函数说明<br>
 * onPreExecute() 此方法在调用执行方法的线程中执行，任务执行之前的操作<br>
 * doInBackground2(Params... params) 此方法在后台线程执行，完成任务的主要工作，通常需要较长的时间<br>
 * onProgressUpdate(Progress... values) 此方法在主线程执行，任务进度更新时调用<br>
 * onPostExecute(Result result) 此方法在主线程执行，任务执行的结果作为此方法的参数返回<br>
 *
 * 在声明AsyncTask的子类时，要确定三个参数AsyncTask<Params,Progress,Result>，一些不需要的类型可以定义为Void类型。<br>
 *
 * 二、注意问题<br>
 * 不要手动的调用 onPreExecute()，onPostExecute(Result)，doInBackground2(Params...)，onProgressUpdate(Progress...)这几个方法<br>
 * 该任务只能被执行一次，多次调用时将会出现异常<br>
 */
public abstract class AsyncTask<Params, Progress, Result> {
    /**
     * Read once when the class loads; it sets the pool's core size below and, through getCpuCount,
     * the SmartSerialExecutor limits.
     */
    public static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT;  //核心线程数, 设置为可用的cpu个数
    public static final ThreadFactory sThreadFactory;  //线程工厂
    public static final BlockingQueue<Runnable> sPoolWorkQueue; //同步队列
    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;  //线程池
    /**
     * Shared by every task and always bound to the main looper by the static block, which is why
     * finish and onProgressUpdate run on the main thread.
     */
    public static InternalHandler sHandler; //内部handler
    public static volatile Executor sDefaultExecutor;  //线程执行器
    /**任务状态*/
    public enum Status { PENDING, RUNNING, FINISHED }
    /**
     * Goes from PENDING to RUNNING in executeOnExecutor and to FINISHED at the end of finish, and
     * is never reset, so an instance runs at most once.
     */
    public volatile Status mStatus = Status.PENDING;  //任务状态
    /**任务取消标识与任务调用标识*/
    public final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Set as the worker's call begins; done reads it so that a result already posted by call is
     * not posted a second time.
     */
    public final AtomicBoolean mTaskInvoked = new AtomicBoolean();
    public static int getCpuCount(){
        return CPU_COUNT;
    }
    /**
     * Optional; finish notifies it on the main thread after the matching subclass hook, and a null
     * listener is skipped.
     */
    public TaskListener mListener;
    public interface TaskListener{
        public void onCancelled();
        public void onComplete();
    }

    static {
        Log.i("AsyncTask", "CPU ： "+ CPU_COUNT);
        // 构造线程工厂，增加任务序号, 便于查找定位
        sThreadFactory = new ThreadFactory() {
            // Starts at 1, so threads are named AsyncTask #1, #2 and so on in creation order; it
            // is atomic because the pool may create threads concurrently.
            private final AtomicInteger threadCounter  = new AtomicInteger(1);
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "AsyncTask #" + threadCounter.getAndIncrement());
            }
        };
        // 直接提交任务模式，因为经过线程复用，所以不能直接配置成和corePoolSize一样的大小，并且直接提交任务模式只能配置成无限大
        sPoolWorkQueue = new SynchronousQueue<>();
        // The SynchronousQueue holds no work, so each submission goes to an idle thread or to a
        // new one, up to Integer.MAX_VALUE threads, and threads beyond CORE_POOL_SIZE end after 10
        // idle seconds.
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                Integer.MAX_VALUE,
                //设置非核心线程闲置时超时10s后被回收
                10, TimeUnit.SECONDS,
                sPoolWorkQueue,
                sThreadFactory);
        //构造时初始化SmartSerialExecutor的活动线程数和队列上限
        new SmartSerialExecutor();
        //线程切换，保证多线程下能有序返回到主线程
        if (Looper.myLooper() != Looper.getMainLooper()) {
            //调用getMainLooper()可以获得当前进程的主线程的Looper
            sHandler = new InternalHandler(Looper.getMainLooper());
        } else {
            // This branch runs when the class loads on the main thread, where the no-argument
            // Handler binds to the current looper, which is the main one.
            sHandler = new InternalHandler();
        }
        // execute, execute2 and executeTask therefore submit straight to the unbounded pool, not
        // through SmartSerialExecutor.
        sDefaultExecutor = THREAD_POOL_EXECUTOR;
    }

    /**
     * Builds the worker and its wrapping future once per instance; both fields are final, so they
     * cannot be replaced for a second run.
     */
    public AsyncTask(){
        mWorker = new WorkerTask<Params, Result>() {
            public Result call() throws Exception {
                mTaskInvoked.set(true);
                Result result = null;
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);  //设置线程优先级
                // params were stored by executeOnExecutor before the future was submitted, so the
                // caller's arguments are visible here on the pool thread.
                result = doInBackground2(params);  //执行后台耗时操作
                // Posting inside call queues the main-thread delivery before done runs; the same
                // result also becomes the future's value.
                return postResult(result);  //返回结果到主线程，并在主线程执行结束操作
            }
        };

        mFuture = new FutureTask<Result>(mWorker) {
            @Override
            public void done() {  //当前任务执行完毕调用该方法
                try {
                    // After a normal run mTaskInvoked is already true, so this posts nothing more.
                    postResultIfNotCancelled(get());
                } catch (InterruptedException e) {
                    android.util.Log.w("AsyncTask", e);
                } catch (ExecutionException e) {
                    // An exception from doInBackground ends up here, and its cause is rethrown on
                    // the pool thread; nothing is posted, so neither finish nor the listener runs
                    // for that task.
                    throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    // When the future was cancelled before call started, mTaskInvoked is still
                    // false, so null is posted and finish still runs on the main thread.
                    postResultIfNotCancelled(null);
                }
            }
        };
    }

    /**
     * Posts the final task result to the UI thread.
     *
     * @param result The final result of the task.
     */
    public final Result postResult(Result result) {
        // what 1 is the code InternalHandler routes to finish; the TaskResult carries this task so
        // the single shared handler knows which instance to finish.
        @SuppressWarnings("unchecked")
        Message message = sHandler.obtainMessage(1, new TaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    /**
     * Posts the result to the UI thread only if the worker has not been invoked.
     *
     * @param result The final result of the task.
     */
    public final void postResultIfNotCancelled(Result result) {
        if (!mTaskInvoked.get())
            postResult(result);
    }

    /**
     * 发送到主线程的消息内容，包含执行结果和执行结果所对应的异步任务AsyncTask
     * @param <Data> 异步任务 finish执行结束方法产生的参数
     */
    public static class TaskResult<Data> {
        public final AsyncTask task;
        /**
         * Varargs, so one holder serves both uses: a single result read back as data[0], or a
         * whole progress array.
         */
        public final Data[] data;
        public TaskResult(AsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }
    /**
     * 在后台线程执行的任务，保存执行参数
     */
    public static abstract class WorkerTask<Params, Result> implements Callable<Result> {
        /**
         * Assigned by executeOnExecutor before submission; the executor hand-off makes the value
         * visible to call on the pool thread.
         */
        public Params[] params;
    }
    /**
     * 线程切换类
     */
    public static class InternalHandler extends Handler {
        public InternalHandler() {
        }

        public InternalHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            TaskResult<?> result = (TaskResult<?>) msg.obj;
            // what 1 sends data[0] to finish, what 2 sends the whole array to onProgressUpdate,
            // and any other code is ignored.
            switch (msg.what) {
                case 1:
                    result.task.finish(result.data[0]);  //执行结束方法
                    break;

                case 2:
                    result.task.onProgressUpdate(result.data);  //返回进度
                    break;
            }
        }
    }

    /**
     * 未超过最大活动线程数时直接执行任务，否则放入有上限的队列，按调度策略依次执行
     */
    public static class SmartSerialExecutor implements Executor {
        /**
         * Static, so every SmartSerialExecutor shares these limits, and each constructor call
         * resets them through initPoolLimits.
         */
        public static int maxActive;  //最大可活动线程数，动态线程数
        public static int queueLimit;  //最大队列数
        public ArrayDeque<Runnable> mTasks;  // 队列
        public enum ScheduleStrategy{
            LIFO,  //后进先出
            FIFO,  //先进先出
        }
        public ScheduleStrategy mStrategy;  //线程调度策略

        public SmartSerialExecutor(){
            // The capacity is only a starting size, because ArrayDeque grows as needed; the cap
            // itself is enforced in execute.
            mTasks = new ArrayDeque<Runnable>(queueLimit);
            mStrategy = ScheduleStrategy.LIFO;
            initPoolLimits(getCpuCount());
        }

        /**
         * Called after each wrapped task finishes; LIFO takes the newest queued task, FIFO the
         * oldest, and an empty queue does nothing. It is synchronized together with execute, so
         * queue access does not interleave.
         */
        public synchronized void scheduleNext() {
            Runnable r = null;
            switch (mStrategy) {
                case LIFO:
                    r = mTasks.pollLast();
                    break;
                case FIFO:
                    r = mTasks.pollFirst();
                    break;

                default:
                    r = mTasks.pollLast();
                    break;
            }
            if (r != null)
                THREAD_POOL_EXECUTOR.execute(r);
        }

        public final void initPoolLimits(int poolSize) {
            maxActive = poolSize;
            // With 4 CPUs, maxActive is 4 and queueLimit is (4 + 3) << 4 = 7 * 16 = 112.
            queueLimit = (maxActive + 3) << 4;
        }

        @Override
        public synchronized void execute(final Runnable corruntime) {
            Runnable r = new Runnable() {
                public void run() {
                    corruntime.run();
                    // Each finished task pulls one queued task into the pool, so the queue drains
                    // one task at a time as running tasks complete.
                    scheduleNext();
                }
            };

            // getActiveCount covers every task on the shared pool, including tasks submitted to
            // THREAD_POOL_EXECUTOR directly.
            if (THREAD_POOL_EXECUTOR.getActiveCount() < maxActive) {  //添加任务时，如果没有超过线程池的最大活动线程数，就直接去执行任务
                THREAD_POOL_EXECUTOR.execute(r);
            } else {  // 如果超过了，就把任务放入队列，等待线程池线程有空闲的时候再执行
                if (mTasks.size() >= queueLimit) {
                    // An evicted task never runs, so if it is a task's future, that task never
                    // reaches done or finish.
                    mTasks.pollFirst();  //如果队列已经达到最大容量，则丢弃最早加入的任务
                }
                mTasks.offerLast(r);
            }
        }
    }


    public final WorkerTask<Params, Result> mWorker;
    public final FutureTask<Result> mFuture;

    /**
     * 函数说明：此方法在调用执行方法的线程中执行，任务执行之前的操作<br>
     * 参数说明：无参数<br>
     * 返回说明：无返回值<br>
     */
    public void onPreExecute(){
    }

    /**
     * 函数说明：此方法在后台线程执行，完成任务的主要工作，通常需要较长的时间<br>
     * 参数说明：执行参数params<br>
     * 返回说明：任务执行结果<br>
     */
    public Result doInBackground2(Params... params) throws JSONException {
        // The default route to doInBackground; a subclass that overrides this method instead
        // bypasses it.
        return doInBackground(params);
    }

    /**
     * The work itself, under the name most subclasses override (doInBackground2, which the task
     * runs, calls it). A subclass overrides one of the two; overriding neither gives a null result.
     */
    public Result doInBackground(Params... params) throws JSONException {
        return null;
    }

    /**
     * 函数说明：此方法在主线程执行<br>
     * 参数说明：任务进度progress<br>
     * 返回说明：无返回值<br>
     * 备注：<br>
     * <pre>
     * 什么时候调用：任务进度更新时调用。
     * </pre>
     */
    public void onProgressUpdate(Progress... values){}

    /**
     * 函数说明：任务已被标记为取消时，在主线程结束处理中调用<br>
     */
    public void onCancelled2(){}
    /**
     * 函数说明：任务已被标记为取消时，在主线程结束处理中调用，参数为任务执行结果<br>
     */
    public void onCancelledWithResult(Result result){
        // Forwards to the no-argument hook by default, so a subclass overriding either hook
        // receives the cancel.
        onCancelled2();
    }

    /**
     * 函数说明：此方法在主线程执行，任务执行的结果作为此方法的参数返回<br>
     * 参数说明：任务执行结果<br>
     * 返回说明：无返回值<br>
     */
    public void onPostExecute(Result result) {
    }

    /**
     * 函数说明：使用默认执行器执行任务<br>
     */
    public final AsyncTask<Params, Progress, Result> execute2(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    /** Same as execute2, under the name the request tasks' callers use. */
    public void executeTask(Params... params) {
        execute2(params);
    }

    /** Same as execute2: runs the task on the default executor. */
    public AsyncTask<Params, Progress, Result> execute(Params... params) {
        return execute2(params);
    }
    
    /**
     * 函数说明：使用指定执行器执行任务，任务只能被执行一次<br>
     */
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        // Only PENDING passes; RUNNING and FINISHED both throw, so a repeat call fails whatever
        // stage the first execution has reached.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
                    break;
            }
        }

        mStatus = Status.RUNNING;
        // Runs synchronously on the calling thread before anything is submitted, so its setup is
        // in place before doInBackground starts.
        onPreExecute();
        // Must come before exec.execute, because the worker reads params as soon as a pool thread
        // picks up the future.
        mWorker.params = params;
        // The FutureTask is what gets submitted, so done runs after call whether the work
        // completed, threw or was cancelled.
        exec.execute(mFuture);
        return this;
    }
    
    /**
     * 函数说明：返回任务是否已被标记为取消<br>
     */
    public final boolean isCancelled(){
        return mCancelled.get();
    }
    
    /**
     * Reached through InternalHandler on the main thread, with the result posted by postResult.
     */
    public final void finish(Result result) {
        if (isCancelled()) {
            onCancelledWithResult(result);
            TaskListener listener = this.mListener;
            if(listener!=null){
                listener.onCancelled();
            }
        } else {
            onPostExecute(result);
            TaskListener listener = this.mListener;
            if(listener!=null){
                listener.onComplete();
            }
        }
        // Set after the callbacks, so while onPostExecute or the listener runs, the status still
        // reads RUNNING.
        mStatus = Status.FINISHED;
    }
}
