package com.misadex

internal class ClassReferenceWithoutReflection(
    override val jClass: Class<*>,
    private val moduleName: String
) : JavaClassContainer {
    /**
     * Equality and hash use jClass only, and moduleName is ignored.
     */
    override fun equals(other: Any?): Boolean = other is ClassReferenceWithoutReflection && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
