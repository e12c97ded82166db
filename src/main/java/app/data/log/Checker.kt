/*
 * Runs one connectivity check as a chain of resumable steps: checkAndReconnect runs Action steps
 * on a single-thread dispatcher from INITIAL until END, and after each step it saves the next
 * step's name and the log group id in preferences, so a restarted process continues where it
 * stopped. INITIAL ends the chain early when the device may be asleep or Wi-Fi is off.
 * GET_CONNECTION_STATUS stores the status class name, and TEST_NETWORK calls testNetwork up to a
 * stored number of trials. RECONNECT asks the connection monitor to reconnect unless the stored
 * values show a connected, reachable network, and every "checker:" key is removed once END is
 * reached.
 */
package app.data.log

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.edit
import app.data.log.ConnectionMonitor.ConnectResult
import app.data.log.ConnectionMonitor.ConnectionStatus.ConnectedStatus
import app.logging.Logger
import app.navigation.NotificationHelper
import jp.solvinor.wifireconnect.R
import jp.solvinor.wifireconnect.model.v1.Log
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Executors

/**
 * アクセスチェックおよび切断していた場合に再接続する処理。
 * 端末スリープに伴いアプリが破棄された場合であっても処理を継続できる。
 */
class Checker(val context: Context, val models: WifiReconnectModels) {
    val logger: Logger = Logger.forClass(Checker::class.java)

    /**
     * Holds all step state below; the "checker:" keys written here are what let a new Checker
     * resume a chain begun by an earlier one.
     */
    val preferences = DefaultPreferences(context)

    /** アプリが破棄された場合でも継続して処理を実行するための action 定義 */
    enum class Action {
        // Returns END, which ends the chain without any network work, when isGoingToSleep is true
        // or Wi-Fi is not enabled; otherwise it moves on to GET_CONNECTION_STATUS.
        INITIAL {
            override suspend fun run(checker: Checker, log: LogRepository.LogWriter): Action {
                val type = Log.LogType.OTHER

                // スリープ中の可能性がある場合はチェックしない
                if (checker.isGoingToSleep()) {
                    logger.verbose("Wifiがスリープしている可能性があるのでチェックをスキップ")
                    return END
                }
                log.logResource(type, R.string.msg_on_schedule)

                // WifiLock を取得した状態で Wifi が有効か調べる
                val wifiManager = checker.models.connectionMonitor.getWifiManager()
                val lock = wifiManager.createWifiLock("isWifiEnabled")
                lock.acquire()
                // The lock is held only for the wifiState read and is released in finally, so an
                // exception from the read does not leave it acquired.
                val wifiEnabled = try {
                    wifiManager.wifiState == WifiManager.WIFI_STATE_ENABLED
                } finally {
                    lock.release()
                }

                // WIFI が無効なら何もしない
                if (!wifiEnabled) {
                    log.logResource(type, R.string.msg_wifi_status_disabled)
                    return END
                }
                log.logResource(type, R.string.msg_wifi_status_enabled)

                return GET_CONNECTION_STATUS
            }
        },
        GET_CONNECTION_STATUS {
            override suspend fun run(checker: Checker, log: LogRepository.LogWriter): Action {
                val context = checker.context
                val type = Log.LogType.OTHER
                // Read fresh on every run of this step; only its class name reaches later steps,
                // through the preference written below.
                val status = checker.models.connectionMonitor.getConnectionStatus()

                // 接続状態の種類を保存
                checker.preferences.preferences.edit {
                    // Only the simple class name is stored; TEST_NETWORK and RECONNECT compare it
                    // with TAG, so a status of any other class counts as not connected.
                    putString("checker:connection_status", status::class.java.simpleName)
                }

                // 接続状態を記録
                log.logMessage(type, status.info)
                log.logMessage(type, context.getString(status.messageRes))

                return TEST_NETWORK
            }
        },
        TEST_NETWORK {
            override suspend fun run(checker: Checker, log: LogRepository.LogWriter): Action {
                // A null status means no status was stored for this chain, and the step then ends
                // the chain without testing or reconnecting.
                val status = checker.preferences.preferences.getString("checker:connection_status", null)

                if (status != null) {
                    // 前回までのアクセスチェック結果を取得
                    val name = checker.preferences.preferences.getString("checker:network_test_result", null)
                    // A result saved by an interrupted earlier run is reused, so a stored OK skips
                    // the loop below; valueOf throws for a name that matches no ConnectResult
                    // constant.
                    var accessCheckResult: ConnectResult? = if (name != null) ConnectResult.valueOf(name) else null

                    // 接続済みの場合のみアクセスチェックする
                    if (status == TAG) {
                        // The default of 3 applies only when no interrupted run left a count.
                        // Example: with 3, a FAILURE and then an OK save counts 2 and 1 and stop
                        // after two tests; three FAILUREs leave 0 and the step returns RECONNECT.
                        var count = checker.preferences.preferences.getInt("checker:num_trial", 3)
                        logger.verbose("ネットワークアクセス: 繰り返し数=%s, 現在の結果=%s", count, accessCheckResult)

                        // OK になるまで残り試行回数分アクセスチェックを実施
                        while (count > 0 && accessCheckResult != ConnectResult.OK) {
                            val result = checker.testNetwork(log)
                            accessCheckResult = result

                            // 結果と残り試行回数を preferences に保存し、中断されても続きから実行できるようにする
                            checker.preferences.preferences.edit {
                                putString("checker:network_test_result", result.name)
                                // The pre-decrement stores the count already lowered by this
                                // trial, so a restart after this write does not repeat the trial
                                // just made.
                                putInt("checker:num_trial", --count)
                            }
                        }
                        logger.verbose("アクセスチェック結果: %s", accessCheckResult)
                    } else {
                        logger.verbose("ネットワーク接続がないのでアクセスチェックをスキップ")
                    }

                    // アクセス用試行回数をクリア
                    checker.preferences.preferences.edit { remove("checker:num_trial") }

                    // 接続済みかつアクセスチェックに成功していれば終了、それ以外は再接続
                    return if (status == TAG && accessCheckResult == ConnectResult.OK) {
                        END
                    } else {
                        RECONNECT
                    }
                }
                logger.verbose("getConnectionStatus() == null のためリターン")
                return END
            }
        },
        RECONNECT {
            override suspend fun run(checker: Checker, log: LogRepository.LogWriter): Action {
                // getConnectionStatus() および testNetwork() 結果を preferences から取得
                val status = checker.preferences.preferences.getString("checker:connection_status", null)
                // Both values are read again from preferences rather than passed from
                // TEST_NETWORK, because this step may run in a new process after a restart.
                val name = checker.preferences.preferences.getString("checker:network_test_result", null)
                val accessCheckResult = if (name != null) ConnectResult.valueOf(name) else null

                val connectionMonitor = checker.models.connectionMonitor
                logger.verbose("接続状態=%s, テスト結果=%s", status, accessCheckResult)
                // Mirrors the END condition of TEST_NETWORK on the same stored values, so arriving
                // here from TEST_NETWORK always takes the reconnect branch.
                if (!(status == TAG && accessCheckResult == ConnectResult.OK)) {
                    // 条件を満たすなら再接続を実行
                    logger.verbose("再接続を試行")
                    // The returned event, when not null, is shown as a notification below; the
                    // reconnected status is logged only if waitForConnection returns one.
                    val notificationEvent = connectionMonitor.reconnect(log)
                    connectionMonitor.waitForConnection()?.also { reconnectedStatus ->
                        log.logMessage(Log.LogType.OTHER, reconnectedStatus.info)
                    }

                    // 再接続の結果を通知
                    if (notificationEvent != null) {
                        NotificationHelper.show(
                            1,
                            notificationEvent.title,
                            notificationEvent.detail,
                            notificationEvent.logGroupId,
                            connectionMonitor.models.context
                        )
                    }
                } else {
                    logger.verbose("再接続の必要なし")
                }
                checker.preferences.preferences.edit { remove("checker:network_test_result") }

                return END
            }
        },
        END {
            override suspend fun run(checker: Checker, log: LogRepository.LogWriter): Action {
                // checkAndReconnect stops its loop on reaching END, so it never calls this run.
                return INITIAL // 初期化
            }
        };

        val logger: Logger = Logger.forClass(javaClass)

        // Each step returns the next one, and checkAndReconnect stores that name, so renaming or
        // reordering constants changes what stored names resolve to and where the loop stops.
        abstract suspend fun run(checker: Checker, log: LogRepository.LogWriter): Action
    }

    companion object {
        /**
         * Compared with the class name that GET_CONNECTION_STATUS stores, to mark the connected
         * case.
         */
        val TAG: String = ConnectedStatus::class.java.simpleName

        /** 単一スレッドで処理を実行するためのディスパッチャ */
        val DISPATCHER = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    /** 接続状態を確認し、必要であれば再接続する。中断された場合は保存された action から再開する。 */
    suspend fun checkAndReconnect() = withContext(DISPATCHER) {
        // ロググループIDを取得
        val logWriter = models.logDao.LogWriter(preferences.preferences.getLong("checker:log_group_id", -1L))

        // 続きの action を決定（初回の場合は INITIAL）
        val nameNext = preferences.preferences.getString("checker:next", null)
        // valueOf resolves the name saved after the last completed step; a stored END makes the
        // loop below run zero times and go straight to clearing.
        var action = if (nameNext == null) Action.INITIAL else Action.valueOf(nameNext)

        // END に達するまで action を実行し、次の action を保存
        while (action < Action.END) {
            // The loop relies on ordinal order: END is declared last, so every other constant
            // compares below it.
            logger.verbose("actionを実行: %s", action)

            action = action.run(this@Checker, logWriter)
            // The next action and the log group are saved after each step so that a restarted
            // process resumes from it in the same group; a step interrupted before this write runs
            // again from the start.
            preferences.preferences.edit {
                putString("checker:next", action.name)
                putLong("checker:log_group_id", logWriter.parentId)
            }
            logger.verbose("次のアクション: %s", action)
        }

        // 変数クリア
        preferences.preferences.edit {
            // Clearing every checker key makes the next call start at INITIAL, pass -1L to
            // LogWriter and use the default trial count.
            remove("checker:next")
            remove("checker:connection_status")
            remove("checker:network_test_result")
            remove("checker:num_trial")
            remove("checker:log_group_id")
        }
    }

    /** 設定されたチェック方法 (ゲートウェイへの ping またはインターネット接続) でネットワークをテストする */
    private fun testNetwork(log: LogRepository.LogWriter): ConnectResult {
        val connectionMonitor = models.connectionMonitor
        // Any stored value other than "ping" selects the HTTP check below; a missing setting means
        // ping.
        val checkMethod = synchronized(AppPreferences.LOCK) {
            connectionMonitor.preferences.preferences.getString("check_method", null) ?: "ping"
        }

        if (checkMethod == "ping") {
            val wifiManager = connectionMonitor.getWifiManager()
            // A null dhcpInfo ends the ping check with INVALID_ADDRESS, and no packet is sent.
            val dhcpInfo = wifiManager.dhcpInfo
            if (dhcpInfo == null) {
                log.logResource(Log.LogType.FAILURE, R.string.msg_gateway_is_not_found)
                return ConnectResult.INVALID_ADDRESS
            }

            // ゲートウェイアドレスはリトルエンディアンの int
            val gateway = dhcpInfo.gateway
            // Example: gateway 0x0101A8C0 yields the bytes 0xC0, 0xA8, 0x01, 0x01, which is the
            // address 192.168.1.1.
            val address = byteArrayOf(
                (gateway and 0xff).toByte(),
                ((gateway shr 8) and 0xff).toByte(),
                ((gateway shr 16) and 0xff).toByte(),
                ((gateway shr 24) and 0xff).toByte()
            )
            val gatewayStr = connectionMonitor.intToIp(gateway)
            log.logMessage(
                Log.LogType.OTHER,
                connectionMonitor.models.context.getString(R.string.msg_check_gateway, gatewayStr)
            )
            // The address is logged before this check, so an unset gateway still appears in the
            // log before INVALID_ADDRESS is returned.
            if (gateway == 0) {
                log.logResource(Log.LogType.FAILURE, R.string.msg_gateway_address_is_invalid)
                return ConnectResult.INVALID_ADDRESS
            }

            return try {
                // タイムアウトは最低 1 秒
                val timeout = (connectionMonitor.preferences.timeout * 1000).coerceAtLeast(1000)
                // The timeout setting is multiplied by 1000 to give milliseconds for isReachable:
                // 0 becomes 1000 ms and 5 becomes 5000 ms.
                if (InetAddress.getByAddress(address).isReachable(timeout)) {
                    log.logResource(Log.LogType.SUCCESS, R.string.msg_gateway_is_reachable)
                    ConnectResult.OK
                } else {
                    log.logResource(Log.LogType.FAILURE, R.string.msg_gateway_is_unreachable)
                    ConnectResult.FAILURE
                }
            } catch (ex: UnknownHostException) {
                // An unknown host counts as a bad address and other IOExceptions count as FAILURE;
                // either way, TEST_NETWORK tries again while trials remain because the result is
                // not OK.
                log.logResource(Log.LogType.ERROR, R.string.msg_unknown_host)
                ConnectResult.INVALID_ADDRESS
            } catch (ex: IOException) {
                log.logResource(Log.LogType.ERROR, R.string.msg_communication_failed_io_exception)
                ConnectResult.FAILURE
            }
        }

        // Reached only when the check method is not "ping", since every ping path returns above.
        log.logResource(Log.LogType.OTHER, R.string.msg_check_internet_connection)
        // The second URL is requested only when the first is not accessible. Both are settings
        // whose defaults are the service's own addresses.
        val urls = connectionMonitor.preferences.preferences
        // Either reachable address gives OK; FAILURE is returned only when both checks fail.
        return if (connectionMonitor.isUrlReachable(urls.getString("check_url", null) ?: "https://status.example/wifireconnect/ok.txt")
            || connectionMonitor.isUrlReachable(urls.getString("check_url_fallback", null) ?: "https://file.example/wifireconnect.txt")
        ) {
            log.logResource(Log.LogType.SUCCESS, R.string.msg_communication_was_successful)
            ConnectResult.OK
        } else {
            log.logResource(Log.LogType.FAILURE, R.string.msg_communication_failed)
            ConnectResult.FAILURE
        }
    }

    /**
     * Returns true when the screen is off and the Wi-Fi sleep setting, together with the charging
     * state, means Wi-Fi may be asleep; INITIAL then skips the whole check.
     */
    private fun isGoingToSleep(): Boolean {
        val logger = Logger.forClass(NotificationHelper::class.java)

        // スクリーンが点灯していればスリープしない
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isInteractive) return false

        // バッテリーの状態から充電中かどうかを調べる
        val statusIntent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // registerReceiver with a null receiver only returns the sticky battery broadcast; a null
        // intent, or a plug extra that is missing and so reads -1, counts as not charging.
        val charging = if (statusIntent != null) {
            val plug = statusIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            logger.verbose("plug:%d", plug)
            plug == BatteryManager.BATTERY_PLUGGED_WIRELESS
                    || plug == BatteryManager.BATTERY_PLUGGED_AC
                    || plug == BatteryManager.BATTERY_PLUGGED_USB
        } else false

        val cr = context.contentResolver
        // A setting that cannot be read falls back to 0, which makes this method return true
        // whenever the screen is off.
        val policy = try {
            @Suppress("DEPRECATION")
            Settings.Global.getInt(cr, Settings.Global.WIFI_SLEEP_POLICY).also {
                logger.verbose("policy:%d", it)
            }
        } catch (ex: Settings.SettingNotFoundException) {
            logger.error("設定値が読み取れない Global.WIFI_SLEEP_POLICY")
            0 // 読み取れない場合は 0 とみなす
        }

        // policy = 0、または policy = 1 かつ充電中でなければスリープする
        return when (policy) {
            // Example: policy 1 while on USB power gives false, so the check runs; any value other
            // than 0 or 1 also gives false.
            1 -> !charging
            0 -> true
            else -> false
        }
    }
}
