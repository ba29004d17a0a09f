/*
 * Passes a chosen draft straight to the screen's restoreDraft, without filling fields as
 * applyDraft does.
 */
package io.vallazo.ui.item.create

import io.vallazo.creation.draft.Draft

internal class DraftSelectedAction(private val screen: CreateItemScreen) : (Draft) -> Unit {
    override fun invoke(draft: Draft) {
        screen.restoreDraft(draft)
    }

}
