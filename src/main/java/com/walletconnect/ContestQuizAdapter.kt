/*
 * Shows contest quiz cards in a RecyclerView, binding each through ContestQuizCardViewHolder with
 * its item, its position and four click callbacks for play, leaderboard, claim and rules. The
 * cards live in items. Assigning d replaces them but does not notify, so d() has to be called
 * afterwards to redraw. Holders carry start and end timers, which are cancelled and cleared when a
 * holder is recycled.
 */
package com.walletconnect

import android.view.ViewGroup
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import io.vallazo.ui.gamification.contest.ContestQuizCardData
import io.vallazo.ui.gamification.contest.ContestQuizCardViewHolder

class ContestQuizAdapter(
    var items: List<ContestQuizCardData>,
    private val analyticsLogger: AnalyticsLogger,
    private val playClickCallback: (data: ContestQuizCardData, index: Int) -> Unit,
    private val leaderboardClickCallback: (data: ContestQuizCardData, index: Int) -> Unit,
    private val claimClickCallback: (data: ContestQuizCardData, index: Int) -> Unit,
    private val ruleClickCallback: (data: ContestQuizCardData, index: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    // The short names the quiz tab calls (ai1 is this class, CreationAndGamesScreenAliases.kt): d is the list (the
    // quiz cards among what is set), d() redraws it.
    var d: List<Any>
        get() = items
        set(value) {
            // Entries that are not ContestQuizCardData are dropped without notice, so a list of a
            // header and two cards leaves two items.
            items = value.filterIsInstance<ContestQuizCardData>()
        }

    fun d() = notifyDataSetChanged()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContestQuizCardViewHolder).bindData(
            items[position],
            position,
            playClickCallback,
            leaderboardClickCallback,
            claimClickCallback,
            ruleClickCallback,
            )
    }

    /**
     * Payloads are ignored, and every partial update rebinds the whole card exactly as the
     * two-argument overload does.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>) {
        (holder as ContestQuizCardViewHolder).bindData(
            items[position],
            position,
            playClickCallback,
            leaderboardClickCallback,
            claimClickCallback,
            ruleClickCallback,
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = LayoutInflater.from(parent.context).run {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        val binding = GamificationModuleQuizListAdapterItemBinding.inflate(this, parent, false)
        ContestQuizCardViewHolder(binding, analyticsLogger)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ContestQuizCardViewHolder).apply {
            // Cancelling before reuse stops a countdown started for the old card from running on a
            // holder that will show another card, and nulling leaves the holder with no timer.
            endTimer?.cancel()
            startTimer?.cancel()
            endTimer = null
            startTimer = null
        }
    }
}
