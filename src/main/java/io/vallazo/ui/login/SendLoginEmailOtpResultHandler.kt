package io.vallazo.ui.login

import android.content.Intent
import android.widget.RelativeLayout
import com.walletconnect.aj7
import com.walletconnect.PrefsHelper
import com.walletconnect.w4c
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import org.json.JSONObject
import retrofit2.v

/**
 * Handles the email OTP result. Unlike the token callback, it shows the progress dialog on
 * LOADING, and it hides the dialog rather than dismissing it.
 */
class SendLoginEmailOtpResultHandler (private val fragment: LoginBSDialogFragment): (aj7<*>) -> Unit {
    override fun invoke(resource: aj7<*>) {
        when(resource.a) {
            Status.SUCCESS -> {
                fragment.progressDialog.hide()
                // A null body skips both the success message and the navigation.
                val user = resource.b as v?
                user?.apply {
                    // The message and the "email" extra both read the same stored "email" value,
                    // which defaults to "" when unset.
                    w4c.w0(
                        fragment.requireActivity(),
                        fragment.getString(
                            R.string.login_email_success,
                            PrefsHelper.mPrefs.getString("email", "")!!
                        ),
                        null,
                        6
                    )
                    val intent = Intent(fragment.requireContext(), LoginEmailVerificationScreen::class.java)
                    intent.putExtra("email", PrefsHelper.mPrefs.getString("email", "")!!)
                    fragment.emailLoginLauncher.a(intent)
                    // The transition is overridden right after launching, so the next screen
                    // slides in from the right.
                    fragment.requireActivity()
                        .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
            Status.LOADING -> fragment.progressDialog.show()
            Status.ERROR -> {
                fragment.progressDialog.hide()
                w4c.v0(fragment.requireActivity(), fragment.getString(
                    R.string.validation_something_went_wrong), null, 6)
            }
            Status.FAILURE -> {
                fragment.progressDialog.hide()
                val apiError = resource.c
                // Same parsing as the token callback: "message", then "detail", then the raw body;
                // a blank body gives "" and a parse error gives "Something went wrong!".
                val errorMsg = try{
                    if(!apiError.isNullOrBlank()) {
                        val error = JSONObject(apiError)
                        if (error.has("message"))
                            error.getString("message")
                        else if (error.has("detail"))
                            error.getJSONObject("detail").toString()
                        else
                            apiError
                    } else
                        ""
                } catch (e: Exception) {
                    "Something went wrong!"
                }
                w4c.v0(fragment.requireActivity(), errorMsg, null, 6)
            }
            Status.AUTHENTICATION_FAIL -> {
                fragment.progressDialog.hide()
                w4c.x0(fragment.requireActivity(), fragment.getString(R.string.session_expired))
            }
            Status.NO_INTERNET -> {
                fragment.progressDialog.hide()
                w4c.f0(
                    fragment.binding.S as RelativeLayout,
                    fragment.requireContext(),
                    SendLoginEmailOtpRetryClick(fragment)
                )
            }
            else -> { }
        }
    }
}
