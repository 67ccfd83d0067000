/*
 * Implements BaseRandom by sending each call to the java.util.Random that a subclass supplies as
 * impl. The impl property is read on every call.
 */
package com.misadex

import java.util.Random

abstract class JavaRandomAdapter : BaseRandom() {

    /**
     * Passes a full 32-bit nextInt to takeUpperBits with the requested bit count.
     */
    override fun nextBits(bitCount: Int): Int = RandomUtils.takeUpperBits(impl.nextInt(), bitCount)

    override fun nextBoolean(): Boolean = impl.nextBoolean()

    override fun nextBytes(array: ByteArray): ByteArray {
        impl.nextBytes(array)
        return array
    }

    override fun nextDouble(): Double = impl.nextDouble()

    override fun nextFloat(): Float = impl.nextFloat()

    override fun nextInt(): Int = impl.nextInt()

    override fun nextInt(until: Int): Int = impl.nextInt(until)

    override fun nextLong(): Long = impl.nextLong()

    abstract val impl: Random
}
