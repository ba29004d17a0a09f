package com.walletconnect

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * First interceptor of the authenticated client; holds the application context and passes each
 * request on unchanged.
 */
class ContextInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
