// Stand-in for Tink's AES-SIV proto serialization's table of output prefix types to key variants (served Tink keeps it private).
package com.walletconnect

import com.google.crypto.tink.ProtoKeySerialization
import com.google.crypto.tink.daead.AesSivParameters

object AesSivProtoSerialization {
    /** Each prefix type an AES-SIV key may have, with its variant; LEGACY keys parse as CRUNCHY. */
    @JvmField
    val OUTPUT_PREFIX_TYPES: Map<ProtoKeySerialization.OutputPrefixType, AesSivParameters.Variant> = mapOf(
        ProtoKeySerialization.OutputPrefixType.RAW to AesSivParameters.Variant.NO_PREFIX,
        ProtoKeySerialization.OutputPrefixType.TINK to AesSivParameters.Variant.TINK,
        ProtoKeySerialization.OutputPrefixType.LEGACY to AesSivParameters.Variant.CRUNCHY,
        ProtoKeySerialization.OutputPrefixType.CRUNCHY to AesSivParameters.Variant.CRUNCHY
    )
}
