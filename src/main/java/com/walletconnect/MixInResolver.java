/*
 * Looks up a mix-in class for a given class, and produces copies of the resolver.
 */
package com.walletconnect;

public interface MixInResolver {
    MixInResolver copy();

    Class findMixInClassFor(Class cls);
}
