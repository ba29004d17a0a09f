/*
 * Holds shared, class-level helpers for the ChaCha20Poly1305 key type, all built once in the
 * static block. The key type URL is parsed a single time and reused by the template factory and
 * the parameters serializer.
 */
package com.walletconnect;

public abstract class ChaCha20Poly1305KeyTemplates {
    public static final KeyManagerWrapper keyManager;
    public static final KeyTemplateFactory keyTemplate;
    public static final ClassPair keyFormat;
    public static final ParametersSerializer parametersSerializer;

    static {
        KeyTypeUrl typeUrl = KeyTypes.fromString("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
        keyManager = new KeyManagerWrapper(ChaCha20Poly1305Primitive.class);
        keyTemplate = new KeyTemplateFactory(typeUrl);
        keyFormat = new ClassPair(ChaCha20Poly1305KeyFormat.class);
        parametersSerializer = new ParametersSerializer(KeyParserFunction.INSTANCE, typeUrl);
    }
}
