/*
 * Starts suspend lambdas as new coroutines that run through the context's dispatcher. It uses the
 * kotlinx cancellable resume path. Each starter creates the coroutine unintercepted, wraps it with
 * the interceptor and resumes it with Unit. Any throwable from that setup goes to
 * resumeWithException, which fails the given continuation and then rethrows the error to the
 * caller.
 */
@file:OptIn(InternalCoroutinesApi::class)

package coroutine.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

object CoroutineStarter {
    // Hands the failure to the continuation, then rethrows it to the caller
    fun resumeWithException(continuation: Continuation<*>, exception: Throwable) {
        continuation.resumeWithException(exception)
        throw exception
    }

    /**
     * Resumes an already created continuation through its interceptor. A failure is reported on
     * caller, not on continuation itself, and is still rethrown.
     */
    fun resumeUnitCancellable(continuation: Continuation<Unit>,caller: Continuation<*>) {
        try {
            continuation.intercepted().resumeCancellableWith(Result.success(Unit), null)
        } catch (e: Throwable) {
            resumeWithException(caller,e)
        }
    }

    @InternalCoroutinesApi
    public fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) {
        try {
            createCoroutineUnintercepted(completion).intercepted()
                .resumeCancellableWith(Result.success(Unit), null)
        } catch (e: Throwable) {
            resumeWithException(completion, e)
        }
    }

    /**
     * Works like startCoroutineCancellable, with receiver bound as this for the block.
     * onCancellation is handed on to resumeCancellableWith.
     */
    public fun <R, T> (suspend R.() -> T).startCoroutineCancellableWithReceiver(
        receiver: R,
        completion: Continuation<T>,
        onCancellation: ((cause: Throwable) -> Unit)? = null){
        try {
            createCoroutineUnintercepted(receiver, completion).intercepted()
                .resumeCancellableWith(Result.success(Unit), onCancellation)
        } catch (e: Throwable) {
            resumeWithException(completion, e)
        }
    }
}
