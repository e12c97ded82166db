/*
 * Holds the default SharedPreferences for the given context, fetched once at construction and
 * exposed as a final field.
 */
package app.data.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultPreferences {
    public final SharedPreferences preferences;

    public DefaultPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
