/*
 * Interface constants: one pe6 and one oe6, each created once and shared by every implementer.
 */
package com.walletconnect;

public interface ProviderRegistry {
    pe6 primaryAdapter = new pe6();
    oe6 secondaryAdapter = new oe6();
}
