package app.core.wifi.model

import android.content.Context
import app.data.log.RunningStatusUpdater
import app.data.log.WifiReconnectModels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

private var model: Deferred<WifiReconnectModels>? = null

/**
 * Hands the application context over; the Application class calls this in onCreate, so the models
 * can be made without an activity (the scheduled check runs without one). They are made on first
 * use, on [WifiReconnectModels.EXECUTOR], once per process.
 */
fun initModel(context: Context) {
    model = GlobalScope.async(WifiReconnectModels.EXECUTOR.asCoroutineDispatcher(), CoroutineStart.LAZY) {
        WifiReconnectModels(context).also {
            // Publishes the state WorkManager holds, so the menu shows it from the start.
            GlobalScope.launch { RunningStatusUpdater.update(context) }
        }
    }
}

suspend fun getModel(): WifiReconnectModels = model!!.await()

fun launchWithModel(scope: CoroutineScope, block: suspend (WifiReconnectModels) -> Unit): Job =
    scope.launch { block(getModel()) }
