// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfigException), written for this project from its callers.
package com.google.firebase.remoteconfig

open class FirebaseRemoteConfigException(message: String, cause: Throwable? = null) : Exception(message, cause)
