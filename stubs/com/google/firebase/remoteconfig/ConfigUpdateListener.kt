// Stand-in for com.google.firebase:firebase-config (ConfigUpdateListener), written for this project from its callers.
package com.google.firebase.remoteconfig

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}
