/*
 * Builds the shared objects for the Tink HMAC key type once, at class load. These are a key
 * manager for HmacParams, a template factory and a parser bound to one shared type URL, and a
 * class pair for HmacKeyEntry.
 */
package com.walletconnect;

public abstract class HmacKeyRegistry
{
    public static final KeyManagerWrapper KEY_MANAGER;
    public static final KeyTemplateFactory TEMPLATE_FACTORY;
    public static final ClassPair KEY_CLASS_PAIR;
    public static final KeyTypeParser KEY_TYPE_PARSER;

    static {
        final KeyTypeUrl typeUrl = KeyTypes.of("type.googleapis.com/google.crypto.tink.HmacKey");
        KEY_MANAGER = new KeyManagerWrapper(HmacParams.class);
        TEMPLATE_FACTORY = new KeyTemplateFactory(typeUrl);
        KEY_CLASS_PAIR = new ClassPair(HmacKeyEntry.class);
        KEY_TYPE_PARSER = new KeyTypeParser(KeyFormat.DEFAULT, typeUrl);
    }
}
