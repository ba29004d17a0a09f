/*
 * Pairs a single character with the index handed up to the superclass constructor.
 */
package com.walletconnect;

public final class CharacterToken extends DatabaseCallback2 {
    public final char character;

    public CharacterToken(char c, int adapterIndex) {
        super(adapterIndex);
        character = c;
    }
}
