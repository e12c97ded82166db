package jp.solvinor.wifireconnect.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the default factory of the host activity. It is used together with
 * ActivityViewModelStore, so view models are created and kept at activity scope.
 */
public final class ActivityViewModelFactory extends Lambda implements Function0 {

    public final Fragment fragment;

    /**
     * Return the default view model factory of the host activity.
     *
     * @return Default view model factory of the host activity
     */
    @Override
    public Object invoke() {
        Fragment owner = fragment;

        ComponentActivity activity = owner.requireActivity();

        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();

        return factory;
    }

    public ActivityViewModelFactory(Fragment fragment_) {
        super(0);
        fragment = fragment_;
    }
}
