/*
 * Binds the login sheet's close image, title, provider buttons and Facebook LoginButton. inflate
 * inflates the layout detached, attaches it on request and hands the view to bind. bind casts the
 * root and looks up each child with !!, so either entry point fails with an exception rather than
 * producing a partial binding.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.login.widget.LoginButton
import io.vallazo.R

/**
 * View binding of the login sheet (layout fragment_login_bs). The sheet's callers also reach the
 * root as rootView and S (the snackbar anchor), Facebook's button as loginButton, and the close
 * image under the names of the close and back actions (toolbar, tietName, rlImage, tilCollection).
 */
class FragmentLoginBsBinding private constructor(
    @JvmField val root: RelativeLayout,
    @JvmField val cancelImage: ImageView,
    @JvmField val tvLoginTitle: TextView,
    @JvmField val btnMetamask: Button,
    @JvmField val btnRainbow: Button,
    @JvmField val btnTrust: Button,
    @JvmField val btnFacebook: Button,
    @JvmField val btnGoogle: Button,
    @JvmField val btnEmail: Button,
    @JvmField val btnMobile: Button,
    @JvmField val btnDiscord: Button,
    @JvmField val facebookLoginBtn: LoginButton
) {
    /**
     * rootView is typed View while S keeps the RelativeLayout type, and both hold the same root
     * object.
     */
    @JvmField val rootView: View = root
    @JvmField val S: RelativeLayout = root
    /**
     * loginButton is typed View, so callers must cast it back to use LoginButton members.
     */
    @JvmField val loginButton: View = facebookLoginBtn
    /**
     * These four aliases and cancelImage are one ImageView, so a click listener set through any of
     * them replaces one set through another.
     */
    @JvmField val toolbar: View = cancelImage
    @JvmField val tietName: View = cancelImage
    @JvmField val rlImage: View = cancelImage
    @JvmField val tilCollection: View = cancelImage

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLoginBsBinding {
            val view = inflater.inflate(R.layout.fragment_login_bs, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * bind can also wrap a view inflated elsewhere, as long as its root is a RelativeLayout
         * holding all these ids.
         */
        @JvmStatic
        fun bind(view: View): FragmentLoginBsBinding = FragmentLoginBsBinding(
            view as RelativeLayout,
            view.findViewById<ImageView>(R.id.cancelImage)!!,
            view.findViewById<TextView>(R.id.tvLoginTitle)!!,
            view.findViewById<Button>(R.id.btnMetamask)!!,
            view.findViewById<Button>(R.id.btnRainbow)!!,
            view.findViewById<Button>(R.id.btnTrust)!!,
            view.findViewById<Button>(R.id.btnFacebook)!!,
            view.findViewById<Button>(R.id.btnGoogle)!!,
            view.findViewById<Button>(R.id.btnEmail)!!,
            view.findViewById<Button>(R.id.btnMobile)!!,
            view.findViewById<Button>(R.id.btnDiscord)!!,
            view.findViewById<LoginButton>(R.id.facebookLoginBtn)!!
        )
    }
}
