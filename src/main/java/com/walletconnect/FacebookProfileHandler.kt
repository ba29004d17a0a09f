/*
 * Implements several unrelated callback and supplier interfaces in one stateless class. It turns a
 * Graph me response into the current Profile, logs request failures, builds a DependentService
 * from a RequiredDependency and reads a long measurement flag. It also runs text through the
 * integrity-detection model and casts values to ByteArray. The companion holds several
 * interchangeable instances, since the class keeps no per-instance state.
 */
package com.walletconnect

import android.net.Uri
import android.util.Log
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.appevents.ml.ModelManager
import org.json.JSONObject

class FacebookProfileHandler : GraphMeRequestCallback, PayloadFunction, TimeSource, IntegrityDetector,
    ComponentFactory, FlagSupplier, ValueTransformer, ValueSupplier {
    override fun onSuccess(graphResponse: JSONObject?) {
        if (graphResponse == null) return
        val userId = graphResponse.optString("id") ?: return
        // The null fallback leaves absent link and picture keys as null, so the matching URI is
        // null.
        val linkStr: String? = graphResponse.optString("link", null)
        val pictureStr: String? = graphResponse.optString("profile_picture", null)
        val profile = Profile(
            userId,
            graphResponse.optString("first_name"),
            graphResponse.optString("middle_name"),
            graphResponse.optString("last_name"),
            graphResponse.optString("name"),
            if (linkStr != null) Uri.parse(linkStr) else null,
            if (pictureStr != null) Uri.parse(pictureStr) else null
        )
        // Replaces the manager's current profile with the one built here.
        ProfileManager.Companion.getInstance().setCurrentProfile(profile, true)
    }

    override fun onFailure(obj: FacebookException?) {
        Log.e("FacebookProfileHandler", "Got unexpected exception: $obj")
    }

    override fun create(obj: MetricsSource): Any {
        // The cast throws ClassCastException if the source returns something other than a
        // RequiredDependency.
        return DependentService(obj.get(RequiredDependency::class.java) as RequiredDependency)
    }

    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun get(): Any {
        FlagRegistry.flags
        com.google.android.gms.internal.measurement.o0.b.zza() as MeasurementFlags
        // The flag value is cast to Long, so a value of any other type throws.
        return MeasurementFlags.longFlag.value() as Long
    }

    fun checkIntegrity(cloudTracks: String): Boolean {
        // If ErrorGuard has marked this object as crashing, the method returns false at once.
        if (ErrorGuard.isObjectCrashing(this)) {
            return false
        }
        return try {
            var attributeNames: String? = null
            if (!ErrorGuard.isObjectCrashing(this)) {
                try {
                    // The model takes a dense vector of 30 floats, all zero here, so only the text
                    // decides the label.
                    val arrayOfFloat: FloatArray = FloatArray(30)
                    for (i: Int in 0..29) {
                        arrayOfFloat[i] = 0.0f
                    }
                    val arrayOfString1 =
                        ModelPredictor.predict(ModelManager.Task.MTML_INTEGRITY_DETECT, arrayOf(arrayOfFloat), arrayOf(cloudTracks))
                    if (arrayOfString1 != null) {
                        // A missing or null first label counts as none. For example, a label of
                        // address makes the method return true, and none makes it return false.
                        attributeNames = arrayOfString1[0] ?: "none"
                    } else {
                        attributeNames = "none"
                    }
                } catch (throwable: Throwable) {
                    ErrorGuard.handleThrowable(this, throwable)
                }
            }
            "none" != attributeNames
        } catch (th2: Throwable) {
            ErrorGuard.handleThrowable(this, th2)
            false
        }
    }

    override fun apply(obj: Any?): Any? {
        // Null passes through, and any non-ByteArray value throws ClassCastException.
        val type: ByteArray? = (obj as ByteArray?)
        return type
    }

    companion object {
        @JvmField val INSTANCE = FacebookProfileHandler()
        @JvmField val PROFILE_FETCHER = FacebookProfileHandler()
        @JvmField val GRAPH_HANDLER = FacebookProfileHandler()
        @JvmField val TOKEN_HANDLER = FacebookProfileHandler()
        @JvmField val SESSION_HANDLER = FacebookProfileHandler()
        @JvmField val EVENT_HANDLER = FacebookProfileHandler()
        @JvmField val UPDATE_HANDLER = FacebookProfileHandler()
        @JvmField val CONFIG_HANDLER = FacebookProfileHandler()

        @JvmField var isEnabled = false
        @JvmField var isInitialized = false
    }
}
