/*
 * Holds the views of the creation menu dialog, both under descriptive names and under
 * single-letter aliases that point at the same objects. inflate builds it. It inflates the layout
 * detached and adds it to the parent only when asked. It then fetches each child by id and wraps
 * the drafts banner through DraftsWarningLayoutBinding.bind.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R

/** Views of creation_module_creation_entry_options_dialog (the creation menu: options and drafts). */
class CreationModuleCreationEntryOptionsDialogBinding(
    @JvmField val root: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val optionsRecyclerView: RecyclerView,
    @JvmField val draftsDivider: View,
    @JvmField val draftsCountText: TextView,
    @JvmField val draftsWarning: DraftsWarningLayoutBinding,
    @JvmField val draftsRecyclerView: RecyclerView
) {
    // The names first-commit callers read (aq1).
    fun a(): LinearLayout = root
    /**
     * Each alias is set once from a constructor value, so it holds the same view reference as its
     * named property, and a change made through either name shows in both.
     */
    @JvmField val b: TextView = draftsCountText
    @JvmField val c: TextView = titleText
    @JvmField val q: View = draftsDivider
    @JvmField val s: RecyclerView = draftsRecyclerView
    @JvmField val u: RecyclerView = optionsRecyclerView
    @JvmField val v: DraftsWarningLayoutBinding = draftsWarning

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CreationModuleCreationEntryOptionsDialogBinding {
            val view = inflater.inflate(R.layout.creation_module_creation_entry_options_dialog, parent, false)
            // A null parent with attachToParent true adds nothing, and the binding comes back
            // unattached.
            if (attachToParent) parent?.addView(view)
            // A missing id throws NullPointerException through !!, and a root that is not a
            // LinearLayout throws ClassCastException, so no partial binding is returned.
            return CreationModuleCreationEntryOptionsDialogBinding(
                view as LinearLayout,
                view.findViewById(R.id.title_text)!!,
                view.findViewById(R.id.options_recycler_view)!!,
                view.findViewById(R.id.drafts_divider)!!,
                view.findViewById(R.id.drafts_count_text)!!,
                DraftsWarningLayoutBinding.bind(view.findViewById(R.id.drafts_warning_layout)!!),
                view.findViewById(R.id.drafts_recycler_view)!!
            )
        }
    }
}
