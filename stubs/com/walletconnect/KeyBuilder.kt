// Stand-in for Tink's AES-SIV key builder as MiscFactory fills it (parameters, keyBytes, idRequirement, build()).
package com.walletconnect

import com.google.crypto.tink.Key
import com.google.crypto.tink.daead.AesSivKey
import com.google.crypto.tink.daead.AesSivParameters
import java.security.GeneralSecurityException

/** [kind] and [flags] are the merged builder's selectors; the one caller asks for kind 5, an AES-SIV key. */
class KeyBuilder(@JvmField val kind: Int, @JvmField val flags: Int) {
    @JvmField var parameters: AesSivParameters? = null
    @JvmField var keyBytes: com.google.crypto.tink.util.SecretBytes? = null
    @JvmField var idRequirement: Int? = null

    /** Builds the key; Tink checks that the parameters are set, the key size and the ID requirement. */
    @Throws(GeneralSecurityException::class)
    fun build(): Key {
        val builder = AesSivKey.builder()
        parameters?.let { builder.setParameters(it) }
        keyBytes?.let { builder.setKeyBytes(it) }
        builder.setIdRequirement(idRequirement)
        return builder.build()
    }
}
