/*
 * Counts cookie-set replies in a counter shared through Ref.IntRef. When the count reaches the
 * cookie list size, it flushes the cookie manager, logs the cookies for the page title's URL and
 * runs the callback.
 */
package com.walletconnect

import android.webkit.CookieManager
import android.webkit.ValueCallback
import io.vallazo.ui.gamification.base.BaseVnessWebViewFragment
import kotlin.jvm.internal.Ref
import timber.log.Timber

class CookieSetCallback(@JvmField val cookieSetCounter: Ref.IntRef, cookieList: List<String>, @JvmField val cookieManager: CookieManager, @JvmField val fragment: BaseVnessWebViewFragment, @JvmField val callback: () -> Unit) : ValueCallback<Boolean?> {
    @JvmField val cookieList: List<String> = cookieList

    override fun onReceiveValue(success: Boolean?) {
        // With three cookies, only the third reply to arrive reaches 3 and runs the block. Success
        // and failure count alike, because the value is never read.
        val count = ++cookieSetCounter.element
        if (count == cookieList.size) {
            cookieManager.flush()
            val x = fragment.webviewObserver.getPageTitle()
            val cookies = cookieManager.getCookie(x)
            Timber.i(cookies)

            callback()
        }
    }
}
