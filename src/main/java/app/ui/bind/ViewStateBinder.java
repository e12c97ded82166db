package app.ui.bind;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

/**
 * Up navigation that the navigation graph does not handle: the given function decides.
 */
public final class ViewStateBinder implements AppBarConfiguration.OnNavigateUpListener {
    public final Function0<Boolean> onNavigateUp;

    public ViewStateBinder(Function0<Boolean> onNavigateUp) {
        this.onNavigateUp = onNavigateUp;
    }

    @Override
    public boolean onNavigateUp() {
        return onNavigateUp.invoke();
    }
}
