/*
 * Shows one blocking screen, chosen by the extras of the intent that launched it. An "error_type"
 * of "root_error" or "no_service_error" shows the matching error dialog. Otherwise, a true
 * "force_update" extra shows a ForceUpdateDialogFragment carrying the "update_data" string. When
 * "error_type" is present, "force_update" is never checked, and any other error_type value shows
 * nothing.
 */
package io.vallazo.ui.splash

import android.os.Bundle
import com.walletconnect.BaseActivity
import com.walletconnect.ForceUpdateDialogFragment
import io.vallazo.R

class ErrorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("error_type")) {
            if (intent.getStringExtra("error_type") == "root_error") {
                showErrorDialog(
                    "Device unsupported",
                    R.drawable.ic_error_dialog_no_service_icon,
                    "We're sorry. Glimmer is not supported in your device. Try another device.",
                    false
                )
            } else if (intent.getStringExtra("error_type") == "no_service_error") {
                showErrorDialog(
                    "Service Unavailable",
                    R.drawable.ic_error_dialog_no_service_icon,
                    "Glimmer is not available in your region yet. We can't wait to reach you. Stay tuned!",
                    false
                )
            }
        } else if (intent.hasExtra("force_update")
            && intent.getBooleanExtra("force_update", false)
        ) {
            // The !! throws NullPointerException if force_update is true but the intent has no
            // update_data string.
            val updateData = intent.getStringExtra("update_data")!!
            val arguments = Bundle()
            arguments.putSerializable("update_data", updateData)
            val dialog = ForceUpdateDialogFragment()
            dialog.arguments = arguments
            // Not cancelable, so the back key and outside touches cannot dismiss the update
            // dialog.
            dialog.isCancelable = false

            val transaction = supportFragmentManager.beginTransaction()
            // Replace a force-update dialog that is already shown
            val previous = supportFragmentManager.findFragmentByTag(ForceUpdateDialogFragment::class.java.simpleName)
            if (previous != null) {
                transaction.remove(previous)
            }
            // The transaction, including any removal above, goes on the back stack.
            transaction.addToBackStack(null)
            dialog.show(transaction, ForceUpdateDialogFragment::class.java.simpleName)
        }
    }

}
