// Stand-in for com.google.firebase:firebase-config (ConfigUpdate), written for this project from its callers.
package com.google.firebase.remoteconfig

/** The keys whose values changed in a config update. */
class ConfigUpdate(val updatedKeys: Set<String>)
