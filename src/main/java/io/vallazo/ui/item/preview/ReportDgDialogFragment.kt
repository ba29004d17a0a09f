/*
 * Shows a bottom sheet for reporting an item: it inflates the report layout, wires the cancel,
 * reason and submit controls, and sends the report through ItemReportViewModel. Submitting checks
 * connectivity first. It then packs the reason code, the item id from the arguments and the
 * trimmed note into an ordered map, and observes the returned stream to drive a progress dialog,
 * toasts and the result callback. setupContent must run before a submit because it fills
 * analyticsLogger, and onCreateView must have run because the request reads binding. newInstance
 * builds the argument bundle, of which only item_id is read here.
 */
package io.vallazo.ui.item.preview

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.AdapterRefreshTask
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseBottomSheetFragment
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ProgressDialogs
import androidx.lifecycle.Observer
import com.walletconnect.ReasonSelectionListener
import com.walletconnect.ReportDgBinding
import com.walletconnect.ReportDgSubmitListener
import androidx.viewbinding.ViewBindings
import com.walletconnect.ViewModelFactory2
import com.walletconnect.ViewUtils

import io.vallazo.R.id as ViewIds
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.commons.IntentVariables.DGReportIntent
import io.vallazo.data.api.utils.Status
import io.vallazo.ui.item.ItemReportViewModel

import okhttp3.ResponseBody

import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper

class ReportDgDialogFragment : BaseBottomSheetFragment() {

    /**
     * Assigned only in onCreateView, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ReportDgBinding
    /**
     * Filled by setupContent; callUserItemIntent passes it to reportItem, so a submit before
     * setupContent fails on the uninitialized property.
     */
    lateinit var analyticsLogger: AnalyticsLogger

    /**
     * Built on first access and scoped to this fragment through ViewModelProvider(this), so the
     * same instance is returned for later reports while the fragment's store lives.
     */
    private val viewModelItem by lazy {
        val factory = ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))
        ViewModelProvider(this, factory).get(ItemReportViewModel::class.java)
    }

    /**
     * Created lazily with requireActivity, so it must first be touched while the fragment is
     * attached; the LOADING branch is its first use.
     */
    private val progressDialog: Dialog by lazy {
        ProgressDialogs.createProgressDialog(requireActivity())
    }

    /**
     * Sent as metadata "code"; nothing in this class writes it, so it stays empty unless set from
     * outside.
     */
    var reportCode: String = ""
    var reasonText: String = ""

    override fun setupContent() {
        // Reuses the shared dispatcher if one exists, otherwise creates one and stores it as the
        // shared instance, so later callers get the same object.
        analyticsLogger = AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }
    }

    fun submitReport() = callUserItemIntent()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the root must be a ConstraintLayout, because the cast below
        // throws ClassCastException otherwise.
        val view = layoutInflater.inflate(io.vallazo.R.layout.bs_report_item, null, false)

        // Every child of the layout is required; a missing one fails with its resource name
        fun requireChild(id: Int): View =
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val cvItemImage = requireChild(ViewIds.cvItemImage) as MaterialCardView
        val divider1 = requireChild(ViewIds.divider1)
        val ivCancel = requireChild(ViewIds.ivCancel) as ImageView
        val ivItemImage = requireChild(ViewIds.ivItemImage) as ImageView
        val rbFake = requireChild(ViewIds.rbFake) as RadioButton
        val rbOthers = requireChild(ViewIds.rbOthers) as RadioButton
        val rbSensitive = requireChild(ViewIds.rbSensitive) as RadioButton
        val rgReasonSelection = requireChild(ViewIds.rgReasonSelection) as RadioGroup
        val rlTopView = requireChild(ViewIds.rlTopView) as RelativeLayout
        val rootView = view as ConstraintLayout
        val tietDescription = requireChild(ViewIds.tietDescription) as TextInputEditText
        val tilDescription = requireChild(ViewIds.tilDescription) as TextInputLayout
        val tvItemCreatorName = requireChild(ViewIds.tvItemCreatorName) as TextView
        val tvItemName = requireChild(ViewIds.tvItemName) as TextView
        val tvNote = requireChild(ViewIds.tvNote) as TextView
        val tvReasonTitle = requireChild(ViewIds.tvReasonTitle) as TextView
        val tvSubmit = requireChild(ViewIds.tvSubmit) as CustomMaterialButton
        val tvTitle = requireChild(ViewIds.tvTitle) as TextView

        // The root is passed twice, once as the binding root and once as rootView, which the
        // snackbars below use as their anchor.
        binding = ReportDgBinding(
            rootView, cvItemImage, divider1, ivCancel, ivItemImage, rbFake, rbOthers, rbSensitive,
            rgReasonSelection, rlTopView, rootView, tietDescription, tilDescription, tvItemCreatorName,
            tvItemName, tvNote, tvReasonTitle, tvSubmit, tvTitle
        )
        // The task is queued on the view's message queue rather than run now, so it runs after
        // this method returns.
        rlTopView.post(AdapterRefreshTask(this, 16))
        // The long hint is set up front, before ViewUtils takes over switching between the long
        // and short texts.
        binding.tilDescription.setHint(getString(io.vallazo.R.string.item_more_report_enter_message))
        ViewUtils.setFocusHintBehavior(
            binding.tietDescription,
            binding.tilDescription,
            getString(io.vallazo.R.string.item_more_report_enter_message),
            getString(io.vallazo.R.string.item_more_report_enter_message_short)
        )
        // Cancel and submit share one listener class, told apart by the codes 0 and 1.
        binding.ivCancel.setOnClickListener(ReportDgSubmitListener(0, this))
        binding.rgReasonSelection.setOnCheckedChangeListener(ReasonSelectionListener(this))
        binding.tvSubmit.setOnClickListener(ReportDgSubmitListener(1, this))
        return binding.root
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    /**
     * With no active network it shows a snackbar whose retry action calls this method again and
     * sends nothing; the connectivity check repeats on each retry.
     */
    fun callUserItemIntent() {
        val context: Context = requireActivity()
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(binding.rootView, requireContext()) {
                callUserItemIntent()
            }
            return
        }
        // A missing item_id argument falls back to 0 rather than failing.
        val metaDataMap = mapOf("code" to reportCode, "item_id" to requireArguments().getInt("item_id", 0))

        val jsonMap = mapOf(
            "intent" to DGReportIntent.ReportDG.value,
            "note" to ViewUtils.getTrimmedText(binding.tietDescription),
            "metadata" to metaDataMap
        )
        // LinkedHashMap keeps the keys in the order intent, note, metadata; the fragment is the
        // lifecycle owner, so updates stop once it is destroyed.
        viewModelItem.reportItem(analyticsLogger, LinkedHashMap(jsonMap)).observe(this, Observer { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    progressDialog.show()
                }
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // The success toast and the result callback happen only when a body is
                    // present; a null body only closes the progress dialog.
                    val responseBody = resource.data as ResponseBody?
                    if (responseBody != null) {
                        ViewUtils.showInfoToast(
                            requireActivity(),
                            getString(io.vallazo.R.string.item_more_report_toast_title),
                            getString(io.vallazo.R.string.item_more_report_toast_message)
                        )
                        resultListener.onDialogResult(this, "", DGReportIntent.ReportDG.value)
                    }
                }
                Status.FAILURE -> {
                    progressDialog.dismiss()
                    val apiError = resource.message
                    var parsedMessage = ""
                    // Worked cases: {"message":"Already reported"} shows "Already reported";
                    // {"detail":{"code":1}} shows {"code":1}; a body that is not JSON, or whose
                    // detail is not an object, throws and shows the fixed fallback text; a null or
                    // blank message leaves the text empty.
                    try {
                        if (!apiError.isNullOrBlank()) {
                            val json = JSONObject(apiError)
                            if (json.has("message")) {
                                parsedMessage = json.getString("message")
                            } else if (json.has("detail")) {
                                val jsonObject = json.getJSONObject("detail")
                                parsedMessage = jsonObject.toString()
                            } else {
                                parsedMessage = apiError
                            }
                        }
                    } catch (ex: Exception) {
                        parsedMessage = "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(requireActivity(), parsedMessage)
                }
                Status.AUTHENTICATION_FAIL -> {
                    progressDialog.dismiss()
                    ViewUtils.showToast(
                        requireActivity(),
                        getString(io.vallazo.R.string.session_expired)
                    )
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    ViewUtils.showErrorToast(
                        requireActivity(), getString(
                            io.vallazo.R.string.validation_something_went_wrong
                        )
                    )
                }
                // Unlike the pre-check, this comes from the request itself; its retry re-runs the
                // whole method, connectivity check included.
                Status.NO_INTERNET -> {
                    progressDialog.dismiss()
                    ViewUtils.showNoInternetSnackbar(binding.rootView, requireContext()) {
                        callUserItemIntent()
                    }
                }
                else -> {

                }
            }
        })
    }

    companion object {
        /**
         * Only item_id is read inside this class; the other values ride along in the bundle. The
         * creator name key is camelCase, unlike the snake-case keys, so readers must use exactly
         * "creatorName".
         */
        fun newInstance(itemId: Int, itemName: String?, assetUrl: String?, collectionName: String?, creatorId: Int, creatorName: String?): ReportDgDialogFragment {
            val fragment = ReportDgDialogFragment()
            val bundle = Bundle()
            bundle.putInt("item_id", itemId)
            bundle.putString("item_name", itemName)
            bundle.putString("item_image", assetUrl)
            bundle.putString("collection_name", collectionName)
            bundle.putInt("creator_id", creatorId)
            bundle.putString("creatorName", creatorName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
