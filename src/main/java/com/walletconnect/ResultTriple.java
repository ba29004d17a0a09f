/*
 * Immutable holder for a Throwable cause and two arbitrary objects, all fixed at construction; any
 * of them may be null.
 */
package com.walletconnect;

public final class ResultTriple {
    public final Throwable cancellationCause;
    public final Object result;
    public final Object orig;

    public ResultTriple(Throwable cancellationCause, Object result, Object orig) {
        this.cancellationCause = cancellationCause;
        this.result = result;
        this.orig = orig;
    }
}
