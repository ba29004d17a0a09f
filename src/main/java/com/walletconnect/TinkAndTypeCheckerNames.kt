package com.walletconnect

import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.ProtoKeySerialization
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import kotlin.reflect.jvm.internal.impl.types.AbstractNullabilityChecker
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypesKt
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker

// ProtoKeySerialization.idRequirement reads as Tink's getIdRequirementOrNull().
val ProtoKeySerialization.idRequirement: Int?
    get() = idRequirementOrNull

// OutputPrefixType.zza() reads as the prefix type's name, which Tink prints when it can't parse one (the served
// ProtoKeySerialization.OutputPrefixType has no proto number).
fun ProtoKeySerialization.OutputPrefixType.zza(): String = toString()

// AesSivKey.t() reads as the proto key's getVersion().
fun com.google.crypto.tink.proto.AesSivKey.t(): Int = version

// AesSivKey.x() reads as the proto key's getKeyValue().
fun com.google.crypto.tink.proto.AesSivKey.x(): ByteString = keyValue

// ByteString.zzd() reads as Tink's shaded protobuf ByteString.size().
fun ByteString.zzd(): Int = size()

// ByteString.zzq() reads as Tink's shaded protobuf ByteString.toByteArray().
fun ByteString.zzq(): ByteArray = toByteArray()

// SecretBytes.copyFrom(bytes) reads as Tink's SecretBytes.copyFrom(bytes, InsecureSecretKeyAccess.get()).
object SecretBytes {
    @JvmStatic
    fun copyFrom(bytes: ByteArray): com.google.crypto.tink.util.SecretBytes =
        com.google.crypto.tink.util.SecretBytes.copyFrom(bytes, InsecureSecretKeyAccess.get())
}

// ExtensionRegistry.EMPTY reads as Tink's shaded protobuf ExtensionRegistryLite.getEmptyRegistry().
object ExtensionRegistry {
    @JvmField
    val EMPTY: ExtensionRegistryLite = ExtensionRegistryLite.getEmptyRegistry()
}

// FlexibleTypes.lowerIfFlexible reads as kotlin-reflect's lowerIfFlexible (flexibleTypes.kt).
object FlexibleTypes {
    @JvmStatic
    fun lowerIfFlexible(type: KotlinType): SimpleType = FlexibleTypesKt.lowerIfFlexible(type)
}

// SupertypesPolicy.LOWER_IF_FLEXIBLE reads as kotlin-reflect's TypeCheckerState.SupertypesPolicy.LowerIfFlexible.
object SupertypesPolicy {
    @JvmField
    val LOWER_IF_FLEXIBLE: TypeCheckerState.SupertypesPolicy = TypeCheckerState.SupertypesPolicy.LowerIfFlexible.INSTANCE
}

// NullabilityChecker.isSubtypeOfAny(state, type, policy) reads as kotlin-reflect's
// AbstractNullabilityChecker.hasNotNullSupertype (the same check under its newer name).
object NullabilityChecker {
    @JvmStatic
    fun isSubtypeOfAny(
        state: TypeCheckerState,
        type: RigidTypeMarker,
        policy: TypeCheckerState.SupertypesPolicy
    ): Boolean = AbstractNullabilityChecker.INSTANCE.hasNotNullSupertype(state, type, policy)
}

