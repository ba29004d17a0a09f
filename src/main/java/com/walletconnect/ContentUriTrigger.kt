/*
 * Value holder that pairs a content Uri with a flag saying whether descendant Uris also count,
 * comparing and hashing by both fields.
 */
package com.walletconnect

import android.net.Uri

class ContentUriTrigger(
    triggersForDescendants: Boolean,
    uri: Uri
) {
    @JvmField
    val uri: Uri = uri

    @JvmField
    val triggersForDescendants: Boolean = triggersForDescendants

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact same class, so a subclass instance never equals a ContentUriTrigger.
        if (ContentUriTrigger::class.java != other?.javaClass) {
            return false
        }
        other as ContentUriTrigger
        if (uri != other.uri) {
            return false
        }
        return triggersForDescendants == other.triggersForDescendants
    }

    override fun hashCode(): Int {
        val result = uri.hashCode() * 31
        return triggersForDescendants.hashCode() + result
    }
}
