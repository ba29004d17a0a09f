/*
 * Privileged action that loads the class named by sourceName through ClassUtils.loadClass relative
 * to DRBG, instantiates it with its no-argument constructor and returns it as an EntropySource.
 */
package com.walletconnect;

import java.security.PrivilegedAction;

import org.bouncycastle.jcajce.provider.drbg.DRBG;

public final class EntropySourceAction implements PrivilegedAction {
    public final String sourceName;

    public EntropySourceAction(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public final Object run() {
        String str = this.sourceName;
        try {
            return (EntropySource) ClassUtils.loadClass(DRBG.class, str).newInstance();
        } catch (Exception e) {
            // Any failure, including a class that is not an EntropySource, becomes an
            // IllegalStateException naming the source and keeping the cause.
            throw new IllegalStateException(RemoteConfigPrefsHelper.concatTriple("entropy source ", str, " not created: ").append(e.getMessage()).toString(), e);
        }
    }
}
