/*
 * Resumes a suspended coroutine from a network callback: a failure resumes it with the throwable,
 * and any received Response resumes it successfully.
 */
package com.walletconnect

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Response

class RetrofitContinuationCallback2(
    val continuation: CancellableContinuation<Any>
) : ResponseCallback<Any?> {

    override fun onFailure(call: ServiceCall<Any?>, t: Throwable) {
        continuation.resumeWith(Result.failure(t))
    }

    override fun onResponse(call: ServiceCall<Any?>, response: Response<Any?>) {
        continuation.resumeWith(Result.success(response))
    }
}
