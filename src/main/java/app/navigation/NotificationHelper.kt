/*
 * Posts the reconnect notification, creating its channel when it is first needed, and makes a tap
 * open MainActivity with the log group id, which MainActivity passes on to LogViewModel.
 */
package app.navigation

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.data.log.DefaultPreferences
import app.data.log.WifiReconnectModels
import jp.solvinor.wifireconnect.MainActivity
import jp.solvinor.wifireconnect.R

object NotificationHelper {
    /** The main activity's extra: the log group that the notification tells of. */
    const val EXTRA_LOG_GROUP_ID = "log_group_id"

    /** Posts a notification whose tap opens the log at the given group, while the setting is on. */
    fun show(id: Int, title: String, detail: String?, logGroupId: Long, context: Context) {
        // The setting defaults to true, so a missing key still posts. When it is false, the method
        // returns before any channel or notification is made.
        if (!DefaultPreferences(context).preferences.getBoolean("notification", true)) return
        val manager = NotificationManagerCompat.from(context)
        val channelId = WifiReconnectModels.RECONNECT_CHANNEL_ID
        // Channels exist only from API 26, and the channel is created only when the lookup finds
        // none.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(channelId) == null) {
            val name = context.getString(R.string.reconnect_channel_name)
            manager.createNotificationChannel(NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT))
        }
        // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, so its onCreate runs with
        // no saved state and reads the extra.
        val intent = Intent(context, MainActivity::class.java)
            .putExtra(EXTRA_LOG_GROUP_ID, logGroupId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(title)
            .setContentText(detail)
            .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
            .setAutoCancel(true)
            .build()
        // Posting again with an id that is already showing replaces that notification.
        manager.notify(id, notification)
    }
}
