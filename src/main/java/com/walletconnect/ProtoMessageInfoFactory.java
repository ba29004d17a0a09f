/*
 * Message info source for classes assignable to the datastore protobuf class m. isSupported
 * answers by assignability alone. messageInfoFor repeats that test and then gets a MessageInfo
 * through m.c and b with BUILD_MESSAGE_INFO. The static initializer creates one shared INSTANCE.
 */
package com.walletconnect;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite$MethodToInvoke;

public final class ProtoMessageInfoFactory implements MessageInfoFactory {
    public static final ProtoMessageInfoFactory INSTANCE;
    public ProtoMessageInfoFactory() {
    }
    /**
     * An unsupported class throws IllegalArgumentException before the try, so that exception is
     * never wrapped; for java.lang.String the message reads Unsupported message type:
     * java.lang.String.
     */
    @Override
    public final MessageInfo messageInfoFor(Class cls) {
        if (!androidx.datastore.preferences.protobuf.m.class.isAssignableFrom(cls)) {
            StringBuilder sb = new StringBuilder("Unsupported message type: ");
            sb.append(cls.getName());
            throw new IllegalArgumentException(sb.toString());
        }
        // Any exception from the lookup chain or from the MessageInfo cast becomes a
        // RuntimeException that names the class and keeps the cause.
        try {
            return (MessageInfo) androidx.datastore.preferences.protobuf.m.c(cls.asSubclass(androidx.datastore.preferences.protobuf.m.class)).b(GeneratedMessageLite$MethodToInvoke.BUILD_MESSAGE_INFO);
        } catch (Exception e) {
            StringBuilder sb2 = new StringBuilder("Unable to get message info for ");
            sb2.append(cls.getName());
            throw new RuntimeException(sb2.toString(), e);
        }
    }

    /**
     * A null argument makes isAssignableFrom throw NullPointerException.
     */
    @Override
    public final boolean isSupported(Class cls) {
        return androidx.datastore.preferences.protobuf.m.class.isAssignableFrom(cls);
    }

    static {
        ProtoMessageInfoFactory protoInfoFactory;
        protoInfoFactory = new ProtoMessageInfoFactory();
        INSTANCE = protoInfoFactory;
    }
}
