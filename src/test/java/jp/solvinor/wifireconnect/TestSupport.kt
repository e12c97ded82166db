package jp.solvinor.wifireconnect

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.core.wifi.model.getModel
import app.data.log.AppPreferences
import app.data.log.WifiReconnectModels
import jp.solvinor.wifireconnect.model.v1.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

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

/**
 * WorkManager and the view model factory keep the first Application they see, once per process;
 * each test starts with new ones, as a new process would.
 */
fun newProcess() {
    for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
}

private val launched = mutableListOf<ActivityController<MainActivity>>()

fun launchMain(intent: Intent? = null): MainActivity {
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    launched += controller
    waitUntil { true }
    return controller.get()
}

/** Ends the activities a test started, so their view models stop listening (call it @After). */
fun closeActivities() {
    launched.forEach { it.pause().stop().destroy() }
    launched.clear()
    // LiveData builders stop 5 s after their last observer goes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
}

val app get() = RuntimeEnvironment.getApplication() as WifiReconnectApplication

/** Writes one group per list of (type, message), as one check run writes them. */
fun writeGroups(vararg groups: List<Pair<Log.LogType, String>>): List<List<Log>> = withModels { models ->
    groups.map { group ->
        val writer = models.logDao.LogWriter(-1)
        group.map { (type, message) -> writer.logMessage(type, message) }
    }
}

/** Marks the privacy notice as read, as a start after the first does. */
fun privacyNoticeRead() {
    AppPreferences.create(app).setPrivacyDialogClosed(true)
}

/** The unique scheduled check as WorkManager holds it, and its interval in ms. */
fun scheduledCheck(): Pair<WorkInfo, Long> {
    val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("PeriodicConnectionChecker").get().single()
    return work to withModels { WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString()).intervalDuration }
}
