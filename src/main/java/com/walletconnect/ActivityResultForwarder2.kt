/*
 * Passes each activity result, together with the stored login callback, on to the holder's
 * handleActivityResult.
 */
package com.walletconnect

import android.content.Intent

class ActivityResultForwarder2(
    val host: LoginManagerHolder,
    callback: LoginResultCallback
) : ActivityResultCallback2 {

    val callback: LoginCallback = callback

    override fun onActivityResult(resultCode: Int, data: Intent?) {
        host.handleActivityResult(resultCode, data, callback)
    }
}
