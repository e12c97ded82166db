package app.ui.log;

import e.o.f0;

public final class SelectionViewModel extends f0 {
    /**
     * Starts at -2, which is not an index of any list item.
     */
    public final c.a.i2.f_2<Integer> selectedPosition = j.i.i.d_2.a(-2);
}
