package app.ui.log;

import f.b.b.b.a.x.b;

import f.b.b.b.a.x.c_2;

public final class EmptyResultListener implements c_2 {
    /**
     * Shared instance; a(b) ignores every result passed to it.
     */
    public static final EmptyResultListener INSTANCE = new EmptyResultListener();
    @Override
    public final void a(b result) { }
}
