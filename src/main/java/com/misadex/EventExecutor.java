package com.misadex;

import android.os.Handler;
import android.os.Message;

import com.obdario.control.tools.AppLogs;

import java.util.Stack;

/**
 * Executes events either synchronously or asynchronously in a worker thread.
 */
public class EventExecutor
{
  /**
   * Both stacks are created lazily on the first non-null push, so either may still be null and
   * every reader checks for that.
   */
  public Stack<ApiResult> resultStack = null;
  public Stack<ApiResult> pendingStack = null;
  public ResultListener3 listener;
  public ResultListener3 fallbackListener;

  /**
   * Message code used to post results to the handler.
   */
  public int messageWhat = 0;
  /**
   * If true, run callbacks sync, else post to Handler and run in worker thread.
   */
  public boolean syncMode = false;
  public boolean skipNext = false;
  public Thread worker = null;
  public int threadPriority = Thread.NORM_PRIORITY + 4;
  public boolean eventPending = false;

  public Handler handler = null;

  public String threadName = null;// 线程名字是null

  public EventExecutor(){
    this(false);
  }

  /**
   * Internal listener used as fallback if none is set by the user.
   * 当用户没有设置其他监听器时，作为备用的内部监听器。
   */
  public ResultListener3 internalListener = new ResultListener3()
  {
    @Override
    public void onResult(ApiResult result)
    {
      // Setting eventPending makes executeEvent post to the handler instead of starting another
      // worker thread, so the result goes back to the handler's thread.
      eventPending = true;
      pushResult(result);
      executeEvent();
    }
  };

  /**
   * @param sync
   *          Whether the listener is called directly in the calling thread (true)
   *          instead of through a worker thread and handler (false).
   */
  public EventExecutor(Boolean sync){
    syncMode = sync;
    // With a handler, messages are matched by this code; the hash keeps it distinct per executor,
    // while sync mode leaves it 0.
    if( !syncMode ) messageWhat = this.hashCode();
  }

  /**
   * Gets the next pending request from the pending stack.
   */
  public final ApiResult popPending()
  {
    if( pendingStack != null && !pendingStack.isEmpty() )
    {
      return pendingStack.pop();
    }
    return null;
  }

  /**
   * Gets the next result from the result stack.
   */
  public final ApiResult popResult()
  {
    if( resultStack != null && !resultStack.isEmpty() )
    {
      return resultStack.pop();
    }
    return null;
  }

  /**
   * Creates the handler that delivers results to the listener.
   */
  public final void createHandler()
  {
    try
    {
      handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
          // Results are popped here, at delivery time, not when the message was sent; an empty
          // stack yields a fresh ApiResult so the listener never gets null.
          if( msg.what == messageWhat && listener != null ){
            ApiResult result = popResult();
            if( null == result ){
              result = new ApiResult();
            }
            result.executorAsync = true;
            result.setExecutor(EventExecutor.this);
            listener.onResult(result);
          }
        }

      };
    }
    catch( Exception e )
    {
      AppLogs.logException(e);
    }
  }

  public void ensureHandler()
  {
    if( handler == null ) createHandler();
  }

  /**
   * Sets the fallback listener that startWorker calls.
   *
   * @param listener
   *          The fallback listener.
   */
  public void setFallbackListener( ResultListener3 listener )
  {
    setFallbackListenerWithResult( listener, null );
  }


  public void executeEvent()
  {
    if( syncMode )
    {
      if( listener != null ){
        // In sync mode popResult may return null when nothing was pushed, unlike the async paths.
        listener.onResult( popResult() );
      }
      eventPending = false;
    }else{
      if( eventPending ){
        dispatchMessage();
      }else{
        ensureHandler();
        // Clearing a running worker only drops the reference; the old thread keeps running
        // alongside the new one.
        if (worker != null && worker.getState() == Thread.State.RUNNABLE) {
          worker = null;
        }
        worker = new Thread(){
          @Override
          public void run(){
            if( listener != null ){
             ApiResult result = popResult();
             if(null == result){
               result = new ApiResult();
             }
              // executorAsync is false on the worker thread and true on handler delivery, so the
              // listener can tell which thread it is on.
              result.executorAsync = false;
              result.setExecutor(EventExecutor.this);
              listener.onResult(result);
            }
          }
        };
        if (!StringUtils.isEmpty(threadName)){
          worker.setName(threadName);
        }
        // 在已有的 Java 线程中设置优先级
        worker.setPriority(threadPriority);// 线程优先级
        worker.start();
      }
    }
  }

  /**
   * Calls the fallback listener with the next pending request in a new worker thread.
   */
  public void startWorker()
  {
    skipNext = false;
    ensureHandler();
    if( fallbackListener == null )
    {
      // Without a user fallback, pending requests go through internalListener, which pushes them
      // as results and delivers them via the handler.
      fallbackListener = internalListener;
    }
    if (worker != null && worker.getState() == Thread.State.RUNNABLE) {
      worker = null;
    }
    worker = new Thread(){
      @Override
      public void run(){
        if( fallbackListener != null ){
          ApiResult result = popPending();
          if( null == result ){
            result = new ApiResult();
          }
          result.executorAsync = false;
          result.setExecutor(EventExecutor.this);
          fallbackListener.onResult(result);
        }
      }

    };

    if (!StringUtils.isEmpty(threadName)){
      worker.setName(threadName);
    }
    // 在已有的 Java 线程中设置优先级
    worker.setPriority(threadPriority);// 线程优先级
    worker.start();
  }

  public void dispatchMessage(){
    // skipNext suppresses exactly one dispatch; both flags are reset afterwards either way.
    if( !skipNext ){
      ensureHandler();
      if( handler != null )
      {
        // Only the newest message is kept, so several quick dispatches lead to one listener call
        // that pops just the top result.
        handler.removeMessages( messageWhat );
        Message message = new Message();
        message.what = messageWhat;

        handler.sendMessage( message );
      }
    }
    skipNext = false;
    eventPending = false;
  }

  public void setFallbackListenerWithResult( ResultListener3 listener,
                                             ApiResult initialRequests )
  {
    this.fallbackListener = listener;
    pushPending( initialRequests );
  }

  public void setListener( ResultListener3 listener, ApiResult initialResult )
  {
    this.listener = listener;
    pushResult( initialResult );
  }
  public void pushPending( ApiResult request )
  {
    this.pushPending( request, false );
  }

  /**
   * Pushes a request onto the pending stack, moving it to the top if already present.
   *
   * @param reset
   *          If true clear the pending stack first.
   */
  public void pushPending( ApiResult request, boolean reset )
  {
    // The stack is cleared before the null check, so a reset with a null request still empties it.
    if( reset && pendingStack != null )
    {
      pendingStack.clear();
    }
    if( request == null ) return;
    if( pendingStack == null )
    {
      pendingStack = new Stack<ApiResult>();
    }
    // Re-pushing an existing request moves it to the top instead of duplicating it; the stack is
    // last in, first out.
    if( !reset && pendingStack.contains( request ) )
    {
      pendingStack.remove( request );
    }
    pendingStack.push( request );
  }
  /**
   * Sets both the listener and the fallback listener.
   */
  public void setListeners( ResultListener3 listener,
                            ResultListener3 fallbackListener )
  {
    this.setListener( listener, null );
    this.setFallbackListenerWithResult( fallbackListener, null );
  }
  public void pushResult( ApiResult request ){
    this.pushResult( request, false );
  }
  /**
   * Pushes a result onto the result stack, moving it to the top if already present.
   *
   * @param reset
   *          If true clear the result stack first.
   */
  public void pushResult( ApiResult request, boolean reset ){
    if( reset && resultStack != null ){
      resultStack.clear();
    }
    if( request == null ) return;
    if( resultStack == null ){
      resultStack = new Stack<ApiResult>();
    }
    // Same move-to-top rule as the pending stack.
    if( !reset && resultStack.contains( request ) ){
      resultStack.remove( request );
    }
    resultStack.push( request );
  }

  /**
   * Called from the worker: pushes the result and delivers it to the listener through the handler.
   */
  public void send( ApiResult result ){
    pushResult( result );
    dispatchMessage();
  }

  /**
   * Ends the worker's round; the thread itself finishes when its listener returns.
   */
  public void close(){
    worker = null;
    eventPending = false;
  }
}
