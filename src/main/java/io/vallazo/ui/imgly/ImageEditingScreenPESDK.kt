/*
 * Obtains a photo or video and runs it through the img.ly photo or video editor, then hands the
 * edited file back to the calling screen. The source comes from intent extras: a ready
 * "file_path", the gallery, or the camera after a permission check. The "file_path" branch and
 * both registered launchers call launchEditor, which builds a SettingsList, sets finalOutput and
 * starts the editor with request code 1. onActivityResult reads the editor's answer, saves the
 * editor settings as JSON and calls finishWithResult. Failures and cancellations call
 * resultHandler.clearResult(), which the observer set in onCreate turns into finish().
 */
package io.vallazo.ui.imgly

import androidx.activity.result.contract.ActivityResultContracts
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.walletconnect.AnalyticsSource
import com.walletconnect.BaseActivity
import com.walletconnect.EditorSettingsFactory
import com.walletconnect.PermissionResultCallback
import com.walletconnect.ScreenViewDialog
import com.fondesa.kpermissions.extension.permissionsBuilder
import androidx.core.content.ContextCompat
import com.walletconnect.FileUtils
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.utils.MediaType
import io.vallazo.ui.collection.update.UpdateCollectionScreen
import io.vallazo.ui.item.create.CreateItemScreen
import io.vallazo.ui.user.edit.EditUserProfileScreen
import java.io.File
import java.io.IOException
import ly.img.android.pesdk.PhotoEditorSettingsList
import ly.img.android.pesdk.VideoEditorSettingsList
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.EditorSDKResultReader
import ly.img.android.pesdk.backend.model.constant.ImageExportFormat
import ly.img.android.pesdk.backend.model.constant.VideoExportFormat
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.activity.PhotoEditorBuilder
import ly.img.android.pesdk.ui.activity.VideoEditorActivity
import ly.img.android.pesdk.ui.activity.VideoEditorBuilder
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.serializer._3.IMGLYFileReader
import ly.img.android.serializer._3.IMGLYFileWriter

class ImageEditingScreenPESDK : BaseActivity() {
    /**
     * Holds the "type" extra. Only "gallery" is tested for; any other value goes to the camera
     * permission request.
     */
    var openType = ""
    /**
     * Stays -1 unless "placement_type" is passed. With -1, launchEditor finds no screen-view name
     * for the update screens.
     */
    var placementType = -1
    /**
     * Lazy, so the camera permission request is built only on first use in onCreate.
     */
    val permissionRequest by lazy { permissionsBuilder(Manifest.permission.CAMERA).build() }
    /**
     * Lets launchCamera run once per screen instance, even if the launch failed.
     */
    var cameraLaunched = false
    /**
     * Makes sure the permission dialog is shown, and its cancel listener set, only on the first
     * call.
     */
    var dialogShown = false
    /**
     * When true, the gallery offers videos as well, and the camera flow offers photo and video
     * capture through a chooser.
     */
    var videoAllowed = false
    /**
     * Set by launchCamera as the capture target. It is left uninitialized for gallery and
     * "file_path" launches, which is why later reads check isInitialized.
     */
    lateinit var tempFile: File
    lateinit var videoFile: File
    /**
     * Assigned by launchEditor before the editor starts. onActivityResult reads it for the
     * returned path and for the settings file name.
     */
    lateinit var finalOutput: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A passed path skips picking and capture and goes straight to the editor.
        if (intent.hasExtra("file_path")) {
            intent.getStringExtra("file_path")?.let { filePath ->
                FileUtils.getMediaData(applicationContext, filePath).let { mediaData ->
                    if (mediaData.rawPath) {
                        launchEditor(Uri.fromFile(File(filePath)), mediaData.type)
                    } else {
                        launchEditor(Uri.parse(filePath), mediaData.type)
                    }
                }
            }
        } else if (intent.hasExtra("type")) {
            // A null extra becomes the text "null" here, which is not "gallery", so that case
            // takes the camera branch.
            openType = intent.getStringExtra("type").toString()
            if (intent.hasExtra("video_allowed")) {
                videoAllowed = intent.getBooleanExtra("video_allowed", false)
            }
            if (openType == "gallery") {
                Intent(Intent.ACTION_PICK).apply {
                    if (videoAllowed) {
                        setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*").apply {
                            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                        }
                        // Even with single selection, some pickers answer through clipData, so
                        // galleryLauncher also reads the first clip item.
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                    } else {
                        data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                }.also {
                    try {
                        galleryLauncher.launch(it)
                    } catch (e: ActivityNotFoundException) {
                        ViewUtils.showErrorToast(this, "No Gallery app installed")
                    }
                }
            } else {
                // The outcome is handled by the callback's listener. Setting permissionRequested
                // keeps onResume from starting a second check.
                permissionRequest.addListener(PermissionResultCallback(this, 3))
                permissionRequested = true
                permissionRequest.send()
            }
        }
        // Read only after the source branch above, so it holds -1 during the editor launch made
        // from the "file_path" branch.
        if (intent.hasExtra("placement_type")) {
            placementType = intent.getIntExtra("placement_type", -1)
        }
        // Any clearResult call, for example on a cancelled edit or a failed launch, closes the
        // screen.
        resultHandler.observe(this) { finish() }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from the camera or from Settings.
        // Removing "type" before launching stops it from starting the camera a second time.
        // Once onCreate has asked for the permission, the request's listener handles the answer.
        if (intent.hasExtra("type") && intent.getStringExtra("type") == "camera" && !permissionRequested) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                intent.removeExtra("type")
                launchCamera()
            } else {
                showCameraPermissionDialog(this)
            }
        }
    }

    var permissionRequested = false

    /** Cleared when the editor gives no result; the screen then closes. */
    val resultHandler = ClearableResult()

    /**
     * Asks the user to grant the camera permission in the system app settings. Both buttons end
     * the screen: the negative button cancels the dialog, and its cancel listener calls finish.
     */
    fun showCameraPermissionDialog(context: Context) {
        val dialog = ScreenViewDialog(context, analyticsLogger)
        dialog.setContentView(R.layout.bs_confirmation)
        val ivIcon = dialog.findViewById<ImageView>(R.id.ivIcon)!!
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)!!
        val tvSubTitle = dialog.findViewById<TextView>(R.id.tvSubTitle)!!
        val tvNegative = dialog.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
        val tvPositive = dialog.findViewById<CustomMaterialButton>(R.id.tvPositive)!!
        ivIcon.setImageResource(R.drawable.ic_settings)
        tvTitle.text = getString(R.string.confirmation_permission_camera_title)
        ViewUtils.hide(tvSubTitle)
        tvNegative.text = getString(R.string.confirmation_permission_cancel)
        tvPositive.text = getString(R.string.confirmation_permission_go_to_settings)
        tvNegative.setOnClickListener { dialog.cancel() }
        // dismiss does not fire the cancel listener, so finish is called explicitly after opening
        // the settings page.
        tvPositive.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", context.packageName, null)
            })
            finish()
        }
        // Later calls still build a dialog but never show it, so one denial gives one prompt per
        // instance.
        if (!dialogShown) {
            dialog.setOnCancelListener { finish() }
            dialog.show()
            dialogShown = true
        }
    }

    /**
     * Registered as a property initializer, so it is in place before the activity starts, as the
     * result API requires. A cancelled pick or an empty result does nothing, and the screen stays
     * open.
     */
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            val dataUri = result.data!!.data
            if (dataUri != null) {
                launchEditor(dataUri, FileUtils.getMediaData(applicationContext, dataUri.toString()).type)
            } else {
                // With no single data URI, the first clip item is used. An empty clip list is
                // ignored.
                val clipData = result.data!!.clipData
                if (clipData != null && clipData.itemCount > 0) {
                    clipData.getItemAt(0).uri?.let {
                        launchEditor(it, FileUtils.getMediaData(applicationContext, it.toString()).type)
                    }
                }
            }
        }
    }

    /**
     * Ignores results unless tempFile was set by launchCamera, including results from the
     * video-only path.
     */
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK && ::tempFile.isInitialized) {
            // The returned URI is used only to classify the media. With no URI the capture is
            // treated as a photo.
            val mediaType = if (result.data?.data != null) {
                FileUtils.getMediaData(applicationContext, result.data!!.data!!.toString()).type
            } else {
                MediaType.IMAGE
            }
            // The editor opens the capture file (videoFile for a video), not the URI returned by the capture app.
            launchEditor(Uri.fromFile(if (mediaType == MediaType.VIDEO) videoFile else tempFile), mediaType)
        }
    }

    /**
     * Creates the capture target in cacheDir, exposed through the app's ".provider" FileProvider
     * authority, and sends the capture intent to cameraLauncher.
     */
    fun launchCamera() {
        if (cameraLaunched) return
        if (videoAllowed) {
            // Photo capture goes in as the chooser's main intent, and video capture as an extra
            // initial option. Each is added only if some app resolves it.
            val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_TITLE, "Select Capture Method")
                val photoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                if (photoIntent.resolveActivity(packageManager) != null) {
                    // The millisecond timestamp keeps each capture file name distinct, e.g.
                    // imgly_photo123.png.
                    tempFile = File(cacheDir, "imgly_photo" + System.currentTimeMillis() + ".png").also {
                        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".provider", it))
                        photoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        putExtra(Intent.EXTRA_INTENT, photoIntent)
                    }
                }
                val videoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                if (videoIntent.resolveActivity(packageManager) != null) {
                    videoFile = File(cacheDir, "imgly_video" + System.currentTimeMillis() + ".mp4").also {
                        videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".provider", it))
                        videoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(videoIntent))
                    }
                }
            }
            try {
                cameraLauncher.launch(chooserIntent)
            } catch (e: ActivityNotFoundException) {
                ViewUtils.showErrorToast(this, "No Camera app installed")
            }
        } else {
            // Without video, one fixed file name is reused and overwritten on every capture.
            tempFile = File(cacheDir, "imgly_photo.png")
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                try {
                    cameraLauncher.launch(putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(applicationContext, "${applicationContext.packageName}.provider", tempFile)))
                } catch (e: ActivityNotFoundException) {
                    ViewUtils.showErrorToast(this@ImageEditingScreenPESDK, "No Camera app installed")
                }
            }
        }
        // Set even when no camera app was found, so later calls return at once.
        cameraLaunched = true
    }

    /**
     * Logs a screen view chosen from the calling activity and placementType, then builds editor
     * settings and starts the photo or video editor. Any failure is logged and closes the screen
     * through resultHandler.
     */
    fun launchEditor(uri: Uri?, type: MediaType) {
        // For example, UpdateCollectionScreen with placementType 1 gives the collection banner
        // name, and -1 gives null, so no screen view is sent.
        val currentScreen = if (callingActivity?.className == UpdateCollectionScreen::class.java.name) {
            if (placementType == 0) {
                getString(R.string.screenview_collection_update_display_imgly)
            } else if (placementType == 1) {
                getString(R.string.screenview_collection_update_banner_imgly)
            } else {
                null
            }
        } else if (callingActivity?.className == EditUserProfileScreen::class.java.name) {
            if (placementType == 0) {
                getString(R.string.screenview_user_update_display_imgly)
            } else if (placementType == 1) {
                getString(R.string.screenview_user_update_banner_imgly)
            } else {
                null
            }
        } else if (callingActivity?.className == CreateItemScreen::class.java.name) {
            getString(R.string.screenview_item_create_imgly)
        } else null
        if (currentScreen != null) {
            sendScreenView(currentScreen, "ImageEditingScreenPESDK")
        }
        try {
            // A timestamped name per launch, e.g. imgly_final_photo_123.png. UNKNOWN throws here,
            // so the catch below logs it and closes the screen.
            finalOutput = when (type) {
                MediaType.VIDEO -> File(cacheDir, "imgly_final_video_${System.currentTimeMillis()}.mp4")
                MediaType.IMAGE -> File(cacheDir, "imgly_final_photo_${System.currentTimeMillis()}.png")
                MediaType.UNKNOWN -> throw UnsupportedOperationException("No editor for the media type of $uri")
            }
            val settings: SettingsList = when (type) {
                MediaType.VIDEO -> {
                    val settingsList = intent.getStringExtra("imgly_setting_list")
                    // A non-empty "imgly_setting_list" is a path to saved editor settings JSON. It
                    // is read into a fresh list so an earlier edit can be resumed.
                    val settings = if (!settingsList.isNullOrEmpty()) {
                        val editorSettings = VideoEditorSettingsList(false)
                        editorSettings.getSettingsModel(LoadSettings::class.java).source = uri ?: intentUri
                        try {
                            IMGLYFileReader(editorSettings).readJson(File(settingsList))
                            editorSettings.getSettingsModel(VideoEditorSaveSettings::class.java).apply {
                                // Applied after readJson so that output always goes to this
                                // launch's finalOutput as MP4, whatever the saved file held.
                                setOutputToUri(Uri.fromFile(finalOutput))
                                setExportFormat(VideoExportFormat.MP4)
                            }
                            if (intent.getBooleanExtra("only_font", false)) {
                                editorSettings.getSettingsModel(UiConfigMainMenu::class.java).setToolList(ArrayList(EditorSettingsFactory.textToolItems))
                            }
                            editorSettings
                        } catch (e: IOException) {
                            EditorSettingsFactory.createVideoEditorSettings(finalOutput).apply {
                                getSettingsModel(LoadSettings::class.java).source = uri ?: intentUri
                            }
                        }
                    } else {
                        EditorSettingsFactory.createVideoEditorSettings(finalOutput).apply {
                            getSettingsModel(LoadSettings::class.java).source = uri ?: intentUri
                        }
                    }
                    settings
                }
                MediaType.IMAGE -> {
                    val settingsList = intent.getStringExtra("imgly_setting_list")
                    val settings = if (!settingsList.isNullOrEmpty()) {
                        val editorSettings = PhotoEditorSettingsList(false)
                        editorSettings.getSettingsModel(LoadSettings::class.java).source = uri ?: intentUri
                        try {
                            IMGLYFileReader(editorSettings).readJson(File(settingsList))
                            editorSettings.getSettingsModel(PhotoEditorSaveSettings::class.java).apply {
                                setOutputToUri(Uri.fromFile(finalOutput))
                                setExportFormat(ImageExportFormat.PNG)
                            }
                            if (intent.getBooleanExtra("only_font", false)) {
                                editorSettings.getSettingsModel(UiConfigMainMenu::class.java).setToolList(ArrayList(EditorSettingsFactory.textToolItems))
                            }
                            // This runs after the only_font check, so with both flags set the tool
                            // list ends up as the transform tools.
                            if (intent.getBooleanExtra("crop", false)) {
                                editorSettings.getSettingsModel(UiConfigMainMenu::class.java).setToolList(ArrayList(EditorSettingsFactory.transformToolItems))
                            }
                            editorSettings
                        } catch (e: IOException) {
                            EditorSettingsFactory.createPhotoEditorSettings(finalOutput, intent.getBooleanExtra("only_font", false), intent.getBooleanExtra("crop", false)).apply {
                                getSettingsModel(LoadSettings::class.java).source = uri ?: intentUri
                            }
                        }
                    } else {
                        EditorSettingsFactory.createPhotoEditorSettings(finalOutput, intent.getBooleanExtra("only_font", false), intent.getBooleanExtra("crop", false)).apply {
                            getSettingsModel(LoadSettings::class.java).source = uri ?: intentUri
                        }
                    }
                    settings
                }
                MediaType.UNKNOWN -> throw NotImplementedError()
            }
            when (type) {
                MediaType.VIDEO -> {
                    // Request code 1 is the only code onActivityResult handles.
                    VideoEditorBuilder(this, VideoEditorActivity::class.java).apply { putSettingsList(settings) }.startEditor(this, 1)
                }
                MediaType.IMAGE -> {
                    PhotoEditorBuilder(this, PhotoEditorActivity::class.java).apply { putSettingsList(settings) }.startEditor(this, 1)
                }
                MediaType.UNKNOWN -> throw NotImplementedError()
            }
            // Released once the builder has taken the settings, after the editor is started.
            settings.release()
        } catch (e: Exception) {
            analyticsLogger.logCrash(AnalyticsSource.ERROR, e, e.localizedMessage)
            resultHandler.clearResult()
        }
    }

    /**
     * Only handles results when this screen was started for a result by an activity in the same
     * package. Otherwise the result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (callingActivity != null && callingActivity!!.packageName == applicationContext.packageName) {
            // No data, e.g. when the editor is backed out of, counts as no result, so the screen
            // closes.
            if (data == null) {
                resultHandler.clearResult()
            } else if (requestCode == 1) {
                val result = EditorSDKResultReader(data)
                when (result.status) {
                    EditorSDKResult.Status.CANCELED -> resultHandler.clearResult()
                    EditorSDKResult.Status.EXPORT_DONE -> {
                        // Only asserts that an export URI exists. The file returned is
                        // finalOutput, which the save settings pointed at.
                        result.resultUri!!
                        try {
                            try {
                                val mediaUri = result.sourceUri
                                // The settings file is named after finalOutput, e.g.
                                // imgly_final_photo_123.png gives imgly_final_photo_123.json in
                                // the app's external files directory. It is deleted and recreated
                                // so the JSON is written from scratch.
                                val settingsFile = File(getExternalFilesDir(null), "${finalOutput.nameWithoutExtension}.json")
                                if (settingsFile.exists()) settingsFile.delete()
                                settingsFile.createNewFile()
                                IMGLYFileWriter(result.settingsList).writeJson(settingsFile)
                                finishWithResult(mediaUri, finalOutput.absolutePath, settingsFile.absolutePath)
                            } catch (e: IOException) {
                                e.printStackTrace()
                                finishWithResult(result.sourceUri, finalOutput.absolutePath, "")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Returns the source URI, the edited file path and the settings JSON path to the caller, then
     * closes.
     */
    fun finishWithResult(initialImageUri: Uri?, outputImageUri: String, settingListFile: String) {
        // Only the capture temp files are deleted. They are never initialized for gallery picks or
        // "file_path" launches.
        if (::tempFile.isInitialized && tempFile.exists()) tempFile.delete()
        if (::videoFile.isInitialized && videoFile.exists()) videoFile.delete()
        // Reuses the launching intent, so incoming extras such as "placement_type" and "extra_tag"
        // go back with the result, and "file_path" is overwritten with the output path.
        setResult(Activity.RESULT_OK, intent.apply {
            // A null URI becomes the text "null".
            putExtra("initial_imgly_image", initialImageUri.toString())
            putExtra("file_path", outputImageUri)
            putExtra("imgly_setting_list", settingListFile)
            // The value read here is discarded. "extra_tag" reaches the caller only because the
            // intent is reused.
            getLongExtra("extra_tag", -1L)
        })
        finish()
    }

    companion object {
        /**
         * Matches placementType 0, which launchEditor maps to the display screen-view names.
         */
        const val PLACEMENT_DEFAULT = 0
    }
}

/**
 * Fallback editor source when launchEditor gets a null URI: the "file_path" extra parsed as a URI.
 */
val ImageEditingScreenPESDK.intentUri: Uri
    get() = Uri.parse(this.intent.getStringExtra("file_path"))
