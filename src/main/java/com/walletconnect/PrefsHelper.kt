/*
 * Reads and writes the app's settings in one SharedPreferences store held in mPrefs, with
 * mPrefsEditor as its editor, and every setter commits at once. Coach mark counts and onboarding
 * metadata are each stored as a JSON map under one key. Gson reads the whole map and writes it
 * back whole, so each change rewrites the full map. The country check compares a stored blocked
 * list against the in-app purchase country, or against the device country when the purchase
 * country is absent. The one-letter members at the end only forward to the named ones.
 */
package com.walletconnect

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.vallazo.base.customview.tooltip.CoachMarkScreen
import org.json.JSONArray
import java.util.Locale

/**
 * The app's own preferences: the store and editor, the coach mark counts, the onboarding data and
 * the region and media settings kept there.
 */
object PrefsHelper {
    /**
     * Both fields must be assigned before any member here runs; reading either one first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPrefs: SharedPreferences
    lateinit var mPrefsEditor: SharedPreferences.Editor

    @JvmStatic
    fun getImage(): String {
        return mPrefs.getString("image", "")!!
    }

    @JvmStatic
    fun getSigninProvider(): String {
        return mPrefs.getString("signin_provider", "")!!
    }

    @JvmStatic
    fun setCoachMarkScreenCount(screen: CoachMarkScreen, count: Int) {
        val shown = coachMarkScreens
        shown[screen.stringValue] = count
        saveCoachMarkScreens(shown)
    }

    @JvmStatic
    fun getCoachMarkScreenCount(screen: CoachMarkScreen): Int {
        val shown = coachMarkScreens
        // A screen not yet in the map is stored with 0 so later reads find it, and the map is then
        // parsed again for the result. With {"a":2} stored, asking for "b" saves {"a":2,"b":0} and
        // returns 0.
        if (!shown.containsKey(screen.stringValue)) {
            shown[screen.stringValue] = 0
            saveCoachMarkScreens(shown)
        }
        return coachMarkScreens[screen.stringValue] ?: 0
    }

    @JvmStatic
    fun setEmail(value: String?) {
        // commit writes synchronously and its Boolean result is ignored. A null value removes the
        // key, as putString does for null.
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

    @JvmStatic
    val coachMarkScreens: HashMap<String, Int>
        get() {
            var coachMarkScreensHashMap: HashMap<String, Int>
            try {
                val gson = Gson()
                val jsonData = mPrefs.getString("PERSISTENT_SHARED_PREFERENCES_COACH_MARK_SCREEN_SESSION", "")
                val type = object : TypeToken<HashMap<String, Int>>() {}.type
                // With no stored key the JSON text is empty and Gson returns null, which fails
                // Kotlin's null check on the non-null var. That case and malformed JSON are both
                // caught and give an empty map.
                coachMarkScreensHashMap = gson.fromJson(jsonData, type)
            } catch (e: Exception) {
                coachMarkScreensHashMap = HashMap()
            }
            return coachMarkScreensHashMap
        }

    @JvmStatic
    fun saveCoachMarkScreens(shown: HashMap<String, Int>?) {
        // A null map is written as the text null, which later reads back as null and so becomes an
        // empty map.
        val jsonString = Gson().toJson(shown)
        mPrefsEditor.putString("PERSISTENT_SHARED_PREFERENCES_COACH_MARK_SCREEN_SESSION", jsonString)
        mPrefsEditor.commit()
    }

    @JvmStatic
    fun setImage(value: String) {
        mPrefsEditor.putString("image", value)
        mPrefsEditor.commit()
    }

    @JvmStatic
    val userOnboardingMetadata: HashMap<String, Any>
        get() {
            var coachMarkScreensHashMap: HashMap<String, Any>
            try {
                val gson = Gson()
                val jsonData = mPrefs.getString("user_onboarding_metadata", "")
                val type = object : TypeToken<HashMap<String, Any>>() {}.type
                // Under Any, Gson reads every JSON number as a Double, so a saved 3 comes back as
                // 3.0.
                coachMarkScreensHashMap = gson.fromJson(jsonData, type)
            } catch (e: Exception) {
                coachMarkScreensHashMap = HashMap()
            }
            return coachMarkScreensHashMap
        }

    @JvmStatic
    fun saveUserOnboardingMetadata(data: HashMap<String, Any>?) {
        val jsonString = Gson().toJson(data)
        mPrefsEditor.putString("user_onboarding_metadata", jsonString)
        mPrefsEditor.commit()
    }

    @JvmStatic
    fun getSaveLocale(): String {
        return mPrefs.getString(
            "save_locale",
            Locale.getDefault().toLanguageTag()
        )!!
    }

    @JvmStatic
    fun getRegionBasedStrings(): String {
        return mPrefs.getString(
            "region_based_strings",
            "[]"
        )!!
    }

    @JvmStatic
    fun getIapCountryCode(): String? {
        return mPrefs.getString(
            "iap_country_code",
            null
        )
    }

    @JvmStatic
    fun isCountryAllowed(): Boolean {
        val data = mPrefs.getString("w3_disabled_countries", "[]")!!
        val countriesArray = JSONArray(data)
        val iapCountryCode = getIapCountryCode()
        // JSONArray throws JSONException if the stored value is not a JSON array, and nothing here
        // catches it. Example: with the list ["AA","BB"], no purchase code and device code "BB",
        // the result is false. A purchase code of "CC" gives true whatever the device code is.
        if (iapCountryCode == null || iapCountryCode.isEmpty()) {
            for (i in 0 until countriesArray.length()) {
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
        // The stored number is multiplied by 1024, so the default 100 gives 102,400. A stored
        // value above 2,097,151 overflows Int and wraps to a negative number.
        return mPrefs.getInt(
            "min_dg_media_size",
            100
        ) * 1024
    }

    @JvmStatic
    fun getMaxMediaSize(): Int {
        // The default 100 * 1024 becomes 104,857,600 after the multiplication.
        return mPrefs.getInt(
            "max_dg_media_size",
            100 * 1024
        ) * 1024
    }


    // The short names the screens of app/ui call (qc9 is this object, AppScreenAliases.kt), each delegating to the member above.
    val k: SharedPreferences get() = mPrefs
    fun C(): Boolean = isCountryAllowed()
    fun y(): String = getSaveLocale()
    fun w(screen: CoachMarkScreen): Int = getCoachMarkScreenCount(screen)
    fun E(value: String?) = setEmail(value)
    fun F(value: String) = setFullname(value)
    fun H(value: String?) = setPhone(value)
    fun L(value: String) = setImage(value)

    // More short names that first-commit lines call on qc9, each delegating to the member above.
    val q: SharedPreferences.Editor get() = mPrefsEditor
    fun t(): Int = getMinMediaSize()
    fun s(): Int = getMaxMediaSize()
}
