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
// readable classes (helper hB).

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

// The AI avatar generation screen's names (helper hB).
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
