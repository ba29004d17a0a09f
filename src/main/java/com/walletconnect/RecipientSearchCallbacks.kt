/*
 * Handles two callbacks for RecipientSearchScreen: a tap on the search field's right drawable
 * clears the query and hides the keyboard, and an activity result that qualifies copies the chosen
 * destination into the screen's own intent, returns it as an OK result and closes the screen with
 * a slide animation.
 */
package com.walletconnect

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomDrawableClickForEditText.DrawableClickListener
import io.vallazo.base.customview.CustomDrawableClickForEditText.DrawableClickListener.DrawablePosition
import io.vallazo.ui.item.gift.RecipientSearchScreen

class RecipientSearchCallbacks(private val screen: RecipientSearchScreen) : DrawableClickListener,
    ActivityResultCallback<ActivityResult> {
    /**
     * A left drawable or a null position is ignored.
     */
    override fun onDrawableClick(target: DrawablePosition?) {
        if (target == DrawablePosition.RIGHT) {
            screen.binding.etSearch.setText("")
            ViewUtils.hideSoftKeyboard(screen, screen.binding.root)
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // Results that are cancelled, carry no intent, or whose intent component names another
        // package are dropped without closing the screen.
        if (result.resultCode == Activity.RESULT_OK && result.data != null && result.data!!.component != null && result.data!!.component!!.packageName == screen.applicationContext.packageName) {
            // Without a "code" extra nothing is copied and the screen stays open.
            if (result.data!!.hasExtra("code")) {
                // Extract the data returned from the child Activity here.
                screen.intent.putExtra(
                    "destination",
                    result.data!!.getStringExtra("destination")
                )
                screen.intent.putExtra(
                    "destinationType",
                    result.data!!.getStringExtra("destinationType")
                )
                // The result is set before finish so the caller receives the copied extras.
                screen.setResult(Activity.RESULT_OK, screen.intent)
                screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                screen.finish()
            }
        }
    }
}
