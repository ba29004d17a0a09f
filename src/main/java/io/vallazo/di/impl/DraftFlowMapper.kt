/*
 * Wraps a downstream collector so it receives Draft lists instead of oe2 lists.
 */
package io.vallazo.di.impl

import com.walletconnect.DraftProject
import io.vallazo.creation.draft.Draft
import kotlinx.coroutines.flow.FlowCollector
import com.walletconnect.oe2

class DraftFlowMapper(
    private val downstream: FlowCollector<List<Draft>>,
    private val draftManager: DraftManager,
) : FlowCollector<List<oe2>> {
    /**
     * Each item is converted with DraftManager.toDraft, and the list order is kept.
     */
    override suspend fun emit(value: List<oe2>) {
        downstream.emit(value.map { draftProject ->
            DraftManager.toDraft(draftProject)
        })
    }
}
