/*
 * Turns each status of an OTP request Resource into UI on the owning LoginBSDialogFragment.
 * LOADING shows owner.progressDialog, and every other status hides it before doing its own work.
 * SUCCESS with a non-null body toasts the phone number saved under the "phone" preference, then
 * opens LoginMobileVerificationScreen through emailLoginLauncher with that number as the "mobile"
 * extra. ERROR, FAILURE and AUTHENTICATION_FAIL only show messages, while NO_INTERNET offers a
 * retry that sends the OTP request again.
 */
package io.vallazo.ui.login

import android.content.Intent
import com.walletconnect.ViewUtils
import com.walletconnect.PrefsHelper
import com.walletconnect.Resource
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import okhttp3.ResponseBody
import org.json.JSONObject

internal class OtpRequestCallback(
    private val owner: LoginBSDialogFragment
) : (Resource<Any>) -> Unit {

    override fun invoke(aj: Resource<Any>) {
        when (aj.status) {
            Status.SUCCESS -> {
                owner.progressDialog.hide()
                // A null body still hides the dialog, but it shows nothing and does not navigate.
                val responseBody = aj.data as ResponseBody?
                if (responseBody != null) {
                    val view = owner.requireActivity()
                    ViewUtils.showSuccessToast(
                        view,
                        owner.getString(R.string.login_email_success, PrefsHelper.mPrefs.getString("phone", "")!!)
                    )

                    owner.emailLoginLauncher.launch(
                        Intent(owner.requireContext(), LoginMobileVerificationScreen::class.java).apply {
                            putExtra("mobile", PrefsHelper.mPrefs.getString("phone", "")!!)
                        }
                    )
                    // This is called right after launch so the slide animations apply to the
                    // activity transition that was just started.
                    owner.requireActivity().overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                }
            }

            Status.ERROR -> {
                owner.progressDialog.hide()

                val view = owner.requireActivity()
                ViewUtils.showErrorToast(
                    view,
                    owner.getString(R.string.validation_something_went_wrong)
                )
            }

            Status.FAILURE -> {
                owner.progressDialog.hide()
                val view = owner.requireActivity()
                // The API error body is JSON carrying either "message" or "detail"
                val errorMessage = try {
                    // A blank message yields an empty toast. {"message":"Too many tries"} shows
                    // "Too many tries", and {"detail":{...}} shows the detail object as JSON text.
                    // Valid JSON with neither key shows the raw body. Non-JSON input, or a
                    // "detail" that is not an object, throws and falls back to "Something went
                    // wrong!".
                    if (aj.message.isNullOrBlank()) {
                        ""
                    } else {
                        val jsonObject = JSONObject(aj.message)
                        if (jsonObject.has("message")) {
                            jsonObject.getString("message")
                        } else if (jsonObject.has("detail")) {
                            val detailJsonObject = jsonObject.getJSONObject("detail")
                            detailJsonObject.toString()
                        } else {
                            aj.message
                        }
                    }
                } catch (e: Exception) {
                    "Something went wrong!"
                }

                ViewUtils.showErrorToast(
                    view,
                    errorMessage.toString()
                )
            }
            Status.AUTHENTICATION_FAIL -> {
                owner.progressDialog.hide()
                val view = owner.requireActivity()
                ViewUtils.showToast(
                    view,
                    owner.getString(R.string.session_expired)
                )
            }
            Status.NO_INTERNET -> {
                owner.progressDialog.hide()
                val view = owner.binding.rootView
                val context = owner.requireContext()
                ViewUtils.showNoInternetSnackbar(
                    view,
                    context
                ) {
                    // Tapping the snackbar action calls the owner's OTP send again.
                    owner.sendLoginMobileOTPToNavigateToOTPScreen()
                }
            }

            Status.LOADING -> {
                owner.progressDialog.show()
            }
        }
    }
}
