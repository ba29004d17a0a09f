// Stand-in for com.google.firebase:firebase-config (ConfigUpdateListenerRegistration), written for this project from its callers.
package com.google.firebase.remoteconfig

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}
