/*
 * Implements many unrelated callback interfaces in one class: each constructor stores a target
 * object with a tag, and each method casts target to the type its role needs, so calling a method
 * meant for another role fails at the cast. Roles include ContentInfo and InputContentInfo
 * wrappers, data loader factories chosen by tag, menu and connection callbacks, auth token
 * delivery, analytics session handling and an HPKE key encapsulation step. The three session
 * methods share state in the measurement service's persisted config: lastActiveTime,
 * startSessionPending and sessionId.
 */
package com.walletconnect

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputContentInfo

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar

import com.fasterxml.jackson.databind.introspect.AnnotatedMember
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import com.google.android.gms.internal.firebase_auth_api.zzade
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.internal.zzx
import com.google.firebase.auth.zzau

import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import javax.crypto.Mac

import kotlinx.coroutines.CompletableDeferred

/**
 * Shared implementation of many small callbacks; [tag] selects which role an instance plays
 * and [target] holds the object that role works on.
 */
class TaggedDelegate(@JvmField var target: Any?, @JvmField var tag: Int) : ContentInfoCompatSource,
    MenuBuilderCallback, InputContentInfoSource, TokenResultCallback, LoaderFactory, AssetFetcherFactory,
    UriFetcherFactory, MemberResolver, ConnectionProgressCallbacks,
    SuccessContinuation<Void?, ModuleInstallResponse>, KeyEncapsulation, ErrorCallback, LocalFetcherFactory,
    InstanceProvider {

    constructor(request: com.google.android.gms.internal.firebase_auth_api.a) : this(request, 21)

    constructor(user: zzx?) : this(user, 28) {
        Checks.checkNotNull(user)
    }

    constructor(target: ServiceTarget) : this(target, 5)

    constructor(target: CheckedTarget?) : this(target, 22) {
        Checks.checkNotNull(target)
    }

    // Tag 27 keeps a HashMap, every other tag a SimpleValueMap.
    constructor(tag: Int) : this(if (tag != 27) SimpleValueMap() else HashMap<Any?, Any?>(), tag)

    /**
     * Tag 3 holds a counter that starts at 0.
     */
    constructor() : this(AtomicInteger(0), 3)

    /**
     * Any argument is cast to InputContentInfo, so a value of another type fails here.
     */
    constructor(inputContentInfo: Any?) : this(inputContentInfo as InputContentInfo?, 7)

    constructor(contentInfo: ContentInfo) : this(contentInfo, 6)

    constructor(group: GroupTarget) : this(group, 10)

    constructor(group: MaterialButtonToggleGroup) : this(group, 24)

    /**
     * Succeeds with the stored response when the reference holds one, otherwise fails with an
     * ApiException built from Status.s; the incoming Void result is ignored.
     */
    override fun then(result: Void?): Task<ModuleInstallResponse> {
        val b = target as AtomicReference<ModuleInstallResponse?>
        val task: Task<ModuleInstallResponse> = if (b.get() != null) {
            Tasks.forResult(b.get() as ModuleInstallResponse)
        } else {
            Tasks.forException(
                ApiException(Status.s))
        }
        return task
    }

    /**
     * A null from the wrapped provider becomes a NullPointerException instead of being returned.
     */
    override fun provide(): Any {
        val instance = (target as InstanceProvider).provide() as ProvidedComponent?
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return instance
    }

    override fun onConnectionResult(result: ConnectionResult) {
        // When result.b is 0 the client requests its remote service with its required scopes; any
        // other value goes to the connection-failed listener, and is dropped when none is set.
        if (result.b == 0) {
            val client = target as BaseServiceClient
            client.getRemoteService(null, client.requiredScopes())
            return
        }
        val failed = (target as BaseServiceClient).connectionFailedListener
        if (failed != null) {
            failed.onConnectionFailed(result)
        }
    }

    override fun sendTokenResult(response: AuthResponse?) {
        val zzadeImpl = response as zzade?
        val request = target as com.google.android.gms.internal.firebase_auth_api.a
        // Only an operation whose responseType is 1 is expected; the token is stored before
        // deliverResult, afterwards the operation must have a result set, and a RemoteException is
        // only logged through request.c.
        try {
            val operation = (request.b as AuthCallbacksImpl).operation
            val responseType = operation.responseType
            Checks.checkState("Unexpected response type: " + responseType, responseType == 1)
            operation.tokenResult = zzadeImpl
            operation.deliverResult()
            Checks.checkState(
                "no success or failure set on method implementation",
                operation.resultSet
            )
        } catch (remoteException: RemoteException) {
            (request.c as AuthLogger).logError("RemoteException when sending token result.")
        }
    }

    /**
     * The message is turned into a Status and handed to the request's n method.
     */
    override fun reportError(message: String?) {
        val status: Status = StatusParser.toStatus(message)
        (target as com.google.android.gms.internal.firebase_auth_api.a).n(status)
    }

    fun hideAndDismiss(view: View) {
        // Only a view that still has a parent is hidden; onHide(0) runs in either case.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as HideCallback).onHide(0)
    }

    /**
     * Returns true only when a listener is set and either the toolbar's R1.r() reports true or the
     * toolbar listener's window callback handles the item with 0 as first argument; with no
     * listener the item is never handled.
     */
    override fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean {
        val listener = (target as ActionMenuView).L1
        var selected = false
        if (listener != null) {
            val forwarder = listener as ToolbarItemClickForwarder
            val handled: Boolean
            if ((forwarder.toolbar as Toolbar).R1.r()) {
                handled = true
            } else {
                val toolbarListener = (forwarder.toolbar as Toolbar).T1
                handled = if (toolbarListener != null) {
                    ((toolbarListener as ActionBarMenuHandler).callbackOwner as ActionBarCallbackOwner)
                        .windowCallback.onMenuItemSelected(0, item)
                } else {
                    false
                }
            }
            if (handled) {
                selected = true
            }
        }
        return selected
    }

    override fun onMenuModeChange(menu: MenuModel?) {
        // Mode changes are forwarded only when a callback is set.
        val callback = (target as ActionMenuView).S
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    /**
     * Answers with the annotation introspector's isTypeId result for the member.
     */
    override fun resolve(member: AnnotatedMember?): Any? {
        return (target as PropertyCollector).annotationIntrospector.isTypeId(member)
    }

    /**
     * These tag 6 accessors read straight from the wrapped ContentInfo.
     */
    override fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    override fun getSource2(): Int {
        return (target as ContentInfo).source
    }

    override fun getClipData(): ClipData? {
        return (target as ContentInfo).clip
    }

    override fun unwrapContentInfo(): ContentInfo? {
        return target as ContentInfo?
    }

    /**
     * These tag 7 accessors read from and act on the wrapped InputContentInfo.
     */
    override fun unwrapInputContentInfo(): Any? {
        return target as InputContentInfo?
    }

    override fun getContentUri2(): Uri? {
        return (target as InputContentInfo).contentUri
    }

    override fun getDescription(): ClipDescription? {
        return (target as InputContentInfo).description
    }

    override fun getLinkUri2(): Uri? {
        return (target as InputContentInfo).linkUri
    }

    override fun requestPermission2() {
        (target as InputContentInfo).requestPermission()
    }

    override fun openInputStream(uri: Uri?): ResourceFetcher {
        return ContentResolverFetcher(target as ContentResolver, uri, 0)
    }

    /**
     * Ignores target; the asset manager and path come from the arguments.
     */
    override fun openAssetFetcher(assetManager: AssetManager?, path: String?): AssetFileFetcher {
        return AssetFileFetcher(assetManager, path, 0)
    }

    fun asValueMap(): SimpleValueMap {
        return target as SimpleValueMap
    }

    override fun createFetcher(factory: LoaderRegistry?): DataLoader {
        // Tag 11 serves assets from the wrapped AssetManager, tag 12 serves resources from the
        // wrapped Resources through a loader built for Uri to AssetFileDescriptor, which needs a
        // non-null factory; every other tag gets a UriDataLoader around this delegate.
        return when (tag) {
            11 -> AssetDataLoader(target as AssetManager, this)
            12 -> ResourceDataLoader(target as Resources, factory!!.build(Uri::class.java, AssetFileDescriptor::class.java))
            else -> UriDataLoader(this)
        }
    }

    override fun toString(): String {
        return when (tag) {
            // Only tag 6 prints the wrapped ContentInfo; other tags use the default Object form.
            6 -> "ContentInfoCompat{" + (target as ContentInfo?) + "}"
            else -> super.toString()
        }
    }

    fun collectMultiFactorInfos(): ArrayList<Any?> {
        // Phone entries come first, then zzau entries, each in list order; a null x yields an
        // empty list.
        val x = (target as zzx).x
        val list: ArrayList<Any?>
        if (x != null) {
            list = ArrayList()
            for (phoneMultiFactorInfo in x.a as List<PhoneMultiFactorInfo>) {
                list.add(phoneMultiFactorInfo)
            }
            for (zzauVar in x.b as List<zzau>) {
                list.add(zzauVar)
            }
        } else {
            list = ArrayList()
        }
        return list
    }

    fun onQueryResult(response: QueryResponse?, list: ArrayList<*>?) {
        // A null response throws at !! before the deferred is touched; if the deferred was already
        // completed, the new result is dropped.
        val result = QueryResult(response!!, list)
        (target as CompletableDeferred<QueryResult>).complete(result)
    }

    fun setException(e: Exception?) {
        val future = target as CallbackFuture
        val failure = androidx.concurrent.futures.a(e)
        // The compare-and-set from null lets only the first call store the failure and run
        // complete; later calls change nothing.
        if (ResolvableFutureBase.atomicHelper.casValue(future, null, failure)) {
            ResolvableFutureBase.complete(future)
        }
    }

    /**
     * Checks the timeout against the current wall-clock time; a session starts only if the process
     * importance is IMPORTANCE_FOREGROUND, otherwise startSessionPending stays true for a later
     * onSessionStartCheck.
     */
    fun onAppForeground() {
        val a = target as MeasurementComponent
        a.checkOnWorkerThread()
        val s = (a.service as MeasurementService).persistedConfig
        MeasurementService.ensureInitialized(s)
        if (s.isSessionTimedOut(System.currentTimeMillis())) {
            val s1 = (a.service as MeasurementService).persistedConfig
            MeasurementService.ensureInitialized(s1)
            s1.startSessionPending.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val u = (a.service as MeasurementService).logger
                MeasurementService.ensureLoggerInitialized(u)
                u.verbose.log("Detected application was in foreground")
                startSession(System.currentTimeMillis(), false)
            }
        }
    }

    /**
     * j is a time in milliseconds, as startSession divides it by 1000 to form the session id.
     */
    fun onSessionStartCheck(j: Long, z: Boolean) {
        val a = target as MeasurementComponent
        a.checkOnWorkerThread()
        a.checkInitialized()
        val s = (a.service as MeasurementService).persistedConfig
        MeasurementService.ensureInitialized(s)
        // The timeout check runs before lastActiveTime is overwritten with j.
        if (s.isSessionTimedOut(j)) {
            val s1 = (a.service as MeasurementService).persistedConfig
            MeasurementService.ensureInitialized(s1)
            s1.startSessionPending.set(true)
            com.google.android.gms.internal.measurement.j1.b()
            // Behind sessionTimeoutResetFlag the session tracker is also told that the session
            // timed out.
            if ((a.service as MeasurementService).config.isFlagEnabled(null, MeasurementFlags.sessionTimeoutResetFlag)) {
                (a.service as MeasurementService).sessionTracker().onSessionTimedOut()
            }
        }
        val s2 = (a.service as MeasurementService).persistedConfig
        MeasurementService.ensureInitialized(s2)
        s2.lastActiveTime.set(j)
        val s3 = (a.service as MeasurementService).persistedConfig
        MeasurementService.ensureInitialized(s3)
        // A pending flag, whether set just now or left by an earlier call, starts a session here
        // with the caller's z.
        if (s3.startSessionPending.get()) {
            startSession(j, z)
        }
    }

    fun startSession(l: Long, z: Boolean) {
        val a = target as MeasurementComponent
        a.checkOnWorkerThread()
        // With the service disabled nothing changes, including startSessionPending.
        if (!(a.service as MeasurementService).isEnabled()) {
            return
        }
        val s = (a.service as MeasurementService).persistedConfig
        MeasurementService.ensureInitialized(s)
        s.lastActiveTime.set(l)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val u = (a.service as MeasurementService).logger
        MeasurementService.ensureLoggerInitialized(u)
        u.verbose.log(elapsedRealtime, "Session started, time")
        // The session id is the time in whole seconds, e.g. l = 123,456,789 gives 123,456; it is
        // recorded as the _sid user property and also persisted.
        val j = l / 1000
        val recorder = (a.service as MeasurementService).eventRecorder
        MeasurementService.ensureRecorderInitialized(recorder)
        recorder.setUserProperty(l, j, "auto", "_sid")
        val s2 = (a.service as MeasurementService).persistedConfig
        MeasurementService.ensureInitialized(s2)
        s2.sessionId.set(j)
        val s3 = (a.service as MeasurementService).persistedConfig
        MeasurementService.ensureInitialized(s3)
        // Clearing the pending flag keeps onSessionStartCheck from starting this session again.
        s3.startSessionPending.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", j)
        // _aib is added only when aibParamFlag is on and the caller passed z = true.
        if ((a.service as MeasurementService).config.isFlagEnabled(null, MeasurementFlags.aibParamFlag) && z) {
            bundle.putLong("_aib", 1)
        }
        val recorder2 = (a.service as MeasurementService).eventRecorder
        MeasurementService.ensureRecorderInitialized(recorder2)
        recorder2.logEvent(l, bundle, "auto", "_s")
        com.google.android.gms.internal.measurement.r0.b.a.zza()
        // An _ssr event carrying the stored _ffr value follows only behind ssrEventFlag and only
        // when that value is non-empty.
        if ((a.service as MeasurementService).config.isFlagEnabled(null, MeasurementFlags.ssrEventFlag)) {
            val s4 = (a.service as MeasurementService).persistedConfig
            MeasurementService.ensureInitialized(s4)
            val g: String? = s4.ffrPreference.get()
            if (!TextUtils.isEmpty(g)) {
                val bundle2 = Bundle()
                bundle2.putString("_ffr", g)
                val recorder3 = (a.service as MeasurementService).eventRecorder
                MeasurementService.ensureRecorderInitialized(recorder3)
                recorder3.logEvent(l, bundle2, "auto", "_ssr")
            }
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun getKemId(): ByteArray? {
        val kdfId = (target as HkdfFunction).macAlgorithmId()
        // Only the single supported KDF id maps to a KEM id; any other MAC algorithm id throws.
        if (!Arrays.equals(kdfId, HpkeParams.SUPPORTED_KDF_ID)) throw GeneralSecurityException(
            "Could not determine HPKE KEM ID")
        else return HpkeParams.KEM_ID
    }

    @Throws(GeneralSecurityException::class)
    override fun deriveSharedSecret(encapsulatedKey: ByteArray?, recipientPrivateKey: KemPrivateKey?): ByteArray? {
        // Works on copies of the key bytes, so the key's own arrays are not handed on.
        val privateKey = recipientPrivateKey as DhKemPrivateKey
        val privateBytes = privateKey.privateKey.bytes
        val privateCopy = Arrays.copyOf(privateBytes, privateBytes.size)
        val dhSecret = DiffieHellman.computeSharedSecret(privateCopy, encapsulatedKey)
        val publicBytes = privateKey.publicKey.bytes
        val publicCopy = Arrays.copyOf(publicBytes, publicBytes.size)
        // The KEM context is the encapsulated key followed by the recipient's public key, and the
        // suite id is the KEM prefix followed by KEM_ID.
        val kemContext = ByteArrays.concat(encapsulatedKey, publicCopy)
        val kemId = HpkeParams.KEM_ID
        val suiteId = ByteArrays.concat(HpkeParams.KEM_SUITE_PREFIX, kemId)
        val hkdf = target as HkdfFunction
        val macLength = Mac.getInstance(hkdf.macAlgorithm).macLength
        // Labeled extract over the version label, suite id, the "eae_prk" label and the
        // Diffie-Hellman secret, with a null salt.
        val labeledExtract = hkdf.extract(ByteArrays.concat(HpkeParams.VERSION_LABEL,
            suiteId, "eae_prk".toByteArray(Encodings.DEFAULT_CHARSET), dhSecret), null)
        val labeledExpand =
            HpkeParams.labeledInfo("shared_secret", kemContext, suiteId, macLength)
        // The shared secret is as long as the MAC output, e.g. 32 bytes for HmacSHA256.
        return hkdf.expand(macLength, labeledExtract, labeledExpand)
    }
}
