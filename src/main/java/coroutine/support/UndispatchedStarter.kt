/*
 * Runs suspend blocks at once on the caller's thread, without dispatching first. The two starters
 * install the completion's thread-context elements around the first run and restore them in
 * finally. They deliver a thrown error, or a value returned without suspending, to the completion
 * themselves; if the block suspends, the completion is resumed later when the block finishes. The
 * two ScopeCoroutine helpers instead return to their caller COROUTINE_SUSPENDED or the unboxed
 * final state, or they throw the failure cause after recovering its stack trace against uCont.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

object UndispatchedStarter {
    public fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
        // Every later result goes to actualCompletion, the value returned by
        // probeCoroutineCreated, not to completion directly.
        val actualCompletion = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            val oldValue = updateThreadContext(context, null)
            try {
                startCoroutineUninterceptedOrReturn(actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // An exception thrown before the first suspension fails the completion here and is not
            // rethrown to the caller.
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        // COROUTINE_SUSPENDED means the block will resume the completion itself later. Any other
        // value is the finished result: a block that returns 5 without suspending gets completion
        // resumed with success(5) here.
        if (result !== COROUTINE_SUSPENDED) {
            actualCompletion.resumeWith(Result.success(result as T))
        }
    }

    public fun <R, T> (suspend R.() -> T).startCoroutineUndispatchedWithReceiver(
        receiver: R,
        completion: Continuation<T>
    ) {
        val actualCompletion = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            val oldValue = updateThreadContext(context, null)
            try {
                // Same flow as startCoroutineUndispatched, but with receiver bound as this for the
                // block.
                startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        if (result !== COROUTINE_SUSPENDED) {
            actualCompletion.resumeWith(Result.success(result as T))
        }
    }

    public fun <T, R> ScopeCoroutine<T>.undispatchedResult(
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        val result = try {
            // The scope coroutine itself is the completion, so a resumption after a suspension
            // completes this scope.
            block.startCoroutineUninterceptedOrReturn(receiver, this)
        } catch (e: Throwable) {
            // A synchronous throw becomes a CompletedExceptionally state, so it passes through
            // makeCompletingOnce like a normal result.
            CompletedExceptionally(e)
        }
        return when {
            result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
            else -> {
                // If children are still active, makeCompletingOnce returns
                // COMPLETING_WAITING_CHILDREN and the final value comes later through uCont.
                val state = makeCompletingOnce(result)
                when {
                    // still waiting for children to complete
                    state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                    state is CompletedExceptionally -> throw recoverStackTrace(state.cause, uCont)
                    else -> state.unboxState()
                }
            }
        }
    }

    public fun <T, R> ScopeCoroutine<T>.undispatchedWithTimeoutOrNull(
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, this)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
        return when {
            result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
            else -> {
                val state = makeCompletingOnce(result)
                when {
                    // still waiting for children to complete
                    state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                    state is CompletedExceptionally -> {
                        val cause = state.cause
                        // only a timeout of this very coroutine is swallowed; the block's own result is kept
                        if (!(cause is TimeoutCancellationException && cause.coroutine === this)) {
                            throw recoverStackTrace(cause, uCont)
                        }
                        // Here the scope was cancelled by its own timeout. If the block itself
                        // failed, that failure is rethrown; otherwise its raw result is returned
                        // unchanged.
                        if (result is CompletedExceptionally) {
                            throw recoverStackTrace(result.cause, uCont)
                        }
                        result
                    }
                    else -> state.unboxState()
                }
            }
        }
    }

}
