/*
 * Debounces typing in the participant search field. When the text is longer than one character,
 * the cancel icon is shown, any pending task is removed, and a new TaskRunnable2 is posted to run
 * one second later. Shorter text shows only the search icon. The pending task lives in a shared
 * Ref, so each call can cancel the one posted before it.
 */
package com.walletconnect

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.ui.gamification.private_contest.editParticipants.RemoveParticipantsFragment
import kotlin.jvm.internal.Ref

class ParticipantSearchTextWatcher(private val fragment: RemoveParticipantsFragment, private val pendingRunnable: Ref.ObjectRef<Runnable>, private val handler: Handler):TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        // A length of 0 or 1 takes the else branch, which drops the end drawable.
        if (editable?.length!! > 1) {

            // The cancel icon is set whenever the length is two or more.
            if (editable.length >= 2) {
                (fragment.binding.cetSearchParticipants as CustomDrawableClickForEditText).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_search_,
                    0,
                    R.drawable.ic_cancel_small,
                    0
                )
            }
            // Removing the previous task first means only the last edit within a second runs:
            // typing "ab" and then "abc" 300 ms later runs the task once, for "abc".
            pendingRunnable.element?.let { handler.removeCallbacks(it) }
            pendingRunnable.element = TaskRunnable2(18, editable, fragment)
            handler.postDelayed(pendingRunnable.element!!, 1000L)
        } else {
            (fragment.binding.cetSearchParticipants as CustomDrawableClickForEditText).setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_search_,
                0,
                0, 0
            )
        }
    }
}
