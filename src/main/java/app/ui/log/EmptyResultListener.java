/*
 * A callback for Mobile Ads initialization whose completion method has an empty body, so the
 * status it receives is dropped.
 */
package app.ui.log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyResultListener implements OnInitializationCompleteListener {
    /**
     * Shared instance; it ignores every result passed to it.
     */
    public static final EmptyResultListener INSTANCE = new EmptyResultListener();
    @Override
    public final void onInitializationComplete(InitializationStatus result) { }
}
