/*
 * Holds the services used together for Java class resolution, all passed in through the
 * constructor. Two more members get fixed defaults instead of constructor values.
 */
package com.walletconnect

class JavaResolverComponents(
    val storageManager: StorageManager,
    val finder: ClassFinder,
    val kotlinClassFinder: Marker2,
    val deserializedDescriptorResolver: kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver,
    val signaturePropagator: SignaturePropagator,
    val errorReporter: ErrorReporter,
    val javaPropertyInitializerEvaluator: JavaPropertyInitializerEvaluator,
    val samConversionResolver: SamConversionResolver,
    val sourceElementFactory: SourceElementFactory,
    val moduleClassResolver: ModuleClassResolver,
    val packagePartProvider: PackagePartProvider,
    val supertypeLoopChecker: SupertypeLoopChecker,
    val lookupTracker: LookupTracker,
    val module: ModuleDescriptor,
    val reflectionTypes: kotlin.reflect.jvm.internal.impl.builtins.ReflectionTypes,
    val annotationTypeQualifierResolver: AnnotationTypeQualifierResolver,
    val signatureEnhancement: kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancement,
    val javaClassesTracker: JavaClassesTracker,
    val settings: JavaResolverSettings,
    val kotlinTypeChecker: KotlinTypeChecker,
    val javaTypeEnhancementState: kotlin.reflect.jvm.internal.impl.load.java.JavaTypeEnhancementState,
    val javaModuleResolver: MetricsRegistry,
) {

    /**
     * This cache is always JavaResolverCache.EMPTY and cannot be set by callers.
     */
    val javaResolverCache: JavaResolverCache =
        JavaResolverCache.EMPTY

    /**
     * This provider is always ConfigHolder.DEFAULT.
     */
    val syntheticPartsProvider: ConfigHolder =
        ConfigHolder.DEFAULT
}
