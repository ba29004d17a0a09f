/*
 * Wraps one read-only text string, with data-class equality and copy.
 */
package com.walletconnect

data class ImageUploadGuideData(
    val text: String,
)
