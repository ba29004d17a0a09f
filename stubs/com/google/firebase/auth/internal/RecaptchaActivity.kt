// Stand-in for firebase-auth's RecaptchaActivity (firebase-auth is not served), as the merged App Check callback (CompositeCallback.kt) names it: its logger only; it verifies nothing.
package com.google.firebase.auth.internal

import android.app.Activity
import com.google.android.gms.common.logging.Logger

class RecaptchaActivity : Activity() {
    companion object {
        /** The activity's logger. */
        @JvmField
        val v1: Logger = Logger("RecaptchaActivity")
    }
}
