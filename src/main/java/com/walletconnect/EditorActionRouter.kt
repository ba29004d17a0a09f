/*
 * One editor-action listener that chooses its behavior by kind: 0 filters a participant list, 1
 * submits a dialog, and any other value runs a recipient search. Each branch casts owner to its
 * expected type and consumes only its one IME action, returning false for any other action.
 */
package com.walletconnect

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.ui.gamification.private_contest.editParticipants.RemoveParticipantsFragment
import io.vallazo.ui.item.gift.RecipientSearchScreen

// kind selects which screen owns the listener and how it reacts
class EditorActionRouter(
    @JvmField val owner: Any,
    @JvmField val kind: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        v: TextView, actionId: Int, event: KeyEvent?
    ): Boolean {
        return when (kind) {
            0 -> {
                // owner must match kind; a mismatch throws ClassCastException on the first editor
                // action, not at construction.
                val f = owner as RemoveParticipantsFragment
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    f.filterParticipants((f.binding.cetSearchParticipants as CustomDrawableClickForEditText).text.toString().trim())
                    true
                } else {
                    false
                }
            }
            1 -> {
                val dc = owner as DialogController
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dc.submit()
                    true
                } else {
                    false
                }
            }
            else -> {
                val s = owner as RecipientSearchScreen
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Resets paging to the first page so a new query does not continue from the
                    // previous query's page.
                    s.currentPage = 1
                    s.searchRecipients(
                        (s.binding.etSearch as CustomDrawableClickForEditText).text.toString().trim(),
                        null)
                    true
                } else {
                    false
                }
            }
        }
    }
}
