/*
 * Carries the creation tab's views, which whoever constructs it must pass in, and mirrors seven of
 * them under single-letter names that share the same references. It has no inflate or bind of its
 * own, so the caller must look up every view first.
 */
package io.vallazo.databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/** Views of creation_module_creation_tab_fragment (the creation tab: AI options, more options, drafts). */
class CreationModuleCreationTabFragmentBinding(
    @JvmField val root: NestedScrollView,
    @JvmField val draftsHeader: TextView,
    @JvmField val draftsRecyclerView: RecyclerView,
    @JvmField val draftsRecyclerViewLayout: FrameLayout,
    @JvmField val draftsWarningLayout: DraftsWarningLayoutBinding,
    @JvmField val emptyDraftsLayout: LinearLayoutCompat,
    @JvmField val generateOptionsHeader: TextView,
    @JvmField val moreOptionsHeader: TextView,
    @JvmField val moreOptionsRecyclerView: RecyclerView,
    @JvmField val optionsLayoutRecyclerview: RecyclerView,
    @JvmField val toolbarHeader: TextView
) {
    // The names first-commit callers read (tp1).
    @JvmField val b: TextView = draftsHeader
    @JvmField val c: RecyclerView = draftsRecyclerView
    /**
     * k is the NestedScrollView root itself. The drafts frame, the generate and more-options
     * headers and the toolbar header have no short alias and are reached only by name.
     */
    @JvmField val k: NestedScrollView = root
    @JvmField val s: RecyclerView = moreOptionsRecyclerView
    @JvmField val u: RecyclerView = optionsLayoutRecyclerview
    @JvmField val w: DraftsWarningLayoutBinding = draftsWarningLayout
    @JvmField val x: LinearLayoutCompat = emptyDraftsLayout
}
