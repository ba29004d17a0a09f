/*
 * Stores user profile strings, coach-mark counters, onboarding metadata and region and country
 * settings in a SharedPreferences store held by the companion. It also bundles unrelated helpers
 * that bind statement arguments, parse and sync downloaded model assets, encode text, lay out card
 * padding, patch view flags, track window focus and build a TLS context. The companion's mPrefs
 * and mPrefsEditor must be assigned before any preference accessor runs, and every setter writes
 * through the shared editor and commits at once. Map-valued settings are kept as Gson JSON strings
 * and parsed again on every read, so callers change them by reading, modifying and saving. Most
 * other helpers check CrashSafeGuard first and turn a thrown error into a report plus a null or
 * no-op result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.walletconnect

import android.app.Activity
import android.content.SharedPreferences
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver

import androidx.cardview.widget.CardView

import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.gms.internal.measurement.o0
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.vallazo.base.customview.tooltip.CoachMarkScreen

import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.nio.charset.Charset
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

import kotlin.math.ceil

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the listed interfaces with fixed behavior: some methods throw descriptive exceptions,
 * some return constants or new objects, and some forward to platform media APIs.
 */
open class PrefsEditorHolder() : DescriptorErrorReporter, EqualityAsserter, ListenerLifecycle, TypeParameterLookup,
    InstanceFactory, AssetMediaInitializer, ThrowableHandler, ValueSupplier {

    /**
     * The options argument is ignored, so this builds the same kind of instance as the no-argument
     * constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(options: HolderOptions?) : this()

    companion object {
        // Each of these seven named fields holds its own separate instance; the class has no
        // instance properties, so they differ only by identity.
        @JvmField
        val INSTANCE: PrefsEditorHolder = PrefsEditorHolder()
        @JvmField
        val DEFAULT: PrefsEditorHolder = PrefsEditorHolder()
        @JvmField
        val SHARED: PrefsEditorHolder = PrefsEditorHolder()
        @JvmField
        val COMMON: PrefsEditorHolder = PrefsEditorHolder()
        @JvmField
        val GLOBAL: PrefsEditorHolder = PrefsEditorHolder()
        @JvmField
        val STANDARD: PrefsEditorHolder = PrefsEditorHolder()
        @JvmField
        val BASIC: PrefsEditorHolder = PrefsEditorHolder()
        // Every preference method reads one of these two lateinit fields, so touching either
        // before it is assigned throws UninitializedPropertyAccessException. Getters read mPrefs
        // while setters write through mPrefsEditor, so writes are visible to the getters only if
        // the editor belongs to mPrefs.
        lateinit var mPrefs: SharedPreferences
        lateinit var mPrefsEditor: SharedPreferences.Editor
        // Holds the reflective handle to View's mViewFlags once setViewFlags has resolved it; it
        // stays null if the lookup failed, and viewFlagsReady stops any retry.
        @JvmField
        var viewFlagsField: Field? = null
        @JvmField
        var viewFlagsReady = false

        @JvmStatic
        fun getImage(): String {
            // A missing key yields the empty string rather than null.
            return mPrefs.getString("image", "")!!
        }

        @JvmStatic
        fun getSigninProvider(): String {
            return mPrefs.getString("signin_provider", "")!!
        }

        @JvmStatic
        fun setCoachMarkScreenCount(screen: CoachMarkScreen, count: Int) {
            // Reads, modifies and writes the whole JSON map: the map is parsed, one entry is
            // replaced, and the full map is serialized and committed again.
            val shown = coachMarkScreens
            shown[screen.stringValue] = count
            saveCoachMarkScreens(shown)
        }

        @JvmStatic
        fun getCoachMarkScreenCount(screen: CoachMarkScreen): Int {
            val shown = coachMarkScreens
            // The first query for a screen stores an explicit 0 so the key exists afterwards; the
            // count is then read again from preferences, not from the local map.
            if (!shown.containsKey(screen.stringValue)) {
                shown[screen.stringValue] = 0
                saveCoachMarkScreens(shown)
            }
            return coachMarkScreens[screen.stringValue] ?: 0
        }

        @JvmStatic
        fun setEmail(value: String?) {
            // commit writes synchronously on the calling thread, and its boolean result is ignored
            // here and in the other setters.
            mPrefsEditor.putString("email", value)
            mPrefsEditor.commit()
        }

        @JvmStatic
        fun setFullname(value: String) {
            mPrefsEditor.putString("fullname", value)
            mPrefsEditor.commit()
        }

        @JvmStatic
        fun setPhone(value: String?) {
            mPrefsEditor.putString("phone", value)
            mPrefsEditor.commit()
        }

        // Each access parses a new map from the stored JSON, so changes to the returned map are
        // lost unless the map is passed to saveCoachMarkScreens.
        @JvmStatic
        val coachMarkScreens: HashMap<String, Int>
            get() {
                var coachMarkScreensHashMap: HashMap<String, Int>
                // Any parse failure, such as malformed JSON, falls back to an empty map instead of
                // propagating.
                try {
                    val gson = Gson()
                    val jsonData = mPrefs.getString("PERSISTENT_SHARED_PREFERENCES_COACH_MARK_SCREEN_SESSION", "")
                    val type = object : TypeToken<HashMap<String, Int>>() {}.type
                    coachMarkScreensHashMap = gson.fromJson(jsonData, type)
                } catch (e: Exception) {
                    coachMarkScreensHashMap = HashMap()
                }
                return coachMarkScreensHashMap
            }

        @JvmStatic
        fun saveCoachMarkScreens(shown: HashMap<String, Int>?) {
            // Gson writes the map as a JSON object, for example {"home":2}, which the getter above
            // parses back.
            val jsonString = Gson().toJson(shown)
            mPrefsEditor.putString("PERSISTENT_SHARED_PREFERENCES_COACH_MARK_SCREEN_SESSION", jsonString)
            mPrefsEditor.commit()
        }

        @JvmStatic
        fun setImage(value: String) {
            mPrefsEditor.putString("image", value)
            mPrefsEditor.commit()
        }

        // Uses the same read pattern as coachMarkScreens; with Gson's default handling of Any
        // values, JSON numbers come back as Double, so a stored 3 reads as 3.0.
        @JvmStatic
        val userOnboardingMetadata: HashMap<String, Any>
            get() {
                var coachMarkScreensHashMap: HashMap<String, Any>
                try {
                    val gson = Gson()
                    val jsonData = mPrefs.getString("user_onboarding_metadata", "")
                    val type = object : TypeToken<HashMap<String, Any>>() {}.type
                    coachMarkScreensHashMap = gson.fromJson(jsonData, type)
                } catch (e: Exception) {
                    coachMarkScreensHashMap = HashMap()
                }
                return coachMarkScreensHashMap
            }

        @JvmStatic
        fun saveUserOnboardingMetadata(data: HashMap<String, Any>?) {
            // Overwrites the whole stored metadata object in a single commit.
            val jsonString = Gson().toJson(data)
            mPrefsEditor.putString("user_onboarding_metadata", jsonString)
            mPrefsEditor.commit()
        }

        @JvmStatic
        fun getSaveLocale(): String {
            // Without a saved value this returns the current default locale as a language tag such
            // as en-US.
            return mPrefs.getString(
                "save_locale",
                Locale.getDefault().toLanguageTag()
            )!!
        }

        @JvmStatic
        fun getRegionBasedStrings(): String {
            // The default is the text of an empty JSON array, so callers can parse the result with
            // JSONArray before anything is stored.
            return mPrefs.getString(
                "region_based_strings",
                "[]"
            )!!
        }

        @JvmStatic
        fun getIapCountryCode(): String? {
            // Unlike the other getters, this returns null when the key is absent.
            return mPrefs.getString(
                "iap_country_code",
                null
            )
        }

        // The store country code takes precedence when present; the device country code is
        // compared only when the store code is null or empty. Example: with a disabled list
        // ["XX","YY"], a store code YY returns false, while a store code ZZ returns true even if
        // the device code is XX.
        @JvmStatic
        fun isCountryAllowed(): Boolean {
            val data = mPrefs.getString("w3_disabled_countries", "[]")!!
            // Malformed JSON in the stored list makes JSONArray throw JSONException out of this
            // method.
            val countriesArray = JSONArray(data)
            val iapCountryCode = getIapCountryCode()
            if (iapCountryCode == null || iapCountryCode.isEmpty()) {
                for (i in 0 until countriesArray.length()) {
                    // Entries are compared as strings, so a non-string entry matches only through
                    // its toString form.
                    if (countriesArray[i].toString() == mPrefs.getString("device_country_code", "")!!) {
                        return false
                    }
                }
            } else {
                for (i in 0 until countriesArray.length()) {
                    if (countriesArray[i].toString() == getIapCountryCode()) {
                        return false
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun getMinMediaSize(): Int {
            // The stored value is in kilobytes and is converted to bytes, so the default 100 gives
            // 102400.
            return mPrefs.getInt(
                "min_dg_media_size",
                100
            ) * 1024
        }

        @JvmStatic
        fun getMaxMediaSize(): Int {
            // The default of 100 * 1024 kilobytes becomes 104857600 bytes; a stored value of
            // 2097152 or more overflows Int in the multiplication and wraps.
            return mPrefs.getInt(
                "max_dg_media_size",
                100 * 1024
            ) * 1024
        }

        // Normalizes inputValue according to regionKey and stores it in region, replacing any
        // earlier entry; keys other than r3 to r6 are stored unchanged.
        @JvmStatic
        fun mapRegionValue(region: HashMap<String?, String?>, regionKey: String, inputValue: String) {
            var result = inputValue
            // Examples: r3 maps "beta" and "gem" to "m" and "x" to "f"; r4 and r5 turn "Ab-c1d"
            // into "bcd" by dropping everything except lowercase ASCII letters; r6 turns "en-US"
            // into "en".
            when (regionKey) {
                "r3" -> result = if (result.startsWith("m") || result.startsWith("b") || result.startsWith(
                        "ge"
                    )
                ) "m" else "f"
                "r4", "r5" -> result = inputValue.replace("[^a-z]+".toRegex(), "")
                "r6" -> if (result.contains("-")) {
                    val strings = result.split("-".toRegex()).toTypedArray()
                    result = strings[0]
                }
            }
            region[regionKey] = result
        }

        // Binds each argument at its 1-based index according to its type.
        @JvmStatic
        fun bind(statement: BindableStatement, bindArgs: Array<Any?>?) {
            // A null array binds nothing and leaves the statement untouched, as an empty array
            // does.
            if (bindArgs == null) return
            for (i in bindArgs.indices) {
                val arg = bindArgs[i]
                // Statement parameters are 1-based, so array element 0 binds at index 1.
                val index = i + 1
                // Integral types widen to long, Float widens to double, and Boolean becomes 1 or
                // 0. Any other type, such as a List, throws at its position, and the arguments
                // before it stay bound.
                when (arg) {
                    null -> statement.bindNull(index)
                    is ByteArray -> statement.bindBlob(index, arg)
                    is Float -> statement.bindDouble(index, arg.toDouble())
                    is Double -> statement.bindDouble(index, arg)
                    is Long -> statement.bindLong(index, arg)
                    is Int -> statement.bindLong(index, arg.toLong())
                    is Short -> statement.bindLong(index, arg.toLong())
                    is Byte -> statement.bindLong(index, arg.toLong())
                    is String -> statement.bindString(index, arg)
                    is Boolean -> statement.bindLong(index, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind " + arg + " at index " + index +
                                " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }

        /** bindStatementArgs: [bind] under the name the string query calls (StringSupportQuery.bindTo). */
        @JvmStatic
        fun bindStatementArgs(statement: BindableStatement, bindArgs: Array<Any?>?) = bind(statement, bindArgs)

        // Returns null for a null object, or when a required key (use_case, asset_uri, version_id,
        // thresholds) is missing or cannot be converted, because the outer catch swallows the
        // exception and config stays null.
        @JvmStatic
        fun parseRuleSet(json: JSONObject?): ModelConfig? {
            var config: ModelConfig? = null
            if (json == null) return null
            try {
                val useCase = json.getString("use_case")
                val assetUri = json.getString("asset_uri")
                // rules_uri is optional, and a missing key yields the null default.
                val rulesUri = json.optString("rules_uri", null)
                val versionId = json.getInt("version_id")

                val parser = ThresholdParser.parser
                val thresholds = json.getJSONArray("thresholds")
                // Thresholds become null rather than failing the whole parse when the guard
                // reports the parser disabled or when parsing throws; the throwable is reported
                // and the config is still built.
                val parsedThresholds: FloatArray? =
                    if (CrashSafeGuard.isDisabled(ThresholdParser::class.java)) null
                    else try {
                        if (CrashSafeGuard.isDisabled(parser) || thresholds == null) null
                        else try {
                            val result = FloatArray(thresholds.length())
                            if (thresholds.length() > 0) {
                                for (i in 0 until thresholds.length()) {
                                    try {
                                        // An entry whose getString throws JSONException keeps the
                                        // array's default 0f. A string that is not a number throws
                                        // NumberFormatException, which the enclosing catch turns
                                        // into null thresholds. Example: ["0.5","0.9"] gives
                                        // [0.5f, 0.9f].
                                        result[i] = thresholds.getString(i).toFloat()
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                            result
                        } catch (t: Throwable) {
                            CrashSafeGuard.reportError(parser, t)
                            null
                        }
                    } catch (t: Throwable) {
                        CrashSafeGuard.reportError(ThresholdParser::class.java, t)
                        null
                    }

                config = ModelConfig(useCase, assetUri, rulesUri, versionId, parsedThresholds)
            } catch (e: Exception) {
            }
            return config
        }

        // Removes files of other versions of the use case, then fetches the current one unless it is present.
        @JvmStatic
        fun syncModelAssets(
            config: ModelConfig,
            callbacks: ArrayList<*>
        ) {
            val modelDir = getModelDirectory()
            val useCase = config.useCase
            val versionId = config.versionId

            if (modelDir != null) {
                val existingFiles = modelDir.listFiles()
                if (existingFiles != null && existingFiles.isNotEmpty()) {
                    // Files of the same use case whose names do not start with useCase_versionId
                    // are deleted. Example: for use case "ad" at version 3, ad_2 is deleted and
                    // ad_3 is kept, and any other file whose name starts with "ad" is checked by
                    // the same rule.
                    val newestPrefix = "${useCase}_$versionId"
                    for (file in existingFiles) {
                        val fileName = file.name
                        if (fileName.startsWith(useCase) && !fileName.startsWith(newestPrefix)) {
                            // The result of delete is ignored, so a file that cannot be removed
                            // stays without an error.
                            file.delete()
                        }
                    }
                }
            }

            val targetFileName = "${useCase}_$versionId"
            // Both branches below pass the target file's outcome to this aggregator, either after
            // a download or at once.
            val aggregator = ModelCallback(callbacks, 7)
            val targetFile = File(getModelDirectory(), targetFileName)
            val assetUrl = config.assetUri

            // With no asset URI, or when the target file already exists, nothing is downloaded and
            // the aggregator completes at once with the target file, which may not exist when the
            // URI is null.
            if (assetUrl != null && !targetFile.exists()) {
                AssetDownloadTask(assetUrl, targetFile, aggregator).execute()
            } else {
                aggregator.complete(targetFile)
            }
        }

        @JvmStatic
        fun getModelDirectory(): File? {
            // Returns null when the guard disables this class, when the directory cannot be
            // created, or when any step throws; a thrown error is also reported.
            if (CrashSafeGuard.isDisabled(PrefsEditorHolder::class.java)) return null
            try {
                val directory = File(SdkEnvironment.getApplicationContext().filesDir, "facebook_ml/")
                // mkdirs also creates missing parent directories, and an existing directory is
                // reused as it is.
                if (!directory.exists() && !directory.mkdirs()) {
                    return null
                }
                return directory
            } catch (t: Throwable) {
                CrashSafeGuard.reportError(PrefsEditorHolder::class.java, t)
                return null
            }
        }
    }

    /**
     * Returns null when the guard disables this instance or on error. Otherwise it trims both ends
     * and collapses each inner whitespace run to one space, so "  a \t\n b " becomes "a b".
     */
    fun normalizeWhitespace(input: String): String? {
        if (CrashSafeGuard.isDisabled(this)) return null
        try {
            // This trim removes every character at or below U+0020, control characters included,
            // not only Unicode whitespace.
            val string = input.trim { it <= ' ' }
            val parts = string.split("\\s+".toRegex()).toTypedArray()
            return TextUtils.join(" ", parts)
        } catch (t: Throwable) {
            CrashSafeGuard.reportError(this, t)
            return null
        }
    }

    /**
     * Returns 128 ints holding the UTF-8 bytes of the normalized text as unsigned values, not
     * Unicode code points; shorter input is padded with zeros and longer input is cut off.
     * Example: "hé" gives 104, 195, 169 followed by 125 zeros.
     */
    fun textToCodePoints(input: String): IntArray? {
        if (CrashSafeGuard.isDisabled(this)) return null
        try {
            val maxInputLength = 128
            val codePoints = IntArray(maxInputLength)
            val cleanedInput = normalizeWhitespace(input)
            // If normalizeWhitespace returned null, this assertion throws, and the catch reports
            // it and returns null.
            val encodedBytes = cleanedInput!!.toByteArray(Charset.forName("UTF-8"))
            for (i in 0 until maxInputLength) {
                if (i < encodedBytes.size) {
                    // Masking with 0xFF turns a signed byte such as -61 into 195.
                    codePoints[i] = (encodedBytes[i].toInt() and 0xFF)
                } else {
                    codePoints[i] = 0
                }
            }
            return codePoints
        } catch (t: Throwable) {
            CrashSafeGuard.reportError(this, t)
            return null
        }
    }

    /**
     * Brings the card's drawable in line with the given elevation and the view's compat-padding
     * and corner settings, then sets content padding to leave room for the shadow. The delegate's
     * drawable must be a CardDrawable and its view a CardView, or the casts or assertions throw.
     */
    fun updateCardElevation(ch: androidx.cardview.widget.CardViewDelegate, f: Float) {
        val bg = ch.drawable as CardDrawable?

        val currentCompat = (ch.view as CardView?)!!.useCompatPadding
        val currentPrevent = ch.shouldRoundCorners()

        // The drawable's path is rebuilt and redrawn only when one of the three settings has
        // changed.
        if (f != bg!!.elevation
            || bg.useCompatPadding != currentCompat
            || bg.roundCorners != currentPrevent
        ) {
            bg.elevation = f
            bg.useCompatPadding = currentCompat
            bg.roundCorners = currentPrevent
            bg.updatePath(null)
            bg.invalidateSelf()
        }

        // Without compat padding no room is kept for the shadow, so all padding is cleared.
        if (!(ch.view as CardView?)!!.useCompatPadding) {
            ch.setPadding(0, 0, 0, 0)
        } else {
            val bg = ch.drawable as CardDrawable?

            val currentElevation = bg!!.elevation
            val currentRadius = bg.radius

            // Fractional shadow extents are rounded up to whole pixels, so 3.2 becomes 4. The
            // horizontal value is used for left and right and the vertical value for top and
            // bottom.
            val horizontal_padding = ceil(
                ShadowCalculator.horizontalPadding(
                    currentElevation, currentRadius,
                    ch.shouldRoundCorners()
                ).toDouble()
            ).toInt()
            val vertical_padding = ceil(
                ShadowCalculator.verticalPadding(
                    currentElevation, currentRadius,
                    ch.shouldRoundCorners()
                ).toDouble()
            ).toInt()
            ch.setPadding(horizontal_padding, vertical_padding, horizontal_padding, vertical_padding)
        }
    }

    // Replaces the visibility bits (0xC) of the view's private flags.
    fun setViewFlags(view: View?, viewFlags: Int) {
        // The field lookup runs at most once; viewFlagsReady is set even when the field is not
        // found, so later calls skip reflection and do nothing.
        if (!viewFlagsReady) {
            run {
                try {
                    viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                        .apply { isAccessible = true }
                } catch (e: NoSuchFieldException) {
                }
            }
            viewFlagsReady = true
        }
        val field = viewFlagsField
        if (field != null) {
            // An IllegalAccessException leaves the flags unchanged without any signal.
            try {
                val oldFlags = field.getInt(view)
                // Clears bits 0xC of the old flags and ORs in viewFlags, so old 0x1C with
                // viewFlags 0x4 gives 0x14. Any bits of viewFlags outside 0xC are ORed in as well.
                val newFlags = viewFlags or (oldFlags and 0xC.inv())
                field.setInt(view, newFlags)
            } catch (e: IllegalAccessException) {
            }
        }
    }

    /**
     * Attaches one global focus-change listener per activity, keyed by its hashCode; repeated
     * calls for the same activity reuse the stored tracker and do not add a second listener.
     */
    fun registerFocusListener(activity: Activity) {
        val key = activity.hashCode()
        val tracked =
            if (CrashSafeGuard.isDisabled(FocusTracker::class.java)) null
            else try {
                FocusTracker.trackers
            } catch (t: Throwable) {
                CrashSafeGuard.reportError(FocusTracker::class.java, t)
                null
            }
        // When the tracker map is unavailable, because the guard is disabled or reading the map
        // threw, nothing is registered.
        if (tracked == null) return
        var tracker = tracked[key]
        if (tracker == null) {
            tracker = FocusTracker(activity)
            tracked[key] = tracker
        }
        if (!CrashSafeGuard.isDisabled(FocusTracker::class.java)) {
            try {
                if (!CrashSafeGuard.isDisabled(tracker)) {
                    try {
                        // getAndSet checks and marks in one atomic step, so only the first caller
                        // goes on. If the root view is null or the observer is no longer alive,
                        // the flag stays true and no listener is ever added for this tracker.
                        if (!tracker.isTracking.getAndSet(true)) {
                            val view = ViewTreeUtils.getRootView(tracker.activityReference.get() as Activity?)
                            if (view != null) {
                                val viewTreeObserver: ViewTreeObserver = view.viewTreeObserver
                                if (viewTreeObserver.isAlive) {
                                    viewTreeObserver.addOnGlobalFocusChangeListener(tracker)
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        CrashSafeGuard.reportError(tracker, t)
                    }
                }
            } catch (t: Throwable) {
                CrashSafeGuard.reportError(FocusTracker::class.java, t)
            }
        }
    }

    /**
     * Always throws, so a class whose superclasses could not be resolved stops the operation, and
     * the message lists those classes.
     */
    override fun reportIncompleteHierarchy(descriptor: ClassInfo, unresolvedSuperClasses: ArrayList<*>) {
        throw IllegalStateException(
            "Incomplete hierarchy for class " + descriptor.name +
                    ", unresolved classes " + unresolvedSuperClasses
        )
    }

    /**
     * Values equal by equals pass, two nulls included. Two unequal strings raise ComparisonFailure
     * with a null message turned into an empty one. Other mismatches raise AssertionError carrying
     * the AssertionMessages text, or no message when that text is null.
     */
    override fun assertEquals(expected: Any?, actual: Any?, message: String?) {
        if (expected == actual) {
            return
        }
        if (expected is String && actual is String) {
            throw ComparisonFailure(message ?: "", expected, actual)
        }
        val formatted = AssertionMessages.format(expected, actual, message)
        if (formatted == null) {
            throw AssertionError()
        }
        throw AssertionError(formatted)
    }

    /**
     * Removing does nothing, since addListener keeps no reference to the listener.
     */
    override fun removeListener(listener: LifecycleCallback) {
    }

    override fun resolveTypeParameter(javaTypeParameter: JavaTypeParam): TypeParamDescriptor? {
        return null
    }

    /**
     * Ignores the context and returns a new DefaultInstance on every call.
     */
    override fun create(context: CreationContext): Any {
        return DefaultInstance()
    }

    @Throws(IOException::class)
    override fun initializeExtractor(extractor: MediaExtractor, source: Any?) {
        // source must be an AssetFileDescriptor or a ClassCastException is thrown; the start
        // offset and length limit reading to that asset's region of the underlying file.
        val descriptor = source as AssetFileDescriptor
        extractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    /**
     * Declared to return Void, but every path throws, so the method never returns normally.
     */
    override fun fail(message: String?): Void {
        if (message == null) {
            throw AssertionError()
        }
        throw AssertionError(message)
    }

    /**
     * The listener is started at once on registration, and no reference to it is kept.
     */
    override fun addListener(listener: LifecycleCallback) {
        listener.onStart()
    }

    override fun reportCannotInferVisibility(descriptor: MemberInfo) {
        throw IllegalStateException("Cannot infer visibility for $descriptor")
    }

    /**
     * Wraps any throwable, null included, in a RuntimeException and throws it.
     */
    override fun handle(t: Throwable?) {
        throw RuntimeException("Request threw uncaught throwable", t)
    }

    override fun initializeRetriever(retriever: MediaMetadataRetriever, source: Any?) {
        val descriptor = source as AssetFileDescriptor
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    /**
     * Builds a TLS context whose trust store holds only the one X.509 root certificate loaded from
     * the classpath, so server chains that do not lead to it are rejected. Any failure, such as a
     * missing resource, returns null.
     */
    fun buildSslContext(): SSLContext? {
        try {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with a null stream creates an empty store instead of reading an existing
            // one.
            keyStore.load(null, null)
            keyStore.setCertificateEntry(
                "AmazonRootCA1",
                BufferedInputStream(
                    javaClass.classLoader
                        .getResourceAsStream("com/clevertap/android/sdk/certificates/AmazonRootCA1.cer")
                ).use { certificateFactory.generateCertificate(it) } as X509Certificate
            )
            trustManagerFactory.init(keyStore)
            val sslContext = SSLContext.getInstance("TLS")
            // Null key managers mean no client certificate is offered, and a null random source
            // selects the default SecureRandom.
            sslContext.init(null, trustManagerFactory.trustManagers, null)
            LogHelper.trace()
            return sslContext
        } catch (t: Throwable) {
            LogConfig.debugLevel
            CleverTapAPI.LogLevel.INFO.intValue()
            return null
        }
    }

    @Synchronized
    fun getStateManager(): SharedStateManager {
        synchronized(PrefsEditorHolder::class.java) {
            if (SharedStateManager.instance == null) {
                val broadcasts = BroadcastRegistry.getInstance(SdkEnvironment.getApplicationContext())
                SharedStateManager.instance = SharedStateManager(broadcasts, StateCache())
            }
            return SharedStateManager.instance!!
        }
    }

    /**
     * Converts the Long flag to Int with toInt, which keeps only the low 32 bits; the result of
     * o0.b.zza() is only cast, and the cast throws if it is not a MeasurementFlagValues.
     */
    override fun get(): Any {
        o0.b.zza() as MeasurementFlagValues
        return (MeasurementFlagValues.flag.get() as Long).toInt()
    }
}

/** MeasurementFlagValues: the measurement SDK's storage-consent flags object that o0.b.zza() gives (MeasurementFlags, still out of the build with this file). */
typealias MeasurementFlagValues = MeasurementFlags
