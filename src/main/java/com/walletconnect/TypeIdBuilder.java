/*
 * Carries a value and its JSON token shape for type-id writing; typeClass, typeId and inclusion
 * start null and wrapperWritten false until set later.
 */
package com.walletconnect;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;

public final class TypeIdBuilder {
    public boolean wrapperWritten;
    public Object extra;
    public Object value;
    public final JsonToken valueShape;
    public Class<?> typeClass = null;
    public String typeId = null;
    public WritableTypeId.Inclusion inclusion = null;

    public TypeIdBuilder(JsonToken valueShape, Object value) {
        this.value = value;
        this.extra = null;
        this.valueShape = valueShape;
    }
}
