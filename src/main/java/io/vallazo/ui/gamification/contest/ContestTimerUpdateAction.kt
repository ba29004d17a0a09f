/*
 * Rebinds each given item with the "updateMatchData" payload, finding its position by indexOf in
 * the adapter's items. If no adapter is attached, nothing happens.
 */
package io.vallazo.ui.gamification.contest

import androidx.recyclerview.widget.RecyclerView

class ContestTimerUpdateAction(private val fragment: ContestTabFragment) : (List<ContestAdapterData>) -> Unit {
    override fun invoke(list: List<ContestAdapterData>) {
        val adapter = (fragment.binding.nowItemList as RecyclerView).adapter as ContestCardAdapter?
        if (adapter != null) {
            list.forEach {
                adapter.notifyItemChanged(adapter.items.indexOf(it), "updateMatchData")
            }
        }
    }
}
