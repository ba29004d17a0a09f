/*
 * Maps each QualifiedName.Kind ordinal to a case number, CLASS to 1, PACKAGE to 2 and LOCAL to 3,
 * so a switch can branch on the kind through this table.
 */
package com.walletconnect;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

public abstract class QualifiedNameKindSwitchMap {

    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$QualifiedNameTable$QualifiedName$Kind;

    static {
        // Sized by the runtime enum, so every ordinal has a slot; kinds not written below stay 0.
        int[] switchMap = new int[ProtoBuf.QualifiedNameTable.QualifiedName.Kind.values().length];
        // Each NoSuchFieldError catch lets the table load even when a constant is absent at
        // runtime, leaving its slot 0.
        try {
            switchMap[ProtoBuf.QualifiedNameTable.QualifiedName.Kind.CLASS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ProtoBuf.QualifiedNameTable.QualifiedName.Kind.PACKAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ProtoBuf.QualifiedNameTable.QualifiedName.Kind.LOCAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$QualifiedNameTable$QualifiedName$Kind = switchMap;
    }
}
