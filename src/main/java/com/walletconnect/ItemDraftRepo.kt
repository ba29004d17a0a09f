package com.walletconnect

import io.vallazo.creation.draft.Draft
import kotlinx.coroutines.flow.Flow

/**
 * The local drafts store that the creation screens read and delete through (DraftManager implements it).
 */
interface ItemDraftRepo {
    fun observeDrafts(): Flow<List<Draft>>

    fun deleteDraft(draft: Draft)
}
