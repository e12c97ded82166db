package jp.solvinor.wifireconnect.model.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.wifi.model.getModel
import app.data.log.Checker

/** The scheduled check: WorkManager runs it at the interval of the settings. */
class PeriodicConnectionChecker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        Checker(applicationContext, getModel()).checkAndReconnect()
        return Result.success()
    }
}
