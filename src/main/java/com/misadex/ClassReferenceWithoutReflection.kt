/*
 * Wraps a Java class as a JavaClassContainer whose identity is the class alone. moduleName is
 * stored, but equals, hashCode and toString ignore it, and members always throws.
 */
package com.misadex

import kotlin.reflect.KCallable

internal class ClassReferenceWithoutReflection(
    override val jClass: Class<*>,
    private val moduleName: String
) : JavaClassContainer {
    override fun equals(other: Any?): Boolean = other is ClassReferenceWithoutReflection && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    /** Members need Kotlin reflection, which this container stands without. */
    override val members: Collection<KCallable<*>>
        get() = throw UnsupportedOperationException("Kotlin reflection is not available")

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
