/*
 * Flow collector reused by two view models, with mode picking which one: 0 targets
 * CreationEntryOptionsDialogFragmentViewModel, and any other value targets
 * CreationTabFragmentViewModel. emit casts each value to a List and passes it to handleList.
 * handleList wraps the list in an object specific to that view model and hands it, with the
 * container, to org.orbitmvi.orbit.syntax.simple.a.b.
 */
package io.vallazo.creation.ui.creation_option_dialog;

import com.walletconnect.BaseViewModel;
import com.walletconnect.CoroutineContinuation;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

public final class CreationOptionsCollector implements FlowCollector {
    /**
     * Must be the view model type that matches mode, or handleList throws ClassCastException.
     */
    public final BaseViewModel container;
    public final int mode;

    public CreationOptionsCollector(BaseViewModel baseViewModel, int i) {
        this.mode = i;
        this.container = baseViewModel;
    }

    /**
     * Every branch returns Unit.INSTANCE, which emit passes back unchanged, so collection never
     * suspends here.
     */
    public final Object handleList(List list) {
        switch (this.mode) {
            case 0:
                org.orbitmvi.orbit.syntax.simple.a.b((CreationEntryOptionsDialogFragmentViewModel) this.container, new CreationEntryOptionsDialogFragmentViewModel$loadDrafts$1$1$1(list, null));
                return Unit.INSTANCE;
            default:
                org.orbitmvi.orbit.syntax.simple.a.b((CreationTabFragmentViewModel) this.container, new CreationTabFragmentViewModel$loadData$2$1$1(list, null));
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Both branches make the same call, so emit behaves the same for every mode; mode only
        // matters inside handleList.
        switch (this.mode) {
            case 0:
                return handleList((List) obj);
            default:
                return handleList((List) obj);
        }
    }
}
