/*
 * Checks that the start/stop menu item schedules and cancels the unique periodic check in
 * WorkManager. It also checks that the item's title follows the running state that the
 * LogViewModel reports. Each test resets the singletons, marks the privacy notice as read and
 * turns Wi-Fi off before launching the activity.
 */
package jp.solvinor.wifireconnect

import android.net.wifi.WifiManager
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.data.log.AppPreferences
import app.ui.log.LogViewModel
import jp.solvinor.wifireconnect.model.worker.PeriodicConnectionChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScheduleTest {
    @Before
    fun setUp() {
        newProcess()
        privacyNoticeRead()
        // The check that WorkManager starts at once ends early with Wi-Fi off.
        app.getSystemService(WifiManager::class.java).isWifiEnabled = false
    }

    @After
    fun tearDown() = closeActivities()

    /**
     * Null until the toolbar menu has been inflated, so callers wait on it.
     */
    private fun MainActivity.startOrStop() =
        findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.start_or_stop_menu_item)?.title?.toString()

    /**
     * Null until the state is known, so waiting for false is not the same as waiting for "not
     * true".
     */
    private fun MainActivity.running() = ViewModelProvider(this).get(LogViewModel::class.java).running.value

    @Test
    fun startSchedulesTheCheckAtTheSetIntervalAndStopCancelsIt() {
        // Set before launch, so the work scheduled by Start uses this interval: 3600 s, checked
        // below as 3600000 ms.
        AppPreferences.create(app).interval = 3600
        val activity = launchMain()
        waitUntil { activity.running() == false }
        assertEquals("Start", activity.startOrStop())
        assertTrue(shadowOf(activity).clickMenuItem(R.id.start_or_stop_menu_item))
        waitUntil { activity.startOrStop() == "Stop" }
        // single() fails unless exactly one work item is held under the unique name.
        val (work, interval) = scheduledCheck()
        assertFalse(work.state.isFinished)
        assertEquals(TimeUnit.SECONDS.toMillis(3600), interval)
        waitUntil { logs().any { it.message == app.getString(R.string.msg_wifi_check_scheduled) } }

        val prefs = AppPreferences.create(app).preferences
        // Planted checker: keys stand for a run in progress; stopping must remove every key with
        // that prefix.
        prefs.edit().putString("checker:next", "RECONNECT").putInt("checker:num_trial", 1).commit()
        assertTrue(shadowOf(activity).clickMenuItem(R.id.start_or_stop_menu_item))
        waitUntil { activity.startOrStop() == "Start" }
        // The cancelled work is still held, with state CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, scheduledCheck().first.state)
        assertFalse(prefs.all.keys.any { it.startsWith("checker:") })
        waitUntil { logs().any { it.message == app.getString(R.string.msg_wifi_check_schedule_cancelled) } }
    }

    @Test
    fun menuShowsTheStateWorkManagerHoldsAtStart() {
        // Work enqueued before launch: result.get() blocks until it is stored, so the menu must
        // show Stop purely from what WorkManager holds.
        WorkManager.getInstance(app).enqueueUniquePeriodicWork("PeriodicConnectionChecker", ExistingPeriodicWorkPolicy.REPLACE,
            PeriodicWorkRequestBuilder<PeriodicConnectionChecker>(1, TimeUnit.HOURS).build()).result.get()
        val activity = launchMain()
        waitUntil { activity.startOrStop() == "Stop" }
    }
}
