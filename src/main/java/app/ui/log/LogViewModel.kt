package app.ui.log

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.core.wifi.model.getModel
import app.data.log.AppPreferences
import app.data.log.WifiReconnectModels
import jp.solvinor.wifireconnect.model.v1.Log
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class LogViewModel(application: Application) : AndroidViewModel(application) {
    val appPreferences: AppPreferences = AppPreferences.create(application)

    val logs: Deferred<LiveData<List<Log>>> = viewModelScope.async { getModel().logDao.getLogsAfter(0L) }

    /** The log to scroll to once the list shows it (a notification's group), -1 when none. */
    var targetLogId = -1L

    /** Whether the scheduled check is enqueued, as [WifiReconnectModels.runningStatus] tells. */
    val running: LiveData<Boolean> = liveData {
        for (value in WifiReconnectModels.runningStatus) emit(value)
    }
}
