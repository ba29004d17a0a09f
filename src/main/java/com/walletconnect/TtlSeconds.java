/*
 * Value object for a time-to-live in seconds, with equality and hashing by the seconds value and a
 * toString such as Ttl(seconds=30).
 */
package com.walletconnect;

public final class TtlSeconds {
    
    public final long seconds;

    public TtlSeconds(long seconds) {
        this.seconds = seconds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TtlSeconds)) {
            return false;
        }
        return this.seconds == ((TtlSeconds)obj).seconds;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the upper and lower 32 bits, so for example 30 hashes to 30.
        return Long.hashCode(this.seconds);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Ttl(seconds=");
        sb2.append(this.seconds);
        sb2.append(')');
        return sb2.toString();
    }

}
