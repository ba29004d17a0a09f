/*
 * Gathers unrelated callbacks and helpers behind one class. The companion holds shared instances
 * and static helpers for tab indicator geometry, Custom Tabs warm-up and forced display-list
 * redraws. Instance methods implement the many listener, factory and codec interfaces the class
 * declares, and Base 256 encoding and AES-EAX key parsing work only from their arguments.
 * bindCustomTabService and launchUrl share CustomTabsConnection's lock and pendingSession, and
 * launchUrl binds first so that a session can exist before the URL hint is sent.
 * partialIsValidUtf8 packs an unfinished UTF-8 sequence into its returned Int so that a later call
 * can resume from it.
 */
package com.walletconnect

import timber.log.Timber
import android.app.PendingIntent
import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.InputFilter
import android.util.Log
import android.view.View
import com.appsflyer.AppsFlyerConversionListener
import com.facebook.LoggingBehavior
import com.google.android.gms.internal.firebase_auth_api.zzags
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.tabs.TabLayout
import com.google.mlkit.vision.common.internal.MobileVisionBase
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.Provider
import java.util.Arrays
import java.util.Objects
import javax.crypto.Mac

class SessionManager2() : ErrorConsumer, AppsFlyerConversionListener, ModuleVersionPolicy, StatelessCallback,
    StatelessHandler, StatelessProcessor, CryptoEngineFactory, SymbolEncoder, FlagSupplier, InstanceFactory,
    SerializedKeyParser, OnFailureListener, ByteSlicer {

    companion object {
        @JvmField
        var instance: SessionManager2? = null

        /**
         * Each shared field is its own instance, built when the companion object is initialized;
         * no two of them are the same object.
         */
        @JvmField
        val sharedB = SessionManager2()
        @JvmField
        val sharedC = SessionManager2()
        @JvmField
        val sharedD = SessionManager2()
        @JvmField
        val sharedE = SessionManager2()
        @JvmField
        val sharedK = SessionManager2()

        /**
         * A null view yields an empty RectF at 0,0. When tab.P1 is false and the view is a
         * TabBadge, the rect is centred on the view, sized to its content and widened to at least
         * UiUtils.dpToPx(24). For example, if that minimum is 72 px and the content is 40 px wide,
         * a view spanning 100 to 300 gives left 164 and right 236. Otherwise the view's own bounds
         * are used.
         */
        @JvmStatic
        fun getTabRect(tab: TabLayout, view: View?): RectF {
            if (view == null) {
                return RectF()
            }
            if (!tab.P1 && view is TabBadge) {
                val ro = view
                var contentWidth = ro.getContentWidth()
                val contentHeight = ro.getContentHeight()
                val minWidth = UiUtils.dpToPx(24, ro.getContext()).toInt()
                if (contentWidth < minWidth) {
                    contentWidth = minWidth
                }
                val centerX = (ro.getLeft() + ro.getRight()) / 2
                val centerY = (ro.getTop() + ro.getBottom()) / 2
                // Halving uses integer division and drops the odd pixel, so a 73 px width ends up
                // spanning 72 px.
                return RectF(
                    (centerX - contentWidth / 2).toFloat(),
                    (centerY - contentHeight / 2).toFloat(),
                    (centerX + contentWidth / 2).toFloat(),
                    (centerY + contentHeight / 2).toFloat()
                )
            } else {
                return RectF(
                    view.getLeft().toFloat(),
                    view.getTop().toFloat(),
                    view.getRight().toFloat(),
                    view.getBottom().toFloat()
                )
            }
        }

        @JvmStatic
        fun getSettings(): AppLocale {
            return AppLocaleRegistry.shared.provider().locale()
        }

        /**
         * Creates the AnalyticsDispatcher instance on the first call and returns the stored one on
         * later calls.
         */
        @JvmStatic
        fun getAnalyticsManager(): AnalyticsDispatcher {
            if (AnalyticsDispatcher.instance == null) {
                AnalyticsDispatcher.instance = AnalyticsDispatcher()
            }
            val manager = AnalyticsDispatcher.instance
            if (manager == null) {
                throw UninitializedPropertyAccessException("lateinit property analyticsManager has not been initialized")
            }
            return manager
        }

        @JvmStatic
        fun logInfo(behavior: LoggingBehavior, tag: String, string: String) {
            logWithTag(behavior, tag, string)
        }

        @JvmStatic
        fun logFormatted(behavior: LoggingBehavior, tag: String, format: String, vararg args: Any?) {
            SdkSettings.isBehaviorEnabled(behavior)
        }

        @JvmStatic
        fun logWithTag(behavior: LoggingBehavior, tag: String, string: String) {
            SdkSettings.isBehaviorEnabled(behavior)
        }

        /**
         * Warms up a Custom Tabs URL. It binds a session first, then under clientLock sends
         * mayLaunchUrl, putting the session's PendingIntent id in the extras when there is one.
         * With no session, nothing is sent.
         */
        @JvmStatic
        fun launchUrl(url: Uri) {
            bindCustomTabService()
            CustomTabsConnection.clientLock.lock()
            val session = CustomTabsConnection.pendingSession
            if (session != null) {
                val extras = Bundle()
                val pendingIntent = session.sessionId as PendingIntent?
                pendingIntent?.let {
                    extras.putParcelable("android.support.customtabs.extra.SESSION_ID", it)
                }
                try {
                    (session.service as CustomTabsServiceProxy).mayLaunchUrl(
                        session.callback as CustomTabsCallbackBinder, url, extras
                    )
                } catch (e: RemoteException) {
                    // the URL hint is best effort; a dead service is ignored
                }
            }
            CustomTabsConnection.clientLock.unlock()
        }

        /**
         * Creates a pending session only when none exists and a client is connected. If newSession
         * returns false or the service throws RemoteException, pendingSession stays null, so the
         * next call tries again.
         */
        @JvmStatic
        fun bindCustomTabService() {
            CustomTabsConnection.clientLock.lock()
            if (CustomTabsConnection.pendingSession == null) {
                CustomTabsConnection.client?.also { client ->
                    val connection = SessionCallback()
                    val service = client.service
                    CustomTabsConnection.pendingSession = try {
                        if ((service as CustomTabsServiceProxy).newSession(connection)) {
                            DataSource2(service, connection, client.componentName)
                        } else {
                            null
                        }
                    } catch (e: RemoteException) {
                        null
                    }
                }
            }
            CustomTabsConnection.clientLock.unlock()
        }

        /**
         * Drives the view's display-list update through View members found by reflection. The
         * lookup runs only once because q.L is set before it starts. Any throwable sets q.M, and
         * the lookup is not repeated because q.L is already true. A member that came back null
         * turns its step into a no-op through the safe call.
         */
        @JvmStatic
        fun invalidateDisplayList(view: View) {
            try {
                if (!androidx.compose.ui.platform.q.L) {
                    androidx.compose.ui.platform.q.L = true

                    // the hidden View members are looked up through reflectively invoked Class methods
                    androidx.compose.ui.platform.q.C = Class::class.java
                        .getDeclaredMethod("getDeclaredMethod", String::class.java, arrayOf<Class<*>>().javaClass)
                        .invoke(View::class.java, "updateDisplayListIfDirty", arrayOf<Class<*>>()) as Method?
                    androidx.compose.ui.platform.q.H = Class::class.java
                        .getDeclaredMethod("getDeclaredField", String::class.java)
                        .invoke(View::class.java, "mRecreateDisplayList") as Field?

                    androidx.compose.ui.platform.q.C?.isAccessible = true
                    androidx.compose.ui.platform.q.H?.isAccessible = true
                }
                androidx.compose.ui.platform.q.H?.setBoolean(view, true)
                androidx.compose.ui.platform.q.C?.invoke(view)
            } catch (e: Throwable) {
                androidx.compose.ui.platform.q.M = true
            }
        }
    }

    constructor(kind: Int) : this()

    /**
     * Kind values 1–4, 22, 23 and 25–29 pass through unchanged; any other kind, such as 5 or 24,
     * becomes 0.
     */
    constructor(kind: Int, extra: Int) : this(
        when (kind) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            22 -> 22
            23 -> 23
            25 -> 25
            26 -> 26
            27 -> 27
            28 -> 28
            29 -> 29
            else -> 0
        }
    )

    constructor(owner: Any?) : this()

    /**
     * Requests RequiredService from the container, then returns a new ProvidedService.
     */
    override fun create(container: DependencyContainer): Any {
        container.get(RequiredService::class.java)
        return ProvidedService()
    }

    /**
     * Forwards the error to MiscUtils2.reportError; anything that is not a non-null Throwable
     * fails the cast.
     */
    override fun accept(obj: Any?) { MiscUtils2.reportError(obj as Throwable) }

    override fun onAppOpenAttribution(attributionData: Map<String, String>) { Timber.d("") }

    override fun onAttributionFailure(errorMessage: String) { Timber.d("") }

    override fun onConversionDataFail(errorMessage: String) { Timber.d("") }

    /**
     * Logs every entry, then branches on af_status. Only the exact string Non-organic leads on to
     * comparing is_first_launch with the string true. requireNonNull throws NullPointerException
     * when af_status is absent, and on the non-organic path it does the same when is_first_launch
     * is absent.
     */
    override fun onConversionDataSuccess(conversionDataMap: Map<String, Any>) {
        for (key in conversionDataMap.keys) {
            Objects.toString(conversionDataMap[key])
            Timber.d("")
        }
        val status = conversionDataMap["af_status"]
        Objects.requireNonNull(status)
        if (status.toString() == "Non-organic") {
            val firstLaunch = conversionDataMap["is_first_launch"]
            Objects.requireNonNull(firstLaunch)
            if (firstLaunch.toString() == "true") {
                Timber.d("")
            } else {
                Timber.d("")
            }
        } else {
            Timber.d("")
        }
    }

    /**
     * Returns a javax.crypto.Mac for the algorithm, taken from the given provider or, when
     * provider is null, from the default provider lookup.
     */
    override fun getInstance(algorithm: String, provider: Provider?): Any {
        if (provider == null) return Mac.getInstance(algorithm)
        return Mac.getInstance(algorithm, provider)
    }

    // Base 256 encodation: length prefix followed by the randomized bytes
    override fun encode(context: SymbolEncodingContext) {
        // Position 0 reserves room for the length field, which is filled in below once the length
        // of the run is known.
        val builder = StringBuilder()
        builder.append('\u0000')
        // The run stops once lookAhead prefers a mode other than Base 256 (5). The encoding then
        // switches to mode 0, and the character just appended stays in this run.
        while (context.hasMoreCharacters()) {
            builder.append(context.currentChar())
            context.pos += 1
            if (ResultUtils.lookAhead(context.message, context.pos, 5) != 5) { context.newEncoding = 0; break }
        }
        val length = builder.length - 1
        // The size counts the codewords already written, the data bytes and one length byte;
        // updateSymbolInfo picks the symbol for that size.
        val currentSize = context.codewordCount() + length + 1
        context.updateSymbolInfo(currentSize)
        val mustPad = context.symbolInfo.dataCapacity - currentSize > 0
        // The length field is written when more input follows or the symbol would have spare
        // capacity. Otherwise the leading 0 stays, which in Base 256 means the field runs to the
        // end of the symbol. Lengths up to 249 take one byte and 250–1555 take two; for example,
        // 300 gives 300/250+249 = 250 and then 300%250 = 50.
        if (context.hasMoreCharacters() || mustPad) {
            if (length <= 249) { builder.setCharAt(0, length.toChar()) }
            else if (length > 1555) throw IllegalStateException(StringHelper.concat("Message length not in valid ranges: ", length))
            else {
                builder.setCharAt(0, (length / 250 + 249).toChar())
                builder.insert(1, (length % 250).toChar())
            }
        }
        val length2 = builder.length
        var i2 = 0
        while (i2 < length2) {
            val charAt = builder.get(i2)
            // 255-state randomization, whose pseudo-random term depends on the codeword count
            // before each write. With 0 codewords written the term is 149%255+1 = 150, so a byte
            // of 10 becomes 160. Sums above 255 wrap by subtracting 256.
            var randomized = ((context.codewordCount() + 1) * 149 % 255) + 1 + charAt.code
            if (randomized > 255) {
                randomized -= 256
            }
            context.writeCodeword(randomized.toChar())
            i2++
        }
    }

    /**
     * Turns a serialized AES-EAX key into a key object. It checks the type URL, requires version
     * 0, a 16, 24 or 32 byte key and a 12 or 16 byte IV, and fixes the tag at 16 bytes. It then
     * maps the output prefix and copies the key bytes along with the id requirement. Protobuf
     * parse failures (zzags) surface as GeneralSecurityException.
     */
    override fun parseKey(serializedKey: SerializedKey): ParsedKey {
        val protoKey = serializedKey as ProtoSerializedKey
        if (protoKey.typeUrl != "type.googleapis.com/google.crypto.tink.AesEaxKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters")
        }
        try {
            val keyProto = com.google.android.gms.internal.firebase_auth_api.x.w(protoKey.value, ProtoRegistry.EMPTY)
            if (keyProto.t() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val paramsBuilder = AesEaxParametersBuilder()
            val keySize = keyProto.y().zzd()
            if (keySize != 16 && keySize != 24 && keySize != 32) {
                throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(keySize)))
            }
            paramsBuilder.keySizeBytes = keySize
            val ivSize = keyProto.x().t()
            if (ivSize != 12 && ivSize != 16) {
                throw GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize)))
            }
            paramsBuilder.ivSizeBytes = ivSize
            paramsBuilder.tagSizeBytes = 16
            val prefixType = protoKey.outputPrefix
            // Ordinal 1 gives KEY_ID_PREFIX, 3 gives NO_PREFIX, and both 2 and 4 give
            // LEGACY_PREFIX. Ordinal 0 and any other value are rejected.
            paramsBuilder.variant = when (prefixType.ordinal) {
                1 -> AesEaxVariant.KEY_ID_PREFIX
                2 -> AesEaxVariant.LEGACY_PREFIX
                3 -> AesEaxVariant.NO_PREFIX
                4 -> AesEaxVariant.LEGACY_PREFIX
                else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.zza())
            }
            val parameters = paramsBuilder.build()
            val keyBuilder = KeyAssembler(2, 0)
            keyBuilder.parameters = parameters
            keyBuilder.keyBytes = SecretBytes.copyOf(keyProto.y().zzq())
            keyBuilder.idRequirement = protoKey.idRequirement
            return keyBuilder.build()
        } catch (parseError: zzags) {
            throw GeneralSecurityException("Parsing AesEaxcKey failed")
        }
    }

    /**
     * Prefers a nonzero remote version (choice 1). The local version is asked for only when the
     * remote one is 0, and a nonzero local version gives choice -1. When both are 0, choice keeps
     * ModuleSelection's initial value.
     */
    override fun selectModule(context: Context, moduleId: String, versions: ModuleVersions): ModuleSelection {
        val result = ModuleSelection()
        result.remoteVersion = versions.getRemoteVersion(context, moduleId, true)
        if (result.remoteVersion != 0) { result.choice = 1 }
        else {
            result.localVersion = versions.getLocalVersion(context, moduleId)
            if (result.localVersion != 0) { result.choice = -1 }
        }
        return result
    }

    fun applyFilters(filters: Array<InputFilter>): Array<InputFilter> = filters

    /**
     * Copies length bytes starting at offset; for example, offset 2 and length 3 gives bytes 2 to
     * 4. Arrays.copyOfRange zero-fills past the end of the array and throws when offset exceeds
     * the array size.
     */
    override fun slice(offset: Int, bytes: ByteArray, length: Int): ByteArray = Arrays.copyOfRange(bytes, offset, length + offset)

    /**
     * Logs only when the MobileVisionBase logger's tag is loggable at level 6, which is Log.ERROR.
     */
    override fun onFailure(exc: Exception) {
        val logger = MobileVisionBase.e
        if (Log.isLoggable(logger.tag as String, 6)) { logger.error("Error preloading model resource") }
    }

    fun maskAccessToken(accessToken: String) {
        // Both blocks lock the same object, and synchronized is reentrant, so the inner block
        // never waits; the token is mapped to a placeholder in sharedCache.
        synchronized(this) {
            SdkSettings.isBehaviorEnabled(LoggingBehavior.INCLUDE_ACCESS_TOKENS)
            synchronized(this) {
                RequestLogger.sharedCache[accessToken] = "ACCESS_TOKEN_REMOVED"
            }
        }
    }

    fun setEnabledState(enabled: Boolean) {}

    fun setMuted(muted: Boolean) {}

    /**
     * Moves the indicator between the two tabs' rects, applying LerpUtils.lerp with factor to left
     * and right while keeping its current top and bottom. A null tab contributes an empty rect at
     * 0.
     */
    fun adjustIndicatorBounds(tabLayout: TabLayout, startTab: View?, endTab: View?, factor: Float, indicator: Drawable) {
        val startRect = getTabRect(tabLayout, startTab)
        val endRect = getTabRect(tabLayout, endTab)
        val left = LerpUtils.lerp(startRect.left.toInt(), factor, endRect.left.toInt())
        val right = LerpUtils.lerp(startRect.right.toInt(), factor, endRect.right.toInt())
        indicator.setBounds(left, indicator.getBounds().top, right, indicator.getBounds().bottom)
    }

    // Continues UTF-8 validation from a partial state; returns 0 when complete, -1 when malformed,
    // otherwise the state of an unfinished sequence
    fun partialIsValidUtf8(state: Int, bytes: ByteArray, index: Int, limit: Int): Int {
        var position = index
        // The state packs an unfinished sequence: the lead byte sits in bits 0–7, and each later
        // byte is XORed in 8 bits higher. The negative lead's sign extension inverts the upper
        // bits, so inv() recovers a stored byte and gives 0 when no byte was stored. For example,
        // lead 0xE2 alone is -30, state shr 8 is -1, and inv gives 0.
        if (state != 0) {
            if (position >= limit) {
                return state
            }
            val first = state.toByte()
            val next: Int
            // -62, -32, -16, -65 and -96 are the bytes 0xC2, 0xE0, 0xF0, 0xBF and 0xA0. Leads
            // below 0xC2 are overlong, and continuation bytes must be at most 0xBF.
            if (first < -32) {
                if (first < -62) {
                    return -1
                }
                next = position + 1
                if (bytes[position] > -65) {
                    return -1
                }
            } else if (first < -16) {
                var second = (state shr 8).inv().toByte()
                // A zero second byte means it had not arrived yet. It is read now, and if input
                // ends right after it, v.e is given the lead and that byte.
                if (second.toInt() == 0) {
                    val after = position + 1
                    second = bytes[position]
                    if (after >= limit) {
                        return com.google.android.gms.internal.mlkit_vision_barcode_bundled.v.e(first.toInt(), second.toInt())
                    }
                    position = after
                }
                // A 0xE0 lead needs a second byte of at least 0xA0, which rules out overlong
                // forms. A 0xED lead needs one below 0xA0, which excludes surrogates.
                if (second > -65 || first.toInt() == -32 && second < -96 || first.toInt() == -19 && second >= -96) {
                    return -1
                }
                next = position + 1
                if (bytes[position] > -65) {
                    return -1
                }
            } else {
                var second = (state shr 8).inv().toByte().toInt()
                var third: Int
                if (second == 0) {
                    val after = position + 1
                    second = bytes[position].toInt()
                    if (after >= limit) {
                        return com.google.android.gms.internal.mlkit_vision_barcode_bundled.v.e(first.toInt(), second)
                    }
                    position = after
                    third = 0
                } else {
                    third = state shr 16
                }
                if (third == 0) {
                    val after = position + 1
                    val thirdByte = bytes[position]
                    if (after >= limit) {
                        // Only leads up to 0xF4 followed by two continuation bytes are stored, and
                        // all three bytes are packed the same way as above.
                        return if (first <= -12 && second <= -65 && thirdByte <= -65) {
                            second shl 8 xor first.toInt() xor (thirdByte.toInt() shl 16)
                        } else {
                            -1
                        }
                    }
                    position = after
                    third = thirdByte.toInt()
                }
                if (second > -65) {
                    return -1
                }
                second += 112
                // Adding 112 and the lead shifted left by 28 leaves the top two bits clear only
                // for U+10000–U+10FFFF. F0 90 gives 0 and passes, while F0 80 gives -16 and F4 90
                // gives 0x40000000, so both are rejected.
                if ((second + (first.toInt() shl 28)) shr 30 != 0 || third > -65) {
                    return -1
                }
                next = position + 1
                if (bytes[position] > -65) {
                    return -1
                }
            }
            position = next
        }
        // ASCII bytes are non-negative and are skipped in bulk.
        while (position < limit && bytes[position] >= 0) {
            position++
        }
        if (position < limit) {
            while (position < limit) {
                val next = position + 1
                val lead = bytes[position]
                if (lead < 0) {
                    if (lead < -32) {
                        // A two-byte lead at the very end is returned as the state itself, because
                        // the lead alone is its packed value.
                        if (next >= limit) {
                            return lead.toInt()
                        }
                        if (lead >= -62) {
                            position = next + 1
                            if (bytes[next] <= -65) {
                                continue
                            }
                        }
                    } else if (lead < -16) {
                        // A lead without enough bytes after it is handed to v.a with the index
                        // just past the lead; the same happens for four-byte leads below.
                        if (next >= limit - 1) {
                            return com.google.android.gms.internal.mlkit_vision_barcode_bundled.v.a(next, bytes, limit)
                        }
                        val after = next + 1
                        val second = bytes[next]
                        if (second <= -65 && (lead.toInt() != -32 || second >= -96) && (lead.toInt() != -19 || second < -96)) {
                            position = after + 1
                            if (bytes[after] <= -65) {
                                continue
                            }
                        }
                    } else {
                        if (next >= limit - 2) {
                            return com.google.android.gms.internal.mlkit_vision_barcode_bundled.v.a(next, bytes, limit)
                        }
                        val after = next + 1
                        var second = bytes[next].toInt()
                        if (second <= -65) {
                            second += 112
                            if ((second + (lead.toInt() shl 28)) shr 30 == 0) {
                                val third = after + 1
                                if (bytes[after] <= -65) {
                                    position = third + 1
                                    if (bytes[third] <= -65) {
                                        continue
                                    }
                                }
                            }
                        }
                    }
                    // Reached whenever a lead or continuation check fails without continuing the
                    // loop.
                    return -1
                }
                position = next
            }
            return 0
        }
        return 0
    }

    /**
     * Reads MeasurementFlags.longFlag; a stored value that is not a Long fails the cast.
     */
    override fun get(): Any {
        com.google.android.gms.internal.measurement.o0.b.zza() as MeasurementFlags
        return MeasurementFlags.longFlag.read() as Long
    }
}
