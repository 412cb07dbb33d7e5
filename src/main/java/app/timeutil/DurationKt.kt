/*
 * Builds tagged duration Longs for DurationValue.create. toDuration uses nanosecond tagging when
 * the value fits and millisecond tagging otherwise.
 */
package app.timeutil

import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

fun millisToNanos(millis: Long) = millis * 1000000

/**
 * 数值左移一位，最低位保存单位标记（0 为纳秒，1 为毫秒）
 */
fun durationOf(normalValue: Long, unitDiscriminator: Int): Long =
    DurationValue.create((normalValue shl 1) + unitDiscriminator)

fun Long.durationOfMillisTagged(): Long = DurationValue.create((this shl 1) + 1L)

fun Long.durationOfNanosTagged(): Long = DurationValue.create(this shl 1)

/**
 * 获取一个间隔时间
 *
 * 超出纳秒范围的值改用毫秒表示，并被限制在毫秒范围内
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalTime::class)
fun Long.toDuration(unit: DurationUnit): Long {
    val maxNanos = DurationUnitConverter.convertUnitAlt(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
    // Example: 3 seconds is in range, becomes 3,000,000,000 ns, and is shifted to 6,000,000,000
    // with tag bit 0. Values past the bound go to milliseconds, clamped so the shifted and tagged
    // result still fits in a Long.
    return if (this in -maxNanos..maxNanos) {
        val nanos = DurationUnitConverter.convertUnitAlt(this, unit, DurationUnit.NANOSECONDS)
        nanos.durationOfNanosTagged()
    } else {
        val millis = DurationUnitConverter.convertUnit(this, unit, DurationUnit.MILLISECONDS)
        millis.coerceIn(-4611686018427387903L, 4611686018427387903L).durationOfMillisTagged()
    }
}
