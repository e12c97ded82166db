/*
 * Drives the scheduled check end to end under Robolectric. Each test sets up Wi-Fi, power and
 * preference state and runs PeriodicConnectionChecker through WorkManager. It then reads the
 * stored log rows, the last enabled network and the posted notifications. setUp starts each test
 * on a connection that passes ConnectionMonitor.isConnected, so what varies is the gateway, the
 * check method or the stored checker state. Two tests also open MainActivity to check the log list
 * and menu items.
 */
package jp.solvinor.wifireconnect

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.net.DhcpInfo
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.PowerManager
import android.provider.Settings
import android.widget.ListView
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.data.log.AppPreferences
import com.sun.net.httpserver.HttpServer
import jp.solvinor.wifireconnect.model.v1.Log.LogType
import jp.solvinor.wifireconnect.model.worker.PeriodicConnectionChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class CheckerTest {
    private val wifi get() = app.getSystemService(WifiManager::class.java)
    private val prefs get() = AppPreferences.create(app).preferences
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** 127.0.0.1 as DhcpInfo holds it, lowest byte first. */
    private val loopbackGateway = 0x0100007F

    @Before
    fun setUp() {
        newProcess()
        wifi.isWifiEnabled = true
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID("home")
            shadowOf(it).setSupplicantState(SupplicantState.COMPLETED)
            shadowOf(it).setInetAddress(InetAddress.getByName("127.0.0.2"))
        })
    }

    @After
    fun tearDown() = closeActivities()

    /**
     * Only the gateway field of DhcpInfo is set. Tests pass loopbackGateway for a reachable
     * gateway or 0 for none.
     */
    private fun gateway(address: Int) = shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { gateway = address })

    private fun string(id: Int, vararg args: Any) = app.getString(id, *args)

    private fun messages() = logs().map { it.message }

    /** Runs the scheduled check's worker as WorkManager runs it. */
    private fun runCheck(end: WorkInfo.State = WorkInfo.State.SUCCEEDED) {
        // A one-time request runs the same worker class that the schedule uses.
        val request = OneTimeWorkRequestBuilder<PeriodicConnectionChecker>().build()
        WorkManager.getInstance(app).enqueue(request)
        waitUntil(90) { WorkManager.getInstance(app).getWorkInfoById(request.id).get().state == end }
        // A failed run leaves its step stored for the next one.
        assertEquals(end == WorkInfo.State.FAILED, prefs.all.keys.any { it.startsWith("checker:") })
    }

    @Test
    fun screenOffOnBatteryWithSleepPolicyZeroSkipsAndWifiOffEndsTheCheck() {
        // Screen off, on battery, with sleep policy 0 gives no log rows at all, so the check is
        // skipped before it writes anything.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        Settings.Global.putInt(app.contentResolver, Settings.Global.WIFI_SLEEP_POLICY, 0)
        runCheck()
        assertEquals(emptyList<String>(), messages())

        // Policy 1 keeps Wi-Fi on while charging, so the check runs.
        Settings.Global.putInt(app.contentResolver, Settings.Global.WIFI_SLEEP_POLICY, 1)
        // The sticky battery broadcast reports AC power, so the device reads as charging.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
        // With Wi-Fi off, the check writes the schedule line and the disabled status, and nothing
        // more.
        wifi.isWifiEnabled = false
        runCheck()
        assertEquals(listOf(string(R.string.msg_on_schedule), string(R.string.msg_wifi_status_disabled)), messages())
    }

    @Test
    fun reachableGatewayIsASuccessWithoutReconnect() {
        gateway(loopbackGateway)
        runCheck()
        val rows = logs()
        // Row 3 is the connection status and row 4 the gateway check, with loopbackGateway shown
        // as 127.0.0.1. The sixth and last row is typed SUCCESS.
        assertEquals(string(R.string.msg_wifi_connection_connected), rows[3].message)
        assertEquals(string(R.string.msg_check_gateway, "127.0.0.1"), rows[4].message)
        assertEquals(LogType.SUCCESS, rows[5].type)
        assertEquals(6, rows.size)
        // Neither a network enable nor a notification follows when the gateway answers.
        assertNull(shadowOf(wifi).lastEnabledNetwork)
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun zeroGatewayRetriesThreeTimesThenReconnectsToTheStrongestAndNotifies() {
        // A zero gateway is logged as invalid three times before the check reconnects.
        gateway(0)
        // Without coarse location, getReachableNetworks returns empty and reconnect would log that
        // no access point was found.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        wifi.addNetwork(WifiConfiguration().apply { SSID = "\"weak\"" })
        val strong = wifi.addNetwork(WifiConfiguration().apply { SSID = "\"strong\"" })
        // Scan SSIDs lack the quotes of configured ones, which getReachableNetworks strips to
        // match them. A level of -40 against -80 puts strong first after the descending sort.
        shadowOf(wifi).setScanResults(listOf(ScanResult().apply { SSID = "weak"; level = -80 }, ScanResult().apply { SSID = "strong"; level = -40 }))
        runCheck()
        val messages = messages()
        assertEquals(3, messages.count { it == string(R.string.msg_gateway_address_is_invalid) })
        assertEquals(strong, shadowOf(wifi).lastEnabledNetwork.first)
        // The line right after the attempt on strong is the connected message, so the first
        // candidate connected.
        assertEquals(string(R.string.msg_connected), messages[messages.indexOf(string(R.string.msg_conn, "\"strong\"")) + 1])
        val notification = notifications.single()
        assertEquals(string(R.string.notify_reconnected), shadowOf(notification).contentTitle)
        // The detail is the configured SSID, with its quotes.
        assertEquals("\"strong\"", shadowOf(notification).contentText)

        // Its tap opens the log at this check's group, though newer ones stand above it.
        writeGroups(*Array(30) { listOf(LogType.OTHER to "later $it") })
        privacyNoticeRead()
        val list = launchMain(shadowOf(notification.contentIntent).savedIntent).findViewById<ListView>(R.id.log_list)
        waitUntil { list.adapter.count == 31 }
        // Either the scroll or the selection reaching position 30 shows that the tap's group id
        // got through.
        waitUntil { list.firstVisiblePosition == 30 || list.selectedItemPosition == 30 }
    }

    @Test
    fun internetCheckAsksTheSecondAddressWhenTheFirstIsDown() {
        // Port 0 lets the system pick a free port. The handler counts requests and answers 204
        // with no body, which -1 requests.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        var requests = 0
        server.createContext("/") { requests++; it.sendResponseHeaders(204, -1); it.close() }
        server.start()
        // Binds a socket and then closes it, leaving a port with nothing listening, so the first
        // URL cannot connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        try {
            prefs.edit().putString("check_method", "internet")
                .putString("check_url", "http://127.0.0.1:$closedPort/")
                .putString("check_url_fallback", "http://127.0.0.1:${server.address.port}/ok").commit()
            runCheck()
        } finally {
            server.stop(0)
        }
        // The server saw only the fallback's request.
        assertEquals(1, requests)
        val messages = messages()
        assertEquals(string(R.string.msg_communication_was_successful), messages.last())
        assertEquals(string(R.string.msg_check_internet_connection), messages[messages.size - 2])
    }

    @Test
    fun interruptedRunResumesFromTheStoredStep() {
        gateway(loopbackGateway)
        // The first run stops in TEST_NETWORK on a stored result that is no ConnectResult, as if its process ended there.
        prefs.edit().putString("checker:network_test_result", "interrupted").commit()
        runCheck(WorkInfo.State.FAILED)
        // The failed run left its step under checker:next, and the next run resumes from there.
        assertEquals("TEST_NETWORK", prefs.getString("checker:next", null))
        // INVALID_ADDRESS with one trial recorded lets the resumed step go on to a gateway check.
        prefs.edit().putString("checker:network_test_result", "INVALID_ADDRESS").putInt("checker:num_trial", 1).commit()
        runCheck()
        val logs = logs()
        assertEquals(listOf(string(R.string.msg_check_gateway, "127.0.0.1"), string(R.string.msg_gateway_is_reachable)), logs.takeLast(2).map { it.message })
        // Every row after the first carries the first row's id as parentId, so both runs wrote
        // into one log group.
        assertEquals(List(logs.size - 1) { logs[0].id }, logs.drop(1).map { it.parentId })
    }

    @Test
    fun checkNowAndNotificationTestMenuItems() {
        privacyNoticeRead()
        wifi.isWifiEnabled = false
        val activity = launchMain()
        assertTrue(shadowOf(activity).clickMenuItem(R.id.notification_test_menu_item))
        assertTrue(notifications.isEmpty())
        // Check now writes the same two rows as a scheduled run with Wi-Fi off.
        waitUntil { shadowOf(activity).clickMenuItem(R.id.wifi_check_menu_item) }
        val list = activity.findViewById<ListView>(R.id.log_list)
        waitUntil { list.adapter.count == 1 }
        assertEquals(listOf(string(R.string.msg_on_schedule), string(R.string.msg_wifi_status_disabled)), messages())

        // This is the same notification key that NotificationHelper.show reads, which defaults to
        // true.
        prefs.edit().putBoolean("notification", false).commit()
        assertTrue(shadowOf(activity).clickMenuItem(R.id.notification_test_menu_item))
        assertTrue(notifications.isEmpty())
        prefs.edit().putBoolean("notification", true).commit()
        assertTrue(shadowOf(activity).clickMenuItem(R.id.notification_test_menu_item))
        assertEquals("テスト", shadowOf(notifications.single()).contentTitle)
    }
}
