/*
 * Builds the deserialization components for a module at construction and answers package lookups
 * by loading serialized built-in declarations from resources. The init block wires a class
 * resolver, an annotation and constant loader, a contract deserializer and a list of class
 * descriptor factories around the shared storage manager and module, and stores the result in the
 * inherited d field. A package lookup opens a resource stream only for names under the built-ins
 * package and hands it to a fragment factory, so every other name yields no fragment.
 */
package com.walletconnect

import java.io.InputStream

class JvmPackageDeserializer(
    storageManager: StorageManager,
    finder: PackageFinder,
    moduleDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.c,
    notFoundClasses: kotlin.reflect.jvm.internal.impl.descriptors.b,
    additionalClassPartsProvider: kotlin.reflect.jvm.internal.impl.builtins.jvm.e,
    platformDependentDeclarationFilter: kotlin.reflect.jvm.internal.impl.builtins.jvm.e,
    kotlinTypeChecker: KotlinTypeChecker,
    samConversionResolver: SamConversionResolver,
) : kotlin.reflect.jvm.internal.impl.serialization.deserialization.a(storageManager, finder, moduleDescriptor) {

    init {
        val callResolver = ModuleClassResolverImpl(this)
        val protocol = SerializerProtocol.instance
        val annotationAndConstantLoader = AnnotationAndConstantLoaderImpl(moduleDescriptor, notFoundClasses, protocol)
        val contractDeserializer = ContractDeserializerImpl.DEFAULT
        val classDescriptorFactories = ListUtils2.asList(
            BuiltInClassDescriptorFactory(storageManager, moduleDescriptor),
            kotlin.reflect.jvm.internal.impl.builtins.jvm.a(storageManager, moduleDescriptor)
        )

        // This instance is passed in as one of the components, and errors go to the DO_NOTHING
        // reporter rather than to a custom one.
        d = DeserializationComponents(
            storageManager,
            moduleDescriptor,
            callResolver,
            annotationAndConstantLoader,
            this,
            ErrorReporters.DO_NOTHING,
            contractDeserializer,
            classDescriptorFactories,
            notFoundClasses,
            additionalClassPartsProvider,
            platformDependentDeclarationFilter,
            protocol.extensionRegistry,
            kotlinTypeChecker,
            samConversionResolver,
            null
        )
    }

    /**
     * Returns null both for names outside the built-ins package and when no resource exists for
     * the name, so callers cannot tell the two apart.
     */
    override fun d(fqName: FqName): PackageFragment? {
        val stream: InputStream? = if (fqName.startsWith(StandardPackages.builtInsPackage)) {
            ResourceLoader.loadResource(SerializerProtocol.builtInsFilePath(fqName))
        } else {
            null
        }
        // A found stream is handed to the factory together with the inherited a and c values and a
        // false flag.
        return if (stream != null) SearchTabFragment.createPackageFragment(fqName, a, c, stream, false) else null
    }
}
