/*
 * Deletes log rows through the LogRepository taken from a WifiReconnectModels value, following the
 * coroutine lambda shape. create copies itemId into a new instance that holds the models, and
 * invokeSuspend then runs the delete. The delete runs directly with no suspension point, so the
 * work is finished before Unit is returned. With a LogDaoImpl behind the repository, the calling
 * thread must not be the main thread.
 */
package app.ui.log;

import app.data.log.LogRepository;

import app.data.log.WifiReconnectModels;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deletes every log row whose _id is at most itemId, including itemId itself; invoke() and
 * invokeSuspend() run the same repository delete.
 */
@DebugMetadata(c = "jp.solvinor.wifireconnect.fragment.LongPressMenu$deleteBefore$1", f = "LongPressMenu.kt", l = {}, m = "invokeSuspend")
public final class DeleteBeforeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create. invokeSuspend reads it, so it needs an instance produced by create.
    public WifiReconnectModels models;
    public final long itemId;

    @Override
    public final Object invoke(Object obj, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        long itemId = this.itemId;
        WifiReconnectModels models = (WifiReconnectModels) obj;
        LogRepository repository = models.getLogDao();
        repository.logger.verbose("ID=%d", itemId);
        repository.dao.deleteEntriesUpTo(itemId);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the exception carried by a failed result before any delete runs.
        ResultKt.throwOnFailure(result);
        LogRepository repository = this.models.getLogDao();
        long itemId = this.itemId;
        repository.logger.verbose("ID=%d", itemId);
        repository.dao.deleteEntriesUpTo(itemId);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each call builds a fresh instance that keeps the same itemId, and stores the models
        // argument for invokeSuspend() to use.
        DeleteBeforeCoroutine coroutine = new DeleteBeforeCoroutine(this.itemId, completion);
        coroutine.models = (WifiReconnectModels) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    // Arity 2 matches Function2: the models argument plus the continuation.
    public DeleteBeforeCoroutine(long itemId, Continuation continuation) {
        super(2, continuation);
        this.itemId = itemId;
    }
}
