@file:Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_PARAMETER_TYPE",
    "EXPOSED_RECEIVER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "UNCHECKED_CAST"
)

package com.walletconnect

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import androidx.cardview.widget.CardViewDelegate
import androidx.cardview.widget.RoundRectDrawable
import androidx.cardview.widget.RoundRectDrawableWithShadow
import com.facebook.appevents.aam.MetadataViewObserver
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

// The readable names that the merged classes PrefsEditorHolder and CompositeCallback use for
// the library classes their cases come from, each read as the served library's own class;
// members the library keeps package-private are reached under the file's suppressions, as other merged
// files do. The contracts that several of a merged class's roles share under one method name, or that
// the library keeps package-private, are written here as the merged class's own interfaces.

// ---- PrefsEditorHolder ----

/** PrefsEditorHolder's kotlin-reflect role: the deserializer's error reporter (own contract: it takes the unresolved list as it is built). */
interface DescriptorErrorReporter {
    fun reportIncompleteHierarchy(descriptor: ClassInfo, unresolvedSuperClasses: ArrayList<*>)
    fun reportCannotInferVisibility(descriptor: MemberInfo)
}

/** ClassInfo: kotlin-reflect's ClassDescriptor. */
typealias ClassInfo = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/** PrefsEditorHolder's kotlin-test role: the JUnit asserter (own contract: message last, fail returns Void). */
interface EqualityAsserter {
    fun assertEquals(expected: Any?, actual: Any?, message: String?)
    fun fail(message: String?): Void
}

/** ListenerLifecycle: Glide's Lifecycle (the application lifecycle adds listeners started). */
typealias ListenerLifecycle = com.bumptech.glide.manager.Lifecycle
/** LifecycleCallback: Glide's LifecycleListener. */
typealias LifecycleCallback = com.bumptech.glide.manager.LifecycleListener

/** TypeParameterLookup: kotlin-reflect's TypeParameterResolver (its EMPTY resolver). */
typealias TypeParameterLookup = kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver
/** JavaTypeParam: kotlin-reflect's JavaTypeParameter. */
typealias JavaTypeParam = kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter
/** TypeParamDescriptor: kotlin-reflect's TypeParameterDescriptor. */
typealias TypeParamDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

/** InstanceFactory: firebase-components' ComponentFactory. */
typealias InstanceFactory = com.google.firebase.components.ComponentFactory<Any>
/** CreationContext: firebase-components' ComponentContainer. */
typealias CreationContext = com.google.firebase.components.ComponentContainer

/** DefaultInstance() reads the one instance. */
operator fun DefaultInstance.invoke(): DefaultInstance = this

/** PrefsEditorHolder's Glide role: the video decoder's asset-file initializer (own contract: Glide keeps its MediaInitializer package-private). */
interface AssetMediaInitializer {
    fun initializeExtractor(extractor: android.media.MediaExtractor, source: Any?)
    fun initializeRetriever(retriever: android.media.MediaMetadataRetriever, source: Any?)
}

/** ThrowableHandler: Glide's GlideExecutor.UncaughtThrowableStrategy (its THROW strategy). */
typealias ThrowableHandler = com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy

/** ValueSupplier: Guava's Supplier, as the measurement SDK's flag suppliers implement it. */
typealias ValueSupplier = com.google.common.base.Supplier<Any>

/** The options a PrefsEditorHolder may be built with: none is read. */
class HolderOptions

/** BindableStatement: androidx.sqlite's SupportSQLiteProgram. */
typealias BindableStatement = androidx.sqlite.db.SupportSQLiteProgram

/** ModelConfig: facebook-core's ModelManager.TaskHandler (a use case's model and rules). */
typealias ModelConfig = ModelManager.TaskHandler
/** ThresholdParser: facebook-core's ModelManager (it parses a task's thresholds). */
typealias ThresholdParser = ModelManager

/** ThresholdParser.parser: the ModelManager object itself. */
val ModelManager.parser: ModelManager
    get() = this

/** AssetDownloadTask: facebook-core's FileDownloadTask. */
typealias AssetDownloadTask = FileDownloadTask

/**
 * The download callback of a use case's model (facebook-core's task handler callback): the model
 * built from the downloaded file is given to every task handler of the list.
 */
class ModelCallback(val callbacks: List<*>, val kind: Int) : FileDownloadTask.Callback {
    override fun onComplete(file: File) {
        val model = Model.build(file) ?: return
        for (handler in callbacks) {
            (handler as? ModelManager.TaskHandler)?.model = model
        }
    }
}

/** complete(file): the callback's onComplete. */
fun FileDownloadTask.Callback.complete(file: File) = onComplete(file)

/** SdkEnvironment: facebook-core's FacebookSdk. */
typealias SdkEnvironment = com.facebook.FacebookSdk

/** CardDrawable: the CardView's RoundRectDrawable. */
typealias CardDrawable = RoundRectDrawable

/** The CardView delegate's background. */
val CardViewDelegate.drawable: Drawable
    get() = cardBackground

/** The CardView delegate's card view. */
val CardViewDelegate.view: View
    get() = cardView

/** Whether the card keeps its corners from overlapping the content. */
fun CardViewDelegate.shouldRoundCorners(): Boolean = preventCornerOverlap

/** The card's shadow padding. */
fun CardViewDelegate.setPadding(left: Int, top: Int, right: Int, bottom: Int) = setShadowPadding(left, top, right, bottom)

/** The drawable's padding (the card's elevation). */
var RoundRectDrawable.elevation: Float
    get() = mPadding
    set(value) {
        mPadding = value
    }

/** Whether the drawable insets for the compat padding. */
var RoundRectDrawable.useCompatPadding: Boolean
    get() = mInsetForPadding
    set(value) {
        mInsetForPadding = value
    }

/** Whether the drawable insets for the corner radius. */
var RoundRectDrawable.roundCorners: Boolean
    get() = mInsetForRadius
    set(value) {
        mInsetForRadius = value
    }

/** updatePath(bounds): the drawable's updateBounds. */
fun RoundRectDrawable.updatePath(bounds: android.graphics.Rect?) = updateBounds(bounds)

/** ShadowCalculator: the CardView's RoundRectDrawableWithShadow padding calculations. */
object ShadowCalculator {
    @JvmStatic
    fun horizontalPadding(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        RoundRectDrawableWithShadow.calculateHorizontalPadding(maxShadowSize, cornerRadius, addPaddingForCorners)

    @JvmStatic
    fun verticalPadding(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        RoundRectDrawableWithShadow.calculateVerticalPadding(maxShadowSize, cornerRadius, addPaddingForCorners)
}

/** FocusTracker: facebook-core's MetadataViewObserver. */
typealias FocusTracker = MetadataViewObserver

/** FocusTracker.trackers: the observers kept per activity hash code. */
val MetadataViewObserver.Companion.trackers: MutableMap<Int, MetadataViewObserver>
    get() = MetadataViewObserver::class.java.getDeclaredField("observers")
        .apply { isAccessible = true }.get(null) as MutableMap<Int, MetadataViewObserver>

/** The observer's tracking flag. */
val MetadataViewObserver.isTracking: AtomicBoolean
    get() = MetadataViewObserver::class.java.getDeclaredField("isTracking")
        .apply { isAccessible = true }.get(this) as AtomicBoolean

/** The observer's activity. */
val MetadataViewObserver.activityReference: WeakReference<Activity>
    get() = MetadataViewObserver::class.java.getDeclaredField("activityWeakReference")
        .apply { isAccessible = true }.get(this) as WeakReference<Activity>

/** ViewTreeUtils: facebook-core's AppEventUtility (the activity's root view). */
typealias ViewTreeUtils = com.facebook.appevents.internal.AppEventUtility

/** LogHelper: CleverTap's Logger, as its SSL context builder traces a built context. */
object LogHelper {
    @JvmStatic
    fun trace() = com.clevertap.android.sdk.Logger.d("SSLContext built")
}

/** LogConfig.debugLevel: CleverTap's Logger's static debug level. */
object LogConfig {
    @JvmStatic
    val debugLevel: Int
        get() = com.clevertap.android.sdk.Logger.getStaticDebugLevel()
}

/** SharedStateManager: facebook-core's ProfileManager (one instance over the local broadcasts and the profile cache). */
typealias SharedStateManager = com.facebook.ProfileManager
/** BroadcastRegistry: androidx LocalBroadcastManager. */
typealias BroadcastRegistry = androidx.localbroadcastmanager.content.LocalBroadcastManager
/** StateCache: facebook-core's ProfileCache. */
typealias StateCache = com.facebook.ProfileCache

// ---- CompositeCallback ----

/** CompositeCallback's Glide role: the byte-buffer converter's data class (own contract: one of the two halves of ByteArrayLoader.Converter). */
interface DataClassSource {
    fun getDataClass(): Class<*>
}

/** CompositeCallback's Glide role: the byte-buffer converter's conversion (the other half of ByteArrayLoader.Converter). */
interface BytesConverter {
    fun convert(bytes: ByteArray): Any
}

/**
 * ByteArrayDataLoader(converter): Glide's ByteArrayLoader over the merged converter's two halves.
 */
fun <T> ByteArrayDataLoader(converter: T): com.bumptech.glide.load.model.ByteArrayLoader<Any>
    where T : DataClassSource, T : BytesConverter =
    com.bumptech.glide.load.model.ByteArrayLoader(object : com.bumptech.glide.load.model.ByteArrayLoader.Converter<Any> {
        override fun convert(model: ByteArray): Any = converter.convert(model)

        override fun getDataClass(): Class<Any> = converter.getDataClass() as Class<Any>
    })

/** SuccessListener: CleverTap's task OnSuccessListener (the device id's creation). */
typealias SuccessListener = com.clevertap.android.sdk.task.OnSuccessListener<Any?>

/** UriFetcherFactory: Glide's UriLoader.LocalUriFetcherFactory of input streams. */
typealias UriFetcherFactory = com.bumptech.glide.load.model.UriLoader.LocalUriFetcherFactory<java.io.InputStream>
/** ResourceFetcher: Glide's DataFetcher of input streams. */
typealias ResourceFetcher = com.bumptech.glide.load.data.DataFetcher<java.io.InputStream>
/** ContentStreamFetcher: Glide's StreamLocalUriFetcher. */
typealias ContentStreamFetcher = com.bumptech.glide.load.data.StreamLocalUriFetcher

/** InstanceProvider: javax.inject's Provider. */
typealias InstanceProvider = javax.inject.Provider<Any>

/** MenuCloseCallback: appcompat's MenuPresenter.Callback (the panel menu presenter callback). */
typealias MenuCloseCallback = androidx.appcompat.view.menu.MenuPresenter.Callback
/** CompositeCallback's submenu role: the same callback's onOpenSubMenu (own contract beside MenuCloseCallback). */
interface SubMenuCallback {
    fun onOpenSubMenu(subMenu: MenuModel): Boolean
}
/** MenuModel: appcompat's MenuBuilder. */
typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder
/** WindowDelegate: appcompat's AppCompatDelegateImpl. */
typealias WindowDelegate = androidx.appcompat.app.AppCompatDelegateImpl
/** PanelState: appcompat's AppCompatDelegateImpl.PanelFeatureState. */
typealias PanelState = androidx.appcompat.app.AppCompatDelegateImpl.PanelFeatureState

/** The delegate's panels. */
val androidx.appcompat.app.AppCompatDelegateImpl.panels: Array<androidx.appcompat.app.AppCompatDelegateImpl.PanelFeatureState?>?
    get() = mPanels

/** Whether the delegate has an action bar. */
val androidx.appcompat.app.AppCompatDelegateImpl.hasActionBar: Boolean
    get() = mHasActionBar

/** Whether the delegate was destroyed. */
val androidx.appcompat.app.AppCompatDelegateImpl.isDestroyed: Boolean
    get() = mDestroyed

/** CompositeCallback's Guava role (firebase-auth's shaded Splitter): the pattern split strategy (own contract). */
interface SplitStrategy {
    fun iterator(splitter: com.google.android.gms.internal.firebase_auth_api.a, sequence: CharSequence): SplittingIterator
}

/** CompositeCallback's Glide role: a model loader factory (own contract: ModelLoaderFactory's build without teardown). */
interface LoaderFactory {
    fun build(registry: LoaderRegistry): DataLoader
}
/** LoaderRegistry: Glide's MultiModelLoaderFactory. */
typealias LoaderRegistry = com.bumptech.glide.load.model.MultiModelLoaderFactory
/** DataLoader: Glide's ModelLoader. */
typealias DataLoader = com.bumptech.glide.load.model.ModelLoader<*, *>
/** ResourceIdLoader: Glide's ResourceLoader. */
typealias ResourceIdLoader<Data> = com.bumptech.glide.load.model.ResourceLoader<Data>

/** UnitLoader.instance: Glide's UnitModelLoader instance for URIs. */
object UnitLoader {
    @JvmStatic
    val instance: com.bumptech.glide.load.model.UnitModelLoader<android.net.Uri>
        get() = com.bumptech.glide.load.model.UnitModelLoader.getInstance()
}

/** CompositeCallback's Tink role: the cipher engine factory (own contract). */
interface CipherFactory {
    fun createCipher(algorithm: String): Any?
}
/** CompositeCallback's Tink role: an engine factory (own contract). */
interface EngineFactory {
    fun createEngine(algorithm: String): Any?
}
/** CipherEngine: Tink's EngineWrapper.TCipher. */
typealias CipherEngine = com.google.crypto.tink.subtle.EngineWrapper.TCipher
/** CryptoEngineImpl: Tink's EngineWrapper. */
typealias CryptoEngineImpl = com.google.crypto.tink.subtle.EngineWrapper<*>

/** CompositeCallback's Tink MAC role (marker: its AES-CMAC key). */
interface MacSource
/** CmacKey: Tink's AesCmacKey. */
typealias CmacKey = com.google.crypto.tink.mac.AesCmacKey

/** FipsUtil.isCompatible(n): Tink's AlgorithmFipsCompatibility n (numbered from 1, as R8 numbers an unboxed enum). */
object FipsUtil {
    @JvmStatic
    fun isCompatible(algorithm: Int): Boolean =
        com.google.crypto.tink.config.internal.TinkFipsUtil.AlgorithmFipsCompatibility.values()[algorithm - 1].isCompatible
}

/** CompositeCallback's Jackson role: a property builder's member access lookup (own contract: POJOPropertyBuilder.WithMember). */
interface PropertyAccessResolver {
    fun resolve(member: com.fasterxml.jackson.databind.introspect.AnnotatedMember): Any?
}
/** IntrospectorHolder: Jackson's POJOPropertyBuilder. */
typealias IntrospectorHolder = com.fasterxml.jackson.databind.introspect.POJOPropertyBuilder

/** The property builder's annotation introspector. */
val com.fasterxml.jackson.databind.introspect.POJOPropertyBuilder.annotationIntrospector: com.fasterxml.jackson.databind.AnnotationIntrospector
    get() = _annotationIntrospector

/** CompositeCallback's ViewPager2 role: the page-back accessibility command (own contract: AccessibilityViewCommand without its arguments). */
interface ViewCommand {
    fun perform(view: View): Boolean
}
/** PageAccessibilityProvider: ViewPager2's PageAwareAccessibilityProvider. */
typealias PageAccessibilityProvider = androidx.viewpager2.widget.ViewPager2.PageAwareAccessibilityProvider

/** The provider's pager (its outer instance). */
val androidx.viewpager2.widget.ViewPager2.PageAwareAccessibilityProvider.viewPager: androidx.viewpager2.widget.ViewPager2
    get() = javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(this) as androidx.viewpager2.widget.ViewPager2

/** H: whether the pager takes user input. */
val androidx.viewpager2.widget.ViewPager2.H: Boolean
    get() = isUserInputEnabled

/** c(item, smooth): the pager's setCurrentItemInternal. */
fun androidx.viewpager2.widget.ViewPager2.c(item: Int, smoothScroll: Boolean) = setCurrentItemInternal(item, smoothScroll)

/** CompositeCallback's androidx.core role: a font's italic flag (own contract: TypefaceCompat's style extractor). */
interface FontItalicReader {
    fun isItalic(entry: Any?): Boolean
}
/** CompositeCallback's androidx.core role: a font's weight (own contract: TypefaceCompat's style extractor). */
interface FontWeightReader {
    fun getWeight(entry: Any?): Int
}
/** FontEntry: androidx.core's FontsContractCompat.FontInfo. */
typealias FontEntry = androidx.core.provider.FontsContractCompat.FontInfo

/** Whether the font is italic. */
val androidx.core.provider.FontsContractCompat.FontInfo.italic: Boolean
    get() = isItalic

/** FontRequestSpec: androidx.core's FontRequest. */
typealias FontRequestSpec = androidx.core.provider.FontRequest
/** FontProviderHelper: emoji2's DefaultEmojiCompatConfigHelper. */
typealias FontProviderHelper = androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper

/** getSignatures: the helper's signing signatures of a package. */
fun androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper.getSignatures(
    manager: android.content.pm.PackageManager,
    packageName: String
): Array<android.content.pm.Signature> = getSigningSignatures(manager, packageName)

/** CompositeCallback's Play services role: a remote call on an API client (own contract: Play services' RemoteCall takes a non-null result source). */
interface RemoteCall {
    fun accept(client: ApiClient, source: Any?)
}
/** ApiClient: Play services' Api.AnyClient. */
typealias ApiClient = com.google.android.gms.common.api.Api.AnyClient
/** TelemetryServiceProxy: Play services' binder proxy base (internal.base.zaa). */
typealias TelemetryServiceProxy = com.google.android.gms.internal.base.zaa

/** obtainData: the proxy's parcel with its interface token. */
fun com.google.android.gms.internal.base.zaa.obtainData(): android.os.Parcel = zaa()

/** The proxy's remote binder. */
val com.google.android.gms.internal.base.zaa.remote: android.os.IBinder
    get() = asBinder()

/** ParcelCodec: Play services' parcel helpers (internal.base.zac). */
object ParcelCodec {
    @JvmStatic
    fun writeTyped(parcel: android.os.Parcel, value: android.os.Parcelable?) =
        com.google.android.gms.internal.base.zac.zab(parcel, value)
}

/** FragmentRef: an androidx Fragment. */
typealias FragmentRef = androidx.fragment.app.Fragment

/** InsetsControllerImpl30: androidx.core's SoftwareKeyboardControllerCompat.Impl30. */
typealias InsetsControllerImpl30 = androidx.core.view.SoftwareKeyboardControllerCompat.Impl30
/** InsetsControllerImpl20: androidx.core's SoftwareKeyboardControllerCompat.Impl20. */
typealias InsetsControllerImpl20 = androidx.core.view.SoftwareKeyboardControllerCompat.Impl20

/** DeviceInfo: CleverTap's DeviceInfo. */
typealias DeviceInfo = com.clevertap.android.sdk.DeviceInfo
/** ConfigLogger.verbose: CleverTap's Logger.v. */
object ConfigLogger {
    @JvmStatic
    fun verbose(message: String?) = com.clevertap.android.sdk.Logger.v(message)
}
/** CleverTapApi: CleverTap's CleverTapAPI. */
typealias CleverTapApi = com.clevertap.android.sdk.CleverTapAPI
/** StoreProvider: CleverTap's StoreProvider. */
typealias StoreProvider = com.clevertap.android.sdk.StoreProvider
/** FeatureFlagController: CleverTap's CTFeatureFlagsController. */
typealias FeatureFlagController = com.clevertap.android.sdk.featureFlags.CTFeatureFlagsController

/** The device info's id. */
fun com.clevertap.android.sdk.DeviceInfo.getDeviceId(): String? = getDeviceID()

/** StoreProvider.shared: CleverTap's one store provider. */
val com.clevertap.android.sdk.StoreProvider.Companion.shared: com.clevertap.android.sdk.StoreProvider
    get() = getInstance()

/** The provider exists once [shared] has been read. */
fun com.clevertap.android.sdk.StoreProvider.ensureInitialized(): com.clevertap.android.sdk.StoreProvider = this

/** The in-app store of the device's id and the account. */
fun com.clevertap.android.sdk.StoreProvider.Companion.provideInAppStore(
    context: android.content.Context,
    cryptHandler: com.clevertap.android.sdk.cryption.CryptHandler,
    deviceInfo: com.clevertap.android.sdk.DeviceInfo,
    accountId: String
): com.clevertap.android.sdk.inapp.store.preference.InAppStore =
    getInstance().provideInAppStore(context, cryptHandler, deviceInfo.getDeviceID(), accountId)

/** The impression store of the device's id and the account. */
fun com.clevertap.android.sdk.StoreProvider.Companion.provideImpressionStore(
    context: android.content.Context,
    deviceInfo: com.clevertap.android.sdk.DeviceInfo,
    accountId: String
): com.clevertap.android.sdk.inapp.store.preference.ImpressionStore =
    getInstance().provideImpressionStore(context, deviceInfo.getDeviceID(), accountId)

/** addStore: a store follows the user changes. */
fun com.clevertap.android.sdk.BaseCallbackManager.addStore(store: com.clevertap.android.sdk.login.ChangeUserCallback) =
    addChangeUserCallback(store)

/** InAppFrequencyManager(...): CleverTap's InAppFCManager of the device id over the store registry. */
fun InAppFrequencyManager(
    context: android.content.Context,
    config: com.clevertap.android.sdk.CleverTapInstanceConfig,
    deviceId: String?,
    storeRegistry: com.clevertap.android.sdk.inapp.store.preference.StoreRegistry,
    databaseManager: Any?
): com.clevertap.android.sdk.InAppFCManager = com.clevertap.android.sdk.InAppFCManager(
    context,
    config,
    deviceId,
    storeRegistry,
    com.clevertap.android.sdk.inapp.ImpressionManager(storeRegistry),
    com.clevertap.android.sdk.task.CTExecutorFactory.executors(config),
    com.clevertap.android.sdk.utils.Clock.SYSTEM
)

/** Whether the feature flags were initialized. */
val com.clevertap.android.sdk.featureFlags.CTFeatureFlagsController.initialized: Boolean
    get() = isInitialized()

/** h: the product config's settings. */
val com.clevertap.android.sdk.product_config.CTProductConfigController.h: com.clevertap.android.sdk.product_config.ProductConfigSettings
    get() = settings

/** c: the product config's initialized flag. */
val com.clevertap.android.sdk.product_config.CTProductConfigController.c: java.util.concurrent.atomic.AtomicBoolean
    get() = com.clevertap.android.sdk.product_config.CTProductConfigController::class.java.getDeclaredField("isInitialized")
        .apply { isAccessible = true }.get(this) as java.util.concurrent.atomic.AtomicBoolean

/** f(): the product config's asynchronous initialisation. */
fun com.clevertap.android.sdk.product_config.CTProductConfigController.f() = initAsync()

/** The value a CompositeCallback of kind 9 is built over. */
class SourceHolder(@JvmField val value: Any?)

/** The store a CompositeCallback of kind 5 starts with (no member is called). */
class EntryStore

/** CompositeCallback's event role: logs an event by name with its parameters (own contract). */
interface EventLogger {
    fun logEvent(name: String?, params: android.os.Bundle?)
}

/** The arguments a CompositeCallback of the service kind builds its container from. */
class ModuleArgs(
    @JvmField val firstProvider: Any?,
    @JvmField val secondProvider: Any?,
    @JvmField val thirdProvider: Any?,
    @JvmField val fourthProvider: Any?,
    @JvmField val registry: Any?,
    @JvmField val config: Any?,
    @JvmField val scope: Any?
)

/** The configuration a service container is built with. */
interface ServiceConfig

/** The scope a service container is built in. */
interface ServiceScope

/** The container of four service providers with their registry, configuration and scope. */
class ServiceContainer(
    @JvmField val firstProvider: ServiceProvider,
    @JvmField val secondProvider: ServiceProvider,
    @JvmField val thirdProvider: ServiceProvider,
    @JvmField val fourthProvider: ServiceProvider,
    @JvmField val registry: ServiceRegistry,
    @JvmField val config: ServiceConfig,
    @JvmField val scope: ServiceScope
)

/**
 * ThrowHelper.fail(result): where the App Check token result is read (its type is firebase-auth's,
 * not in the tree); nothing is read from it, and the caller throws next.
 */
object ThrowHelper {
    @JvmStatic
    fun fail(result: Any?) {
    }
}

/** The controllers' feature flags. */
val com.clevertap.android.sdk.ControllerManager.featureFlags: com.clevertap.android.sdk.featureFlags.CTFeatureFlagsController?
    get() = ctFeatureFlagsController

/** The controllers' product config. */
val com.clevertap.android.sdk.ControllerManager.productConfig: com.clevertap.android.sdk.product_config.CTProductConfigController?
    get() = ctProductConfigController

/** Sets the feature flags' guid (the controller keeps it package-private, with no setter). */
fun com.clevertap.android.sdk.featureFlags.CTFeatureFlagsController.setGuidField(guid: String?) {
    com.clevertap.android.sdk.featureFlags.CTFeatureFlagsController::class.java.getDeclaredField("guid")
        .apply { isAccessible = true }.set(this, guid)
}
