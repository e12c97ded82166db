package jp.solvinor.wifireconnect.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import e.o.i0;

import j.k.a.a;
import j.k.b.i_2;

/**
 * Supplies the view model store of the host activity. View models kept in it live as long as the
 * activity and are shared by its fragments.
 */
public final class ActivityViewModelStore extends i_2 implements a {

    public final Fragment fragment;

    /**
     * Return the view model store of the host activity.
     *
     * @return View model store of the host activity
     */
    @Override
    public Object b() {
        ComponentActivity activity = fragment.r0();
        i0 store = activity.j();
        return store;
    }

    public ActivityViewModelStore(Fragment fragment_) {
        super(0);
        fragment = fragment_;
    }
}
