/*
 * Reacts to one-off side effects from the contest tab. A live-score tick makes the card adapter
 * rebind live cards, NavigateBack refreshes the hosting activity, and an ApiError shows an error
 * toast with its message. Other effects are ignored.
 */
package io.vallazo.ui.gamification.contest

import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.ApiError
import com.walletconnect.ContestSideEffects
import com.walletconnect.ContestTabFragmentSideEffect
import com.walletconnect.BaseFragment
import com.walletconnect.ViewUtils
import io.vallazo.R

class ContestTabSideEffectHandler(private val fragment: ContestTabFragment) {
    suspend operator fun invoke(sideEffect: ContestTabFragmentSideEffect) {
        when (sideEffect) {
            ContestSideEffects.LiveScoreUpdate -> {
                // Fetch Adapter. Check match type. Check match state. Update live match data
                val adapter = (fragment.binding.nowItemList as RecyclerView).adapter as ContestCardAdapter?
                if (adapter != null) {
                    adapter.items.forEachIndexed { index, it ->
                        if (it.type == ContestAdapterViewType.CONTEST_CARD) {
                            // The cast relies on CONTEST_CARD items being ContestCardData.
                            val cardData = it as ContestAdapterData.ContestCardData
                            if (cardData.matchState == MatchState.LIVE) {
                                // The payload goes to the adapter's payload-aware bind for this
                                // position, so only cards in the LIVE state get the score update.
                                adapter.notifyItemChanged(index, "UpdateLiveScore")
                            }
                        }
                    }
                }
            }
            ContestSideEffects.NavigateBack -> {
                BaseFragment.refreshActivity(fragment.requireActivity())
            }
            is ApiError -> {
                ViewUtils.showErrorToast(fragment.requireActivity(), fragment.getString(R.string.gamification_contest_page_error_oops), sideEffect.errorMessage)
            }
            else -> {
            }
        }
    }
}
