/*
 * Sets up the toolbar with the navigation host so that Up follows the graph. On a fresh start it
 * copies a tapped notification's log group into the activity-scoped LogViewModel.
 */
package jp.solvinor.wifireconnect

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import app.navigation.NotificationHelper
import app.ui.bind.ViewStateBinder
import app.ui.log.LogViewModel

class MainActivity : AppCompatActivity() {
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Looked up on each read. The cast throws if the host fragment is absent, so this is read only
     * after setContentView.
     */
    private val navController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The lambda is the fallback for when the graph has nowhere to go up, and it hands Up to
        // the superclass.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setFallbackOnNavigateUpListener(ViewStateBinder { super.onSupportNavigateUp() })
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        // A notification's tap names the log group to show; the log screen scrolls to it.
        if (savedInstanceState == null) {
            // Skipped on recreation, so the surviving view model keeps its target. Without the
            // extra the target becomes -1.
            ViewModelProvider(this).get(LogViewModel::class.java).targetLogId =
                intent.getLongExtra(NotificationHelper.EXTRA_LOG_GROUP_ID, -1L)
        }
    }

    /**
     * Uses the same configuration as the action bar, so top-level destinations agree on Up.
     */
    override fun onSupportNavigateUp(): Boolean = navController.navigateUp(appBarConfiguration)
}
