/*
 * Value type pairing an index number with a hardened flag; equality, hashing and text form all use
 * both fields.
 */
package com.walletconnect;

public final class Bip44Element {
    public final boolean hardened;
    public final int number;

    public Bip44Element(int number, boolean hardened) {
        this.hardened = hardened;
        this.number = number;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Bip44Element)) {
            return false;
        }
        Bip44Element element = (Bip44Element) object;
        return this.hardened == element.hardened && this.number == element.number;
    }

    @Override
    public final int hashCode() {
        // Adds 31 when hardened, so (5, hardened) hashes to 36 and (5, not hardened) to 5; equal
        // elements always get equal hashes.
        return Integer.hashCode(this.number) + (this.hardened ? 1 : 0) * 31;
    }

    @Override
    public final String toString() {
        // Produces text such as BIP44Element(hardened=true, number=44).
        return new StringBuilder("BIP44Element(hardened=").append(this.hardened).append(", number=").append(this.number).append(')').toString();
    }
}
