package io.vallazo.ui.gamification.contest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.AnalyticsLogger
import com.walletconnect.MatchContestCardBinding
import io.vallazo.R

/**
 * The match cards of the contests tab. A card's play button builds a team (setTeamListener), its
 * view button watches the match (watchLiveListener) and its invite button joins the contest
 * (joinContestListener); isInternal shows the invite button of private contests.
 */
class MatchListingAdapter(
    var items: List<ContestAdapterData.ContestCardData>,
    private val analyticsLogger: AnalyticsLogger,
    private val setTeamListener: (ContestAdapterData) -> Unit,
    private val joinContestListener: (ContestAdapterData) -> Unit,
    private val watchLiveListener: (ContestAdapterData) -> Unit,
    private val isInternal: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.gamification_module_sports_list_adapter_contest_card, parent, false)
        return ContestCardViewHolder(MatchContestCardBinding.bind(view), analyticsLogger)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContestCardViewHolder).bindData(
            items[position], position,
            { data, _ -> setTeamListener(data) },
            { data, _ -> watchLiveListener(data) },
            { data, _ -> joinContestListener(data) },
            isInternal
        )
    }
}
