/*
 * Passes a card's view tap to the fragment: it opens that card's leaderboard, then tracks the tile
 * tap.
 */
package io.vallazo.ui.gamification.contest

class ContestCardViewClickAction(private val fragment: ContestTabFragment) : (ContestAdapterData.ContestCardData, Int) -> Unit {
    override fun invoke(view: ContestAdapterData.ContestCardData, pos: Int) {
        fragment.openLeaderBoard(view)
        fragment.trackMatchTileTapped(view)
    }
}
