/*
 * Builds image cache keys from Uri data, appending the current night-mode bits to android.resource
 * Uris so light and dark renderings cache apart.
 */
package com.walletconnect

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

class UriCacheKeyFactory : CacheKeyFactory {
    override fun getCacheKey(data: Any, options: ImageRequestOptions): String {
        val uri = data as Uri
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Include the night mode as cache key component.
            uri.toString() + '-' + (options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } else {
            // Other schemes use the plain Uri string.
            uri.toString()
        }
    }
}
