/*
 * Gives the coach-mark target: the flCreateNow view inside the list's first item, or null while
 * position 0 has no bound view holder.
 */
package io.vallazo.ui.gamification.contest

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import io.vallazo.R

class ContestCoachMarkButtonProvider(private val fragment: ContestTabFragment) : () -> View? {
    override fun invoke(): View? {
        val holder = (fragment.binding.nowItemList as RecyclerView).findViewHolderForAdapterPosition(0)
        return holder?.itemView?.findViewById<View>(R.id.flCreateNow)
    }
}
