package com.walletconnect

import android.content.DialogInterface
import androidx.activity.result.contract.ActivityResultContracts
import io.vallazo.creation.draft.Draft
import io.vallazo.data.log.analytics.events.CreationEvents
import io.vallazo.databinding.CreationModuleCreationEntryOptionsDialogBinding
import io.vallazo.databinding.CreationModuleCreationTabFragmentBinding
import io.vallazo.databinding.DraftsWarningLayoutBinding
import java.io.File

// Obfuscated names that the creation screens and the app's listeners use, read as the tree's
// readable classes.

/** jv3: the base fragment of the creation tab (BaseFragment2, built with a kind number). */
typealias jv3 = BaseFragment2
/** yu3: the base of the creation bottom-sheet dialog fragments. */
typealias yu3 = BaseDialogFragment
/** kf: androidx ActivityResultContracts.StartActivityForResult. */
typealias kf = ActivityResultContracts.StartActivityForResult
/** h64: the creation module's create-item intents and actions. */
typealias h64 = RemoteCreationActionHandler
/** j34: the preview sheet that reports to PreviewCallbacks (a BaseDialogFragment). */
typealias j34 = BaseDialogFragment
/** ck: the screen that AiAvatarFragment reports its avatar to. */
typealias ck = AiAvatarResultObserver
/** sk0: the bottom-sheet dialog of the creation sheets. */
typealias sk0 = BaseDialog
/** na4: the common utilities; c is showConfirmationDialog. */
typealias na4 = CommonUtils
/** nhb: the context utilities; t is openMediaPicker. */
typealias nhb = ContextUtils
/** t1c: the file utilities; j is getMediaData. */
typealias t1c = FileUtils
/** hd0: the data of the confirmation dialog. */
typealias hd0 = ConfirmationDialogData
/** dk3: an AI option of the creation tab. */
typealias dk3 = AiOptionItem
/** vx5: a "more options" item of the creation tab. */
typealias vx5 = MoreOptionsItem
/** tn1: an option of the creation entry sheet. */
typealias tn1 = CreationEntryItemOptionData
/** wn1: the view state of the creation entry sheet. */
typealias wn1 = CreationEntryItemOptionDialogViewState
/** vn1: the side effects of the creation entry sheet. */
typealias vn1 = CreationEntryOptionsSideEffect
/** un1: the side effect "an option was picked". */
typealias un1 = CreationEntryOptionSelected
/** tp1: the binding of creation_module_creation_tab_fragment. */
typealias tp1 = CreationModuleCreationTabFragmentBinding
/** aq1: the binding of creation_module_creation_entry_options_dialog. */
typealias aq1 = CreationModuleCreationEntryOptionsDialogBinding
/** qw2: the binding of the drafts warning band. */
typealias qw2 = DraftsWarningLayoutBinding
/** ao1: the options adapter of the creation entry sheet. */
typealias ao1 = CreationEntryOptionsAdapter

/** fq1: the AI options adapter of the creation tab. */
typealias fq1 = AiOptionsAdapter

/** fq1 built from the view state's list, which holds elements of any type: the options among it. */
fun fq1(list: List<*>, callback: (AiOptionItem) -> Unit): AiOptionsAdapter =
    AiOptionsAdapter(list.filterIsInstance<AiOptionItem>(), callback)

/** jq1: the "more options" adapter of the creation tab. */
typealias jq1 = MoreOptionsAdapter

/** jq1 built from the view state's list, which holds elements of any type: the items among it. */
fun jq1(list: List<*>, callback: (MoreOptionsItem) -> Unit): MoreOptionsAdapter =
    MoreOptionsAdapter(list.filterIsInstance<MoreOptionsItem>(), callback)

/** hq1: the drafts adapter of the creation tab. */
internal typealias hq1 = DraftListAdapter

/** hq1 built from the view state's list, which holds elements of any type: the drafts among it. */
internal fun hq1(list: List<*>, callback: (Draft, Int) -> Unit, deleteCallback: (Draft, Int) -> Unit): DraftListAdapter =
    DraftListAdapter(list.filterIsInstance<Draft>(), callback, deleteCallback)

/** bo1: the drafts adapter of the creation entry sheet (the same adapter as hq1). */
internal typealias bo1 = DraftListAdapter

/** bo1 built from the view state's list, which holds elements of any type: the drafts among it. */
internal fun bo1(list: List<*>, callback: (Draft, Int) -> Unit, deleteCallback: (Draft, Int) -> Unit): DraftListAdapter =
    DraftListAdapter(list.filterIsInstance<Draft>(), callback, deleteCallback)

/** s4c: the calls on RemoteCreationActionHandler (h64) that take the handler first; m is createItemFromImage. */
object s4c {
    @JvmStatic
    fun m(handler: RemoteCreationActionHandler, imageUrl: String, fragmentManager: androidx.fragment.app.FragmentManager) =
        handler.createItemFromImage(imageUrl, fragmentManager)

    /** What [block] gives, or null when a class it needs is missing (the editor's optional modules). */
    @JvmStatic
    fun p(block: () -> Any?): Any? = try {
        block()
    } catch (e: NoClassDefFoundError) {
        null
    }
}

/** j3: the kotlin map builders; v is mapOf of one pair. */
object j3 {
    @JvmStatic
    fun <K, V> v(key: K, value: V): Map<K, V> = mapOf(key to value)
}

/** t23: the kotlin file helpers; h is the file's extension. */
object t23 {
    @JvmStatic
    fun h(file: File): String = file.extension
}

/** xn1: the show listener of the creation entry sheet: it lays out the sheet that is shown (DialogShowListener, kind 0). */
class xn1 : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        DialogShowListener(dialog as AiGenerationCancelDialog, 0).onShow(dialog)
    }
}

/**
 * h34: PreviewCallbacks under the names its first-commit implementers override: j is the preview
 * closed, k the media accepted (with its extras, null values left out).
 */
interface h34 : PreviewCallbacks {
    fun j(dialog: j34)

    fun k(dialog: j34, path: String, extras: Map<String, String>?)

    override fun onPreviewClosed(dialog: androidx.fragment.app.DialogFragment) = j(dialog as j34)

    override fun onResult(dialog: androidx.fragment.app.DialogFragment, path: String, extras: Map<String, String?>?) {
        val present = extras?.let { map -> buildMap { map.forEach { (key, value) -> if (value != null) put(key, value) } } }
        k(dialog as j34, path, present)
    }
}

// The creation events under the names the creation screens read (each one's b is the event).
/** ko1: the AI avatar option was opened. */
typealias ko1 = CreationEvents.AiAvatarOpened
/** oo1: the text-to-image option was opened (creation tab). */
typealias oo1 = CreationEvents.AiImageOpened
/** kn1: the text-to-image option was opened (creation entry sheet). */
typealias kn1 = CreationEvents.AiImageOpened
/** mo1: the camera was opened (creation tab). */
typealias mo1 = CreationEvents.CameraOpened
/** jn1: the camera was opened (creation entry sheet). */
typealias jn1 = CreationEvents.CameraOpened
/** lo1: the blank canvas was opened (creation tab). */
typealias lo1 = CreationEvents.CanvasOpened
/** hn1: the blank canvas was opened (creation entry sheet). */
typealias hn1 = CreationEvents.CanvasOpened
/** po1: the gallery picker was opened (creation tab). */
typealias po1 = CreationEvents.UploadPickerOpened
/** pn1: the gallery picker was opened (creation entry sheet). */
typealias pn1 = CreationEvents.UploadPickerOpened
/** vo1: a draft was opened. */
typealias vo1 = CreationEvents.DraftOpened
/** in1: a camera capture was used. */
typealias in1 = CreationEvents.CameraMediaUsed
/** on1: an uploaded media was used. */
typealias on1 = CreationEvents.UploadMediaUsed
/** nn1: the media preview was closed. */
typealias nn1 = CreationEvents.MediaPreviewClosed

// The AI avatar generation screen's names.
/** hk3: a generated image row of the AI avatar screen. */
typealias hk3 = GeneratedImageData
/** gk: the adapter of the generated images. */
typealias gk = GenerationResultAdapter

/** gk built with a callback that takes the tapped image alone. */
fun gk(list: List<GeneratedImageData>, creationUtils: CreationUtils, callback: (GeneratedImageData) -> Unit): GenerationResultAdapter =
    GenerationResultAdapter(list, creationUtils) { item, _ -> callback(item) }

/** ok: the side effects of the AI avatar screen. */
typealias ok = AiAvatarSideEffect
/** nk: the side effect "the avatar was saved" (a is its uri). */
typealias nk = AiAvatarSideEffect.ImageSaved

/** mk: the AI avatar screen's side effects without data: a upload failed, b generation rejected, c results shown. */
object mk {
    @JvmField
    val a: AiAvatarSideEffect = AiAvatarSideEffect.UploadFailed

    @JvmField
    val b: AiAvatarSideEffect = AiAvatarSideEffect.GenerationRejected

    @JvmField
    val c: AiAvatarSideEffect = AiAvatarSideEffect.ResultsShown
}

// The contest tab's side effects.
/** wi1: the side effect "an API error" (its message). */
typealias wi1 = ApiError
/** xi1: the contest tab's side effects without data (a live scores polled, b session expired). */
typealias xi1 = ContestSideEffects
/** yi1: the side effect "a private contest was created" (the match). */
typealias yi1 = PrivateContestCreated

// The names that UiActionDispatcher's app cases call on the screens.

/** eventLogger(): the screen's analytics logger. */
fun BaseFragment.eventLogger(): AnalyticsLogger = analyticsLogger
/** eventLogger(): the activity's analytics logger. */
fun BaseActivity.eventLogger(): AnalyticsLogger = analyticsLogger

/** ErrorInfo: the analytics source of a logged error (DEFAULT or ERROR). */
typealias ErrorInfo = AnalyticsSource

/** logError: the error is logged as a crash of the given source, with its message (empty when it has none). */
fun AnalyticsDispatcher.logError(source: AnalyticsSource, error: Exception, message: String?) =
    logCrash(source, error, message ?: "")

/** claimCode: the entered claim code is checked and claimed (validatePin). */
fun io.vallazo.ui.item.airdrop.ClaimCodeScreenBSDialogFragment.claimCode() = validatePin()

// The recipient search screen's views on its binding (cf), under the names the search field's
// watcher reads (its search field etSearch is a member of cf).

/** tvRecentTitle: the title over the recent recipients / the results. */
val cf.tvRecentTitle: android.widget.TextView get() = y as android.widget.TextView
/** llBottomView: the band under the results. */
val cf.llBottomView: android.widget.LinearLayout get() = rest[0] as android.widget.LinearLayout

// The contest quiz tab's names: its banners adapter, state, side effects and
// listeners (ai1, ei1 and ca7 are in GamesScreenAliases.kt).

/** ii1: the view state of the quiz tab (a loading, b live, c completed, d the sport, e the tabs). */
typealias ii1 = ContestQuizTabViewState
/** hi1: the side effects of the quiz tab. */
typealias hi1 = ContestQuizSideEffect
/** fi1: the side effect "loading failed" (a is its message). */
typealias fi1 = ContestQuizSideEffect.Error

/** gi1: the quiz tab's side effects without data: a the session expired. */
object gi1 {
    val a: ContestQuizSideEffect get() = ContestQuizSideEffect.Refresh
}

/** ew: the app bar's offset listener under the name its implementers override (F: the vertical offset). */
interface ew : com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {
    fun F(verticalOffset: Int)

    override fun onOffsetChanged(appBarLayout: com.google.android.material.appbar.AppBarLayout?, verticalOffset: Int) =
        F(verticalOffset)
}

/** The banners adapter's click callback: the tapped banner goes to the screen's handler. */
private fun bannerCallback(callback: (io.vallazo.ui.gamification.data.Banners) -> Unit) =
    object : kotlin.jvm.functions.Function1<Any?, Unit> {
        override fun invoke(p1: Any?) = callback(p1 as io.vallazo.ui.gamification.data.Banners)
    }

/** xh1: the promotional banners adapter of the quiz tab (k is its list, d() redraws it). */
typealias xh1 = BannerAdapter

/** xh1 built with a callback that takes the tapped banner. */
fun xh1(logger: AnalyticsLogger, callback: (io.vallazo.ui.gamification.data.Banners) -> Unit): BannerAdapter =
    BannerAdapter(logger, bannerCallback(callback))

/** oi1: the promotional banners adapter of the contests tab (k is its list). */
typealias oi1 = BannerAdapter

/** oi1 built with a callback that takes the tapped banner. */
fun oi1(logger: AnalyticsLogger, callback: (io.vallazo.ui.gamification.data.Banners) -> Unit): BannerAdapter =
    BannerAdapter(logger, bannerCallback(callback))

/** descUi: the description box of the basic-info form (bg). */
val bg.descUi: CollapsibleDescBinding get() = k

// The contest cards' names.
/** rsb: the countdown formatter (a the clock offset, a(seconds) the text). */
typealias rsb = DurationFormatter
/** ej3: the labels of the prize details sheet. */
typealias ej3 = PrizeSheetTranslationData
/** y5b: the prize details sheet (a shows it). */
typealias y5b = PrizeDetailsSheet

/** h31: a screen-visit record of the coach mark table (times shown, identifier, last time shown). */
typealias h31 = CoachMarkRecord

/** s9a: the coach marks of one screen (a: getCoachMarksForScreen). */
object s9a {
    @JvmStatic
    fun a(data: io.vallazo.base.customview.tooltip.CoachMarkData, screen: String) = getCoachMarksForScreen(data, screen)
}

/**
 * n31: a coach mark step (tag, the view it points at, title, description, view limit, repeat
 * interval, position) whose highlight is the view it points at; the last argument is its tap
 * action, which the coach mark dialog does not take.
 */
@Suppress("UNUSED_PARAMETER")
fun n31(
    viewTag: String?,
    anchorView: () -> android.view.View?,
    title: String?,
    description: String?,
    viewLimit: Int?,
    repeatAfter: Long?,
    position: io.vallazo.base.customview.tooltip.CoachMarkPosition?,
    onClick: () -> Unit,
): CoachMarkUIObject = CoachMarkUIObject(viewTag, anchorView, title, description, viewLimit, repeatAfter, position, anchorView)
