package com.walletconnect

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

/**
 * Real-time config updates: the new values are activated and stored on the owner, as after a
 * fetch (RemoteConfigFetchListener).
 */
class RemoteConfigUpdateListener(
    @JvmField val remoteConfig: FirebaseRemoteConfig,
    @JvmField val owner: AuthPromptHost
) : ConfigUpdateListener {

    override fun onUpdate(configUpdate: ConfigUpdate) {
        remoteConfig.activate().addOnCompleteListener { owner.storeRemoteConfig(remoteConfig) }
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        error.printStackTrace()
    }
}
