package com.walletconnect

/**
 * Android SDK version read reflectively from `android.os.Build.VERSION.SDK_INT`; null when it
 * cannot be read or is not positive.
 */
private object AndroidSdkVersion {
    /**
     * Evaluated once when the object is first used, and never rethrows a reflection failure.
     */
    val sdkInt = kotlin.runCatching {
        val buildVersion = Class.forName("android.os.Build\$VERSION")
        val field = buildVersion.getField("SDK_INT")
        // The null receiver reads the static field, and as? turns a non-Int value into null
        // instead of throwing.
        field[null] as? Int
    }.getOrNull().let {
        if (it == null || it <= 0) null
        else it
    }

}
