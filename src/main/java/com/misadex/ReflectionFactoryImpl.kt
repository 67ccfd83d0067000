/*
 * Factory that builds reflection objects without full Kotlin reflection. Class lookups return
 * JavaClassReference wrappers, lambda names come from the function's first generic interface, and
 * the as* methods hand references back unchanged. Every method is open, so a subclass can replace
 * any of them.
 */
package com.misadex

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KClass
import kotlin.reflect.KFunction

open class ReflectionFactoryImpl {

    /**
     * Each of the four KClass factories builds a new JavaClassReference on every call and ignores
     * moduleName, so getOrCreate caches nothing here.
     */
    open fun createKotlinClass(javaClass: Class<*>): KClass<*> = JavaClassReference(javaClass)

    open fun createKotlinClassWithModule(javaClass: Class<*>, moduleName: String): KClass<*> = JavaClassReference(javaClass)

    open fun getOrCreateKotlinClass(javaClass: Class<*>): KClass<*> = JavaClassReference(javaClass)

    open fun getOrCreateKotlinClassWithModule(javaClass: Class<*>, moduleName: String): KClass<*> =
        JavaClassReference(javaClass)

    /**
     * This is the only factory that keeps moduleName, passing it on to
     * ClassReferenceWithoutReflection.
     */
    open fun createClassReferenceWithModule(javaClass: Class<*>, moduleName: String): MarkerInterface =
        ClassReferenceWithoutReflection(javaClass, moduleName)


    // Uses the first generic interface name, without the "kotlin.jvm.functions." prefix.
    open fun getLambdaName(functionBase: FunctionObject): String {
        // Throws ArrayIndexOutOfBoundsException when the class implements no interface. A
        // parameterized interface prints as kotlin.jvm.functions.Function1<java.lang.String,
        // kotlin.Unit> and is trimmed to Function1<java.lang.String, kotlin.Unit>. A plain Class
        // prints with a leading "interface ", so the prefix check fails and the whole string is
        // kept.
        val base = functionBase.javaClass
        val className =
            base.genericInterfaces[0].toString()
        return if (className.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of "kotlin.jvm.functions.".
            className.substring(21)
        } else {
            className
        }
    }

    /**
     * A lambda's string form is the same name that getLambdaName derives.
     */
    open fun renderLambdaToString(functionBase: Lambda): String = getLambdaName(functionBase)

    open fun createTypeReference(
        classifier: EmptyMarker?,
        arguments: MutableList<TypeArgument>,
        isMarkedNullable: Boolean
    ): CharmMarkerView {
        // Wraps the classifier, argument list and nullability flag in a TypeReference.
        return TypeReference(classifier, arguments, isMarkedNullable)
    }

    /**
     * These methods return the same object, typed only as the narrower interface.
     */
    open fun asKFunction(functionReference: FunctionReference): KFunction<*> = functionReference

    open fun asMutablePropertyReference0(mutablePropertyReference0: MutablePropertyReference0): SetterProvider = mutablePropertyReference0

    open fun asMutablePropertyReference1(mutablePropertyReference1: MutablePropertyReference1): MutableProperty1 = mutablePropertyReference1

    open fun asMutablePropertyReference2(mutablePropertyReference2: MutablePropertyReference2): MutableProperty2 = mutablePropertyReference2

    open fun asPropertyReference0(propertyReference0: PropertyReference0): Readable = propertyReference0

    open fun asPropertyReference1(propertyReference1: PropertyReference1): PropertyAccessor = propertyReference1

    open fun asPropertyReference2(propertyReference2: PropertyReference2): Property2 = propertyReference2
}
