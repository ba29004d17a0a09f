@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.walletconnect

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.ui.input.key.Key
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.clevertap.android.sdk.CTPreferenceCache
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.CoreMetaData
import com.clevertap.android.sdk.InAppNotificationActivity
import com.clevertap.android.sdk.PushPermissionResponseListener
import com.clevertap.android.sdk.Utils
import io.vallazo.module.repo.db.AppDB
import javax.inject.Provider

// Names that the merged app classes (DialogCancelListener, ServiceProvider,
// NotificationPermissionHelper) use, read as the tree's or the served libraries' classes (helper hB).

/** CancelableDialog: any dialog that DialogCancelListener cancels (DialogInterface.cancel). */
typealias CancelableDialog = DialogInterface

/** AnalyticsLoggerFactory: builds the app's analytics logger for the component. */
object AnalyticsLoggerFactory {
    fun create(): AnalyticsLogger = AnalyticsDispatcher()
}

/** AppDatabaseFactory: the app's Room database, built once per process (AppDB.getAppDatabase). */
object AppDatabaseFactory {
    fun create(context: Context): AppDB = AppDB.getAppDatabase(context)
}

/** The application context that the component hands to the bindings that need one. */
class ApplicationContextHolder(val context: Context)

/**
 * AppComponent: the app's singleton component. Each shared binding is built by ServiceProvider
 * (by its index) the first time it is asked for and then kept.
 */
class AppComponent(context: Context) {
    val applicationContextModule = ApplicationContextHolder(context.applicationContext)

    private val apiServiceFactory by lazy { ServiceProvider(this, 3).get() }
    private val appDatabase by lazy { ServiceProvider(this, 5).get() }
    private val apiService by lazy { ServiceProvider(this, 2).get() }

    val retrofitBuilderProvider: Provider<Any> = Provider { apiServiceFactory }
    val appDatabaseProvider: Provider<Any> = Provider { appDatabase }
    val apiServiceProvider: Provider<Any> = Provider { apiService }
}

/** ColorResources.checkSelfPermission: ContextCompat.checkSelfPermission. */
fun ColorResources.checkSelfPermission(context: Context, permission: String): Int =
    ContextCompat.checkSelfPermission(context, permission)

/** HeaderInfo.onNoCurrentActivity: CleverTap logs that no activity is in front to ask from. */
fun HeaderInfo.onNoCurrentActivity() {
    Log.d("CleverTap", "No current activity: the notification permission prompt is not shown")
}

/** PermissionManifest: whether both the device and the app's target SDK are above an API level. */
object PermissionManifest {
    fun targetsAtLeast(level: Int, context: Context): Boolean =
        android.os.Build.VERSION.SDK_INT > level && context.applicationInfo.targetSdkVersion > level
}

/** RuntimePermissionState: CleverTap's preference cache of whether the prompt was shown before. */
object RuntimePermissionState {
    @JvmStatic
    var firstTimeRequest: Boolean = true
        private set

    fun load(context: Context, config: CleverTapInstanceConfig) {
        firstTimeRequest = CTPreferenceCache.getInstance(context, config).isFirstTimeRequest()
    }
}

/** ActivityTracker: CleverTap's record of the activity in front. */
object ActivityTracker {
    fun currentActivity(): Activity? = CoreMetaData.getCurrentActivity()
}

/** PermissionCompat: androidx ActivityCompat (rationale check and permission request). */
typealias PermissionCompat = ActivityCompat

/**
 * The buttons of the notification-settings dialog of NotificationPermissionHelper: kind 0 opens
 * the app's notification settings, any other kind reports the permission as refused.
 */
class PermissionResultListener(private val helper: NotificationPermissionHelper, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val activity = helper.activity as Activity
        when (kind) {
            0 -> Utils.navigateToAndroidSettingsForNotifications(activity)
            else -> {
                if (activity is PushPermissionResponseListener) activity.onPushPermissionResponse(false)
                if (activity is InAppNotificationActivity) activity.onPushPermissionResult(false)
            }
        }
    }
}

/** CleverTapResources: the strings of the given ids, in their order, read from the context. */
class CleverTapResources(context: Context, ids: IntArray) {
    val strings: Array<String> = Array(ids.size) { context.getString(ids[it]) }
}

/** a.h (CleverTap's push-permission response listener): the permission was granted. */
fun PushPermissionResponseListener.h() = onPushPermissionResponse(true)

/** InAppNotificationActivity.c0: the in-app screen is dismissed (it closes). */
@Suppress("UNUSED_PARAMETER")
fun InAppNotificationActivity.c0(data: Bundle?) = finish()

/**
 * NavArgument as the decompiled navigation library built it (type, nullable, default value,
 * whether the default is present): built through the served library's NavArgument.Builder.
 */
fun NavArgument(
    type: androidx.navigation.NavType<Any?>,
    isNullable: Boolean,
    defaultValue: Any?,
    defaultValuePresent: Boolean
): androidx.navigation.NavArgument = androidx.navigation.NavArgument.Builder()
    .setType(type)
    .setIsNullable(isNullable)
    .apply { if (defaultValuePresent) setDefaultValue(defaultValue) }
    .build()

/** KeyCommandProvider: Compose text's key mapping: the text command a key event stands for. */
interface KeyCommandProvider {
    fun mapKey(event: android.view.KeyEvent): KeyCommand?
}

/** ShortcutKeys: the Compose key codes (androidx.compose.ui.input.key.Key). */
typealias ShortcutKeys = Key

/** KeyEventMapping.matches: whether the pressed key is the given one. */
object KeyEventMapping {
    fun matches(key: Key, expected: Key): Boolean = key == expected
}
