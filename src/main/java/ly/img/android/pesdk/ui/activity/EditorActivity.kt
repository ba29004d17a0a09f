/*
 * Runs the photo or video editor screen. onCreate builds the state handler, sets orientation,
 * theme and layout, registers the activity, and marks the show state ready on a fresh start. Back
 * presses, the close button and the error dialogs all lead to cancelEditor, which builds a
 * canceled result, releases URI permissions for the last holder and finishes. Export runs through
 * the companion: checkIfExportCanStart blocks videos that are too short, internalStartExport picks
 * render or no-render from the output mode and asks for an output URI and permissions, and
 * runExport starts the optional service and either flags the render view or queues a GL job.
 * startResultSaving and onResultReady bring the result back; menuState and rootView exist only
 * after onCreate, and every path relies on them.
 */
package ly.img.android.pesdk.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.walletconnect.ConfirmDialogView
import com.walletconnect.ExportPermissionCallback
import com.walletconnect.ExportRunner
import com.walletconnect.ExportServiceConfig
import com.walletconnect.GlExportRunnable
import com.walletconnect.InfoDialogView
import com.walletconnect.RetainedState
import com.walletconnect.PermissionHost
import com.walletconnect.PermissionRequestTask
import com.walletconnect.PermissionResultHandler
import com.walletconnect.SaveResultCallback
import com.walletconnect.SmartStickerSupport
import io.vallazo.R
import ly.img.android.Feature
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.ui.model.state.UIConfigScreenOrientation
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiConfigTheme
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.n
import ly.img.android.pesdk.utils.UriPermissionRegistry
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Subclasses can change the layout through getLayoutId and result acceptance through
 * isResultAccepted, but the back, pause, resume, destroy and permission overrides are final and
 * cannot be changed.
 */
open class EditorActivity : BaseEditorActivity() {

    /**
     * Exposed as a plain field to Java callers, and getLayoutId returns it unless a subclass
     * overrides that method.
     */
    @JvmField
    val layoutId = R.layout.imgly_activity_photo_editor
    /**
     * Assigned in onCreate from the state handler; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var menuState: UiStateMenu
    /**
     * Either the layout's rootView or, when the layout has none, the window's decor view; every
     * dialog here attaches to it.
     */
    lateinit var rootView: View
    /**
     * Index of the next entry in initialTools for showNextInitialTool; it only grows, so each
     * entry opens at most once.
     */
    var toolIndex = 0
    /**
     * The name comes from System.identityHashCode(null), which is 0, so the runner is named
     * "0startExport".
     */
    val exportRunner = ExportRunner("${System.identityHashCode(null)}startExport", this, 2)
    /**
     * Built once on first access in a fixed order: a forced trim or composition tool, then the
     * transform tool when forced crop applies, then the configured initial tool. Each optional
     * block catches NoClassDefFoundError, so a module missing from the classpath drops only its
     * own tool.
     */
    private val initialTools: List<String> by lazy {
        mutableListOf<String>().apply {
            try {
                // Add the composition tool or the trim tool if trimming is forced
                if (stateHandler.hasFeature(Feature.TRIM)) {
                    // Lazy, so the main menu is only queried when a forced-trim branch adds the
                    // tool. With composition enabled it takes the composition item's identifier,
                    // else the trim item's, else the composition id.
                    val tool by lazy {
                        val actionList = stateHandler.get(UiConfigMainMenu::class).getToolList()
                        if (stateHandler.hasFeature(Feature.COMPOSITION)) {
                            (actionList.findById("imgly_tool_composition") as ToolItem?)?.identifier
                                ?: (actionList.findById("imgly_tool_trim") as ToolItem?)?.identifier
                                ?: "imgly_tool_composition"
                        } else "imgly_tool_trim"
                    }
                    val trimSettings = stateHandler.get(TrimSettings::class)
                    when (trimSettings.forceTrimMode) {
                        TrimSettings.ForceTrim.ALWAYS -> {
                            add(tool)
                        }
                        TrimSettings.ForceTrim.IF_NEEDED -> {
                            // Adds the tool only when the video's duration is strictly greater
                            // than the value from K(); an equal duration adds nothing.
                            tool.takeIf {
                                stateHandler.get(VideoState::class).durationInNano > trimSettings.K()
                            }?.let { add(it) }
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
            } catch (e: NoClassDefFoundError) {
                // do nothing
            }
            try {
                // Add the transform tool if it is enabled by the settings
                if (stateHandler.hasFeature(Feature.TRANSFORM)) {
                    val uiConfigAspect = stateHandler.get(UiConfigAspect::class)
                    when (uiConfigAspect.forceCrop) {
                        UiConfigAspect.ForceCrop.SHOW_TOOL_ALWAYS -> {
                            add(UiConfigMainMenu.TRANSFORM_TOOL_ID)
                        }
                        UiConfigAspect.ForceCrop.SHOW_TOOL_WHEN_CROP_UNMATCHED -> {
                            val transformSettings = stateHandler.getSettingsModel(TransformSettings::class.java)
                            // Uses the explicitly set aspect when there is one, otherwise the one
                            // resolved from the transform settings.
                            val requestedAspect =
                                transformSettings.aspect
                                    ?: transformSettings.resolveAspect()

                            // Pooled rect that receives the current crop; it is recycled once the
                            // ratio is read and must not be touched after that.
                            val rect = MultiRect.obtainEmpty()
                            transformSettings.updateCropRect(rect, transformSettings.imageRect, false)
                            // Width divided by height, so a 1920 by 1080 crop gives about 1.778.
                            val actualAspectRatio = rect.width() / rect.height()

                            rect.recycle()
                            // Free crop never forces the tool. A 16:9 request (1.778) against a
                            // 4:3 crop (1.333) differs by 0.444, which is over 0.01, so the tool
                            // is added; gaps below 0.01 count as a match.
                            if (!requestedAspect.isFreeCrop &&
                                abs(requestedAspect.aspect.toFloat() - actualAspectRatio) > 0.01
                            ) {
                                add(UiConfigMainMenu.TRANSFORM_TOOL_ID)
                            }
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
            } catch (e: NoClassDefFoundError) {
                // do nothing
            }

            // add the first tool at start
            val uiConfigMainMenu = stateHandler.get(UiConfigMainMenu::class)
            // Added last so the forced tools open before it; a null initial tool adds nothing.
            uiConfigMainMenu.initialTool?.let { add(it) }
        }
    }

    open fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Checked in this order: an open confirm dialog, then the initial tool, which closes the
     * editor, then the current panel.
     */
    final override fun onBackPressed() {
        // A visible confirm dialog handles the back press itself
        val confirmDialog = (rootView as ViewGroup).findViewById<View>(R.id.confirmCancelDialogId) as? ConfirmDialogView
        if (confirmDialog != null) {
            // Runs the dialog's own click listener as if it had been tapped, so back answers the
            // dialog instead of leaving the editor.
            confirmDialog.clickListener.onClick(confirmDialog)
            return
        }

        // On the initial tool, back acts like the close button. In any other panel it dispatches a
        // cancel event when the panel is cancelable and an accept event otherwise.
        if (menuState.currentPanelData.id == menuState.initialToolId) {
            menuState.onCloseClicked()
        } else {
            if (menuState.currentPanel.isCancelable()) {
                menuState.dispatchEvent("UiStateMenu.CANCEL_CLICKED", false)
            } else {
                menuState.dispatchEvent("UiStateMenu.ACCEPT_CLICKED", false)
            }
        }

    }

    /**
     * The state handler is built before anything reads it, and the orientation is requested before
     * super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initStateHandler(savedInstanceState)
        applyScreenOrientation()

        super.onCreate(savedInstanceState)

        val uiConfigTheme = stateHandler.get(UiConfigTheme::class)
        // Set before setContentView so the views inflated from the layout use the configured
        // theme.
        setTheme(uiConfigTheme.theme)

        stateHandler.get(LayerListSettings::class).N()

        setContentView(getLayoutId())
        rootView = findViewById<View>(R.id.rootView) ?: window.decorView

        menuState = stateHandler.get(UiStateMenu::class)
        // Registers the activity with the state handler only after menuState and rootView are
        // assigned.
        stateHandler.dispatchEvent(this)

        // A retained instance that holds a handler means the activity was recreated after a
        // configuration change, so only a fresh start sets isReady and dispatches IS_READY.
        val lastInstance = lastNonConfigurationInstance as RetainedState?
        if (lastInstance?.handler == null) {
            val editorShowState = stateHandler.get(EditorShowState::class)
            editorShowState.isReady = true
            editorShowState.dispatchEvent("EditorShowState.IS_READY", false)
        }
    }

    final override fun onDestroy() {
        // Matches stateHandler.dispatchEvent(this) in onCreate.
        stateHandler.unregister(this)
        super.onDestroy()
    }

    final override fun onPause() {
        super.onPause()
        try {
            // Refreshes smart sticker support with the configured weather provider; a missing
            // class or any exception is swallowed so pausing goes on.
            SmartStickerSupport.refresh(stateHandler.get(SmartStickerConfig::class).weatherProviderReference.value)
        } catch (e: NoClassDefFoundError) {
            // nothing to do
        } catch (e: Exception) {
            // nothing to do
        }

        // Undoes the increment made in onResume, keeping the shared counter balanced over each
        // resume and pause pair.
        RoxSaveOperation.instancedForceLowPriority.decrementAndGet()
    }

    final override fun onRequestPermissionsResult(
        code: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(code, permissions, grantResults)
        // Passes every permission result to PermissionResultHandler after the framework has
        // handled it.
        PermissionResultHandler.dispatchResult(code, permissions, grantResults)
    }

    final override fun onResume() {
        super.onResume()
        // Incremented here and decremented in onPause.
        RoxSaveOperation.instancedForceLowPriority.incrementAndGet()
        try {
            SmartStickerSupport.refresh(stateHandler.get(SmartStickerConfig::class).weatherProviderReference.value)
        } catch (e: NoClassDefFoundError) {
            // nothing to do
        } catch (e: Exception) {
            // nothing to do
        }
    }

    /**
     * Cancels straight away when confirmation is off or nothing has changed. Otherwise it shows a
     * dialog and cancels only when the dialog reports choice 1.
     */
    open fun onCloseClicked() {
        val stateHandler = this@EditorActivity.stateHandler
        val uiConfigMainMenu = stateHandler.get(UiConfigMainMenu::class)
        if (uiConfigMainMenu.showCloseConfirmation) {
            // Single tool mode checks for undo at history level 1; any other mode checks level 0.
            val historyLevel = if (uiConfigMainMenu.singleToolMode) 1 else 0
            // A BROKEN source counts as unchanged, so the editor closes at once even when undo
            // entries exist.
            val hasChanges: Boolean =
                stateHandler.getStateModel(LoadState::class.java).sourceType != LoadState.SourceType.BROKEN &&
                    stateHandler.getStateModel(HistoryState::class.java).hasUndo(historyLevel)
            if (hasChanges) {
                val confirmClose = ConfirmDialogView(this)
                confirmClose.setListener {
                    if (it == 1) cancelEditor()
                }
                // The video alert text is used for the VESDK product and the image alert text for
                // any other product.
                val message: String = getString(
                    if (getProduct() == IMGLYProduct.VESDK) {
                        R.string.pesdk_editor_text_closeVideoEditorAlert
                    } else {
                        R.string.pesdk_editor_text_closeImageEditorAlert
                    }
                )
                confirmClose.showDialog(rootView, null, message, null, null)
                // Returning here keeps the editor open until the dialog is answered.
                return
            }
        }
        cancelEditor()
    }

    /**
     * Builds a CANCELED result carrying the product, the source URI and a settings dump, then
     * reports it and finishes.
     */
    fun cancelEditor() {
        val stateHandler = this@EditorActivity.stateHandler
        val loadSettings = stateHandler.get(LoadSettings::class)

        val result = EditorSDKResult(EditorSDKResult.Status.CANCELED)
        result.setProduct(stateHandler.product)
        result.setSourceUri(loadSettings.source)
        result.setSettingsList(stateHandler.createSettingsListDump())
        // Release the state handler once the last reference is gone
        if (!stateHandler.released && stateHandler.uriAcquireCount.decrementAndGet() <= 0) {
            // With a count of 2, the first cancel leaves 1 and keeps the URIs. With a count of 1
            // it drops to 0, sets released and releases every registered id, so later calls skip
            // the block.
            stateHandler.released = true
            val registered = stateHandler.uriIdsToAcquire
            UriPermissionRegistry.release(registered)
            // Clearing the list after release stops the same ids from being released twice.
            registered.clear()
        }
        setActivityResult(result)
        finish()
    }

    /**
     * Hook for subclasses; the base class accepts every result.
     */
    open fun isResultAccepted(result: ly.img.android.pesdk.backend.model.EditorSDKResultReader): Boolean {
        return true
    }

    /**
     * Queues a task named "0OnResultSaving". Callers pass closeAfterSave false when no rendering
     * happened and true after an export.
     */
    fun startResultSaving(preCache: Uri?, cache: Uri?, closeAfterSave: Boolean) {
        ExportResultTask(
            "${System.identityHashCode(null)}OnResultSaving",
            closeAfterSave,
            this,
            preCache,
            cache
        ).enqueue()
    }

    fun onResultReady(result: EditorSDKResult, closeEditorNow: Boolean) {
        // Runs entirely on the main thread through ThreadUtils. The compareAndSet lets only one
        // caller end a busy export, so EXPORT_FINISH fires once and the progress entries are
        // cleared once.
        ThreadUtils.runOnMainThread {
            val progressState = stateHandler.get(ProgressState::class)
            synchronized(progressState) {
                if (progressState.isBusy.compareAndSet(true, false)) {
                    progressState.dispatchEvent("ProgressState.EXPORT_FINISH", false)
                    val progressEntries = progressState.progressEntries
                    synchronized(progressEntries) {
                        progressEntries.entries.clear()
                    }
                }
            }
            // When closeEditorNow is false, the progress is reset but the editor stays open.
            if (closeEditorNow) {
                setActivityResult(result)
                finish()
            }
        }
    }

    /**
     * Each call opens the next initial tool. For entries [trim, transform], the first call opens
     * trim, the second opens transform and the third does nothing; single tool mode never opens
     * any.
     */
    fun showNextInitialTool() {
        if (stateHandler.get(UiConfigMainMenu::class).singleToolMode) {
            return
        }

        val id = initialTools.getOrNull(toolIndex)
        if (id != null) {
            menuState.switchTool(id)
            toolIndex++
        }
    }

    fun setActivityResult(result: EditorSDKResult) {
        val broadcastName = this.broadcastName
        // When a broadcast name is set, the result goes out as a broadcast guarded by
        // broadcastPermission and no activity result is set.
        if (broadcastName != null) {
            val intent = result.intent
            intent.action = broadcastName
            sendBroadcast(intent, broadcastPermission)
        } else {
            val intent = result.intent
            // Maps by enum position: ordinal 0 gives RESULT_CANCELED, ordinals 2 and 4 give
            // RESULT_OK, and any other ordinal sets no result. Reordering the Status constants
            // changes what callers receive.
            when (result.status.ordinal) {
                0 -> {
                    setResult(Activity.RESULT_CANCELED, intent)
                }
                2, 4 -> {
                    setResult(Activity.RESULT_OK, intent)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Called from onCreate and again before the export's permission-denied handling.
     */
    fun applyScreenOrientation() {
        val screenOrientation = stateHandler.get(UIConfigScreenOrientation::class)
        val screenOrientationMode = screenOrientation.mode

        // The first call records the orientation currently requested, which comes from the
        // manifest; later calls skip the check because orientation is then non-null.
        if (screenOrientation.orientation == null) {
            screenOrientation.orientation = requestedOrientation
            val actualScreenOrientation = screenOrientation.orientation
            // The value -1 is SCREEN_ORIENTATION_UNSPECIFIED. The method throws when the manifest
            // fixes an orientation that differs from the settings' mode, unless the mode is
            // MANIFEST.
            if (actualScreenOrientation != -1 &&
                screenOrientationMode != UIConfigScreenOrientation.Mode.MANIFEST &&
                screenOrientationMode.activityInfoId != actualScreenOrientation
            ) throw RuntimeException(
                "You have specified an orientation in the manifest, that differs the value in the settings. Please remove the orientation from the manifest"
            )
        }

        // apply the settings
        val targetOrientation = when (screenOrientationMode) {
            // MANIFEST mode restores the recorded orientation, falling back to the current one;
            // every other mode uses its own activityInfoId.
            UIConfigScreenOrientation.Mode.MANIFEST -> {
                screenOrientation.orientation
                    ?: requestedOrientation
            }
            else -> {
                screenOrientationMode.activityInfoId
            }
        }
        // Assigned only on a change, so the same orientation is not requested again.
        if (targetOrientation != requestedOrientation) {
            requestedOrientation = targetOrientation
        }
    }

    /**
     * Returns true only after showing the too-short dialog. That happens for the VESDK product
     * with a supported source when the duration is below the value from L() and composition cannot
     * add more clips.
     */
    fun showContentToShortError(): Boolean {
        if (getProduct() == IMGLYProduct.VESDK && !stateHandler.get(LoadState::class).isSourceUnsupported) {
            val trimSettings = stateHandler.get(TrimSettings::class)
            if (stateHandler.get(VideoState::class).durationInNano < trimSettings.L()) {
                // A missing composition module counts as unable to add clips.
                val canAddMoreVideo = try {
                    val uiConfigCompositionSettings =
                        stateHandler.get(UiConfigComposition::class)
                    stateHandler.hasFeature(Feature.COMPOSITION) && uiConfigCompositionSettings.allowAddVideoClips
                } catch (e: NoClassDefFoundError) {
                    false
                }

                if (!canAddMoreVideo) {
                    val errorDialog = InfoDialogView(this)
                    errorDialog.setListener {
                        // Confirming the dialog cancels the editor.
                        if (it) cancelEditor()
                    }
                    val title = getString(R.string.pesdk_editor_title_videoTooShortAlert)
                    val message = getString(
                        R.string.pesdk_editor_text_videoTooShortAlert,
                        n.a(trimSettings.L(), TimeUnit.NANOSECONDS)
                    )
                    errorDialog.showDialog(title, message, rootView)
                    return true
                }
            }
        }
        return false
    }

    fun showLoadingErrorDialogIfNecessary() {
        // Shows the generic error dialog on every call, with no condition of its own; confirming
        // it cancels the editor.
        val errorDialog = InfoDialogView(this)
        errorDialog.setListener {
            if (it) cancelEditor()
        }
        val title = getString(R.string.pesdk_editor_title_somethingWentWrongAlert)
        val message = getString(R.string.pesdk_editor_text_somethingWentWrongAlert)
        errorDialog.showDialog(title, message, rootView)
    }

    companion object {
        const val defaultCode = 0

        @JvmStatic
        fun checkIfExportCanStart(editorActivity: EditorActivity): Boolean {
            val loadState = editorActivity.stateHandler.get(LoadState::class)
            if (loadState.sourceType == LoadState.SourceType.VIDEO) {
                val trimSettings = editorActivity.stateHandler.get(TrimSettings::class)
                // A positive value from H() takes precedence; zero or a negative value falls back
                // to the full video duration.
                val exportDuration = trimSettings.H().takeIf { it > 0L }
                val duration = exportDuration ?: trimSettings.getStateModel(VideoState::class.java).durationInNano

                // For example, a duration of 10 s, N() of 2 s and M() of 9 s gives 8 s, which is
                // below 9 s, so the export is blocked.
                if (duration - trimSettings.N() < trimSettings.M()) {
                    // When the too-short error has already been shown, no second dialog appears.
                    // Otherwise choice 1 switches to the composition tool.
                    if (!editorActivity.showContentToShortError()) {
                        val confirmDialog = ConfirmDialogView(editorActivity)
                        confirmDialog.setListener {
                            if (it == 1) editorActivity.menuState.switchTool("imgly_tool_composition")
                        }
                        confirmDialog.showDialog(
                            editorActivity.rootView,
                            editorActivity.getString(R.string.pesdk_editor_title_compositionTooShort),
                            editorActivity.getString(
                                R.string.pesdk_editor_text_compositionTooShort,
                                n.a(trimSettings.M(), TimeUnit.NANOSECONDS)
                            ),
                            editorActivity.getString(R.string.pesdk_editor_compositionToShort_ok),
                            editorActivity.getString(R.string.pesdk_editor_compositionToShort_cancel)
                        )
                    }
                    // Export is blocked whichever dialog was shown.
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun internalStartExport(
            editorActivity: EditorActivity,
            stateHandler: StateHandler
        ) {
            // Held in a Ref so the permission callback created below reads the same flag.
            val needExport = Ref.BooleanRef()
            val editorSaveState = stateHandler.get(EditorSaveState::class)

            // Without a broadcast name the output mode decides. With one, this block is skipped
            // and the URI request below always runs.
            if (editorActivity.broadcastName == null) {
                val saveSettings = stateHandler.get(SaveSettings::class)
                val outputMode = saveSettings.outputMode
                needExport.element = when (outputMode) {
                    OutputMode.EXPORT_ALWAYS -> {
                        true
                    }
                    OutputMode.EXPORT_ONLY_SETTINGS_LIST -> {
                        false
                    }
                    OutputMode.EXPORT_IF_NECESSARY -> {
                        editorSaveState.hasModifications(false)
                    }
                }

                // No rendering is needed, so the load URI is saved as both source and result, and
                // the editor closes with it. False marks the result DONE_WITHOUT_EXPORT.
                if (!needExport.element) {
                    val uri = stateHandler.get(LoadSettings::class).source
                    editorActivity.startResultSaving(uri, uri, false)
                }
            }

            // The first lambda handles a denied permission and the second continues the export.
            if (editorActivity.broadcastName != null || needExport.element) {
                editorSaveState.prepareOutputUri(editorActivity, {
                    ThreadUtils.runOnMainThread {
                        editorActivity.applyScreenOrientation()
                        // When a rationale may be shown, only a toast appears. Otherwise, as after
                        // a permanent denial, a dialog offers to open this app's settings page.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                editorActivity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            Toast.makeText(
                                editorActivity, editorActivity.getString(R.string.pesdk_editor_write_permission_denied),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            val confirmDialog = ConfirmDialogView(editorActivity)
                            confirmDialog.setListener {
                                if (it == 1) {
                                    // Open the app details in the system settings
                                    val intent = Intent()
                                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                    intent.data = Uri.fromParts("package", editorActivity.packageName, null)
                                    editorActivity.startActivity(intent)
                                }
                            }
                            confirmDialog.showDialog(
                                editorActivity.rootView,
                                editorActivity.getString(R.string.pesdk_editor_goto_settings_title),
                                editorActivity.getString(R.string.pesdk_editor_goto_settings_message),
                                editorActivity.getString(R.string.pesdk_editor_goto_settings_ok),
                                editorActivity.getString(R.string.pesdk_editor_goto_settings_cancel)
                            )
                        }
                    }
                }, {
                    // On API 33 and later, permissions are requested on the main thread and
                    // ExportPermissionCallback takes over; older versions export directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ThreadUtils.runOnMainThread(
                            PermissionRequestTask(
                                PermissionHost(editorActivity),
                                PermissionResultHandler.exportPermissions,
                                ExportPermissionCallback(editorActivity, editorSaveState, needExport)
                            )
                        )
                    } else {
                        // In broadcast mode needExport stays false, so closeAfterSave is false and
                        // only the optional export service is started.
                        runExport(editorActivity, editorSaveState, needExport.element)
                    }
                })
            }
        }

        @JvmStatic
        fun runExport(
            editorActivity: EditorActivity,
            editorSaveState: EditorSaveState,
            closeAfterSave: Boolean
        ) {
            val stateHandler = editorActivity.stateHandler
            val broadcastName = editorActivity.broadcastName
            val broadcastPermission = editorActivity.broadcastPermission

            // The service receives the handler id (-1 when absent) and the broadcast action and
            // permission; this runs whatever closeAfterSave is.
            if (ExportServiceConfig.isEnabled) {
                val exportServiceIntent =
                    Intent(editorActivity, ExportServiceConfig.serviceClass)
                exportServiceIntent.putExtra("STATE_HANDLER_ID", stateHandler.identityId ?: -1)
                exportServiceIntent.putExtra("BROADCAST_ACTION", broadcastName)
                exportServiceIntent.putExtra("BROADCAST_PERMISSION", broadcastPermission)
                ContextCompat.startForegroundService(editorActivity, exportServiceIntent)
            }
            if (closeAfterSave) {
                val progressState = editorActivity.stateHandler.get(ProgressState::class)
                // Starts progress only when it is not already busy, pairing with the compareAndSet
                // in onResultReady.
                if (progressState.isBusy.compareAndSet(false, true)) {
                    progressState.dispatchEvent("ProgressState.EXPORT_START", false)
                }
                // Passes the exported source and result URIs to startResultSaving with closing
                // enabled.
                val onResult = { _: StateHandler, sourceUri: Uri?, resultUri: Uri? ->
                    editorActivity.startResultSaving(
                        sourceUri,
                        resultUri,
                        true
                    )
                }
                val saveCallback = SaveResultCallback(onResult)
                // Set before EXPORT_START is dispatched, so listeners see the save state as
                // exporting.
                editorSaveState.exporting = true
                editorSaveState.dispatchEvent("EditorSaveState.EXPORT_START", false)

                val renderView = editorSaveState.l(EditorShowState::class.java).S.get()
                if (renderView != null) {
                    // If there currently is a display, the export runs with its next frame
                    editorSaveState.v = saveCallback
                    renderView.exportRequested = true
                } else {
                    // else if no view is present run the export on the gl thread
                    editorSaveState.v = null
                    // Acquired before the GL job is queued.
                    ThreadUtils.glSupervisorInstance.acquire()
                    val runnable = GlExportRunnable(editorSaveState, editorActivity, null, saveCallback, 13, 0)
                    ThreadUtils.getGlRender().queueEvent(runnable)
                }
            }
        }
    }
}
