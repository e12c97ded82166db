/*
 * Follows the first-run privacy notice through three launches inside one test, so stored
 * preferences and granted permissions carry over between them. On the first launch the notice must
 * be answered before location is asked for. On the second launch the permission is asked at once
 * with no new dialog, and on the third, with the permission granted, nothing is asked.
 */
package jp.solvinor.wifireconnect

import android.Manifest
import android.content.DialogInterface
import app.data.log.AppPreferences
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PrivacyNoticeTest {
    @Before
    fun setUp() = newProcess()

    @After
    fun tearDown() = closeActivities()

    @Test
    fun firstStartShowsTheNoticeThenAsksForLocationAndLaterStartsAskAtOnce() {
        val first = launchMain()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(dialog).message.contains(app.getString(R.string.app_name)))
        // Nothing is asked while the notice is still open.
        assertNull(shadowOf(first).lastRequestedPermission)

        // The positive button closes the notice, stores privacy_dialog_closed and only then
        // requests coarse location.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { shadowOf(first).lastRequestedPermission != null }
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), shadowOf(first).lastRequestedPermission.requestedPermissions)
        assertFalse(dialog.isShowing)
        assertTrue(AppPreferences.create(app).preferences.getBoolean("privacy_dialog_closed", false))
        closeActivities()

        // The number of dialogs shown so far, to prove that the second launch adds none.
        val shown = ShadowDialog.getShownDialogs().size
        val second = launchMain()
        waitUntil { shadowOf(second).lastRequestedPermission != null }
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        closeActivities()

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val third = launchMain()
        // A pause and then an idle give any late request time to appear before its absence is
        // checked.
        Thread.sleep(500)
        waitUntil { true }
        assertNull(shadowOf(third).lastRequestedPermission)
    }
}
