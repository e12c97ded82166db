/*
 * Opens the settings screen from the menu, changes each preference through its widget and checks
 * that AppPreferences reads the new values, clamping included. It then returns to the log screen
 * and starts the schedule, to show that the check is enqueued at the interval set there. setUp
 * resets the singletons, marks the privacy notice as read and turns Wi-Fi off.
 */
package jp.solvinor.wifireconnect

import android.net.wifi.WifiManager
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.SwitchPreferenceCompat
import androidx.work.WorkManager
import app.data.log.AppPreferences
import jp.solvinor.wifireconnect.fragment.LogFragment
import jp.solvinor.wifireconnect.fragment.SettingsFragment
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
class SettingsTest {
    @Before
    fun setUp() {
        newProcess()
        privacyNoticeRead()
        // With Wi-Fi off, the check that WorkManager starts at once ends early.
        app.getSystemService(WifiManager::class.java).isWifiEnabled = false
    }

    @After
    fun tearDown() = closeActivities()

    @Test
    fun settingsItemOpensTheScreenWhoseValuesTheAppReads() {
        val activity = launchMain()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The menu is not ready at first, so the click is retried until it is handled.
        waitUntil { shadowOf(activity).clickMenuItem(R.id.settings_menu_item) }
        waitUntil { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        val settings = host.childFragmentManager.primaryNavigationFragment as SettingsFragment

        // Setting a preference's value writes it to the shared store, where AppPreferences reads
        // it.
        settings.findPreference<EditTextPreference>("interval")!!.text = "1800"
        settings.findPreference<EditTextPreference>("timeout")!!.text = "90"
        settings.findPreference<ListPreference>("check_method")!!.value = "internet"
        settings.findPreference<SwitchPreferenceCompat>("send_crash_reports")!!.isChecked = true
        settings.findPreference<SwitchPreferenceCompat>("notification")!!.isChecked = false
        val prefs = AppPreferences.create(app)
        assertEquals(1800, prefs.interval)
        // A timeout of 90 reads back as 60, the upper bound.
        assertEquals(60, prefs.timeout)
        assertEquals("internet", prefs.preferences.getString("check_method", null))
        assertTrue(prefs.isSendCrashReports())
        assertFalse(prefs.preferences.getBoolean("notification", true))

        assertTrue(activity.onSupportNavigateUp())
        waitUntil { host.childFragmentManager.primaryNavigationFragment is LogFragment }
        waitUntil { shadowOf(activity).clickMenuItem(R.id.start_or_stop_menu_item) }
        // Enqueuing is asynchronous, so the test waits for the unique work before reading its
        // interval.
        waitUntil { WorkManager.getInstance(app).getWorkInfosForUniqueWork("PeriodicConnectionChecker").get().isNotEmpty() }
        // The interval set on the screen, 1800 s, becomes 1800000 ms in the work spec.
        assertEquals(TimeUnit.SECONDS.toMillis(1800), scheduledCheck().second)
    }
}
