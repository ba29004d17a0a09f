/*
 * Lets work that needs a metered network run only when the tracked network state is connected and
 * metered.
 */
package com.walletconnect

import androidx.work.NetworkType

/**
 * [ConstraintController] for [NetworkType.METERED].
 */
class NetworkMeteredConstraint(tracker: ConstraintTracker) :
    ConstraintController<NetworkState>(tracker) {

    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType === NetworkType.METERED
    }

    override fun isConstrained(state: NetworkState): Boolean {
        // A connected but unmetered network gives true, so the work stays blocked.
        return !(state.isConnected && state.isMetered)
    }

    companion object {
        init {
            val tag: String = LogTagFormatter.tagWithPrefix("NetworkMeteredCtrlr")
        }
    }
}
