/*
 * Runs a withdrawal screen that sends an amount to one of the user's saved crypto wallets. The
 * amount arrives in the fragment arguments, onCreateView builds the view binding by hand, and
 * every onResume requests the wallet list and the tentative fee; each network call first checks
 * connectivity and handles error statuses with toasts, a hand-off to ld0.A0, or a retry snackbar.
 * The wallet response either switches the screen to an add-wallet state or selects a wallet, whose
 * id lands in beneficiaryId, while the fee response fills fee and currencySymbol. Proceed is
 * enabled when the condition checkbox is checked and the amount field has text, and tapping it
 * posts beneficiaryId with the typed amount. binding must exist before any response arrives, which
 * the order onCreateView then onResume provides.
 */
package io.vallazo.ui.transactions.withdraw

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.ScreenViewDialog
import com.walletconnect.TextChangeListener
import com.walletconnect.ProgressDialogs
import androidx.viewbinding.ViewBindings
import io.vallazo.databinding.FragmentSendToWalletBinding
import com.walletconnect.BaseFragment
import androidx.fragment.app.FragmentActivity
import com.walletconnect.ViewUtils
import com.walletconnect.PrefsHelper
import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.InitiateBeneficiaryResponseModel
import io.vallazo.data.model.InitiateWalletTransferResponse
import io.vallazo.data.model.TentativeGasFeesResponse
import io.vallazo.ui.transactions.TransactionViewModel
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.ad0
import com.walletconnect.c26
import com.walletconnect.kj9
import com.walletconnect.ld0
import com.walletconnect.qc9
import com.walletconnect.sk7
import com.walletconnect.wv

/**
 * Keeps its shared state in plain fields: binding is set per view creation, amount once in
 * onCreate, and beneficiaryId, fee and currencySymbol are overwritten by whichever response
 * arrives last, so a reload after a resume replaces earlier values rather than merging with them.
 */
class SendToWalletFragment : ld0() {

    companion object {
        /**
         * Index into the wallet list used when no entry has is_type_default set; that lookup runs
         * only in the non-empty branch, so index 0 exists.
         */
        const val defaultPosition = 0
    }

    /**
     * Built lazily on first use; passing this fragment as the ViewModelStoreOwner scopes the
     * TransactionViewModel to it, so all three network calls share one instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            kj9(
                wv(
                    sk7.a()
                )
            )
        ).get(TransactionViewModel::class.java)
    }

    private val progressDialog by lazy {
        // Built on first show or hide, and building it calls requireActivity, so it must not be
        // touched while the fragment is detached; the transfer callbacks check isAdded for that
        // reason.
        c26.l(requireActivity())
    }

    /**
     * Assigned inside onCreateView; every response callback and retry snackbar reads it, and
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSendToWalletBinding

    /**
     * Comes from the "amount" argument and is formatted into the amount subtitle; when it is 0,
     * whether absent or passed as 0, the wallet callback hides the checkbox, proceed button and
     * withdraw-amount title.
     */
    var amount: Float = 0F
    /**
     * Stays 0 until a beneficiary marked default, the first one when none is marked, or one picked
     * from the dialog sets it. Whatever
     * value it holds is sent as "beneficiary_id".
     */
    var beneficiaryId: Int = 0
    /**
     * Empty until the fee response sets it: "$" for a USD fee, otherwise the currency code as
     * received.
     */
    var currencySymbol = ""
    /**
     * Fee from the tentative fee response, 0 until it arrives; shown after currencySymbol in the
     * fee value text.
     */
    var fee: Float = 0F
    /**
     * Held so the watcher added on one successful wallet load can be removed before the next load
     * adds another.
     */
    private var amountWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment has no arguments bundle;
        // a bundle without "amount" gives 0.
        amount = requireArguments().getFloat("amount", 0F)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, since the fragment container attaches the returned
        // root itself.
        val view = inflater.inflate(R.layout.fragment_send_to_wallet, container, false)

        // Binds every required child view; yields the ID of the first one that is missing
        val missingId = run {
            val cbCondition: CheckBox = ViewBindings.findChildViewById(view, R.id.cbCondition) ?: return@run R.id.cbCondition
            val mbAddWallet: CustomMaterialButton =
                ViewBindings.findChildViewById(view, R.id.mbAddWallet) ?: return@run R.id.mbAddWallet
            // The root is cast rather than looked up, so a layout whose root is not a
            // ConstraintLayout fails here with ClassCastException.
            val parentRelative = view as ConstraintLayout
            val rlBottomView: RelativeLayout =
                ViewBindings.findChildViewById(view, R.id.rlBottomView) ?: return@run R.id.rlBottomView
            val tietAddress: CustomDrawableClickForEditText =
                ViewBindings.findChildViewById(view, R.id.tietAddress) ?: return@run R.id.tietAddress
            val tietAmount: TextInputEditText =
                ViewBindings.findChildViewById(view, R.id.tietAmount) ?: return@run R.id.tietAmount
            val tilAddress: TextInputLayout =
                ViewBindings.findChildViewById(view, R.id.tilAddress) ?: return@run R.id.tilAddress
            val tilAmount: TextInputLayout =
                ViewBindings.findChildViewById(view, R.id.tilAmount) ?: return@run R.id.tilAmount
            val tvAmountSubtitle: TextView =
                ViewBindings.findChildViewById(view, R.id.tvAmountSubtitle) ?: return@run R.id.tvAmountSubtitle
            val tvProceed: CustomMaterialButton =
                ViewBindings.findChildViewById(view, R.id.tvProceed) ?: return@run R.id.tvProceed
            val tvTitle: TextView = ViewBindings.findChildViewById(view, R.id.tvTitle) ?: return@run R.id.tvTitle
            val tvTransactionFeeTitle: TextView =
                ViewBindings.findChildViewById(view, R.id.tvTransactionFeeTitle) ?: return@run R.id.tvTransactionFeeTitle
            val tvTransactionFeeValue: TextView =
                ViewBindings.findChildViewById(view, R.id.tvTransactionFeeValue) ?: return@run R.id.tvTransactionFeeValue
            val tvWithdrawAmountTitle: TextView =
                ViewBindings.findChildViewById(view, R.id.tvWithdrawAmountTitle) ?: return@run R.id.tvWithdrawAmountTitle
            val tvWithdrawAmountValue: TextView =
                ViewBindings.findChildViewById(view, R.id.tvWithdrawAmountValue) ?: return@run R.id.tvWithdrawAmountValue
            val vBottomView: View = ViewBindings.findChildViewById(view, R.id.vBottomView) ?: return@run R.id.vBottomView
            val vDivider: View = ViewBindings.findChildViewById(view, R.id.vDivider) ?: return@run R.id.vDivider
            val vDivider1: View = ViewBindings.findChildViewById(view, R.id.vDivider1) ?: return@run R.id.vDivider1

            // Arguments are positional and must match the binding's parameter order;
            // parentRelative fills both the root slot and the named parentRelative slot that the
            // snackbars anchor to.
            binding = FragmentSendToWalletBinding(
                parentRelative, cbCondition, mbAddWallet, parentRelative, rlBottomView,
                tietAddress, tietAmount, tilAddress, tilAmount, tvAmountSubtitle, tvProceed,
                tvTitle, tvTransactionFeeTitle, tvTransactionFeeValue, tvWithdrawAmountTitle,
                tvWithdrawAmountValue, vBottomView, vDivider, vDivider1
            )

            // Two format arguments: the minimum withdrawal read through qc9.k.getInt with 90
            // passed as the fallback, and the amount from the arguments.
            tvAmountSubtitle.text = getString(
                R.string.transaction_withdraw_wallet_amount_subtitle,
                qc9.k.getInt("min_withdraw_amount_usd", 90),
                amount,
            )
            // The amount the user receives follows the typed amount (TextChangeListener kind 6).
            tietAmount.addTextChangedListener(TextChangeListener(this, 6))
            // Because run is inline, this return leaves onCreateView itself, so the run block
            // yields a value only through return@run when a required child is absent.
            return binding.root
        }
        // Reached only when some findChildViewById returned null; getResourceName turns the
        // yielded ID into its resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Both fetches run on every resume, so coming back from the add-wallet screen reloads the
     * wallet list and the fee; each call registers a new observer.
     */
    override fun onResume() {
        super.onResume()
        getCryptoBeneficiaries()
        getTentativeTransactionFees()
    }

    /**
     * Loads saved wallets and sets the screen up for either no wallets or at least one.
     */
    fun getCryptoBeneficiaries() {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network, which counts as offline; a
        // network still connecting counts as online.
        val isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting

        if (isConnected) {
            // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
            // callback does not run against a binding from a dead view.
            viewModel.getCryptoWalletBeneficiaries(analyticsLogger)
                .observe(viewLifecycleOwner) { response ->
                    when (response.status) {
                        Status.SUCCESS -> {
                            // The cast checks only that data is an ArrayList or null; the element
                            // type is unchecked, so a list of another type fails later, at the
                            // first element access.
                            @Suppress("UNCHECKED_CAST")
                            val beneficiaries: ArrayList<InitiateBeneficiaryResponseModel.Beneficiary>? =
                                response.data as ArrayList<InitiateBeneficiaryResponseModel.Beneficiary>?
                            beneficiaries?.let {
                                // No wallets: the title switches, the add-wallet button replaces
                                // the address field, and the amount and submit controls are
                                // disabled or hidden so no transfer can start.
                                if (it.isEmpty()) {
                                    binding.tvTitle.text =
                                        getString(R.string.transaction_withdraw_wallet_title1)
                                    ViewUtils.show(binding.mbAddWallet)
                                    ViewUtils.hide(binding.tilAddress)
                                    binding.mbAddWallet.setOnClickListener {
                                        // Leaving for the add-wallet screen; when this fragment
                                        // resumes on return, onResume re-runs the wallet fetch.
                                        findNavController().navigate(R.id.action_sendToWalletFragment_to_addWalletFragment)
                                    }
                                    ViewUtils.disable(binding.tilAmount)
                                    ViewUtils.disable(binding.tietAmount)
                                    ViewUtils.disable(binding.tvAmountSubtitle)
                                    ViewUtils.disable(binding.rlBottomView)
                                    ViewUtils.hide(binding.tvWithdrawAmountTitle)
                                    ViewUtils.hide(binding.tvProceed)
                                    ViewUtils.hide(binding.cbCondition)
                                    // The fee title opens the fee explanation dialog in both
                                    // branches.
                                    binding.tvTransactionFeeTitle.setOnClickListener {
                                        showConfirmationDialog(requireActivity())
                                    }
                                } else {
                                    binding.tvTitle.text =
                                        getString(R.string.transaction_withdraw_wallet_title)
                                    ViewUtils.hide(binding.mbAddWallet)
                                    ViewUtils.show(binding.tilAddress)
                                    // The address field is shown but disabled; its text comes from
                                    // selectBeneficiary or the picker, not from typing.
                                    ViewUtils.disable(binding.tilAddress)
                                    ViewUtils.enable(binding.tilAmount)
                                    ViewUtils.enable(binding.tietAmount)
                                    ViewUtils.enable(binding.tvAmountSubtitle)
                                    ViewUtils.enable(binding.rlBottomView)
                                    ViewUtils.show(binding.tvWithdrawAmountTitle)
                                    ViewUtils.show(binding.cbCondition)
                                    // Proceed starts disabled; the checkbox listener and the
                                    // amount watcher below are the two places that can enable it.
                                    ViewUtils.disable(binding.tvProceed)
                                    // Checking the box enables proceed only if the amount field
                                    // already holds text: checked with "" stays disabled, checked
                                    // with "25" enables.
                                    binding.cbCondition.setOnCheckedChangeListener { _, b ->
                                        if (b && ViewUtils.getTrimmedText(binding.tietAmount).isNotEmpty()) {
                                            ViewUtils.enable(binding.tvProceed)
                                        } else {
                                            ViewUtils.disable(binding.tvProceed)
                                        }
                                    }
                                    // This branch runs on every successful load, which happens on
                                    // each resume, so the previous watcher is removed first;
                                    // otherwise watchers would pile up on the same field.
                                    amountWatcher?.let { binding.tietAmount.removeTextChangedListener(it) }
                                    amountWatcher = object : TextWatcher {
                                        override fun beforeTextChanged(
                                            s: CharSequence?,
                                            start: Int,
                                            count: Int,
                                            after: Int
                                        ) {
                                        }

                                        override fun onTextChanged(
                                            s: CharSequence?,
                                            start: Int,
                                            before: Int,
                                            count: Int
                                        ) {

                                        }

                                        // Same rule as the checkbox listener, applied after each
                                        // edit, so clearing the amount after checking the box
                                        // disables proceed again.
                                        override fun afterTextChanged(mEdit: Editable?) {
                                            if (binding.cbCondition.isChecked &&
                                                ViewUtils.getTrimmedText(binding.tietAmount).isNotEmpty()
                                            ) {
                                                ViewUtils.enable(binding.tvProceed)
                                            } else {
                                                ViewUtils.disable(binding.tvProceed)
                                            }
                                        }

                                    }.also { binding.tietAmount.addTextChangedListener(it) }

                                    binding.tvTransactionFeeTitle.setOnClickListener {
                                        showConfirmationDialog(requireActivity())
                                    }
                                    // Proceed is made visible here while still disabled; the
                                    // amount == 0 check further down may hide it again.
                                    binding.tvProceed.apply {
                                        ViewUtils.show(this)
                                        setOnClickListener {
                                            initiateTransferToBeneficiary()
                                        }
                                    }
                                    // The picker is set up only for two or more wallets; with
                                    // exactly one there is nothing to choose.
                                    if (beneficiaries.size > 1) {
                                        // Several wallets: the address field opens a picker instead of taking input
                                        binding.tietAddress.apply {
                                            isFocusableInTouchMode = false
                                            isClickable = true
                                            isFocusable = false
                                            setOnClickListener {
                                                // The callback indexes into the same list it was
                                                // given, setting the field text and beneficiaryId
                                                // for the chosen position.
                                                this.showWalletAddressDialog(requireActivity(),
                                                    beneficiaries,
                                                    onItemSelected = { position ->
                                                        val beneficiary = beneficiaries[position]
                                                        this.setText(
                                                            ViewUtils.orEmpty(
                                                                beneficiary.nickname
                                                            )
                                                        )
                                                        beneficiaryId = beneficiary.id
                                                    }
                                                )
                                            }
                                        }
                                    }
                                    else{
                                        // One wallet: a tick drawable in the right slot and no
                                        // picker; the zeros mean no drawable in the other three
                                        // slots.
                                        binding.tietAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_green, 0)
                                    }
                                    // Every entry flagged default is selected in turn, so with
                                    // several flagged the last one wins. With none flagged,
                                    // the first entry is selected.
                                    beneficiaries.forEach {
                                        if (it.is_type_default) {
                                            selectBeneficiary(it)
                                        }
                                    }
                                    if (beneficiaries.none { it.is_type_default }) {
                                        // The list is non-empty in this branch, so index
                                        // defaultPosition (0) exists.
                                        selectBeneficiary(beneficiaries[defaultPosition])
                                    }
                                }
                                // Applied after either branch, so with no amount passed in, the
                                // checkbox, proceed button and binding.tvWithdrawAmountTitle get this treatment even
                                // when wallets exist.
                                if (amount == 0F){
                                    ViewUtils.hide(binding.cbCondition)
                                    ViewUtils.hide(binding.tvProceed)
                                    ViewUtils.hide(binding.tvWithdrawAmountTitle)
                                }
                            }
                        }

                        Status.ERROR -> {
                            // ERROR shows a generic message, while FAILURE below shows the
                            // server's own text through parseApiResponseMessage.
                            ViewUtils.showErrorToast(requireActivity(), getString(R.string.validation_something_went_wrong))
                        }

                        Status.FAILURE -> {
                            ViewUtils.showErrorToast(requireActivity(), parseApiResponseMessage(response.message))
                        }

                        Status.AUTHENTICATION_FAIL -> {
                            ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                            // After the toast, the activity is handed to ld0.A0.
                            ld0.A0(requireActivity())
                        }

                        Status.NO_INTERNET -> {
                            // The snackbar action re-runs this whole method, including the
                            // connectivity check.
                            ViewUtils.showNoInternetSnackbar(binding.parentRelative, requireContext()) {
                                getCryptoBeneficiaries()
                            }
                        }

                        else -> {}
                    }
                }
        } else {
            // Offline before the request: no call is made, only the retry snackbar is shown.
            ViewUtils.showNoInternetSnackbar(binding.parentRelative, requireContext()) {
                getCryptoBeneficiaries()
            }
        }
    }

    /**
     * Loads the tentative fee and stores it in fee and currencySymbol for display.
     */
    fun getTentativeTransactionFees() {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        val isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting

        if (isConnected) {
            viewModel.getTentativeGasFees(analyticsLogger)
                .observe(viewLifecycleOwner) { response ->
                    when (response.status) {
                        Status.SUCCESS -> {
                            val feeResponse: TentativeGasFeesResponse? =
                                response.data as TentativeGasFeesResponse?

                            feeResponse?.also {
                                // Case-insensitive match: "USD" or "usd" gives "$", while "EUR"
                                // stays "EUR".
                                currencySymbol =
                                    if (it.currency.lowercase() == "usd") "$" else it.currency
                                fee = it.fee
                                // The amount received shows the symbol followed by the typed
                                // amount less the fee, or by "0" while no amount is typed.
                                TextChangeListener(this@SendToWalletFragment, 6).afterTextChanged(binding.tietAmount.text)
                                // Uses Float.toString with no rounding or grouping: symbol "$"
                                // with fee 2.5 gives "$2.5", and fee 3 gives "$3.0".
                                binding.tvTransactionFeeValue.text = buildString {
                                    append(currencySymbol)
                                    append(fee)
                                }
                            }
                        }

                        Status.ERROR -> {
                            ViewUtils.showErrorToast(requireActivity(), getString(R.string.validation_something_went_wrong))
                        }

                        Status.FAILURE -> {
                            ViewUtils.showErrorToast(requireActivity(), parseApiResponseMessage(response.message))
                        }

                        Status.AUTHENTICATION_FAIL -> {
                            ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                            ld0.A0(requireActivity())
                        }

                        Status.NO_INTERNET -> {
                            ViewUtils.showNoInternetSnackbar(binding.parentRelative, requireContext()) {
                                getTentativeTransactionFees()
                            }
                        }

                        else -> {}
                    }
                }
        } else {
            ViewUtils.showNoInternetSnackbar(binding.parentRelative, requireContext()) {
                getTentativeTransactionFees()
            }
        }
    }

    /**
     * Posts the transfer for the selected wallet and typed amount, showing the progress dialog
     * while LOADING and leaving the screen on success.
     */
    fun initiateTransferToBeneficiary() {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        val isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting

        if (isConnected) {
            // linkedMapOf keeps insertion order; amount is sent as the trimmed field text, not
            // parsed, and beneficiary_id is whatever beneficiaryId holds at the moment of the
            // call.
            val body = linkedMapOf<String, Any>().apply {
                put("beneficiary_id", beneficiaryId)
                put("amount", ViewUtils.getTrimmedText(binding.tietAmount))
                put("external_reference", "app")
            }

            viewModel.initiateTransferWalletBeneficiary(analyticsLogger, body)
                .observe(viewLifecycleOwner) { response ->
                    when (response.status) {
                        Status.SUCCESS -> {
                            // isAdded guards the lazy dialog, whose creation needs an attached
                            // activity.
                            if (isAdded) {
                                progressDialog.hide()
                            }
                            val data: InitiateWalletTransferResponse? =
                                response.data as InitiateWalletTransferResponse?
                            data?.let {
                                ViewUtils.showInfoToast(
                                    requireActivity(),
                                    getString(R.string.transaction_withdraw_success_title),
                                    getString(R.string.transaction_withdraw_success_subtitle))
                                // Success with data goes back through onBackPressed; success with
                                // null data only hides the dialog and stays on this screen.
                                requireActivity().onBackPressed()
                            }
                        }

                        // Only this request handles LOADING; the two fetches send it to else and
                        // show no progress.
                        Status.LOADING -> {
                            if (isAdded) {
                                progressDialog.show()
                            }
                        }

                        Status.ERROR -> {
                            if (isAdded) {
                                progressDialog.hide()
                            }
                            ViewUtils.showErrorToast(requireActivity(), getString(R.string.validation_something_went_wrong))
                        }

                        Status.FAILURE -> {
                            if (isAdded) {
                                progressDialog.hide()
                            }
                            ViewUtils.showErrorToast(requireActivity(), parseApiResponseMessage(response.message))
                        }

                        Status.AUTHENTICATION_FAIL -> {
                            if (isAdded) {
                                progressDialog.hide()
                            }
                            ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                            ld0.A0(requireActivity())
                        }

                        Status.NO_INTERNET -> {
                            if (isAdded) {
                                progressDialog.hide()
                            }
                            // A retry re-reads beneficiaryId and the amount field, so edits made
                            // in the meantime are sent.
                            ViewUtils.showNoInternetSnackbar(binding.parentRelative, requireContext()) {
                                initiateTransferToBeneficiary()
                            }
                        }

                        else -> {}
                    }
                }
        } else {
            ViewUtils.showNoInternetSnackbar(binding.parentRelative, requireContext()) {
                initiateTransferToBeneficiary()
            }
        }
    }

    /**
     * Shows a one-button information dialog about transaction fees; the parameter named
     * requireActivity is the activity that hosts it.
     */
    fun showConfirmationDialog(requireActivity: FragmentActivity) {
        val confirmationDialog = ad0(
            requireActivity,
            analyticsLogger,
        )
        // setContentView must run before any findViewById, so both sit in one run block; the
        // ImageView cast and the !! lookups throw if bs_confirmation lacks these IDs.
        val ivIcon =
            confirmationDialog.run { setContentView(R.layout.bs_confirmation); findViewById<View>(R.id.ivIcon) } as ImageView
        val tvTitle = confirmationDialog.findViewById<TextView>(R.id.tvTitle)!!
        val tvSubtitle = confirmationDialog.findViewById<TextView>(R.id.tvSubTitle)!!
        val tvNegative = confirmationDialog.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
        val tvPositive = confirmationDialog.findViewById<CustomMaterialButton>(R.id.tvPositive)!!

        ivIcon.setImageResource(R.drawable.ic_balance_icon)
        tvTitle.text = getString(R.string.transaction_fees_title)
        tvSubtitle.text = getString(R.string.transaction_fees_subtitle)
        tvPositive.text = getString(R.string.current_balance_positive_text)

        // The cast assumes the button's parent is a LinearLayout; the params object is assigned
        // back so the weight of 2 takes effect in layout.
        val layoutParams = tvPositive.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight = 2f
        tvPositive.layoutParams = layoutParams

        // With the negative button hidden, the positive button is the one action left, and it only
        // dismisses.
        ViewUtils.hide(tvNegative)
        tvPositive.setOnClickListener {
            confirmationDialog.dismiss()
        }
        confirmationDialog.show()
    }

    /**
     * Sets the shown nickname and the id sent with the transfer together, so the default-selection
     * logic cannot leave them pointing at different wallets.
     */
    fun selectBeneficiary(beneficiary: InitiateBeneficiaryResponseModel.Beneficiary) {
        binding.tietAddress.setText(ViewUtils.orEmpty(beneficiary.nickname))
        beneficiaryId = beneficiary.id
    }

    // Takes "message" or "detail" from a JSON error body; blank input gives an empty text
    private fun parseApiResponseMessage(apiError: String?): String {
        // "message" wins over "detail", and detail must be a JSON object: {"message":"Low
        // balance"} gives Low balance, {"detail":{"amount":"x"}} gives that object's JSON text,
        // {"code":5} gives the raw input, while a string detail or non-JSON text throws and the
        // catch returns "Something went wrong!".
        return try {
            if (!apiError.isNullOrBlank()) {
                val jsonObject = JSONObject(apiError)
                if (jsonObject.has("message")) {
                    jsonObject.getString("message")
                } else if (jsonObject.has("detail")) {
                    jsonObject.getJSONObject("detail").toString()
                } else {
                    apiError
                }
            } else {
                ""
            }
        } catch (e: Exception) {
            "Something went wrong!"
        }
    }
}

/**
 * Lets the user pick one of several saved wallets: opens the screen's wallet picker sheet
 * (ClickDispatcher kind 13, rows of WalletPickerAdapter). A picked row closes the sheet and goes to
 * the screen's selectBeneficiary (kind 15), which sets the nickname and the id as onItemSelected does.
 */
fun CustomDrawableClickForEditText.showWalletAddressDialog(
    activity: android.app.Activity,
    beneficiaries: List<InitiateBeneficiaryResponseModel.Beneficiary>,
    onItemSelected: (Int) -> Unit
) {
    // findFragment walks up from this view to the fragment that owns it and throws
    // IllegalStateException if no fragment does.
    val screen = androidx.fragment.app.FragmentManager.findFragment<SendToWalletFragment>(this)
    // The list is copied into a new ArrayList before it is handed over, and onClick is invoked at
    // once with this field as the view.
    com.walletconnect.ClickDispatcher(13, screen, ArrayList(beneficiaries)).onClick(this)
}
