/*
 * Describes one navigation action to the privacy dialog, carrying a request code as its only
 * argument; two instances with the same code are equal and hash alike.
 */
package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import jp.solvinor.wifireconnect.R;

public final class ActionGlobalPrivacyDialog implements NavDirections {
    public final int requestCode;

    public ActionGlobalPrivacyDialog(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The value is stored under the key "requestCode", and the receiving side must use that
        // key to read it back.
        bundle.putInt("requestCode", this.requestCode);
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_global_privacyDialog;
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ActionGlobalPrivacyDialog) {
                ActionGlobalPrivacyDialog that = (ActionGlobalPrivacyDialog) other;
                if (this.requestCode == that.requestCode) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    @Override
    public int hashCode() {
        // The code itself serves as the hash, which stays consistent with equals because equals
        // compares only that field.
        return this.requestCode;
    }


    @Override
    public String toString() {
        return "ActionGlobalPrivacyDialog(requestCode=" + this.requestCode + ")";
    }
}
