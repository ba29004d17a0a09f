/*
 * Pairs a private BigInteger value with GostParameters, passing false and those parameters to
 * AsymmetricKeyParams.
 */
package com.walletconnect;

import java.math.BigInteger;

public final class PrivateKeyParams extends AsymmetricKeyParams {
    public final BigInteger privateValue;

    public PrivateKeyParams(BigInteger privateValue, GostParameters parameters) {
        super(false, parameters);
        this.privateValue = privateValue;
    }
}
