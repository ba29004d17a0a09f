/*
 * Subclasses decide which tw5 messages to accept and how w07 messages become objects.
 */
package com.walletconnect;

public abstract class MessageFilter {

    public abstract boolean accepts(tw5 message);

    public abstract Object convert(w07 message);
}
