// Stands in for the name and OID tables of BouncyCastle's ECGOST3410NamedCurves (objIds and params, package-private there), read through its public getNames / getOID / getByOID.
package com.walletconnect

import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.cryptopro.ECGOST3410NamedCurves
import org.bouncycastle.crypto.params.ECDomainParameters

object CurrencyRegistry {
    /** Curve name to its OID, held as a CurrencyCode of the dotted OID text. */
    @JvmField
    val byName: Map<String, CurrencyCode> = ECGOST3410NamedCurves.getNames().toList()
        .map { it as String }
        .associateWith { CurrencyCode(ECGOST3410NamedCurves.getOID(it).id) }

    /** OID to the curve's domain parameters. */
    @JvmField
    val byCode = CodeTable()

    class CodeTable {
        /** The domain parameters of the curve with this OID, or null; throws IllegalArgumentException when the code is no OID. */
        operator fun get(code: CurrencyCode): ECDomainParameters? =
            ECGOST3410NamedCurves.getByOID(ASN1ObjectIdentifier(code.name))
    }
}
