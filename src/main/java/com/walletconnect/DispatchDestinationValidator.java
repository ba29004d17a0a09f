/*
 * Stateless singleton that reports whether an integer matches a known TransportInfo
 * DispatchDestination, by checking that forNumber returns non-null.
 */
package com.walletconnect;

import com.google.firebase.perf.v1.TransportInfo$DispatchDestination;

public final class DispatchDestinationValidator implements ValueTypeChecker {
    public static final DispatchDestinationValidator instance = new DispatchDestinationValidator();

    @Override
    public final boolean isValidDestination(int number) {
        return TransportInfo$DispatchDestination.forNumber(number) != null;
    }
}
