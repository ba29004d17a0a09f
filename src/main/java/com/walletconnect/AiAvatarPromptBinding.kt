/*
 * Gathers helpers behind one class: companion functions build navigation intents and dialogs, show
 * the login sheet, wrap reflection types, compose member signature keys and start a
 * purchase-history query, while instance methods satisfy several one-method interfaces and move
 * preferences to and from protobuf. readPreferences and writePreferences map the same set of value
 * kinds in opposite directions: Boolean, Float, Double, Int, Long, String, string set, plus bytes
 * when reading. The billing code shares state held by ClientHolder and ConnectionStateHolder.
 * queryPurchaseHistory creates the client when the initialized flag is not yet set, and
 * clearCaches logs the purchase details map before emptying it. Each billing step is gated by
 * CrashSafeGuard and sends any Throwable to it, so billing failures do not propagate to callers.
 */
package com.walletconnect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.`PreferencesProto$Value$ValueCase` as ValueCase
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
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
import java.util.logging.Logger
import com.walletconnect.AnyFlowable as FlowableAdapter
import com.walletconnect.BillingClientState as ConnectionStateHolder
import com.walletconnect.mergednames.EMPTY
import com.walletconnect.mergednames.MemberSignatureKey
import com.walletconnect.mergednames.VersionRequirements
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

/**
 * The class holds no instance state, so the seven companion instances differ only by identity and
 * behave the same.
 */
class AiAvatarPromptBinding : IndexedValueSource, ByteArrayMapper, KeyIndexLookup, StreamHandler,
    ContainerFactory, PurchaseCacheClearer, IntFlagSupplier, PreferencesReader, PreferencesWriter {

    /**
     * Returns the given stream unchanged, typed as Any.
     */
    override fun handle(stream: FlowableAdapter): Any = stream

    /**
     * Asks metrics for the set bound to the ValueHolder class key and wraps that set in a
     * ValueHolderSet.
     */
    override fun create(metrics: MetricsSource): Any =
        ValueHolderSet(metrics.setOf(QualifiedKey.of(ValueHolder::class.java)))

    /**
     * Returns null for every index, and indexOf below returns -1 for every key, so lookups through
     * this type always report nothing found.
     */
    override fun valueAt(i: Int): Any? = null

    override fun indexOf(key: Any): Int = -1

    companion object {
        @JvmField
        val instance1 = AiAvatarPromptBinding()

        @JvmField
        val emptyAnnotations = EmptyAnnotations()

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

        /**
         * Builds the login sheet through the factory and shows it, tagged with
         * LoginBSDialogFragment's simple name.
         */
        @JvmStatic
        fun showLoginSheet(
            loginTitle: String,
            parcelable: Parcelable?,
            fragmentManager: FragmentHostManager,
            sourceScreen: String,
        ) {
            val instance = LoginBottomSheetFactory.newInstance(
                loginTitle,
                parcelable,
                "",
                sourceScreen
            )
            // Any exception from showing is dropped, so this method returns normally even when the
            // sheet is never displayed.
            try {
                instance.showSheet(fragmentManager, LoginBSDialogFragment::class.java.simpleName)
            } catch (ignored: Exception) {
            }
        }

        /**
         * Returns exactly two intents in a fixed order: index 0 opens DashboardScreenActivity, and
         * index 1 is the item intent built from type and source with null for the other two
         * arguments.
         */
        @JvmStatic
        fun createDashboardIntents(context: Context, type: Int, source: String?): Array<Intent> = arrayOf(
            Intent(context, DashboardScreenActivity::class.java),
            ItemHelper.createIntent(context, type, null, source, null, 44)
        )

        /**
         * The branches are checked in order. For example, int's primitive class gives
         * PrimitiveReflectType, IntArray's class gives ArrayReflectType because isArray is true,
         * and String or a parameterized type such as List<String> falls through to
         * ClassifierReflectType, as does a type variable.
         */
        @JvmStatic
        fun wrapType(type: Type): JavaReflectType = when {
            type is Class<*> && type.isPrimitive -> PrimitiveReflectType(type)
            type is GenericArrayType || (type is Class<*> && type.isArray) -> ArrayReflectType(type)
            type is WildcardType -> WildcardReflectType(type)
            else -> ClassifierReflectType(type)
        }

        /**
         * An empty table returns the shared VersionRequirements.EMPTY, so no new object is
         * allocated; otherwise the table's requirement list is wrapped.
         */
        @JvmStatic
        fun fromRequirementTable(table: ProtoBuf.VersionRequirementTable): VersionRequirements =
            if (table.requirementCount == 0) {
                VersionRequirements.EMPTY
            } else {
                VersionRequirements(table.requirementList)
            }

        /**
         * The url is stored under the "url" extra and may be null.
         */
        @JvmStatic
        fun createWebLandingIntent(context: Context, url: String?) =
            Intent(context, WebLandingPage::class.java).apply {
                putExtra("url", url)
            }

        /**
         * Gets or creates the billing client under a lock, then acts only if the service-connected
         * flag is set, running either a history task or a plain purchase query depending on
         * PurchaseLoggerManager.
         */
        @JvmStatic
        fun queryPurchaseHistory(context: Context) {
            // Skips all work once CrashSafeGuard reports this class as crashing.
            if (CrashSafeGuard.isCrashing(AiAvatarPromptBinding::class.java)) return
            try {
                // Only runs when the billing library is on the classpath
                if (ClassLookup.findClass("com.android.billingclient.api.Purchase") == null) {
                    return
                }
                // The check-then-create runs while holding ClientHolder.companion's lock, so
                // concurrent callers cannot both decide to create the client.
                val client: ClientHolder? = synchronized(ClientHolder.companion) {
                    // Reading isInitialized goes through the guard and yields null if ClientHolder
                    // is marked crashing or the read throws.
                    val initialized = if (CrashSafeGuard.isCrashing(ClientHolder::class.java)) {
                        null
                    } else {
                        try {
                            ClientHolder.isInitialized
                        } catch (t: Throwable) {
                            CrashSafeGuard.handleThrowable(ClientHolder::class.java, t)
                            null
                        }
                    }
                    // If the flag is already true, the existing instance is reused.
                    if (initialized!!.get()) {
                        ClientHolder.currentInstance()
                    } else {
                        // The instance is created before the flag is set to true, so a later
                        // caller that sees true under the same lock finds a client.
                        ConnectionStateHolder.createInstance(
                            context
                        )
                        (if (CrashSafeGuard.isCrashing(
                                ClientHolder::class.java
                            )
                        ) {
                            null
                        } else {
                            try {
                                ClientHolder.isInitialized
                            } catch (t: Throwable) {
                                CrashSafeGuard.handleThrowable(ClientHolder::class.java, t)
                                null
                            }
                        })!!.set(true)
                        ClientHolder.currentInstance()
                    }
                }
                // With no client, nothing is queried.
                if (client == null) return
                // When the service is not connected, the method ends without querying anything.
                if (ConnectionStateHolder.serviceConnected().get()) {
                    if (PurchaseLoggerManager.shouldQueryPurchaseHistory()) {
                        val historyTask = BackgroundTaskRunner(7)
                        // The client itself is checked with the guard, separately from the
                        // class-level check above.
                        if (!CrashSafeGuard.isCrashing(client)) {
                            try {
                                client.executeServiceRequest(
                                    TaskWithArgs(26, client, historyTask)
                                )
                            } catch (t: Throwable) {
                                CrashSafeGuard.handleThrowable(client, t)
                            }
                        }
                    } else {
                        // This path queries purchases directly instead of submitting a service
                        // request.
                        client.queryPurchases(BackgroundTaskRunner(8))
                    }
                }
            } catch (t: Throwable) {
                // Any Throwable from the steps above is handed to the guard for this class instead
                // of reaching the caller.
                CrashSafeGuard.handleThrowable(AiAvatarPromptBinding::class.java, t)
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
         * Joins the two parts with "#": name "size" and desc "()I" give the key "size#()I".
         */
        @JvmStatic
        fun fromNameAndDesc(name: String, desc: String) = MemberSignatureKey(name + "#" + desc)

        /**
         * Method specs are keyed through fromNameAndDescriptor, and field specs through the "#"
         * join in fromNameAndDesc. Any other MemberSpec throws NoWhenBranchMatchedException.
         */
        @JvmStatic
        fun fromSignature(signature: MemberSpec): MemberSignatureKey = when (signature) {
            is MethodSpec -> fromNameAndDescriptor(signature.name(), signature.desc())
            is FieldSpec -> fromNameAndDesc(signature.name(), signature.desc())
            else -> throw NoWhenBranchMatchedException()
        }

        /**
         * The signature holds indices into nameResolver. Both are resolved to strings before the
         * key is built the same way as for a method spec.
         */
        @JvmStatic
        fun fromJvmSignature(
            nameResolver: ResourceLookup,
            signature: JvmProtoBuf.JvmMethodSignature,
        ): MemberSignatureKey = fromNameAndDescriptor(
            nameResolver.getString(signature.name),
            nameResolver.getString(signature.desc)
        )

        @JvmStatic
        fun fromNameAndDescriptor(name: String, desc: String) =
            MemberSignatureKey(CodegenHelpers.concat(name, desc))

        /**
         * Appends "@" and the index to the existing key, so "size#()I" with i = 0 becomes
         * "size#()I@0".
         */
        @JvmStatic
        fun withParamIndex(signature: MemberSignatureKey, i: Int) =
            MemberSignatureKey(signature.value + "@" + i)

        /**
         * The extra keys are file_path, prompt, draft and showEdit. The draft may be null.
         */
        @JvmStatic
        fun createCreateItemIntent(
            context: Context, path: String, prompt: String, draft: Draft?, showEdit: Boolean,
        ): Intent {
            return Intent(context, CreateItemScreen::class.java).apply {
                putExtra("file_path", path)
                putExtra("prompt", prompt)
                putExtra("draft", draft)
                putExtra("showEdit", showEdit)
            }
        }

        /**
         * The crop and copy_image_to_internal extras are always set to true. Only the path varies.
         */
        @JvmStatic
        fun createImageEditingIntent(context: Context, image: String): Intent {
            return Intent(context, ImageEditingScreenPESDK::class.java).apply {
                putExtra("file_path", image)
                putExtra("crop", true)
                putExtra("copy_image_to_internal", true)
            }
        }

        /**
         * Stores url, isLocal and aiImage in a Bundle under the keys view_image, is_local and
         * aiImage, then attaches it to a new fragment.
         */
        @JvmStatic
        fun newImageViewerDialog(
            url: String, isLocal: Boolean, aiImage: Boolean,
        ): ImagePreviewDialogFragment {
            val bundle = Bundle().apply {
                putString("view_image", url)
                putBoolean("is_local", isLocal)
                putBoolean("aiImage", aiImage)
            }
            return ImagePreviewDialogFragment().apply {
                attachArguments(bundle)
            }
        }

    }

    /**
     * Null passes through. Any non-null value that is not a ByteArray throws ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        return o as ByteArray?
    }

    /**
     * The result of zza() is cast to MeasurementFlags and then discarded. The returned number is
     * the Long from numericFlag narrowed with toInt, which keeps the low 32 bits: a value of
     * 4294967301 (2^32 + 5) returns 5.
     */
    override fun supply(): Any {
        val flags = FlagRegistry.ALL
        com.google.android.gms.internal.measurement.o0.b.zza() as MeasurementFlags
        return (MeasurementFlags.numericFlag.value() as Long).toInt()
    }

    /**
     * Logging comes before clearing, so each entry is passed to logPurchases before it is dropped.
     * If logging throws, the clear is skipped because both calls share one try block.
     */
    fun clearCaches() {
        if (CrashSafeGuard.isCrashing(this)) return
        try {
            // The second argument is ClientHolder's cached details, or null when the guard marks
            // ClientHolder as crashing or the read throws.
            PurchaseLoggerManager.logPurchases(
                ConnectionStateHolder.purchaseDetailsMap(), if (CrashSafeGuard.isCrashing(ClientHolder::class.java)) {
                    null
                } else {
                    try {
                        ClientHolder.cachedDetails
                    } catch (t: Throwable) {
                        CrashSafeGuard.handleThrowable(ClientHolder::class.java, t)
                        null
                    }
                }
            )
            ConnectionStateHolder.purchaseDetailsMap().clear()
        } catch (t: Throwable) {
            CrashSafeGuard.handleThrowable(this, t)
        }
    }


    /**
     * Parses the whole stream as one preference map. Any protobuf parse failure is rethrown as
     * CorruptionException with the original as its cause.
     */
    fun readPreferences(input: FileInputStream): androidx.datastore.preferences.core.a {
        val preferencesProto: PreferenceMapProto = try {
            PreferenceMapProto.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Unable to parse preferences proto.", exception)
        }
        val mutablePreferences = androidx.datastore.preferences.core.a(false)
        mutablePreferences.b()
        // Each entry's value case selects the typed getter whose result is passed together with a
        // PreferenceKey built from the entry's name. One bad entry aborts the whole read.
        for ((name, value) in preferencesProto.getPreferencesMap()) {
            when (value.getValueCase()) {
                // Both a null case and VALUE_NOT_SET count as corruption, not as a skipped entry.
                null -> throw CorruptionException("Value case is null.")
                ValueCase.BOOLEAN -> mutablePreferences.c(PreferenceKey(name), value.getBoolean())
                ValueCase.FLOAT -> mutablePreferences.c(PreferenceKey(name), value.getFloat())
                ValueCase.DOUBLE -> mutablePreferences.c(PreferenceKey(name), value.getDouble())
                ValueCase.INTEGER -> mutablePreferences.c(PreferenceKey(name), value.getInteger())
                ValueCase.LONG -> mutablePreferences.c(PreferenceKey(name), value.getLong())
                ValueCase.STRING -> mutablePreferences.c(PreferenceKey(name), value.getString())
                // The repeated strings become a Kotlin Set, so duplicates in the stored list
                // collapse into one element.
                ValueCase.STRING_SET -> mutablePreferences.c(
                    PreferenceKey(name),
                    value.getStringSet().getStringsList().toSet()
                )
                ValueCase.BYTES -> mutablePreferences.c(PreferenceKey(name), value.getBytes())
                ValueCase.VALUE_NOT_SET -> throw CorruptionException("Value not set.")
            }
        }
        // The result is built from a fresh mutable copy of the collected map, so it does not share
        // that map with mutablePreferences.
        return androidx.datastore.preferences.core.a(mutablePreferences.a().toMutableMap(), true)
    }


    /**
     * prefs must be a StoredPreferences and every key a PreferenceKey; otherwise a
     * ClassCastException is thrown. Values are matched by runtime type in the order Boolean,
     * Float, Double, Int, Long, String, Set.
     */
    @Throws(IOException::class)
    fun writePreferences(prefs: Any?, sink: ByteSinkStream?) {
        val preferencesMap = (prefs as StoredPreferences).asMap()
        val mapBuilder = PreferenceMapProto.newBuilder()
        for ((key, value) in preferencesMap) {
            val name: String = (key as PreferenceKey).name
            val protoValue: PreferenceValueProto = when (value) {
                is Boolean -> {
                    val valueBuilder = PreferenceValueProto.newBuilder()
                    val booleanValue = value as Boolean
                    // In protobuf-lite, copyOnWrite gives the builder its own copy of the message
                    // before a setter mutates it, which is why it is called before every set.
                    valueBuilder.copyOnWrite()
                    PreferenceValueProto.setBoolean(valueBuilder.instance as PreferenceValueProto, booleanValue)
                    valueBuilder.build() as PreferenceValueProto
                }

                is Float -> {
                    val valueBuilder = PreferenceValueProto.newBuilder()
                    val floatValue = (value as Number).toFloat()
                    valueBuilder.copyOnWrite()
                    PreferenceValueProto.setFloat(valueBuilder.instance as PreferenceValueProto, floatValue)
                    valueBuilder.build() as PreferenceValueProto
                }

                is Double -> {
                    val valueBuilder = PreferenceValueProto.newBuilder()
                    val doubleValue = (value as Number).toDouble()
                    valueBuilder.copyOnWrite()
                    PreferenceValueProto.setDouble(valueBuilder.instance as PreferenceValueProto, doubleValue)
                    valueBuilder.build() as PreferenceValueProto
                }

                is Int -> {
                    val valueBuilder = PreferenceValueProto.newBuilder()
                    val intValue = (value as Number).toInt()
                    valueBuilder.copyOnWrite()
                    PreferenceValueProto.setInteger(valueBuilder.instance as PreferenceValueProto, intValue)
                    valueBuilder.build() as PreferenceValueProto
                }

                is Long -> {
                    val valueBuilder = PreferenceValueProto.newBuilder()
                    val longValue = (value as Number).toLong()
                    valueBuilder.copyOnWrite()
                    PreferenceValueProto.setLong(valueBuilder.instance as PreferenceValueProto, longValue)
                    valueBuilder.build() as PreferenceValueProto
                }

                is String -> {
                    val valueBuilder = PreferenceValueProto.newBuilder()
                    val str = value as String?
                    valueBuilder.copyOnWrite()
                    PreferenceValueProto.setString(valueBuilder.instance as PreferenceValueProto, str!!)
                    valueBuilder.build() as PreferenceValueProto
                }

                is Set<*> -> {
                    val valueBuilder = PreferenceValueProto.newBuilder()
                    val stringSetBuilder = StringSetProto.newBuilder()
                    val iterable = value
                    stringSetBuilder.copyOnWrite()
                    StringSetProto.addAllStrings(stringSetBuilder.instance as StringSetProto, iterable)
                    valueBuilder.copyOnWrite()
                    PreferenceValueProto.setStringSet(valueBuilder.instance as PreferenceValueProto, stringSetBuilder)
                    valueBuilder.build() as PreferenceValueProto
                }

                else -> throw IllegalStateException(
                    "PreferencesSerializer does not support type: " + value!!.javaClass.name
                )
            }
            // Each entry is put into the builder's map under its key name, in the iteration order
            // of preferencesMap.
            mapBuilder.copyOnWrite()
            PreferenceMapProto.mutablePreferencesMap(mapBuilder.instance as PreferenceMapProto).put(name, protoValue)
        }
        val message = mapBuilder.build() as PreferenceMapProto
        val size = message.d()
        val logger: Logger = androidx.datastore.preferences.protobuf.k.b
        // The output buffer never exceeds 4096 bytes
        val bufferSize = if (size > 4096) 4096 else size
        val output = androidx.datastore.preferences.protobuf.j(sink, bufferSize)
        message.h(output)
        if (output.f > 0) {
            output.Y()
        }
    }

}
