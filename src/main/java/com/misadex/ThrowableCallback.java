/*
 * Abstract base that is also a Function1 from Throwable to Unit and declares onError.
 */
package com.misadex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ThrowableCallback extends BaseNode implements Function1<Throwable, Unit> {
   public abstract void onError(Throwable throwable);
}
