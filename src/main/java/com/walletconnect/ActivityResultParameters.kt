/*
 * Holds one activity result: request code, result code and optional Intent.
 */
package com.walletconnect

import android.content.Intent

internal data class ActivityResultParameters(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
)
