package com.walletconnect

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

/** An intent handed to a service with the task that completes once it is handled (AdapterRefreshTask case 1). */
class IntentTask(@JvmField val intent: Intent) {
    @JvmField val taskSource = TaskCompletionSource<Void?>()
}
