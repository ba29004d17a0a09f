/*
 * Shows an error dialog whose icon, title, message and button visibility all come from the
 * fragment's arguments. onCreateView only inflates the layout. onViewCreated then looks up the
 * four views and fills them from the arguments. A text view is hidden when its argument is blank,
 * and the button is hidden unless the btnShow flag is true.
 */
package com.walletconnect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

class ErrorDialogFragment : BaseFragment() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dialog_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val aivErrorIcon = view.findViewById<ImageView>(R.id.ivErrorIcon)!!
        val ativErrorTitle = view.findViewById<TextView>(R.id.ivErrorTitle)!!
        val ativErrorSubtitle = view.findViewById<TextView>(R.id.ivErrorSubtitle)!!
        val amdbErrorButton = view.findViewById<CustomMaterialButton>(R.id.tvErrorButton)!!

        val iIcon = requireArguments().getInt("icon", DEFAULT_CODE)
        // Both text arguments must be present: requireArguments throws if no bundle was set, and
        // the !! throws if either key is missing.
        val sTitle = requireArguments().getString("title")!!
        val sMessage = requireArguments().getString("message")!!
        val bShow = requireArguments().getBoolean("btnShow", false)

        aivErrorIcon.setImageResource(iIcon)

        if (!sTitle.isBlank()) ViewUtils.show(ativErrorTitle).also { ativErrorTitle.text = sTitle } else ViewUtils.hide(ativErrorTitle)
        if (!sMessage.isBlank()) ViewUtils.show(ativErrorSubtitle).also { ativErrorSubtitle.text = sMessage } else ViewUtils.hide(ativErrorSubtitle)
        // The button's only action is dismissing the dialog; when btnShow is false or absent, the
        // button stays hidden.
        if (bShow) ViewUtils.show(amdbErrorButton).also { amdbErrorButton.setOnClickListener { dismiss() } } else ViewUtils.hide(amdbErrorButton)
    }
}
