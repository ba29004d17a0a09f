/*
 * Protocol-buffer lite message with two int fields, keySize_ and version_. The runtime reaches it
 * through j, which hands out new instances, builders, message info, the default instance and a
 * lazily created parser. parseFrom and newBuilder both start from DEFAULT_INSTANCE, which is
 * registered when the class loads.
 */
package com.walletconnect;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class KeyFormat extends GeneratedMessageLite implements KeyFormatOrBuilder {
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    public static final int VERSION_FIELD_NUMBER = 3;
    private int keySize_;
    private int version_;
    private static final KeyFormat DEFAULT_INSTANCE = new KeyFormat();
    /**
     * Volatile so that the double-checked creation in j publishes a fully built parser to other
     * threads.
     */
    private static volatile MessageParser PARSER;

    static {
        // Registration must happen in the static block so the runtime can find the default
        // instance before any parse.
        GeneratedMessageLite.registerDefaultInstance(KeyFormat.class, DEFAULT_INSTANCE);
    }

    public static KeyFormatBuilder newBuilder() {
        return (KeyFormatBuilder) KeyFormat.DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * A switch on the requested operation; any operation not listed throws
     * UnsupportedOperationException.
     */
    @Override
    public final Object j(GeneratedMessageLite$MethodToInvoke method) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KeyFormat();
            }
            case NEW_BUILDER: {
                return new KeyFormatBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                // These strings must match the declared field names, because the runtime locates
                // the fields by name.
                Object[] fields = new Object[]{"keySize_", "version_"};
                return new RawMessageInfo(KeyFormat.DEFAULT_INSTANCE, "", fields);
            }
            case GET_DEFAULT_INSTANCE: {
                return KeyFormat.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the lock is taken only while PARSER is still null, so at
                // most one parser is stored.
                MessageParser parser = KeyFormat.PARSER;
                if(parser == null) {
                    synchronized(KeyFormat.class) {
                        parser = KeyFormat.PARSER;
                        if(parser == null) {
                            parser = new LiteParser();
                            KeyFormat.PARSER = parser;
                        }
                    }
                }

                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports the message as initialized.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Parsing uses DEFAULT_INSTANCE as the prototype and throws InvalidProtocolBufferException on
     * malformed bytes.
     */
    public static KeyFormat parseFrom(ByteString data, ExtensionRegistry registry) throws InvalidProtocolBufferException {
        return (KeyFormat) GeneratedMessageLite.parseFrom(KeyFormat.DEFAULT_INSTANCE, data, registry);
    }

    public static KeyFormat getDefaultInstance() {
        return KeyFormat.DEFAULT_INSTANCE;
    }

    /**
     * Writes the field directly on the given instance.
     */
    public static void setKeySize(KeyFormat keyFormat, int keySize) {
        keyFormat.keySize_ = keySize;
    }

    public final int getKeySize() {
        return this.keySize_;
    }
}
