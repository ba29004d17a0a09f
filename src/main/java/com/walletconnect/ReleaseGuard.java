/*
 * Guards use after release through a volatile flag: ensureNotReleased throws IllegalStateException
 * once released is true.
 */
package com.walletconnect;

public final class ReleaseGuard {
    public volatile boolean released;

    public ReleaseGuard() {
        super();
    }

    public final void ensureNotReleased() {
        if(this.released) {
            throw new IllegalStateException("Already released");
        }
    }
}
