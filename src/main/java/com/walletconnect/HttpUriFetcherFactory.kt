/*
 * Makes an HttpUriFetcher for web URIs and returns null for all others.
 */
package com.walletconnect

import android.net.Uri

class HttpUriFetcherFactory(
    private val callFactory: Lazy<*>,
    private val diskCache: Lazy<*>,
    private val diskCacheEnabled: Boolean,
) : RequestFactory {

    /**
     * The scheme must equal "http" or "https" exactly. A Uri with a null scheme, or any other
     * scheme, gets null back.
     */
    override fun create(data: Uri, options: RequestOptions, imageLoader: ImageLoaderHandle) =
        if (data.scheme == "http" || data.scheme == "https") {
            coil.fetch.HttpUriFetcher(data.toString(), options, callFactory, diskCache, diskCacheEnabled)
        } else {
            null
        }
}
