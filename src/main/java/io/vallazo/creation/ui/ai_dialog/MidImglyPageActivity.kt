/*
 * A photo editor activity that keeps its edit session in a draft handled by the view model.
 * onCreate reads the custom settings from the state handler, stores their paths as pending values
 * on the view model and loads a draft; view state toggles a loader, and side effects either open
 * the next screens after item creation or show a toast. When the editor exports, isResultAccepted
 * writes the settings JSON, updates the draft and then validates and sends on the file, or first
 * asks for login and resumes in onDialogResult. finish() saves or deletes the draft according to
 * finishRequested, which the back-press dialog handlers set.
 */
package io.vallazo.creation.ui.ai_dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle

import com.walletconnect.AnalyticsLogger
import com.walletconnect.RemoteCreationActionHandler
import com.walletconnect.DialogFragmentBase
import com.walletconnect.CreationUtils
import com.walletconnect.MidImglyPageViewState
import com.walletconnect.ToastEvent
import com.walletconnect.DialogResultListener
import com.bumptech.glide.Glide
import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.data.log.analytics.events.CreationEvents
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.CreationSourceResolver
import io.vallazo.creation.draft.Draft

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.parcelize.Parcelize

import ly.img.android.pesdk.backend.model.EditorSDKResultReader
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.serializer._3.IMGLYFileWriter

import org.orbitmvi.orbit.viewmodel.observe
import com.walletconnect.h64
import com.walletconnect.lt5

class MidImglyPageActivity : PhotoEditorActivity(), DialogResultListener {
    /**
     * Supplies the post-creation intents, the create-item intent and the login dialog.
     */
    @Inject
    lateinit var remoteHandler: h64

    @Inject
    lateinit var creationUtils: CreationUtils

    @Inject
    lateinit var iAnalyticsLogger: AnalyticsLogger

    private val layoutResId = R.layout.creation_module_layout_mid_imgly_screen

    /**
     * It is null until onCreate looks it up, and handleViewState skips it through let if the view
     * is missing.
     */
    var progressBar: View? = null
    /**
     * Resolved once in onCreate from the custom setting's create method; its analytic value feeds
     * events and intents, so null-safe access is used.
     */
    private var creationSource: CreationDetails.CreationSource? = null

    override fun getLayoutId(): Int = layoutResId

    // menuState is EditorActivity's own.
    val finishRequested = AtomicBoolean(false)

    /**
     * Shared store for the pending paths and the draft; every updateDraft call here rebuilds the
     * draft from these pending fields.
     */
    val viewModel: MidImglyPageActivityViewModel by viewModels()

    /**
     * Routes the editor's close button through the back dispatcher, so the callback registered in
     * onCreate handles it the same way as a system back press.
     */
    override fun onCloseClicked() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressBar = findViewById(R.id.vness_progress_bar)

        // The !! makes onCreate throw if the layout has no ivLoader view.
        Glide.with(this)
            .load(R.drawable.ic_loader)
            .into(findViewById<ImageView>(R.id.ivLoader)!!)

        /**
         * Read the custom and load settings back from the menu state's settings handler
         */
        val setting = getStateHandler()[CustomDataImglySetting::class]
        val settings = getStateHandler()[LoadSettings::class]

        creationSource = CreationSourceResolver.fromStringValue(setting.createMethod)

        val imagePath: String? = setting.imagePath
        // The output path is required, and a null value throws here before any draft is loaded.
        val source: String = setting.outPath!!
        val prompt = setting.prompt
        val draft = setting.draft
        // A missing settings path becomes an empty string, so the pending value is never null.
        val imageSettingPath = setting.imageSettingPath ?: ""


        // The pending values are set before the draft is loaded, because later saves in
        // onSaveInstanceState, finish and isResultAccepted read them back.
        viewModel.pendingImagePath = imagePath
        viewModel.pendingPrompt = imageSettingPath
        viewModel.pendingSettings = prompt
        viewModel.pendingSource = source


        // Collects state and side effects only while the activity is at least CREATED.
        viewModel.observe(this, Lifecycle.State.CREATED, ::handleViewState, ::handleSideEffect)

        viewModel.loadEmptyDraft(
            creationSource,
            imagePath,
            prompt,
            imageSettingPath,
            source,
            draft,
        )

        // The back callback is bound to this activity's lifecycle and removed with it.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 0))
    }

    private fun handleViewState(viewState: lt5) {
        if (viewState.isLoading) {
            progressBar?.let { ViewUtils.show(it) }
        } else {
            progressBar?.let { ViewUtils.hide(it) }
        }

    }

    /**
     * Only two event kinds are handled; any other side effect is ignored.
     */
    private fun handleSideEffect(sideEffect: UiEvent) {
        if (sideEffect is ItemCreatedEvent) {

            val successTitle = getString(R.string.quick_create_item_success_title)
            val message = getString(R.string.quick_create_item_success_message)
            ViewUtils.showSuccessMessage(this, successTitle, message)



            // The intents are built before the draft is deleted, while the item id and creation
            // source are still at hand.
            val gotoIntent = remoteHandler.getItemCreatedIntents(
                applicationContext,
                sideEffect.id,
                creationSource?.analyticValue
            )

            /**
             * Delete the draft, then open the returned intents
             */

            viewModel.deleteDraft {
                // This runs only after the draft deletion completes; finishAffinity then closes
                // this activity and those below it in the task.
                startActivities(gotoIntent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                finishAffinity()
            }

        } else if (sideEffect is ToastEvent) {
            ViewUtils.showErrorToastWithoutCard(this, "Error", sideEffect.message)
        }
    }


    /**
     * Stores the pending settings path under a fixed key, writes a fresh settings dump and records
     * its path in the draft; super runs inside the update callback.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("imglySettingList", viewModel.pendingPrompt)
        exportSettingsToFile().absolutePath.also { jsonSettingsPath ->
            viewModel.updateDraft(
                creationSource,
                viewModel.pendingImagePath,
                viewModel.pendingSettings,
                jsonSettingsPath,
                viewModel.pendingSource
            ) {
                kotlin.run { super.onSaveInstanceState(outState) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The transition is set before finish(), which then decides whether to save or delete the
     * draft before actually finishing.
     */
    fun closeWithTransition() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        finish()
    }

    /**
     * When requested, saves the editor state into the draft before finishing; otherwise deletes the draft
     */
    override fun finish() {
        if (finishRequested.get()) {
            val absolutePath = exportSettingsToFile().absolutePath
            viewModel.updateDraft(
                this@MidImglyPageActivity.creationSource,
                viewModel.pendingImagePath,
                viewModel.pendingSettings,
                absolutePath,
                viewModel.pendingSource,
            ) {
                // The real finish waits for the draft write, so the activity stays open until the
                // update callback fires.
                super.finish()
            }
        } else {
            viewModel.deleteDraft {
                super.finish()
            }

        }
    }

    /**
     * Returns false on every path; the export is handled here by writing the settings, updating
     * the draft and continuing in processExportedModel.
     */
    override fun isResultAccepted(result: EditorSDKResultReader): Boolean {
        // An activity that is already finishing ignores the export entirely.
        if (isFinishing) return false

        result.resultUri!!
        try {

            val editorDir = viewModel.draft?.draftDir
            val baseName = viewModel.draft?.draftResource?.editDetails?.sourceMedia
                ?: ("temp_" + System.currentTimeMillis())
            // The JSON is named after the draft's source media: a source of "clip.mp4" gives
            // "clip.json" in the draft directory, and with no source a "temp_" name with the
            // current millis is used.
            val file = File(editorDir, File(baseName).nameWithoutExtension + ".json")

            // Deleting and recreating the file ensures the writer starts from an empty file.
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()

            result.settingsListAutoRelease = false
            val settingsList = result.settingsList as SettingsList
            IMGLYFileWriter(settingsList).writeJson(file)

            val imagePath = viewModel.pendingImagePath
            val source = viewModel.pendingSource
            val settings = viewModel.pendingSettings

            // The model's filePath is the pending source, initialImglyImage is the pending image
            // path and imgSettingList is this JSON path; the updated draft is then attached to it.
            viewModel.updateDraft(
                this@MidImglyPageActivity.creationSource,
                imagePath,
                settings,
                file.absolutePath, source
            ) { draft ->
                PostImglyProcessModel(
                    source,
                    imagePath,
                    file.absolutePath
                )
                    .apply { this.draft = draft }
                    .run {
                        // When not logged in, the model itself is handed to the login dialog, and
                        // onDialogResult receives it back to resume processing; no dialog is shown
                        // while the activity is going away.
                        if (creationUtils.isLoggedIn()) {
                            processExportedModel(this)
                        } else if (!isDestroyed && !isFinishing) {
                            remoteHandler.showLoginDialog(
                                getString(R.string.login_title_creation),
                                this,
                                supportFragmentManager,
                                getString(R.string.screenview_item_create_imgly)
                            )
                        }
                    }

            }

        } catch (e: java.io.IOException) {
            // Write and draft failures are logged and shown to the user.
            e.printStackTrace()
            // Toasts are posted to the UI thread because this method may be called off it.
            runOnUiThread { ViewUtils.showErrorToastWithoutCard(this, "Error", e.message.orEmpty()) }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            runOnUiThread { ViewUtils.showErrorToastWithoutCard(this, "Error", e.message.orEmpty()) }
        }

        return false
    }


    /**
     * It closes when there is no file, and shows a size toast and stays open when the size is out
     * of range; otherwise it continues with creation.
     */
    fun processExportedModel(
        postImglyProcessModel: PostImglyProcessModel
    ) {
        if (postImglyProcessModel.filePath.isNullOrEmpty()) {
            closeWithTransition()
        } else {
            val imagePath = File(postImglyProcessModel.filePath)
            // The length must lie between creationUtils.minMediaSize and f(). Messages use integer
            // division: g() of 10240 shows as 10 KB, f() of 20971520 as 20 MB.
            if (!imagePath.exists() || imagePath.length() < creationUtils.minMediaSize || imagePath.length() > creationUtils.maxMediaSize) {
                // A path that does not exist closes the editor with no message.
                if (!imagePath.exists()) {
                    closeWithTransition()
                } else if (imagePath.length() <= creationUtils.minMediaSize) {
                    this.getString(
                        R.string.validation_create_item_file_size_min,
                        creationUtils.minMediaSize / 1024
                    ).run {
                        ViewUtils.showErrorToastWithoutCard(this@MidImglyPageActivity, this)
                    }
                } else if (imagePath.length() >= creationUtils.maxMediaSize) {
                    this.getString(
                            R.string.validation_create_item_file_size_max,
                        creationUtils.maxMediaSize / 1024 / 1024
                    )
                        .run {
                            ViewUtils.showErrorToastWithoutCard(this@MidImglyPageActivity, this)
                        }
                }
            } else {
                val filePath: String = postImglyProcessModel.filePath
                val initialImglyImage: String? = postImglyProcessModel.initialImglyImage
                val imgSettingList: String? = postImglyProcessModel.imgSettingList
                // A non-empty settings path replaces the pending one, so the next save stores it
                // under the imglySettingList key.
                if (!imgSettingList.isNullOrEmpty()) {
                    viewModel.pendingPrompt = postImglyProcessModel.imgSettingList
                }
                val draft: Draft? = postImglyProcessModel.draft
                iAnalyticsLogger.logEvent(CreationEvents.EditorMediaExported, mapOf("create_method" to creationSource?.analyticValue))

                // The prompt comes from the launching intent's extra and defaults to an empty
                // string; intent must not be null.
                val promptText = if (intent!!.hasExtra("prompt"))
                    intent!!.getStringExtra("prompt") else ""

                /**
                 * Either open the create-item screen for the result or upload the file directly
                 */
                if (creationUtils.isCreator()) {
                        // Creators go to the create-item screen through resultLauncher; other
                        // users get a pre-signed upload URL from the view model.
                        val intent = remoteHandler.getCreateItemIntent(
                            applicationContext,
                            filePath,
                            promptText ?: "",
                            draft,
                            false
                        )
                        resultLauncher.launch(intent)
                } else {
                    viewModel.getPreSignedUrl(imagePath = filePath, prompt = promptText ?: "")
                }

            }
        }
    }

    /**
     * It is registered as a property initializer, which satisfies the Activity Result rule that
     * launchers be registered before the activity starts; returning from the launched screen
     * reloads the draft.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.reloadDraft()
    }

    /**
     * Writes a dump of the current editor state to a fixed-name file in the draft directory,
     * replacing any earlier one; onSaveInstanceState and finish store its path in the draft.
     */
    fun exportSettingsToFile(): File {
        val editorSettingFile: File = File(viewModel.draft?.draftDir, "seralisation.json")

        // If operation file exists already, we need to delete and recreate it.
        if (editorSettingFile.exists()) {
            editorSettingFile.delete()
        }
        editorSettingFile.createNewFile()

        val settingsListCopy = getStateHandler().createSettingsListDump()
        val fileWriter = IMGLYFileWriter(settingsListCopy)
        fileWriter.writeJson(editorSettingFile)
        return editorSettingFile
    }

    override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, tag: String?) {
        dialog.dismiss()
        processExportedModel(data as PostImglyProcessModel)
    }

    /**
     * Cancelling only closes the dialog; the exported JSON and the draft update already made are
     * left in place.
     */
    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }


    @Keep
    @Parcelize
    data class PostImglyProcessModel(
        val filePath: String? = "",
        val initialImglyImage: String? = "",
        val imgSettingList: String? = "",
        var draft: Draft? = null,
    ) : Parcelable
}
