package util

import kotlin.random.Random

object RangeUtils {
    /** The value, raised to [min] when it is below. */
    @JvmStatic
    fun clamp(min: Int, value: Int) = maxOf(min, value)

    @JvmStatic
    fun clamp(min: Long, value: Long) = maxOf(min, value)

    /** A random whole number from [min] to [max], both included; [min] when max is not above it. */
    @JvmStatic
    fun randomInRange(min: Int, max: Int) = if (max <= min) min else Random.nextInt(min, max + 1)
}
