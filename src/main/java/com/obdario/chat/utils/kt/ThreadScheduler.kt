/*
 * Lazily provides a main-thread Handler for posting delayed work, and the first initialisation
 * also starts a background HandlerThread. The handler is created with double-checked locking on
 * the object. postToMainDelayed initialises it on demand, so callers need not call initMainHandler
 * first.
 */
package com.obdario.chat.utils.kt

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import kotlin.LazyThreadSafetyMode
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadScheduler {

   @Volatile
   private var mainHandler: Handler? = null

   private val bgThread: HandlerThread by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      HandlerThread("ThreadScheduler-BG").apply { start() }
   }


   private val executor: ExecutorService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      Executors.newCachedThreadPool()
   }



   @JvmStatic
   fun initMainHandler() {
      if (mainHandler==null) {
         synchronized(ThreadScheduler) {
            if (mainHandler==null) {
               mainHandler = Handler(Looper.getMainLooper())
               // 同时创建并启动后台线程
               Handler(bgThread.looper)
            }
         }
      }
   }

   @JvmStatic
   fun postToMainDelayed(runnable: Runnable, delayMillis: Long): Boolean {
      ensureInitialized()
      // Returns Handler.postDelayed's result, which is false when the runnable could not be
      // queued.
      return mainHandler?.postDelayed(runnable, delayMillis)?:false
   }


   private fun ensureInitialized() {
      if (mainHandler==null) {
         initMainHandler()
      }
   }
}
