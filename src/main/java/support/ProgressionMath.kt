package support

/**
 * Calculates the final element of a bounded arithmetic progression, i.e. the last element of the progression which is in the range
 * from [start] to [end] in case of a non-empty progression.
 *
 * @param start first element of the progression
 * @param end ending bound for the progression
 * @param step increment, or difference of successive elements in the progression
 * @return the final element of the progression
 */
@PublishedApi
internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
    // A progression that is empty for its direction returns end unchanged. From 0 to 10 with step
    // 3: differenceModulo(10, 0, 3) is 1, so the last element is 9.
    if (step > 0) {
        return if (start >= end) end else end - differenceModulo(end, start, step)
    }
    // From 10 down to 0 with step -3: differenceModulo(10, 0, 3) is 1, so the last element is 0 +
    // 1 = 1.
    if (step < 0) {
        return if (start <= end) end else end + differenceModulo(start, end, -step)
    }
    throw IllegalArgumentException("Step is zero.")
}

/**
 * Calculates the final element of a bounded arithmetic progression, i.e. the last element of the progression which is in the range
 * from [start] to [end] in case of a non-empty progression.
 *
 * @param start first element of the progression
 * @param end ending bound for the progression
 * @param step increment, or difference of successive elements in the progression
 * @return the final element of the progression
 */
@PublishedApi
internal fun getProgressionLastElement(start: Long, end: Long, step: Long): Long {
    if (step > 0) {
        return if (start >= end) end else end - differenceModulo(end, start, step)
    }
    if (step < 0) {
        return if (start <= end) end else end + differenceModulo(start, end, -step)
    }
    throw IllegalArgumentException("Step is zero.")
}

internal fun differenceModulo(a: Int, b: Int, c: Int): Int {
    // Each operand is reduced into [0, c) before subtracting, so the difference stays within (-c,
    // c) and cannot overflow even when a - b would.
    return mod(mod(a, c) - mod(b, c), c)
}

internal fun differenceModulo(a: Long, b: Long, c: Long): Long {
    return mod(mod(a, c) - mod(b, c), c)
}

internal fun mod(a: Int, b: Int): Int {
    // % keeps the dividend's sign, so -7 % 3 is -1, and adding b gives 2. The result lies in [0,
    // b) only for positive b.
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

internal fun mod(a: Long, b: Long): Long {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}
