/*
 * Immutable pair that links a Class to the MessageFactory stored with it.
 */
package com.walletconnect;

public final class ClassAndProvider {
    public final Class type;
    public final MessageFactory provider;

    public ClassAndProvider(Class cls, MessageFactory messageProvider) {
        this.type = cls;
        this.provider = messageProvider;
    }
}
