/*
 * Lookup table giving KParameter.Kind constants switch case numbers: EXTENSION_RECEIVER 1,
 * INSTANCE 2, VALUE 3; constants left unset or missing stay 0.
 */
package com.walletconnect;

import kotlin.reflect.KParameter;

public abstract class ParameterKindSwitchMap {
    public static final int[] $SwitchMap$kotlin$reflect$KParameter$Kind;

    static {
        int[] iArr = new int[KParameter.Kind.values().length];
        try {
            iArr[KParameter.Kind.EXTENSION_RECEIVER.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[KParameter.Kind.INSTANCE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[KParameter.Kind.VALUE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        // The array is filled locally and only then published to the static field.
        $SwitchMap$kotlin$reflect$KParameter$Kind = iArr;
    }
}
