/*
 * Builds the message info factory by chaining ProtoMessageInfoFactory ahead of a fallback factory.
 * The fallback comes from a reflective call to DescriptorMessageInfoFactory's getInstance, and the
 * shared DefaultMessageInfoFactory takes its place when that lookup fails.
 */
package com.walletconnect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

public final class CompositeMessageInfoFactory {

    public static final DefaultMessageInfoFactory FALLBACK_FACTORY = new DefaultMessageInfoFactory();
    public final MessageInfoFactory messageInfoFactory;

    public CompositeMessageInfoFactory() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        MessageInfoFactoryChain chain = new MessageInfoFactoryChain(
                new MessageInfoFactory[]{ProtoMessageInfoFactory.INSTANCE, fallbackFactory()});
        // Reading the charset makes sure its holder class is initialized.
        Charset charset = ProtoCharsets.CHARSET;
        this.messageInfoFactory = chain;
    }

    /**
     * Any exception from loading the class, finding getInstance, invoking it or casting its result
     * yields FALLBACK_FACTORY and does not propagate.
     */
    private static MessageInfoFactory fallbackFactory() {
        try {
            Class clazz = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
            Method declaredMethod = clazz.getDeclaredMethod("getInstance");
            // A null receiver works only if getInstance is static; otherwise invoke throws and the
            // catch below returns the fallback.
            return (MessageInfoFactory) declaredMethod.invoke(null);
        } catch (Exception e) {
            return FALLBACK_FACTORY;
        }
    }

}
