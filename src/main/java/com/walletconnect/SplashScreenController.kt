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
import androidx.fragment.app.Fragment
import com.airbnb.lottie.network.FileExtension
import com.fasterxml.jackson.databind.introspect.AnnotatedMember
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.firebase_auth_api.zzade
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.OutputPrefixType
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
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/**
 * Wraps one backing object in delegate. Each interface method casts delegate to the type it needs,
 * so calling a method that does not match the wrapped object throws ClassCastException.
 */
class SplashScreenController(@JvmField var delegate: Any?) :
    ProviderFactoryBridge, TaskListener, ResultListener, ConnectionFailedListener, MemberAccessor,
    SuccessListener, EventReceiver, AccessibilityCommand, MenuCallback, InstanceProvider {

    constructor(client: AuthApiClient) : this(client as Any?)

    /**
     * delegate is set after the primary constructor runs because OwnedHandle needs a reference to
     * this instance.
     */
    constructor() : this(null as Any?) {
        delegate = OwnedHandle(this)
    }

    constructor(group: ViewGroup) : this(group.overlay as Any?)

    constructor(ctx: Activity) : this(null as Any?) {
        // From API level S onward the platform-backed holder is used, and older versions use the
        // compat class. Either one has a() called before it is stored.
        val splashScreen: androidx.core.splashscreen.a = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreenHolder(ctx)
        } else {
            androidx.core.splashscreen.a(ctx)
        }
        splashScreen.a()
        delegate = splashScreen
    }

    // The variant selects which kind of backing object this instance wraps.
    constructor(variant: Int) : this(null as Any?) {
        // Variants 17 and 23 leave delegate null. Any unlisted variant gets an ObjectVector with
        // 16 empty slots.
        when (variant) {
            5 -> {
                // writeByte, writeFloat and writeTextUnit only work on an instance built with
                // variant 5.
                val parcel = Parcel.obtain()
                delegate = parcel
            }
            14 -> delegate = ArrayDeque<Any>(0)
            17 -> delegate = null
            20 -> delegate = HashMap<Any?, Any?>()
            23 -> {
            }
            else -> delegate = ObjectVector(arrayOfNulls<VectorSlot>(16))
        }
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        (delegate as ConnectionFailureHandler).onConnectionFailed(result)
    }

    override fun getSupportedFeatures(): Array<String> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * On success the view is moved one full width off screen and made transparent before the
     * listener is told. With direction 0 it leaves to the left only in RTL layout, and with
     * direction 1 only in LTR. For width 300 the offset is -300 or +300.
     */
    override fun perform(view: View): Boolean {
        val behavior = delegate as SwipeDismissBehavior<*>
        // Returns false without touching the view when behavior.w rejects it.
        if (behavior.w(view)) {
            val isRtl = ViewLayoutCompat.getLayoutDirection(view) == 1
            val direction = behavior.e
            val dismissToLeft = direction == 0 && isRtl || direction == 1 && !isRtl
            val width = view.width
            view.offsetLeftAndRight(if (dismissToLeft) -width else width)
            view.alpha = 0.0f
            val listener = behavior.b
            listener?.onDismiss(view)
            return true
        }
        return false
    }

    override fun onEvent(name: String?, params: Bundle?) {
        // Only a null or empty name is accepted. The params are then logged as "_err" with origin
        // "auto" and the current wall-clock time.
        if (!TextUtils.isEmpty(name)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        val logger = delegate as MeasurementLogger
        logger.logEvent("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    override fun onResult(result: TaskResult) {
        (delegate as CompletionHandler).complete()
    }

    /**
     * Synchronized on this, like newKey and containsKeyId, so the id chosen by newKey cannot be
     * claimed by another thread before the key is added.
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun addNewKey(template: KeyTemplateInfo) {
        val key = newKey(KeyRegistry.newKeyData(template), template.getOutputPrefix())
        val builder = delegate as KeysetBuilder
        // builder.e() is called before every change to builder.b; keep that order.
        builder.e()
        KeysetMessage.addKey(builder.b as KeysetMessage, key)
    }

    override fun onMenuModeChange(menu: NavMenu) {
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryReflection.castToSuppLibClass(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun newKey(keyData: KeyMaterialData, prefixType: OutputPrefixType): KeysetKey {
        // Draw random ids until one is not yet used in the keyset.
        var keyId = KeyIdGenerator.next()
        // Keeps drawing until an id is unused, so the loop ends only once a free id comes up.
        while (containsKeyId(keyId)) {
            keyId = KeyIdGenerator.next()
        }
        // Runs after the id is picked. UNKNOWN_PREFIX throws and nothing is added to the keyset.
        if (prefixType == OutputPrefixType.UNKNOWN_PREFIX) {
            throw GeneralSecurityException("unknown output prefix type")
        }
        val builder = KeysetKey.newBuilder()
        builder.e()
        KeysetKey.setKeyData(builder.b as KeysetKey, keyData)
        builder.e()
        KeysetKey.setKeyId(builder.b as KeysetKey, keyId)
        // New keys always start as ENABLED.
        val status = KeyStatusType.ENABLED
        builder.e()
        KeysetKey.setStatus(builder.b as KeysetKey, status)
        builder.e()
        KeysetKey.setOutputPrefixType(builder.b as KeysetKey, prefixType)
        return builder.b() as KeysetKey
    }

    override fun withMember(member: AnnotatedMember): Any? {
        return (delegate as PropertyCollector).annotationIntrospector.findViews(member)
    }

    fun writeByte(value: Byte) {
        (delegate as Parcel).writeByte(value)
    }

    fun writeFloat(value: Float) {
        (delegate as Parcel).writeFloat(value)
    }

    // Writes a type code (0 unspecified, 1 sp, 2 em) followed by the value when the unit is specified.
    fun writeTextUnit(packed: Long) {
        val type = TextUnitBits.typeOf(packed)
        var typeCode = 0
        if (!TextUnitTypes.isSame(type, 0L)) {
            if (TextUnitTypes.isSame(type, 4294967296L)) {
                typeCode = 1
            } else if (TextUnitTypes.isSame(type, 8589934592L)) {
                typeCode = 2
            }
        }
        writeByte(typeCode.toByte())
        // typeOf is read again here. An unspecified unit writes only the type byte, so a reader
        // must check the code before reading a float.
        if (!TextUnitTypes.isSame(TextUnitBits.typeOf(packed), 0L)) {
            writeFloat(TextUnitBits.valueOf(packed))
        }
    }

    override fun onSuccess(result: Any?) {
        (delegate as AvailabilityResult).available = result as Boolean?
    }

    /**
     * Tab indices used here are 0 home, 1 games, 2 create, 3 profile and 4 more. Items not listed
     * fall to false.
     */
    override fun onMenuItemSelected(menu: NavMenu, item: MenuItem): Boolean {
        val navigationView = delegate as com.google.android.material.navigation.d
        val listener = navigationView.e
        var handled = false
        if (listener != null) {
            val handler = listener as NavItemSelectedHandler
            val activity = handler.target as DashboardScreenActivity
            val extras = handler.extras as Bundle?
            val consumed = when (item.itemId) {
                R.id.menu_create -> {
                    activity.selectedTab = 2
                    DashboardScreenActivity.openCreateTab(activity, extras, null, 2)
                    true
                }
                R.id.menu_games -> {
                    if (DashboardScreenActivity.isGamesScreenEnabled()) {
                        activity.selectedTab = 1
                        activity.openGamesScreen(extras)
                        true
                    } else if (1 != activity.selectedTab) {
                        activity.selectedTab = 1
                        activity.showTab(extras, SearchFragment())
                        (activity.getAnalytics() as AnalyticsDispatcher).logEvent(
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
                R.id.menu_home -> {
                    if (activity.selectedTab != 0) {
                        activity.selectedTab = 0
                        activity.showTab(extras, activity.homeFragment as Fragment)
                        (activity.getAnalytics() as AnalyticsDispatcher).logEvent(
                            HomeEvents.HomeTabSelected,
                            mapOf(
                                Pair("tab_index", activity.selectedTab),
                                Pair("tab_name", activity.getString(R.string.dashboard_home))
                            )
                        )
                        true
                    } else {
                        // Re-selecting home broadcasts the refresh action instead of swapping
                        // fragments.
                        val intent = Intent()
                        intent.action = activity.getString(R.string.receiver_refresh_home_tab)
                        BroadcastSender.getInstance(activity.applicationContext).sendBroadcast(intent)
                        true
                    }
                }
                R.id.menu_more -> {
                    if (4 != activity.selectedTab) {
                        activity.selectedTab = 4
                        activity.showTab(extras, activity.moreFragment)
                        (activity.getAnalytics() as AnalyticsDispatcher).logEvent(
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
                    if (3 != activity.selectedTab) {
                        val prefs = SessionPrefs.mPrefs
                        // An empty stored access_token counts as a guest.
                        if (!PreferenceUtils.valueEquals(prefs, "access_token", "")) {
                            activity.openProfileTab(extras)
                            true
                        } else {
                            // Guests are asked to log in instead of opening the profile tab.
                            val title = activity.getString(R.string.login_title_home_guest)
                            val fragmentManager = activity.Z()
                            val screenName = activity.getString(R.string.screenview_home_tab)
                            LoginPromptSheet.show(title, extras, "", fragmentManager, screenName)
                            false
                        }
                    } else {
                        false
                    }
                }
                else -> false
            }
            if (!consumed) {
                handled = true
            }
        }
        return handled
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun getKeysetHandle(): KeysetHandleWrapper {
        return KeysetHandleWrapper.fromKeyset((delegate as KeysetBuilder).b() as KeysetMessage)
    }

    @Synchronized
    fun containsKeyId(keyId: Int): Boolean {
        // Linear scan over every key in the keyset.
        val keyset = (delegate as KeysetBuilder).b as KeysetMessage
        for (key in Collections.unmodifiableList(keyset.getKeyList())) {
            if ((key as KeysetKey).getKeyId() == keyId) {
                return true
            }
        }
        return false
    }

    /**
     * A plain file at the cache path is deleted so the directory can be created in its place. The
     * result of mkdirs is not checked.
     */
    fun getNetworkCacheDir(): File {
        val context = (delegate as NetworkCacheConfig).context as Context
        val cacheFile = File(context.cacheDir, "lottie_network_cache")
        if (cacheFile.isFile) {
            cacheFile.delete()
        }
        if (!cacheFile.exists()) {
            cacheFile.mkdirs()
        }
        return cacheFile
    }

    fun secretByteCount(): Int {
        return (delegate as SecretByteArray).bytes.size
    }

    @Throws(IOException::class)
    fun writeToCache(cacheKey: String, inputStream: InputStream, extension: FileExtension): File {
        // The data is written under the temporary-extension name (useTempExtension is true).
        val file = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, extension, true))
        try {
            // Copies in 1024-byte chunks. use closes the output, and finally closes the input even
            // when writing throws.
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(1024)
                var read: Int
                while (inputStream.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
        } finally {
            inputStream.close()
        }
        return file
    }

    fun refreshToken(refreshToken: String, callback: TokenCallback) {
        Checks.checkNotEmpty(refreshToken)
        val token = zzade.A(refreshToken)
        // When token.C() is true the parsed token goes straight to the callback and no request is
        // sent.
        if (token.C()) {
            callback.onToken(token)
            return
        }
        val request = RefreshTokenRequest(token.a)
        val client = delegate as AuthApiClient
        val responseCallback = TokenResponseCallback(callback)
        val endpoint = client.secureTokenApi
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
        // A null callback is rejected before any request is built.
        Checks.checkNotNull(callback)
        val client = delegate as AuthApiClient
        val responseCallback = AuthCallbackAdapter(this, callback, 1)
        val endpoint = client.identityApi
        HttpJson.post(
            endpoint.buildUrl("/emailLinkSignin", client.apiKey),
            request,
            responseCallback,
            EmailLinkSignInResponse::class.java,
            endpoint.requestConfig as RequestConfig
        )
    }

    fun byteCount(): Int {
        return (delegate as KeyTypeUrl).bytes.size
    }

    override fun get(): Any {
        // Throws instead of returning null when the module has no context.
        val context = (delegate as AppContextProvider).module.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return ContextServiceFactory(context)
    }

    companion object {

        @JvmStatic
        fun fromSecretBytes(bytes: ByteArray, access: MiscFactory?): SplashScreenController {
            // A null access object is rejected before the bytes are wrapped.
            if (access == null) {
                throw NullPointerException("SecretKeyAccess required")
            }
            return SplashScreenController(SecretByteArray.copyFrom(bytes))
        }

        @JvmStatic
        fun decodeBase64ImageUrl(dataUrl: String): ByteArrayInputStream {
            if (!dataUrl.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            }

            val commaIndex = dataUrl.indexOf(',')
            if (commaIndex == -1) {
                throw IllegalArgumentException("Missing comma in data URL.")
            }

            // Only the text before the first comma has to end with ";base64".
            if (!dataUrl.substring(0, commaIndex).endsWith(";base64")) {
                throw IllegalArgumentException("Not a base64 image data URL.")
            }

            val base64 = dataUrl.substring(commaIndex + 1)
            val imageBytes = Base64.decode(base64, Base64.DEFAULT)
            return ByteArrayInputStream(imageBytes)
        }

        // Keys too long for a file name are replaced by their MD5 hex digest.
        @JvmStatic
        fun buildCacheFileName(cacheKey: String, extension: FileExtension, useTempExtension: Boolean): String {
            val fileExtension = if (useTempExtension) extension.tempExtension() else extension.extension
            val sanitizedKey = cacheKey.replace("\\W+".toRegex(), "")

            // The 13-character "lottie_cache_" prefix plus at most 242 characters of key and
            // extension keeps the name within 255 characters. With ".json" (5 characters), keys
            // longer than 237 are hashed.
            val hashedKey = if (sanitizedKey.length > 242 - fileExtension.length) {
                try {
                    val md = MessageDigest.getInstance("MD5")
                    val digest = md.digest(sanitizedKey.toByteArray())
                    val result = StringBuilder()
                    for (b in digest) {
                        // Each digest byte becomes two lowercase hex digits, so 16 MD5 bytes give
                        // 32 characters.
                        result.append(String.format("%02x", b))
                    }
                    result.toString()
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5 the key is cut to the same length limit instead.
                    sanitizedKey.substring(0, 242 - fileExtension.length)
                }
            } else {
                sanitizedKey
            }

            return "lottie_cache_" + hashedKey + fileExtension
        }

        @JvmStatic
        fun fromBytes(bytes: ByteArray): SplashScreenController {
            return SplashScreenController(KeyTypeUrl.copyFrom(bytes))
        }
    }
}
