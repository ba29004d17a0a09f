/*
 * Inflates one social link row and requires both its icon and its text view. inflate builds the
 * row detached and adds it to a non-null parent when attach is true. find looks each view up by id
 * and throws NullPointerException with the id's resource name if one is missing.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import io.vallazo.R

/** The views of layout item_user_social_links: one social link of a profile, as its icon or, without one, its text. */
class ItemUserSocialBinding private constructor(
    private val rootView: View,
    @JvmField val ivSocial: ImageView,
    @JvmField val tvUserSocial: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        private fun <T : View> find(root: View, id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ItemUserSocialBinding {
            val view = inflater.inflate(R.layout.item_user_social_links, parent, false)
            // With a null parent, attach has no effect and the row stays detached.
            if (attach) parent?.addView(view)
            return ItemUserSocialBinding(view, find(view, R.id.ivSocial), find(view, R.id.tvUserSocial))
        }
    }
}
