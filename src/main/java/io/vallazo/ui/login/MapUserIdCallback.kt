package io.vallazo.ui.login

import android.widget.RelativeLayout
import com.walletconnect.mk8
import com.walletconnect.w4c
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.network.data.MapUserIDResponseModel
import org.json.JSONObject
import com.walletconnect.Resource

/**
 * Handles each result of the user-id mapping. There is no LOADING branch, so the dialog shown by
 * the caller stays up.
 */
internal class MapUserIdCallback(private val owner: LoginBSDialogFragment) :
    Function1<Resource<*>?, Unit> {

    override fun invoke(aj: Resource<*>?) {
        when (aj!!.a) {
            Status.SUCCESS -> {
                // SUCCESS leaves the dialog open; the follow-up fetch dismisses it. A null payload
                // leaves it open with no further step.
                val b = aj.data as MapUserIDResponseModel?
                if (b != null) {
                    owner.fetchUserData()
                }
            }
            Status.ERROR -> {
                owner.progressDialog.dismiss()
                w4c.v0(
                    owner.requireActivity(),
                    owner.getString(R.string.validation_something_went_wrong),
                    null,
                    6
                )
            }
            Status.FAILURE -> {
                owner.progressDialog.dismiss()
                // Same message resolution as the user-data fetch: "message", else "detail" as JSON
                // text, else the raw body. Bad JSON falls back to the generic text.
                val apiError = aj.message
                w4c.v0(
                    owner.requireActivity(),
                    try {
                        if (apiError != null && !mk8.l(apiError)) {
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
                    },
                    null,
                    6
                )
            }
            Status.AUTHENTICATION_FAIL -> {
                owner.progressDialog.dismiss()
                w4c.x0(
                    owner.requireActivity(),
                    owner.getString(R.string.session_expired)
                )
            }
            Status.NO_INTERNET -> {
                owner.progressDialog.dismiss()
                // The retry repeats the mapping, not the later user-data fetch.
                w4c.f0(owner.binding.S as RelativeLayout, owner.requireContext(), MapUserIdRetryListener(owner))
            }
            else -> {}
        }
    }
}
