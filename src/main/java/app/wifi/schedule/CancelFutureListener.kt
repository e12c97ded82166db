/*
 * Resumes the coroutine suspended in cancelChecker, passing on the result or failure of the cancel
 * future.
 */
package app.wifi.schedule

import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CancelFutureListener(
    private val cont: CancellableContinuation<Any?>,
    private val future: ListenableFuture<*>,
) : Runnable {
    override fun run() {
        try {
            // This only runs as a listener on a completed future, so get does not block.
            cont.resume(future.get())
        } catch (t: Throwable) {
            // get wraps failures in ExecutionException, so the cause is passed on.
            val cause = t.cause ?: t
            if (t is CancellationException) {
                cont.cancel(cause)
            } else {
                cont.resumeWithException(cause)
            }
        }
    }
}
