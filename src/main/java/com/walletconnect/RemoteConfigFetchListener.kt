/*
 * Handles a remote config fetch. On success it activates the fetched values, hands the config to
 * the owner and reports true; on failure it logs and reports false.
 */
package com.walletconnect

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import timber.log.Timber

class RemoteConfigFetchListener(
    @JvmField val remoteConfig: FirebaseRemoteConfig,
    @JvmField val owner: AuthPromptHost,
    @JvmField val callback: (Boolean) -> Unit
) : OnCompleteListener<Void?> {
    override fun onComplete(completeTask: Task<Void?>) {
        if (completeTask.isSuccessful) {
            remoteConfig.activate()
            // The owner receives the config before the callback runs.
            owner.storeRemoteConfig(remoteConfig)
            callback(true)
        } else {
            Timber.i("Fetch failed")
            callback(false)
        }
    }
}
