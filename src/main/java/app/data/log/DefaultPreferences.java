package app.data.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class DefaultPreferences {
    public final SharedPreferences preferences;

    public DefaultPreferences(Context context) {
        j.k.b.h_2.e(context, "context");
        // This is the default shared preferences file, the same one AppPreferences reads.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
