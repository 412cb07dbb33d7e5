/*
 * Converts Long durations between DurationUnits through TimeUnit.convert, which truncates when
 * moving to a coarser unit and saturates at the Long bounds. Both functions compute the same
 * result.
 */
package app.timeutil

import kotlin.SinceKotlin
import kotlin.time.DurationUnit

object DurationUnitConverter {
    /**
     * 转换时长单位
     */
    @SinceKotlin("1.5")
    fun convertUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
        return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
    }

    /**
     * 转换时长单位
     */
    @SinceKotlin("1.5")
    fun convertUnitAlt(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
        return targetUnit.timeUnit.run {
            convert(value, sourceUnit.timeUnit)
        }
    }
}
