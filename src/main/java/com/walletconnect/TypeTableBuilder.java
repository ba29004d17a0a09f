/*
 * Builds a Kotlin metadata ProtoBuf$TypeTable. mergeFrom adds another table's types and
 * firstNullable into the builder. buildPartial turns the builder state into a message, and build
 * also checks that the message is initialized. The types list is copied only when needed: it may
 * be shared with a merged or built table until the first append.
 */
package com.walletconnect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeTable;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class TypeTableBuilder extends MessageBuilderBase
        implements ProtoBuilderInterface {
    // Bit 0: types is a private mutable copy; bit 1: firstNullable was set.
    public int bitField;
    /**
     * Starts as the shared immutable empty list; it is replaced or copied before anything is
     * added.
     */
    public List types = Collections.emptyList();
    /**
     * -1 until a merged table carries firstNullable.
     */
    public int firstNullable = -1;

    @Override
    public final MessageBuilderBase mergeFrom(GeneratedMessageLite message) {
        mergeFrom((ProtoBuf$TypeTable) message);
        return this;
    }

    @Override
    public final ProtoMessage build() {
        ProtoBuf$TypeTable table = buildPartial();
        if (table.isInitialized()) {
            return table;
        }
        throw new UninitializedMessageException(table);
    }

    @Override
    public final Object clone() {
        TypeTableBuilder builder = new TypeTableBuilder();
        builder.mergeFrom(buildPartial());
        return builder;
    }

    public final void mergeFrom(ProtoBuf$TypeTable table) {
        // Merging the default instance leaves the builder unchanged.
        if (table != ProtoBuf$TypeTable.getDefaultInstance()) {
            if (!table.type_.isEmpty()) {
                // An empty builder adopts the table's list without copying. Bit 0 is cleared so
                // that a later merge copies the list before appending, instead of changing the
                // table's list.
                if (this.types.isEmpty()) {
                    this.types = table.type_;
                    this.bitField &= -2;
                } else {
                    // Example: types [A] adopted from T1, then merging T2 with [B], copies to a
                    // new [A], sets bit 0 and appends, giving [A, B], while T1 keeps [A].
                    if ((this.bitField & 1) != 1) {
                        this.types = new ArrayList(this.types);
                        this.bitField |= 1;
                    }
                    this.types.addAll(table.type_);
                }
            }
            // Later merges overwrite firstNullable, so the last table that carries it wins.
            if (table.hasFirstNullable()) {
                int value = table.getFirstNullable();
                this.bitField |= 2;
                this.firstNullable = value;
            }
            this.unknownFields = this.unknownFields.concat(table.unknownFields);
        }
    }

    public final ProtoBuf$TypeTable buildPartial() {
        ProtoBuf$TypeTable table = new ProtoBuf$TypeTable(this, null);
        // Flags are read before bit 0 is cleared below, so the presence test for firstNullable
        // sees the original value.
        int i = this.bitField;
        int i2 = 1;
        if ((i & 1) == 1) {
            // The built table and the builder then share one read-only list, and clearing bit 0
            // makes the next merge copy before appending.
            this.types = Collections.unmodifiableList(this.types);
            this.bitField &= -2;
        }
        table.type_ = this.types;
        // Builder bit 1 (value 2) becomes the message's bit 0; for example, flags 3 give 1 and
        // flags 1 give 0. firstNullable is copied either way.
        if ((i & 2) != 2) {
            i2 = 0;
        }
        table.firstNullable_ = this.firstNullable;
        table.bitField0_ = i2;
        return table;
    }

    @Override
    public final ProtoMessageBuilder mergeFrom(ProtoInputReader input, ProtoExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        ProtoBuf$TypeTable partialFrom = null;

        try {
            partialFrom = (ProtoBuf$TypeTable) ProtoBuf$TypeTable.PARSER.a(input, extensionRegistry);
        } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
            // On a parse error, the finally block still merges the partly read message, so fields
            // read before the error stay in the builder when the exception propagates.
            partialFrom = (ProtoBuf$TypeTable) invalidProtocolBufferException.getUnfinishedMessage();

            throw invalidProtocolBufferException;
        } finally {
            if (partialFrom != null) {
                mergeFrom(partialFrom);
            }
        }
        return this;
    }
}
