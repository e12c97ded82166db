package app.ui.log;

import android.view.View;

import j.k.a.l_2;

public final class FunctionClickListener implements View.OnClickListener {
    public final l_2 callback;

    public FunctionClickListener(l_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The callback's return value is handed to j.k.b.h_2.d and otherwise unused.
        Object invoke = this.callback.l(view);
        j.k.b.h_2.d(invoke, "invoke(...)");
    }
}
