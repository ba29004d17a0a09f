/*
 * Integer check that accepts exactly 0, 1, 2 and 3; 4 or -1 fail.
 */
package com.walletconnect;

public final class ValidValueChecker implements IntChecker {
    public static final ValidValueChecker INSTANCE = new ValidValueChecker();

    public ValidValueChecker() {
    }

    @Override
    public final boolean isValid(int i) {
        return i == 0 || i == 1 || i == 2 || i == 3;
    }
}
