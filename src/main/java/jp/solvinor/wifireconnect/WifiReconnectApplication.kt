package jp.solvinor.wifireconnect

import android.app.Application
import androidx.work.Configuration
import app.core.wifi.model.initModel

class WifiReconnectApplication : Application(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
        initModel(this)
    }

    /** WorkManager starts on first use with this configuration (no manifest merging brings its initializer). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
