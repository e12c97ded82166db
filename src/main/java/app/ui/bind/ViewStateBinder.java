package app.ui.bind;

import e.r.b0.c_2;

import j.k.a.a;

/**
 * Implements c_2.b; the onNavigateUp argument is accepted but never stored.
 */
public final class ViewStateBinder implements c_2.b {
    public ViewStateBinder(a onNavigateUp) { }
}
