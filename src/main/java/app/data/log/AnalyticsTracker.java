/*
 * Sends analytics events through Firebase Analytics only while the stored send_crash_reports
 * preference is true. With it false, both methods return without building or sending anything. The
 * preference is read again on every call, so a change applies from the next event on.
 */
package app.data.log;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsTracker {
    public final AppPreferences appPrefs;
    public final FirebaseAnalytics firebase;

    public AnalyticsTracker(Context context, AppPreferences pref) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pref, "pref");
        this.appPrefs = pref;
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        this.firebase = instance;
    }

    public final void logEvent(String category, String action, String id) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        // The category becomes the event name and the action goes under the key action. The id key
        // is added only when id is non-null.
        if (this.appPrefs.isSendCrashReports()) {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            if (id != null) {
                bundle.putString("id", id);
            }
            this.firebase.logEvent(category, bundle);
        }
    }

    public final void logScreenView(String screenName) {
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        if (this.appPrefs.isSendCrashReports()) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", screenName);
            this.firebase.logEvent("view_screen", bundle);
        }
    }
}
