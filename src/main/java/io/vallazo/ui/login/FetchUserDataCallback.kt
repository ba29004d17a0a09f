package io.vallazo.ui.login

import android.os.Parcelable
import android.widget.RelativeLayout
import com.google.gson.Gson
import com.walletconnect.aj7
import com.walletconnect.cb9
import com.walletconnect.f04
import com.walletconnect.mk8
import com.walletconnect.mo
import com.walletconnect.qc9
import com.walletconnect.v02
import com.walletconnect.ViewUtils
import com.walletconnect.wo9
import com.walletconnect.wt2
import com.walletconnect.zf5
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.LoginEvents
import io.vallazo.data.log.analytics.events.UserProperties
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.UserModel
import org.json.JSONObject

/**
 * Handles each result of the user-data fetch. The progress dialog is shown on LOADING and
 * dismissed on every other handled status.
 */
internal class FetchUserDataCallback(private val owner: LoginBSDialogFragment) :
    Function1<aj7<*>?, Unit> {

    override fun invoke(aj: aj7<*>?) {
        // A null result throws here. Statuses with no branch below are ignored.
        when (aj!!.a) {
            Status.SUCCESS -> {
                owner.progressDialog.dismiss()
                // On SUCCESS with a null payload, the dialog is dismissed and nothing else
                // happens.
                val b = aj.b as UserModel?
                if (b != null) {
                    owner.run {
                        cb9.y(b.getId())
                        cb9.o(b.getDisplay_name())
                        cb9.m(b.getEmail())
                        cb9.q(b.getPhone_number())

                        if (b.getDisplay_pic_url() != null) cb9.z(b.getDisplay_pic_url())
                        if (b.getBanner_rel_url() != null) cb9.w(b.getBanner_rel_url())

                        cb9.x(b.is_creator())
                        cb9.B(b.getSlug())
                        val userMetaUv = b.getUserMetaUv()
                        // Committed here because the same key is read back further down to decide
                        // the default avatar.
                        val prefsEditor = cb9.c
                        prefsEditor.putString("user_meta_uv", userMetaUv)
                        prefsEditor.commit()
                        if (b.getBio() != null) cb9.v(b.getBio())
                        cb9.r(b.getPrimary_wallet_type())

                        // Only non-custodial accounts store a wallet address. If several wallets
                        // are flagged primary, the last one wins.
                        if (cb9.e() == "non_custodial") {
                            for (wallets in b.getWallets()) {
                                if (wallets.is_primary()) {
                                    cb9.C(wallets.getAddress())
                                }
                            }
                        }

                        // Only logged while analytics is enabled
                        val analytics = analyticsLogger as mo
                        if (analytics.b.get()) {
                            for (entry in analytics.a.entries) {
                                (entry.value as f04).`logLoggedInUserProperties$analytics`(
                                    UserProperties.LoggedInUserProperty
                                )
                            }
                        }

                        // Anything other than "social_auth", including null, is reported as
                        // "web3".
                        val loginMethod =
                            if (cb9.d() == "social_auth") "web2" else "web3"

                        (analyticsLogger as mo).run {
                            // "country" falls back to "" and "sign_up" to false when they were
                            // never stored.
                            c(
                                LoginEvents.LoginSuccess, mapOf(
                                    "user_id" to cb9.g(),
                                    "country" to qc9.k.getString("device_country_code", "")!!,
                                    "provider" to cb9.f(),
                                    "method" to loginMethod,
                                    "sign_up" to cb9.b.getBoolean("first_signup", false)
                                )
                            )
                            e(
                                UserProperties.IsLoggedIn, true
                            )
                            e(
                                UserProperties.UserId, cb9.g()
                            )
                        }

                        val localAiAvatarDefaultImage =
                            qc9.k.getString("LOCAL_AI_AVATAR_DEFAULT_IMAGE", null)

                        // The default image is applied only if a local default exists, the stored
                        // meta has no avatar subject URL, and the default passes the "http" check.
                        if (!localAiAvatarDefaultImage.isNullOrEmpty()) {
                            val metaUv = try {
                                Gson().fromJson(
                                    cb9.b.getString("user_meta_uv", null),
                                    CreatorListModel.UserMetaUV::class.java
                                )
                            } catch (_: Exception) {
                                // Unparsable meta counts as having no subject URL, so the default
                                // can still apply.
                                null
                            }
                            val subjectUrl = metaUv?.getAvatarSubjectUrl()

                            if (subjectUrl.isNullOrEmpty() && mk8.r(
                                    localAiAvatarDefaultImage, "http", false
                                )
                            ) {
                                loginViewModel.setDefaultImage(localAiAvatarDefaultImage)
                            }
                        }

                        val id = b.getId()
                        val display_name = b.getDisplay_name()
                        val email = b.getEmail()
                        val phone_number = b.getPhone_number()
                        val thumbnail = b.getDisplay_pic_url()

                        // A DIFFERENT USER ID WAS STORED BEFORE
                        if (qc9.k.getInt("user_id", 0) != 0 && qc9.k.getInt("user_id", 0) != id) {
                            // Skipped on a first login, because a stored user_id of 0 is treated
                            // as no earlier user.
                            val db = wo9.g(requireContext())
                            v02(db).a()
                        }

                        // PERSISTING USER DETAILS IN PREFS
                        qc9.F(display_name)
                        qc9.E(email)
                        qc9.H(phone_number)
                        if (thumbnail != null) qc9.L(thumbnail);

                        val bundlePosition = requireArguments().getInt("position")
                        val data = requireArguments().getParcelable<Parcelable>("data")
                        // A missing "position" reads as 0, not -1, so the parcelable "data" is
                        // used only when -1 was stored explicitly.
                        val position =
                            if (bundlePosition != -1) bundlePosition else data
                        val identifier = requireArguments().getString("identifier")

                        wt2.b().f(zf5())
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
                val apiError = aj.c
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
                ViewUtils.showToast(owner.requireActivity(), owner.getString(R.string.session_expired))
            }
            Status.NO_INTERNET -> {
                owner.progressDialog.dismiss()
                // The retry runs the whole user-data fetch again.
                ViewUtils.showNoInternetSnackbar(owner.binding.S as RelativeLayout, owner.requireContext()) {
                    owner.fetchUserData()
                }
            }
            else -> {}
        }
    }
}
