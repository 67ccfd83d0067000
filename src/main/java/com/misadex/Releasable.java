/*
 * Contract for an object that frees its resources and can be awaited until ready.
 */
package com.misadex;

import kotlin.Unit;

/**
 * 资源释放接口
 */
public interface Releasable {

    void release();

    /**
     * 挂起方法，结果通过 continuation 返回
     */
    Object awaitReady(Continuation<? super Unit> continuation);
}
