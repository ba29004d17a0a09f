package io.vallazo.creation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.t03
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.camera.SnapCameraActivity
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.DraftProgressionState
import io.vallazo.creation.ui.creation_option_dialog.CreationEntryOptionsDialogFragment
import io.vallazo.di.impl.DraftManager
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.item.create.CreateItemScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import android.widget.EditText
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import com.walletconnect.qw2
import io.vallazo.creation.ui.ai_dialog.AiImageGenerationFragment
import io.vallazo.creation.ui.ai_dialog.AiPromptInputFragment
import io.vallazo.creation.ui.ai_dialog.AiToImageDialogFragment
import io.vallazo.creation.ui.ai_dialog.CustomDataImglySetting
import io.vallazo.creation.ui.ai_dialog.MidImglyPageActivity
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import org.junit.Assert.assertFalse
import backend.id
import backend.int
import backend.str
import io.vallazo.creation.customviews.SaveButton
import io.vallazo.editor.EditorTestSupport
import com.bumptech.glide.Glide
import io.vallazo.creation.ui.creation_option_dialog.CreationTabFragment
import io.vallazo.gamification.GamesTestSupport

/**
 * K1, the creation entry menu: the sheet opened as the earnings screen opens it (a blank "module")
 * lists its options, and the camera option starts the camera screen. K2, taking a photo: the
 * camera screen, started with the intent the menu builds, asks for its permissions, offers photo
 * or video, starts the system camera with a provider URI to write to, and hands the photo back.
 */
@RunWith(RobolectricTestRunner::class)
class CreationMenuAndCameraTest {
    private lateinit var server: backend.BackendServer
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = AppStart.startBackendWithNewDatabase()
        // FileProvider keeps the roots it parsed in a static cache, which would hold an earlier test's data directory.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun stop() {
        AppStart.stopBackendAndDatabase(server)
        System.clearProperty("BACKEND_AI_DELAY_MS")
    }

    private fun option(sheet: CreationEntryOptionsDialogFragment, name: String) = optionRows(sheet).single { title(it) == name }

    /** The creation editor's settings that [intent] carries. */
    private fun editorSettings(intent: Intent): SettingsList =
        intent.getBundleExtra("SETTINGS_LIST")!!.getParcelable("BUNDLE")!!

    private fun editorSource(intent: Intent): File =
        File(editorSettings(intent).getSettingsModel(LoadSettings::class.java).source!!.path!!)

    /** The activity that [openMenu] opened the menu in, to pause and resume it. */
    private var menuHost: org.robolectric.android.controller.ActivityController<AppCompatActivity>? = null

    /**
     * Opens the sheet over an activity; the sheet's base gives it its view model and its logger
     * from the app's component, as Hilt did.
     */
    private fun openMenu(): Pair<Activity, CreationEntryOptionsDialogFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { menuHost = it }.get()
        val fm = activity.supportFragmentManager
        val sheet = CreationEntryOptionsDialogFragment().apply { arguments = bundleOf(Pair("module", "")) }
        sheet.show(fm, "CreationEntryOptionsDialogFragment")
        AppStart.idle()
        return activity to sheet
    }

    private fun optionRows(sheet: CreationEntryOptionsDialogFragment): List<View> {
        val list = sheet.binding.u as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun title(row: View, id: Int = R.id.option_title) = row.findViewById<TextView>(id)!!.text.toString()

    /**
     * K1 from the start: a signed-in user's More tab opens the earnings screen, whose "create"
     * opens the creation entry menu; it lists its options, and the camera option starts the camera.
     */
    @Test
    fun theMenuListsItsOptionsAndTheCameraOptionStartsTheCamera() {
        GamesTestSupport.signIn(server, "menu@mail.example")
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!).get()
        val dashboard = AppStart.follow(AppStart.startedIntents(routing).first())!!.get() as AppCompatActivity
        while (shadowOf(dashboard).nextStartedActivity != null) Unit // drop what the start opened
        Glide.with(dashboard).pauseRequests() // the pictures name a fixed host
        dashboard.findViewById<View>(R.id.menu_more)!!.performClick()
        AppStart.idle()
        dashboard.findViewById<View>(R.id.tvEarnings)!!.performClick()
        AppStart.idle()
        val activity = AppStart.follow(shadowOf(dashboard).nextStartedActivity)!!.get() as AppCompatActivity
        activity.findViewById<View>(R.id.tvCreate)!!.performClick()
        AppStart.idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("CreationEntryOptionsDialogFragment") as CreationEntryOptionsDialogFragment
        AppStart.waitUntil("the options") { optionRows(sheet).size == 4 }
        assertEquals("Create digital goods", sheet.binding.c.text.toString())
        assertEquals(
            listOf("Generate with AI \u2728", "Upload", "Use Camera & AR", "Start with Blank Canvas"),
            optionRows(sheet).map(::title),
        )
        // No drafts yet: the drafts count is hidden.
        assertEquals(View.GONE, sheet.binding.b.visibility)

        optionRows(sheet).single { title(it) == "Use Camera & AR" }.performClick()
        AppStart.idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SnapCameraActivity::class.java.name, started.component?.className)
        assertEquals(true, started.getBooleanExtra("videoAllowed", false))
    }

    @Test
    fun theCameraScreenTakesAPhotoAndHandsItBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val controller = AppStart.launch(SnapCameraActivity::class.java, t03.g(true, context))
        val camera = controller.get()

        // With video allowed, the screen offers a photo or a video; the photo is picked.
        val picker = ShadowDialog.getLatestDialog()
        assertTrue(picker != null && picker.isShowing)
        picker!!.findViewById<View>(R.id.tvCamera)!!.performClick()
        AppStart.idle()

        val capture = shadowOf(camera).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        @Suppress("DEPRECATION")
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("io.vallazo.provider", output.authority)
        assertTrue(output.toString(), output.toString().endsWith("vness_photo.png"))

        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        AppStart.idle()
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        assertEquals(Uri.fromFile(File(camera.cacheDir, "vness_photo.png")), shadowOf(camera).resultIntent.data)
        assertTrue(camera.isFinishing)
    }

    /** The system recreates the camera screen while the camera app is open; the photo still comes back. */
    @Test
    fun aPhotoTakenWhileTheCameraScreenWasRecreatedIsHandedBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val controller = AppStart.launch(SnapCameraActivity::class.java, t03.g(true, context))
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.tvCamera)!!.performClick()
        AppStart.idle()
        val capture = shadowOf(controller.get()).nextStartedActivityForResult

        val camera = controller.recreate().get() as SnapCameraActivity
        camera.activityResultRegistry.dispatchResult(capture.requestCode, Activity.RESULT_OK, Intent())
        AppStart.idle()
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        assertEquals(Uri.fromFile(File(camera.cacheDir, "vness_photo.png")), shadowOf(camera).resultIntent.data)
    }

    /**
     * K1/K4: a draft kept for listing shows in the menu's drafts row, and tapping it resumes it in
     * the create-item screen, whose intent comes from the RemoteCreationActionHandler that the
     * sheet's base takes from the app's component (file_path and prompt empty, the draft, showEdit).
     */
    @Test
    fun aDraftKeptForListingResumesInTheCreateItemScreen() {
        val dir = File(context.cacheDir, "listed_draft").apply { mkdirs() }
        runBlocking {
            DraftManager(context, AppDB.getAppDatabase(context))
                .updateDraft(Draft(null, 1f, 1L, null, "", "A red fox", DraftProgressionState.LIST.stringValue, dir.absolutePath, null))
        }
        val (activity, sheet) = openMenu()
        val drafts = sheet.binding.s as RecyclerView
        AppStart.waitUntil("the draft row") { drafts.childCount == 1 }
        assertEquals("1 Drafts", sheet.binding.b.text.toString())

        drafts.getChildAt(0).performClick()
        AppStart.idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CreateItemScreen::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        val draft = started.getParcelableExtra<Draft>("draft")!!
        assertEquals(dir.absolutePath, draft.draftDir)
        assertEquals(DraftProgressionState.LIST.stringValue, draft.progressionState)
        assertEquals("", started.getStringExtra("file_path"))
        assertEquals("", started.getStringExtra("prompt"))
        assertTrue(started.getBooleanExtra("showEdit", false))
    }

    /**
     * K2: from the start, the dashboard's Create tab's "Use mobile camera" starts the camera screen;
     * the photo taken there comes back to the tab, which opens it in the creation editor
     * (MidImglyPageActivity).
     */
    @Test
    fun aPhotoTakenReachesTheEditor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!).get()
        val activity = AppStart.follow(AppStart.startedIntents(routing).first())!!.get() as AppCompatActivity
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit // drop what the start opened
        Glide.with(activity).pauseRequests() // the cards' pictures name a fixed host
        activity.findViewById<View>(R.id.menu_create)!!.performClick()
        AppStart.idle()
        val tab = AppStart.fragments(activity.supportFragmentManager).filterIsInstance<CreationTabFragment>().single()
        AppStart.waitUntil("the camera option") { tab.binding.s.childCount > 0 }
        (0 until tab.binding.s.childCount).map { tab.binding.s.getChildAt(it) }
            .single { "Use mobile camera" in AppStart.texts(it) }.performClick()
        AppStart.idle()
        val cameraRequest = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SnapCameraActivity::class.java.name, cameraRequest.intent.component?.className)
        val camera = AppStart.launch(SnapCameraActivity::class.java, cameraRequest.intent).get()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.tvCamera)!!.performClick()
        AppStart.idle()
        val capture = shadowOf(camera).nextStartedActivityForResult
        File(camera.cacheDir, "vness_photo.png").apply {
            context.assets.open("ic_baseline_empty_canvas_image.png").use { writeBytes(it.readBytes()) }
        }
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        AppStart.idle()
        shadowOf(activity).receiveResult(cameraRequest.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        AppStart.idle()
        val taken = shadowOf(activity).nextStartedActivityForResult
        assertEquals("the taken photo's editor", MidImglyPageActivity::class.java.name, taken?.intent?.component?.className)
        val editor = AppStart.launch(MidImglyPageActivity::class.java, taken.intent).get() as MidImglyPageActivity
        assertEquals(Uri.fromFile(File(camera.cacheDir, "vness_photo.png")), editor.stateHandler[LoadSettings::class].source)
    }

    /** K1: the blank-canvas option opens the creation editor on a copy of the app's empty canvas. */
    @Test
    fun theBlankCanvasOptionOpensTheEditorOnTheCanvas() {
        val (activity, sheet) = openMenu()
        AppStart.waitUntil("the options") { optionRows(sheet).size == 4 }
        option(sheet, "Start with Blank Canvas").performClick()
        AppStart.waitUntil("the editor") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val editor = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MidImglyPageActivity::class.java.name, editor.component?.className)
        assertEquals("ic_baseline_empty_canvas_image.png", editorSource(editor).name)
        assertTrue(editorSource(editor).length() > 0)
    }

    /** K4: the sheet's drafts band informs from the seventh draft and warns at the tenth. */
    @Test
    fun theTenthDraftShowsTheWarning() {
        val drafts = DraftManager(context, AppDB.getAppDatabase(context))
        fun save(i: Int) = runBlocking {
            val dir = File(context.cacheDir, "draft_$i").apply { mkdirs() }
            drafts.updateDraft(Draft(null, 1f, i.toLong(), null, "", "Untitled", DraftProgressionState.EDIT.stringValue, dir.absolutePath, null))
        }
        (1..9).forEach(::save)
        val (_, sheet) = openMenu()
        val band = sheet.binding.v as qw2
        AppStart.waitUntil("nine drafts") { sheet.binding.b.text.toString() == "9 Drafts" }
        assertEquals(View.VISIBLE, band.d().visibility)
        assertEquals(context.getString(R.string.creation_module_draft_message_info_text, 10), band.e.text.toString())

        save(10)
        AppStart.waitUntil("ten drafts") { sheet.binding.b.text.toString() == "10 Drafts" }
        assertEquals(View.VISIBLE, band.d().visibility)
        assertEquals(context.getString(R.string.creation_module_draft_message_warning_text, 10), band.e.text.toString())
    }

    /**
     * From the start (which stores the written remote-config defaults: the sizes that "Magic" needs
     * among them), the AI option of the menu, or with [fromCreateTab] the AI card of the
     * dashboard's create tab: the activity, the AI dialog and its prompt screen.
     */
    private fun openAiPrompt(fromCreateTab: Boolean = false): Triple<Activity, AiToImageDialogFragment, AiPromptInputFragment> {
        System.setProperty("BACKEND_AI_DELAY_MS", "0")
        val routing = AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!).get()
        val dashboard = AppStart.startedIntents(routing).first()
        while (shadowOf(routing).nextStartedActivityForResult != null) Unit // drop what the start opened
        // The bare menu host has no dashboard to fetch a temporary user id; the create tab's dashboard fetches its own.
        if (!fromCreateTab) SessionPrefs.mPrefsEditor.putString("USER_TEMP_ID", "tmp_menu_test").commit()
        PrefsHelper.mPrefsEditor.putLong("AI_IMAGE_GEN_POLL_TIMER", 0).commit()
        val (activity, dialogs) = if (fromCreateTab) {
            val activity = AppStart.follow(dashboard)!!.get() as AppCompatActivity
            while (shadowOf(activity).nextStartedActivityForResult != null) Unit
            // The cards' pictures name a fixed host: their loads stay queued.
            Glide.with(activity).pauseRequests()
            activity.findViewById<View>(R.id.menu_create)!!.performClick()
            AppStart.idle()
            val tab = AppStart.fragments(activity.supportFragmentManager).filterIsInstance<CreationTabFragment>().single()
            AppStart.waitUntil("the AI cards") { tab.binding.u.childCount == 2 }
            tab.binding.u.getChildAt(0).performClick()
            activity to tab.childFragmentManager
        } else {
            val (activity, sheet) = openMenu()
            AppStart.waitUntil("the options") { optionRows(sheet).size == 4 }
            option(sheet, "Generate with AI \u2728").performClick()
            activity to sheet.childFragmentManager
        }
        AppStart.idle()
        val ai = dialogs.findFragmentByTag("AiToImageDialogFragment") as AiToImageDialogFragment
        return Triple(activity, ai, ai.childFragmentManager.findFragmentByTag("AiPromptInputFragment") as AiPromptInputFragment)
    }

    /** Generates the images of the prompt screen's prompt and uses the selected one: the creation editor's intent. */
    private fun generateAndUse(activity: Activity, ai: AiToImageDialogFragment, promptScreen: AiPromptInputFragment): Intent {
        promptScreen.binding.continueButton.performClick()
        AppStart.idle()
        val results = ai.childFragmentManager.findFragmentByTag("AiImageGenerationFragment") as AiImageGenerationFragment
        AppStart.waitUntil("the images", 20_000) { results.viewModel.currentState.generatedImages.any { it.url.isNotEmpty() } }
        results.binding.continueButton.performClick()
        AppStart.waitUntil("the editor", 45_000) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    /**
     * K1/K5: the AI option opens the prompt screen; with the prompt empty its generate button is
     * off and the field's button asks for inspiration, which fills the prompt from the stand-in;
     * the generated image, used, opens in the creation editor with its prompt.
     */
    @Test
    fun theAiOptionFillsAnEmptyPromptWithInspirationAndItsImageOpensInTheEditor() {
        val (activity, ai, promptScreen) = openAiPrompt()
        val field = promptScreen.binding.collapsibleAiDescEditBox.content as EditText
        val fieldButton = promptScreen.binding.collapsibleAiDescEditBox.actionButton as TextView
        assertEquals("", field.text.toString())
        assertFalse(promptScreen.binding.continueButton.isEnabled)
        assertEquals(context.getString(R.string.ai_screen_inspire_me), fieldButton.text.toString())

        fieldButton.performClick()
        AppStart.waitUntil("the inspiration") { field.text.isNotEmpty() }
        val prompt = field.text.toString()
        assertTrue(promptScreen.binding.continueButton.isEnabled)

        val editor = generateAndUse(activity, ai, promptScreen)
        assertEquals(listOf(prompt), server.store.aiRequests.all().map { it["prompt"] })
        assertEquals(MidImglyPageActivity::class.java.name, editor.component?.className)
        assertTrue(editorSource(editor).name.matches(Regex("AI_GENERATED_\\d+\\.png")))
        assertTrue(editorSource(editor).length() > 0)
        assertEquals(prompt, editorSettings(editor).getSettingsModel(CustomDataImglySetting::class.java).prompt)
    }

    /** K5: the prompt screen's Landscape size asks the stand-in for an image 768 wide and 512 high. */
    @Test
    fun theLandscapeSizeAsksForAWideImage() {
        val (_, _, promptScreen) = openAiPrompt()
        (promptScreen.binding.collapsibleAiDescEditBox.content as EditText).setText("a quiet mountain lake")
        val sizes = promptScreen.binding.sizesRecyclerView
        (0 until sizes.childCount).map { sizes.getChildAt(it) }.single { title(it, R.id.size_label) == "Landscape" }.performClick()
        promptScreen.binding.continueButton.performClick()
        AppStart.waitUntil("the request") { server.store.aiRequests.all().isNotEmpty() }
        val request = server.store.aiRequests.all().single()
        assertEquals(768 to 512, request.int("width") to request.int("height"))
    }

    /**
     * K5: the field's button asks for prompts enhanced from the typed text, and the app goes to the
     * background before they come; once it is back, the prompts come and the button is ready again.
     */
    @Test
    fun enhancedPromptsAskedForBeforeLeavingTheAppComeOnReturn() {
        val (_, _, promptScreen) = openAiPrompt()
        (promptScreen.binding.collapsibleAiDescEditBox.content as EditText).setText("a red fox in the snow")
        val fieldButton = promptScreen.binding.collapsibleAiDescEditBox.actionButton as TextView
        fieldButton.performClick()
        menuHost!!.pause().resume()

        AppStart.waitUntil("the enhanced prompts", 20_000) { promptScreen.binding.collapsibleAiDescUi.root.visibility == View.VISIBLE }
        assertEquals(context.getString(R.string.ai_screen_generate_more), fieldButton.text.toString())
        assertTrue(server.store.chats.all().any { it["prompt"] == "a red fox in the snow" })
    }

    /**
     * K3: the AI image of [prompt], made from the menu or with [fromCreateTab] from the dashboard's
     * create tab and saved in the creation editor: the quick-created item's name and description.
     */
    private fun quickCreatedFromAiImage(prompt: String, fromCreateTab: Boolean): Pair<String, String> {
        val (activity, ai, promptScreen) = openAiPrompt(fromCreateTab)
        val me = GamesTestSupport.signIn(server, "prompter@mail.example")
        (promptScreen.binding.collapsibleAiDescEditBox.content as EditText).setText(prompt)
        val editor = AppStart.launch(MidImglyPageActivity::class.java, generateAndUse(activity, ai, promptScreen)).get() as MidImglyPageActivity
        AppStart.waitUntil("the editing draft") { editor.viewModel.draft != null }
        AppStart.idle()

        EditorTestSupport.viewsOf(editor.window.decorView, SaveButton::class.java).single().performClick()
        AppStart.waitUntil("the item", 15_000) { server.store.items.first { it.int("creator_id") == me.id } != null }
        AppStart.waitUntil("the item's screens") { editor.isFinishing }
        val item = server.store.items.first { it.int("creator_id") == me.id }!!
        return item.str("name") to item.str("description")
    }

    @Test
    fun anAiImagesPromptNamesAndDescribesTheQuickCreatedItem() {
        assertEquals("a red fox in the snow" to "a red fox in the snow", quickCreatedFromAiImage("a red fox in the snow", fromCreateTab = true))
    }

    /** K1/K3: the menu's AI image, which the menu hands to the editor with no creation method, is edited and quick-created too. */
    @Test
    fun theMenusAiImageOpensInTheEditorAndIsQuickCreated() {
        assertEquals("an owl at dusk" to "an owl at dusk", quickCreatedFromAiImage("an owl at dusk", fromCreateTab = false))
    }
}
