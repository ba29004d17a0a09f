/*
 * Abstract contract for building Jackson serializers: plain and key serializers per JavaType, type
 * serializers from the serialization config, and with-methods that return a factory given a
 * module's extra serializers or key serializers.
 */
package com.walletconnect;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializerProvider;

public abstract class SerializerFactory {
    public abstract JsonSerializer createKeySerializer(SerializerProvider serializerProvider, JavaType javaType, JsonSerializer jsonSerializer);

    public abstract JsonSerializer createSerializer(SerializerProvider serializerProvider, JavaType javaType);

    public abstract TypeSerializer createTypeSerializer(SerializationConfig serializationConfig, JavaType javaType);

    public abstract SerializerFactory withAdditionalKeySerializers(SerializerModule serializerModule);

    public abstract SerializerFactory withAdditionalSerializers(SerializerModule serializerModule);
}
