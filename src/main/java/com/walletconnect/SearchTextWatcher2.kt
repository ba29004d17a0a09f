/*
 * Debounces search input on two screens: each edit cancels the screen's pending runnable and posts
 * a new one to its main handler after a delay, so only the last edit before a pause does any work.
 * The constructor that is used fixes the screen, either recipient search with a 1000 ms delay or
 * list-for-sale with 800 ms. On the recipient screen, text of two or more characters shows the
 * results header and schedules a search, while shorter text cancels any queued search and restores
 * the recent-history view.
 */
package com.walletconnect

import android.text.Editable
import android.text.TextWatcher
import io.vallazo.R
import io.vallazo.ui.item.gift.RecipientSearchScreen
import io.vallazo.ui.item.sale.ListForSaleScreen

class SearchTextWatcher2 private constructor(
    private val screenType: Int,
    private val debounceDelayMs: Long,
    private val screen: Any
) : TextWatcher {

    constructor(screen: RecipientSearchScreen) : this(
        screenType = 0,
        debounceDelayMs = 1000L,
        screen = screen
    )

    constructor(screen: ListForSaleScreen) : this(
        screenType = 1,
        debounceDelayMs = 800L,
        screen = screen
    )

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (screenType) {
            0 -> {
                val screen = screen as RecipientSearchScreen
                // A null Editable throws here. For example, typing "ab" reaches length 2 and
                // queues a search, and deleting back to "a" takes the else branch and cancels it.
                if (s?.length!! > 1) {
                    // Typing one character at a time passes length 2 exactly once, and a paste past
                    // it finds the results header not yet set, so the screen view event, the
                    // results header and the cancel icon are set on crossing the threshold rather
                    // than on every keystroke.
                    if (s.length == 2 || screen.binding.tvRecentTitle.text.toString() != screen.getString(R.string.recipient_search_results)) {
                        val entryName = screen.getString(R.string.screenview_search_results)
                        val screenClassName = screen.javaClass.simpleName
                        screen.sendScreenView(entryName, screenClassName)
                        ViewUtils.show(screen.binding.tvRecentTitle)
                        screen.binding.tvRecentTitle.text =
                            screen.getString(R.string.recipient_search_results)
                        screen.binding.etSearch.setCompoundDrawablesWithIntrinsicBounds(
                            2131231377, 0, R.drawable.ic_cancel, 0
                        )
                    }
                    // Debounce: drop the pending search and schedule a new one
                    screen.pendingTask?.let { screen.mainHandler.removeCallbacks(it) }
                    // The runnable is stored in pendingTask so that the next edit, or shortening
                    // the text below two characters, can remove it before it runs.
                    val task = TaskRunnable2(21, s, screen)
                    screen.pendingTask = task
                    screen.mainHandler.postDelayed(task, debounceDelayMs)
                    ViewUtils.show(screen.binding.llBottomView)
                } else {
                    // Cancelling here stops a search queued for longer text from running after the
                    // query has been cut short, and so from overwriting the recent history shown
                    // below.
                    screen.pendingTask?.let { screen.mainHandler.removeCallbacks(it) }
                    ViewUtils.hide(screen.binding.llBottomView)
                    ViewUtils.show(screen.binding.tvRecentTitle)
                    screen.binding.tvRecentTitle.text =
                        screen.getString(R.string.recipient_search_recent_history)
                    screen.showRecentHistory()
                    screen.binding.etSearch.setCompoundDrawablesWithIntrinsicBounds(
                        2131231377, 0, 0, 0
                    )
                }
            }
            else -> {
                val screen = screen as ListForSaleScreen
                // This screen has no length check: every edit, including clearing the text,
                // restarts the wait before the adapter refresh task runs.
                screen.pendingAction?.let { screen.mainHandler.removeCallbacks(it) }
                val action = AdapterRefreshTask(
                    screen,
                    19
                )
                screen.pendingAction = action
                screen.mainHandler.postDelayed(action, debounceDelayMs)
            }
        }
    }
}
