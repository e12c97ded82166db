package app.ui.log;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionClickListener implements View.OnClickListener {
    public final Function1 callback;

    public FunctionClickListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The callback's return value is checked for null and otherwise unused.
        Object invoke = this.callback.invoke(view);
        Intrinsics.checkNotNullExpressionValue(invoke, "invoke(...)");
    }
}
