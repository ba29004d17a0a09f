// The Facebook SDK start-up case reaches members that are internal or private in the served SDK
// (the token and profile caches, the event logger's executor) as the SDK's own callable does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.BaseBundle
import android.os.Bundle
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.IdGenerator
import androidx.work.impl.utils.nextId
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieResult
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookSdk
import com.facebook.ProfileManager
import com.facebook.UserSettingsManager
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.InternalAppEventsLogger
import com.facebook.internal.Utility
import com.facebook.Profile
import com.facebook.appevents.FlushReason
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * The task id picks one of several unrelated jobs. Target must have the type that branch casts it
 * to, or the job fails with ClassCastException. Any id outside 0..8 goes to the last branch.
 */
class CallableTask(val target: Any, val taskId: Int) : Callable<Any?> {

    // The task id selects which background job runs against the target.
    override fun call(): Any? {
        // Branches 2 to 6 always return null. The other branches return what they load or build.
        return when(taskId) {
            0 -> {
                (target as IdGenerator).workDatabase.nextId(
                    "next_alarm_manager_id"
                )
            }
            1 -> {
                LottieResult(target as LottieComposition)
            }
            2 -> {
                val syncTask = target as SyncTask
                HeaderInfo.log()
                val store = syncTask.variableStore as VariableStore
                // Parsing and applying the cached values both happen under the store's lock. Any
                // exception is swallowed, so bad cached data never fails the task.
                synchronized(store) {
                    try {
                        store.applyValues(JsonVarUtils.parseVars(store.loadCached()))
                    } catch (e: Exception) {
                        CleverTapAPI.LogLevel.INFO.intValue()
                    }
                }
                null
            }
            3 -> {
                val store = target as VariableStore
                HeaderInfo.log()
                val values = store.values as Map<*, *>?
                val y : String? = if (values != null) {
                    try {
                        JsonVarUtils.getJsonVarsFromPPVars(values).toString()
                    } catch (e: JSONException) {
                        values.toString()
                        HeaderInfo.logError()
                        null
                    }
                } else {
                    null
                }
                HeaderInfo.log()
                val key: String = PrefsStorage.keyWithSuffix(store.config as CleverTapInstanceConfig, "variablesKey")
                // A failed write is only printed, and the task still returns null.
                try {
                    PrefsStorage.putString(store.context as Context, key, y)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                null
            }
            4 -> {
                Guards.check(target)

                val accessTokenManager = AccessTokenManager.getInstance()
                val tokenPrefs: SharedPreferences = accessTokenManager.accessTokenCache.sharedPreferences
                // A token is restored only when the key exists, holds a string, and parses as
                // JSON. Any other case gives no token rather than an exception.
                val loadCurrentAccessToken: AccessToken? =
                    if (tokenPrefs.contains("com.facebook.AccessTokenManager.CachedAccessToken")) {
                        val cachedToken = tokenPrefs.getString("com.facebook.AccessTokenManager.CachedAccessToken", null)
                        if (cachedToken != null) {
                            try {
                                AccessToken.createFromJSONObject(JSONObject(cachedToken))
                            } catch (e: JSONException) {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                if (loadCurrentAccessToken != null) {
                    accessTokenManager.setCurrentAccessToken(loadCurrentAccessToken, false)
                }
                val profileManager = ProfileManager.getInstance()
                val cachedProfile = profileManager.profileCache.sharedPreferences.getString("com.facebook.ProfileManager.CachedProfile", null)
                val profile: Profile? = if (cachedProfile != null) {
                    try {
                        Profile(JSONObject(cachedProfile))
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    null
                }
                if (profile != null) {
                    profileManager.setCurrentProfile(profile, false)
                }
                // A profile fetch runs only when a token is active but no profile came from the
                // cache.
                if (AccessToken.isCurrentAccessTokenActive() && ProfileManager.getInstance().currentProfile == null) {
                    Profile.fetchProfileForCurrentAccessToken()
                }
                val applicationContext: Context = FacebookSdk.getApplicationContext()
                val appId: String? = FacebookSdk.getApplicationId()

                if (UserSettingsManager.getAutoLogAppEventsEnabled()) {
                    val logger = AppEventsLoggerImpl(applicationContext, appId, null)
                    // If the flag is on but no executor exists, this throws IllegalStateException
                    // and the steps below are skipped.
                    val executor: ScheduledThreadPoolExecutor? = AppEventsLoggerImpl.backgroundExecutor
                    (executor
                        ?: throw IllegalStateException("Required value was null.".toString())).execute(
                        DispatchRunnable(21, applicationContext, logger)
                    )
                }
                if (!CrashShieldHandler.isObjectCrashing(UserSettingsManager::class.java)) {
                    try {
                        val appContext: Context = FacebookSdk.getApplicationContext()
                        val applicationInfo: ApplicationInfo = appContext.packageManager.getApplicationInfo(
                            appContext.packageName,
                            128
                        )
                        val metaData: BaseBundle? = applicationInfo.metaData
                        if (metaData != null && metaData.getBoolean(
                                "com.facebook.sdk.AutoAppLinkEnabled",
                                false
                            )) {
                            val appLinkLogger = InternalAppEventsLogger(appContext, null)
                            val bundle = Bundle()
                            // The bundle stays empty when the scheme is present. The event is
                            // still logged if the flag is on.
                            if (!Utility.isAutoAppLinkSetup) {
                                bundle.putString("SchemeWarning", "You haven't set the Auto App Link URL scheme: fb<YOUR APP ID> in AndroidManifest")
                            }
                            if (UserSettingsManager.getAutoLogAppEventsEnabled()) {
                                appLinkLogger.logEventImplicitly("fb_auto_applink", bundle)
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                    } catch (th2: Throwable) {
                        // A missing package entry is ignored. Any other throwable goes to the
                        // guard instead of propagating.
                        CrashShieldHandler.handleThrowable(th2, UserSettingsManager::class.java)
                    }
                }
                val loggerContext: Context = FacebookSdk.getApplicationContext().applicationContext
                val a2: AppEventsLoggerImpl = AppEventsLogger.newLogger(loggerContext).loggerImpl

                // The flush is skipped while the guard reports this logger disabled, and its
                // failures go to the guard.
                if (!CrashShieldHandler.isObjectCrashing(a2)) {
                    try {
                        AppEventQueue.flush(FlushReason.EXPLICIT)
                    } catch (th3: Throwable) {
                        CrashShieldHandler.handleThrowable(th3, a2)
                    }
                }
                null
            }
            5 -> {
                val (writeKeyStr: String?, marked: Boolean) =
                    ((target as FileKeyStore).userIdRef as AtomicMarkableReference<String?>).let {
                        // The mark is checked and cleared under one lock. So among callers that
                        // lock this reference, only one run takes a marked value. When it is
                        // unmarked, nothing is written.
                        synchronized(it) {
                            if (it.isMarked) {
                                val idx = it.reference
                                it.set(idx, false)
                                Pair(idx, true)
                            } else {
                                Pair(null, false)
                            }
                        }
                    }
                if (marked) {
                    val root: File = (target.store as UserDataStore).fileStore.fileFor(target.sessionId as String, "user-data")
                    var writer: BufferedWriter? = null
                    try {
                        val json = UserDataJson(writeKeyStr).toString()
                        writer = BufferedWriter(
                            OutputStreamWriter(FileOutputStream(root), UserDataStore.UTF8)
                        )
                        writer.write(json)
                        writer.flush()
                    } catch (e: Exception) {

                    } finally {
                        CommonUtils4.closeQuietly(writer)
                    }
                }
                null
            }
            6 -> {
                val map = (target as KeyValueEditor).let { editUserDataStore ->
                    (editUserDataStore.pendingTask as AtomicReference<Any?>).set(null)
                    synchronized(editUserDataStore) {
                        var map: Map<String, String>? = null
                        val keysRef = editUserDataStore.keysRef as AtomicMarkableReference<KeyedValues>
                        if (keysRef.isMarked) {
                            val keyMap = keysRef.reference
                            // The copy is made under the map's lock and wrapped as unmodifiable.
                            // The file is then written from a snapshot that later edits cannot
                            // change.
                            synchronized(keyMap) {
                                map = Collections.unmodifiableMap(HashMap(keyMap.values))
                            }
                            // The mark is cleared only after the copy. An unmarked reference
                            // leaves map null, so no file is touched.
                            keysRef.set(keysRef.reference, false)
                        }
                        map
                    }
                }
                if (map != null) {
                    // committed chooses the "internal-keys" file over the "keys" file.
                    val root: File = (target.owner as FileKeyStore).let { userDataStore ->
                        if (target.committed) (userDataStore.store as UserDataStore).fileStore.fileFor(
                            userDataStore.sessionId as String,
                            "internal-keys"
                        ) else (userDataStore.store as UserDataStore).fileStore.fileFor(userDataStore.sessionId as String, "keys")
                    }
                    var writer: BufferedWriter? = null
                    try {
                        val json = JSONObject(map).toString()
                        writer = BufferedWriter(
                            OutputStreamWriter(FileOutputStream(root), UserDataStore.UTF8)
                        )
                        writer.write(json)
                        writer.flush()
                    } catch (e: Exception) {
                        // Unlike the user-data write, a failure here deletes the file so no
                        // partial JSON is left behind.
                        UserDataStore.deleteFile(root)
                    } finally {
                        CommonUtils4.closeQuietly(writer)
                    }
                }
                null
            }
            7 -> {
                (target as ConfigRegistry).forNamespace("firebase")
            }
            8 -> {
                val fileStore = target as FileStore2
                // Holding fileStore's lock serializes this read with others that lock it. A
                // missing file or invalid JSON gives null. Other I/O errors propagate.
                synchronized(fileStore) {
                    var stream: FileInputStream? = null
                    try {
                        stream = fileStore.context.openFileInput(fileStore.fileName)
                        val available = stream.available()
                        val bytes = ByteArray(available)
                        stream.read(bytes, 0, available)
                        val json = String(bytes, charset("UTF-8"))
                        ConfigData.fromJson(JSONObject(json))
                    } catch (e: JSONException) {
                        null
                    } catch (e: FileNotFoundException) {
                        null
                    } finally {
                        stream?.close()
                    }
                }
            }
            else -> {
                ((target as FlowableHolder).connection.state as com.tinder.scarlet.internal.connection.b)
                    .eventProcessor
                    .onBackpressureBuffer()
            }
        }

    }

}
