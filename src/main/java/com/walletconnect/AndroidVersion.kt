/*
 * Reads SDK_INT reflectively once; sdkVersion holds it when positive, or null if the lookup fails
 * or yields zero or less.
 */
package com.walletconnect

import android.annotation.SuppressLint

internal object AndroidVersion {
    val sdkVersion = try {
        @SuppressLint("PrivateApi")
        val sdkInt = Class.forName("android.os.Build\$VERSION")
            .getField("SDK_INT")
            .get(null) as? Int

        sdkInt?.takeIf { it > 0 }
    } catch (e: Throwable) {
        null
    }
}
