/*
 * Handles each status of the login email OTP request. Loading shows the progress dialog, and every
 * other handled status hides it. Success shows a toast with the saved email and launches the email
 * verification screen through the fragment's result launcher with a slide transition. Errors show
 * a toast, with the failure message parsed from JSON, and no internet offers a snackbar whose
 * retry calls sendLoginEmailOtp again.
 */
package io.vallazo.ui.login

import android.content.Intent
import android.widget.RelativeLayout
import com.walletconnect.ViewUtils
import com.walletconnect.PrefsHelper
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import org.json.JSONObject
import retrofit2.Response
import com.walletconnect.Resource
import com.walletconnect.aj7
import com.walletconnect.qc9

class SendLoginEmailOtpResultHandler (private val fragment: LoginBSDialogFragment): (aj7<*>) -> Unit {
    override fun invoke(resource: aj7<*>) {
        when(resource.status) {
            Status.SUCCESS -> {
                fragment.progressDialog.hide()
                // A null response skips both the toast and the navigation.
                val user = resource.data as Response<*>?
                user?.apply {
                    // The toast email comes from PrefsHelper.mPrefs, while the intent extra is
                    // read separately; both default to empty.
                    ViewUtils.showSuccessToast(
                        fragment.requireActivity(),
                        fragment.getString(
                            R.string.login_email_success,
                            PrefsHelper.mPrefs.getString("email", "")!!
                        ))
                    val intent = Intent(fragment.requireContext(), LoginEmailVerificationScreen::class.java)
                    intent.putExtra("email", qc9.k.getString("email", "")!!)
                    fragment.emailLoginLauncher.launch(intent)
                    // This is called right after launch so that the transition applies to the new
                    // screen.
                    fragment.requireActivity()
                        .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            Status.LOADING -> fragment.progressDialog.show()
            Status.ERROR -> {
                fragment.progressDialog.hide()
                ViewUtils.showErrorToastWithoutCard(fragment.requireActivity(), fragment.getString(
                    R.string.validation_something_went_wrong))
            }
            Status.FAILURE -> {
                fragment.progressDialog.hide()
                val apiError = resource.message
                val errorMsg = try{
                    if(!apiError.isNullOrBlank()) {
                        val error = JSONObject(apiError)
                        if (error.has("message"))
                            error.getString("message")
                        else if (error.has("detail"))
                            // Unlike getJSONObject, get accepts any detail type, so
                            // {"detail":"Expired"} gives Expired.
                            error.get("detail").toString()
                        else
                            apiError
                    } else
                        ""
                } catch (e: Exception) {
                    "Something went wrong!"
                }
                ViewUtils.showErrorToastWithoutCard(fragment.requireActivity(), errorMsg)
            }
            Status.AUTHENTICATION_FAIL -> {
                fragment.progressDialog.hide()
                ViewUtils.showToast(fragment.requireActivity(), fragment.getString(R.string.session_expired))
            }
            Status.NO_INTERNET -> {
                fragment.progressDialog.hide()
                // The snackbar's retry calls sendLoginEmailOtp on the fragment again.
                ViewUtils.showNoInternetSnackbar(
                    fragment.binding.S as RelativeLayout,
                    fragment.requireContext(),
                    SendLoginEmailOtpRetryClick(fragment)
                )
            }
            else -> { }
        }
    }
}
