// Stands in for the shrunk build's short name of kotlin-reflect's type attribute registry (TypeAttributes' companion: its factory, empty attributes and attribute slots), written from its callers (FontPackProvider's annotation attribute functions); each call runs the served library's member. Written in Java, where the companion is the static field it is.
package com.walletconnect;

import java.util.List;
import kotlin.reflect.KClass;
import kotlin.reflect.jvm.internal.impl.types.TypeAttribute;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;

public final class AttributeMapRegistry {
    private AttributeMapRegistry() {
    }

    /** The attributes in list, each a TypeAttribute (reads as create). */
    @SuppressWarnings("unchecked")
    public static TypeAttributes create(List<?> list) {
        return TypeAttributes.Companion.create((List<? extends TypeAttribute<?>>) list);
    }

    /** No attributes (reads as Empty). */
    public static TypeAttributes getEmpty() {
        return TypeAttributes.Companion.getEmpty();
    }

    /** The slot of the attribute kind kClass (reads as getId). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int getId(KClass<?> kClass) {
        return TypeAttributes.Companion.getId((KClass) kClass);
    }
}
