/*
 * Registers a receiver for the current-access-token-changed broadcast on a local broadcaster as
 * soon as an instance is built, after checking that the SDK is initialized.
 */
package com.walletconnect

import android.content.IntentFilter
import com.facebook.login.widget.LoginButton

/**
 * Registers the receiver that detects when the access token changes.
 */
class AccessTokenChangeTracker(@JvmField val loginButton: LoginButton) {
    @JvmField val accessTokenReceiver: TokenChangeReceiver
    @JvmField val broadcastManager: LocalBroadcaster
    @JvmField var isRegistered: Boolean

    fun startTracking() {
        // The flag makes repeated calls register the receiver only once.
        if (!isRegistered) {
            val filter = IntentFilter()
            filter.addAction("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED")
            broadcastManager.registerReceiver(accessTokenReceiver, filter)
            isRegistered = true
        }
    }

    init {
        SdkValidator.ensureInitialized()
        isRegistered = false
        accessTokenReceiver = TokenChangeReceiver(this)
        broadcastManager = LocalBroadcaster.getInstance(AppContextProvider.getApplicationContext())
        // Called last, because it reads isRegistered and uses the receiver and broadcaster set
        // above.
        startTracking()
    }
}
