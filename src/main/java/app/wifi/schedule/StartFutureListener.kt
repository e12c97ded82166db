/*
 * Resumes the coroutine suspended in startChecker when the enqueue future completes, handling
 * results as CancelFutureListener does.
 */
package app.wifi.schedule

import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class StartFutureListener(
    private val cont: CancellableContinuation<Any?>,
    private val future: ListenableFuture<*>,
) : Runnable {
    override fun run() {
        try {
            cont.resume(future.get())
        } catch (t: Throwable) {
            val cause = t.cause ?: t
            // A cancelled future cancels the continuation rather than failing it, so the caller
            // sees coroutine cancellation.
            if (t is CancellationException) {
                cont.cancel(cause)
            } else {
                cont.resumeWithException(cause)
            }
        }
    }
}
