// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfigFetchThrottledException), written for this project from its callers.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigFetchThrottledException(message: String, val throttleEndTimeMillis: Long = 0L) :
    FirebaseRemoteConfigException(message)
