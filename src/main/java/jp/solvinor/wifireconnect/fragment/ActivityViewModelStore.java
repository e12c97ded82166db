package jp.solvinor.wifireconnect.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the view model store of the host activity. View models kept in it live as long as the
 * activity and are shared by its fragments.
 */
public final class ActivityViewModelStore extends Lambda implements Function0 {

    public final Fragment fragment;

    /**
     * Return the view model store of the host activity.
     *
     * @return View model store of the host activity
     */
    @Override
    public Object invoke() {
        ComponentActivity activity = fragment.requireActivity();
        ViewModelStore store = activity.getViewModelStore();
        return store;
    }

    public ActivityViewModelStore(Fragment fragment_) {
        super(0);
        fragment = fragment_;
    }
}
