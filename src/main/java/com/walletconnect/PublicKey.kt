/*
 * Holds a key as hex text; keyAsBytes decodes it again on every read.
 */
package com.walletconnect

import com.walletconnect.foundation.common.model.Key

@JvmInline
value class PublicKey(override val keyAsHex: String) : Key {
    override val keyAsBytes: ByteArray get() = keyAsHex.hexToBytes()
}
