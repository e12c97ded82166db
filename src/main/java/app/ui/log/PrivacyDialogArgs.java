/*
 * Reads the privacy dialog's requestCode argument from a navigation Bundle. The resulting value
 * object takes its equality, hash and text form from requestCode alone.
 */
package app.ui.log;

import android.os.Bundle;

import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyDialogArgs implements NavArgs {
    public final int requestCode;

    public PrivacyDialogArgs(int requestCode) {
        this.requestCode = requestCode;
    }

    public static final PrivacyDialogArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(PrivacyDialogArgs.class.getClassLoader());
        // A missing key throws IllegalArgumentException instead of letting getInt return 0 as if
        // it were a real code.
        if (!bundle.containsKey("requestCode")) {
            throw new IllegalArgumentException("Required argument \"requestCode\" is missing and does not have an android:defaultValue");
        }
        return new PrivacyDialogArgs(bundle.getInt("requestCode"));
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof PrivacyDialogArgs && this.requestCode == ((PrivacyDialogArgs) other).requestCode;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The int itself serves as the hash, so equal codes hash equally; for example, 7 hashes to
        // 7.
        return requestCode;
    }

    @Override
    public String toString() {
        return new StringBuilder("PrivacyDialogArgs(requestCode=").append(requestCode).append(")").toString();
    }
}
