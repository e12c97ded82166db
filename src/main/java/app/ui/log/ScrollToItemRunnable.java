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
        if (!this.fragment.resumed) return;
        int count = LogFragment.getLogAdapter(this.fragment).getCount();
        for (int i = 0; i < count; i++) {
            LogFragment.LogGroup group = LogFragment.getLogAdapter(this.fragment).getItem(i);
            // Groups match on timestamp, so itemId must hold a group timestamp; the first match
            // wins, and no match leaves the list unchanged.
            if (group != null && group.timestamp == itemId) {
                ((ListView) this.fragment.findCachedView(ViewIds.log_list)).setSelection(i);
                return;
            }
        }
    }

    public ScrollToItemRunnable(LogFragment logFragment, long itemId) {
        this.fragment = logFragment;
        this.itemId = itemId;
    }
}
