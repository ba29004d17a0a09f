/*
 * Accepts an int exactly when LabelDescriptor.ValueType.forNumber maps it to a constant, that is,
 * returns non-null.
 */
package com.walletconnect;

import com.google.api.LabelDescriptor$ValueType;

public final class ValueTypeVerifier implements ValueTypeChecker {
    public static final ValueTypeVerifier INSTANCE = new ValueTypeVerifier();

    @Override
    public final boolean isValid(int value) {
        return LabelDescriptor$ValueType.forNumber(value) != null;
    }
}
