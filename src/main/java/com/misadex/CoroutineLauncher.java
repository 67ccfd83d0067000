/*
 * Static helpers that pass coroutine launch and blocking-run requests unchanged to
 * CoroutineBuilders and BlockingRunner. They add no checks or defaults of their own.
 */
package com.misadex;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineStart;

public final class CoroutineLauncher {

	/**
	 * 用来启动协程
	 * @param coroutineScope 协程
	 * @param coroutineContext 协程上下文，无则为空
	 * @param start 协程启动方式
	 * @param block 协程内容体
	 */
	public static LaunchedJob launchCoroutine(LaunchScope coroutineScope, CoroutineContext coroutineContext,
									  CoroutineStart start, Function2<? super LaunchScope, ? super BaseAdListener<? super Unit>, ?> block) {
		// The returned job comes straight from CoroutineBuilders.launch.
		return CoroutineBuilders.launch(coroutineScope,coroutineContext,start,block);
	}

	/*
	带默认参数掩码的启动方式
	 */
	public static LaunchedJob launchCoroutineDefault(LaunchScope coroutineScope, CoroutineContext coroutineContext,
									  CoroutineStart start, Function2 block, int mask, Object marker) {
		// mask and marker are forwarded untouched; this variant takes a raw Function2, so the
		// block's types are not checked at compile time.
		return CoroutineBuilders.launchDefault(coroutineScope,coroutineContext,start,block,mask,marker);
	}

	/*
	为 协程阻塞 调用方式
	 */
	public static <T> T runBlockingCoroutine(CoroutineContext context, Function2<? super LaunchScope, ? super BaseAdListener<? super T>, ?> block) throws InterruptedException {
		// The result type T is whatever the block yields, and InterruptedException from
		// BlockingRunner propagates to the caller.
		return BlockingRunner.runBlocking(context,block);
	}

	/*
	带默认参数掩码的协程阻塞调用方式
	 */
	public static Object runBlockingCoroutineDefault(CoroutineContext context, Function2 block, int mask, Object marker) throws InterruptedException {
		return BlockingRunner.runBlockingDefault(context,block,mask,marker);
	}

}
