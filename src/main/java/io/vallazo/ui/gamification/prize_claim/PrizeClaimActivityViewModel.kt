package io.vallazo.ui.gamification.prize_claim

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.ApiResult
import io.vallazo.ui.gamification.repo.GamificationRepo
import kotlinx.coroutines.launch

/**
 * The prize-claim screen's view model (PrizeClaimActivity): it posts the user's claim through the
 * games repository and holds the result. The app's graph builds it without arguments
 * (AppComponentProvider), so the screen hands it the graph's games repository before claiming.
 */
class PrizeClaimActivityViewModel : ViewModel() {

    lateinit var gamificationRepo: GamificationRepo

    /** The claim's result once the service answered (Success, ErrorResult or a CommonResults). */
    val claimResult = MutableLiveData<ApiResult<*>>()

    /** Posts the claim (POST fsg/user/prize/claim/); [claimResult] gets the answer. */
    fun claimPrize() {
        viewModelScope.launch {
            claimResult.value = gamificationRepo.claimPrize()
        }
    }
}
