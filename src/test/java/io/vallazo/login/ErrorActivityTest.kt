/*
 * Launches ErrorActivity under Robolectric with hand-built intent extras, then checks which dialog
 * fragment it shows by looking it up by tag. launch turns each pair into an extra and brings the
 * activity up, and dialog returns the tagged DialogFragment or null. One test reads the
 * force-update texts and taps the dialog's button. The other sets error_type alongside
 * force_update and checks that only the error dialog appears.
 */
package io.vallazo.login

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import io.vallazo.R
import io.vallazo.ui.splash.ErrorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * S2: ErrorActivity started with the extras RoutingActivity passes: a force update shows the update
 * prompt from update_data and its button closes the app; an error type wins over a force update.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorActivityTest {
    /**
     * Passed as the update_data string extra; its title and message are the texts the first test
     * expects in the dialog, and min_version_code is never asserted.
     */
    private val updateData =
        """{"min_version_code":200,"title":"Update required","message":"Install the new version to go on."}"""

    private fun launch(vararg extras: Pair<String, Any>): FragmentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ErrorActivity::class.java)
        // Booleans keep their type; every other value goes in as its toString(), so update_data
        // and error_type arrive as String extras.
        for ((key, value) in extras) when (value) {
            is Boolean -> intent.putExtra(key, value)
            else -> intent.putExtra(key, value.toString())
        }
        // setup() runs the activity through create, start and resume, so a dialog shown while it
        // starts is already in the fragment manager when looked up.
        return Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()
    }

    /**
     * The nullable cast yields null when no fragment has the tag, which assertNull below relies
     * on.
     */
    private fun dialog(activity: FragmentActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun forceUpdateShowsTheUpdatePromptAndItsButtonClosesTheApp() {
        val activity = launch("force_update" to true, "update_data" to updateData)
        val view = dialog(activity, "ForceUpdateDialogFragment")!!.requireView()
        assertEquals("Update required", view.findViewById<TextView>(R.id.ivForceUpdateTitle)!!.text.toString())
        assertEquals("Install the new version to go on.", view.findViewById<TextView>(R.id.ivForceUpdateSubtitle)!!.text.toString())

        view.findViewById<TextView>(R.id.tvForceUpdate)!!.performClick()
        // isFinishing turns true only once the activity has called finish, here from the button's
        // click.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anErrorTypeWinsOverAForceUpdate() {
        val activity = launch("error_type" to "root_error", "force_update" to true, "update_data" to updateData)
        val view = dialog(activity, "ErrorDialogFragment")!!.requireView()
        assertEquals("Device unsupported", view.findViewById<TextView>(R.id.ivErrorTitle)!!.text.toString())
        assertNull(dialog(activity, "ForceUpdateDialogFragment"))
    }
}
