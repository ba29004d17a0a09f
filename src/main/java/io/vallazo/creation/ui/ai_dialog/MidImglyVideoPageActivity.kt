/*
 * Runs a video editor screen whose work is tied to a draft. onCreate reads CustomDataImglySetting
 * from the editor state, copies its paths into the view model, and loads the draft. When the
 * editor hands back a result, the settings are written as JSON, the draft is updated, and the
 * exported file is size-checked. The file then goes either to a create-item screen or to a
 * pre-signed URL request, and a user who is not logged in passes through a login dialog first. The
 * shared exitConfirmed flag is set by the exit listeners and read in finish() to choose between
 * saving and deleting the draft.
 */
package io.vallazo.creation.ui.ai_dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import com.walletconnect.AnalyticsLogger
import com.walletconnect.RemoteCreationActionHandler
import com.walletconnect.DialogFragmentBase
import com.walletconnect.ToastEvent
import com.walletconnect.CreationUtils
import androidx.activity.result.contract.ActivityResultContracts
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.DialogResultListener
import com.bumptech.glide.Glide
import com.walletconnect.AppSettingsStore
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.log.analytics.events.CreationEvents
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.CreationSourceResolver
import io.vallazo.creation.draft.Draft
import kotlinx.parcelize.Parcelize
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.activity.VideoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.serializer._3.IMGLYFileWriter
import org.orbitmvi.orbit.viewmodel.observe
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import com.walletconnect.h64

class MidImglyVideoPageActivity : VideoEditorActivity(), DialogResultListener {

    companion object {
        const val initialCounter = 0
    }

    @Inject
    lateinit var iAnalyticsLogger: AnalyticsLogger

    @Inject
    lateinit var remoteHandler: h64

    @Inject
    lateinit var creationUtils: CreationUtils

    /**
     * Resolved in onCreate from the custom setting's createMethod string. Its analyticValue tags
     * analytics events, and every draft update here passes it as the source.
     */
    var creationSource: CreationDetails.CreationSource? = null

    private val layoutResId: Int = R.layout.creation_module_layout_mid_imgly_screen

    // menuState is EditorActivity's own.

    val exitConfirmed = AtomicBoolean(false)

    /**
     * Holds the draft and the paths seeded in onCreate. All three updateDraft calls read
     * initialSource, pendingImagePath and pendingSource back into the same draft fields.
     */
    val viewModel: MidImglyPageActivityViewModel by viewModels()
    private var progressBar: View? = null

    /**
     * Used only on the creator path of processPostImglyModel. On any result, including cancel, the
     * draft is reloaded.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.reloadDraft()
    }

    /**
     * Validates the exported file and passes it on. A null or empty path closes the editor, and a
     * file whose length lies within [minMediaSize, maxMediaSize] is exported. Otherwise a missing
     * file closes the editor, while a file of the wrong size shows a toast and leaves the editor
     * open.
     */
    private fun processPostImglyModel(model: PostImglyProcessModel) {
        val path = model.filePath
        if (path.isNullOrEmpty()) {
            closeWithTransition()
        } else {
            val file = File(path)
            if (file.exists() && file.length() >= (creationUtils as AppSettingsStore).minMediaSize && file.length() <= (creationUtils as AppSettingsStore).maxMediaSize) {
                val fileNameWithExtension = path
                val initialImglyImage = model.initialImglyImage
                val imgSettingList = model.imgSettingList
                // A non-empty settings path from the model replaces pendingPrompt. A null or empty
                // one keeps the value seeded in onCreate.
                if (imgSettingList.isNullOrEmpty().not())
                    viewModel.pendingPrompt = imgSettingList

                val draft = model.draft
                (iAnalyticsLogger as AnalyticsDispatcher).logEvent(
                    CreationEvents.EditorMediaExported,
                    mapOf("create_method" to creationSource?.analyticValue)
                )
                // A missing extra, or one that holds null, gives an empty prompt.
                val prompt: String = if (intent!!.hasExtra("prompt")) {
                    intent!!.getStringExtra("prompt").orEmpty()
                } else ""
                // Creators get a create-item screen started through activityLauncher. Other users
                // go to getPreSignedUrl with the same path and prompt.
                if ((creationUtils as AppSettingsStore).isCreator()) {
                    val createIntent = remoteHandler.getCreateItemIntent(
                        applicationContext,
                        fileNameWithExtension,
                        prompt,
                        draft,
                        false
                    )
                    activityLauncher.launch(createIntent)
                } else {
                    viewModel.getPreSignedUrl(fileNameWithExtension, prompt)
                }
            } else {
                if (file.exists().not())
                    closeWithTransition()
                else if (file.length() <= (creationUtils as AppSettingsStore).minMediaSize) {
                    // The limit is shown in KB by integer division: a minMediaSize of 51200 bytes
                    // prints as 50.
                    ViewUtils.showErrorToastWithoutCard(
                        this,
                        getString(
                            R.string.validation_create_item_file_size_min,
                            (creationUtils as AppSettingsStore).minMediaSize / 1024
                        ))
                }
                else if (file.length() >= (creationUtils as AppSettingsStore).maxMediaSize) {
                    // The limit is shown in MB by two integer divisions: a maxMediaSize of
                    // 10485760 bytes prints as 10.
                    ViewUtils.showErrorToastWithoutCard(
                        this,
                        getString(
                            R.string.validation_create_item_file_size_max,
                            (creationUtils as AppSettingsStore).maxMediaSize / 1024 / 1024
                        ))
                }
            }
        }
    }

    /**
     * Dumps the editor's current state to seralisation.json in the draft folder and replaces any
     * earlier dump. With no draft, the parent is null and java.io.File resolves the bare name
     * against the working directory.
     */
    fun writeSettingsFile(): File {
        val draft = viewModel.draft
        val file = File(draft?.draftDir, "seralisation.json")
        if (file.exists()) file.delete()
        file.createNewFile()
        val settingsList = getStateHandler().createSettingsListDump()
        IMGLYFileWriter(settingsList).writeJson(file)
        return file
    }

    /**
     * closeWithTransition ends here. With exitConfirmed true, the current state is dumped and
     * stored as the draft's settings. Otherwise the draft is deleted. In both cases super.finish
     * runs only from the view model callback, after that work completes.
     */
    override fun finish() {
        if (exitConfirmed.get()) {
            val settingsPath = writeSettingsFile().absolutePath
            viewModel.updateDraft(
                source = creationSource,
                selectedMedia = viewModel.initialSource,
                publicId = viewModel.pendingImagePath,
                imglySettingList = settingsPath,
                thumbMedia = viewModel.pendingSource
            ) {
                super.finish()
            }
        } else {
            viewModel.deleteDraft {
                super.finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return layoutResId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressBar = findViewById(R.id.vness_progress_bar)
        Glide.with(this)
            .load(R.drawable.ic_loader)
            .into(findViewById<ImageView>(R.id.ivLoader)!!)
        // Both settings objects are looked up by class and cast, so a null result fails the cast.
        val settings = getStateHandler()
        val customDataImglySetting =
            settings[CustomDataImglySetting::class] as CustomDataImglySetting
        val loadSetting =
            settings[LoadSettings::class] as LoadSettings
        // The source is read before the custom settings are read.
        loadSetting.source
        val createMethod = customDataImglySetting.createMethod
        creationSource = CreationSourceResolver.fromStringValue(createMethod)
        val source = customDataImglySetting.imagePath
        val outPath = customDataImglySetting.outPath
        val prompt = customDataImglySetting.prompt
        val draft = customDataImglySetting.draft
        val pendingSettings = customDataImglySetting.imageSettingPath.orEmpty()
        // Field names differ from what they hold: pendingImagePath holds the prompt and
        // pendingSource the output path. Later updateDraft calls pass them back as publicId and
        // thumbMedia, which matches the loadEmptyDraft call below.
        viewModel.initialSource = source
        viewModel.pendingPrompt = pendingSettings
        viewModel.pendingImagePath = prompt
        viewModel.pendingSource = outPath
        // Collected while the activity is at least CREATED, so state and side effects still arrive
        // when it is stopped.
        viewModel.observe(
            this,
            Lifecycle.State.CREATED,
            state = { state ->
                if (state.isLoading) {
                    progressBar?.let { ViewUtils.show(it) }
                } else {
                    progressBar?.let { ViewUtils.hide(it) }
                }
            },
            sideEffect = {
                when (it) {
                    is ItemCreatedEvent -> {
                        ViewUtils.showSuccessMessage(
                            this,
                            "Creation saved \uD83D\uDC4D",
                            "Your awesome creation is ready and  saved in your profile section"
                        )
                        val filePath = it.id
                        val intents =
                            remoteHandler.getItemCreatedIntents(
                                applicationContext,
                                filePath,
                                creationSource?.analyticValue
                            )
                        // The draft is deleted before the next screens start. finishAndRemoveTask
                        // does not go through this class's finish(), so no second save or delete
                        // runs.
                        viewModel.deleteDraft {
                            startActivities(intents)
                            overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                            finishAndRemoveTask()
                        }
                    }
                    is ToastEvent -> {
                        ViewUtils.showErrorToastWithoutCard(this, "Error", it.message)
                    }
                }
            })
        // Loads the draft using the values just seeded plus the draft object from the custom
        // settings.
        viewModel.loadEmptyDraft(
            source = creationSource,
            selectedMedia = source,
            publicId = prompt,
            imglySettingList = pendingSettings,
            thumbMedia = outPath,
            draft = draft
        )
        // Back press goes to closeWithTransition, so finish() chooses between saving and deleting
        // by exitConfirmed.
        onBackPressedDispatcher.addCallback(this) {
            closeWithTransition()
        }
    }

    /**
     * Stores pendingPrompt under imglySettingList, then saves the current state dump into the
     * draft. The superclass save runs from the update callback.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(
            "imglySettingList",
            viewModel.pendingPrompt
        )

        val settingsPath = writeSettingsFile().absolutePath
        viewModel.updateDraft(
            source = creationSource,
            selectedMedia = viewModel.initialSource,
            publicId = viewModel.pendingImagePath,
            imglySettingList = settingsPath,
            thumbMedia = viewModel.pendingSource
        ) { super.onSaveInstanceState(outState) }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Sends the close button through the back dispatcher, where onCreate registered
     * closeWithTransition.
     */
    override fun onCloseClicked() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Returns false on every path. A finishing activity skips serialization; otherwise the
     * settings are saved and the export flow starts.
     */
    override fun isResultAccepted(result: ly.img.android.pesdk.backend.model.EditorSDKResultReader): Boolean {
        if (isFinishing) {
            return false
        }
        val resultUri = result.resultUri!!

        serializeImglySettings(result)
        return false
    }

    /**
     * Writes the result's settings list as JSON in the draft folder, named after the draft's
     * source media. For example, /media/clip.mp4 gives clip.json, and no source media gives temp_
     * plus the current millis plus .json. The draft is then updated to point at that file.
     */
    private fun serializeImglySettings(result: ly.img.android.pesdk.backend.model.EditorSDKResultReader) {
        try {
            val draft = viewModel.draft
            val saveDirectory: String? = draft?.draftDir

            val file = File(
                saveDirectory,
                File(
                        viewModel.draft?.draftResource?.editDetails?.sourceMedia
                            ?: ("temp_" + System.currentTimeMillis())
                    ).nameWithoutExtension + ".json"
            )
            if (file.exists()) file.delete()
            file.createNewFile()
            result.settingsListAutoRelease = false
            val value: SettingsList = result.settingsList as SettingsList
            IMGLYFileWriter(value).writeJson(file)
            val filePath = viewModel.initialSource
            val path = viewModel.pendingSource
            val imagesetPath = viewModel.pendingImagePath
            // In the model, filePath is the output path (pendingSource) that gets size-checked,
            // and initialImglyImage is the initial source.
            viewModel.updateDraft(
                source = creationSource,
                selectedMedia = filePath,
                publicId = imagesetPath,
                imglySettingList = file.absolutePath, thumbMedia = path
            ) { draft ->
                val model = PostImglyProcessModel(
                    filePath = path,
                    initialImglyImage = filePath,
                    imgSettingList = file.absolutePath
                )
                model.draft = draft
                // Logged-in users export at once. Others get a login dialog carrying the model,
                // shown only while the activity is neither finishing nor destroyed.
                if ((creationUtils as AppSettingsStore).isLoggedIn())
                    processPostImglyModel(model) else {
                    if (isFinishing.not() && isDestroyed.not())
                        remoteHandler.showLoginDialog(
                            getString(R.string.login_title_creation),
                            model,
                            supportFragmentManager,
                            getString(R.string.screenview_video_create_imgly)
                        )
                }
            }
        } catch (e: IOException) {
            // I/O and other failures are printed and shown as an error toast on the UI thread, and
            // no export follows.
            e.printStackTrace()
            runOnUiThread { ViewUtils.showErrorToastWithoutCard(this, "Error", e.message.orEmpty()) }
        } catch (e: Exception) {
            e.printStackTrace()
            runOnUiThread { ViewUtils.showErrorToastWithoutCard(this, "Error", e.message.orEmpty()) }
        }
    }

    fun setProgressBar(progressBar: View?) {
        this.progressBar = progressBar
    }

    /**
     * The result is cast back to the model handed to showLoginDialog, so a result of any other
     * type would throw.
     */
    override fun onDialogResult(dialog: DialogFragmentBase, result: Any?, screenName: String?) {
        dialog.dismiss()
        processPostImglyModel(result as PostImglyProcessModel)
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }

    /**
     * Sets the slide-out animation and then finishes. finish() saves or deletes the draft by
     * exitConfirmed.
     */
    fun closeWithTransition() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        finish()
    }

    /**
     * Parcelable so it can travel with the login dialog and come back in onDialogResult. draft is
     * a var because it is attached after the draft update returns.
     */
    @Keep
    @Parcelize
    data class PostImglyProcessModel(
        val filePath: String? = "",
        val initialImglyImage: String? = "",
        val imgSettingList: String? = "",
        var draft: Draft? = null
    ) :
        Parcelable
}
