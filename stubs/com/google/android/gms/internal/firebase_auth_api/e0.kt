// Stand-in for com.google.firebase:firebase-auth (the internal holder of its client settings; w parses an AES-SIV
// proto key with the served Tink), written for this project from its callers (the tree's AuthApiClient, MiscFactory).
package com.google.android.gms.internal.firebase_auth_api

import com.google.crypto.tink.proto.AesSivKey
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite

object e0 {
    @JvmStatic
    fun v(): Any? = null

    /** Parses an AES-SIV proto key; a malformed one throws InvalidProtocolBufferException (zzags). */
    @JvmStatic
    fun w(value: ByteString, registry: ExtensionRegistryLite): AesSivKey = AesSivKey.parseFrom(value, registry)
}
