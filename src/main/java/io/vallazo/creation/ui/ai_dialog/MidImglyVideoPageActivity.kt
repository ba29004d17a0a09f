package io.vallazo.creation.ui.ai_dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import com.walletconnect.ap1
import com.walletconnect.e04
import com.walletconnect.h64
import com.walletconnect.ia2
import com.walletconnect.it5
import com.walletconnect.j3
import com.walletconnect.jt5
import com.walletconnect.k04
import com.walletconnect.kf
import com.walletconnect.mo
import com.walletconnect.nd3
import com.walletconnect.om5
import com.walletconnect.pf3
import com.walletconnect.q1c
import com.walletconnect.rq1
import com.walletconnect.t23
import com.walletconnect.w4c
import com.walletconnect.yv3
import io.vallazo.R
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.Draft
import kotlinx.parcelize.Parcelize
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.serializer._3.IMGLYFileWriter
import org.orbitmvi.orbit.viewmodel.observe
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class MidImglyVideoPageActivity : yv3(), pf3 {

    companion object {
        const val initialCounter = 0
    }

    @Inject
    lateinit var iAnalyticsLogger: e04

    @Inject
    lateinit var remoteHandler: h64

    @Inject
    lateinit var creationUtils: k04

    var creationSource: CreationDetails.CreationSource? = null

    private val layoutResId: Int = R.layout.creation_module_layout_mid_imgly_screen

    val menuState: UiStateMenu by lazy { getStateHandler().k(UiStateMenu::class.java) as UiStateMenu }

    val exitConfirmed = AtomicBoolean(false)

    private val viewModel: MidImglyPageActivityViewModel by viewModels()
    private var progressBar: View? = null

    /**
     * Whatever that activity returns, the draft is reloaded from storage.
     */
    private val activityLauncher = registerForActivityResult(kf()) {
        viewModel.reloadDraft()
    }

    private fun processPostImglyModel(model: PostImglyProcessModel) {
        val path = model.filePath
        if (path.isNullOrEmpty()) {
            closeWithTransition()
        } else {
            val file = File(path)
            // Accepted size is inclusive at both ends, from g() up to f() bytes; any other length
            // falls through to the messages below.
            if (file.exists() && file.length() >= (creationUtils as rq1).g() && file.length() <= (creationUtils as rq1).f()) {
                val fileNameWithExtension = path
                val initialImglyImage = model.initialImglyImage
                val imgSettingList = model.imgSettingList
                // An empty or null settings path keeps the view model's current value instead of
                // overwriting it.
                if (imgSettingList.isNullOrEmpty().not())
                    viewModel.pendingPrompt = imgSettingList

                val draft = model.draft
                (iAnalyticsLogger as mo).c(
                    ap1.b,
                    j3.v("create_method", creationSource?.getAnalyticValue())
                )
                // The prompt is an empty string when the intent carries no "prompt" extra.
                val prompt: String = if (intent.hasExtra("prompt")) {
                    intent.getStringExtra("prompt").orEmpty()
                } else ""
                // l() decides between handing the file to another activity and requesting a
                // pre-signed URL here.
                if ((creationUtils as rq1).l()) {
                    val createIntent = h64.m(
                        applicationContext,
                        fileNameWithExtension,
                        prompt,
                        draft,
                        false
                    )
                    activityLauncher.a(createIntent)
                } else {
                    viewModel.getPreSignedUrl(fileNameWithExtension, prompt)
                }
            } else {
                // A missing file closes the screen silently; only size problems show a message.
                if (file.exists().not())
                    closeWithTransition()
                else if (file.length() <= (creationUtils as rq1).g()) {
                    // The limit is shown in whole KB, for example 10240 bytes gives 10.
                    w4c.v0(
                        this,
                        getString(
                            R.string.validation_create_item_file_size_min,
                            (creationUtils as rq1).g() / 1024
                        ),
                        null,
                        6
                    )
                }
                else if (file.length() >= (creationUtils as rq1).f()) {
                    // The limit is shown in whole MB, for example 5242880 bytes gives 5.
                    w4c.v0(
                        this,
                        getString(
                            R.string.validation_create_item_file_size_max,
                            (creationUtils as rq1).f() / 1024 / 1024
                        ),
                        null,
                        6
                    )
                }
            }
        }
    }

    fun writeSettingsFile(): File {
        val draft = viewModel.draft
        // With no draft, the file name alone becomes a relative path.
        val file = File(draft?.draftDir, "seralisation.json")
        // Any earlier dump is removed so each write starts from an empty file.
        if (file.exists()) file.delete()
        file.createNewFile()
        val settingsList = menuState.settingsHandler.createSettingsListDump()
        IMGLYFileWriter(settingsList).writeJson(file)
        return file
    }

    override fun finish() {
        // A confirmed exit saves the editor settings into the draft; any other exit deletes the
        // draft.
        if (exitConfirmed.get()) {
            val settingsPath = writeSettingsFile().absolutePath
            viewModel.updateDraft(
                creationSource = creationSource,
                filePath = viewModel.initialSource,
                imgSettingsPath = viewModel.pendingImagePath,
                imgSettingsList = settingsPath,
                mContentFilePath = viewModel.pendingSource
            ) {
                // The activity finishes only after the view model reports the update is done.
                super.finish()
            }
        } else {
            viewModel.deleteDraft {
                super.finish()
            }
        }
    }

    override fun o0(): Int {
        return layoutResId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressBar = findViewById(R.id.vness_progress_bar)
        q1c.x(this)
            .q(R.drawable.ic_loader)
            .P(findViewById<ImageView>(R.id.ivLoader))
        val settings = menuState.settingsHandler
        val customDataImglySetting =
            om5.k(
                CustomDataImglySetting::class.java, settings,
                "menuState.settingsHandle\u2026mDataImglySetting::class]"
            ) as CustomDataImglySetting
        val loadSetting =
            om5.k(
                LoadSettings::class.java, settings,
                "menuState.settingsHandler[LoadSettings::class]"
            ) as LoadSettings
        // H() is called before the custom settings are read.
        loadSetting.H()
        val createMethod = customDataImglySetting.createMethod
        creationSource = CreationDetails.CreationSource.fromValue(createMethod)
        val source = customDataImglySetting.imagePath
        val outPath = customDataImglySetting.outPath
        val prompt = customDataImglySetting.prompt
        val draft = customDataImglySetting.draft
        val pendingSettings = customDataImglySetting.imageSettingPath.orEmpty()
        // These view-model fields are read back by finish, onSaveInstanceState and
        // serializeImglySettings.
        viewModel.initialSource = source
        viewModel.pendingPrompt = pendingSettings
        viewModel.pendingImagePath = prompt
        viewModel.pendingSource = outPath
        viewModel.observe(
            this,
            Lifecycle.State.CREATED,
            state = { state ->
                if (state.a) {
                    progressBar?.let { w4c.t0(it) }
                } else {
                    progressBar?.let { w4c.M(it) }
                }
            },
            sideEffect = {
                when (it) {
                    is it5 -> {
                        w4c.z0(
                            this,
                            "Creation saved \uD83D\uDC4D",
                            "Your awesome creation is ready and  saved in your profile section"
                        )
                        val filePath = it.a
                        val intents =
                            h64.p(
                                applicationContext,
                                filePath,
                                creationSource?.getAnalyticValue()
                            )
                        // Activities start only after the draft is deleted, and the task is
                        // cleared so back navigation cannot return here.
                        viewModel.deleteDraft {
                            startActivities(intents)
                            overridePendingTransition(
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                            finishAndRemoveTask()
                        }
                    }
                    is jt5 -> {
                        w4c.v0(this, "Error", it.a, 4)
                    }
                }
            })
        viewModel.loadDraft(
            creationSource = creationSource,
            initialSourcePath = source,
            initialSettingsPath = prompt,
            lastEditedImageSettings = pendingSettings,
            lastEditedImagePath = outPath,
            draft = draft
        )
        // Back presses go through closeWithTransition, so they reach the same save-or-delete logic
        // in finish.
        onBackPressedDispatcher.addCallback(this) {
            closeWithTransition()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(
            "imglySettingList",
            viewModel.pendingPrompt
        )

        // The editor settings are also written into the draft whenever state is saved.
        val settingsPath = writeSettingsFile().absolutePath
        viewModel.updateDraft(
            creationSource = creationSource,
            filePath = viewModel.initialSource,
            imgSettingsPath = viewModel.pendingImagePath,
            imgSettingsList = settingsPath,
            mContentFilePath = viewModel.pendingSource
        ) { super.onSaveInstanceState(outState) }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * p0 takes the same path as a system back press.
     */
    override fun p0() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun q0(result: ly.img.android.pesdk.backend.model.c): Boolean {
        // A result arriving while the activity is finishing is ignored.
        if (isFinishing) {
            return false
        }
        // Throws if the result has no URI.
        val resultUri = result.b()!!

        serializeImglySettings(result)
        return false
    }

    private fun serializeImglySettings(result: ly.img.android.pesdk.backend.model.c) {
        try {
            val draft = viewModel.draft
            val saveDirectory: String? = draft?.draftDir

            // The JSON file is named from the draft's source media, or from temp_ plus the current
            // milliseconds when there is none.
            val file = File(
                saveDirectory,
                t23.i(
                    File(
                        viewModel.draft?.draftResource?.editDetails?.sourceMedia
                            ?: ("temp_" + System.currentTimeMillis())
                    )
                ) + ".json"
            )
            if (file.exists()) file.delete()
            file.createNewFile()
            result.f = false
            val value: SettingsList = result.h.value as SettingsList
            IMGLYFileWriter(value).writeJson(file)
            val filePath = viewModel.initialSource
            val path = viewModel.pendingSource
            val imagesetPath = viewModel.pendingImagePath
            viewModel.updateDraft(
                creationSource = creationSource,
                filePath = filePath,
                imgSettingsPath = imagesetPath,
                imgSettingsList = file.absolutePath, mContentFilePath = path
            ) { draft ->
                val model = PostImglyProcessModel(
                    filePath = path,
                    initialImglyImage = filePath,
                    imgSettingList = file.absolutePath
                )
                model.draft = draft
                // m() decides between processing the model at once and first showing a dialog.
                if ((creationUtils as rq1).m())
                    processPostImglyModel(model) else {
                    // The dialog is shown only while the activity is still alive, because this
                    // callback may arrive after destruction.
                    if (isFinishing.not() && isDestroyed.not())
                        h64.s(
                            getString(R.string.login_title_creation),
                            model,
                            supportFragmentManager as nd3,
                            getString(R.string.screenview_video_create_imgly)
                        )
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setProgressBar(progressBar: View?) {
        this.progressBar = progressBar
    }

    /**
     * The dialog returns the same model, which is processed once the dialog is dismissed.
     */
    override fun t(dialog: ia2, result: Any?, screenName: String?) {
        dialog.r0()
        processPostImglyModel(result as PostImglyProcessModel)
    }

    override fun w(dialog: ia2) {
        dialog.r0()
    }

    fun closeWithTransition() {
        // The transition is set before finish, so it applies to this close.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        finish()
    }

    /**
     * The draft is a var because it is filled in after construction, once the draft update
     * returns.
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
