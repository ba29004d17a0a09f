package io.vallazo.creation

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.ui.variation.VariationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * K9, variations from a template: the screen opens on the template's count input, takes a count
 * of at most 20 and, with no variation engine in the app, starts nothing after it; back closes it.
 */
@RunWith(RobolectricTestRunner::class)
class VariationsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun k9_theTemplateOpensOnTheCountOfOptionsUpToTwenty() {
        // No screen of the app starts it: the screen is opened itself, with the view model the app's factory gives it.
        val activity = Robolectric.buildActivity(VariationActivity::class.java,
            Intent(context, VariationActivity::class.java).putExtra("template", "poster")).setup().get()
        AppStart.idle()

        assertEquals("Enter the number of options (max: 20)*", activity.findViewById<TextView>(R.id.header)!!.text.toString())
        assertEquals("Select the elements to generate options", activity.findViewById<TextView>(R.id.layer_header)!!.text.toString())
        // The template has no layers to list.
        assertNull(activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter)

        val count = activity.findViewById<EditText>(R.id.variation_input_edit_text)!!
        count.text.append("2")
        count.text.append("1")
        assertEquals("2", count.text.toString())

        val submit = activity.findViewById<TextView>(R.id.continue_button)!!
        assertEquals("Continue", submit.text.toString())
        submit.performClick()
        AppStart.idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
