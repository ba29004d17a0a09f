package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import com.walletconnect.ij9
import com.walletconnect.k06
import com.walletconnect.sv
import com.walletconnect.wj8
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RewardsViewModel(val apiHelper: sv) : ij9() {

    lateinit var rewardsList: k06<Any>;
    val tag = RewardsViewModel::class.java.simpleName;

    /**
     * Returns a new holder on every call, before the request on Dispatchers.IO finishes. Observe
     * the returned instance.
     */
    fun getRewardsList(mAnalyticsLogger: AnalyticsLogger, collectionId: Int): k06<Any> {
        rewardsList = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            getRewardsListRequest(mAnalyticsLogger, collectionId);
        }
        return rewardsList;
    }

}
