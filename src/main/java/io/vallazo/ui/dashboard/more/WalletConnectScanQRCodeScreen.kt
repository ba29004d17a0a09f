/*
 * Runs a camera QR scanner for WalletConnect links and then runs two server steps once a link is
 * accepted. onCreate inflates and checks the layout, asks for the camera permission when it is
 * missing, and sets up a single-shot back-camera CodeScanner whose preview runs between onResume
 * and onPause. A string that passes validateWalletConnectUri goes to initiateWalletConnect, whose
 * success opens a confirmation bottom sheet; confirming sends the returned id to connectWallet,
 * which on success shows a toast and closes the screen. Both network steps observe Resource
 * LiveData from a lazily built LoginViewModel, share one lazily created progress dialog, and offer
 * a retry snackbar when offline.
 */
package io.vallazo.ui.dashboard.more

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.ScanMode
import com.walletconnect.ScreenViewDialog
import com.walletconnect.ActivityWalletConnectQrScanBinding
import com.walletconnect.WalletConnectScanCallbacks
import com.walletconnect.WalletConnectScanClickListener
import com.walletconnect.DialogDismissListener
import com.walletconnect.PermissionClickListener
import com.walletconnect.PrefsUtils.inflateView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import com.walletconnect.ProgressDialogs
import com.walletconnect.BaseActivity
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.InitiateWalletConnectResponse
import io.vallazo.ui.login.LoginViewModel

import org.json.JSONObject

import retrofit2.Response

import java.util.regex.Pattern
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.Resource
import com.walletconnect.ViewModelFactory2
import com.walletconnect.c26
import com.walletconnect.fv3
import com.walletconnect.kj9
import com.walletconnect.sk7
import com.walletconnect.wv
import com.walletconnect.i81

class WalletConnectScanQRCodeScreen: fv3(6){
    /**
     * Created on first use, so the first LOADING or dismiss call builds it; both network methods
     * share this one instance.
     */
    private val progressDialog: Dialog by lazy {  c26.l(this) }

    /**
     * Built on first access, so no view model exists until a network step runs; later calls reuse
     * the same instance.
     */
    private val viewModelConnectWallet: LoginViewModel by lazy {
        ViewModelProvider(
            this, kj9(
                wv(
                    sk7.a())
            )
        ).get(
            LoginViewModel::class.java
        )
    }
    /**
     * Set once in onCreate from the current permission state; onResume reads it to decide whether
     * to start the camera preview.
     */
    var cameraPermissionGranted = false

    /** The analytics logger, which the camera permission's denied sheet hands to its dialog. */
    fun requireContext(): AnalyticsLogger = analyticsLogger

    /** The analytics logger, to which the scanner's decoder thread reports its crash. */
    fun errorReporter(): AnalyticsLogger = analyticsLogger
    lateinit var binding: ActivityWalletConnectQrScanBinding
    lateinit var codeScanner: CodeScanner
    /**
     * Registered in a property initializer, so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    val qrScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), i81(this, 2))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads binding; the toolbar, scanner view and click listeners
        // below all depend on it.
        binding = inflateBinding()
        setContentView(binding.getRoot())
        setSupportActionBar(binding.tbScanQRCode)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.tbScanQRCode.setNavigationOnClickListener(WalletConnectScanClickListener(this, 3))
        val permissionClickListener = PermissionClickListener(this)
        cameraPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

        // Without the permission, the request goes through the base activity's launcher, and the
        // preview stays off in onResume because the flag is false.
        if (!cameraPermissionGranted) {
            // Remember the pending request and ask through the base activity's permission launcher
            mPermission = Manifest.permission.CAMERA
            this.permissionClickListener = permissionClickListener
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }

        // Binds the scanner to the inflated view, so it can only be created after binding is
        // assigned.
        codeScanner = CodeScanner(this, binding.scannerView)

        codeScanner.apply {
            // (optional) Camera to use. CAMERA_BACK or CAMERA_FRONT
            camera =
                CodeScanner.CAMERA_BACK

            // (optional) Supported code formats
            formats = CodeScanner.ALL_FORMATS

            // (optional) AutoFocus mode
            autoFocusMode =
                AutoFocusMode.SAFE

            // (optional) Scan mode
            scanMode =
                ScanMode.SINGLE

            isAutoFocusEnabled = true

            // (optional) Enable flash button
            isFlashEnabled = false

            isTouchFocusEnabled = true

            // Callbacks
            decodeCallback = i81(this@WalletConnectScanQRCodeScreen, 0)

            errorCallback = i81(this@WalletConnectScanQRCodeScreen, 1)
        }

        binding.scannerView.setOnClickListener(WalletConnectScanClickListener(this, 0))

        binding.tvPasteLink.setOnClickListener(WalletConnectScanClickListener(this, 1))

        binding.tvUploadImage.setOnClickListener(WalletConnectScanClickListener(this, 2))

        // Back presses always finish the activity; connectWallet's success path also reaches this
        // callback through onBackPressedDispatcher.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    // Inflates the layout and fails with the id of the first view that is missing
    private fun inflateBinding(): ActivityWalletConnectQrScanBinding {
        // Inflated without a parent, so the root view comes straight from the layout and is cast
        // to RelativeLayout; a different root type would throw ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_wallet_connect_qr_scan, null, false)
        val parentRelative = view as RelativeLayout
        // missingId moves forward before each lookup, so a failure names the view being looked for
        // at that moment; for example, a missing toolbar leaves it at tbScanQRCode.
        var missingId = R.id.scannerView
        val scannerView = ViewBindings.findChildViewById<CodeScannerView>(view, R.id.scannerView)
        if (scannerView != null) {
            missingId = R.id.tbScanQRCode
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.tbScanQRCode)
            if (toolbar != null) {
                missingId = R.id.tvPasteLink
                val pasteLinkButton = ViewBindings.findChildViewById<CustomMaterialButton>(view, R.id.tvPasteLink)
                if (pasteLinkButton != null) {
                    missingId = R.id.tvUploadImage
                    val uploadImageButton = ViewBindings.findChildViewById<CustomMaterialButton>(view, R.id.tvUploadImage)
                    if (uploadImageButton != null) {
                        // The root is passed twice because the binding exposes it both as its root
                        // and as parentRelative, the anchor used for snackbars.
                        return ActivityWalletConnectQrScanBinding(parentRelative, parentRelative, scannerView, toolbar, pasteLinkButton, uploadImageButton)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onPause() {
        // Frees the camera before the base pause, so the scanner never holds it while the activity
        // is in the background.
        codeScanner.releaseResources()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (cameraPermissionGranted)
            // Runs after the base resume and only with permission granted; without permission the
            // preview is never started.
            codeScanner.startPreview()
    }

    /**
     * Sends connectUri as the "wc_session_id" field; the confirmation sheet passes the id from the
     * initiate response here, or "" when the body or id is null.
     */
    fun connectWallet(connectUri: String) {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // A null activeNetwork counts as offline and goes straight to the retry snackbar without
        // any request.
        if (activeNetwork?.isConnectedOrConnecting == true) {
            val data = linkedMapOf<String, Any?>("wc_session_id" to connectUri)
            // Each call, including every snackbar retry, starts a new request and adds a new
            // observer tied to this activity's lifecycle.
            viewModelConnectWallet.connectWallet(analyticsLogger, data).observe(this, Observer<Resource<Any>> { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        progressDialog.dismiss()
                        // A null response is ignored after the dialog closes, so the screen stays
                        // open with no message.
                        if ((resource.data as Response<*>?) != null) {
                            ViewUtils.showSuccessToast(
                                this,
                                getString(R.string.qr_code_scan_success_title),
                                getString(R.string.qr_code_scan_success_message))
                            onBackPressedDispatcher.onBackPressed()
                        }
                    }
                    Status.LOADING -> {
                        progressDialog.show()
                    }
                    Status.ERROR -> {
                        progressDialog.dismiss()
                        ViewUtils.showErrorToast(
                            this@WalletConnectScanQRCodeScreen,
                            getString(R.string.validation_something_went_wrong))
                    }
                    Status.FAILURE -> {
                        progressDialog.dismiss()
                        // The failure body is read as JSON: {"message":"Invalid"} gives "Invalid",
                        // {"detail":{"code":4}} gives {"code":4}, and other JSON keeps the raw
                        // text. Text that is not JSON, or a detail that is not an object, falls
                        // into the catch.
                        var message = resource.message
                        message = try {
                            // A null body, or one for which isBlank holds, gives an empty message.
                            if (message != null && !message.isBlank()) {
                                val jsonObject = JSONObject(message)
                                if (jsonObject.has("message")) {
                                    message = jsonObject.getString("message")
                                } else if (jsonObject.has("detail")) {
                                    val detail = jsonObject.getJSONObject("detail").toString()
                                    message = detail
                                }
                            } else {
                                message = ""
                            }
                            message
                        } catch (e: Exception) {
                            "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(this, message)
                    }
                    Status.AUTHENTICATION_FAIL -> {
                        progressDialog.dismiss()
                        ViewUtils.showToast(this, getString(R.string.session_expired))
                        // Shows the session-expired toast before handing off to the base
                        // activity's logout.
                        logout()
                    }
                    Status.NO_INTERNET -> {
                        progressDialog.dismiss()
                        // The retry repeats connectWallet with the same session id.
                        ViewUtils.showNoInternetSnackbar(binding.parentRelative, this.applicationContext) { connectWallet(connectUri)  }
                    }
                }
            })
        } else {
            ViewUtils.showNoInternetSnackbar(binding.parentRelative, this.applicationContext) { connectWallet(connectUri) }
        }
    }

    /**
     * Requires "wc:", at least two lowercase letters, digits or hyphens (the first not a hyphen),
     * "@", and at least one digit; anything may follow. "wc:ab@2?relay=x" matches, while "wc:a@2"
     * (one character) and "wc:AB@2" (uppercase) fail.
     */
    fun validateWalletConnectUri(input: String): Boolean {
        val pattern = "^wc:[a-z0-9]+[a-z0-9-]+@[0-9]+[?]*.*$"
        val regex = Pattern.compile(pattern)
        if (regex.matcher(input).matches()) {
            // Starts the first network step only on a match; on a mismatch the caller gets false
            // after the error toast.
            initiateWalletConnect(input)
            return true
        }
        else ViewUtils.showErrorToast(this, getString(R.string.validation_wallet_connect_incorrect_regex))
        return false
    }

    private fun initiateWalletConnect(connectUri: String) {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        if (activeNetwork?.isConnectedOrConnecting == true) {
            // Sends the raw validated link; the response id, not the link, is what connectWallet
            // later sends.
            viewModelConnectWallet.initiateWalletConnect(analyticsLogger, connectUri).observe(this, Observer<Resource<Any>> { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        progressDialog.dismiss()
                        // A null response closes the dialog and shows nothing, and the preview is
                        // not restarted on this path.
                        val res = resource.data as Response<*>?
                        if (res != null) {
                            val bottomSheetDialog = ScreenViewDialog(this, analyticsLogger)
                            val iconImageView = inflateView(bottomSheetDialog, R.layout.bs_confirmation, R.id.ivIcon) as ImageView
                            // Each !! throws NullPointerException if the dialog's layout lacks
                            // that id.
                            val titleTextView = bottomSheetDialog.findViewById<TextView>(R.id.tvTitle)!!
                            val subTitleTextView = bottomSheetDialog.findViewById<TextView>(R.id.tvSubTitle)!!
                            val tvNegative = bottomSheetDialog.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
                            val tvPositive = bottomSheetDialog.findViewById<CustomMaterialButton>(R.id.tvPositive)!!
                            iconImageView.setImageResource(R.drawable.ic_wallet_connect)
                            titleTextView.text = getString(R.string.confirmation_wallet_connect_title)
                            // The subtitle shows the server's message, or is left empty when the
                            // body or its message is null.
                            subTitleTextView.text = (res.body() as InitiateWalletConnectResponse?)?.message
                            tvNegative.text = getString(R.string.confirmation_wallet_connect_negative)
                            tvPositive.text = getString(R.string.confirmation_wallet_connect_positive)
                            tvNegative.setOnClickListener(DialogDismissListener(bottomSheetDialog, 4))
                            tvPositive.setOnClickListener {
                                bottomSheetDialog.dismiss()
                                // Dismisses first so the sheet is gone before connectWallet's
                                // progress dialog appears.
                                connectWallet((res.body() as InitiateWalletConnectResponse?)?.id ?: "")
                            }
                            bottomSheetDialog.show()
                        }
                    }
                    Status.LOADING -> {
                        progressDialog.show()
                    }
                    Status.ERROR -> {
                        progressDialog.dismiss()
                        // Restarts scanning, since the single-shot scan mode stopped the preview
                        // after the decode that led here.
                        codeScanner.startPreview()
                        ViewUtils.showErrorToast(
                            this@WalletConnectScanQRCodeScreen,
                            getString(R.string.validation_something_went_wrong))
                    }
                    Status.FAILURE -> {
                        progressDialog.dismiss()
                        codeScanner.startPreview()
                        // Same parsing as in connectWallet: null or blank gives "", JSON gives its
                        // message or detail, and a parse failure gives the fixed fallback text.
                        var message = resource.message
                        message = try {
                            if (message != null && !message.isBlank()) {
                                val jsonObject = JSONObject(message)
                                if (jsonObject.has("message")) {
                                    message = jsonObject.getString("message")
                                } else if (jsonObject.has("detail")) {
                                    val detail = jsonObject.getJSONObject("detail").toString()
                                    message = detail
                                }
                            } else {
                                message = ""
                            }
                            message
                        } catch (e: Exception) {
                            "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(this, message)
                    }
                    Status.AUTHENTICATION_FAIL -> {
                        progressDialog.dismiss()
                        ViewUtils.showToast(this, getString(R.string.session_expired))
                        // The preview is not restarted here, because logout follows.
                        logout()
                    }
                    Status.NO_INTERNET -> {
                        progressDialog.dismiss()
                        // The retry repeats initiateWalletConnect with the same link; the preview
                        // stays stopped until a later error or failure result.
                        ViewUtils.showNoInternetSnackbar(binding.parentRelative, this.applicationContext) {
                            initiateWalletConnect(connectUri) }
                    }
                }
            })
        } else {
            // No request is made offline; only the snackbar's retry can start one.
            ViewUtils.showNoInternetSnackbar(binding.parentRelative, this.applicationContext) {
                initiateWalletConnect(connectUri) }
        }
    }

    companion object {
        /** Read by the scanner's crash handler (UncaughtHandler); nothing is kept in it. */
        @JvmField
        val stableFlag = 0
    }
}
