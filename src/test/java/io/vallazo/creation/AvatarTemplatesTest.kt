package io.vallazo.creation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.AvatarTemplateGroupAdapter
import com.walletconnect.AvatarTemplateViewHolder
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import com.walletconnect.PrefsHelper
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarPromptInputFragment
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AvatarTemplateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * K7, picking an avatar template: the templates screen lists the groups of the AVATAR_TEMPLATES
 * setting with the first template chosen, a tap moves the choice to another group's template, and
 * the cross closes the screen through its host.
 */
@RunWith(RobolectricTestRunner::class)
class AvatarTemplatesTest {
    class Host : FragmentActivity(), DialogResultListener {
        var cancelled = 0
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
        }
        override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, tag: String?) {}
        override fun onDialogCancel(dialog: DialogFragmentBase) { cancelled++; dialog.dismiss() }
    }

    class PromptParent : androidx.fragment.app.Fragment() {
        override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, state: Bundle?): View =
            android.widget.FrameLayout(inflater.context).apply { id = View.generateViewId() }
        override fun onViewCreated(view: View, state: Bundle?) {
            childFragmentManager.beginTransaction().add(view.id, AiAvatarPromptInputFragment(), "prompt").commitNow()
        }
    }

    private fun chosen(groups: RecyclerView): List<String> = (0 until groups.childCount).flatMap { g ->
        val row = groups.getChildViewHolder(groups.getChildAt(g)) as AvatarTemplateGroupAdapter.GroupViewHolder
        (0 until row.templatesRecyclerView.childCount)
            .map { row.templatesRecyclerView.getChildViewHolder(row.templatesRecyclerView.getChildAt(it)) as AvatarTemplateViewHolder }
            .filter { it.binding.selectionView.visibility == View.VISIBLE }
            .map { it.binding.templateName.text.toString() }
    }

    @Test
    fun aTemplateIsChosenFromItsGroupAndTheScreenCloses() {
        PrefsHelper.mPrefsEditor.putString(
            "AVATAR_TEMPLATES",
            """[{"title":"Space","templates":[{"title":"Astronaut","assets":["static/astronaut.png"]},{"title":"Alien","assets":["static/alien.png"]}]},
               {"title":"Fantasy","templates":[{"title":"Wizard","assets":["static/wizard.png"]}]}]"""
        ).commit()
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        AvatarTemplateFragment().show(host.supportFragmentManager, "templates")
        AppStart.idle()
        val screen = host.supportFragmentManager.findFragmentByTag("templates") as AvatarTemplateFragment
        val groups = screen.binding.templatesRecyclerView
        assertEquals(listOf("Astronaut"), chosen(groups))

        val fantasy = groups.getChildViewHolder(groups.getChildAt(1)) as AvatarTemplateGroupAdapter.GroupViewHolder
        assertEquals("Fantasy", fantasy.title.text.toString())
        fantasy.templatesRecyclerView.getChildAt(0).performClick()
        AppStart.idle()
        assertEquals(listOf("Wizard"), chosen(groups))

        screen.binding.crossIcon.performClick()
        AppStart.idle()
        assertEquals(1, host.cancelled)
        assertTrue(host.supportFragmentManager.findFragmentByTag("templates") == null)
    }

    /**
     * K7: a template tapped in the avatar screen's own rail (the first template of each group) is
     * the one the avatar request takes (TemplateSelectedHandler keeps it in the view model).
     */
    @Test
    fun aTemplateTappedInThePromptRailIsTheOneUsed() {
        PrefsHelper.mPrefsEditor.putString(
            "AVATAR_TEMPLATES",
            """[{"title":"Space","templates":[{"title":"Astronaut","assets":["static/astronaut.png"]},{"title":"Alien","assets":["static/alien.png"]}]},
               {"title":"Fantasy","templates":[{"title":"Wizard","assets":["static/wizard.png"]}]}]"""
        ).commit()
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The prompt screen in a parent fragment, as the avatar sheet holds it.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, PromptParent(), "avatar").commitNow()
        AppStart.idle()
        val avatar = host.supportFragmentManager.findFragmentByTag("avatar")!!
        val prompt = avatar.childFragmentManager.findFragmentByTag("prompt") as AiAvatarPromptInputFragment
        assertEquals("Astronaut", prompt.viewModel.templates?.title)
        val rail = prompt.binding.templateRecyclerView
        val wizard = (0 until rail.childCount).map { rail.getChildViewHolder(rail.getChildAt(it)) as AvatarTemplateViewHolder }
            .first { it.binding.templateName.text.toString() == "Wizard" }
        wizard.itemView.performClick()
        AppStart.idle()
        assertEquals("Wizard", prompt.viewModel.templates?.title)
    }
}
