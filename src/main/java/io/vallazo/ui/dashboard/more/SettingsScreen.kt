/*
 * Runs a settings screen whose two actions, deleting the account and logging out, each open a
 * confirmation dialog before any request is sent. onCreate binds the views by hand and wires the
 * clicks. The positive dialog button calls deleteUserData or callLogoutUser. Each of these checks
 * connectivity and then observes the LiveData returned by LoginViewModel, mapping each Status to
 * the shared progress dialog, a toast or snackbar, or a call to logout(). Both request methods
 * read binding.root, so they rely on onCreate having assigned binding first.
 */
package io.vallazo.ui.dashboard.more

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.walletconnect.ProgressDialogs
import androidx.viewbinding.ViewBindings
import com.walletconnect.SessionPrefs
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.databinding.ActivitySettingsBinding
import com.walletconnect.BaseActivity
import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.LoginEvents
import io.vallazo.ui.login.LoginViewModel

import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.c26
import com.walletconnect.fv3

class SettingsScreen : fv3(5) {

    lateinit var binding: ActivitySettingsBinding
    /**
     * Created on first access, so the API service and ViewModel are built only when a logout or
     * delete request is first made; ViewModelProvider scopes the instance to this activity.
     */
    private val viewModelLogin : LoginViewModel by lazy { ViewModelProvider(this@SettingsScreen, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(LoginViewModel::class.java) }
    /**
     * One lazily built dialog is shared by both request flows: LOADING shows it and each other
     * handled status dismisses it.
     */
    private val progressDialog : Dialog by lazy { c26.l(this@SettingsScreen) }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent; its root is cast to ConstraintLayout, so a
        // different root type in activity_settings throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_settings, null, false)
        val root = view as ConstraintLayout
        // Every view below is required; the first one missing is reported by its resource name.
        var missingId = R.id.tbSettings
        val toolbar = ViewBindings.findChildViewById(view, R.id.tbSettings) as Toolbar?
        if (toolbar != null) {
            missingId = R.id.tvDelete
            val tvDelete = ViewBindings.findChildViewById(view, R.id.tvDelete) as TextView?
            if (tvDelete != null) {
                missingId = R.id.tvLogout
                val tvLogout = ViewBindings.findChildViewById(view, R.id.tvLogout) as TextView?
                if (tvLogout != null) {
                    binding = ActivitySettingsBinding(root, toolbar, tvDelete, tvLogout)
                    setContentView(binding.root)
                    // The toolbar must be set as the action bar before supportActionBar is read;
                    // otherwise that is null and the title setup below is skipped.
                    setSupportActionBar(binding.tbSettings)
                    supportActionBar?.let {
                        it.setHomeButtonEnabled(true)
                        it.setDisplayShowTitleEnabled(true)
                        it.title = getString(R.string.screen_more_settings)

                    }

                    (binding.tbSettings).setNavigationOnClickListener { finish() }
                    binding.tvDelete.setOnClickListener { deleteUserConfirmationDialog() }
                    binding.tvLogout.setOnClickListener { logoutUserConfirmationDialog() }
                    // The callback is enabled from the start, so back always finishes this
                    // activity; tying it to this lifecycle owner removes it when the activity is
                    // destroyed.
                    onBackPressedDispatcher.addCallback(
                        this, object : OnBackPressedCallback(true) {
                            override fun handleOnBackPressed() {
                                finish()
                            }
                        }
                    )
                    // Only reached when all three views were found; every other path falls through
                    // to the throw.
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun logoutUserConfirmationDialog() {
        val builder = AlertDialog.Builder(this@SettingsScreen, R.style.AlertDialogStyle)
        builder.setTitle(getString(R.string.heading_logout))
        builder.setMessage(getString(R.string.confirmation_my_account_logout))
        builder.setNegativeButton(getString(R.string.button_cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setPositiveButton(getString(R.string.button_logout)) { _, _ ->
            callLogoutUser()
        }
        val dialog = builder.create()
        dialog.show()
        // Button colours and weights are set after show(), because AlertDialog builds its button
        // views only when shown.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
        val primaryButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val secondaryButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        // One LayoutParams instance is given to both buttons, so each gets weight 10 and they
        // split the button bar evenly; the cast requires the buttons' parent to be a LinearLayout.
        val layoutParams = primaryButton.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight = 10.0f
        primaryButton.layoutParams = layoutParams
        secondaryButton.layoutParams = layoutParams
    }

    fun callLogoutUser() {
        // With no active network, activeNetworkInfo is null and the elvis gives false; a network
        // that is still connecting counts as connected.
        val isConnected = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnectedOrConnecting?: false
        if (!isConnected) {
            // The snackbar's action calls this method again, so connectivity is checked anew
            // before any retry.
            ViewUtils.showNoInternetSnackbar(binding.root, applicationContext) { callLogoutUser() }
            return
        }
        // Each call registers a new observer, tied to this activity's lifecycle, on the LiveData
        // returned for this request.
        viewModelLogin.userLogout(analyticsLogger).observe(this, Observer { aj ->
            when (aj.status) {
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // logout() runs only when the response carries data; a SUCCESS with null data
                    // just closes the progress dialog.
                    aj.data?.apply { logout() }
                }

                Status.FAILURE -> {
                    progressDialog.dismiss()
                    // Error text is parsed as JSON: {"message":"Bad token"} gives "Bad token",
                    // {"detail":{"code":1}} gives {"code":1}, and any other object keeps the raw
                    // text. Non-JSON text, or a detail that is not an object, throws and falls
                    // back to "Something went wrong!". Null or blank text becomes an empty string.
                    var msg = aj.message
                    try {
                        if (!msg.isNullOrBlank()) {
                            val jObjError = JSONObject(msg)

                            msg =
                                if (jObjError.has("message")) jObjError.getString("message")
                                else if (jObjError.has("detail")) jObjError.getJSONObject("detail").toString()
                                else msg

                        } else {
                            msg = ""
                        }
                    } catch (e: Exception) {
                        msg = "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(this@SettingsScreen, msg)

                }

                Status.ERROR -> {
                    progressDialog.dismiss()
                    ViewUtils.showErrorToast(
                        this@SettingsScreen,
                        getString(R.string.validation_something_went_wrong))
                }

                // LOADING is the only status that shows the progress dialog.
                Status.LOADING -> progressDialog.show()


                // An expired session shows a toast and then logs out without a retry.
                Status.AUTHENTICATION_FAIL -> {
                    progressDialog.dismiss()
                    ViewUtils.showToast(this@SettingsScreen, getString(R.string.session_expired))
                    logout()
                }

                Status.NO_INTERNET -> {
                    progressDialog.dismiss()
                    ViewUtils.showNoInternetSnackbar(
                        binding.root,
                        applicationContext
                    ) { callLogoutUser() }
                    return@Observer
                }

                else -> {}
            }
        })
    }

    /**
     * Follows the same connectivity check and status handling as callLogoutUser, differing only in
     * the request it makes and in its success path.
     */
    fun deleteUserData() {
        val isConnected =
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnectedOrConnecting ?: false
        if (!isConnected) {
            ViewUtils.showNoInternetSnackbar(binding.root, applicationContext) { deleteUserData() }
            return
        }
        viewModelLogin.deleteUserAccount(analyticsLogger).observe(this, Observer { aj ->
            when (aj.status) {
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    aj.data?.apply {
                        // On success, a screen view and a delete event are recorded before
                        // logout(). The event carries user_id from SessionPrefs, which defaults to
                        // 0 when none is stored.
                        this@SettingsScreen.sendScreenView(getString(R.string.screenview_delete_account), this@SettingsScreen.javaClass.simpleName)
                            (analyticsLogger as AnalyticsDispatcher).logEvent(LoginEvents.LoginDelete, mapOf("user_id" to SessionPrefs.mPrefs.getInt("user_id", 0)))
                        logout() }
                }

                Status.FAILURE -> {
                    progressDialog.dismiss()
                    var msg = aj.message
                    try {
                        if (!msg.isNullOrBlank()) {
                            // JSON error text is reduced the same way as in callLogoutUser, with
                            // the same fallbacks for blank or unparseable text.
                            val jObjError = JSONObject(msg)

                            msg =
                                if (jObjError.has("message")) jObjError.getString("message")
                                else if (jObjError.has("detail")) jObjError.getJSONObject("detail").toString()
                                else msg

                        } else {
                            msg = ""
                        }
                    } catch (e: Exception) {
                        msg = "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(this@SettingsScreen, msg)

                }

                Status.ERROR -> {
                    progressDialog.dismiss()
                    ViewUtils.showErrorToast(
                        this@SettingsScreen,
                        getString(R.string.validation_something_went_wrong))
                }

                Status.LOADING -> progressDialog.show()


                Status.AUTHENTICATION_FAIL -> {
                    progressDialog.dismiss()
                    ViewUtils.showToast(this@SettingsScreen, getString(R.string.session_expired))
                    logout()
                }

                Status.NO_INTERNET -> {
                    progressDialog.dismiss()
                    ViewUtils.showNoInternetSnackbar(
                        binding.root,
                        applicationContext
                    ) { deleteUserData() }
                    return@Observer
                }

                else -> {}
            }
        })
    }

    /**
     * Builds the delete confirmation with the same styling as the logout dialog; only confirming
     * starts deleteUserData, and cancel just dismisses.
     */
    private fun deleteUserConfirmationDialog() {
        val builder = AlertDialog.Builder(this@SettingsScreen, R.style.AlertDialogStyle)
        builder.setTitle(getString(R.string.heading_delete_account))
        builder.setMessage(getString(R.string.confirmation_my_account_delete))
        builder.setNegativeButton(getString(R.string.button_cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setPositiveButton(getString(R.string.button_delete_account)) { _, _ ->
            deleteUserData()
        }
        val dialog = builder.create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(Color.BLACK)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.BLACK)
        val yesButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val noButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        // As in the logout dialog, both buttons share one weighted LayoutParams object so they
        // take equal width.
        val layoutParams = yesButton.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight = 10f
        yesButton.layoutParams = layoutParams
        noButton.layoutParams = layoutParams
    }


}
