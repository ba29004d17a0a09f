@file:Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_PARAMETER_TYPE",
    "EXPOSED_RECEIVER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "UNCHECKED_CAST"
)

package com.walletconnect

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import androidx.cardview.widget.CardViewDelegate
import androidx.cardview.widget.RoundRectDrawable
import androidx.cardview.widget.RoundRectDrawableWithShadow
import com.facebook.appevents.aam.MetadataViewObserver
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

// The readable names that the merged classes PrefsEditorHolder and CompositeCallback (hx.kt) use for
// the library classes their cases come from (helper hB), each read as the served library's own class;
// members the library keeps package-private are reached under the file's suppressions, as other merged
// files do. The contracts that several of a merged class's roles share under one method name, or that
// the library keeps package-private, are written here as the merged class's own interfaces.

// ---- PrefsEditorHolder ----

/** PrefsEditorHolder's kotlin-reflect role: the deserializer's error reporter (own contract: it takes the unresolved list as it is built). */
interface DescriptorErrorReporter {
    fun reportIncompleteHierarchy(descriptor: ClassInfo, unresolvedSuperClasses: ArrayList<*>)
    fun reportCannotInferVisibility(descriptor: MemberInfo)
}

/** ClassInfo: kotlin-reflect's ClassDescriptor. */
typealias ClassInfo = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/** PrefsEditorHolder's kotlin-test role: the JUnit asserter (own contract: message last, fail returns Void). */
interface EqualityAsserter {
    fun assertEquals(expected: Any?, actual: Any?, message: String?)
    fun fail(message: String?): Void
}

/** ListenerLifecycle: Glide's Lifecycle (the application lifecycle adds listeners started). */
typealias ListenerLifecycle = com.bumptech.glide.manager.Lifecycle
/** LifecycleCallback: Glide's LifecycleListener. */
typealias LifecycleCallback = com.bumptech.glide.manager.LifecycleListener

/** TypeParameterLookup: kotlin-reflect's TypeParameterResolver (its EMPTY resolver). */
typealias TypeParameterLookup = kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver
/** JavaTypeParam: kotlin-reflect's JavaTypeParameter. */
typealias JavaTypeParam = kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter
/** TypeParamDescriptor: kotlin-reflect's TypeParameterDescriptor. */
typealias TypeParamDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

/** InstanceFactory: firebase-components' ComponentFactory. */
typealias InstanceFactory = com.google.firebase.components.ComponentFactory<Any>
/** CreationContext: firebase-components' ComponentContainer. */
typealias CreationContext = com.google.firebase.components.ComponentContainer

/** DefaultInstance() reads the one instance. */
operator fun DefaultInstance.invoke(): DefaultInstance = this

/** PrefsEditorHolder's Glide role: the video decoder's asset-file initializer (own contract: Glide keeps its MediaInitializer package-private). */
interface AssetMediaInitializer {
    fun initializeExtractor(extractor: android.media.MediaExtractor, source: Any?)
    fun initializeRetriever(retriever: android.media.MediaMetadataRetriever, source: Any?)
}

/** ThrowableHandler: Glide's GlideExecutor.UncaughtThrowableStrategy (its THROW strategy). */
typealias ThrowableHandler = com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy

/** ValueSupplier: Guava's Supplier, as the measurement SDK's flag suppliers implement it. */
typealias ValueSupplier = com.google.common.base.Supplier<Any>

/** The options a PrefsEditorHolder may be built with: none is read. */
class HolderOptions

/** BindableStatement: androidx.sqlite's SupportSQLiteProgram. */
typealias BindableStatement = androidx.sqlite.db.SupportSQLiteProgram

/** ModelConfig: facebook-core's ModelManager.TaskHandler (a use case's model and rules). */
typealias ModelConfig = ModelManager.TaskHandler
/** ThresholdParser: facebook-core's ModelManager (it parses a task's thresholds). */
typealias ThresholdParser = ModelManager

/** ThresholdParser.parser: the ModelManager object itself. */
val ModelManager.parser: ModelManager
    get() = this

/** AssetDownloadTask: facebook-core's FileDownloadTask. */
typealias AssetDownloadTask = FileDownloadTask

/**
 * The download callback of a use case's model (facebook-core's task handler callback): the model
 * built from the downloaded file is given to every task handler of the list.
 */
class ModelCallback(val callbacks: List<*>, val kind: Int) : FileDownloadTask.Callback {
    override fun onComplete(file: File) {
        val model = Model.build(file) ?: return
        for (handler in callbacks) {
            (handler as? ModelManager.TaskHandler)?.model = model
        }
    }
}

/** complete(file): the callback's onComplete. */
fun FileDownloadTask.Callback.complete(file: File) = onComplete(file)

/** SdkEnvironment: facebook-core's FacebookSdk. */
typealias SdkEnvironment = com.facebook.FacebookSdk

/** CardDrawable: the CardView's RoundRectDrawable. */
typealias CardDrawable = RoundRectDrawable

/** The CardView delegate's background. */
val CardViewDelegate.drawable: Drawable
    get() = cardBackground

/** The CardView delegate's card view. */
val CardViewDelegate.view: View
    get() = cardView

/** Whether the card keeps its corners from overlapping the content. */
fun CardViewDelegate.shouldRoundCorners(): Boolean = preventCornerOverlap

/** The card's shadow padding. */
fun CardViewDelegate.setPadding(left: Int, top: Int, right: Int, bottom: Int) = setShadowPadding(left, top, right, bottom)

/** The drawable's padding (the card's elevation). */
var RoundRectDrawable.elevation: Float
    get() = mPadding
    set(value) {
        mPadding = value
    }

/** Whether the drawable insets for the compat padding. */
var RoundRectDrawable.useCompatPadding: Boolean
    get() = mInsetForPadding
    set(value) {
        mInsetForPadding = value
    }

/** Whether the drawable insets for the corner radius. */
var RoundRectDrawable.roundCorners: Boolean
    get() = mInsetForRadius
    set(value) {
        mInsetForRadius = value
    }

/** updatePath(bounds): the drawable's updateBounds. */
fun RoundRectDrawable.updatePath(bounds: android.graphics.Rect?) = updateBounds(bounds)

/** ShadowCalculator: the CardView's RoundRectDrawableWithShadow padding calculations. */
object ShadowCalculator {
    @JvmStatic
    fun horizontalPadding(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        RoundRectDrawableWithShadow.calculateHorizontalPadding(maxShadowSize, cornerRadius, addPaddingForCorners)

    @JvmStatic
    fun verticalPadding(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        RoundRectDrawableWithShadow.calculateVerticalPadding(maxShadowSize, cornerRadius, addPaddingForCorners)
}

/** FocusTracker: facebook-core's MetadataViewObserver. */
typealias FocusTracker = MetadataViewObserver

/** FocusTracker.trackers: the observers kept per activity hash code. */
val MetadataViewObserver.Companion.trackers: MutableMap<Int, MetadataViewObserver>
    get() = MetadataViewObserver::class.java.getDeclaredField("observers")
        .apply { isAccessible = true }.get(null) as MutableMap<Int, MetadataViewObserver>

/** The observer's tracking flag. */
val MetadataViewObserver.isTracking: AtomicBoolean
    get() = MetadataViewObserver::class.java.getDeclaredField("isTracking")
        .apply { isAccessible = true }.get(this) as AtomicBoolean

/** The observer's activity. */
val MetadataViewObserver.activityReference: WeakReference<Activity>
    get() = MetadataViewObserver::class.java.getDeclaredField("activityWeakReference")
        .apply { isAccessible = true }.get(this) as WeakReference<Activity>

/** ViewTreeUtils: facebook-core's AppEventUtility (the activity's root view). */
typealias ViewTreeUtils = com.facebook.appevents.internal.AppEventUtility

/** LogHelper: CleverTap's Logger, as its SSL context builder traces a built context. */
object LogHelper {
    @JvmStatic
    fun trace() = com.clevertap.android.sdk.Logger.d("SSLContext built")
}

/** LogConfig.debugLevel: CleverTap's Logger's static debug level. */
object LogConfig {
    @JvmStatic
    val debugLevel: Int
        get() = com.clevertap.android.sdk.Logger.getStaticDebugLevel()
}

/** SharedStateManager: facebook-core's ProfileManager (one instance over the local broadcasts and the profile cache). */
typealias SharedStateManager = com.facebook.ProfileManager
/** BroadcastRegistry: androidx LocalBroadcastManager. */
typealias BroadcastRegistry = androidx.localbroadcastmanager.content.LocalBroadcastManager
/** StateCache: facebook-core's ProfileCache. */
typealias StateCache = com.facebook.ProfileCache
