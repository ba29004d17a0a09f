/*
 * Runs one of two actions when a Play services task completes, chosen by kind. Kind 0 passes the
 * payload, as an Intent, to the owner's a method whatever the task's outcome. Any other kind
 * stores the payload holder in the owner BaseActivity, and only when the task succeeded.
 */
package com.walletconnect

import android.content.ContextWrapper
import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TaskCompleteListener(
    @JvmField val owner: ContextWrapper,
    @JvmField val payload: Any?,
    @JvmField val kind: Int
) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        when (kind) {
            0 -> (owner as com.google.firebase.messaging.a).a(payload as Intent)

            else -> {
                val FirebaseRemoteConfig = owner as BaseActivity
                val RemoteConfigHolder = payload as RemoteConfigHolder

                if (task.isSuccessful) {
                    AuthPromptHost.sInitialized

                    FirebaseRemoteConfig.storeRemoteConfig(RemoteConfigHolder)
                }
            }
        }
    }
}
