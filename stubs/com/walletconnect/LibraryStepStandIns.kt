// Stands in for anonymous or synthetic classes of served libraries that R8 gave names here and that
// DispatchRunnable2's library cases construct or cast to (androidx.emoji2's background loader callback,
// firebase-crashlytics' task-linking continuation, firebase-config's personalization listener); written
// from those callers, with the libraries' own behaviour.
package com.walletconnect

import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.remoteconfig.internal.Personalization
import java.util.concurrent.ThreadPoolExecutor

/**
 * The callback of the emoji font metadata load: passes the result or the failure on to [callback],
 * then shuts [executor] down either way.
 */
class LoadCallback(
    private val callback: EmojiCompat.MetadataRepoLoaderCallback,
    private val executor: ThreadPoolExecutor
) : EmojiCompat.MetadataRepoLoaderCallback() {
    override fun onLoaded(metadataRepo: MetadataRepo) {
        try {
            callback.onLoaded(metadataRepo)
        } finally {
            executor.shutdown()
        }
    }

    override fun onFailed(throwable: Throwable?) {
        try {
            callback.onFailed(throwable)
        } finally {
            executor.shutdown()
        }
    }
}

/**
 * Links a task to [source] (kind 1): a successful task's result is set on it, a failed task's
 * exception fails it; a task cancelled without an exception leaves it as it is.
 */
class TaskContinuation(
    @JvmField val kind: Int,
    private val source: TaskCompletionSource<Any?>
) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else {
            task.exception?.let { source.setException(it) }
        }
        return null
    }
}

/** The config getter's listener that logs an active arm through [personalization]. */
class PersonalizationTracker(@JvmField val personalization: Personalization)
