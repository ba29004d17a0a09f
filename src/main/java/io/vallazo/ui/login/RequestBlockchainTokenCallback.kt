/*
 * Handles each status of the blockchain sign-token request for the login sheet. On success it
 * copies the token fields onto the fragment, creates a pairing, builds required and optional
 * namespace proposals from the stored v2_namespaces JSON and starts Web3Modal.connect. The success
 * and error callbacks for that connect are bound to the same fragment. Every other handled status
 * dismisses the progress dialog and tells the user why, with a retry listener when there is no
 * internet.
 */
package io.vallazo.ui.login

import android.widget.RelativeLayout
import com.google.gson.Gson
import com.walletconnect.android.CoreClient
import com.walletconnect.web3.modal.client.Modal
import com.walletconnect.ViewUtils
import com.walletconnect.PrefsHelper
import timber.log.Timber
import com.walletconnect.web3.modal.client.Web3Modal
import io.vallazo.R
import io.vallazo.commons.Application
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.BlockchainSignTokenModel
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7
import com.walletconnect.qc9

class RequestBlockchainTokenCallback (private val fragment: LoginBSDialogFragment): (aj7<*>) -> Unit {
    override fun invoke(resource: aj7<*>) {
        when(resource.status) {
            Status.SUCCESS -> {
                // A null data payload skips the whole success path, so nothing further happens for
                // this response.
                val data = resource.data as BlockchainSignTokenModel?
                data?.apply {
                    // These are stored on the fragment before connect is called, so they are
                    // already set when the wallet callbacks are created.
                    fragment.token = token
                    fragment.issuedAt = issued_at
                    fragment.expirationTime = expiration_time
                    fragment.requestId = request_id
                    // Pairing and connect run only once the WalletConnect state has left
                    // ZERO_STATE; a null pairing throws a Throwable that this method does not
                    // catch.
                    if (Application.wcState != Application.Companion.WCState.ZERO_STATE) {
                        (CoreClient.Pairing.create(PairingHideDialog(fragment))
                            ?: throw Throwable("Null Pairing Error")).apply {
                            // The pairing URI is kept on the fragment as the pending message.
                            fragment.pendingMessage = uri
                            val pairingTopic = topic
                            // Both maps start empty and grow by one entry per namespace key, so an
                            // empty namespace object yields an empty map.
                            var requiredNamespaces: Map<String, Modal.Model.Namespace.Proposal> = mutableMapOf()
                            var optionalNamespaces: Map<String, Modal.Model.Namespace.Proposal> = mutableMapOf()
                            // Both requiredNamespaces and optionalNamespaces must exist in this
                            // JSON; with the "{}" default, getJSONObject throws a JSONException.
                            val prefJSON = JSONObject(
                                qc9.k.getString(
                                    "v2_namespaces",
                                    "{}"
                                )!!
                            )
                            // Example:
                            // {"eip155":{"chains":["eip155:1"],"methods":["personal_sign"],"events":["chainChanged"]}}
                            // gives the entry eip155 to Proposal([eip155:1], [personal_sign],
                            // [chainChanged]).
                            prefJSON.getJSONObject("requiredNamespaces").keys().forEach { key ->
                                val jsonObj = prefJSON.getJSONObject("requiredNamespaces")
                                    .getJSONObject(key)
                                // Each of chains, methods and events is required and is read as
                                // text, which Gson then turns into a List<String>.
                                val chainsArray =
                                    jsonObj.getString("chains")
                                val methodsArray = jsonObj.getString("methods")
                                val eventsArray = jsonObj.getString("events")
                                val reqChainsArray =
                                    Gson().fromJson<List<String>>(chainsArray, ReqChainsTypeToken().type)
                                val reqMethodsArray =
                                    Gson().fromJson<List<String>>(methodsArray, ReqMethodsTypeToken().type)
                                val reqEventsArray =
                                    Gson().fromJson<List<String>>(eventsArray, ReqEventsTypeToken().type)
                                // Proposal takes chains, methods and events in that order.
                                val namespace = Modal.Model.Namespace.Proposal(
                                    reqChainsArray,
                                    reqMethodsArray,
                                    reqEventsArray
                                )
                                // Plus returns a new map with the key added or replaced.
                                requiredNamespaces = requiredNamespaces + (key to namespace)
                            }
                            // This map is built by the same rules as the required map.
                            prefJSON.getJSONObject("optionalNamespaces").keys().forEach { key ->
                                val jsonObj = prefJSON.getJSONObject("optionalNamespaces")
                                    .getJSONObject(key)
                                val chainsArray =
                                    jsonObj.getString("chains")
                                val methodsArray = jsonObj.getString("methods")
                                val eventsArray = jsonObj.getString("events")
                                val optChainsArray =
                                    Gson().fromJson<List<String>>(chainsArray, OptChainsTypeToken().type)
                                val optMethodsArray =
                                    Gson().fromJson<List<String>>(methodsArray, OptMethodsTypeToken().type)
                                val optEventsArray =
                                    Gson().fromJson<List<String>>(eventsArray, OptEventsTypeToken().type)
                                val namespace = Modal.Model.Namespace.Proposal(
                                    optChainsArray,
                                    optMethodsArray,
                                    optEventsArray
                                )
                                optionalNamespaces = optionalNamespaces + (key to namespace)
                            }
                            // Null fills the third argument, and the new pairing is passed last.
                            val params = Modal.Params.Connect(
                                requiredNamespaces,
                                optionalNamespaces,
                                null,
                                this
                            )
                            // Both callbacks receive this fragment, whose token fields and pending
                            // message were set above.
                            Web3Modal.connect(params, ConnectToWalletSuccessCallback(fragment), ConnectToWalletErrorCallback(fragment))
                        }
                    } else {
                        Timber.d("Initial Connection not established")
                    }
                }
            }
            Status.ERROR -> {
                // Every non-success branch below dismisses the progress dialog before it shows
                // feedback.
                fragment.progressDialog.dismiss()
                ViewUtils.showErrorToastWithoutCard(fragment.requireActivity(), fragment.getString(
                    R.string.validation_something_went_wrong))
            }
            Status.FAILURE -> {
                fragment.progressDialog.dismiss()
                val apiError = resource.message
                // A blank message gives empty toast text, and {"message":"Bad"} gives Bad. Any
                // other JSON object gives the raw message, while non-JSON text or a parse error
                // gives the generic fallback.
                val errorMsg = try{
                    if(!apiError.isNullOrBlank()) {
                        val error = JSONObject(apiError)
                        if (error.has("message"))
                            error.getString("message")
                        else if (error.has("detail"))
                            // The detail value must be a JSON object; a string or number detail
                            // throws and falls through to the catch.
                            error.getJSONObject("detail").toString()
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
                fragment.progressDialog.dismiss()
                ViewUtils.showToast(fragment.requireActivity(), fragment.getString(R.string.session_expired))
            }
            Status.NO_INTERNET -> {
                fragment.progressDialog.dismiss()
                ViewUtils.showNoInternetSnackbar(
                    fragment.binding.S as RelativeLayout,
                    fragment.requireContext(),
                    RequestBlockchainTokenRetryListener(fragment)
                )
            }
            else -> { }
        }
    }
}
