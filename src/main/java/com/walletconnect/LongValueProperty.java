/*
 * Bridges a boxed Object value to long storage. getValue boxes getLongValue, and setValue narrows
 * any Number through longValue.
 */
package com.walletconnect;

public interface LongValueProperty extends LongValueHolder, AnimationStateHolder {

    @Override
    default Object getValue() {
        // Both defaults cast this to LongValueCell, so an implementer that is not one throws
        // ClassCastException.
        return ((LongValueCell) this).getLongValue();
    }

    @Override
    default void setValue(Object value) {
        // A Double 2.9 is stored as 2, and a value that is not a Number throws ClassCastException.
        long longValue = ((Number) value).longValue();
        ((LongValueCell) this).setLongValue(longValue);
    }
}
