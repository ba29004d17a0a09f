/*
 * Implements many single-method callback and factory interfaces in one class. An integer kind, set
 * by the constructor, records which role an instance was built for, and target holds the object
 * that role works on. Each override casts target to the type its role needs, so calling a method
 * that belongs to another role throws ClassCastException. kind itself is read only by the first
 * constructor, build(LoaderRegistry) and toString. Roles include menu-panel callbacks, pager
 * navigation, analytics logging, font requests, crypto factories, a device-ID success callback,
 * telemetry sending and a Task continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.walletconnect

import android.content.ContentResolver
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import com.fasterxml.jackson.databind.introspect.AnnotatedMember
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.firebase_auth_api.zzaff
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.internal.RecaptchaActivity
import io.vallazo.data.log.analytics.CleverTapAnalyticsSDK
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Shared callback implementation; [kind] selects the role an instance plays and [target] holds its state.
 */
class CompositeCallback : DataClassSource, SuccessListener, UriFetcherFactory, InstanceProvider, MenuCloseCallback,
    SplitStrategy, LoaderFactory, CipherFactory, SubMenuCallback, MacSource, PropertyAccessResolver, EngineFactory,
    ViewCommand, FontItalicReader, BytesConverter, EventLogger, RemoteCall, FontWeightReader,
    Continuation<Any?, Any?> {
    /**
     * Every constructor sets this. Kind 17 also creates the target map, kind 13 makes build return
     * a ResourceIdLoader, and kind 15 adds the fragment to toString.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Its runtime type must match the role the methods are called for, because each override casts
     * it without checking.
     */
    @JvmField
    var target: Any? = null

    /**
     * Kind 17 starts with an empty ConcurrentHashMap as target. Any other kind leaves target null
     * here.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind == 17) {
            target = ConcurrentHashMap<Any?, Any?>()
        }
    }

    constructor(workDatabase: WorkDatabase) {
        kind = 7
        target = workDatabase
    }

    /**
     * Stores the holder's value rather than the holder itself.
     */
    constructor(holder: SourceHolder) {
        kind = 9
        target = holder.value
    }

    constructor(engine: CryptoEngineImpl) {
        kind = 23
        target = engine
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        target = value
    }

    @Throws(GeneralSecurityException::class)
    constructor(key: CmacKey) {
        kind = 22
        // The check comes before target is assigned. When FipsUtil.isCompatible(1) is false, the
        // constructor throws and no kind 22 instance is created.
        if (!FipsUtil.isCompatible(1)) {
            throw GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.")
        }
        target = key
    }

    /**
     * The API level picks the wrapper: 30 and above use InsetsControllerImpl30, lower levels use
     * InsetsControllerImpl20. Both give kind 4.
     */
    constructor(view: View) {
        kind = 4
        if (Build.VERSION.SDK_INT >= 30) {
            target = InsetsControllerImpl30(view)
        } else {
            target = InsetsControllerImpl20(view)
        }
    }

    /**
     * A platform WindowInsetsController exists only from API 30, so only the API 30 wrapper is
     * used here.
     */
    constructor(controller: WindowInsetsController) {
        kind = 4
        target = InsetsControllerImpl30(controller)
    }

    /**
     * Delegates to the (value, kind) constructor with kind 28. createCipher later casts target
     * back to CipherEngine.
     */
    constructor(engine: CipherEngine) : this(engine, 28)

    /**
     * The argument is discarded, and target becomes a new EntryStore.
     */
    constructor(ignored: Any?) {
        kind = 5
        target = EntryStore()
    }

    /**
     * Matches convert, which turns byte arrays into ByteBuffer.
     */
    override fun getDataClass(): Class<*> {
        return ByteBuffer::class.java
    }

    /**
     * Scans delegate.panels for the panel holding the closed menu, or the root menu when a submenu
     * closed; a null list counts as zero panels. For a submenu, the panel is reported closed with
     * the root menu and then closed with true. For a top-level menu, allMenusAreClosing is passed
     * on. When no panel matches, nothing happens.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        var closedMenu = menu
        val rootMenu = menu.getRootMenu()
        var index = 0
        val isSubMenu = rootMenu !== menu
        val delegate = target as WindowDelegate
        if (isSubMenu) {
            closedMenu = rootMenu
        }
        val panels = delegate.panels
        val count = panels?.size ?: 0
        var panel: PanelState?
        while (true) {
            if (index >= count) {
                panel = null
                break
            }
            panel = panels!![index]
            if (panel != null && panel.menu === closedMenu) {
                break
            }
            index++
        }
        if (panel != null) {
            if (isSubMenu) {
                (target as WindowDelegate).callOnPanelClosed(panel.featureId, panel, rootMenu)
                (target as WindowDelegate).closePanel(panel, true)
            } else {
                (target as WindowDelegate).closePanel(panel, allMenusAreClosing)
            }
        }
    }

    /**
     * Computes the item before the pager's current one (current 3 gives 2; current 0 gives -1) and
     * passes it to c with true only when H is set. Returns true in every case, so the action
     * always counts as handled.
     */
    override fun perform(view: View): Boolean {
        val pager = view as ViewPager2
        val provider = target as PageAccessibilityProvider
        val item = pager.currentItem - 1
        val viewPager = provider.viewPager
        if (viewPager.H) {
            viewPager.c(item, true)
        }
        return true
    }

    /**
     * A null or empty name is never posted. An error is logged when a runtime exists, and the
     * method returns. Otherwise a LogEventTask holding this instance, the name and the params is
     * posted to the host's scheduler.
     */
    override fun logEvent(name: String?, params: Bundle?) {
        if (TextUtils.isEmpty(name)) {
            val runtime = (target as AnalyticsHost).runtime
            if (runtime != null) {
                val logger = runtime.logger
                AnalyticsRuntime.checkInitialized(logger)
                logger.errorLog.log("_err", "AppId not known when logging event")
            }
            return
        }
        (target as AnalyticsHost).getScheduler().post(LogEventTask(this, name, params))
    }

    /**
     * Each call builds a new ServiceContainer from the seven ModuleArgs fields, casting each field
     * to the type the container expects.
     */
    override fun get(): Any {
        val args = target as ModuleArgs
        return ServiceContainer(
            args.firstProvider as ServiceProvider,
            args.secondProvider as ServiceProvider,
            args.thirdProvider as ServiceProvider,
            args.fourthProvider as ServiceProvider,
            args.registry as ServiceRegistry,
            args.config as ServiceConfig,
            args.scope as ServiceScope
        )
    }

    /**
     * A new matcher is created for each sequence, so the iterator splits that sequence at matches
     * of the SeparatorPattern target.
     */
    override fun iterator(
        splitter: com.google.android.gms.internal.firebase_auth_api.a,
        sequence: CharSequence
    ): SplittingIterator {
        val matcher = (target as SeparatorPattern).matcher(sequence)
        return SplittingIterator(splitter, sequence, matcher)
    }

    /**
     * Each provider signature becomes one byte array, and all of them form a single certificate
     * set. For example, two signatures give one list holding two arrays. NameNotFoundException
     * comes from the signature lookup.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun createFontRequest(info: ProviderInfo, manager: PackageManager): FontRequestSpec {
        val authority = info.authority
        val packageName = info.packageName
        val signatures = (target as FontProviderHelper).getSignatures(manager, packageName)
        val certificates = ArrayList<ByteArray>()
        for (signature in signatures) {
            certificates.add(signature.toByteArray())
        }
        val certificateSets = Collections.singletonList(certificates)
        return FontRequestSpec(authority, packageName, "emojicompat-emoji-font", certificateSets)
    }

    /**
     * Only a root menu is reported, and only when the delegate has an action bar, a window
     * callback and is not destroyed. Returns true even when nothing is reported.
     */
    override fun onOpenSubMenu(subMenu: MenuModel): Boolean {
        if (subMenu === subMenu.getRootMenu()) {
            val delegate = target
            if ((delegate as WindowDelegate).hasActionBar) {
                val callback: Window.Callback? = delegate.getWindowCallback()
                if (callback != null && !(target as WindowDelegate).isDestroyed) {
                    // 108 is the support action bar feature id
                    callback.onMenuOpened(108, subMenu)
                }
            }
        }
        return true
    }

    /**
     * Reads the entry, not target, so it works on an instance of any kind. The entry must be a
     * FontEntry.
     */
    override fun getWeight(entry: Any?): Int {
        return (entry as FontEntry).weight
    }

    override fun resolve(member: AnnotatedMember): Any? {
        return (target as IntrospectorHolder).annotationIntrospector.findPropertyAccess(member)
    }

    /**
     * Parse, validate and create run in that order, so if validation throws, createKey is never
     * reached.
     */
    @Throws(GeneralSecurityException::class)
    fun generateKey(serialized: zzaff): KeyMessage {
        val key = (target as KeyFactoryHelper).parseKey(serialized)
        (target as KeyFactoryHelper).validateKey(key)
        return (target as KeyFactoryHelper).createKey(key)
    }

    /**
     * Each call returns a new fetcher that reads uri through the ContentResolver target.
     */
    override fun build(uri: Uri): ResourceFetcher {
        return ContentStreamFetcher(target as ContentResolver, uri)
    }

    override fun isItalic(entry: Any?): Boolean {
        return (entry as FontEntry).italic
    }

    /**
     * ByteBuffer.wrap shares the array, so later changes to bytes show through the buffer.
     */
    override fun convert(bytes: ByteArray): Any {
        return ByteBuffer.wrap(bytes)
    }

    /**
     * target must be a CipherEngine, as the CipherEngine constructor sets it.
     */
    override fun createCipher(algorithm: String): Any? {
        return (target as CipherEngine).getInstance(algorithm, null)
    }

    /**
     * Runs once the device ID is ready; result is not used. Without a controller manager, it only
     * logs. Otherwise it creates each missing store and the frequency manager, starts feature
     * flags and product config that lack a guid, and announces the profile. Parts that already
     * exist are left in place, so repeated calls do not replace them.
     */
    override fun onSuccess(result: Any?) {
        (target as DeviceInfo).getConfigLogger()
        val configAccountId = (target as DeviceInfo).config.accountId
        val message = "DeviceID initialized successfully!" + Thread.currentThread()
        ConfigLogger.verbose(message)
        val deviceInfo = target as DeviceInfo
        val api = CleverTapApi.instanceWithConfig(deviceInfo.context, deviceInfo.config, null)
        val deviceId = (target as DeviceInfo).getDeviceId()
        val coreState = api.coreState
        val accountId = coreState.config.accountId
        if (coreState.controllerManager == null) {
            api.getConfigLogger()
            ConfigLogger.verbose("ControllerManager not set yet! Returning from deviceIDCreated()")
        } else {
            val storeRegistry = coreState.storeRegistry
            val coreDeviceInfo = coreState.deviceInfo
            val cryptHandler = coreState.cryptHandler
            // Runs before the provide calls below use the shared provider.
            StoreProvider.shared.ensureInitialized()
            val currentInAppStore = storeRegistry.inAppStore
            val context = api.context
            if (currentInAppStore == null) {
                // A newly created store is both saved in the registry and added to the callback
                // manager. An existing store skips both steps.
                val inAppStore = StoreProvider.provideInAppStore(context, cryptHandler, coreDeviceInfo, accountId)
                storeRegistry.inAppStore = inAppStore
                api.coreState.callbackManager.addStore(inAppStore)
            }
            if (storeRegistry.impressionStore == null) {
                val impressionStore = StoreProvider.provideImpressionStore(context, coreDeviceInfo, accountId)
                storeRegistry.impressionStore = impressionStore
                api.coreState.callbackManager.addStore(impressionStore)
            }
            if (api.coreState.controllerManager.inAppFCManager == null) {
                api.getConfigLogger()
                ConfigLogger.verbose("Initializing InAppFC after Device ID Created = " + deviceId)
                val state = api.coreState
                state.controllerManager.inAppFCManager = InAppFrequencyManager(
                    api.context,
                    state.config,
                    deviceId,
                    state.storeRegistry,
                    state.databaseManager
                )
            }
            val featureFlags = api.coreState.controllerManager.featureFlags as FeatureFlagController?
            if (featureFlags != null && TextUtils.isEmpty(featureFlags.guid)) {
                api.getConfigLogger()
                ConfigLogger.verbose("Initializing Feature Flags after Device ID Created = " + deviceId)
                if (!featureFlags.initialized) {
                    featureFlags.setGuidField(deviceId)
                    featureFlags.init()
                }
            }
            val productConfig =
                api.coreState.controllerManager.productConfig as com.clevertap.android.sdk.product_config.d?
            if (productConfig != null) {
                val settings = productConfig.h
                if (TextUtils.isEmpty(settings.guid as String?)) {
                    api.getConfigLogger()
                    ConfigLogger.verbose("Initializing Product Config after Device ID Created = " + deviceId)
                    // Product config starts only when its guid is empty, c is false and the device
                    // ID is non-empty. The guid is set before f is called.
                    if (!productConfig.c.get() && !TextUtils.isEmpty(deviceId)) {
                        settings.guid = deviceId
                        productConfig.f()
                    }
                }
            }
            api.getConfigLogger()
            ConfigLogger.verbose("Got device id from DeviceInfo, notifying user profile initialized to SyncListener")
            // Happens on every call that reaches this branch. The sync listener is told
            // separately, and only when one is set.
            api.coreState.callbackManager.notifyUserProfileInitialized(deviceId)
            if (api.coreState.callbackManager.getSyncListener() != null) {
                api.coreState.callbackManager.getSyncListener()
                api.coreState.callbackManager.getSyncListener().profileDidInitialize(deviceId)
            }
        }
    }

    /**
     * Writes the TelemetryData target into a parcel from the service proxy and sends it as
     * transaction 1. The finally block recycles the parcel even when transact throws. The task
     * gets its null result only after the send returns.
     */
    override fun accept(client: ApiClient, source: Any?) {
        val telemetry = target as TelemetryData
        @Suppress("UNCHECKED_CAST")
        val completionSource = source as TaskCompletionSource<Any?>
        val proxy = (client as com.google.android.gms.common.internal.BaseGmsClient<*>).getService() as TelemetryServiceProxy
        val parcel = proxy.obtainData()
        ParcelCodec.writeTyped(parcel, telemetry)
        try {
            // 1 is the one-way transaction flag
            proxy.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        completionSource.setResult(null)
    }

    /**
     * Kind 13 loads by resource id from the Resources target. Every other kind returns a
     * ByteArrayDataLoader built around this instance.
     */
    override fun build(registry: LoaderRegistry): DataLoader {
        when (kind) {
            13 -> return ResourceIdLoader(target as Resources, UnitLoader.instance)
            else -> return ByteArrayDataLoader(this)
        }
    }

    /**
     * When the task failed, logs the exception message and returns the target uri rebuilt through
     * buildUpon with no changes.
     */
    override fun then(task: Task<Any?>): Any? {
        val uri = target as Uri
        val logger = RecaptchaActivity.v1
        val builder = uri.buildUpon()
        if (task.isSuccessful) {
            ThrowHelper.fail(task.result)
            throw NullPointerException()
        }
        logger.e("Unexpected error getting App Check token: " + task.exception!!.message)
        return builder.build()
    }

    /**
     * Kind 15 appends the fragment target to the default text, as in name@hash{fragment=...}.
     * Other kinds give the default text alone.
     */
    override fun toString(): String {
        when (kind) {
            15 -> return super.toString() + "{fragment=" + (target as FragmentRef) + "}"
            else -> return super.toString()
        }
    }

    /**
     * Same pattern as createCipher, but for the CryptoEngineImpl target that the kind 23
     * constructor sets.
     */
    override fun createEngine(algorithm: String): Any? {
        return (target as CryptoEngineImpl).getInstance(algorithm, null)
    }
}
