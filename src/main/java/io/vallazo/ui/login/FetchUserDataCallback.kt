/*
 * Handles each status of the user-profile request made for LoginBSDialogFragment. Loading shows
 * the owner's progress dialog, and every other handled status dismisses it. On success with a
 * non-null UserModel, the profile is copied into SessionPrefs and the cb9 and qc9 calls, login
 * analytics are logged, and a default avatar may be set. Notifications are cleared when a
 * different user id was stored, then LoginSuccessEvent is posted and the bundle's position and
 * identifier go to loginCallback. Error, failure and expired-session statuses show a toast, no
 * connection shows a retry snackbar, any other status is ignored, and a null argument throws at
 * the !! check.
 */
package io.vallazo.ui.login

import com.walletconnect.NotificationDatabase
import android.os.Parcelable
import android.widget.RelativeLayout
import com.google.gson.Gson
import com.walletconnect.SessionPrefs
import com.walletconnect.AnalyticsSdk
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PrefsHelper
import com.walletconnect.ViewUtils
import io.vallazo.module.repo.db.AppDB
import org.greenrobot.eventbus.EventBus
import com.walletconnect.LoginSuccessEvent
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.LoginEvents
import io.vallazo.data.log.analytics.events.UserProperties
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.UserModel
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7
import com.walletconnect.cb9
import com.walletconnect.qc9

/**
 * Every branch works through the owner fragment: its progress dialog, arguments, view model,
 * binding and callbacks.
 */
internal class FetchUserDataCallback(private val owner: LoginBSDialogFragment) :
    Function1<aj7<*>?, Unit> {

    override fun invoke(aj: aj7<*>?) {
        when (aj!!.status) {
            Status.SUCCESS -> {
                // The dialog is dismissed before the null check, so a null payload clears it but
                // skips everything below.
                owner.progressDialog.dismiss()
                val b = aj.data as UserModel?
                if (b != null) {
                    owner.run {
                        SessionPrefs.setUserId(b.id)
                        SessionPrefs.setFullname(b.display_name)
                        SessionPrefs.setEmail(b.email)
                        SessionPrefs.setPhone(b.phone_number)

                        // The image fields are written only when present, so a null leaves
                        // whatever SessionPrefs already held.
                        if (b.display_pic_url != null) SessionPrefs.setImage(b.display_pic_url)
                        if (b.banner_rel_url != null) SessionPrefs.setCoverImage(b.banner_rel_url)

                        SessionPrefs.setCreator(b.is_creator)
                        SessionPrefs.setSlug(b.slug)
                        val userMetaUv = b.userMetaUv
                        // userMetaUv is put under the key user_meta_uv through cb9.c and committed
                        // at once; the avatar check below reads the same key name from cb9.b.
                        val prefsEditor = cb9.c
                        prefsEditor.putString("user_meta_uv", userMetaUv)
                        prefsEditor.commit()
                        if (b.bio != null) SessionPrefs.setBio(b.bio)
                        SessionPrefs.setPrimaryWalletType(b.primary_wallet_type)

                        // Only non_custodial users get a wallet address. Every wallet flagged
                        // is_primary overwrites it, so with several primaries the last in the list
                        // wins, and with none the old address stays.
                        if (SessionPrefs.primaryWalletType == "non_custodial") {
                            for (wallets in b.wallets) {
                                if (wallets.is_primary) {
                                    SessionPrefs.setWalletAddress(wallets.address)
                                }
                            }
                        }

                        // Only logged while analytics is enabled
                        val analytics = analyticsLogger as AnalyticsDispatcher
                        if (analytics.enabled.get()) {
                            for (entry in analytics.sdks.entries) {
                                entry.value.logLoggedInUserProperties(
                                    UserProperties.LoggedInUserProperty
                                )
                            }
                        }

                        // Example: a grantType of social_auth gives web2; any other value, null
                        // included, gives web3.
                        val loginMethod =
                            if (SessionPrefs.grantType == "social_auth") "web2" else "web3"

                        (analyticsLogger as AnalyticsDispatcher).run {
                            // Unlike the user-properties loop above, this event and the two
                            // properties below are not gated by analytics.enabled in this code.
                            logEvent(
                                LoginEvents.LoginSuccess, mapOf(
                                    "user_id" to SessionPrefs.userId,
                                    "country" to qc9.k.getString("device_country_code", "")!!,
                                    "provider" to SessionPrefs.signInProvider,
                                    "method" to loginMethod,
                                    "sign_up" to cb9.b.getBoolean("first_signup", false)
                                )
                            )
                            logUserProperty(
                                UserProperties.IsLoggedIn, true
                            )
                            logUserProperty(
                                UserProperties.UserId, SessionPrefs.userId
                            )
                        }

                        val localAiAvatarDefaultImage =
                            qc9.k.getString("LOCAL_AI_AVATAR_DEFAULT_IMAGE", null)

                        // The default avatar is applied only when this value is non-empty, the
                        // parsed user_meta_uv has no avatarSubjectUrl, and the value starts with
                        // lowercase http. Because ignoreCase is false, a value starting with HTTP
                        // does not match.
                        if (!localAiAvatarDefaultImage.isNullOrEmpty()) {
                            val metaUv = try {
                                Gson().fromJson(
                                    cb9.b.getString("user_meta_uv", null),
                                    CreatorListModel.UserMetaUV::class.java
                                )
                            } catch (_: Exception) {
                                // A malformed user_meta_uv is treated like a missing one, leaving
                                // subjectUrl null so the default image can still be applied.
                                null
                            }
                            val subjectUrl = metaUv?.avatarSubjectUrl

                            if (subjectUrl.isNullOrEmpty() && localAiAvatarDefaultImage.startsWith("http", false)
                            ) {
                                loginViewModel.setDefaultImage(localAiAvatarDefaultImage)
                            }
                        }

                        val id = b.id
                        val display_name = b.display_name
                        val email = b.email
                        val phone_number = b.phone_number
                        val thumbnail = b.display_pic_url

                        // A DIFFERENT USER ID WAS STORED BEFORE
                        if (qc9.k.getInt("user_id", 0) != 0 && qc9.k.getInt("user_id", 0) != id) {
                            // Example: a stored user_id of 42 and a new id of 57 delete every
                            // notification row; a stored 0, or the same id, skips the deletion.
                            val db = AppDB.getAppDatabase(requireContext())
                            NotificationDatabase(db).deleteAll()
                        }

                        // PERSISTING USER DETAILS IN PREFS
                        qc9.F(display_name)
                        qc9.E(email)
                        qc9.H(phone_number)
                        if (thumbnail != null) qc9.L(thumbnail);

                        // Bundle.getInt returns 0 for an absent key, so the Parcelable data
                        // replaces the position only when -1 was stored explicitly. Example: a
                        // position of 3 passes 3, and -1 passes data, which makes position an
                        // untyped value.
                        val bundlePosition = requireArguments().getInt("position")
                        val data = requireArguments().getParcelable<Parcelable>("data")
                        val position =
                            if (bundlePosition != -1) bundlePosition else data
                        val identifier = requireArguments().getString("identifier")

                        // The event is posted before handleLoginResult, so bus subscribers learn
                        // of the login before the callback receives position and identifier.
                        EventBus.getDefault().post(LoginSuccessEvent())
                        loginCallback.handleLoginResult(this@FetchUserDataCallback.owner, position, identifier)

                    }
                }
            }

            Status.LOADING -> owner.progressDialog.show()
            Status.ERROR -> {
                owner.progressDialog.dismiss()
                ViewUtils.showErrorToastWithoutCard(owner.requireActivity(), owner.getString(R.string.validation_something_went_wrong))
            }
            Status.FAILURE -> {
                owner.progressDialog.dismiss()
                // Shows the "message" string, else the "detail" object as JSON text (e.g.
                // {"detail":{"code":1}} shows {"code":1}), else the raw body. A null body, or one
                // rejected by isBlank, shows "". A non-JSON body, or a "detail" that is not an
                // object, falls back to the generic text.
                val apiError = aj.message
                ViewUtils.showErrorToastWithoutCard(owner.requireActivity(), try {
                    if (apiError != null && !apiError.isBlank()) {
                        val json = JSONObject(apiError)
                        if (json.has("message")) {
                            json.getString("message")
                        } else if (json.has("detail")) {
                            json.getJSONObject("detail").toString()
                        } else {
                            apiError
                        }
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    "Something went wrong!"
                })
            }
            Status.AUTHENTICATION_FAIL -> {
                owner.progressDialog.dismiss()
                // Session expiry uses the plain toast rather than the error toast, and no stored
                // session state is cleared here.
                ViewUtils.showToast(owner.requireActivity(), owner.getString(R.string.session_expired))
            }
            Status.NO_INTERNET -> {
                owner.progressDialog.dismiss()
                // Tapping retry calls fetchUserData again. The cast throws if binding.S is not a
                // RelativeLayout.
                ViewUtils.showNoInternetSnackbar(owner.binding.S as RelativeLayout, owner.requireContext()) {
                    owner.fetchUserData()
                }
            }
            else -> {}
        }
    }
}
