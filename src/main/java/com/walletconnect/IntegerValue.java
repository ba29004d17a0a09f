/*
 * Immutable NumericValue wrapping a BigInteger and reporting type 1. Equality and hashing come
 * from the wrapped value, so two wrappers of equal numbers are equal and hash alike.
 */
package com.walletconnect;

import java.math.BigInteger;

public final class IntegerValue implements NumericValue {
    public final BigInteger value;

    public IntegerValue(BigInteger bigInteger) {
        this.value = bigInteger;
    }

    @Override // com.walletconnect.NumericValue
    public final int getType() {
        return 1;
    }

    @Override // com.walletconnect.NumericValue
    public final BigInteger getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Other NumericValue types never equal this one, even when they hold the same number.
        if (!(obj instanceof IntegerValue)) {
            return false;
        }
        return this.value.equals(((IntegerValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
