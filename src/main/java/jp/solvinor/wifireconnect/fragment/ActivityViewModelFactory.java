package jp.solvinor.wifireconnect.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import e.o.h0;

import j.k.a.a;
import j.k.b.i_2;

/**
 * Supplies the default factory of the host activity. It is used together with
 * ActivityViewModelStore, so view models are created and kept at activity scope.
 */
public final class ActivityViewModelFactory extends i_2 implements a {

    public final Fragment fragment;

    /**
     * Return the default view model factory of the host activity.
     *
     * @return Default view model factory of the host activity
     */
    @Override
    public Object b() {
        Fragment owner = fragment;

        ComponentActivity activity = owner.r0();

        h0.b factory = activity.h();

        return factory;
    }

    public ActivityViewModelFactory(Fragment fragment_) {
        super(0);
        fragment = fragment_;
    }
}
