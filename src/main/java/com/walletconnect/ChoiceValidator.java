/*
 * Accepts only the integers 0, 1 and 2 and rejects every other value.
 */
package com.walletconnect;

public final class ChoiceValidator implements mra {
    public static final ChoiceValidator INSTANCE = new ChoiceValidator();

    @Override
    public final boolean a(int n) {
        return n == 0 || n == 1 || n == 2;
    }

}
