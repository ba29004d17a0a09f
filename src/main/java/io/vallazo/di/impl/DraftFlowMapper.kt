package io.vallazo.di.impl

import com.walletconnect.DraftProject
import io.vallazo.creation.draft.Draft
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one Draft per incoming element, in the same order, through toDraft.
 */
class DraftFlowMapper(
    private val downstream: FlowCollector<List<Draft>>,
    private val draftManager: DraftManager,
) : FlowCollector<List<DraftProject>> {
    override suspend fun emit(value: List<DraftProject>) {
        downstream.emit(value.map { draftProject ->
            DraftManager.toDraft(draftProject)
        })
    }
}
