/*
 * Members that provide a PropertySetter, a reflective function taking one value and returning
 * Kotlin Unit.
 */
package com.misadex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SetterProvider extends ReadableMember, ValueProvider {

  interface PropertySetter<R> extends ReflectFunction<R>, Function1<R, Unit> {}

  SetterProvider.PropertySetter getSetter();
}
