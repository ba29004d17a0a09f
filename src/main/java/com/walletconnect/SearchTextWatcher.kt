/*
 * Debounces a search field. Text of two or more characters shows a cancel icon and schedules a
 * search one second later, replacing any search still pending. Shorter text cancels the pending
 * search and shows only the search icon. The pending runnable lives in a shared Ref, so the
 * watcher and other holders of that Ref see the same scheduled search. Mode chooses the screen
 * type the search runnable is built for.
 */
package com.walletconnect

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.ui.item.preview.RequestBulkBuyDialogFragment
import io.vallazo.ui.login.LoginWithMobileScreen
import kotlin.jvm.internal.Ref

class SearchTextWatcher(
    val editText: CustomDrawableClickForEditText,
    val pendingRunnable: Ref.ObjectRef<Runnable?>,
    val handler: Handler,
    val screen: Any?,
    val userList: RecyclerView,
    val emptyCardLayout: TextView,
    val mode: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* not used */
    }

    override fun afterTextChanged(editable: Editable?) {
        // A null editable throws NullPointerException here.
        val length = editable?.length!!
        when {
            length > 1 -> {
                // The cancel icon is set whenever the length is 2 or more.
                if (length >= 2) {
                    editText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_search_large, 0,
                        R.drawable.ic_cancel_small, 0
                    )
                }

                // Removing the old callback before posting the new one means only the last edit
                // made within one second runs a search.
                pendingRunnable.element?.let { handler.removeCallbacks(it) }

                // Mode 0 searches for the bulk-buy dialog, any other mode for the mobile login screen.
                pendingRunnable.element = when (mode) {
                    0 -> SwitchRunnable(
                        editable, screen as RequestBulkBuyDialogFragment?, userList, emptyCardLayout, 3
                    )
                    else -> SwitchRunnable(
                        editable, screen as LoginWithMobileScreen?, userList, emptyCardLayout, 4
                    )
                }
                // The delay is one second after the latest keystroke.
                handler.postDelayed(pendingRunnable.element!!, 1000.toLong())
            }
            else -> {
                // Only the scheduled search is cancelled. The list and empty-state view are left
                // as they were.
                pendingRunnable.element?.let { handler.removeCallbacks(it) }
                editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_large, 0, 0, 0)
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* not used */
    }
}
