/*
 * Declares nine list-returning lookups keyed by Kotlin metadata protos. Types and type parameters
 * are paired with a ResourceLookup, and enum entries and whole classes come under a
 * ClassContainer. Callables, which take an AnnotatedCallableKind, and properties come under a
 * DeclarationContainer.
 */
package com.walletconnect;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$EnumEntry;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$ValueParameter;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;

public interface tu {
    ArrayList b(ProtoBuf$Type type, ResourceLookup nameResolver);

    List c(ClassContainer container, ProtoBuf$EnumEntry enumEntry);

    List d(DeclarationContainer container, ProtoMessage callableProto, AnnotatedCallableKind kind);

    /**
     * Adds the parameter's index and its ValueParameter proto to the container, callable and kind
     * that d and i also take.
     */
    List e(DeclarationContainer container, ProtoMessage callableProto, AnnotatedCallableKind kind, int parameterIndex, ProtoBuf$ValueParameter proto);

    ArrayList f(ClassContainer container);

    ArrayList g(ProtoBuf$TypeParameter typeParameter, ResourceLookup nameResolver);

    List i(DeclarationContainer container, ProtoMessage callableProto, AnnotatedCallableKind kind);

    List j(DeclarationContainer container, ProtoBuf$Property propertyProto);

    List k(DeclarationContainer container, ProtoBuf$Property propertyProto);
}
