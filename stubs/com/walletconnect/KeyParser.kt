// Stand-in for Tink's key parser as MiscFactory implements it: parseKey(serialization) without a secret key access.
package com.walletconnect

import com.google.crypto.tink.Key
import com.google.crypto.tink.ProtoKeySerialization
import java.security.GeneralSecurityException

interface KeyParser {
    @Throws(GeneralSecurityException::class)
    fun parseKey(serialization: ProtoKeySerialization): Key
}
