package io.vallazo.ui.gamification.leaderboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.fj6

/**
 * The layout manager must be a LinearLayoutManager. The cast throws for any other type or for
 * null.
 */
class LeaderBoardScrollListener(private val activity: LeaderBoardActivity, layoutManager: RecyclerView.LayoutManager?) : fj6(layoutManager as LinearLayoutManager) {
    /**
     * Backed by the view model's nextPageInFlight and loading flags.
     */
    override fun c(): Boolean = activity.viewModel.nextPageInFlight.get()
    override fun d(): Boolean = activity.viewModel.loading.get()
    override fun e() {
        activity.viewModel.loadLeaderBoardData(LeaderBoardActivityViewModel.LeaderboardLoadAction.NEXT_PAGE)
    }
}
