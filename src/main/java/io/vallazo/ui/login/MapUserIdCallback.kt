/*
 * Handles the status of the user-id mapping request for LoginBSDialogFragment, chaining a
 * successful mapping into owner.fetchUserData so the profile load follows. Error, failure and
 * expired-session statuses dismiss the progress dialog and show a toast. No connection offers a
 * snackbar whose retry maps the id again through MapUserIdRetryListener. Loading and every other
 * status fall into the empty branch.
 */
package io.vallazo.ui.login

import android.widget.RelativeLayout
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.network.data.MapUserIDResponseModel
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

internal class MapUserIdCallback(private val owner: LoginBSDialogFragment) :
    Function1<aj7<*>?, Unit> {

    override fun invoke(aj: aj7<*>?) {
        when (aj!!.status) {
            Status.SUCCESS -> {
                // Success does not dismiss the progress dialog here, leaving it for the profile
                // fetch; a null body makes no further call.
                val b = aj.data as MapUserIDResponseModel?
                if (b != null) {
                    owner.fetchUserData()
                }
            }
            Status.ERROR -> {
                owner.progressDialog.dismiss()
                ViewUtils.showErrorToastWithoutCard(
                    owner.requireActivity(),
                    owner.getString(R.string.validation_something_went_wrong))
            }
            Status.FAILURE -> {
                owner.progressDialog.dismiss()
                // The message is chosen as in FetchUserDataCallback: the message string, else the
                // detail object as JSON text, else the raw body. A null or blank body gives empty
                // text, and any parse exception gives the fixed text.
                val apiError = aj.message
                ViewUtils.showErrorToastWithoutCard(
                    owner.requireActivity(),
                    try {
                        if (apiError != null && !apiError.isBlank()) {
                            val json = JSONObject(apiError)
                            if (json.has("message")) {
                                json.getString("message")
                            } else if (json.has("detail")) {
                                json.getJSONObject("detail").toString()
                            } else {
                                apiError
                            }
                        } else {""}
                    } catch (e: Exception) {
                        "Something went wrong!"
                    })
            }
            Status.AUTHENTICATION_FAIL -> {
                owner.progressDialog.dismiss()
                ViewUtils.showToast(
                    owner.requireActivity(),
                    owner.getString(R.string.session_expired)
                )
            }
            Status.NO_INTERNET -> {
                owner.progressDialog.dismiss()
                // Retry repeats the whole mapping step through mapUserId rather than jumping to
                // fetchUserData.
                ViewUtils.showNoInternetSnackbar(owner.binding.S as RelativeLayout, owner.requireContext(), MapUserIdRetryListener(owner))
            }
            else -> {}
        }
    }
}
