package io.vallazo.creation

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarFragment
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarGenerationFragment
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * K8: an avatar generation opened in the AI avatar sheet, while the user has no default face yet,
 * asks whether to make the picked face the default (AvatarTemplatesTest opens the sheet from the
 * creation tab).
 */
@RunWith(RobolectricTestRunner::class)
class AiAvatarSheetsTest {
    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var server: backend.BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() {
        server.stop()
    }

    private fun openAvatarSheet(): AiAvatarFragment {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        AiAvatarFragment().show(host.supportFragmentManager, "AiAvatarFragment")
        AppStart.idle()
        return host.supportFragmentManager.findFragmentByTag("AiAvatarFragment") as AiAvatarFragment
    }

    @Test
    fun k8_aGenerationWithoutADefaultFaceOffersThePickedFace() {
        val sheet = openAvatarSheet()
        val face = "https://assets.example/face.png"
        val generation = AiAvatarGenerationFragment().apply {
            arguments = bundleOf(
                "generationData" to GenerateAvatarData.GenerateAvatarWithTemplate("astronaut", face, "an astronaut portrait", listOf("https://assets.example/astronaut.png")),
                "width" to 512, "height" to 512, "requestId" to null,
                "recentData" to AiAvatarGenerationFragment.RecentAvatarGeneratedData(null)
            )
        }
        generation.show(sheet.childFragmentManager, AiAvatarGenerationFragment::class.java.simpleName)
        AppStart.waitUntil("the default-face question", step = Duration.ofMillis(100)) {
            ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.yes_button) != null
        }
        val question = ShadowDialog.getLatestDialog()
        assertNotNull(question.findViewById<View>(R.id.image_view))
        question.findViewById<View>(R.id.no_button)!!.performClick()
        AppStart.idle()
        assertFalse(question.isShowing)
    }
}
