/*
 * A coroutine body that writes requestCode into the view model's selectedPosition and then
 * finishes. It has no suspension point, so a single invokeSuspend call does all of its work. The
 * caller passes invoke a scope and a continuation; create makes a fresh instance bound to that
 * continuation, which is then started with Unit as the resumed value.
 */
package app.common.main.ui;

import app.ui.log.SelectionViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Tells the fragment that opened the privacy dialog that it was closed: the shared selection
 * becomes the dialog's request code.
 */
public final class ClosePrivacyDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SelectionViewModel viewModel;
    public final int requestCode;

    public ClosePrivacyDialogCoroutine(SelectionViewModel viewModel, int requestCode, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, before any value is set.
        ResultKt.throwOnFailure(result);
        viewModel.selectedPosition.setValue(requestCode);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ClosePrivacyDialogCoroutine(viewModel, requestCode, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClosePrivacyDialogCoroutine) (Continuation) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
