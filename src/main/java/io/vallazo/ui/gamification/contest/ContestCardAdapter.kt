/*
 * Shows contest cards in a RecyclerView, each inflated from the contest card layout into a
 * ContestCardViewHolder. On every bind the holder gets the item, its position, the three click
 * callbacks and the invite-button flag. Items are read from the items list by position, so the
 * list and the adapter's change notifications must stay in step.
 */
package io.vallazo.ui.gamification.contest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.AnalyticsLogger
import com.walletconnect.MatchContestCardBinding

import io.vallazo.R

class ContestCardAdapter(
    list: List<ContestAdapterData>,
    private val analyticsLogger: AnalyticsLogger,
    private val playClickCallback: (ContestAdapterData.ContestCardData, Int) -> Unit,
    private val viewClickCallback: (ContestAdapterData.ContestCardData, Int) -> Unit,
    private val inviteClickCallback: (ContestAdapterData.ContestCardData, Int) -> Unit,
    private val showInviteButton: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reassigning this list does not notify the adapter here, so whoever replaces it must trigger
     * the refresh.
     */
    var items = list

    override fun getItemCount() = items.size

    /**
     * The when has no else, so it covers every adapter type, and every item becomes view type 1.
     */
    override fun getItemViewType(position: Int): Int {
        val adapterData = items[position]
        return when (adapterData.type) {
            ContestAdapterViewType.CONTEST_CARD -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ContestCardViewHolder -> {
                val adapterData = items[position]
                holder.bindData(
                    adapterData as ContestAdapterData.ContestCardData,
                    position,
                    playClickCallback,
                    viewClickCallback,
                    inviteClickCallback,
                    showInviteButton,
                )
            }
        }
    }

    /**
     * Payloads are ignored, and a partial update does the same full rebind as the two-argument
     * overload.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {

        when (holder) {
            is ContestCardViewHolder -> {
                val adapterData = items[position]
                holder.bindData(
                    adapterData as ContestAdapterData.ContestCardData,
                    position,
                    playClickCallback,
                    viewClickCallback,
                    inviteClickCallback,
                    showInviteButton,
                )
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        // Only type 1 gets a real card. Any other type gets an empty View, which onBindViewHolder
        // skips because it is not a ContestCardViewHolder.
        1 -> {
            val layout = MatchContestCardBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.gamification_module_sports_list_adapter_contest_card, parent, false
                )
            )
            ContestCardViewHolder(layout, analyticsLogger)
        }
        else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
    }
}
