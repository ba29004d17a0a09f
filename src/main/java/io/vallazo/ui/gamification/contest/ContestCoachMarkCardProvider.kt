/*
 * Gives the list's first item view as a coach-mark target, or null if position 0 has no view
 * holder laid out.
 */
package io.vallazo.ui.gamification.contest

import androidx.recyclerview.widget.RecyclerView

import android.view.View

class ContestCoachMarkCardProvider(private val fragment: ContestTabFragment) : () -> View? {
    override fun invoke(): View? {
        val holder = (fragment.binding.nowItemList as RecyclerView).findViewHolderForAdapterPosition(0)
        return holder?.itemView
    }
}
