/*
 * Suspends until a WorkManager enqueue operation finishes, then refreshes the running status and
 * logs that the check was scheduled. The wait works as in cancelChecker, using
 * StartFutureListener, but no preferences are touched.
 */
package app.wifi.schedule

import android.content.Context
import androidx.work.DirectExecutor
import androidx.work.Operation
import app.data.log.RunningStatusUpdater
import app.data.log.WifiReconnectModels
import jp.solvinor.wifireconnect.R
import jp.solvinor.wifireconnect.model.v1.Log
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ExecutionException

suspend fun WifiReconnectModels.startChecker(operation: Operation, context: Context) {
    // Wait for the enqueue operation to finish
    val future = operation.result
    if (future.isDone) {
        try {
            future.get()
        } catch (e: ExecutionException) {
            // A failed enqueue is thrown here, so neither the status update nor the log entry
            // runs.
            throw e.cause ?: e
        }
    } else {
        suspendCancellableCoroutine<Any?> { cont: CancellableContinuation<Any?> ->
            future.addListener(
                StartFutureListener(cont, future), DirectExecutor.INSTANCE
            )
        }
    }

    RunningStatusUpdater.update(context)

    logDao.LogWriter(-1).logResource(
        Log.LogType.OTHER,
        R.string.msg_wifi_check_scheduled,
    )
}
