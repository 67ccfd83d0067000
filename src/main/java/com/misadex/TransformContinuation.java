/*
 * SuspendFlow base holding input flows and a six-argument transform; collect is left to
 * subclasses.
 */
package com.misadex;

import kotlin.jvm.functions.Function6;

public abstract class TransformContinuation implements SuspendFlow {
    public Function6 transform; // 转换函数
    public SuspendFlow[] Inputs; // 输入数据流

    @Override
    public abstract Object collect(SuspendAction action, Continuation continuation);
}
