package app.ui.log;

import android.widget.ListView;

import app.navigation.ViewIds;

import jp.solvinor.wifireconnect.fragment.LogFragment;

public final class ScrollToItemRunnable implements Runnable {
    public final LogFragment fragment;
    public final long itemId;

    @Override
    public final void run() {
        // A run posted after the fragment stopped being resumed does nothing.
        if (!this.fragment.isResumed()) return;
        int count = this.fragment.getLogAdapter().getCount();
        for (int i = 0; i < count; i++) {
            LogFragment.LogGroup group = this.fragment.getLogAdapter().getItem(i);
            // Groups match on their key, so itemId must hold a group key; the first match wins,
            // and no match leaves the list unchanged.
            if (group != null && group.getKey() == itemId) {
                ((ListView) this.fragment.requireView().findViewById(ViewIds.log_list)).setSelection(i);
                return;
            }
        }
    }

    public ScrollToItemRunnable(LogFragment logFragment, long itemId) {
        this.fragment = logFragment;
        this.itemId = itemId;
    }
}
