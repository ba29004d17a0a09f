/*
 * Holds the export state: the running flag, the target Uri, the callbacks and a cached export
 * format. getExportFormat fills a null format from SaveSettings, resolves AUTO from the loaded
 * source and caches the result. prepareOutputUri clears the Uri and the cached format, then picks
 * the Uri by SaveSettings' output type and reports through onSuccess or onError. hasModifications
 * ORs the result of n for several settings class names, plus a layer-list check through the bound
 * holder.
 */
package ly.img.android.pesdk.backend.model.state

import android.app.Activity
import android.net.Uri

import com.walletconnect.ExportCallback
import com.walletconnect.ExportProgress
import com.walletconnect.GalleryUriHelper

import java.io.File
import java.io.IOException

import kotlin.jvm.Volatile

import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.`StateObservable$StateUnboundedException` as StateUnboundedException

class EditorSaveState : ImglyState() {
    /**
     * Volatile, so a write on one thread is seen by readers on other threads without locking.
     * Writes through k reach this same field.
     */
    @Volatile
    var exporting: Boolean = false

    /**
     * Uri where the export should be saved to
     */
    var outputUri: Uri? = null

    var exportCallback: ExportCallback? = null

    /** The callback that the preview's next frame hands the export's result to; cleared once used. */
    @JvmField
    var v: com.walletconnect.SaveCallback? = null

    /** The model of class [c] from the same editor (reads as getStateModel). */
    fun <T : ly.img.android.pesdk.backend.model.state.manager.StateObservable> l(c: Class<T>): T = getStateModel(c)
    var exportProgress: ExportProgress? = null

    /** The saver of the export under way, kept across render passes (reads as u). */
    @JvmField
    var u: com.walletconnect.AbstractRoxSaver? = null

    /** k reads as [exporting]. */
    var k: Boolean
        get() = exporting
        set(value) {
            exporting = value
        }

    /** q reads as [outputUri]. */
    val q: Uri?
        get() = outputUri

    /** v() reads as the export format ([getExportFormat], AUTO while none is known). */
    fun v(): ExportFormat = getExportFormat() ?: ExportFormat.AUTO

    /** x(exportIsVideo) reads as [hasModifications]. */
    fun x(exportIsVideo: Boolean): Boolean = hasModifications(exportIsVideo)

    /**
     * Starts at AUTO. Null means nothing is cached, so getExportFormat reads the configured format
     * from SaveSettings, which may itself be AUTO.
     */
    private var exportFormat: ExportFormat? = ExportFormat.AUTO
    fun getExportFormat(): ExportFormat? {
        var localExportFormat = exportFormat
        if (localExportFormat == null) {
            val saveSettings = k(SaveSettings::class)
            localExportFormat =
                saveSettings.S.b(saveSettings, SaveSettings.Z[4])
        }

        // AUTO is resolved from the source. A source that is not an image gives VIDEO_MP4. For
        // images, PNG and GIF give IMAGE_PNG, while JPEG, any other format, or a missing
        // ImageSource (UNSUPPORTED) gives IMAGE_JPEG.
        if (localExportFormat == ExportFormat.AUTO) {
            val loadState: LoadState = getStateModel(LoadState::class.java)
            localExportFormat = if (loadState.sourceType != LoadState.SourceType.IMAGE) {
                ExportFormat.VIDEO_MP4
            } else {
                when (loadState.getImageSource()?.imageFormat ?: ImageFileFormat.UNSUPPORTED) {
                    ImageFileFormat.PNG -> ExportFormat.IMAGE_PNG
                    ImageFileFormat.GIF -> ExportFormat.IMAGE_PNG
                    ImageFileFormat.JPEG -> ExportFormat.IMAGE_JPEG
                    else -> ExportFormat.IMAGE_JPEG
                }
            }
            // Test if the image has a transparent background
            val editorLoadState = k(
                EditorShowState::class
            )
            // A PNG source or a transparent image overrides the pick with IMAGE_PNG, so a
            // transparent JPEG still exports as PNG.
            if (editorLoadState.sourceIsPng || editorLoadState.isTransparent) {
                localExportFormat = ExportFormat.IMAGE_PNG
            }
        }

        // Caching the value means later calls skip both lookups until prepareOutputUri resets it
        // to null.
        exportFormat = localExportFormat

        return localExportFormat
    }

    /**
     * Returns true if n is true for any listed class. The first six are always checked,
     * VideoCompositionSettings only when i() is VESDK, and TrimSettings only for exports that are
     * not video.
     */
    fun hasModifications(exportIsVideo: Boolean): Boolean {
        var modified = n("ly.img.android.pesdk.backend.model.state.TransformSettings")
        modified = modified or n("ly.img.android.pesdk.backend.model.state.FilterSettings")
        modified = modified or n("ly.img.android.pesdk.backend.model.state.FocusSettings")
        modified = modified or n("ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings")
        modified = modified or n("ly.img.android.pesdk.backend.model.state.AudioOverlaySettings")
        modified = modified or n("ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings")

        if (i() == IMGLYProduct.VESDK) {
            modified = modified or n("ly.img.android.pesdk.backend.model.state.VideoCompositionSettings")
        }

        if (!exportIsVideo)
            modified = modified or n("ly.img.android.pesdk.backend.model.state.TrimSettings")

        // With no holder and b_2 false, StateUnboundedException is thrown. With no holder and b_2
        // true, the layer check below simply yields false.
        val handler = a_3.get() as SettingsHolderInterface?
        if (handler == null && !b_2) {
            throw StateUnboundedException()
        }
        // The layer list counts only if the holder is a StateHandler whose map has a
        // LayerListSettings entry and that entry's x() returns true.
        modified = modified or (handler is StateHandler &&
                (handler.a.get(StateHandler.findSettingsClass(LayerListSettings::class.java)) as Settings<*>?)?.x() == true)

        return modified
    }

    fun prepareOutputUri(
        activity: Activity,
        onError: () -> Unit = {},
        onSuccess: () -> Unit
    ) {
        // Clearing the cached format makes getExportFormat re-read SaveSettings, so the current
        // format setting applies to this export.
        outputUri = null
        exportFormat = null
        val saveSettings = k(SaveSettings::class)

        when (saveSettings.X.b(saveSettings, SaveSettings.Z[5])) {
            OutputType.TEMP -> {
                // Throws NullPointerException only when the format read from SaveSettings is null,
                // because the AUTO path always yields a value.
                val exportFormat = getExportFormat()!!
                val extension = exportFormat.fileExtension
                try {
                    // On IOException the stack trace is printed, onError runs and outputUri
                    // stays null.
                    outputUri = Uri.fromFile(File.createTempFile("imgly_", extension))
                    onSuccess()
                } catch (e: IOException) {
                    e.printStackTrace()
                    onError()
                }
            }
            OutputType.GALLERY_URI -> {
                val exportFormat = getExportFormat()

                // The first SaveSettings value falls back to an empty string. The second falls
                // back to the current epoch milliseconds as text before it goes through v1.
                GalleryUriHelper.createOutputUri(
                    activity,
                    saveSettings.H.b(saveSettings, SaveSettings.Z[0]).orEmpty(),
                    SaveSettings.v1(
                        saveSettings.L.b(saveSettings, SaveSettings.Z[1])
                            ?: System.currentTimeMillis().toString()
                    ),
                    {
                        // outputUri takes the callback's value even when it is null, and a null
                        // value runs onError instead of onSuccess.
                        outputUri = it
                        if (it == null) onError() else onSuccess()
                    },
                    exportFormat
                )
            }
            OutputType.USER_URI -> {
                // The configured Uri is used as is and onSuccess always runs, even when that Uri
                // is null.
                outputUri = saveSettings.M.b(saveSettings, SaveSettings.Z[2])
                onSuccess()
            }
        }
    }
}
