/*
 * Binds the captain and vice-captain selection screen's views. inflate inflates the layout
 * detached and adds it to the parent only when attachToParent is true and a parent exists. It then
 * defers to bind, which resolves the titles, both designation labels, the player list, the
 * continue button and the wrapped loader by id.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.walletconnect.ProgressBarBinding
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

/**
 * View binding of the captain and vice-captain screen of team building
 * (gamification_module_layout_team_designation_selection_fragment): the views the fragment reads.
 */
class GamificationModuleLayoutTeamDesignationSelectionFragmentBinding(
    @JvmField val root: FrameLayout,
    @JvmField val title: TextView,
    @JvmField val subtitle: TextView,
    @JvmField val recyclerviewHeaderTitle: TextView,
    @JvmField val designationOne: TextView,
    @JvmField val designationTwo: TextView,
    @JvmField val playersRecyclerView: RecyclerView,
    @JvmField val continueButton: CustomMaterialButton,
    @JvmField val progressBar: ProgressBarBinding,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GamificationModuleLayoutTeamDesignationSelectionFragmentBinding {
            // Passing the parent while attaching false gives the root layout params from that
            // parent without adding it yet.
            val view = inflater.inflate(R.layout.gamification_module_layout_team_designation_selection_fragment, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): GamificationModuleLayoutTeamDesignationSelectionFragmentBinding {
            // The helper's type is inferred per call from the constructor slot it fills. A missing
            // id throws a NullPointerException carrying that id's resource name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Views go in positionally, so this argument order must match the constructor. This
            // matters most for the five TextViews, where a swap would still compile.
            return GamificationModuleLayoutTeamDesignationSelectionFragmentBinding(
                view as FrameLayout,
                find(R.id.title),
                find(R.id.subtitle),
                find(R.id.recyclerview_header_title),
                find(R.id.designation_one),
                find(R.id.designation_two),
                find(R.id.players_recycler_view),
                find(R.id.continue_button),
                ProgressBarBinding.bind(find(R.id.progress_bar)),
            )
        }
    }
}
