package app.coroutine

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Returns special value that indicates that the coroutine was suspended.
 */
public val coroutineSuspended: Any
  get() {
    // Suspending functions return this marker to signal suspension.
    return COROUTINE_SUSPENDED
  }
