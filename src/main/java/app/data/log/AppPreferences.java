/*
 * Stores the app's settings in the default SharedPreferences. create writes a default for each
 * missing key, then clamps interval and timeout into range. The getters fall back to the same
 * defaults when a key is missing, and the numeric ones also fall back when the stored text does
 * not parse. Interval and timeout are kept as strings and parsed on each read. Every getter and
 * setter except getPreferences synchronizes on one static LOCK shared by all instances. Writes use
 * apply, which updates memory at once and disk later.
 */
package app.data.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppPreferences {
    /**
     * A single static monitor, so settings reads and writes from different instances still exclude
     * each other.
     */
    public static final Object LOCK = new Object();
    public final Context context;

    /**
     * Ignores the marker argument. create passes null here and then seeds the defaults, which this
     * constructor does not do.
     */
    public AppPreferences(Context context, DefaultConstructorMarker marker) {
        this.context = context;
    }

    /**
     * On a first run this stores interval 900 and timeout 5. It sets check_method to ping, turns
     * crash reports off, and turns the three log flags, notification and the wifi check
     * notification on. It stores privacy_dialog_closed as false. Keys that already exist keep
     * their values.
     */
    public static final AppPreferences create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppPreferences result = new AppPreferences(context, null);
        // Holding LOCK across all the checks keeps other synchronized code in this class from
        // writing between a contains test and its default write. The nested synchronized blocks on
        // LOCK below re-enter because Java monitors are reentrant.
        synchronized (LOCK) {
            SharedPreferences prefs = result.getPreferences();
            // prefs is fetched once, but apply updates the in-memory map at once, so later reads
            // through getPreferences see the defaults just written.
            if (!prefs.contains("interval")) {
                result.setInterval(900);
            }
            if (!prefs.contains("timeout")) {
                result.setTimeout(5);
            }
            if (!prefs.contains("check_method")) {
                synchronized (LOCK) {
                    SharedPreferences.Editor edit = result.getPreferences().edit();
                    edit.putString("check_method", "ping");
                    edit.apply();
                }
            }
            if (!prefs.contains("send_crash_reports")) {
                synchronized (LOCK) {
                    SharedPreferences.Editor edit = result.getPreferences().edit();
                    edit.putBoolean("send_crash_reports", false);
                    edit.apply();
                }
            }
            if (!prefs.contains("log_success")) {
                result.setLogSuccess(true);
            }
            if (!prefs.contains("log_failure")) {
                result.setLogFailure(true);
            }
            if (!prefs.contains("log_others")) {
                result.setLogOthers(true);
            }
            if (!prefs.contains("notification")) {
                synchronized (LOCK) {
                    SharedPreferences.Editor edit = result.getPreferences().edit();
                    edit.putBoolean("notification", true);
                    edit.apply();
                }
            }
            if (!prefs.contains("wifi_check_notification")) {
                result.setWifiCheckNotification(true);
            }
            if (!prefs.contains("privacy_dialog_closed")) {
                result.setPrivacyDialogClosed(false);
            }
        }
        // Runs after the seeding block has released LOCK and takes it again. It also corrects
        // out-of-range values stored by earlier runs, not only the fresh defaults.
        clampRanges(result);
        return result;
    }

    /**
     * Rewrites interval only when it lies outside 900 to 86400, and timeout only when it lies
     * outside 1 to 60. For example, a stored interval of 100000 becomes 86400, a timeout of 0
     * becomes 1, and an interval of 3600 is left untouched.
     */
    public static final void clampRanges(AppPreferences prefs) {
        synchronized (LOCK) {
            int i = prefs.getInterval();
            if (i < 900) {
                i = 900;
                prefs.setInterval(i);
            }
            // Compared against i after the lower clamp, so at most one of the two bounds ever
            // writes.
            if (i > 86400) {
                i = 86400;
                prefs.setInterval(i);
            }
            int timeout = prefs.getTimeout();
            if (timeout < 1) {
                timeout = 1;
                prefs.setTimeout(timeout);
            }
            if (timeout > 60) {
                timeout = 60;
                prefs.setTimeout(timeout);
            }
        }
    }

    /**
     * Not synchronized. Fetches the context's default SharedPreferences on each call rather than
     * caching it.
     */
    public final SharedPreferences getPreferences() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        return defaultSharedPreferences;
    }

    /**
     * A missing key gives the default 900, and stored text such as "abc" makes parseInt throw,
     * which also leaves 900. The value is not clamped here, so out-of-range numbers pass through
     * until clampRanges runs.
     */
    public final int getInterval() {
        synchronized (LOCK) {
            int interval = 900;
            try {
                String string = getPreferences().getString("interval", "900");
                if (string != null) {
                    interval = Integer.parseInt(string);
                }
            } catch (NumberFormatException ex) {
                // ignored
            }
            return interval;
        }
    }

    /**
     * Same parsing as getInterval, with 5 as the fallback both for a missing key and for
     * unparsable text.
     */
    public final int getTimeout() {
        synchronized (LOCK) {
            int timeout = 5;
            try {
                String string = getPreferences().getString("timeout", "5");
                if (string != null) {
                    timeout = Integer.parseInt(string);
                }
            } catch (NumberFormatException ex) {
                // ignored
            }
            return timeout;
        }
    }

    public final boolean isLogFailure() {
        synchronized (LOCK) {
            return getPreferences().getBoolean("log_failure", true);
        }
    }

    public final boolean isLogOthers() {
        synchronized (LOCK) {
            return getPreferences().getBoolean("log_others", true);
        }
    }

    public final boolean isLogSuccess() {
        synchronized (LOCK) {
            return getPreferences().getBoolean("log_success", true);
        }
    }

    /**
     * Defaults to false when absent, so AnalyticsTracker sends nothing until this is explicitly
     * stored as true.
     */
    public final boolean isSendCrashReports() {
        synchronized (LOCK) {
            return getPreferences().getBoolean("send_crash_reports", false);
        }
    }

    /**
     * Stored as decimal text to match the parsing in getInterval. No bounds are applied here; only
     * clampRanges enforces them.
     */
    public final void setInterval(int interval) {
        synchronized (LOCK) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putString("interval", String.valueOf(interval));
            edit.apply();
        }
    }

    public final void setLogFailure(boolean z) {
        synchronized (LOCK) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putBoolean("log_failure", z);
            edit.apply();
        }
    }

    public final void setLogOthers(boolean z) {
        synchronized (LOCK) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putBoolean("log_others", z);
            edit.apply();
        }
    }

    public final void setLogSuccess(boolean z) {
        synchronized (LOCK) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putBoolean("log_success", z);
            edit.apply();
        }
    }

    public final void setPrivacyDialogClosed(boolean z) {
        synchronized (LOCK) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putBoolean("privacy_dialog_closed", z);
            edit.apply();
        }
    }

    /**
     * Stored as text like interval, and likewise unbounded until clampRanges runs.
     */
    public final void setTimeout(int timeout) {
        synchronized (LOCK) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putString("timeout", String.valueOf(timeout));
            edit.apply();
        }
    }

    public final void setWifiCheckNotification(boolean wifiCheckNotification) {
        synchronized (LOCK) {
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putBoolean("wifi_check_notification", wifiCheckNotification);
            edit.apply();
        }
    }
}
