/*
 * Drives paging of the leaderboard list: the EndlessScrollListener base consults isLastPage and
 * isLoading, and loadMoreItems asks the viewModel for the next page. Both flags are read live from
 * the viewModel's observable booleans.
 */
package io.vallazo.ui.gamification.leaderboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.EndlessScrollListener

/**
 * The layout manager must be a LinearLayoutManager; a null or different type makes the cast throw
 * at construction.
 */
class LeaderBoardScrollListener(private val activity: LeaderBoardActivity, layoutManager: RecyclerView.LayoutManager?) : EndlessScrollListener(layoutManager as LinearLayoutManager) {
    override fun isLastPage(): Boolean = activity.viewModel.nextPageInFlight.get()
    override fun isLoading(): Boolean = activity.viewModel.loading.get()
    override fun loadMoreItems() {
        activity.viewModel.loadLeaderBoardData(LeaderBoardActivityViewModel.LeaderboardLoadAction.NEXT_PAGE)
    }
}
