package jp.solvinor.wifireconnect

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import androidx.work.impl.WorkManagerImpl
import app.core.wifi.model.getModel
import app.data.log.WifiReconnectModels
import jp.solvinor.wifireconnect.model.v1.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [condition] holds; background threads go on meanwhile. */
fun waitUntil(seconds: Int = 20, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

/** The process's models, as getModel() makes them, used off the main thread as the app does. */
fun <T> withModels(block: (WifiReconnectModels) -> T): T = runBlocking(Dispatchers.IO) { block(getModel()) }

/** Every log row, oldest first, read through the repository's LiveData. */
fun logs(): List<Log> {
    val live = withModels { it.logDao.getLogsAfter(0L) }
    var rows: List<Log>? = null
    live.observeForever { rows = it }
    waitUntil { rows != null }
    return rows!!
}

/** WorkManager is one per process; each test starts with a new one, as a new process would. */
fun resetWorkManager() {
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
}

fun launchMain(intent: Intent? = null): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    waitUntil { true }
    return activity
}

val app get() = RuntimeEnvironment.getApplication() as WifiReconnectApplication
