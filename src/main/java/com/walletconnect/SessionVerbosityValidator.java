/*
 * Accepts an integer only when SessionVerbosity maps it to a known constant; an unmapped number
 * yields null and is rejected.
 */
package com.walletconnect;

import com.google.firebase.perf.v1.SessionVerbosity;

public final class SessionVerbosityValidator implements ValueTypeChecker {
    public static final SessionVerbosityValidator INSTANCE = new SessionVerbosityValidator();
    @Override
    public final boolean isValidVerbosity(final int number) {
        return SessionVerbosity.forNumber(number) != null;
    }
}
