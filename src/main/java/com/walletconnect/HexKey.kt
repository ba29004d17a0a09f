/*
 * Holds a key as a hex string and converts it to bytes again on every read of keyAsBytes.
 */
package com.walletconnect

import com.walletconnect.foundation.common.model.Key

internal data class HexKey(override val keyAsHex: String) : Key {
    override val keyAsBytes: ByteArray
        get() = BigIntegerLimbs.hexToBytes(hexEncodedData = keyAsHex)

    override fun toString(): String = "PrivateKey(keyAsHex=$keyAsHex)"
}
