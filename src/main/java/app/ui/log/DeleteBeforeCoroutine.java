package app.ui.log;

import app.data.log.LogRepository;

import app.data.log.WifiReconnectModels;

import f.b.b.b.d.m.o;

import j.k.a.p;

/**
 * Deletes every log row whose _id is at most itemId, including itemId itself; k() and h() run the
 * same repository delete.
 */
@j.i.j.a.e_2(c = "jp.solvinor.wifireconnect.fragment.LongPressMenu$deleteBefore$1", f = "LongPressMenu.kt", l = {}, m = "invokeSuspend")
public final class DeleteBeforeCoroutine extends j.i.j.a.h_2 implements p {
    public WifiReconnectModels viewModel;
    public final long itemId;

    @Override
    public final Object k(Object viewModel, Object continuation) {
        j.i.d_2 completion = (j.i.d_2) continuation;
        j.k.b.h_2.e(completion, "completion");
        long itemId = this.itemId;
        completion.getContext();
        WifiReconnectModels models = (WifiReconnectModels) viewModel;
        o.v0(j.g_2.a);
        LogRepository repository = models.repository;
        repository.logger.verbose("ID=%d", itemId);
        repository.dao.deleteEntriesUpTo(itemId);
        return j.g_2.a;
    }

    @Override
    public final Object h(Object result) {
        o.v0(result);
        LogRepository repository = this.viewModel.repository;
        long itemId = this.itemId;
        repository.logger.verbose("ID=%d", itemId);
        repository.dao.deleteEntriesUpTo(itemId);
        return j.g_2.a;
    }

    @Override
    public final j.i.d_2<j.g_2> d(Object obj, j.i.d_2<?> completion) {
        j.k.b.h_2.e(completion, "completion");
        // Each call builds a fresh instance that keeps the same itemId, and stores the view model
        // argument for h() to use.
        DeleteBeforeCoroutine coroutine = new DeleteBeforeCoroutine(this.itemId, completion);
        coroutine.viewModel = (WifiReconnectModels) obj;
        return (j.i.d_2<j.g_2>) (j.i.d_2) coroutine;
    }

    public DeleteBeforeCoroutine(long itemId, j.i.d_2 continuation) {
        super(2, continuation);
        this.itemId = itemId;
    }
}
