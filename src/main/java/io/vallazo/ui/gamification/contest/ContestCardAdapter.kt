package io.vallazo.ui.gamification.contest

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.dp2
import com.walletconnect.AnalyticsLogger
import com.walletconnect.mj3
import com.walletconnect.pb7

import io.vallazo.R

class ContestCardAdapter(
    list: List<ContestAdapterData>,
    private val analyticsLogger: AnalyticsLogger,
    private val playClickCallback: (DropDownList, Int) -> Unit,
    private val viewClickCallback: (MatchNewContestDTO?, Int) -> Unit,
    private val inviteClickCallback: (MatchNewContestDTO?, Int) -> Unit,
    private val showInviteButton: Boolean,
) : pb7() {

    /**
     * Callers can swap the list; nothing in this adapter sends a change notification.
     */
    var items = list

    override fun a() = items.size

    /**
     * Every item maps to type 1. The when is exhaustive, so a new ContestAdapterViewType must be
     * handled here and in holder creation.
     */
    override fun c(position: Int): Int {
        val adapterData = items[position]
        return when (adapterData.type) {
            ContestAdapterViewType.CONTEST_CARD -> 1
        }
    }

    override fun i(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ContestCardViewHolder -> {
                val adapterData = items[position]
                // Every item is cast to ContestCardData; any other subtype would throw.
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
     * Payloads are ignored, so a partial update rebinds the whole card.
     */
    override fun j(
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

    override fun k(
        parent: RecyclerView, viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        // Must match the type returned above; any other type gets a holder around a blank View.
        1 -> {
            val layout = mj3.a(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.gamification_module_sports_list_adapter_contest_card, parent, false
                )
            )
            ContestCardViewHolder(layout, analyticsLogger)
        }
        else -> dp2(View(parent.context))
    }
}
