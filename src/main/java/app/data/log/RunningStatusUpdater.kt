/*
 * Takes one snapshot of the periodic checker's work state and publishes it as a running flag on
 * the shared conflated status channel.
 */
package app.data.log

import android.content.Context
import androidx.lifecycle.asFlow
import androidx.work.WorkManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * WorkInfoから求めた稼働状態を[WifiReconnectModels.runningStatus]にpublishします
 */
object RunningStatusUpdater {
    suspend fun update(context: Context) {
        // first() suspends until the LiveData emits once; an empty list or a finished first entry
        // yields false.
        val running = WorkManager.getInstance(context)
            .getWorkInfosForUniqueWorkLiveData("PeriodicConnectionChecker")
            .asFlow()
            .map { workInfos ->
                workInfos.firstOrNull()?.state?.isFinished?.not() ?: false
            }
            .first()
        WifiReconnectModels.runningStatus.send(running)
    }
}
