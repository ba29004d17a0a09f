/*
 * Gathers many small callbacks in one class without fields: magnifier creation, an item listener
 * that does nothing, AES-SIV key parsing from a Tink proto serialization, type-constructor
 * equality, scaled JSON value parsing, bundle filtering for a Task continuation and reading one
 * long flag. The companion keeps a separate instance for each role, and these behave the same
 * because no instance holds state. It also offers static helpers that build a JVM method
 * signature, copy sticker assets deeply, form definitely-not-null types, mix 16-bit audio samples
 * and read a counted int array. None of these methods depends on another one having been called
 * first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.walletconnect

import android.os.Bundle
import android.view.View
import android.widget.Magnifier
import com.airbnb.lottie.parser.moshi.JsonReader
import com.google.android.gms.internal.firebase_auth_api.e0
import com.google.android.gms.internal.firebase_auth_api.zzags
import com.google.android.gms.internal.firebase_auth_api.zztv
import com.google.android.gms.internal.measurement.o0
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.reflect.jvm.internal.impl.types.checker.d
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.config.MultiImageStickerAsset
import androidx.compose.foundation.PlatformMagnifier
import androidx.compose.foundation.PlatformMagnifierFactoryApi28Impl.PlatformMagnifierImpl
import androidx.compose.ui.unit.Density
import com.google.crypto.tink.Key as CryptoKey
import com.google.crypto.tink.ProtoKeySerialization
import com.google.crypto.tink.ProtoKeySerialization as KeySerialization
import com.google.crypto.tink.daead.AesSivParameters
import com.google.crypto.tink.daead.AesSivParameters.Variant as AesSivVariant
import com.walletconnect.DefaultHandlerMarker as DefaultHandler
import com.walletconnect.ItemModelListener as ItemDetailsListener
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsBinaryVersion as IntArrayData
import kotlin.reflect.jvm.internal.impl.name.Name as ComponentKey
import kotlin.reflect.jvm.internal.impl.types.DefinitelyNotNullType
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker.TypeConstructorEquality
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedType
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext as SimpleTypeSystemContext

/**
 * Shared stateless implementation of several small callbacks, parsers and factories.
 */
class MiscFactory : ItemDetailsListener, TypeConstructorEquality, ValueParser, DefaultCallback,
    MagnifierFactory, FlagValueSource, KeyParser, DefaultHandler, SuccessContinuation<Bundle?, Bundle?> {

    /**
     * The style, density and initialZoom arguments are ignored, and every call wraps a new
     * platform Magnifier attached to view.
     */
    override fun create(style: MagnifierStyle, view: View, density: Density, initialZoom: Float): PlatformMagnifier {
        return PlatformMagnifierImpl(Magnifier(view))
    }

    /**
     * This factory reports that zoom cannot be changed on the magnifiers it creates.
     */
    override fun canUpdateZoom(): Boolean = false

    override fun onItemLoaded(itemV2ResponseModel: ItemV2ResponseModel) {
        // Intentionally does nothing.
    }

    /**
     * The key is checked in stages: the type URL first, then the parsed proto value, the key size
     * and the output prefix type. Only after all of these pass is the key built with its
     * parameters, key bytes and id requirement.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseKey(serialization: KeySerialization): CryptoKey {
        val protoSerialization = serialization as ProtoKeySerialization
        // A mismatched type URL throws IllegalArgumentException here, before the try block, so the
        // catch below does not turn it into a GeneralSecurityException.
        if (protoSerialization.typeUrl != "type.googleapis.com/google.crypto.tink.AesSivKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters")
        }
        try {
            // The serialized value is parsed with an empty extension registry.
            val protoKey = e0.w(protoSerialization.value, ExtensionRegistry.EMPTY)
            // Any value from t() other than 0 rejects the key before any parameters are built.
            if (protoKey.t() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val parametersBuilder = com.google.android.gms.internal.firebase_auth_api.a(null)
            val keySize = protoKey.x().zzd()
            // Sizes are in bytes. A 48-byte key passes, while 16 fails with the message "Invalid
            // key size 16; ...".
            if (keySize != 32 && keySize != 48 && keySize != 64) {
                throw InvalidAlgorithmParameterException(
                    String.format(
                        "Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported",
                        keySize
                    )
                )
            }
            parametersBuilder.b = keySize
            val outputPrefixType: zztv = protoSerialization.outputPrefixType
            // Each output prefix type must appear in this map, and its entry becomes the AES-SIV
            // variant.
            val variants = AesSivProtoSerialization.OUTPUT_PREFIX_TYPES
            if (!variants.containsKey(outputPrefixType)) {
                throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.zza())
            }
            parametersBuilder.c = variants[outputPrefixType] as AesSivVariant?
            val parameters: AesSivParameters = parametersBuilder.h()
            val keyBuilder = KeyBuilder(5, 0)
            keyBuilder.parameters = parameters
            keyBuilder.keyBytes = SecretBytes.copyFrom(protoKey.x().zzq())
            // The id requirement is taken as it stands from the serialization.
            keyBuilder.idRequirement = protoSerialization.idRequirement
            return keyBuilder.build()
        } catch (e: zzags) {
            throw GeneralSecurityException("Parsing AesSivKey failed")
        }
    }

    /**
     * The result depends only on the equals of TypeConstructor.
     */
    override fun equals(a: TypeConstructor, b: TypeConstructor): Boolean = a == b

    /**
     * The value read is multiplied by scale, so a JSON value of 2 with scale 1.5 gives 3.0,
     * returned boxed as Any.
     */
    override fun parse(reader: JsonReader, scale: Float): Any = JsonUtils.valueFromObject(reader) * scale

    // Bundles carrying the messenger key are replaced by an empty result.
    override fun then(bundle: Bundle?): Task<Bundle?> {
        // A null bundle fails the first test and takes the else branch, so null passes through as
        // well. Both branches return a Task that has already completed.
        return if (bundle != null && bundle.containsKey("google.messenger")) {
            Tasks.forResult(null)
        } else {
            Tasks.forResult(bundle)
        }
    }

    override fun get(): Any {
        // The value of this statement is discarded, but its cast must still succeed before the
        // flag is read.
        o0.b.zza() as MeasurementFlags
        // The flag value is cast to Long and returned boxed as Any.
        return (MeasurementFlags.LONG_VALUE_FLAG.get() as Long).toLong()
    }

    /**
     * Each named instance is a separate MiscFactory without fields, so callers get the same
     * results whichever instance they use.
     */
    companion object {
        @JvmField
        val MAGNIFIER_FACTORY = MiscFactory()

        @JvmField
        val POOL = ObjectPool(4)

        @JvmField
        val TINK_PARSER = MiscFactory()

        @JvmField
        val CONTINUATION = MiscFactory()

        @JvmField
        val VERSION_CHECKER = MiscFactory()

        @JvmField
        val FLAG_PROVIDER = MiscFactory()

        @JvmField
        val DEFAULT_CHECKER = MiscFactory()

        @JvmField
        val BUNDLE_TASK = MiscFactory()

        @JvmField
        val REMOTE_CONFIG = MiscFactory()

        @JvmField
        val FLOAT_PARSER = MiscFactory()

        /**
         * Builds the name and the JVM signature of method [name] declared in [internalName].
         */
        @JvmStatic
        fun fromJvmMethod(
            factory: MiscFactory,
            internalName: String,
            name: String,
            params: String,
            returnType: String
        ): NameAndSignature {
            // For example, internalName "java/lang/Object", name "hashCode", empty params and
            // returnType "I" give the signature "java/lang/Object.hashCode()I".
            val componentName = ComponentKey.identifier(name)
            val jvmDescriptor = "$name($params)$returnType"
            val signature = "$internalName.$jvmDescriptor"
            return NameAndSignature(componentName, signature)
        }

        /**
         * Returns a copy of an [ImageStickerAsset] whose sources are recreated with the given metadata.
         *
         * @param stickerAsset The [ImageStickerAsset] that should be copied.
         * @param metadata     The metadata used for the recreated sticker sources.
         * @return The copied [ImageStickerAsset].
         */
        @JvmStatic
        fun deepCopySticker(
            stickerAsset: ImageStickerAsset,
            metadata: Map<Any, Any?>
        ): ImageStickerAsset {
            // A multi-image asset is rebuilt with each of its children copied recursively with the
            // same metadata, and its id and b are reused.
            val result = if (stickerAsset is MultiImageStickerAsset) {
                val id: String = stickerAsset.id

                MultiImageStickerAsset(id,
                    stickerAsset.d.map { sticker ->
                        deepCopySticker(sticker, metadata)
                    },
                    stickerAsset.b
                )
            } else {
                val id: String = stickerAsset.id

                // A single image asset keeps its id and b, and only its sticker source is
                // recreated with the given metadata.
                ImageStickerAsset(id,
                    ImageSource.create(
                        stickerAsset.stickerSource,
                        metadata
                    ),
                    stickerAsset.b
                )
            }

            return result
        }

        /**
         * Returns a definitely-not-null form of [type], or null if such a form makes no sense for it.
         */
        @JvmStatic
        fun toSimpleType(type: UnwrappedType, approximate: Boolean): DefinitelyNotNullType? {
            // A type that is already definitely not null is returned as it is, without further
            // checks.
            if (type is DefinitelyNotNullType) {
                return type
            }
            var makesSense = true
            // Only types whose constructor comes from a type parameter, and captured types, can
            // get a definitely-not-null form. Every other type returns null.
            if (!(type.constructor.declarationDescriptor is TypeParameterDescriptor || type is NewCapturedType)) {
                makesSense = false
            } else {
                val typeParameter = type.constructor.declarationDescriptor as? TypeParameterDescriptorImpl
                // A TypeParameterDescriptorImpl that is not yet initialized skips both checks
                // below and keeps makesSense true.
                if (!(typeParameter != null && !typeParameter.isInitialized)) {
                    // In approximate mode a type parameter qualifies only when it is nullable.
                    if (approximate && type.constructor.declarationDescriptor is TypeParameterDescriptor) {
                        makesSense = TypeUtils.isNullableType(type)
                    } else {
                        // Otherwise the form is allowed only when the lower bound of the type is
                        // not a subtype of Any, that is, when it may hold null.
                        makesSense = !NullabilityChecker.isSubtypeOfAny(
                            d.m(false, true, SimpleTypeSystemContext.INSTANCE, null, null, 24),
                            FlexibleTypes.lowerIfFlexible(type),
                            SupertypesPolicy.LOWER_IF_FLEXIBLE
                        )
                    }
                }
            }
            if (!makesSense) {
                return null
            }
            if (type is FlexibleType) {
                // Both bounds of a flexible type are expected to share one constructor.
                type.lowerBound.constructor == type.upperBound.constructor
            }
            // The lower bound of a flexible type is used, made not-nullable, and wrapped together
            // with the approximate flag.
            return DefinitelyNotNullType(FlexibleTypes.lowerIfFlexible(type).makeNullableAsSpecified(false), approximate)
        }

        /**
         * Mix two [Short] samples using the given factor, clamping the result to the [Short] range
         *
         * @param originalSample the sample in the first audio
         * @param mixSample      the sample in the second audio
         * @param factor         the mixing factor
         * @return the mixed sample as [Int]
         */
        @JvmStatic
        fun mixSample(originalSample: Short, mixSample: Short, factor: Float): Int {
            // For a factor in 0..1 the mixed sample keeps full weight and the original gets 1 -
            // factor. For a factor in -1..0 the original keeps full weight and the mixed sample
            // gets factor + 1. With original 1000, mix 2000 and factor 0.5 the result is 2000 +
            // 500 = 2500.
            val originalFactor = min(1f - factor, 1f)
            val newSample = mixSample * min(factor + 1f, 1f) + originalSample * originalFactor
            // Rounding happens before clamping. With factor 0 the two samples are simply added, so
            // 30000 and 30000 give 60000, which is clamped to 32767.
            return newSample.roundToInt().coerceIn(-32768, 32767)
        }

        /**
         * Mix [samplesToAdd] into [result] using the given factor
         *
         * @param result       array that receives the mixed samples
         * @param samplesToAdd other array
         */
        @JvmStatic
        fun mixSamples(result: ShortArray, samplesToAdd: ShortArray, factor: Float) {
            // Arrays of different lengths throw IllegalArgumentException before any element is
            // written.
            require(result.size == samplesToAdd.size) { "array size must be equal" }

            for (i in result.indices) {
                // result is overwritten in place and samplesToAdd is left unchanged. The toShort
                // conversion cannot wrap, because mixSample already clamps to the Short range.
                result[i] = mixSample(result[i], samplesToAdd[i], factor).toShort()
            }
        }

        /**
         * Reads a count followed by that many ints from the [InputStream]
         *
         * @throws IOException
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readIntArray(stream: InputStream): IntArrayData {
            // DataInputStream reads each int as four big-endian bytes.
            val dataStream = DataInputStream(stream)

            // The first int is the count, so the ints 2, 7, 9 give [7, 9]. A count of zero or less
            // gives an empty range and an empty array. A stream that ends early throws
            // EOFException, which is an IOException.
            val array = (1..dataStream.readInt()).map {
                dataStream.readInt()
            }.toIntArray()

            // The array is spread into the vararg constructor.
            return IntArrayData(*array)
        }
    }
}
