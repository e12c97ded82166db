package jp.solvinor.wifireconnect.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import j.k.a.a;
import j.k.b.i_2;

/**
 * Supplies the argument bundle of the given fragment to the navigation arguments holder in
 * LongPressMenu.
 */
public final class LongPressMenuArgs extends i_2 implements a {

    public final Fragment fragment;

    /**
     * Return fragment's arguments if it is not null.
     *
     * @return Argument bundle
     */
    @Override
    public Object b() {
        Bundle argument;
        Bundle bundle = fragment.k;

        if (bundle != null) {
            argument = bundle;
        } else {
            // A fragment without arguments fails here, with the fragment named in the message,
            // rather than yielding a null bundle.
            throw new IllegalStateException(
                    f.a.a.a.a.l("Fragment ").append(fragment).append(" has null arguments").toString());
        }

        return argument;
    }

    public LongPressMenuArgs(Fragment fragment_) {
        super(0);
        fragment = fragment_;
    }
}
