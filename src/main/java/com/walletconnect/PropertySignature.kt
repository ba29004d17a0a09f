/*
 * Pairs a getter signature with an optional setter signature; its name always comes from the
 * getter.
 */
package com.walletconnect

class PropertySignature(
    private val getterSignature: SignatureDescriptor,
    val setterSignature: SignatureDescriptor?,
) : SignatureBase() {

    override val signatureName: String
        get() = getterSignature.signatureName
}
