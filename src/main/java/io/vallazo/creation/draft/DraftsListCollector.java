/*
 * Receives each value emitted by a drafts flow, casts it to a List and passes the view model and a
 * new DraftsFragmentViewModel$loadDrafts$1$1$1 built from that list to
 * org.orbitmvi.orbit.syntax.simple.a.b.
 */
package io.vallazo.creation.draft;

import com.walletconnect.CoroutineContinuation;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

public final class DraftsListCollector implements FlowCollector {
    public final DraftsFragmentViewModel viewModel;

    public DraftsListCollector(DraftsFragmentViewModel draftsFragmentViewModel) {
        this.viewModel = draftsFragmentViewModel;
    }

    @Override
    public final Object emit(Object t, kotlin.coroutines.Continuation continuation) {
        // The cast assumes every emitted value is a List; any other type throws ClassCastException
        // here.
        List list = (List) t;
        org.orbitmvi.orbit.syntax.simple.a.b(this.viewModel, new DraftsFragmentViewModel$loadDrafts$1$1$1(list, null));
        // Returning Unit.INSTANCE directly means emit completes without suspending and the
        // continuation is not used.
        return Unit.INSTANCE;
    }
}
