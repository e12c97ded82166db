/*
 * Builds and holds the app's shared model objects around one Context: the Room log database with
 * its repository, preferences, connection monitor and analytics tracker. Log table changes are
 * forwarded as signals on logUpdated. Property initializers and init blocks run top to bottom, so
 * each object sees only those declared above it. The companion holds the channel IDs, the
 * process-wide running-status channel and a single-thread executor.
 */
package app.data.log

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.room.InvalidationTracker
import androidx.room.Room
import app.logging.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.solvinor.wifireconnect.model.LogDatabase
import jp.solvinor.wifireconnect.model.v1.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@SuppressLint("StaticFieldLeak")
class WifiReconnectModels(val context: Context) {
    private val logger = Logger.forClass(WifiReconnectModels::class.java)

    /** ログテーブルの更新通知 */
    val logUpdated = Channel<Boolean>(Channel.CONFLATED)

    /**
     * Each invalidation of the Log table sends true from a new coroutine; the conflated channel
     * collapses a burst into one pending signal.
     */
    private val logObserver =
        object : InvalidationTracker.Observer(Log::class.java.simpleName) {
            override fun onInvalidated(tables: MutableSet<String>) {
                GlobalScope.launch {
                    logUpdated.send(true)
                }
            }
        }

    init {
        logger.logCaller()
    }

    /**
     * Opening a version-1 database without a migration drops and recreates it, discarding stored
     * logs.
     */
    private val database =
        Room.databaseBuilder(context, LogDatabase::class.java, "log.db")
            .fallbackToDestructiveMigrationFrom(1)
            .build()

    /** ログ操作DAOオブジェクト  */
    val logDao = LogRepository(context, database, database.logDao()).apply {
        database.invalidationTracker.addObserver(logObserver)
    }

    /**
     * One initial signal lets a collector load existing logs before any table change happens.
     */
    init {
        GlobalScope.launch {
            logUpdated.send(true)
        }
    }

    /** 設定値  */
    val settings = AppPreferences.create(context)

    /** Wi-Fi 接続状態監視オブジェクト  */
    val connectionMonitor = ConnectionMonitor(this, settings)

    /** 通知オブジェクト  */
    val analyticsTracker = AnalyticsTracker(context, settings)

    /**
     * Runs after settings is initialized above; collection follows the stored preference on each
     * construction.
     */
    init {
        FirebaseCrashlytics.getInstance()
            .setCrashlyticsCollectionEnabled(settings.isSendCrashReports())
    }

    /** 位置情報の取得が許可されているかを確認します。 */
    fun hasCoarseLocationPermission(): Boolean {
        // 0 equals PackageManager.PERMISSION_GRANTED.
        val hasPermission =
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0
        if (!hasPermission) {
            logger.debug("ACCESS_COARSE_LOCATIONが許可されていない")
        }
        return hasPermission
    }

    companion object {

        /**
         * 再接続試行ログを扱うチャンネル
         */
        const val RECONNECT_CHANNEL_ID = "reconnect_channel"

        /**
         * Wi-Fi確認を行うチャンネル
         */
        const val WIFI_CHECK_CHANNEL_ID = "wifi_check_channel"

        /**
         * Wi-Fi 接続監視の稼働状態の通知チャンネル
         */
        val runningStatus = Channel<Boolean>(Channel.CONFLATED)

        /**
         * One thread means submitted tasks run one at a time in submission order.
         */
        val EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory("model"))
    }
}
