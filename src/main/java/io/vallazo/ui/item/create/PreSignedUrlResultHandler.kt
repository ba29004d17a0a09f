/*
 * Handles the result of the pre-signed URL request for one content type. LOADING shows the
 * progress dialog, and SUCCESS hands a non-null ResponseBody to onPreSignedUrlResponse without
 * dismissing it. CreateItemResultHandler dismisses the same progressDialog in each status it
 * handles. FAILURE, ERROR and NO_INTERNET dismiss the dialog here and tell the user, while
 * AUTHENTICATION_FAIL logs out. contentType is kept only so that the no-internet retry can repeat
 * the same request.
 */
package io.vallazo.ui.item.create

import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import okhttp3.ResponseBody
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

class PreSignedUrlResultHandler(
    private val outer: CreateItemScreen,
    private val contentType: String,
) : (aj7<*>) -> Unit {
    override fun invoke(result: aj7<*>) {
                when (result.status) {
                    // The dialog is shown here. SUCCESS and AUTHENTICATION_FAIL do
                    // not dismiss it in this handler.
                    Status.LOADING -> outer.progressDialog.show()
                    Status.SUCCESS -> {
                        // The cast is unchecked, and a null body is ignored.
                        val bodyResponse = result.data as ResponseBody?
                        if (bodyResponse != null) {
                            outer.onPreSignedUrlResponse(bodyResponse)
                        }
                    }

                    Status.AUTHENTICATION_FAIL -> {
                        ViewUtils.showToast(outer, outer.getString(R.string.session_expired))
                        outer.logout()
                    }

                    Status.FAILURE -> {
                        outer.progressDialog.dismiss()
                        val apiError = result.message
                        // Blank text gives an empty message, then "message", then "detail" as JSON
                        // text, then the raw body; a non-JSON body gives the fixed English text.
                        val message: String = try {
                            if (apiError == null || apiError.isBlank()) {
                                ""
                            } else {
                                val jsonObject = JSONObject(apiError)
                                if (jsonObject.has("message")) {
                                    jsonObject.getString("message")
                                } else if (jsonObject.has("detail")) {
                                    val jsonObjectException = jsonObject.getJSONObject("detail")
                                    jsonObjectException.toString()
                                } else {
                                    apiError
                                }
                            }
                        } catch (e: Exception) {
                            "Something went wrong!"
                        }

                        ViewUtils.showErrorToast(outer, message)
                    }

                    Status.ERROR -> {
                        outer.progressDialog.dismiss()
                        ViewUtils.showErrorToast(
                            outer,
                            outer.getString(R.string.validation_something_went_wrong),
                            null,
                        )
                    }

                    Status.NO_INTERNET -> {
                        outer.progressDialog.dismiss()
                        // The retry keeps this handler's contentType, so the repeated request asks
                        // for the same kind of URL.
                        ViewUtils.showNoInternetSnackbar(
                            outer.binding.parentScroll,
                            outer.applicationContext
                        ) { PreSignedUrlRetryClick(outer, contentType)(it) }
                    }

                    else -> {}
                }
    }
}
