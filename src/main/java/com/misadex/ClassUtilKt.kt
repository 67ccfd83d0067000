/*
 * Extension properties that convert between Kotlin KClass and Java Class. Both KClass getters cast
 * the receiver to ClassContainer to reach its jClass, and javaObjectType also swaps primitive
 * classes for their boxed wrappers.
 */
package com.misadex

import java.lang.Boolean as JavaBoolean
import java.lang.Byte as JavaByte
import java.lang.Double as JavaDouble
import java.lang.Float as JavaFloat
import java.lang.Long as JavaLong
import java.lang.Short as JavaShort
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.jvm.java as jvmClass

val <T : Any> KClass<T>.java: Class<T>
    get() = (this as ClassContainer).jClass as Class<T>

val <T : Any> KClass<T>.javaObjectType: Class<T>

    get() {
        val name = (this as ClassContainer).jClass
        // A non-primitive class is returned unchanged. A primitive is mapped by name, so int
        // becomes Integer, and any primitive name that is not matched falls back to the class
        // itself.
        if (!name.isPrimitive) return name as Class<T>
        return when (name.name) {
            "boolean" -> JavaBoolean::class.jvmClass
            "char" -> Character::class.jvmClass
            "byte" -> JavaByte::class.jvmClass
            "short" -> JavaShort::class.jvmClass
            "int" -> Integer::class.jvmClass
            "float" -> JavaFloat::class.jvmClass
            "long" -> JavaLong::class.jvmClass
            "double" -> JavaDouble::class.jvmClass
            "void" -> Void::class.jvmClass
            else -> name
        } as Class<T>
    }

val <T : Any> Class<T>.kotlin: KClass<T>
    get() = Reflection.getOrCreateKotlinClass(this) as KClass<T>
