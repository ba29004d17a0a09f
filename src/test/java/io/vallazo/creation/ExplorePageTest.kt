package io.vallazo.creation

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.ExplorePageFullScreenFragment
import io.vallazo.creation.ui.ai_dialog.data.PromptResults
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * K6, the explore gallery: a picture opened full screen shows its prompt, and "use this prompt"
 * hands the picture's prompt back to the screen that opened the gallery.
 */
@RunWith(RobolectricTestRunner::class)
class ExplorePageTest {
    class Host : FragmentActivity(), DialogResultListener {
        val results = mutableListOf<Pair<Any?, String?>>()
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
        }
        override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, tag: String?) { results += data to tag }
        override fun onDialogCancel(dialog: DialogFragmentBase) = dialog.dismiss()
    }

    @Test
    fun aPromptIsPickedFromTheGallery() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val picked = PromptResults(prompt = "a lighthouse made of glass at dawn", asset = "static/explore/lighthouse.png")
        ExplorePageFullScreenFragment().apply {
            arguments = Bundle().apply {
                putParcelable("PromptResults", picked)
                putString("label", "Landscapes")
                putInt("pos", 2)
            }
        }.show(host.supportFragmentManager, "explore")
        AppStart.idle()

        val page = host.supportFragmentManager.findFragmentByTag("explore") as ExplorePageFullScreenFragment
        assertEquals("a lighthouse made of glass at dawn", page.binding.prompt.text.toString())
        page.binding.continueButton.performClick()

        assertEquals(listOf(picked to "ExplorePageFullScreenFragmentIdentifier"), host.results)
    }
}
