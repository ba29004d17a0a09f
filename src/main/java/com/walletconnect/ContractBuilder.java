/*
 * Builds Kotlin metadata Contract protobuf messages by merging existing messages, parsed input or
 * clones into an accumulated list of effects. Bit 1 of bitField records that effectList is a
 * private mutable copy owned by this builder. When that bit is clear, the list may be shared with
 * a message and is copied before it is changed. buildPartial freezes the list and hands it to the
 * new message, and the two share it until the next merge makes a copy.
 */
package com.walletconnect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Contract;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class ContractBuilder extends MessageBuilderBase implements ProtoBuilderInterface {
    public int bitField;
    public List effectList = Collections.emptyList();

    public final void mergeContract(ProtoBuf$Contract contract) {
        if (contract == ProtoBuf$Contract.getDefaultInstance()) {
            return;
        }
        if (!contract.effect_.isEmpty()) {
            // An empty builder adopts the message's list without copying and clears bit 1, so a
            // later merge copies it before adding.
            if (this.effectList.isEmpty()) {
                this.effectList = contract.effect_;
                this.bitField &= -2;
            } else {
                if ((this.bitField & 1) != 1) {
                    this.effectList = new ArrayList(this.effectList);
                    this.bitField |= 1;
                }
                this.effectList.addAll(contract.effect_);
            }
        }
        this.unknownFields = this.unknownFields.g(contract.unknownFields);
    }

    @Override
    public final MessageBuilderBase mergeFrom(GeneratedMessageLite subMessage) {
        mergeContract((ProtoBuf$Contract) subMessage);
        return this;
    }

    @Override
    public final Object clone() {
        ContractBuilder builder = new ContractBuilder();
        // buildPartial freezes this builder's list as a side effect, and the new builder starts by
        // adopting that unmodifiable snapshot.
        builder.mergeContract(buildPartial());
        return builder;
    }

    public final ProtoBuf$Contract buildPartial() {
        ProtoBuf$Contract contract = new ProtoBuf$Contract(this, null);
        // Wrapping the list as unmodifiable and clearing bit 1 makes the next merge copy it rather
        // than change the list the message now holds.
        if ((this.bitField & 1) == 1) {
            this.effectList = Collections.unmodifiableList(this.effectList);
            this.bitField &= -2;
        }
        contract.effect_ = this.effectList;
        return contract;
    }

    @Override
    public final KeyFormatOrBuilder build() {
        ProtoBuf$Contract contract = buildPartial();
        if (contract.isInitialized()) {
            return contract;
        }
        throw new UninitializedMessageException(contract);
    }

    @Override
    public final ProtoMessageBuilder parsePartialFrom(ProtoInputReader input, ProtoExtensionRegistry registry) throws InvalidProtocolBufferException {
        ProtoBuf$Contract unfinished = null;
        ProtoBuf$Contract contract;
        try {
            try {
                contract = (ProtoBuf$Contract) ProtoBuf$Contract.PARSER.a(input, registry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error the partly read message is kept, so the outer catch can merge
                // it into this builder before the exception propagates.
                unfinished = (ProtoBuf$Contract) e.getUnfinishedMessage();
                throw e;
            }
        } catch (Throwable th) {
            // Keep whatever was parsed before the failure
            if (unfinished != null) {
                mergeContract(unfinished);
            }
            throw th;
        }
        if (contract != null) {
            mergeContract(contract);
        }
        return this;
    }
}
