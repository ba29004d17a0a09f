/*
 * Final CurrencyEntry subclass that passes curve, generator, order, cofactor and seed unchanged to
 * its superclass.
 */
package com.walletconnect;

import java.math.BigInteger;

public final class DomainParams extends CurrencyEntry {
    public DomainParams(CurveParams curve, Generator generator, BigInteger order, BigInteger cofactor, byte[] seed) {
        super(curve, generator, order, cofactor, seed);
    }
}
