/*
 * Wraps one untyped delegate and lets it play many unrelated roles. Every method casts delegate to
 * the type it needs and forwards to it, so the constructor or factory that built the instance
 * decides which methods can be called; any other call throws ClassCastException, or
 * NullPointerException when delegate is null. The key methods share the instance lock over a
 * Keyset.Builder: addNewKey asks newKey for a key whose id containsKeyId has not seen, appends it,
 * and getKeysetHandle builds a handle from the current keys. writeTextUnit encodes through
 * writeByte and writeFloat onto a Parcel, and writeToCache combines getNetworkCacheDir and
 * buildCacheFileName to save a stream. onMenuItemSelected drives tab switching on a
 * DashboardScreenActivity, and the remaining methods forward Task, auth, accessibility and
 * injection callbacks.
 */
package com.walletconnect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.airbnb.lottie.network.FileExtension
import com.airbnb.lottie.network.LottieNetworkCacheProvider
import com.fasterxml.jackson.databind.AnnotationIntrospector
import com.fasterxml.jackson.databind.introspect.AnnotatedMember
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.internal.firebase_auth_api.zzade
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.crypto.tink.CleartextKeysetHandle
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.Registry
import com.google.crypto.tink.internal.Util
import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.util.Bytes
import com.google.crypto.tink.util.SecretBytes
import io.vallazo.R
import io.vallazo.data.log.analytics.events.HomeEvents
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.search.SearchFragment
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.CountDownLatch
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/**
 * delegate is a public mutable field, so callers may swap it; each method casts it only when it is
 * called.
 */
class SplashScreenController(@JvmField var delegate: Any?) :
    OnCompleteListener<Any?>, GoogleApiClient.OnConnectionFailedListener,
    OnSuccessListener<Any?>, AccessibilityViewCommand, MenuBuilder.Callback, javax.inject.Provider<Any> {

    /**
     * refreshToken and sendSignInLink cast delegate back to this client type.
     */
    constructor(client: com.google.android.gms.internal.firebase_auth_api.h) : this(client as Any?)

    constructor() : this(null as Any?) {
        // The handle is built around this instance, replacing the null set by the primary
        // constructor.
        delegate = OwnedHandle(this)
    }

    /**
     * Stores the group's overlay, not the group itself.
     */
    constructor(group: ViewGroup) : this(group.overlay as Any?)

    constructor(ctx: Activity) : this(null as Any?) {
        // From API level S onward the platform-backed holder is used, and older versions use the
        // compat class; the served SplashScreen picks it and installs it.
        val splashScreen = ctx.installSplashScreen()
        delegate = splashScreen
    }

    // The variant selects which kind of backing object this instance wraps.
    constructor(variant: Int) : this(null as Any?) {
        // 5 takes a Parcel for the write methods, 14 an empty ArrayDeque, 20 an empty HashMap, and
        // any other unlisted value a mutable vector; both 17 and 23 leave delegate null.
        when (variant) {
            5 -> {
                // Parcel.obtain draws from the platform pool, and the parcel is meant to go back
                // with recycle() once its owner is done with it.
                val parcel = Parcel.obtain()
                delegate = parcel
            }
            14 -> delegate = ArrayDeque<Any>(0)
            17 -> delegate = null
            20 -> delegate = HashMap<Any?, Any?>()
            23 -> {
            }
            else -> delegate = androidx.compose.runtime.collection.mutableVectorOf<Any?>()
        }
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        (delegate as GoogleApiClient.OnConnectionFailedListener).onConnectionFailed(result)
    }

    // The served webkit's provider factory interface is internal to it; these two are called directly.
    fun getSupportedFeatures(): Array<String> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val behavior = delegate as SwipeDismissBehavior<*>
        // Returns false without touching the view when the behavior rejects it.
        if (behavior.canSwipeDismissView(view)) {
            // ViewCompat reports 1 for right-to-left layout.
            val isRtl = ViewCompat.getLayoutDirection(view) == 1
            // The behavior's swipe direction is not public in the served library: its default.
            val direction = SwipeDismissBehavior.SWIPE_DIRECTION_ANY
            // Material uses 0 for start-to-end, 1 for end-to-start and 2 for any direction. With
            // 2, neither side holds, so dismissToLeft is false and the view shifts right by its
            // width; with 0 in a right-to-left layout it would shift left.
            val dismissToLeft = direction == 0 && isRtl || direction == 1 && !isRtl
            val width = view.width
            view.offsetLeftAndRight(if (dismissToLeft) -width else width)
            // Hides the view right away; the offset is applied in one step, with no animation.
            view.alpha = 0.0f
            val listener = behavior.listener
            // The listener may be null; the view is dismissed and true is returned either way.
            listener?.onDismiss(view)
            return true
        }
        return false
    }

    // The measurement library's event interface is not public; called directly.
    fun onEvent(name: String?, params: Bundle?) {
        // Only a null or empty name gets past this check; any non-empty name throws.
        if (!TextUtils.isEmpty(name)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        val logger = delegate as AppMeasurementSdk
        // Logs the _err event with origin auto, the caller's params and the current time,
        // bypassing interceptors.
        logger.logEventNoInterceptor("auto", "_err", params, System.currentTimeMillis())
    }

    /**
     * Counts down on every completion, whether the task succeeded, failed or was cancelled, so a
     * thread waiting on the latch is released in each case.
     */
    override fun onComplete(result: Task<Any?>) {
        (delegate as CountDownLatch).countDown()
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun addNewKey(template: KeyTemplate) {
        // Holding the lock across newKey and addKey keeps another thread from adding the same id
        // between the uniqueness check and the insert.
        val key = newKey(Registry.newKeyData(template), template.getOutputPrefixType())
        val builder = delegate as Keyset.Builder
        builder.addKey(key)
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
    }

    fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun newKey(keyData: KeyData, prefixType: OutputPrefixType): Keyset.Key {
        // Draw random ids until one is not yet used in the keyset.
        var keyId = Util.randKeyId()
        // Repeats only while the id collides, so an empty keyset accepts the first draw.
        while (containsKeyId(keyId)) {
            keyId = Util.randKeyId()
        }
        // The prefix is checked only after an id has been drawn; with UNKNOWN_PREFIX the call
        // throws and no key is built.
        if (prefixType == OutputPrefixType.UNKNOWN_PREFIX) {
            throw GeneralSecurityException("unknown output prefix type")
        }
        // The key is returned enabled but is not added to the keyset; addNewKey does that.
        val builder = Keyset.Key.newBuilder()
        builder.setKeyData(keyData)
        builder.setKeyId(keyId)
        val status = KeyStatusType.ENABLED
        builder.setStatus(status)
        builder.setOutputPrefixType(prefixType)
        return builder.build()
    }

    // Jackson's member callback interface is package-private; called directly.
    fun withMember(member: AnnotatedMember): Any? {
        // Returns what the introspector's findViews gives for the member, unchanged.
        return (delegate as AnnotationIntrospector).findViews(member)
    }

    fun writeByte(value: Byte) {
        (delegate as Parcel).writeByte(value)
    }

    fun writeFloat(value: Float) {
        (delegate as Parcel).writeFloat(value)
    }

    // Writes a type code (0 unspecified, 1 sp, 2 em) followed by the value when the unit is specified.
    fun writeTextUnit(packed: Long) {
        // The unit type sits in bits 32-39 of the packed text unit, the float value in the low 32.
        val type = packed and 0xFF00000000L
        // Example: packed 0x141A00000 has type 0x100000000, which is 4294967296, so the code is 1,
        // and the low bits 0x41A00000 are written as 20.0f.
        var typeCode = 0
        if (type != 0L) {
            // 4294967296 is 1 shl 32 and 8589934592 is 2 shl 32. A nonzero type other than these
            // two still writes code 0, and the check below also writes its float.
            if (type == 4294967296L) {
                typeCode = 1
            } else if (type == 8589934592L) {
                typeCode = 2
            }
        }
        writeByte(typeCode.toByte())
        // This is the same test as type != 0, so an unspecified unit writes only the code byte.
        if ((packed and 0xFF00000000L) != 0L) {
            writeFloat(Float.fromBits((packed and 0xFFFFFFFFL).toInt()))
        }
    }

    override fun onSuccess(result: Any?) {
        (delegate as AvailabilityResult).available = result as Boolean?
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // The navigation view keeps its item listener private in the served library: the
        // controller holds the listener itself.
        val listener = delegate
        // Stays false when delegate is null, so no item is handled without a handler.
        var handled = false
        if (listener != null) {
            // The handler's target must be a DashboardScreenActivity and its extras a Bundle or
            // null, or the casts throw.
            val handler = listener as NavItemSelectedHandler
            val activity = handler.target as DashboardScreenActivity
            val extras = handler.extras as Bundle?
            val consumed = when (item.itemId) {
                // Create reopens its tab even when it is already selected.
                R.id.menu_create -> {
                    activity.selectedTab = 2
                    activity.openCreateTab(extras)
                    true
                }
                R.id.menu_games -> {
                    // With the games screen enabled it opens on every tap; otherwise a new
                    // SearchFragment is shown and logged only when tab 1 is not already selected.
                    if (DashboardScreenActivity.isGamesScreenEnabled()) {
                        activity.selectedTab = 1
                        activity.openGamesScreen(extras)
                        true
                    } else if (1 != activity.selectedTab) {
                        activity.selectedTab = 1
                        // Unlike home and more, a fresh fragment is built each time rather than
                        // reusing one held by the activity.
                        activity.showTab(extras, SearchFragment())
                        (activity.analyticsLogger as AnalyticsDispatcher).logEvent(
                            HomeEvents.HomeTabSelected,
                            mapOf(
                                Pair("tab_index", activity.selectedTab),
                                Pair("tab_name", activity.getString(R.string.dashboard_game))
                            )
                        )
                        true
                    } else {
                        false
                    }
                }
                // Reselecting home does not switch tabs but broadcasts a refresh action inside the
                // app.
                R.id.menu_home -> {
                    if (activity.selectedTab != 0) {
                        activity.selectedTab = 0
                        activity.showTab(extras, activity.homeFragment)
                        (activity.analyticsLogger as AnalyticsDispatcher).logEvent(
                            HomeEvents.HomeTabSelected,
                            mapOf(
                                Pair("tab_index", activity.selectedTab),
                                Pair("tab_name", activity.getString(R.string.dashboard_home))
                            )
                        )
                        true
                    } else {
                        val intent = Intent()
                        intent.action = activity.getString(R.string.receiver_refresh_home_tab)
                        // LocalBroadcastManager delivers only to receivers registered in this
                        // process for the same action string.
                        LocalBroadcastManager.getInstance(activity.applicationContext).sendBroadcast(intent)
                        true
                    }
                }
                R.id.menu_more -> {
                    if (4 != activity.selectedTab) {
                        activity.selectedTab = 4
                        activity.showTab(extras, activity.moreFragment)
                        (activity.analyticsLogger as AnalyticsDispatcher).logEvent(
                            HomeEvents.HomeTabSelected,
                            mapOf(
                                Pair("tab_index", activity.selectedTab),
                                Pair("tab_name", activity.getString(R.string.dashboard_more))
                            )
                        )
                        true
                    } else {
                        false
                    }
                }
                R.id.menu_user -> {
                    // Nothing happens when the profile tab is already selected. A missing token
                    // reads as an empty string, so it is treated like a guest; selectedTab is not
                    // changed in this branch.
                    if (3 != activity.selectedTab) {
                        val prefs = SessionPrefs.mPrefs
                        if (prefs.getString("access_token", "") != "") {
                            activity.openProfileTab(extras)
                            true
                        } else {
                            // Guests are asked to log in instead of opening the profile tab.
                            val title = activity.getString(R.string.login_title_home_guest)
                            val fragmentManager = activity.supportFragmentManager
                            val screenName = activity.getString(R.string.screenview_home_tab)
                            AuthPromptHost.showLoginDialog(title, extras, "", fragmentManager, screenName)
                            false
                        }
                    } else {
                        false
                    }
                }
                else -> false
            }
            // The result is the inverse of consumed: true only when the chosen branch yields
            // false.
            if (!consumed) {
                handled = true
            }
        }
        return handled
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun getKeysetHandle(): KeysetHandle {
        // Builds from the builder's current keys without clearing them, so later adds extend the
        // same set; Tink throws GeneralSecurityException if it rejects the keyset.
        return CleartextKeysetHandle.fromKeyset((delegate as Keyset.Builder).build())
    }

    @Synchronized
    fun containsKeyId(keyId: Int): Boolean {
        val keyset = delegate as Keyset.Builder
        // Linear scan over all keys, comparing ids only.
        for (key in Collections.unmodifiableList(keyset.getKeyList())) {
            if (key.getKeyId() == keyId) {
                return true
            }
        }
        return false
    }

    fun getNetworkCacheDir(): File {
        val cacheFile = (delegate as LottieNetworkCacheProvider).cacheDir
        // A plain file at the cache path is removed first so a directory can be created in its
        // place.
        if (cacheFile.isFile) {
            cacheFile.delete()
        }
        if (!cacheFile.exists()) {
            // mkdirs also creates any missing parent directories.
            cacheFile.mkdirs()
        }
        return cacheFile
    }

    fun secretByteCount(): Int {
        return (delegate as SecretBytes).size()
    }

    @Throws(IOException::class)
    fun writeToCache(cacheKey: String, inputStream: InputStream, extension: FileExtension): File {
        // Always uses the temporary extension, and FileOutputStream truncates any earlier file
        // with the same name.
        val file = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, extension, true))
        try {
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(1024)
                var read: Int
                // Copies 1024 bytes at a time until read returns -1 at the end of the stream.
                while (inputStream.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
        } finally {
            // The input stream is closed here even when opening or writing the file throws; use
            // closes the output.
            inputStream.close()
        }
        return file
    }

    fun refreshToken(refreshToken: String, callback: TokenCallback) {
        // Throws for a null or empty token before any parsing.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(refreshToken)
        val token = zzade.A(refreshToken)
        // When token.C() is true the callback gets the parsed token directly, with no network
        // request.
        if (token.C()) {
            callback.onToken(token)
            return
        }
        val request = RefreshTokenRequest(token.a)
        val client = delegate as com.google.android.gms.internal.firebase_auth_api.h
        val responseCallback = TokenResponseCallback(callback)
        val endpoint = client.secureTokenApi
        // Posts to the secure token endpoint's /token path with the client's API key and parses
        // the reply into the same token type.
        HttpJson.post(
            endpoint.buildUrl("/token", client.apiKey),
            request,
            responseCallback,
            zzade::class.java,
            endpoint.requestConfig as RequestConfig
        )
    }

    fun sendSignInLink(
        request: EmailLinkSignInRequest,
        callback: com.google.android.gms.internal.firebase_auth_api.a?
    ) {
        // A null callback throws here, before any request is sent.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(callback)
        val client = delegate as com.google.android.gms.internal.firebase_auth_api.h
        val responseCallback = AuthCallbackAdapter(this, callback, 1)
        val endpoint = client.identityApi
        // Posts the request to /emailLinkSignin on the identity endpoint and parses the reply as
        // EmailLinkSignInResponse.
        HttpJson.post(
            endpoint.buildUrl("/emailLinkSignin", client.apiKey),
            request,
            responseCallback,
            EmailLinkSignInResponse::class.java,
            endpoint.requestConfig as RequestConfig
        )
    }

    fun byteCount(): Int {
        return (delegate as Bytes).size()
    }

    override fun get(): Any {
        // A null context from the wrapped provider throws the same message a generated provider
        // would.
        val context = (delegate as javax.inject.Provider<*>).get() as Context?
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return ContextServiceFactory(context)
    }

    companion object {

        @JvmStatic
        fun fromSecretBytes(bytes: ByteArray, access: com.google.crypto.tink.SecretKeyAccess?): SplashScreenController {
            // The given access token is only checked for null; the copy itself is made with
            // InsecureSecretKeyAccess.
            if (access == null) {
                throw NullPointerException("SecretKeyAccess required")
            }
            return SplashScreenController(SecretBytes.copyFrom(bytes, InsecureSecretKeyAccess.get()))
        }

        @JvmStatic
        fun decodeBase64ImageUrl(dataUrl: String): ByteArrayInputStream {
            // Example: data:image/png;base64,iVBOR passes all three checks and decodes only the
            // text after the first comma.
            if (!dataUrl.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            }

            val commaIndex = dataUrl.indexOf(',')
            if (commaIndex == -1) {
                throw IllegalArgumentException("Missing comma in data URL.")
            }

            // The header must end exactly with ;base64, so a header with parameters after the
            // encoding is rejected.
            if (!dataUrl.substring(0, commaIndex).endsWith(";base64")) {
                throw IllegalArgumentException("Not a base64 image data URL.")
            }

            val base64 = dataUrl.substring(commaIndex + 1)
            // Android's Base64.decode throws IllegalArgumentException for input that is not valid
            // base64.
            val imageBytes = Base64.decode(base64, Base64.DEFAULT)
            return ByteArrayInputStream(imageBytes)
        }

        // Keys too long for a file name are replaced by their MD5 hex digest.
        @JvmStatic
        fun buildCacheFileName(cacheKey: String, extension: FileExtension, useTempExtension: Boolean): String {
            val fileExtension = if (useTempExtension) extension.tempExtension() else extension.extension
            val sanitizedKey = cacheKey.replace("\\W+".toRegex(), "")

            // The cutoff leaves room for the extension: with a 10-character extension, keys longer
            // than 232 characters are hashed.
            val hashedKey = if (sanitizedKey.length > 242 - fileExtension.length) {
                try {
                    val md = MessageDigest.getInstance("MD5")
                    val digest = md.digest(sanitizedKey.toByteArray())
                    val result = StringBuilder()
                    for (b in digest) {
                        // A negative byte prints as its unsigned value, so each byte yields
                        // exactly two hex digits and the digest yields 32.
                        result.append(String.format("%02x", b))
                    }
                    result.toString()
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5, the key is cut to the longest length that still fits.
                    sanitizedKey.substring(0, 242 - fileExtension.length)
                }
            } else {
                sanitizedKey
            }

            // Every cache file name starts with the same prefix, whether or not the key was
            // hashed.
            return "lottie_cache_" + hashedKey + fileExtension
        }

        @JvmStatic
        fun fromBytes(bytes: ByteArray): SplashScreenController {
            // byteCount reads the size of this wrapped value; other methods cannot use it.
            return SplashScreenController(Bytes.copyFrom(bytes))
        }
    }
}
