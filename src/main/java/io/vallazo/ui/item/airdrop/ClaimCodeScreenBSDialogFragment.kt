/*
 * Shows a sheet where the user types a claim code of at least six characters for an airdrop sale
 * order and, if the code is accepted, places a claim order to the primary wallet. The flow has two
 * network steps. validatePin checks the length and calls getTradeToken, and that call's success
 * passes the returned access token into createClaimOrder. Each step checks connectivity first,
 * observes a LiveData from ItemViewModel, and maps its status to a shared progress dialog, toasts
 * or a retry snackbar. The outcome reaches the base class resultListener, and every input comes
 * from the arguments Bundle built by newInstance.
 */
package io.vallazo.ui.item.airdrop

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.goodiebag.pinview.Pinview
import com.walletconnect.ProgressDialogs
import androidx.viewbinding.ViewBindings
import com.walletconnect.DialogFragmentBase
import com.walletconnect.ViewUtils
import com.walletconnect.AnalyticsLogger
import io.vallazo.databinding.BsClaimCodeBinding
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.AirdropEvents
import io.vallazo.data.model.LoginResponseModel
import io.vallazo.ui.item.ItemViewModel
import javax.inject.Inject
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.Resource
import com.walletconnect.ViewModelFactory2
import com.walletconnect.aj7
import com.walletconnect.c26

/**
 * The arguments must come from newInstance. analyticsLogger is field-injected and both network
 * steps pass it to the view model, so injection must finish before the first claim attempt.
 */
class ClaimCodeScreenBSDialogFragment : DialogFragmentBase() {
    /**
     * Assigned only at the end of onCreateView, once every child view is found. Any method that
     * reads it earlier throws the lateinit error.
     */
    lateinit var binding: BsClaimCodeBinding

    @Inject
    lateinit var analyticsLogger: AnalyticsLogger

    /**
     * Built on first use with a factory that wraps a newly created API service. It is scoped to
     * this fragment through ViewModelProvider(this).
     */
    private val viewModel: ItemViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(ItemViewModel::class.java)
    }

    /**
     * Created lazily from the hosting activity, so the first access must happen while the fragment
     * is attached. Both network steps share this one instance, which lets the first step leave it
     * showing for the second step to dismiss.
     */
    private val progressDialog: Dialog by lazy {
        c26.l(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent. The root ConstraintLayout is passed to the binding both as
        // root and as parentRelative, and parentRelative anchors the no-internet snackbars.
        val view = layoutInflater.inflate(R.layout.bs_claim_code, null, false)
        // Look up every required child view; missingId names the one that was not found
        var missingId = R.id.btnClose
        // The lookups run in a fixed order, and missingId is advanced just before each one. For
        // example, if btnClose and pvClaimCode exist but tvClaimProceed does not, missingId holds
        // R.id.tvClaimProceed when the chain falls through.
        val btnClose: ImageView? = ViewBindings.findChildViewById(view, R.id.btnClose)
        if (btnClose != null) {
            val parentRelative = view as ConstraintLayout
            missingId = R.id.pvClaimCode
            val pvClaimCode: Pinview? = ViewBindings.findChildViewById(view, R.id.pvClaimCode)
            if (pvClaimCode != null) {
                missingId = R.id.tvClaimProceed
                val tvClaimProceed: CustomMaterialButton? = ViewBindings.findChildViewById(view, R.id.tvClaimProceed)
                if (tvClaimProceed != null) {
                    missingId = R.id.tvClaimSubTitle
                    val tvClaimSubTitle: TextView? = ViewBindings.findChildViewById(view, R.id.tvClaimSubTitle)
                    if (tvClaimSubTitle != null) {
                        missingId = R.id.tvClaimTitle
                        val tvClaimTitle: TextView? = ViewBindings.findChildViewById(view, R.id.tvClaimTitle)
                        if (tvClaimTitle != null) {
                            missingId = R.id.tvError
                            val tvError: TextView? = ViewBindings.findChildViewById(view, R.id.tvError)
                            if (tvError != null) {
                                binding = BsClaimCodeBinding(
                                    parentRelative,
                                    btnClose,
                                    parentRelative,
                                    pvClaimCode,
                                    tvClaimProceed,
                                    tvClaimSubTitle,
                                    tvClaimTitle,
                                    tvError
                                )
                                btnClose.setOnClickListener { dismiss() }
                                // The proceed button and the pin view's event listener below both
                                // go through validatePin, so the length rule applies on either
                                // path.
                                binding.tvClaimProceed.setOnClickListener { validatePin() }

                                val pinView = binding.pvClaimCode
                                pinView.setTextColor(pinView.resources.getColor(R.color.textPrimary))
                                pinView.setPinViewEventListener { _, _ ->
                                    validatePin()
                                }
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. The resource name of that id goes
        // into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Reports the cancel to resultListener after the base handling, so the caller learns the sheet
     * closed without a claim.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        resultListener.onDialogCancel(this)
    }


    /**
     * First network step: sends the sale order id and the typed code, and expects a
     * LoginResponseModel whose access_token is handed on to createClaimOrder.
     */
    fun getTradeToken(tradeOfferId: String, code: String) {
        //Check internet connection
        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network counts as offline. The snackbar's retry calls this method again
        // with the same arguments, starting the request over.
        val isConnected = cm.activeNetworkInfo?.isConnectedOrConnecting == true
        if (!isConnected) {
            ViewUtils.showNoInternetSnackbar(binding.parentRelative, requireContext()) {
                getTradeToken(tradeOfferId, code)
            }
            return
        }
        val dataCall: LiveData<Resource<LoginResponseModel>> = viewModel.getTradeToken(analyticsLogger, tradeOfferId, code) as LiveData<Resource<LoginResponseModel>>
        // Registered with the fragment as lifecycle owner, so it receives updates only while the
        // fragment is active.
        val observer: Observer<aj7<LoginResponseModel>> = Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let {
                        // Logging is wrapped so that an analytics failure cannot stop the claim.
                        // Missing string arguments fall back to an empty string, and missing ints
                        // fall back to DEFAULT_FLAG.
                        try {
                            analyticsLogger.logEvent(
                                AirdropEvents.AirdropClaimPasscodeCTATapped,
                                mapOf(
                                    "item_id" to requireArguments().getInt("item_id", DEFAULT_FLAG),
                                    "item_name" to requireArguments().getString("item_name", ""),
                                    "collection_id" to requireArguments().getInt("collection_id", DEFAULT_FLAG),
                                    "collection_name" to requireArguments().getString("collection_name", ""),
                                    "creator_id" to requireArguments().getInt("creator_id", DEFAULT_FLAG),
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The progress dialog is not dismissed here; createClaimOrder dismisses it
                        // on each of its outcomes. No claim request is made when data is null.
                        createClaimOrder(tradeOfferId, it.access_token)

                    }
                }

                Status.LOADING -> {
                    progressDialog.show()
                }

                Status.ERROR -> {
                    progressDialog.dismiss()
                    // ERROR always shows the same generic message, ignoring it.message.
                    ViewUtils.showErrorToast(requireActivity(), getString(R.string.validation_something_went_wrong))
                }

                Status.FAILURE -> {
                    progressDialog.dismiss()

                    val errorModel = it.message
                    // Builds the toast text from the failure body. {"message":"Invalid code"}
                    // gives "Invalid code", and a "detail" object gives that object's JSON text. A
                    // JSON object with neither key gives the raw body. A body that is not JSON, or
                    // whose "detail" is not an object, throws and gives "Something went wrong!". A
                    // blank or null body gives an empty toast.
                    val error: String = try {
                        if (!errorModel.isNullOrBlank()) {
                            val jsonObject = JSONObject(errorModel.toString())
                            if (jsonObject.has("message")) {
                                jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                jsonObject.getJSONObject("detail").toString()
                            } else {
                                errorModel
                            }
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(requireActivity(), error)
                }

                Status.AUTHENTICATION_FAIL -> {
                    progressDialog.dismiss()
                    // Only a toast is shown, and the sheet stays open.
                    ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                }

                Status.NO_INTERNET -> {
                    progressDialog.dismiss()
                    ViewUtils.showNoInternetSnackbar(binding.parentRelative, requireContext()) {
                        getTradeToken(tradeOfferId, code)
                    }
                }
            }
        }
        dataCall.observe(this, observer)
    }

    /**
     * Resets the pin background and hides tvError first, so a previous error clears on each
     * attempt.
     */
    fun validatePin() {
        val pin = binding.pvClaimCode.value
        binding.pvClaimCode.setPinBackgroundRes(R.drawable.bg_otpview)
        ViewUtils.hide(binding.tvError)
        // isError stays true only when the pin has six or more characters, and only then is a
        // trade token requested. For example, a five-character value switches to the error
        // background, shows tvError and sends nothing.
        var isError = true

        if (pin.length < 6) {
            binding.pvClaimCode.setPinBackgroundRes(R.drawable.bg_otpview_error)
            ViewUtils.show(binding.tvError)
            isError = false
        }

        if (isError) {
            // A missing trade_offer_id falls back to an empty string. The code sent is read from
            // the pin view again rather than taken from the local pin.
            val tradeOfferId = requireArguments().getString("trade_offer_id", "")
            getTradeToken(tradeOfferId, binding.pvClaimCode.value)
        }
    }



    /**
     * Second network step: claimCode here is the access_token returned by getTradeToken, and it is
     * sent as trade_token.
     */
    private fun createClaimOrder(tradeOfferId: String, claimCode: String) {
        //Check internet connection
        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected = cm.activeNetworkInfo?.isConnectedOrConnecting == true
        if (!isConnected) {
            // Dismisses the progress dialog that the first step left showing before it offers the
            // retry.
            progressDialog.dismiss()
            ViewUtils.showNoInternetSnackbar(binding.parentRelative, requireContext()) {
                createClaimOrder(tradeOfferId, claimCode)
            }
            return
        }

        // The destination is fixed to the primary type with an empty address. The linked map keeps
        // the keys in insertion order.
        val params: LinkedHashMap<String, Any> = linkedMapOf(
            "sale_order_id" to tradeOfferId,
            "destination_type" to "primary",
            "destination" to "",
            "trade_token" to claimCode
        )
        val dataCall: LiveData<Resource<Unit>> = viewModel.createClaimOrder(analyticsLogger, params) as LiveData<Resource<Unit>>
        val observer: Observer<aj7<Unit>> = Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // The progress dialog and the sheet both close before the result is handled.
                    // The event and the result callback follow only when data is non-null.
                    dismiss()

                    it.data?.let {
                        var destinationWalletName = ""
                        // The wallet name is always this string resource, and the same value is
                        // both logged and returned to the caller.
                        destinationWalletName = getString(R.string.claim_destination_vallazo_wallet)
                        analyticsLogger.logEvent(
                            AirdropEvents.AirdropClaimDestinationConfirmCTATapped,
                            mapOf(
                                "item_id" to requireArguments().getInt("item_id", DEFAULT_FLAG),
                                "item_name" to requireArguments().getString("item_name")!!,
                                "collection_id" to requireArguments().getInt("collection_id", DEFAULT_FLAG),
                                "collection_name" to requireArguments().getString("collection_name")!!,
                                "creator_id" to requireArguments().getInt("creator_id", DEFAULT_FLAG),
                                "destination_wallet_name" to destinationWalletName,
                                "destination_type" to "primary",
                                "destination_address" to ""
                            )
                        )

                        // Hands the wallet name and the identifier argument back to the caller,
                        // which lets it tell which claim finished.
                        resultListener.onDialogResult(this, destinationWalletName, requireArguments().getString("identifier"))
                    }
                }

                Status.LOADING -> {
                    progressDialog.show()
                }

                Status.ERROR -> {
                    progressDialog.dismiss()
                    ViewUtils.showErrorToast(requireActivity(), getString(R.string.validation_something_went_wrong))
                }

                Status.FAILURE -> {
                    progressDialog.dismiss()

                    val errorModel = it.message
                    // The same parsing as in getTradeToken: a "message" string, then a "detail"
                    // object, then the raw body, with "Something went wrong!" when parsing throws.
                    val error: String = try {
                        if (!errorModel.isNullOrBlank()) {
                            val jsonObject = JSONObject(errorModel.toString())
                            if (jsonObject.has("message")) {
                                jsonObject.getString("message")
                            } else if (jsonObject.has("detail")) {
                                jsonObject.getJSONObject("detail").toString()
                            } else {
                                errorModel
                            }
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(requireActivity(), error)
                }

                Status.AUTHENTICATION_FAIL -> {
                    progressDialog.dismiss()
                    // Only a toast is shown here, after the progress dialog is dismissed.
                    ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                }

                Status.NO_INTERNET -> {
                    progressDialog.dismiss()
                    ViewUtils.showNoInternetSnackbar(binding.parentRelative, requireContext()) {
                        // The retry runs createClaimOrder again with the same claim code; it does
                        // not ask for a new trade token.
                        createClaimOrder(tradeOfferId, claimCode)
                    }
                }
            }
        }
        dataCall.observe(this, observer)
    }

    companion object {
        /**
         * Default for missing int arguments in the analytics events.
         */
        const val DEFAULT_FLAG = 0

        /** The sheet for claiming one item of the sale order tradeOfferId with a claim code. */
        fun newInstance(
            itemId: Int,
            itemName: String,
            itemImage: String,
            creatorName: String,
            tradeOfferId: String,
            collectionId: Int,
            collectionName: String,
            creatorId: Int,
            identifier: String
        ) = ClaimCodeScreenBSDialogFragment().apply {
            // The keys written here are the ones that requireArguments reads in validatePin and in
            // both network steps.
            arguments = android.os.Bundle().apply {
                putInt("item_id", itemId)
                putString("item_name", itemName)
                putString("item_image", itemImage)
                putString("creator_name", creatorName)
                putString("trade_offer_id", tradeOfferId)
                putInt("collection_id", collectionId)
                putString("collection_name", collectionName)
                putInt("creator_id", creatorId)
                putString("identifier", identifier)
            }
        }
    }


}
