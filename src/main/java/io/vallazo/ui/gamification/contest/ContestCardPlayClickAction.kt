/*
 * Passes a card's play tap to the fragment: it opens team creation for the card, then tracks the
 * tile tap.
 */
package io.vallazo.ui.gamification.contest

class ContestCardPlayClickAction(private val fragment: ContestTabFragment) : (ContestAdapterData.ContestCardData, Int) -> Unit {
    override fun invoke(it: ContestAdapterData.ContestCardData, pos: Int) {
        fragment.openTeamCreation(it)
        fragment.trackMatchTileTapped(it)
    }
}
