/*
 * Tests the app's data layer without any screen: the log writer's grouping, deletion and trimming
 * of log rows, preference defaults and ranges, logger levels by name prefix, and whether analytics
 * are sent. Models come from withModels, which runs on an IO dispatcher as the app does. Rows are
 * read back with logs(), which waits on the repository's LiveData through the main looper. The id
 * arithmetic in the deletion test relies on each test starting with an empty table whose ids begin
 * at 1.
 */
package jp.solvinor.wifireconnect

import app.data.log.AnalyticsTracker
import app.data.log.AppPreferences
import app.logging.Logger
import jp.solvinor.wifireconnect.model.v1.Log.LogType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @Test
    fun writerGroupsEntriesUnderTheFirstAndLiveDataSeesThem() {
        // The LiveData is taken before anything is written, so the observer must see rows that
        // arrive later; getLogsAfter(0L) is the same query logs() uses for every row.
        val live = withModels { it.logDao.getLogsAfter(0L) }
        var seen = 0
        live.observeForever { seen = it.size }
        val (first, second, third) = withModels { models ->
            val writer = models.logDao.LogWriter(-1)
            listOf(writer.logMessage(LogType.OTHER, "a"), writer.logMessage(LogType.SUCCESS, "b"), writer.logMessage(LogType.FAILURE, "c"))
        }
        assertEquals(-1L, first.parentId)
        assertEquals(first.id, second.parentId)
        assertEquals(first.id, third.parentId)
        // LiveData delivers on the main looper, so the count is only right after waitUntil has
        // idled it; reading seen at once would still give 0.
        waitUntil { seen == 3 }
        assertEquals(listOf("a", "b", "c"), logs().map { it.message })
    }

    @Test
    fun deleteUpToIsInclusiveAndEveryHundredthIdKeepsTheNewestThousand() {
        val ids = withModels { models ->
            val writer = models.logDao.LogWriter(-1)
            (1..5).map { writer.logMessage(LogType.OTHER, "m$it").id }
        }
        // The bound is inclusive, so ids[0] to ids[2] go and only the fourth and fifth rows stay.
        withModels { it.logDao.dao.deleteEntriesUpTo(ids[2]) }
        assertEquals(listOf(ids[3], ids[4]), logs().map { it.id })

        withModels { models ->
            val writer = models.logDao.LogWriter(-1)
            // Ids are not reused after the deletion, so these writes run the highest id from 5 to
            // 5 + 1195 = 1200, and the rows left number 2 + 1195 = 1197 before trimming.
            repeat(1195) { writer.logMessage(LogType.OTHER, "n$it") }
        }
        // The 1200th id trims to the newest 1000 rows.
        val rows = logs()
        assertEquals(1000, rows.size)
        assertEquals(1200L, rows.last().id)
        // With the newest 1000 kept and 1200 as the top id, the oldest left is 1200 - 1000 + 1 =
        // 201.
        assertEquals(201L, rows.first().id)
    }

    @Test
    fun preferenceDefaultsAndRanges() {
        // Nothing has been stored yet, so every value read here is a default.
        val prefs = AppPreferences.create(app)
        assertEquals(900, prefs.interval)
        assertEquals(5, prefs.timeout)
        assertEquals("ping", prefs.preferences.getString("check_method", null))
        assertFalse(prefs.isSendCrashReports())
        assertTrue(prefs.preferences.getBoolean("notification", false))
        assertFalse(prefs.preferences.getBoolean("privacy_dialog_closed", true))

        // commit() writes synchronously, so the create() call below sees the new strings at once.
        prefs.preferences.edit().putString("interval", "60").putString("timeout", "0").putBoolean("log_success", false).commit()
        AppPreferences.create(app)
        // These values are read through the first instance. An interval of 60 comes back as the
        // 900 default, while a timeout of 0 is raised to 1.
        assertEquals(900, prefs.interval)
        assertEquals(1, prefs.timeout)
        assertFalse(prefs.isLogSuccess())

        prefs.interval = 100000
        prefs.timeout = 61
        // Interval is in seconds, so the cap of 86400 is one day; timeout is capped at 60.
        AppPreferences.clampRanges(prefs)
        assertEquals(86400, prefs.interval)
        assertEquals(60, prefs.timeout)
        prefs.preferences.edit().putString("interval", "x").commit()
        // A string that is not a number reads back as the 900 default.
        assertEquals(900, prefs.interval)
    }

    @Test
    fun loggerLevelFollowsTheLongestMatchingPrefix() {
        // levelConfig is shared process-wide, so the finally block takes these entries out again
        // before any other test runs.
        Logger.levelConfig["app."] = Logger.Level.DEBUG
        Logger.levelConfig["app.data."] = Logger.Level.VERBOSE
        try {
            // Both "app." and "app.data." match here; the longer prefix wins.
            assertEquals(Logger.Level.VERBOSE, Logger.levelFor("app.data.log.Checker"))
            assertEquals(Logger.Level.DEBUG, Logger.levelFor("app.ui.log.LogViewModel"))
            // No prefix matches, so the level falls back to INFO.
            assertEquals(Logger.Level.INFO, Logger.levelFor("jp.solvinor.wifireconnect.MainActivity"))
        } finally {
            Logger.levelConfig.remove("app.")
            Logger.levelConfig.remove("app.data.")
        }
    }

    @Test
    fun analyticsSendOnlyWhileCrashReportsAreOn() {
        val tracker = withModels { it.analyticsTracker }
        tracker.logEvent("check", "start", null)
        tracker.logScreenView("log")
        // Crash reports are off by default, so neither call reaches FirebaseAnalytics, whose
        // logEvent writes "name params" to the Android log under this tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty())
        // Only the stored switch changes, and the same tracker starts sending, so the switch takes
        // effect without a new tracker.
        tracker.appPrefs.preferences.edit().putBoolean("send_crash_reports", true).commit()
        tracker.logEvent("check", "start", "7")
        tracker.logScreenView("log")
        val sent = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertEquals(2, sent.size)
        // The Bundle's text holds key=value pairs, so the "7" passed as the id shows up as id=7.
        assertTrue(sent[0], sent[0].startsWith("check ") && sent[0].contains("action=start") && sent[0].contains("id=7"))
        assertTrue(sent[1], sent[1].startsWith("view_screen ") && sent[1].contains("screen_name=log"))
    }
}
