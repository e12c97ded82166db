/*
 * Navigation action from the log screen to the long-press menu. It carries one itemId argument,
 * which LongPressMenuArgs.fromBundle reads back under the same key. Equality, hash and text form
 * depend on itemId alone.
 */
package app.ui.log;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import jp.solvinor.wifireconnect.R;

public final class LongPressMenuAction implements NavDirections {
    public final long itemId;

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putLong("itemId", this.itemId);
        return bundle;
    }

    public LongPressMenuAction(long itemId) {
        this.itemId = itemId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof LongPressMenuAction && this.itemId == ((LongPressMenuAction) other).itemId;
        }
        return true;
    }

    @Override
    public int getActionId() {
        // Navigating with this object uses this action id together with the bundle from
        // getArguments.
        return R.id.action_logFragment_to_longPressMenu;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits of itemId, consistent with equals.
        return Long.hashCode(itemId);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ActionLogFragmentToLongPressMenu(itemId=");
        builder.append(itemId);
        builder.append(")");
        return builder.toString();
    }
}
