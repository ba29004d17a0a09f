/*
 * Builds three lookup tables in the static initializer that turn Kotlin metadata enum constants
 * into small case numbers. ProtoBuf member kinds and CallableMemberDescriptor kinds each map
 * DECLARATION, FAKE_OVERRIDE, DELEGATION and SYNTHESIZED to 1–4. ProtoBuf visibilities map
 * INTERNAL through LOCAL to 1–6. Each table is an int array indexed by a constant's ordinal, so a
 * lookup reads table[constant.ordinal()]. The arrays are filled once at class initialization and
 * shared by every reader.
 */
package com.walletconnect;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

public abstract class ProtoSwitchMap {
    /**
     * Example: memberKinds[FAKE_OVERRIDE.ordinal()] holds 2, whatever that constant's ordinal is
     * in the loaded enum.
     */
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$MemberKind;
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$CallableMemberDescriptor$Kind;
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Visibility;

    static {
        // Sized from values().length so every ordinal of the enum in use at runtime has a slot. A
        // constant not listed below stays 0, which is none of the numbers 1–4.
        int[] memberKinds = new int[ProtoBuf.MemberKind.values().length];
        // Each store is wrapped on its own. If a constant is absent from the enum at runtime, the
        // NoSuchFieldError skips only that entry, and the rest of the table and the class
        // initialization still complete.
        try {
            memberKinds[ProtoBuf.MemberKind.DECLARATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            memberKinds[ProtoBuf.MemberKind.FAKE_OVERRIDE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            memberKinds[ProtoBuf.MemberKind.DELEGATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            memberKinds[ProtoBuf.MemberKind.SYNTHESIZED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$MemberKind = memberKinds;
        // Same 1–4 numbering as the member-kind table, so a constant with the same name gets the
        // same number in both tables.
        int[] callableKinds = new int[CallableMemberDescriptor.Kind.values().length];
        try {
            callableKinds[CallableMemberDescriptor.Kind.DECLARATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            callableKinds[CallableMemberDescriptor.Kind.FAKE_OVERRIDE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            callableKinds[CallableMemberDescriptor.Kind.DELEGATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            callableKinds[CallableMemberDescriptor.Kind.SYNTHESIZED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$CallableMemberDescriptor$Kind = callableKinds;
        // Numbers follow the order of the stores below, not the enum's own ordinal order.
        int[] visibilities = new int[ProtoBuf.Visibility.values().length];
        try {
            visibilities[ProtoBuf.Visibility.INTERNAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            visibilities[ProtoBuf.Visibility.PRIVATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            visibilities[ProtoBuf.Visibility.PRIVATE_TO_THIS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            visibilities[ProtoBuf.Visibility.PROTECTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            visibilities[ProtoBuf.Visibility.PUBLIC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            visibilities[ProtoBuf.Visibility.LOCAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Visibility = visibilities;
    }
}
