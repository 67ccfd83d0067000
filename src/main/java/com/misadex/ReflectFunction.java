/*
 * Marks a type as a Kotlin KFunction and adds no members.
 */
package com.misadex;

import kotlin.reflect.KFunction;

public interface ReflectFunction extends KFunction {
}
