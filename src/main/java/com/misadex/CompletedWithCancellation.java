/*
 * Holds a completion result together with a cancellation callback that receives a Throwable. Both
 * fields are public and are set directly by callers.
 */
package com.misadex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 表示一个已经完成的状态对象，该对象可能带有结果值，也可能不带结果值。
 * 同时，此对象还包含一个可能的取消操作，该操作可以在需要时被触发，以处理对象的取消情况。
 *
 * @property onCancellation 当对象需要被取消时调用的函数，接收一个异常作为参数
 */
public final class CompletedWithCancellation {
    
    /**
     * 表示任务或操作的结果
     * 该变量用于存储完成任务或操作后的结果，具体类型不确定，使用Object类型来适应不同类型的结果
     */
    public Object result;
    
    /**
     * 取消操作的回调函数
     * 
     * 当未完成的任务或操作被取消时，可以调用这个回调函数
     * 这个函数接收一个异常对象作为参数，以便于了解任务或操作为何被取消
     */
    public Function1<Throwable, Unit> onCancellation;
    
    /**
     * 当对象被转换为字符串时，生成一个包含结果的字符串表示
     * @return 返回一个字符串，格式为"CompletedWithCancellation[结果]"
     */
    @Override
    public String toString() {
        // Only the result is printed and never the callback; for example, a result of 5 prints
        // CompletedWithCancellation[5].
        return "CompletedWithCancellation[" + result + ']';
    }
}
