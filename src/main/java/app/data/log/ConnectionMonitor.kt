/*
 * Reads and classifies the device's current Wi-Fi connection, lists saved networks that appear in
 * the latest scan, checks whether a URL answers over HTTP, and drives a reconnect. reconnect
 * disconnects, then tries each reachable saved network in turn, strongest signal first. Every step
 * is written through the supplied LogWriter, and the first success returns the content for a
 * notification. isConnected is the one connected test, shared by status classification, reconnect
 * polling and waitForConnection. describeConnection builds the text used both in log lines and in
 * every ConnectionStatus.
 */
package app.data.log

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import app.logging.Logger
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException
import jp.solvinor.wifireconnect.R
import jp.solvinor.wifireconnect.model.v1.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

class ConnectionMonitor(
    val models: WifiReconnectModels,
    val preferences: AppPreferences,
) {
    val logger = Logger.forClass(ConnectionMonitor::class.java)

    /**
     * logGroupId is taken from the parentId of the log entry written on a successful connection.
     * detail carries the SSID of the network that was joined.
     */
    data class NotificationContent(val logGroupId: Long, val title: String, val detail: String?)

    enum class ConnectResult {
        OK,
        FAILURE,
        INVALID_ADDRESS,
    }

    /**
     * Ordering follows WifiManager.compareSignalLevel on the scan levels, so sorted() puts the
     * weakest signal first. Being inner, each instance keeps a reference to its ConnectionMonitor.
     */
    inner class ScannedNetwork(
        val conf: WifiConfiguration,
        val scanResult: ScanResult,
    ) : Comparable<ScannedNetwork> {
        override fun compareTo(other: ScannedNetwork): Int {
            return WifiManager.compareSignalLevel(scanResult.level, other.scanResult.level)
        }
    }

    /**
     * info holds describeConnection text. Disconnected, Inactive and Connecting all share the same
     * disconnected message, so callers can tell them apart only by their type.
     */
    sealed class ConnectionStatus(val info: String, val messageRes: Int) {
        class ConnectedStatus(wifiInfo: String) :
            ConnectionStatus(
                wifiInfo,
                R.string.msg_wifi_connection_connected,
            )

        class DisconnectedStatus(wifiInfo: String) :
            ConnectionStatus(
                wifiInfo,
                R.string.msg_wifi_connection_disconnected,
            )

        class InactiveStatus(wifiInfo: String) :
            ConnectionStatus(
                wifiInfo,
                R.string.msg_wifi_connection_disconnected,
            )

        class ConnectingStatus(wifiInfo: String) :
            ConnectionStatus(
                wifiInfo,
                R.string.msg_wifi_connection_disconnected,
            )
    }

    fun intToIp(address: Int): String {
        val bytes = byteArrayOf(
            (address and 0xFF).toByte(),
            (address shr 8 and 0xFF).toByte(),
            (address shr 16 and 0xFF).toByte(),
            (address shr 24 and 0xFF).toByte(),
        )
        return "${bytes[0].toInt() and 0xFF}.${bytes[1].toInt() and 0xFF}.${bytes[2].toInt() and 0xFF}.${bytes[3].toInt() and 0xFF}"
    }

    fun getConnectionStatus(): ConnectionStatus {
        val wifiManager = getWifiManager()
        // The lock is held only while the connection info is read, and the finally block releases
        // it even on the early returns.
        val wifiLock = wifiManager.createWifiLock("getConnectionStatus")
        wifiLock.acquire()
        try {
            val wifiInfo = wifiManager.connectionInfo
            val info = describeConnection(wifiInfo)

            // Handshake, scanning, INVALID and UNINITIALIZED states count as still connecting,
            // while a null state counts as not connecting.
            val connecting = when (wifiInfo.supplicantState) {
                SupplicantState.ASSOCIATED,
                SupplicantState.ASSOCIATING,
                SupplicantState.FOUR_WAY_HANDSHAKE,
                SupplicantState.GROUP_HANDSHAKE,
                SupplicantState.INVALID,
                SupplicantState.SCANNING,
                SupplicantState.UNINITIALIZED,
                SupplicantState.AUTHENTICATING,
                -> true

                SupplicantState.COMPLETED,
                SupplicantState.DISCONNECTED,
                SupplicantState.DORMANT,
                SupplicantState.INACTIVE,
                SupplicantState.INTERFACE_DISABLED,
                null,
                -> false
            }

            // The order of checks matters here. A COMPLETED state whose IP address is still 0
            // fails isConnected and is reported as Disconnected.
            if (connecting) {
                return ConnectionStatus.ConnectingStatus(info)
            } else if (wifiInfo.supplicantState == SupplicantState.INACTIVE) {
                return ConnectionStatus.InactiveStatus(info)
            } else if (isConnected(wifiInfo)) {
                return ConnectionStatus.ConnectedStatus(info)
            } else {
                return ConnectionStatus.DisconnectedStatus(info)
            }
        } finally {
            wifiLock.release()
        }
    }

    fun getReachableNetworks(): List<ScannedNetwork> {
        val wifiManager = getWifiManager()
        val wifiLock = wifiManager.createWifiLock("getReachableConfiguredNetworks")
        wifiLock.acquire()
        try {
            // Quotes are stripped from the keys so a quoted saved SSID matches the bare SSID in
            // scan results. If two saved configs strip to the same SSID, the last one wins.
            val configuredNetworks = wifiManager.configuredNetworks
                ?.filter { it.SSID != null }
                ?.associateBy { it.SSID.replace("\"", "") }
                ?: emptyMap()

            val hasPermission = models.hasCoarseLocationPermission()
            // Without coarse location permission the result is always an empty list, even when
            // saved networks exist.
            if (!hasPermission) {
                return emptyList()
            }

            // Scan results with no matching saved config are dropped. Several access points that
            // share one SSID each yield their own entry.
            return wifiManager.scanResults
                ?.mapNotNull { scanResult ->
                    val config = configuredNetworks[scanResult.SSID]
                    if (config != null) {
                        ScannedNetwork(config, scanResult)
                    } else {
                        null
                    }
                }
                .orEmpty()
        } finally {
            wifiLock.release()
        }
    }

    fun getWifiManager(): WifiManager {
        return models.context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            ?: error("WifiManager not found")
    }

    /**
     * Any HTTP response code counts as reachable, error codes included. Only an exception, such as
     * a malformed URL, a timeout or an I/O failure, gives false.
     */
    fun isUrlReachable(url: String): Boolean {
        return try {
            val url = URL(url)
            val urlConnection = url.openConnection() as HttpURLConnection
            logger.verbose("HTTP GET: %s", url)
            // The timeout preference is in seconds, so 10 becomes 10000 ms for both the connect
            // and the read timeout.
            val timeoutMs = preferences.timeout * 1000
            urlConnection.connectTimeout = timeoutMs
            urlConnection.readTimeout = timeoutMs
            try {
                urlConnection.connect()
                val code = urlConnection.responseCode
                logger.verbose("code: %d", code)
            } finally {
                urlConnection.disconnect()
            }
            true
        } catch (e: Exception) {
            logger.debug(e, "")
            false
        }
    }

    suspend fun reconnect(logWriter: LogRepository.LogWriter): NotificationContent? {
        val logType = Log.LogType.OTHER
        return try {
            val wifi = getWifiManager()
            wifi.disconnect()
            // Waits 3 seconds after disconnecting before reading scan results.
            delay(3000)
            // strongest signal first
            val networks = getReachableNetworks()
                .sorted()
                .asReversed()
            // If no saved network is in range, this logs the no-AP message and returns null
            // without enabling any network.
            if (networks.isEmpty()) {
                logWriter.logResource(logType, R.string.msg_no_ap)
                return null
            }

            for (network in networks) {
                val wifiConf = network.conf
                val msg = models.context.getString(R.string.msg_conn, wifiConf.SSID)
                logWriter.logMessage(logType, msg)
                // Passing true asks the platform to disable the other networks while it attempts
                // this one.
                wifi.enableNetwork(wifiConf.networkId, true)
                // Checks every 100 ms for up to 30 s. A timeout yields null and the loop moves on
                // to the next candidate.
                val connInfo = withTimeoutOrNull(30000) {
                    var con = wifi.connectionInfo
                    while (!isConnected(con)) {
                        delay(100)
                        con = wifi.connectionInfo
                    }
                    con
                }

                if (connInfo != null) {
                    val msg1 = logWriter.logResource(logType, R.string.msg_connected)
                    logWriter.logMessage(logType, describeConnection(connInfo))
                    // Returns on the first network that connects, so weaker candidates are never
                    // tried.
                    return NotificationContent(
                        msg1.parentId,
                        models.context.getString(R.string.notify_reconnected),
                        wifiConf.SSID,
                    )
                }
                logWriter.logMessage(
                    logType,
                    models.context.getString(R.string.msg_cant_connect, wifiConf.SSID),
                )
            }
            // Every candidate timed out, so null is returned after one cannot-connect log line per
            // network.
            null
        } catch (e: CancellationException) {
            logWriter.logResource(Log.LogType.ERROR, R.string.msg_interrupted_enable_wifi)
            null
        }
    }

    /**
     * All three conditions must hold: an SSID is present, the handshake is COMPLETED, and an IP
     * address has been assigned.
     */
    fun isConnected(con: WifiInfo): Boolean {
        return con.ssid != null &&
            con.supplicantState == SupplicantState.COMPLETED &&
            con.ipAddress != 0
    }

    /**
     * Makes up to 30 checks one second apart, about 30 s in total, and returns the first Connected
     * status or null.
     */
    suspend fun waitForConnection(): ConnectionStatus? {
        for (i in 1..30) {
            when (val status = getConnectionStatus()) {
                is ConnectionStatus.ConnectedStatus -> {
                    return status
                }

                else -> {
                    delay(1000)
                }
            }
        }
        return null
    }

    fun describeConnection(info: WifiInfo): String =
        "SSID:${info.ssid ?: "-"} State:${info.supplicantState} IP-Address:${intToIp(info.ipAddress)} Link-Speed:${info.linkSpeed}Mbps"
}
