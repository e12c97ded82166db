/*
 * Drives the log screen of MainActivity under Robolectric: one row per check run, newest first,
 * marker colours, the failure filter chip, long-press deletion and CSV sharing. Logs are written
 * with writeGroups before launchMain starts the activity. Every check goes through waitUntil,
 * because the list fills from LiveData on the main looper. setUp resets the WorkManager and view
 * model factory singletons and marks the privacy notice as read, so no dialog gets in the way.
 * tearDown destroys the activities so their observers stop.
 */
package jp.solvinor.wifireconnect

import android.content.Intent
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.chip.Chip
import jp.solvinor.wifireconnect.fragment.LogFragment
import jp.solvinor.wifireconnect.fragment.MarkerView
import jp.solvinor.wifireconnect.fragment.SettingsFragment
import jp.solvinor.wifireconnect.model.v1.Log.LogType
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LogScreenTest {
    @Before
    fun setUp() {
        newProcess()
        privacyNoticeRead()
    }

    @After
    fun tearDown() = closeActivities()

    /**
     * Three groups, one per check run. The last run has only an OTHER entry, and the returned rows
     * give the ids the deletion test needs.
     */
    private fun threeRuns() = writeGroups(
        listOf(LogType.OTHER to "run1 start", LogType.SUCCESS to "run1 ok"),
        listOf(LogType.OTHER to "run2 start", LogType.FAILURE to "run2 failed"),
        listOf(LogType.OTHER to "run3 start"),
    )

    /**
     * Builds a fresh row from the adapter instead of reading the ListView's children, so it works
     * before the list has laid anything out.
     */
    private fun ListView.row(position: Int) = adapter.getView(position, null, this) as ViewGroup

    private fun ListView.messages(position: Int): List<String> {
        val content = row(position).findViewById<ViewGroup>(R.id.content)
        // A row's messages are the text2 views inside its content group, in the order the row
        // shows them.
        return (0 until content.childCount).map { content.getChildAt(it).findViewById<TextView>(R.id.text2).text.toString() }
    }

    @Test
    fun showsOneRowPerRunNewestFirstWithMarkerColours() {
        threeRuns()
        val list = launchMain().findViewById<ListView>(R.id.log_list)
        // The count is of runs, not entries: five messages make three rows.
        waitUntil { list.adapter.count == 3 }
        assertEquals(listOf("run3 start"), list.messages(0))
        // Within a row the newest message comes first, as with the rows themselves.
        assertEquals(listOf("run2 failed", "run2 start"), list.messages(1))
        assertEquals(listOf("run1 ok", "run1 start"), list.messages(2))
        // The run with a FAILURE entry is red and the one with SUCCESS green. The run holding only
        // OTHER has colour 0.
        assertEquals(listOf(0, Color.RED, Color.GREEN), (0..2).map { list.row(it).findViewById<MarkerView>(R.id.marker).color })

        // A plain tap changes nothing and only shows a hint toast.
        list.onItemClickListener.onItemClick(list, list.row(0), 0, 0)
        assertEquals(app.getString(R.string.log_tap_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun chipHidesItsTypeAndIsRemembered() {
        threeRuns()
        var activity = launchMain()
        var list = activity.findViewById<ListView>(R.id.log_list)
        waitUntil { list.adapter.count == 3 }
        // Turning the failure chip off hides run2, the only run with a FAILURE entry. That moves
        // run1 up to position 1.
        activity.findViewById<Chip>(R.id.failure_chip).performClick()
        waitUntil { list.adapter.count == 2 }
        assertEquals(listOf("run1 ok", "run1 start"), list.messages(1))

        // Back from the settings screen, the list set up anew follows the chips, and nothing that
        // served the view left behind goes on running.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The fragment is kept before navigating away, so its lifecycleScope can still be checked
        // once its view is gone.
        val fragment = host.childFragmentManager.primaryNavigationFragment as LogFragment
        // clickMenuItem returns false until the menu is ready, so waitUntil keeps retrying it.
        waitUntil { shadowOf(activity).clickMenuItem(R.id.settings_menu_item) }
        waitUntil { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        // No child jobs left means every coroutine started for the old view was cancelled on
        // leaving.
        assertEquals(0, fragment.lifecycleScope.coroutineContext.job.children.count())
        assertTrue(activity.onSupportNavigateUp())
        waitUntil { activity.findViewById<ListView>(R.id.log_list)?.adapter?.count == 2 }
        // Coming back builds a new ListView, so the earlier reference is replaced.
        list = activity.findViewById(R.id.log_list)
        activity.findViewById<Chip>(R.id.failure_chip).performClick()
        waitUntil { list.adapter.count == 3 }
        activity.findViewById<Chip>(R.id.failure_chip).performClick()
        waitUntil { list.adapter.count == 2 }

        // A new activity reads the chip state that was stored, so the failure runs stay hidden and
        // the chip starts unchecked.
        activity = launchMain()
        list = activity.findViewById(R.id.log_list)
        waitUntil { list.adapter.count == 2 }
        val chip = activity.findViewById<Chip>(R.id.failure_chip)
        assertFalse(chip.isChecked)
        chip.performClick()
        waitUntil { list.adapter.count == 3 }
    }

    @Test
    fun longPressDeletesTheGroupAndAllOlderLogs() {
        val runs = threeRuns()
        val list = launchMain().findViewById<ListView>(R.id.log_list)
        waitUntil { list.adapter.count == 3 }
        // Position 1 is run2, because rows are newest first. Returning true shows the long press
        // was consumed.
        assertTrue(list.onItemLongClickListener.onItemLongClick(list, list.row(1), 1, 1))
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // The dialog's first item deletes run2 together with run1, the older run.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        waitUntil { list.adapter.count == 1 }
        // Only the ids of run3, the newest run, are left.
        assertEquals(runs[2].map { it.id }, logs().map { it.id })
    }

    @Test
    fun shareSendsTheLogsAsCsv() {
        writeGroups(listOf(LogType.OTHER to "one", LogType.SUCCESS to "two"))
        val activity = launchMain()
        waitUntil { activity.findViewById<ListView>(R.id.log_list).adapter.count == 1 }
        // The menu answers once the schedule's state is known.
        waitUntil { shadowOf(activity).clickMenuItem(R.id.share_menu_item) }
        var sent: Intent? = null
        // nextStartedActivity hands out each started intent once, so the loop skips any that are
        // not ACTION_SEND and keeps the first one that is.
        waitUntil { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_SEND }?.also { sent = it } != null }
        assertEquals(Intent.ACTION_SEND, sent!!.action)
        assertEquals("text/csv", sent!!.type)
        // One line per entry, oldest first. The trailing line break leaves an empty third line.
        val lines = sent!!.getStringExtra(Intent.EXTRA_TEXT)!!.lines()
        assertEquals(3, lines.size)
        // Each line is an ISO-8601 time with an offset or Z, then ", " and the message.
        assertTrue(lines[0], lines[0].matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d([+-]\d\d:?\d\d|Z), one""")))
        assertTrue(lines[1], lines[1].endsWith(", two"))
        assertEquals("", lines[2])
    }
}
