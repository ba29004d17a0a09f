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
// NotificationPermissionHelper) use, read as the tree's or the served libraries' classes.

/** CancelableDialog: any dialog that DialogCancelListener cancels (DialogInterface.cancel). */
typealias CancelableDialog = DialogInterface

/**
 * AnalyticsLoggerFactory: the app's analytics logger for the component, the one AnalyticsDispatcher
 * that the Application registers the analytics destinations on.
 */
object AnalyticsLoggerFactory {
    fun create(): AnalyticsLogger = AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }
}

/** AppDatabaseFactory: the app's Room database, built once per process (AppDB.getAppDatabase). */
object AppDatabaseFactory {
    fun create(context: Context): AppDB = AppDB.getAppDatabase(context)
}

/** The application context that the component hands to the bindings that need one. */
class ApplicationContextHolder(@JvmField val context: Context)

/**
 * AppComponent: the app's singleton component. Each shared binding is built by ServiceProvider
 * (by its index) the first time it is asked for and then kept.
 */
class AppComponent(context: Context) : SingletonComponentImpl {
    val applicationContextModule = ApplicationContextHolder(context.applicationContext)

    private val apiServiceFactory by lazy { ServiceProvider(this, 3).get() }
    private val appDatabase by lazy { ServiceProvider(this, 5).get() }
    // The app's REST service (ServiceProvider's case 2, at the configured base URL), which the view
    // models' API helper and the repositories' service both call.
    private val restService by lazy { ServiceProvider(this, 2).get() as ApiService2 }
    // The view models' API helper (io.vallazo.di.ApiService, an ApiHelper) over the REST service;
    // it is an ApiService2 too, as ServiceProvider's case 8 reads it.
    private val apiService by lazy { io.vallazo.di.ApiService(restService) }

    val retrofitBuilderProvider: Provider<Any> = Provider { apiServiceFactory }
    @JvmField
    val appDatabaseProvider: Provider<Any> = Provider { appDatabase }
    @JvmField
    val apiServiceProvider: Provider<Any> = Provider { apiService }

    // The bindings that the Java view-model graph (AppComponentProvider, HiltViewModelComponents)
    // reads as fields, each built by ServiceProvider the first time it is asked for.
    /** The application context holder under the name the Java graph reads. */
    @JvmField
    val contextModule: ApplicationContextHolder = applicationContextModule
    private val analyticsLogger by lazy { ServiceProvider(this, 0).get() }
    private val itemDraftRepo by lazy { ServiceProvider(this, 7).get() }
    private val searchHistory by lazy { ServiceProvider(this, 8).get() }
    private val secondaryApiService by lazy { SecondaryApiService(restService) }

    /** The analytics logger (AnalyticsLogger). */
    @JvmField
    val analyticsLoggerProvider: Provider<Any> = Provider { analyticsLogger }
    /** The session preferences (SessionPrefs). */
    @JvmField
    val sessionPrefsProvider: Provider<Any> = Provider { SessionPrefs }
    /** The drafts store (ItemDraftRepo, DraftManager over the app's database). */
    @JvmField
    val itemDraftRepoProvider: Provider<Any> = Provider { itemDraftRepo }
    /** The searched-keywords store (SearchKeywordManager, a SearchHistoryRepo). */
    @JvmField
    val searchHistoryProvider: Provider<Any> = Provider { searchHistory }
    /** The repositories' REST service (SecondaryApiService over the app's REST service). */
    @JvmField
    val apiService2Provider: Provider<Any> = Provider { secondaryApiService }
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

/** ShortcutKeys: the Compose key codes (androidx.compose.ui.input.key.Key) that the text shortcuts use. */
object ShortcutKeys {
    val KeyA = Key.A
    val KeyC = Key.C
    val KeyH = Key.H
    val KeyV = Key.V
    val KeyX = Key.X
    val KeyY = Key.Y
    val KeyZ = Key.Z
    val Backslash = Key.Backslash
    val DirectionLeft = Key.DirectionLeft
    val DirectionRight = Key.DirectionRight
    val DirectionUp = Key.DirectionUp
    val DirectionDown = Key.DirectionDown
    val PageUp = Key.PageUp
    val PageDown = Key.PageDown
    val MoveHome = Key.MoveHome
    val MoveEnd = Key.MoveEnd
    val Insert = Key.Insert
    val Enter = Key.Enter
    val Backspace = Key.Backspace
    val Delete = Key.Delete
    val Paste = Key.Paste
    val Cut = Key.Cut
    val Copy = Key.Copy
    val Tab = Key.Tab
}

/** KeyEventMapping.matches: whether the pressed key is the given one. */
object KeyEventMapping {
    fun matches(key: Key, expected: Key): Boolean = key == expected
}

/** FloatVector.size(): the number of dimensions of the vector. */
fun androidx.compose.animation.core.AnimationVector.size(): Int = size

/** ViewUtils.dpToPx with the context first and a fractional dp value. */
fun ViewUtils.dpToPx(context: Context, dp: Float): Float =
    android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

/** ImageLoader.categoryOptions: the square category cards' options (centre crop, cached). */
val ImageLoader.categoryOptions: com.bumptech.glide.request.RequestOptions get() = centerCropCacheAllOptions
/** ImageLoader.collectionOptions: the collection cards' options (centre crop, cached). */
val ImageLoader.collectionOptions: com.bumptech.glide.request.RequestOptions get() = centerCropCacheAllOptions
/** ImageLoader.profileOptions: the profile pictures' options (cached, as the profile editor loads them). */
val ImageLoader.profileOptions: com.bumptech.glide.request.RequestOptions get() = cacheAllOptions

/** ImageLoader.loadWithThumbnail: loadImageWithHighlight (the first address, the second on failure). */
fun ImageLoader.loadWithThumbnail(
    context: Context,
    imageView: android.widget.ImageView,
    url: String,
    fallbackUrl: String?,
    options: com.bumptech.glide.request.RequestOptions,
    placeholder: Int
) = loadImageWithHighlight(context, imageView, url, fallbackUrl, options, placeholder)

/**
 * ImageLoader.load: loadImage as the decompiled call gives it, with the default mask last (bit 3
 * the logger, bit 6 the listener left to their defaults; the fade transition always on).
 */
fun ImageLoader.load(
    context: Context,
    imageView: android.widget.ImageView,
    url: String?,
    analyticsLogger: AnalyticsLogger?,
    placeholder: Int?,
    options: com.bumptech.glide.request.RequestOptions?,
    listener: com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>?,
    mask: Int
) = loadImage(
    context, imageView, url,
    if (mask and 8 != 0) null else analyticsLogger,
    placeholder, options,
    if (mask and 64 != 0) null else listener
)

/** ImageOptions.create: a new set of Glide request options. */
object ImageOptions {
    fun create(): com.bumptech.glide.request.RequestOptions = com.bumptech.glide.request.RequestOptions()
}

/** WindowInsetsListener: androidx's OnApplyWindowInsetsListener under the name its implementers override. */
interface WindowInsetsListener : androidx.core.view.OnApplyWindowInsetsListener {
    fun onApplyInsets(view: android.view.View, insets: WindowInsetsState): WindowInsetsState

    override fun onApplyWindowInsets(v: android.view.View, insets: WindowInsetsState): WindowInsetsState =
        onApplyInsets(v, insets)
}

/** WindowInsetsState: androidx WindowInsetsCompat. */
typealias WindowInsetsState = androidx.core.view.WindowInsetsCompat
/** InsetsBuilder / WindowInsetsBuilder: WindowInsetsCompat.Builder. */
typealias InsetsBuilder = androidx.core.view.WindowInsetsCompat.Builder
/** InsetsValue: androidx Insets (left, top, right, bottom). */
typealias InsetsValue = androidx.core.graphics.Insets

/** The system-window insets of each side. */
@Suppress("DEPRECATION")
fun WindowInsetsState.topInset(): Int = systemWindowInsetTop
@Suppress("DEPRECATION")
fun WindowInsetsState.leftInset(): Int = systemWindowInsetLeft
@Suppress("DEPRECATION")
fun WindowInsetsState.rightInset(): Int = systemWindowInsetRight
@Suppress("DEPRECATION")
fun WindowInsetsState.bottomInset(): Int = systemWindowInsetBottom

/** WindowInsetsCompat.impl: the insets themselves (whose isConsumed the callers read). */
val WindowInsetsState.impl: WindowInsetsState get() = this
/** WindowInsetsCompat.Builder.impl: the builder itself (whose system-window insets the callers set). */
val InsetsBuilder.impl: InsetsBuilder get() = this
/** WindowInsetsCompat.Builder.setInsets: the system-window insets. */
@Suppress("DEPRECATION")
fun InsetsBuilder.setInsets(insets: InsetsValue): InsetsBuilder = setSystemWindowInsets(insets)

/** Equality.areEqual: Kotlin's null-safe equality. */
object Equality {
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}

/** ViewFitsHelper.fitsSystemWindows: ViewCompat.getFitsSystemWindows. */
object ViewFitsHelper {
    fun fitsSystemWindows(view: android.view.View): Boolean = androidx.core.view.ViewCompat.getFitsSystemWindows(view)
}

/** ViewCompatHelper.dispatchApplyInsets: ViewCompat.dispatchApplyWindowInsets. */
object ViewCompatHelper {
    fun dispatchApplyInsets(view: android.view.View, insets: WindowInsetsState): WindowInsetsState =
        androidx.core.view.ViewCompat.dispatchApplyWindowInsets(view, insets)
}

/** CollectionItemBinding's views under the ids of its layout. */
val CollectionItemBinding.tvCollectionName: android.widget.TextView get() = nameView
val CollectionItemBinding.ivCollectionImage: android.widget.ImageView get() = collectionImage
val CollectionItemBinding.tvCollectionItemCount: android.widget.TextView get() = itemCountView
val CollectionItemBinding.cvCollectionImage: androidx.cardview.widget.CardView get() = collectionCard

/** The click listener of a collection row: reports the row's item and position to the callback. */
@Suppress("UNUSED_PARAMETER")
fun CollectionItemClickListener(
    onClick: ((Any, Int) -> Unit)?,
    item: Any,
    position: Int,
    kind: Int
): android.view.View.OnClickListener = android.view.View.OnClickListener { onClick?.invoke(item, position) }

/** RowLinkClickListener: a tap on a link of a list row (the row's position, the model's id, the link). */
interface RowLinkClickListener {
    fun onLinkClick(position: Int, id: Int, link: String)
}

/** VerifiedBadge.setVerified: the badge after a creator's name (addIcon), with the decompiled default mask last. */
object VerifiedBadge {
    @Suppress("UNUSED_PARAMETER")
    fun setVerified(textView: android.widget.TextView, verified: Boolean, mask: Int) = textView.addIcon(verified)
}

/** ViewExt: the view helpers of ViewUtils under the names the list rows call. */
object ViewExt {
    /** A message toast (title and optional message), with the decompiled default mask last. */
    fun showMessage(context: Context, title: String?, message: String?, mask: Int) =
        ViewUtils.showErrorToast(context, title, message, mask)

    fun enable(view: android.view.View) = ViewUtils.enable(view)
}

/** NotificationDatabase.markAsRead: markAsSeen (the notification is stored as seen). */
fun NotificationDatabase.markAsRead(pushNotificationItemId: Int) = markAsSeen(pushNotificationItemId)

/**
 * ItemHelper.openItemDetail: opens the item's detail screen (createItemIntent), with the decompiled
 * default mask last (bit 2 drops the code, bit 3 the order id; creation source and query stay unset).
 */
fun ItemHelper.openItemDetail(context: Context, itemId: Int, code: String?, orderId: String?, mask: Int) {
    context.startActivity(
        createItemIntent(
            context, itemId,
            if (mask and 4 != 0) null else code,
            if (mask and 8 != 0) null else orderId
        )
    )
}
