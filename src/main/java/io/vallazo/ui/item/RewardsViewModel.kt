/*
 * Runs getRewardsListBody for a collection id on Dispatchers.IO in viewModelScope, and returns the
 * same new LiveData that the function receives.
 */
package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.ApiHelper

class RewardsViewModel(val apiHelper: ApiHelper) : ViewModel() {

    lateinit var rewardsList: MutableLiveData<Any>;
    val tag = RewardsViewModel::class.java.simpleName;

    fun getRewardsList(mAnalyticsLogger: AnalyticsLogger, collectionId: Int): MutableLiveData<Any> {
        rewardsList = MutableLiveData();
        // The local copy pins this call's instance for the coroutine, so a later call that
        // reassigns the field cannot redirect it.
        val rewardsList = rewardsList
        this.viewModelScope.launch(Dispatchers.IO) {
            getRewardsListBody(mAnalyticsLogger, collectionId, rewardsList);
        }
        return rewardsList;
    }

}
