package io.vallazo.ui.item.sale

import android.app.Dialog
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.walletconnect.mk8
import com.walletconnect.w4c
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.ListSaleInitModel
import org.json.JSONObject
import com.walletconnect.Resource

/**
 * Loads sale setup data for a collection. The collectionId is kept only so a retry can refetch it.
 */
internal class FetchCollectionResultHandler(
    private val screen: ListForSaleScreen,
    private val collectionId: Int,
) : Function1<Resource<*>, Unit> {
    override fun invoke(resource: Resource<*>) {
        val status = resource.status
        when (status) {
            Status.SUCCESS -> {
                // The progress dialog is dismissed on success only in airdrop mode. Other modes
                // leave it as it is here.
                if (screen.isAirdrop) {
                    (screen.progressDialog.value as Dialog).dismiss()
                }
                // A null model leaves the screen unbound without any message.
                val initModel = resource.data as ListSaleInitModel?
                if (initModel != null) {
                    ListForSaleScreen.bindSaleInitData(screen, initModel)
                }
            }
            Status.LOADING -> {
                ListForSaleScreen.getProgressDialog(screen).show()
            }
            Status.ERROR -> {
                ListForSaleScreen.getProgressDialog(screen).dismiss()
                val string = screen.getString(R.string.validation_something_went_wrong)
                w4c.u0(screen, string, null, 6)
            }
            Status.FAILURE -> {
                ListForSaleScreen.getProgressDialog(screen).dismiss()
                var errorMessage: String? = resource.message
                try {
                    // "message" is preferred over "detail". A non-object "detail" or a non-JSON
                    // body shows "Something went wrong!".
                    if (errorMessage != null && !mk8.l(errorMessage)) {
                        val json = JSONObject(errorMessage)
                        if (json.has("message")) {
                            errorMessage = json.getString("message")
                        } else if (json.has("detail")) {
                            errorMessage = json.getJSONObject("detail").toString()
                        }
                    } else {
                        errorMessage = ""
                    }
                } catch (e: Exception) {
                    errorMessage = "Something went wrong!"
                }
                w4c.u0(screen, errorMessage, null, 6)
                // Without sale data the screen cannot proceed, so after the message it goes back.
                screen.onBackPressedDispatcher.onBackPressed()
            }
            Status.AUTHENTICATION_FAIL -> {
                ListForSaleScreen.getProgressDialog(screen).dismiss()
                val context: Context = screen
                w4c.x0(context, context.getString(R.string.session_expired))
                screen.onSessionExpired()
            }
            Status.NO_INTERNET -> {
                ListForSaleScreen.getProgressDialog(screen).dismiss()
                val lp = screen.binding
                    ?: throw UninitializedPropertyAccessException("binding")
                val root = lp.B as ConstraintLayout
                val applicationContext = screen.applicationContext
                // The retry refetches with the same collectionId.
                w4c.f0(root, applicationContext, FetchCollectionRetryAction(screen, collectionId))
            }
            else -> {}
        }
    }
}
