/*
 * Builds and caches one ProtoSchema per message class. schemaFor checks the class type, asks the
 * message-info factory for its description, then picks a schema construction by two tests: whether
 * flag bit 2 is set, and whether the class extends com.google.protobuf.l; on the other path the
 * syntax decides whether an extension handler is passed. Results go into a concurrent cache shared
 * by every caller of the singleton instance.
 */
package com.walletconnect;

import com.google.protobuf.ProtoSyntax;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {

    public static final SchemaRegistry instance = new SchemaRegistry();

    public final MessageSchemaFactory messageInfoFactory;
    public final ConcurrentHashMap cache = new ConcurrentHashMap();

    public SchemaRegistry() {

        messageInfoFactory = new MessageSchemaFactory();
    }

    public final ProtoSchema schemaFor(Class messageType) {

        Charset charset = ProtoInternal.charset;

        // A null class skips everything and reaches the NullPointerException at the end.
        if (messageType != null) {

            ConcurrentHashMap cache = this.cache;

            ProtoSchema schema = (ProtoSchema) cache.get(messageType);

            if (schema == null) {

                MessageSchemaFactory schemaFactory = messageInfoFactory;

                Class generatedMessageV3 = com.google.protobuf.u.a;

                // A class is rejected when it extends neither com.google.protobuf.l nor the class
                // held in u.a; if u.a is null, every class passes this check.
                if (!com.google.protobuf.l.class.isAssignableFrom(messageType)
     && (generatedMessageV3 == null || generatedMessageV3.isAssignableFrom(messageType)) == false)
                    throw new IllegalArgumentException("Message classes must extend GeneratedMessageV3 or GeneratedMessageLite");

                ProtoMessageInfo messageInfo = schemaFactory.infoFactory.messageInfoFor(messageType);

                // The cast assumes the factory returns a RawProtoMessageInfo, whose flags and
                // default instance are read below; any other type fails with ClassCastException.
                RawProtoMessageInfo rawInfo = (RawProtoMessageInfo) messageInfo;

                // Flag bit 2 marks the message-set wire format
                boolean useNewSchema = (rawInfo.flags & 2) == 2;

                if (useNewSchema) {

                    boolean isLite = com.google.protobuf.l.class.isAssignableFrom(messageType);

                    DefaultMessage fields = rawInfo.defaultInstance;

                    if (isLite) {

                        com.google.protobuf.x bytesSetter = com.google.protobuf.u.d;

                        ExtensionHandler dummyNonFinalIntList = ExtensionHandlers.lite;

                        schema = new com.google.protobuf.o(bytesSetter, dummyNonFinalIntList, fields);
                    } else {

                        com.google.protobuf.v bytesSetter = com.google.protobuf.u.b;

                        ExtensionHandler dummyNonFinalIntList = ExtensionHandlers.full;

                        // The full extension handler is required on this path; without it schema
                        // building stops with IllegalStateException.
                        if (dummyNonFinalIntList == null)
                            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");

                        schema = new com.google.protobuf.o(bytesSetter, dummyNonFinalIntList, fields);
                    }
                } else {

                    boolean isLite = com.google.protobuf.l.class.isAssignableFrom(messageType);

                    if (isLite) {

                        // PROTO2 messages get the lite extension handler, while other syntaxes
                        // pass null, so no extension handling is wired in.
                        boolean isProto2 = rawInfo.getSyntax() == ProtoSyntax.PROTO2;

                        if (isProto2) {

                            schema = com.google.protobuf.n.A(messageInfo, InstanceCreators.lite, ListFieldHandlers.lite, com.google.protobuf.u.d, ExtensionHandlers.lite, MapFieldHandlers.lite);
                        } else {

                            schema = com.google.protobuf.n.A(messageInfo, InstanceCreators.lite, ListFieldHandlers.lite, com.google.protobuf.u.d, null, MapFieldHandlers.lite);
                        }

                    } else if (rawInfo.getSyntax() == ProtoSyntax.PROTO2) {

                        InstanceCreator factory = InstanceCreators.full;

                        ListFieldHandler accessor = ListFieldHandlers.full;

                        com.google.protobuf.v bytesSetter = com.google.protobuf.u.b;

                        ExtensionHandler dummyNonFinalIntList = ExtensionHandlers.full;

                        if (dummyNonFinalIntList == null)
                            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");

                        schema = com.google.protobuf.n.A(messageInfo, factory, accessor, bytesSetter, dummyNonFinalIntList, MapFieldHandlers.full);
                    } else {

                        // Non-PROTO2 full messages use u.c rather than u.b and pass no extension
                        // handler.
                        schema = com.google.protobuf.n.A(messageInfo, InstanceCreators.full, ListFieldHandlers.full, com.google.protobuf.u.c, null, MapFieldHandlers.full);
                    }
                }

                // If another thread stored a schema for this class first, putIfAbsent returns it
                // and that one is used, so every caller shares one schema per class even under a
                // race.
                ProtoSchema currentSchema = (ProtoSchema) cache.putIfAbsent(messageType, schema);

                if (currentSchema != null)
                    schema = currentSchema;
            }

            return schema;
        }

        throw new NullPointerException("messageType");
    }
}
