/*
 * Declares one generic method that pairs a collect target with a Kotlin function taking a Q and a
 * continuation.
 */
package com.misadex;

import kotlin.jvm.functions.Function2;

public interface CollectClause<Q> {
    <T> void launchCollect(CollectTarget<? super T> baseActivity, Function2<? super Q, ? super Continuation<? super T>, ?> action);
}
