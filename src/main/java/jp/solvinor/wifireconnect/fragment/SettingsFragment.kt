package jp.solvinor.wifireconnect.fragment

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import jp.solvinor.wifireconnect.R

/** The settings, stored in the default preferences that AppPreferences reads. */
class SettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
    }
}
