/*
 * Receives the result of an activity launched from a login screen and, when it reports success,
 * closes that screen with a success result of its own. Kind 0 treats the screen as the email login
 * screen and any other kind as the mobile one; both branches run the same checks.
 */
package com.walletconnect

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import io.vallazo.ui.login.LoginWithEmailScreen
import io.vallazo.ui.login.LoginWithMobileScreen

/** Finishes a login screen with a positive result once the launched activity reports success. */
class ActivityResultHandler(val screen: BaseActivity, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val emailScreen = screen as LoginWithEmailScreen
                // -1 is Activity.RESULT_OK; any other result code leaves the screen open.
                if (result.resultCode == -1) {
                    val data = result.data
                    if (data != null) {
                        val component = data.component
                        // A null component fails the match, so only a returned intent naming this
                        // app's package with status true closes the screen.
                        if (component?.packageName == emailScreen.packageName &&
                            data.getBooleanExtra("status", false)
                        ) {
                            emailScreen.intent.putExtra("status", true)
                            emailScreen.setResult(-1, emailScreen.intent)
                            emailScreen.finish()
                        }
                    }
                }
            }
            else -> {
                // The cast throws if the screen is not a LoginWithMobileScreen.
                val mobileScreen = screen as LoginWithMobileScreen
                if (result.resultCode == -1) {
                    val data = result.data
                    if (data != null) {
                        val component = data.component
                        if (component?.packageName == mobileScreen.packageName &&
                            data.getBooleanExtra("status", false)
                        ) {
                            mobileScreen.intent.putExtra("status", true)
                            mobileScreen.setResult(-1, mobileScreen.intent)
                            mobileScreen.finish()
                        }
                    }
                }
            }
        }
    }

}
