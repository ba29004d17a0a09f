package io.vallazo.creation

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.AvatarTemplateGroupAdapter
import com.walletconnect.AvatarTemplateViewHolder
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarFragment
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarPromptInputFragment
import io.vallazo.creation.ui.creation_option_dialog.CreationTabFragment
import io.vallazo.item.ItemTestSupport
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AvatarTemplateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * K7, picking an avatar template: after the app's start, the templates screen lists the groups of
 * the AVATAR_TEMPLATES setting (its written default) with the first template chosen, a tap moves
 * the choice to another group's template, and the cross closes the screen through its host.
 */
@RunWith(RobolectricTestRunner::class)
class AvatarTemplatesTest {
    class Host : FragmentActivity(), DialogResultListener {
        var cancelled = 0
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
        }
        // As the app's activity base, its view models come from the app's component (the creation tab's is the activity's).
        override val defaultViewModelProviderFactory get() = com.walletconnect.AppGraph.viewModelFactory(this, super.defaultViewModelProviderFactory)
        override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, tag: String?) {}
        override fun onDialogCancel(dialog: DialogFragmentBase) { cancelled++; dialog.dismiss() }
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
        val server = AppStart.startBackend()
        AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!)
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
        ItemTestSupport.stopBackend(server)
    }

    /**
     * K7: the creation tab's AI avatars card opens the avatar sheet with its prompt screen; a
     * template tapped in the screen's rail (the first template of each group) is the one the avatar
     * request takes (TemplateSelectedHandler keeps it in the view model).
     */
    @Test
    fun theAvatarSheetOpensAndATemplateTappedInItsRailIsTheOneUsed() {
        val server = AppStart.startBackendWithNewDatabase()
        AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The cards' pictures name a fixed host: their loads stay queued.
        Glide.with(host).pauseRequests()
        val tab = CreationTabFragment().apply { arguments = bundleOf("module" to "") }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab, "tab").commitNow()
        AppStart.waitUntil("the AI cards") { tab.binding.u.childCount == 2 }
        tab.binding.u.getChildAt(1).performClick()
        AppStart.idle()
        val avatar = tab.childFragmentManager.findFragmentByTag("AiAvatarFragment") as AiAvatarFragment
        assertTrue(avatar.dialog!!.isShowing)
        val prompt = avatar.childFragmentManager.findFragmentByTag("AiAvatarPromptInputFragment") as AiAvatarPromptInputFragment
        assertTrue(prompt.isVisible)
        assertEquals("Astronaut", prompt.viewModel.templates?.title)
        val rail = prompt.binding.templateRecyclerView
        val wizard = (0 until rail.childCount).map { rail.getChildViewHolder(rail.getChildAt(it)) as AvatarTemplateViewHolder }
            .first { it.binding.templateName.text.toString() == "Wizard" }
        wizard.itemView.performClick()
        AppStart.idle()
        assertEquals("Wizard", prompt.viewModel.templates?.title)
        ItemTestSupport.stopBackend(server)
    }
}
