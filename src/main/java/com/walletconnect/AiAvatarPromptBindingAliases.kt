package com.walletconnect

import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.FragmentManager
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.iap.InAppPurchaseLoggerManager
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.mlkit.common.model.RemoteModelManager
import io.reactivex.Flowable
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaArrayType
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClassifierType
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaPrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaType
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaWildcardType
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMemberSignature
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

// The names AiAvatarPromptBinding (a class R8 merged from many) reads, each on the served class or
// the tree's class it stands for.

// The stream its stream handler takes (AiAvatarPromptBinding imports it as FlowableAdapter).
typealias AnyFlowable = Flowable<*>

// firebase-components' factory that the binding's create(container) implements.
typealias ContainerFactory = ComponentFactory<Any>

// firebase-components' container the factory reads its registrations from.
typealias MetricsSource = ComponentContainer

// firebase-components' key of an unqualified component class.
object QualifiedKey {
    @JvmStatic
    fun <T> of(type: Class<T>): Qualified<T> = Qualified.unqualified(type)
}

// ML Kit's RemoteModelManager, built from the model-manager registrations in the set.
@Suppress("FunctionName")
fun ValueHolderSet(registrations: Set<*>): RemoteModelManager =
    RemoteModelManager(registrations.filterIsInstance<RemoteModelManager.RemoteModelManagerRegistration>().toSet())

// The fragment manager the login sheet is shown on.
typealias FragmentHostManager = FragmentManager

// ItemHelper.createIntent: the item intent with the defaults mask (createItemIntent).
fun ItemHelper.createIntent(
    context: android.content.Context,
    itemId: Int,
    code: String?,
    creationSource: String?,
    query: String?,
    defaultsMask: Int,
): android.content.Intent = createItemIntent(context, itemId, code, creationSource, query, defaultsMask)

// kotlin-reflect's runtime Java types.
typealias JavaReflectType = ReflectJavaType
typealias PrimitiveReflectType = ReflectJavaPrimitiveType
typealias ArrayReflectType = ReflectJavaArrayType
typealias WildcardReflectType = ReflectJavaWildcardType
typealias ClassifierReflectType = ReflectJavaClassifierType

// kotlin-reflect's VersionRequirementTable (its value and constructor form are in
// mergednames/AiAvatarPromptBindingNames.kt, imported by the binding).
typealias VersionRequirements = VersionRequirementTable

// kotlin-reflect's MemberSignature (its constructor form is in mergednames/AiAvatarPromptBindingNames.kt).
typealias MemberSignatureKey = MemberSignature

// The signature text.
val MemberSignature.value: String
    get() = signature

// kotlin-reflect's JVM member signatures (method and field) and their name and descriptor.
typealias MemberSpec = JvmMemberSignature
typealias MethodSpec = JvmMemberSignature.Method
typealias FieldSpec = JvmMemberSignature.Field

fun JvmMemberSignature.Method.name(): String = this.name

fun JvmMemberSignature.Method.desc(): String = this.desc

fun JvmMemberSignature.Field.name(): String = this.name

fun JvmMemberSignature.Field.desc(): String = this.desc

// facebook-core's in-app purchase helpers.
typealias ClassLookup = InAppPurchaseUtils

fun InAppPurchaseUtils.findClass(name: String): Class<*>? = InAppPurchaseUtils.getClass(name)

typealias PurchaseLoggerManager = InAppPurchaseLoggerManager

fun InAppPurchaseLoggerManager.shouldQueryPurchaseHistory(): Boolean =
    InAppPurchaseLoggerManager.eligibleQueryPurchaseHistory()

// Logs the purchases not logged yet against the product details (a missing details map throws).
fun InAppPurchaseLoggerManager.logPurchases(
    purchases: MutableMap<String, JSONObject>,
    details: Map<String, JSONObject>?,
) = InAppPurchaseLoggerManager.filterPurchaseLogging(purchases, details!!)

// facebook-core's billing client wrapper.
typealias ClientHolder = InAppPurchaseBillingClientWrapper

// The lock the wrapper's companion synchronizes its creation on.
val InAppPurchaseBillingClientWrapper.Companion.companion: InAppPurchaseBillingClientWrapper.Companion
    get() = this

// Whether the client was created here (BillingClientState).
val InAppPurchaseBillingClientWrapper.Companion.isInitialized: AtomicBoolean
    get() = BillingClientState.initialized

fun InAppPurchaseBillingClientWrapper.Companion.currentInstance(): InAppPurchaseBillingClientWrapper? =
    BillingClientState.instance

// The product details the wrapper caches.
val InAppPurchaseBillingClientWrapper.Companion.cachedDetails: Map<String, JSONObject>
    get() = skuDetailsMap

// Runs a request on the client (the wrapper runs it once its service is connected).
fun InAppPurchaseBillingClientWrapper.executeServiceRequest(request: Runnable) = request.run()

// The current in-app purchases.
fun InAppPurchaseBillingClientWrapper.queryPurchases(listener: Runnable) = queryPurchase("inapp", listener)

/** The billing client this app created through the wrapper and whether it did. */
object BillingClientState {
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmField
    @Volatile
    var instance: InAppPurchaseBillingClientWrapper? = null

    /** Creates the wrapper's client (null while the billing library is missing). The binding imports this object as ConnectionStateHolder. */
    @JvmStatic
    fun createInstance(context: android.content.Context): InAppPurchaseBillingClientWrapper? {
        instance = InAppPurchaseBillingClientWrapper.getOrCreateInstance(context)
        return instance
    }

    /** Whether the wrapper's billing service is connected. */
    @JvmStatic
    fun serviceConnected(): AtomicBoolean = InAppPurchaseBillingClientWrapper.isServiceConnected

    /** The purchases the wrapper has read and not logged yet. */
    @JvmStatic
    fun purchaseDetailsMap(): MutableMap<String, JSONObject> = InAppPurchaseBillingClientWrapper.purchaseDetailsMap
}

/** A request on the billing client: 26 queries the in-app purchase history, then runs the listener. */
class TaskWithArgs(
    private val kind: Int,
    private val client: InAppPurchaseBillingClientWrapper,
    private val listener: Runnable,
) : Runnable {
    override fun run() {
        when (kind) {
            26 -> client.queryPurchaseHistory("inapp", listener)
            else -> throw IllegalArgumentException("Unknown billing request $kind")
        }
    }
}

// datastore-preferences' Preferences and its key, as the merged serializer names them.
typealias StoredPreferences = Preferences
typealias PreferenceKey = Preferences.Key<Any>
