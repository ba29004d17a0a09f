/*
 * Lets the user enter a crypto wallet address twice and register it as the default withdrawal
 * beneficiary. On proceed, the address must be non-empty and match its confirmation, and a network
 * must be available. The address is then sent through the transaction view model, and the returned
 * LiveData is observed. A progress dialog shows while loading; success opens
 * WithdrawWalletOTPScreen with the beneficiary id and address. Each failure status gets its own
 * toast, logout or retry snackbar.
 */
package io.vallazo.ui.transactions.withdraw

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.ProgressDialogs
import androidx.viewbinding.ViewBindings
import com.walletconnect.SessionPrefs
import androidx.lifecycle.Observer
import com.walletconnect.ScreenBackCallback
import io.vallazo.databinding.ActivityWithdrawAddWalletBinding
import com.walletconnect.BaseActivity
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.InitiateBeneficiaryResponseModel
import io.vallazo.ui.transactions.TransactionViewModel
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.c26
import com.walletconnect.uc0

class AddWalletScreen : uc0() {
    lateinit var binding: ActivityWithdrawAddWalletBinding
    /**
     * Built lazily on first access. It is shown only on LOADING and dismissed on every other
     * handled status.
     */
    private val progressDialog: Dialog by lazy {
        c26.l(this)
    }

    /**
     * ViewModelProvider returns the instance already held for this activity if one exists, so the
     * factory only runs when none is stored yet.
     */
    private val viewModel: TransactionViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(TransactionViewModel::class.java)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and bind its views; a missing view fails with its resource name
        val root = layoutInflater.inflate(R.layout.activity_withdraw_add_wallet, null, false)
        // The inflated root serves as both the binding root and the parentRelative view, which is
        // why it is passed twice to the binding constructor.
        val parentRelative = root as ConstraintLayout
        // Builds the exception thrown when a required child is absent, naming the view by its
        // resource name.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val toolbar: Toolbar = ViewBindings.findChildViewById(root, R.id.tbAddWalletWithdraw)
            ?: throw missingView(R.id.tbAddWalletWithdraw)
        val address: TextInputEditText = ViewBindings.findChildViewById(root, R.id.tietAddress)
            ?: throw missingView(R.id.tietAddress)
        val addressConfirm: TextInputEditText = ViewBindings.findChildViewById(root, R.id.tietAddressConfirm)
            ?: throw missingView(R.id.tietAddressConfirm)
        val addressLayout: TextInputLayout = ViewBindings.findChildViewById(root, R.id.tilAddress)
            ?: throw missingView(R.id.tilAddress)
        val addressConfirmLayout: TextInputLayout = ViewBindings.findChildViewById(root, R.id.tilAddressConfirm)
            ?: throw missingView(R.id.tilAddressConfirm)
        val heading: LinearLayout = ViewBindings.findChildViewById(root, R.id.tvHeading)
            ?: throw missingView(R.id.tvHeading)
        val proceed: CustomMaterialButton = ViewBindings.findChildViewById(root, R.id.tvProceed)
            ?: throw missingView(R.id.tvProceed)
        val bottomView: View = ViewBindings.findChildViewById(root, R.id.vBottomView)
            ?: throw missingView(R.id.vBottomView)
        // Arguments are positional and must follow the binding constructor's parameter order.
        binding = ActivityWithdrawAddWalletBinding(
            parentRelative, parentRelative, toolbar, address, addressConfirm,
            addressLayout, addressConfirmLayout, heading, proceed, bottomView
        )
        setContentView(binding.root)

        // Must run before supportActionBar is read; otherwise it is null and the apply block is
        // skipped.
        setSupportActionBar(binding.tbAddWalletWithdraw)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.screen_withdraw)
        }

        // The click goes through the dispatcher so that the callback registered below handles the
        // up arrow the same way as the system back action.
        binding.tbAddWalletWithdraw.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.tvProceed.setOnClickListener {
            initiateAddingCryptoWalletToBeneficiary()
        }
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 16)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_text, menu)
        menu.findItem(R.id.action_title).apply {
            title = getString(R.string.withdraw_menu_title_1)
        }
        return true
    }

    /**
     * Checks run in order: empty address, mismatch, then connectivity. Each failure returns early
     * without contacting the view model.
     */
    fun initiateAddingCryptoWalletToBeneficiary() {
        val enteredAddress = ViewUtils.getTrimmedText(binding.tietAddress)
        if (enteredAddress.isEmpty()) {
            ViewUtils.showErrorToast(this, getString(R.string.validation_valid_wallet_address))
            return
        }
        // Both sides are trimmed, so "abc " and "abc" count as equal.
        if (enteredAddress != ViewUtils.getTrimmedText(binding.tietAddressConfirm)) {
            ViewUtils.showErrorToast(this, getString(R.string.withdraw_wallet_address_mismatch))
            return
        }
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = connectivityManager.activeNetworkInfo
        // A network that is still connecting also counts as connected.
        val isConnected = net != null && net.isConnectedOrConnecting
        if (isConnected.not()) {
            // The retry action re-runs this whole method, so the address is validated again
            // against the current field contents.
            ViewUtils.showNoInternetSnackbar(
                binding.parentRelative,
                applicationContext
            ) { initiateAddingCryptoWalletToBeneficiary() }
            return
        }

        // The linked map keeps "address" before "is_default". The address is read from the field
        // again here.
        val map = linkedMapOf<String, Any>(
            "address" to ViewUtils.getTrimmedText(binding.tietAddress),
            "is_default" to true
        )

        // Each call starts a new request and attaches a new observer tied to this activity's
        // lifecycle.
        viewModel.initiateAddingCryptoWalletToBeneficiary(
            analyticsLogger, map
        ).observe(
            this,
            Observer(
                {
                    when (it.status) {
                        Status.SUCCESS -> {
                            this.progressDialog.dismiss()
                            (it.data as InitiateBeneficiaryResponseModel?)?.let {
                                ViewUtils.hideSoftKeyboard(this, binding.parentRelative)
                                ViewUtils.showSuccessToast(
                                    this, getString(
                                        R.string.login_email_success,
                                        SessionPrefs.mPrefs.getString("email", "")!!
                                    ))
                                val beneficialId = it.beneficiary.id
                                Intent(
                                    this.applicationContext,
                                    WithdrawWalletOTPScreen::class.java
                                ).apply {
                                    putExtra("beneficiaryId", beneficialId)
                                    // The address is read from the field at the moment of success,
                                    // not when the request was sent.
                                    putExtra("wallet_address", ViewUtils.getTrimmedText(binding.tietAddress))
                                    startActivity(this)
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                                }
                            }
                        }

                        Status.LOADING -> {
                            this.progressDialog.show()
                        }

                        Status.ERROR -> {
                            this.progressDialog.dismiss()
                            ViewUtils.showErrorToast(
                                this,
                                getString(R.string.validation_something_went_wrong))
                        }

                        Status.FAILURE -> {
                            this.progressDialog.dismiss()
                            // The message comes from the error body. For example,
                            // {"message":"Invalid"} gives "Invalid", and a "detail" object gives
                            // that object's JSON text. JSON with neither key gives the raw body,
                            // and a null or blank body gives an empty toast.
                            var msg = ""
                            try {
                                val errorMsg = it.message
                                msg = if (errorMsg != null && !errorMsg.isBlank()) {
                                    val jsonObject = JSONObject(errorMsg)
                                    if (jsonObject.has("message")) jsonObject.getString("message")
                                    else if (jsonObject.has("detail")) jsonObject.getJSONObject("detail")
                                        .toString()
                                    else errorMsg
                                } else {
                                    ""
                                }
                            } catch (ex: Exception) {
                                // Reached when the body is not valid JSON or "detail" is not an
                                // object.
                                msg = "Something went wrong!"
                            }
                            ViewUtils.showErrorToast(this, msg)
                        }

                        Status.AUTHENTICATION_FAIL -> {
                            this.progressDialog.dismiss()
                            ViewUtils.showToast(this, getString(R.string.session_expired))
                            // The toast is shown before logout() runs.
                            logout()
                        }

                        Status.NO_INTERNET -> {
                            this.progressDialog.dismiss()
                            // Same retry path as the pre-request connectivity check.
                            ViewUtils.showNoInternetSnackbar(
                                binding.parentRelative,
                                applicationContext
                            ) { initiateAddingCryptoWalletToBeneficiary() }
                        }

                        else -> {}
                    }
                }
            ))
    }

}
