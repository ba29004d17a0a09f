package com.walletconnect

/**
 * Why an AI generation shows its error panel: rejected is true when the request was refused
 * (invalid prompt, too many requests), false when it failed and may be retried.
 */
data class GenerationError(val rejected: Boolean) {
    /** a: [rejected], under the name the avatar screen's render reads. */
    val a: Boolean get() = rejected
}
