/*
 * Looks up a Kotlin class by class identifier and passes it to the descriptor resolver to get
 * deserialized class data, returning null when the lookup finds nothing.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver

class DeserializedClassFinder(
    private val kotlinClassFinder: Marker2,
    private val deserializedDescriptorResolver: DeserializedDescriptorResolver,
) : ClassDataLookup {
    override fun findClass(classId: ClassIdentifier): DeserializedClassData? {
        val metadataVersion = MetadataVersions.of(deserializedDescriptorResolver.c().c)
        val kotlinClass =
            KotlinClassFinders.findKotlinClass(kotlinClassFinder, classId, metadataVersion) ?: return null
        // The assert checks that the class found reports the identifier that was asked for, and it
        // runs only when JVM assertions are enabled.
        assert((kotlinClass as LoadedKotlinClass).classId() == classId)
        return deserializedDescriptorResolver.g(kotlinClass)
    }
}
