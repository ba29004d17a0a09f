/*
 * Binds the top players screen's toolbar, column titles, player list and loader. inflate inflates
 * the layout with no parent and passes it to bind. bind resolves each child with a local find
 * helper and wraps the loader with ProgressBarBinding.bind.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.walletconnect.ProgressBarBinding
import io.vallazo.R

/**
 * View binding of the top players screen (gamification_module_layout_activity_top_players_list):
 * the toolbar, the column titles, the players list and the loader.
 */
class GamificationModuleLayoutActivityTopPlayersListBinding(
    @JvmField val root: FrameLayout,
    @JvmField val backIcon: ImageView,
    @JvmField val toolbarTitleTextview: TextView,
    @JvmField val playersTitle: TextView,
    @JvmField val teamsTitle: TextView,
    @JvmField val pointsTitle: TextView,
    @JvmField val playerRecyclerView: RecyclerView,
    @JvmField val progressBar: ProgressBarBinding,
) {
    companion object {
        /**
         * inflate takes no parent, so the root's layout_ attributes get no LayoutParams and the
         * caller must attach the returned root itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GamificationModuleLayoutActivityTopPlayersListBinding =
            bind(inflater.inflate(R.layout.gamification_module_layout_activity_top_players_list, null, false))

        @JvmStatic
        fun bind(view: View): GamificationModuleLayoutActivityTopPlayersListBinding {
            // A missing id throws a NullPointerException naming it, and a root that is not a
            // FrameLayout throws ClassCastException, so bind never returns a partly filled
            // binding.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return GamificationModuleLayoutActivityTopPlayersListBinding(
                view as FrameLayout,
                find(R.id.back_icon),
                find(R.id.toolbar_title_textview),
                find(R.id.players_title),
                find(R.id.teams_title),
                find(R.id.points_title),
                find(R.id.player_recycler_view),
                ProgressBarBinding.bind(find(R.id.progress_bar)),
            )
        }
    }
}
