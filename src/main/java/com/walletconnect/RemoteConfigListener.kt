/*
 * Bridges config update callbacks into a coroutine producer. Each update is handed to the remote
 * config's executor as a TaskRunnable2 together with the producer scope. An error cancels that
 * scope, with the exception kept as the cause.
 */
package com.walletconnect

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope

class RemoteConfigListener(
    val remoteConfig: RemoteConfigSource,
    val scope: ProducerScope<ConfigUpdate>,
) : ConfigUpdateListener {

    override fun onUpdate(configUpdate: ConfigUpdate) {
        // The work runs on remoteConfig's executor, not on the thread delivering the callback.
        remoteConfig.executor.execute(TaskRunnable2(15, scope, configUpdate))
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        scope.cancel(
            message = "Error listening for config updates.",
            cause = error
        )
    }
}
