/*
 * Stateless singleton check that accepts only levels 0, 1, 2 and 3 and rejects every other int.
 */
package com.walletconnect;

public final class ValidLevelChecker implements IntChecker {
    public static final ValidLevelChecker INSTANCE = new ValidLevelChecker();

    @Override
    public final boolean isKnownLevel(int level) {
        return switch (level) {
            case 0, 1, 2, 3 -> true;
            default -> false;
        };
    }
}
