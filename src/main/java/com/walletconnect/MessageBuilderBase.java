/*
 * Generic builder base for lite protobuf messages. Subclasses merge a message through mergeFrom,
 * which returns the builder type so calls can chain, and unknownFields starts as RopeNode.EMPTY.
 */
package com.walletconnect;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public abstract class MessageBuilderBase<MessageType extends GeneratedMessageLite, BuilderType extends MessageBuilderBase<MessageType, BuilderType>> implements ProtoMessageBuilder {
    public RopeNode unknownFields = RopeNode.EMPTY;

    public abstract BuilderType mergeFrom(MessageType message);
}
