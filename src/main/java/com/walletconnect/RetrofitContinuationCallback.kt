/*
 * Bridges a callback-style API call into a suspended coroutine by resuming the continuation
 * exactly once per outcome.
 */
package com.walletconnect

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.HttpException
import retrofit2.Response

class RetrofitContinuationCallback(
    private val continuation: CancellableContinuation<Any?>,
) : ResponseCallback<Any> {

    override fun onFailure(call: ApiCall<Any>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: ApiCall<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // Any successful response resumes with its body, which can be null.
            continuation.resume(response.body())
        } else {
            // A non-success status becomes an HttpException holding the response, so the suspended
            // caller sees it thrown.
            continuation.resumeWithException(HttpException(response))
        }
    }
}
