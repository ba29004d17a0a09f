// Stand-in for com.google.firebase:firebase-auth (its internal callback of the auth API), written for
// this project from its callers (SplashScreenController's e-mail link sign-in). Nobody signs in here.
package com.google.android.gms.internal.firebase_auth_api

import com.google.crypto.tink.daead.AesSivParameters
import java.security.GeneralSecurityException

interface a {
    /** AES-SIV parameters as MiscFactory's key parser fills them: key size [b] in bytes, variant [c], then [h]. */
    class AesSivParametersBuilder {
        @JvmField var b: Int? = null
        @JvmField var c: AesSivParameters.Variant? = null

        /** Builds the parameters with Tink's builder, which checks the key size. */
        @Throws(GeneralSecurityException::class)
        fun h(): AesSivParameters {
            val builder = AesSivParameters.builder()
            b?.let { builder.setKeySizeBytes(it) }
            c?.let { builder.setVariant(it) }
            return builder.build()
        }
    }

    companion object {
        /** MiscFactory's `a(null)`: a new AES-SIV parameters builder (the argument is unused). */
        operator fun invoke(unused: Any?): AesSivParametersBuilder = AesSivParametersBuilder()
    }
}
