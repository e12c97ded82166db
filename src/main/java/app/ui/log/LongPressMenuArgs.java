/*
 * Reads the long-press menu's itemId argument from a navigation Bundle and wraps it in a value
 * object compared by itemId alone.
 */
package app.ui.log;

import android.os.Bundle;

import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;

public final class LongPressMenuArgs implements NavArgs {
    public final long itemId;

    public LongPressMenuArgs(long itemId) {
        this.itemId = itemId;
    }

    public static final LongPressMenuArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(LongPressMenuArgs.class.getClassLoader());
        // Checked first because getLong returns 0 for a missing key, which would otherwise pass
        // silently as item 0.
        if (!bundle.containsKey("itemId")) {
            throw new IllegalArgumentException("Required argument \"itemId\" is missing and does not have an android:defaultValue");
        }
        // The bundle's class loader is set before this read, and the value is copied into an
        // immutable field.
        return new LongPressMenuArgs(bundle.getLong("itemId"));
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof LongPressMenuArgs && this.itemId == ((LongPressMenuArgs) other).itemId;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same folding of itemId as LongPressMenuAction, so equal arguments hash equally.
        return Long.hashCode(itemId);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("LongPressMenuArgs(itemId=");
        builder.append(itemId);
        builder.append(")");
        return builder.toString();
    }
}
