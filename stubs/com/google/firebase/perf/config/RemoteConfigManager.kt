// Stand-in for com.google.firebase:firebase-perf (RemoteConfigManager), written for this project from its callers:
// the outcome of a Remote Config fetch. A failed fetch clears the last fetch time so the next call fetches again.
package com.google.firebase.perf.config

class RemoteConfigManager {
    var lastFetchTimeMillis = 0L
        private set

    var activated: Boolean? = null
        private set

    fun onFetchSuccess(activated: Boolean?) {
        this.activated = activated
        lastFetchTimeMillis = System.currentTimeMillis()
    }

    fun onFetchFailure(e: Exception) {
        lastFetchTimeMillis = 0L
    }
}
