/*
 * Handles the Resource emitted for a login request and carries the login arguments so it can
 * retry. On SUCCESS it stores the returned tokens and sign-in details in SessionPrefs and
 * PrefsHelper, then hands off to owner.mapUserId. For the "signed_message" grant it first
 * disconnects the WalletConnect session identified by topic and calls mapUserId from either
 * disconnect callback. LOADING shows progressDialog. ERROR, FAILURE, AUTHENTICATION_FAIL and
 * NO_INTERNET dismiss it and report the problem, and NO_INTERNET also offers a retry of the same
 * login.
 */
package io.vallazo.ui.login

import com.walletconnect.ViewUtils
import timber.log.Timber
import com.walletconnect.PrefsHelper
import com.walletconnect.Resource
import com.walletconnect.SessionPrefs
import com.walletconnect.web3.modal.client.Modal
import com.walletconnect.web3.modal.client.Web3Modal
import io.vallazo.R
import io.vallazo.commons.Application
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.LoginResponseModel
import org.json.JSONObject

/**
 * Besides owner, provider and grantType are stored on success and topic is used for the
 * disconnect. Every argument is replayed by the NO_INTERNET retry.
 */
internal class SetupLoginObserverCallback(
    private val owner: LoginBSDialogFragment,
    private val provider: String,
    private val grantType: String,
    private val topic: String,
    private val signableMessage: String,
    private val signature: String,
    private val userAddress: String,
    private val blockchain: String,
    private val network: String,
    private val chainId: String,
    private val requestId: String,
    private val idToken: String,
    private val userId: String,
    private val token: String,
    private val oauthToken: String,
    private val code: String,
    private val signToken: String
) : (Resource<LoginResponseModel>) -> Unit {

    override fun invoke(aj: Resource<LoginResponseModel>) {
        when (aj.status) {
            Status.SUCCESS -> {
                val responseModel = aj.data
                // A null body ends the branch silently, and no part of SUCCESS dismisses
                // progressDialog.
                responseModel?.run {
                    // The wallet app is stored lowercased from connectWalletLabel, so a label read
                    // back later never differs only by case.
                    SessionPrefs.setWalletApp(owner.connectWalletLabel.lowercase())
                    SessionPrefs.setGrantType(grantType)
                    SessionPrefs.setSigninProvider(provider)
                    SessionPrefs.setAccessToken(access_token)
                    SessionPrefs.setRefreshToken(refresh_token)
                    SessionPrefs.setTokenExpireTime(expires_in)
                    SessionPrefs.setScope(scope)
                    SessionPrefs.setFirstSignup(sign_up)
                    // provider is also written under the raw "signin_provider" key. commit()
                    // writes synchronously, so the value is saved before mapUserId is reached.
                    val editor = PrefsHelper.mPrefsEditor
                    editor.putString("signin_provider", provider)
                    editor.commit()

                    try {
                        // For the "signed_message" grant, the session named by topic is
                        // disconnected first. mapUserId then runs from whichever callback fires,
                        // so login continues even if disconnecting fails.
                        if (grantType == "signed_message") {
                            // Close the wallet session before continuing with the signed-in user
                            Web3Modal.disconnect(
                                Modal.Params.Disconnect(topic),
                                { pv ->
                                    Timber.e(pv.toString())
                                    Application.wcState = Application.Companion.WCState.DISCONNECTED
                                    // runOnUiThread keeps mapUserId on the main thread, whatever
                                    // thread Web3Modal uses for this callback.
                                    owner.requireActivity().runOnUiThread {
                                        owner.mapUserId()
                                    }
                                },
                                {
                                    // The error callback also marks the state DISCONNECTED before
                                    // continuing, so wcState ends the same on both outcomes.
                                    Application.wcState = Application.Companion.WCState.DISCONNECTED
                                    Timber.d(it.throwable.stackTraceToString())
                                    owner.requireActivity().runOnUiThread {
                                        owner.mapUserId()
                                    }

                                }
                            )
                        } else {
                            owner.mapUserId()
                        }
                    } catch (e: Exception) {
                        // An exception thrown here is only printed, and no message is shown to the
                        // user.
                        e.printStackTrace()
                    }
                }
            }

            Status.ERROR -> {
                // Unlike OtpRequestCallback, these branches dismiss progressDialog rather than
                // hide it.
                owner.progressDialog.dismiss()
                val view = owner.requireActivity()
                ViewUtils.showErrorToast(
                    view,
                    owner.getString(R.string.validation_something_went_wrong)
                )
            }

            Status.FAILURE -> {
                owner.progressDialog.dismiss()
                // The outer try also covers requireActivity, which throws IllegalStateException if
                // the fragment is no longer attached.
                try {
                    val view = owner.requireActivity()
                    // The API error body is JSON carrying either "message" or "detail"
                    val message = try {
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
                        message.toString()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            Status.AUTHENTICATION_FAIL -> {
                owner.progressDialog.dismiss()
                val view = owner.requireActivity()
                ViewUtils.showToast(
                    view,
                    owner.getString(R.string.session_expired)
                )
            }

            Status.NO_INTERNET -> {
                owner.progressDialog.dismiss()
                val view = owner.binding.rootView
                val context = owner.requireContext()
                ViewUtils.showNoInternetSnackbar(
                    view,
                    context
                ) {
                    // The retry rebuilds the same login call from the captured arguments, so a
                    // reconnect repeats the identical request.
                    owner.setupLoginObserver(
                        provider = provider,
                        grantType = grantType,
                        signableMessage = signableMessage,
                        signature = signature,
                        userAddress = userAddress,
                        blockchain = blockchain,
                        network = network,
                        chainId = chainId,
                        requestId = requestId,
                        idToken = idToken,
                        userId = userId,
                        token = token,
                        oauthToken = oauthToken,
                        code = code,
                        signToken = signToken,
                        topic = topic
                    )
                }
            }

            Status.LOADING -> {
                // LOADING only shows the dialog. Only the non-success branches dismiss it.
                owner.progressDialog.show()
            }
        }
    }
}
