/*
 * Binds the fragment_edit_user_social tree. inflate builds the view, looks up each required child
 * by ID and passes them to the private constructor, so a binding exists only when every view was
 * found. The root FrameLayout fills both root and parentRelative. Each social link comes as a
 * clear TextView and a TextInputEditText, passed in pairs in the constructor's order.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

/** The views of layout fragment_edit_user_social: one field with a clear control per social link, the back title and the update button. */
class FragmentEditSocialInfoBinding private constructor(
    @JvmField val root: FrameLayout,
    @JvmField val parentRelative: FrameLayout,
    @JvmField val tvSocialInfo: TextView,
    @JvmField val tvUpdate: CustomMaterialButton,
    @JvmField val tvClearYoutube: TextView,
    @JvmField val tietYoutube: TextInputEditText,
    @JvmField val tvClearInstagram: TextView,
    @JvmField val tietInstagram: TextInputEditText,
    @JvmField val tvClearTwitter: TextView,
    @JvmField val tietTwitter: TextInputEditText,
    @JvmField val tvClearFacebook: TextView,
    @JvmField val tietFacebook: TextInputEditText,
    @JvmField val tvClearLinkedin: TextView,
    @JvmField val tietLinkedIn: TextInputEditText,
    @JvmField val tvClearTiktok: TextView,
    @JvmField val tietTiktok: TextInputEditText,
    @JvmField val tvClearDiscord: TextView,
    @JvmField val tietDiscord: TextInputEditText,
    @JvmField val tvClearOther: TextView,
    @JvmField val tietOther: TextInputEditText
) : ViewBinding {
    /**
     * This is the same FrameLayout as parentRelative.
     */
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): FragmentEditSocialInfoBinding {
            // With attachToRoot false, inflate returns the layout's own root rather than the
            // container, so the cast to FrameLayout holds.
            val view = inflater.inflate(R.layout.fragment_edit_user_social, container, false) as FrameLayout
            // Attaching is done by hand after inflating; with a null container, attach adds
            // nothing.
            if (attach) container?.addView(view)
            // An ID not found under the root throws at once, naming that ID's resource.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The arguments are positional and must follow the constructor's order; each find
            // takes its view type from the parameter it fills.
            return FragmentEditSocialInfoBinding(view, view, find(R.id.tvSocialInfo), find(R.id.tvUpdate),
                find(R.id.tvClearYoutube),
                find(R.id.tietYoutube),
                find(R.id.tvClearInstagram),
                find(R.id.tietInstagram),
                find(R.id.tvClearTwitter),
                find(R.id.tietTwitter),
                find(R.id.tvClearFacebook),
                find(R.id.tietFacebook),
                find(R.id.tvClearLinkedin),
                find(R.id.tietLinkedIn),
                find(R.id.tvClearTiktok),
                find(R.id.tietTiktok),
                find(R.id.tvClearDiscord),
                find(R.id.tietDiscord),
                find(R.id.tvClearOther),
                find(R.id.tietOther)
            )
        }
    }
}
