// Stand-in for com.google.firebase:firebase-config (ConfigFetchHandler, ConfigMetadataClient), written for this project
// from its callers: the stand-in fetches nothing, so a fetch passes the task it continues on.
package com.google.firebase.remoteconfig.internal

import android.content.SharedPreferences
import com.google.android.gms.tasks.Task

class ConfigFetchHandler(@JvmField val metadata: ConfigMetadataClient) {
    fun fetch(minimumFetchIntervalInSeconds: Long, task: Task<*>, customHeaders: Map<String, Any?>): Task<*> = task
}

/** The fetch status and time, kept in prefs and written under lock. */
class ConfigMetadataClient(@JvmField val prefs: SharedPreferences) {
    @JvmField
    val lock = Any()
}
