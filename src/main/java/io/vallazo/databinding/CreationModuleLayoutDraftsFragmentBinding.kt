package io.vallazo.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ProgressBarBinding
import io.vallazo.R

/** View binding of the drafts list (layout creation_module_layout_drafts_fragment). */
class CreationModuleLayoutDraftsFragmentBinding(
    @JvmField val root: FrameLayout,
    @JvmField val draftsWarningLayout: DraftsWarningLayoutBinding,
    @JvmField val progressBar: ProgressBarBinding,
    @JvmField val recyclerView: RecyclerView
)

/** View binding of the banner above the drafts (layout creation_module_layout_drafts_warning). */
class DraftsWarningLayoutBinding(
    @JvmField val root: LinearLayout,
    @JvmField val icon: ImageView,
    @JvmField val message: TextView
) {
    // The names first-commit callers read (qw2): c the band, d the icon, e the message, d() the root.
    @JvmField val c: LinearLayout = root
    @JvmField val d: ImageView = icon
    @JvmField val e: TextView = message
    fun d(): LinearLayout = root

    companion object {
        /** bind under the short name its first-commit callers use. */
        @JvmStatic
        fun a(view: View): DraftsWarningLayoutBinding = bind(view)

        fun bind(view: View): DraftsWarningLayoutBinding = DraftsWarningLayoutBinding(
            view as LinearLayout,
            view.findViewById<View>(R.id.drafts_warning_icon) as ImageView,
            view.findViewById<View>(R.id.drafts_warning_text) as TextView
        )
    }
}
