// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfigValue), written for this project from its callers.
package com.google.firebase.remoteconfig

/** One config value; the stand-in holds every value as the string its default was given as. */
class FirebaseRemoteConfigValue internal constructor(private val value: String) {
    fun asString(): String = value
}
