/*
 * Supplies the fragment's argument bundle to NavArgsLazy. If the fragment has no arguments, it
 * throws IllegalStateException naming the fragment.
 */
package jp.solvinor.wifireconnect.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivacyDialogArgs extends Lambda implements Function0 {

    public final Fragment fragment;

    /**
     * Return fragment's arguments if it is not null.
     *
     * @return Argument bundle
     */
    @Override
    public Object invoke() {
        Bundle argument;
        Bundle bundle = fragment.getArguments();

        // A fragment has null arguments when none were set on it.
        if (bundle != null) {
            argument = bundle;
        } else {
            throw new IllegalStateException(
                    new StringBuilder("Fragment ").append(fragment).append(" has null arguments").toString());
        }

        return argument;
    }

    public PrivacyDialogArgs(Fragment fragment_) {
        super(0);
        fragment = fragment_;
    }
}
