/*
 * Holds a constant false debug flag and four per-thread DecimalFormat slots that start empty.
 */
package app.timeutil

import java.text.DecimalFormat

/**
 * 缓存数字格式化容器 ThreadLocal
 */
object FormatCache {
    @get:JvmName("isDebug")
    val DEBUG = false

    @JvmField
    val formatters = Array(4) { ThreadLocal<DecimalFormat>() }
}
