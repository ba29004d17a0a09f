/*
 * Lets the user edit eight social-link text fields and submits them as a multipart map through the
 * user view model. The fields start from a links object passed in the fragment arguments. onCreate
 * reads that object, onViewCreated wires the clear buttons and text watchers and then fills the
 * fields, and the update button runs updateUserInfo. That method checks connectivity, builds one
 * form-data part per field and observes the returned result on the view lifecycle. It shows a
 * progress dialog while loading and, on success, finishes the host activity with RESULT_OK; other
 * statuses show toasts or a retry snackbar.
 */
package io.vallazo.ui.user.edit

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseFragment
import com.walletconnect.ClearableTextWatcher
import com.walletconnect.FragmentEditSocialInfoBinding
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ProgressDialogs
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.data.model.CreatorListModel
import io.vallazo.ui.user.UserViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import com.walletconnect.ApiHelper
import com.walletconnect.ViewModelFactory2

class EditSocialInfoFragment : BaseFragment() {
    private lateinit var binding: FragmentEditSocialInfoBinding
    /**
     * Links read from the "item" argument. This stays null when none were given, which leaves
     * every field empty and gives each watcher a null initial value.
     */
    private var socialLinks: CreatorListModel.SocialLinks? = null

    /**
     * Built lazily, so the factory and its API service are created only when updateUserInfo first
     * gets past its connectivity check.
     */
    private val userViewModel: UserViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))
        ).get(UserViewModel::class.java)
    }

    /**
     * Created on the first LOADING status and reused by later attempts; every named status other
     * than LOADING dismisses it.
     */
    private val progressDialog: Dialog by lazy {
        ProgressDialogs.createProgressDialog(requireActivity())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException if the fragment has no arguments bundle. A
        // non-null "item" is cast to SocialLinks, so a value of another type throws
        // ClassCastException here.
        socialLinks = if (requireArguments().getSerializable("item") != null) {
            requireArguments().getSerializable("item") as CreatorListModel.SocialLinks
        } else {
            null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditSocialInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvUpdate.setOnClickListener {
            updateUserInfo()
        }
        // The social-info header works as a back button for the host activity.
        binding.tvSocialInfo.setOnClickListener { requireActivity().onBackPressed() }
        // Each clear button empties only its own field. The text watchers attached below see that
        // change like any typed edit.
        binding.tvClearYoutube.setOnClickListener {
            binding.tietYoutube.text?.clear()
        }
        binding.tvClearInstagram.setOnClickListener {
            binding.tietInstagram.text?.clear()
        }
        binding.tvClearTwitter.setOnClickListener {
            binding.tietTwitter.text?.clear()
        }
        binding.tvClearFacebook.setOnClickListener {
            binding.tietFacebook.text?.clear()
        }
        binding.tvClearLinkedin.setOnClickListener {
            binding.tietLinkedIn.text?.clear()
        }
        binding.tvClearTiktok.setOnClickListener {
            binding.tietTiktok.text?.clear()
        }
        binding.tvClearDiscord.setOnClickListener {
            binding.tietDiscord.text?.clear()
        }
        binding.tvClearOther.setOnClickListener {
            binding.tietOther.text?.clear()
        }
        // Each watcher is given its field's clear button, that field's starting value from
        // socialLinks, and this fragment.
        binding.tietYoutube.addTextChangedListener(
            ClearableTextWatcher(
                binding.tvClearYoutube,
                socialLinks?.youtube,
                this
            )
        )
        binding.tietInstagram.addTextChangedListener(
            ClearableTextWatcher(
                binding.tvClearInstagram,
                socialLinks?.instagram,
                this
            )
        )
        binding.tietTwitter.addTextChangedListener(
            ClearableTextWatcher(
                binding.tvClearTwitter,
                socialLinks?.twitter,
                this
            )
        )
        binding.tietFacebook.addTextChangedListener(
            ClearableTextWatcher(
                binding.tvClearFacebook,
                socialLinks?.facebook,
                this
            )
        )
        binding.tietTiktok.addTextChangedListener(
            ClearableTextWatcher(
                binding.tvClearTiktok,
                socialLinks?.tiktok,
                this
            )
        )
        binding.tietLinkedIn.addTextChangedListener(
            ClearableTextWatcher(binding.tvClearLinkedin,
                socialLinks?.linkedin, this)
        )
        binding.tietDiscord.addTextChangedListener(
            ClearableTextWatcher(
                binding.tvClearDiscord,
                socialLinks?.discord,
                this
            )
        )
        binding.tietOther.addTextChangedListener(
            ClearableTextWatcher(
                binding.tvClearOther,
                socialLinks?.social_other_1,
                this
            )
        )

        // The fields are filled only after the watchers are attached, so each watcher also sees
        // the starting text. Filling them first would skip that first callback.
        binding.tietYoutube.setText(socialLinks?.youtube)
        binding.tietInstagram.setText(socialLinks?.instagram)
        binding.tietTwitter.setText(socialLinks?.twitter)
        binding.tietFacebook.setText(socialLinks?.facebook)
        binding.tietLinkedIn.setText(socialLinks?.linkedin)
        binding.tietTiktok.setText(socialLinks?.tiktok)
        binding.tietDiscord.setText(socialLinks?.discord)
        binding.tietOther.setText(socialLinks?.social_other_1)
    }


    /**
     * The no-internet snackbars call this method again, so a retry rebuilds the map from the
     * fields' current text.
     */
    private fun updateUserInfo() {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // With no active network, or one that is not connected or connecting, nothing is sent and
        // a retry snackbar is offered instead.
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting)) {
            ViewUtils.showNoInternetSnackbar(binding.parentRelative, requireContext()) { updateUserInfo() }
            return
        }
        // All eight fields are sent on every update, each keyed by its server field name. A
        // cleared field is therefore still submitted rather than left out.
        val requestBodyMap = HashMap<String, RequestBody>()
        requestBodyMap["youtube"] =
            ViewUtils.getTrimmedText(binding.tietYoutube).toRequestBody("multipart/form-data".toMediaType())
        requestBodyMap["instagram"] =
            ViewUtils.getTrimmedText(binding.tietInstagram).toRequestBody("multipart/form-data".toMediaType())
        requestBodyMap["twitter"] =
            ViewUtils.getTrimmedText(binding.tietTwitter).toRequestBody("multipart/form-data".toMediaType())
        requestBodyMap["facebook"] =
            ViewUtils.getTrimmedText(binding.tietFacebook).toRequestBody("multipart/form-data".toMediaType())
        requestBodyMap["linkedin"] =
            ViewUtils.getTrimmedText(binding.tietLinkedIn).toRequestBody("multipart/form-data".toMediaType())
        requestBodyMap["tiktok"] =
            ViewUtils.getTrimmedText(binding.tietTiktok).toRequestBody("multipart/form-data".toMediaType())
        requestBodyMap["discord"] =
            ViewUtils.getTrimmedText(binding.tietDiscord).toRequestBody("multipart/form-data".toMediaType())
        requestBodyMap["social_other_1"] =
            ViewUtils.getTrimmedText(binding.tietOther).toRequestBody("multipart/form-data".toMediaType())

        // Every tap attaches a new observer. Tying it to viewLifecycleOwner stops delivery once
        // the view is destroyed.
        userViewModel.editUser(analyticsLogger, requestBodyMap).observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    progressDialog.show()
                }
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // The toast, the analytics event and the finish run only when the success
                    // carries non-null data. A null payload only dismisses the dialog.
                    resource.data?.apply {
                        ViewUtils.showSuccessToast(requireActivity(), getString(R.string.edit_user_success_message))
                        // The flags record that this update changed social media only, and not the
                        // description or the display picture.
                        analyticsLogger.logEvent(
                            UserProfileEvents.ProfileUpdated, mapOf(
                                "description" to "0",
                                "display_pic" to "0",
                                "social_media" to "1"
                            )
                        )
                        // Hands the activity's own intent back with RESULT_OK so the caller can
                        // tell the profile changed.
                        requireActivity().setResult(Activity.RESULT_OK, requireActivity().intent)
                        requireActivity().finish()
                    }
                }
                Status.AUTHENTICATION_FAIL -> {
                    progressDialog.dismiss()
                    ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                    // After the session-expired toast, the host activity is refreshed through
                    // BaseFragment.
                    BaseFragment.refreshActivity(requireActivity())
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    // The server's message is not shown here, only a generic string resource.
                    ViewUtils.showErrorToast(requireActivity(), getString(R.string.validation_something_went_wrong))
                }

                Status.FAILURE -> {
                    progressDialog.dismiss()
                    // Example: {"message":"Invalid link"} shows Invalid link, and
                    // {"detail":{"url":"bad"}} shows the detail object as JSON text. A JSON object
                    // with neither key shows the raw body. A body that is not a JSON object, or a
                    // "detail" that is not an object, ends in the catch and shows the fixed
                    // fallback text.
                    var errorMsg = resource.message
                    errorMsg = try {
                        // Blank errors show nothing; JSON errors show their "message" or "detail" part
                        if (!errorMsg.isNullOrBlank()) {
                            val jsonObject = JSONObject(errorMsg)
                            if (jsonObject.has("message"))
                                jsonObject.getString("message")
                            else
                                if (jsonObject.has("detail")) jsonObject.getJSONObject("detail")
                                    .toString() else errorMsg
                        } else {
                            ""
                        }
                    } catch (e: java.lang.Exception) {
                        "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(requireActivity(), errorMsg)
                }

                // Offers the same retry snackbar as the pre-request check, this time for a
                // NO_INTERNET status from the result.
                Status.NO_INTERNET -> {
                    progressDialog.dismiss()
                    ViewUtils.showNoInternetSnackbar(
                        binding.parentRelative,
                        requireContext()
                    ) { updateUserInfo() }

                }
                else -> {}
            }
        }
    }
}
