// The library pieces below reach members that are internal in the served libraries (the
// preferences serializer's mutable map), as the libraries' own code does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.Value.ValueCase
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import androidx.datastore.preferences.PreferencesProto
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.fragment.app.FragmentManager
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.iap.InAppPurchaseLoggerManager
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.mlkit.common.model.RemoteModelManager
import io.reactivex.Flowable
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaArrayType
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClassifierType
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaPrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaType
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaWildcardType
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMemberSignature
import io.vallazo.creation.draft.Draft
import io.vallazo.ui.WebLandingPage
import io.vallazo.ui.custom.dialogFragment.ImagePreviewDialogFragment
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.imgly.ImageEditingScreenPESDK
import io.vallazo.ui.item.create.CreateItemScreen
import io.vallazo.ui.login.LoginBSDialogFragment
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

/**
 * One object serves many small interfaces. The companion instances differ only by identity, and
 * every method here ignores instance state.
 */
class AiAvatarPromptBinding : IndexedValueSource, ByteArrayMapper, KeyIndexLookup, StreamHandler,
    ComponentFactory<Any>, PurchaseCacheClearer, IntFlagSupplier, PreferencesReader, PreferencesWriter {

    /**
     * The stream is returned as given, with no wrapping.
     */
    override fun handle(stream: Flowable<*>): Any = stream

    override fun create(metrics: ComponentContainer): Any =
        RemoteModelManager(metrics.setOf(Qualified.unqualified(RemoteModelManager.RemoteModelManagerRegistration::class.java)))

    /**
     * Behaves as an empty index: every position has no value.
     */
    override fun valueAt(i: Int): Any? = null

    /**
     * No key is ever found, matching valueAt returning null everywhere.
     */
    override fun indexOf(key: Any): Int = -1

    companion object {
        // The served kotlin-reflect classes carry no Kotlin metadata, so their companions are
        // reached as values.
        private val requirementTables: VersionRequirementTable.Companion = VersionRequirementTable.Companion
        private val memberSignatures: MemberSignature.Companion = MemberSignature.Companion
        private val annotationSets: Annotations.Companion = Annotations.Companion

        @JvmField
        val instance1 = AiAvatarPromptBinding()

        @JvmField
        val emptyAnnotations = annotationSets.getEMPTY()

        @JvmField
        val instance2 = AiAvatarPromptBinding()

        @JvmField
        val instance3 = AiAvatarPromptBinding()

        @JvmField
        val instance4 = AiAvatarPromptBinding()

        @JvmField
        val instance5 = AiAvatarPromptBinding()

        @JvmField
        val instance6 = AiAvatarPromptBinding()

        @JvmField
        val instance7 = AiAvatarPromptBinding()

        @JvmStatic
        fun showLoginSheet(
            loginTitle: String,
            parcelable: Parcelable?,
            fragmentManager: FragmentManager,
            sourceScreen: String,
        ) {
            val instance = LoginBSDialogFragment.newInstance(
                loginTitle,
                parcelable,
                "",
                sourceScreen
            )
            // Any Exception while showing the sheet is dropped, so a failed show leaves no sheet
            // and no error.
            try {
                instance.show(fragmentManager, LoginBSDialogFragment::class.java.simpleName)
            } catch (ignored: Exception) {
            }
        }

        /**
         * Dashboard comes first and the item screen second; if launched as a stack, the item
         * screen sits on top.
         */
        @JvmStatic
        fun createDashboardIntents(context: Context, type: Int, source: String?): Array<Intent> = arrayOf(
            Intent(context, DashboardScreenActivity::class.java),
            ItemHelper.createItemIntent(context, type, null, source, null, 44)
        )

        /**
         * Checks run in order: a primitive Class never reaches the array branch. For example,
         * int.class becomes Primitive, String[].class Array, "? extends Number" Wildcard, and
         * String.class or any parameterized type Classifier.
         */
        @JvmStatic
        fun wrapType(type: Type): ReflectJavaType = when {
            type is Class<*> && type.isPrimitive -> ReflectJavaPrimitiveType(type)
            type is GenericArrayType || (type is Class<*> && type.isArray) -> ReflectJavaArrayType(type)
            type is WildcardType -> ReflectJavaWildcardType(type)
            else -> ReflectJavaClassifierType(type)
        }

        @JvmStatic
        fun fromRequirementTable(table: ProtoBuf.VersionRequirementTable): VersionRequirementTable =
            if (table.requirementCount == 0) {
                requirementTables.getEMPTY()
            } else {
                requirementTables.create(table)
            }

        @JvmStatic
        fun createWebLandingIntent(context: Context, url: String?) =
            Intent(context, WebLandingPage::class.java).apply {
                putExtra("url", url)
            }

        @JvmStatic
        fun queryPurchaseHistory(context: Context) {
            // Every step below is guarded, so a failure is logged through CrashSafeGuard and the
            // method returns rather than throwing.
            if (CrashShieldHandler.isObjectCrashing(AiAvatarPromptBinding::class.java)) return
            try {
                // Only runs when the billing library is on the classpath
                if (InAppPurchaseUtils.getClass("com.android.billingclient.api.Purchase") == null) {
                    return
                }
                // Creation and the initialized flag change under one lock, so two threads cannot
                // both create the client.
                val client: InAppPurchaseBillingClientWrapper? =
                    InAppPurchaseBillingClientWrapper.getOrCreateInstance(context)
                // No client means nothing to query.
                if (client == null) return
                // Queries run only while the service reports a connection; otherwise the call does
                // nothing.
                if (InAppPurchaseBillingClientWrapper.isServiceConnected.get()) {
                    if (InAppPurchaseLoggerManager.eligibleQueryPurchaseHistory()) {
                        val historyTask = BackgroundTaskRunner(7)
                        if (!CrashShieldHandler.isObjectCrashing(client)) {
                            try {
                                client.queryPurchaseHistory("inapp", historyTask)
                            } catch (t: Throwable) {
                                CrashShieldHandler.handleThrowable(t, client)
                            }
                        }
                    } else {
                        // When history is not wanted, only current purchases are queried.
                        client.queryPurchase("inapp", BackgroundTaskRunner(8))
                    }
                }
            } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(t, AiAvatarPromptBinding::class.java)
            }
        }

        @JvmStatic
        fun throwNotNullArgumentError(i: Int) {
            val os = arrayOfNulls<Any>(3)
            when (i) {
                1 -> os[0] = "owner"

                2 -> os[0] = "returnType"

                3 -> os[0] = "valueParameters"

                4 -> os[0] = "typeParameters"

                5 -> os[0] = "descriptor"

                6 -> os[0] = "signatureErrors"

                else -> os[0] = "method"
            }
            os[1] =
                "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator\$1"
            when (i) {

                // Only 5 and 6 belong to reportSignatureErrors; every other i reports
                // resolvePropagatedSignature.
                5, 6 -> os[2] = "reportSignatureErrors"
                else             -> {
                    os[2] = "resolvePropagatedSignature"
                }
            }
            val format = String.format(
                "Argument for @NotNull parameter '%s' of %s.%s must not be null", *os
            )
            throw IllegalArgumentException(format)
        }


        /**
         * The key joins name and descriptor with '#', e.g. "size" and "I" give "size#I".
         */
        @JvmStatic
        fun fromNameAndDesc(name: String, desc: String) = memberSignatures.fromFieldNameAndDesc(name, desc)

        /**
         * Methods use fromNameAndDescriptor and fields use fromNameAndDesc. Any other MemberSpec
         * throws.
         */
        @JvmStatic
        fun fromSignature(signature: JvmMemberSignature): MemberSignature = when (signature) {
            is JvmMemberSignature.Method -> fromNameAndDescriptor(signature.name, signature.desc)
            is JvmMemberSignature.Field -> fromNameAndDesc(signature.name, signature.desc)
            else -> throw NoWhenBranchMatchedException()
        }

        /**
         * The name and descriptor are indices into the resolver's string table, not text.
         */
        @JvmStatic
        fun fromJvmSignature(
            nameResolver: NameResolver,
            signature: JvmProtoBuf.JvmMethodSignature,
        ): MemberSignature = fromNameAndDescriptor(
            nameResolver.getString(signature.name),
            nameResolver.getString(signature.desc)
        )

        @JvmStatic
        fun fromNameAndDescriptor(name: String, desc: String) =
            memberSignatures.fromMethodNameAndDesc(name, desc)

        /**
         * Appends "@" and the index, e.g. "f#I" with i = 1 gives "f#I@1".
         */
        @JvmStatic
        fun withParamIndex(signature: MemberSignature, i: Int) =
            memberSignatures.fromMethodSignatureAndParameterIndex(signature, i)

        @JvmStatic
        fun createCreateItemIntent(
            context: Context, path: String, prompt: String, draft: Draft?, showEdit: Boolean,
        ): Intent {
            // These extra keys are what the receiving screen must read; renaming one here breaks
            // that lookup.
            return Intent(context, CreateItemScreen::class.java).apply {
                putExtra("file_path", path)
                putExtra("prompt", prompt)
                putExtra("draft", draft)
                putExtra("showEdit", showEdit)
            }
        }

        @JvmStatic
        fun createImageEditingIntent(context: Context, image: String): Intent {
            return Intent(context, ImageEditingScreenPESDK::class.java).apply {
                putExtra("file_path", image)
                putExtra("crop", true)
                putExtra("copy_image_to_internal", true)
            }
        }

        @JvmStatic
        fun newImageViewerDialog(
            url: String, isLocal: Boolean, aiImage: Boolean,
        ): ImagePreviewDialogFragment {
            // The bundle keys form the fragment's argument contract.
            val bundle = Bundle().apply {
                putString("view_image", url)
                putBoolean("is_local", isLocal)
                putBoolean("aiImage", aiImage)
            }
            return ImagePreviewDialogFragment().apply {
                arguments = bundle
            }
        }

    }

    override fun apply(o: Any?): Any? {
        // Null passes through. Any non-ByteArray value throws ClassCastException.
        return o as ByteArray?
    }

    override fun supply(): Any {
        val flags = FlagRegistry.ALL
        com.google.android.gms.internal.measurement.o0.b.zza() as MeasurementFlags
        // The flag is read as a Long and cut to Int, so values outside the Int range wrap.
        return (MeasurementFlags.numericFlag.value() as Long).toInt()
    }

    /**
     * Purchases are logged before the map is cleared. If logging throws, the clear is skipped and
     * the entries stay.
     */
    fun clearCaches() {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            InAppPurchaseLoggerManager.filterPurchaseLogging(
                InAppPurchaseBillingClientWrapper.purchaseDetailsMap, (if (CrashShieldHandler.isObjectCrashing(InAppPurchaseBillingClientWrapper::class.java)) {
                    null
                } else {
                    try {
                        InAppPurchaseBillingClientWrapper.skuDetailsMap
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, InAppPurchaseBillingClientWrapper::class.java)
                        null
                    }
                })!!
            )
            InAppPurchaseBillingClientWrapper.purchaseDetailsMap.clear()
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
        }
    }


    fun readPreferences(input: FileInputStream): MutablePreferences {
        val preferencesProto: PreferencesProto.PreferenceMap = try {
            PreferencesProto.PreferenceMap.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Parse failures are rethrown as CorruptionException so DataStore treats the file as
            // corrupt instead of failing with a protobuf error.
            throw CorruptionException("Unable to parse preferences proto.", exception)
        }
        val mutablePreferences = MutablePreferences(LinkedHashMap(), false)
        mutablePreferences.checkNotFrozen()
        // Every entry becomes a typed key. A null or unset value case rejects the whole file.
        for ((name, value) in preferencesProto.getPreferencesMap()) {
            when (value.getValueCase()) {
                null -> throw CorruptionException("Value case is null.")
                ValueCase.BOOLEAN -> mutablePreferences.setUnchecked(Preferences.Key<Any>(name), value.getBoolean())
                ValueCase.FLOAT -> mutablePreferences.setUnchecked(Preferences.Key<Any>(name), value.getFloat())
                ValueCase.DOUBLE -> mutablePreferences.setUnchecked(Preferences.Key<Any>(name), value.getDouble())
                ValueCase.INTEGER -> mutablePreferences.setUnchecked(Preferences.Key<Any>(name), value.getInteger())
                ValueCase.LONG -> mutablePreferences.setUnchecked(Preferences.Key<Any>(name), value.getLong())
                ValueCase.STRING -> mutablePreferences.setUnchecked(Preferences.Key<Any>(name), value.getString())
                ValueCase.STRING_SET -> mutablePreferences.setUnchecked(
                    Preferences.Key<Any>(name),
                    value.getStringSet().getStringsList().toSet()
                )
                ValueCase.BYTES -> mutablePreferences.setUnchecked(Preferences.Key<Any>(name), value.getBytes().toByteArray())
                ValueCase.VALUE_NOT_SET -> throw CorruptionException("Value not set.")
            }
        }
        // The result wraps a copy of the map, so later changes to mutablePreferences do not reach
        // it.
        return MutablePreferences(mutablePreferences.asMap().toMutableMap(), true)
    }


    @Throws(IOException::class)
    fun writePreferences(prefs: Any?, sink: ByteSinkStream?) {
        // prefs must be StoredPreferences and every key a PreferenceKey, or this throws
        // ClassCastException.
        val preferencesMap = (prefs as Preferences).asMap()
        val mapBuilder = PreferencesProto.PreferenceMap.newBuilder()
        for ((key, value) in preferencesMap) {
            val name: String = (key as Preferences.Key<*>).name
            // Int and Long stay distinct, so an Int is written as INTEGER and a Long as LONG. Set
            // elements are passed on as strings without a check.
            val protoValue: PreferencesProto.Value = when (value) {
                is Boolean -> {
                    val valueBuilder = PreferencesProto.Value.newBuilder()
                    val booleanValue = value as Boolean
                    // copyOnWrite comes before each setter, so an earlier built message never
                    // shares the instance being changed.
                    valueBuilder.setBoolean(booleanValue)
                    valueBuilder.build() as PreferencesProto.Value
                }

                is Float -> {
                    val valueBuilder = PreferencesProto.Value.newBuilder()
                    val floatValue = (value as Number).toFloat()
                    valueBuilder.setFloat(floatValue)
                    valueBuilder.build() as PreferencesProto.Value
                }

                is Double -> {
                    val valueBuilder = PreferencesProto.Value.newBuilder()
                    val doubleValue = (value as Number).toDouble()
                    valueBuilder.setDouble(doubleValue)
                    valueBuilder.build() as PreferencesProto.Value
                }

                is Int -> {
                    val valueBuilder = PreferencesProto.Value.newBuilder()
                    val intValue = (value as Number).toInt()
                    valueBuilder.setInteger(intValue)
                    valueBuilder.build() as PreferencesProto.Value
                }

                is Long -> {
                    val valueBuilder = PreferencesProto.Value.newBuilder()
                    val longValue = (value as Number).toLong()
                    valueBuilder.setLong(longValue)
                    valueBuilder.build() as PreferencesProto.Value
                }

                is String -> {
                    val valueBuilder = PreferencesProto.Value.newBuilder()
                    val str = value as String?
                    valueBuilder.setString(str!!)
                    valueBuilder.build() as PreferencesProto.Value
                }

                is Set<*> -> {
                    val valueBuilder = PreferencesProto.Value.newBuilder()
                    val stringSetBuilder = PreferencesProto.StringSet.newBuilder()
                    val iterable = value
                    @Suppress("UNCHECKED_CAST")
                    stringSetBuilder.addAllStrings(iterable as Iterable<String>)
                    valueBuilder.setStringSet(stringSetBuilder)
                    valueBuilder.build() as PreferencesProto.Value
                }

                else -> throw IllegalStateException(
                    value!!.javaClass.name + "PreferencesSerializer does not support type: "
                )
            }
            mapBuilder.putPreferences(name, protoValue)
        }
        val message = mapBuilder.build() as PreferencesProto.PreferenceMap
        val size = message.serializedSize
        // The output buffer never exceeds 4096 bytes
        val bufferSize = if (size > 4096) 4096 else size
        val output = CodedOutputStream.newInstance(sink, bufferSize)
        message.writeTo(output)
        output.flush()
    }

}
