/*
 * Suspends until a WorkManager cancel operation finishes, then clears the stored checker state,
 * refreshes the running status and writes a log entry. A result that is already done is read at
 * once. Otherwise a CancelFutureListener resumes the coroutine once the future completes. The
 * cleanup and logging run only if the wait returns normally.
 */
package app.wifi.schedule

import android.content.Context
import android.preference.PreferenceManager
import androidx.core.content.edit
import androidx.work.DirectExecutor
import androidx.work.Operation
import app.data.log.RunningStatusUpdater
import app.data.log.WifiReconnectModels
import jp.solvinor.wifireconnect.R
import jp.solvinor.wifireconnect.model.v1.Log
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ExecutionException

suspend fun WifiReconnectModels.cancelChecker(operation: Operation, context: Context) {
    // Wait for the cancel operation to finish
    val future = operation.result
    if (future.isDone) {
        try {
            future.get()
        } catch (e: ExecutionException) {
            // Unwrapping the cause gives the same exception that the listener path delivers.
            throw e.cause ?: e
        }
    } else {
        suspendCancellableCoroutine<Any?> { cont: CancellableContinuation<Any?> ->
            future.addListener(
                CancelFutureListener(cont, future), DirectExecutor.INSTANCE
            )
        }
    }

    // These keys are cleared only after the cancel succeeded, so a thrown failure leaves them in
    // place.
    PreferenceManager.getDefaultSharedPreferences(context).edit {
        remove("checker:next")
        remove("checker:connection_status")
        remove("checker:network_test_result")
        remove("checker:num_trial")
        remove("checker:log_group_id")
    }

    RunningStatusUpdater.update(context)

    logDao.LogWriter(-1).logResource(
        Log.LogType.OTHER,
        R.string.msg_wifi_check_schedule_cancelled,
    )
}
