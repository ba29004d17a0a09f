/*
 * Runs a photo capture for the creation screens and hands the captured file back to the caller.
 * onCreate sends a request for CAMERA and RECORD_AUDIO, and the request's results go to a
 * PermissionResultCallback built with this activity. launchCamera gives the system image-capture
 * app a FileProvider URI for a fixed cache file, and cameraLauncher's callback turns the outcome
 * into this activity's result and finishes. showPermissionDialog offers a bottom sheet that leads
 * to the app's settings page, and permissionDialogShown keeps it from appearing more than once per
 * instance.
 */
package io.vallazo.creation.camera

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import com.walletconnect.BaseDialog
import com.walletconnect.PermissionResultCallback
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import java.io.File
import com.walletconnect.sk0

class SnapCameraActivity : AppCompatActivity() {

    companion object {
        /**
         * Result for every path that ends without a capture, whether the capture app returns
         * without RESULT_OK or back is pressed.
         */
        const val DEFAULT_RESULT = Activity.RESULT_CANCELED

        /** Opens the camera screen; [videoAllowed] lets it offer video capture too. */
        fun getIntent(videoAllowed: Boolean, context: Context): Intent =
            Intent(context, SnapCameraActivity::class.java).putExtra("videoAllowed", videoAllowed)
    }

    /**
     * Points at the capture target. launchCamera assigns it, and the result callback assigns the
     * same path if this instance never launched the camera.
     */
    lateinit var file: File
    var videoAllowed = false

    /**
     * Set after the first show, so later calls to showPermissionDialog build the sheet but never
     * display it.
     */
    var permissionDialogShown = false

    // The capture is handed back to the caller as the result's data URI and, as the creation
    // screens' result handlers read it, as the URI text of its "file_path" extra.
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (!::file.isInitialized) file = File(cacheDir, "vness_photo.png")
        if (result.resultCode == Activity.RESULT_OK) setResult(Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(file)).putExtra("file_path", Uri.fromFile(file).toString()))
        else setResult(DEFAULT_RESULT)
        // Finishes on both branches, so the screen never stays open once the capture app returns.
        finish()
    }


    override fun onBackPressed() {
        super.onBackPressed()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(DEFAULT_RESULT)
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the theme is in place when the window is set up.
        setTheme(R.style.AppTheme_Launcher_NoActionBar)
        super.onCreate(savedInstanceState)
        // A missing extra reads as true.
        videoAllowed = intent.getBooleanExtra("videoAllowed", true)
        setContentView(R.layout.creation_module_activity_snap_camera)

        supportActionBar?.hide()
        // The listener is added before send() so it is registered before any result comes back.
        permissionRequest.addListener(PermissionResultCallback(this, 0))
        permissionRequest.send()
    }

    fun showPermissionDialog() {
        sk0(R.style.BottomSheetDialog, this).apply {
            setContentView(R.layout.bs_confirmation)
            val ivIcon: ImageView = findViewById<ImageView>(R.id.ivIcon)!!
            val tvTitle: TextView = findViewById<TextView>(R.id.tvTitle)!!
            val tvSubTitle: TextView = findViewById<TextView>(R.id.tvSubTitle)!!
            val tvNegative: CustomMaterialButton = findViewById<CustomMaterialButton>(R.id.tvNegative)!!
            val tvPositive: CustomMaterialButton = findViewById<CustomMaterialButton>(R.id.tvPositive)!!

            ivIcon.setImageResource(R.drawable.ic_settings)
            tvTitle.text = getString(R.string.confirmation_permission_camera_title)
            ViewUtils.hide(tvSubTitle)
            tvNegative.text = getString(R.string.confirmation_permission_cancel)
            tvPositive.text = getString(R.string.confirmation_permission_go_to_settings)
            // Cancel closes the sheet and the whole screen without setting a result, so the caller
            // gets the default cancelled result.
            tvNegative.setOnClickListener {
                dismiss()
                finish()
            }
            tvPositive.setOnClickListener {
                // Opens this app's details page in system settings, where the user can grant the
                // denied permission.
                startActivity(
                    android.content.Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        android.net.Uri.parse("package:$packageName")
                    )
                )
                dismiss()
                finish()
            }
            if (!permissionDialogShown) {
                // Dismissing the sheet by back or outside tap also ends the activity.
                setOnCancelListener {
                    finish()
                }
                show()
                permissionDialogShown = true
            }
        }
    }

    /**
     * Lazy, so the request is built on first access in onCreate, after the activity has a context.
     */
    val permissionRequest: PermissionRequest by lazy {
        permissionsBuilder(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).build()
    }

    fun launchCamera() {
        // The file name is fixed, so each launch overwrites the previous capture in the cache
        // directory. `file` is also assigned when a result reaches a recreated instance.
        file = File(cacheDir, "vness_photo.png")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            // The authority is the package name plus ".provider", and a FileProvider with that
            // authority and a path covering cacheDir must be declared. Otherwise getUriForFile
            // throws before the launch.
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                    applicationContext,
                    applicationContext.packageName + ".provider",
                    file
                )
            )
            // Throws ActivityNotFoundException when no installed app handles ACTION_IMAGE_CAPTURE.
            // That case is caught below.
            cameraLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            // display error state to the user
            ViewUtils.showErrorToast(this, "No Camera app installed")
            finish()
        }
    }
}
