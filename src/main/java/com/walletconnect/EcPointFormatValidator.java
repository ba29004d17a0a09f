/*
 * Checks through a shared singleton whether an int is a defined EcPointFormat enum number.
 */
package com.walletconnect;

import com.google.crypto.tink.proto.EcPointFormat;

public final class EcPointFormatValidator implements EnumValueValidator {

    public static final EcPointFormatValidator INSTANCE = new EcPointFormatValidator();

    /**
     * forNumber returns null for numbers outside the enum, so any unknown value, negative ones
     * included, gives false.
     */
    @Override
    public final boolean isValid(int number) {
        return EcPointFormat.forNumber(number) != null;
    }
}
