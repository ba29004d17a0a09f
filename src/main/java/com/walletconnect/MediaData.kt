package com.walletconnect

import io.vallazo.base.utils.MediaType

/**
 * As a data class, equality and hashCode compare both type and rawPath.
 */
internal data class MediaData(val type: MediaType, val rawPath: Boolean) {
    /** type under the name its first-commit callers read. */
    val a: MediaType get() = type
}
