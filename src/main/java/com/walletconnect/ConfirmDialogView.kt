/*
 * Builds a confirm-or-cancel popup from a layout, fills in any texts passed to showDialog and
 * attaches itself to a root view with a fade-in. The agree button is wired to a click listener
 * created with state 1, while the disagree button and the background share one created with
 * NO_STATE. setListener wraps a callback that takes an Int. The container field records where the
 * view was added, and while it is set, later showDialog calls only update the texts.
 */
package com.walletconnect

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import io.vallazo.R

class ConfirmDialogView(context: Context) : RelativeLayout(context) {
    val clickListener: ConfirmDialogClickListener
    var container: ViewGroup? = null
    var listener: ConfirmDialogListener? = null

    companion object {
        const val NO_STATE = 0
    }

    fun setListener(listener: (Int) -> Unit) {
        this.listener = ConfirmDialogListener(listener)
    }

    fun showDialog(
        rootView: View,
        title: String? = null,
        content: String? = null,
        agree: String? = null,
        disagree: String? = null
    ) {
        if (title != null) {
            val view = findViewById<TextView>(R.id.titleText)
            view?.text = title
        }
        if (content != null) {
            val view = findViewById<TextView>(R.id.contentText)
            view?.text = content
        }
        if (agree != null) {
            val view = findViewById<TextView>(R.id.agreeButton)
            view?.text = agree
        }
        if (disagree != null) {
            val view = findViewById<TextView>(R.id.disagreeButton)
            view?.text = disagree
        }
        // Only the first call adds the view, and rootView must be a ViewGroup or the cast throws.
        if (container == null) {
            val parent = rootView as ViewGroup
            id = R.id.confirmCancelDialogId
            parent.addView(this)
            container = parent
            // Alpha starts at 0 so the animator, which reads alpha as its start value, fades from
            // 0 to 1 over 300 ms.
            alpha = 0f
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(
                    this@ConfirmDialogView,
                    "alpha",
                    alpha,
                    1f
                )
            )
            animatorSet.duration = 300L
            animatorSet.start()
        }
    }

    init {
        clickListener = ConfirmDialogClickListener(this, NO_STATE)
        val position = ConfirmDialogClickListener(this, 1)
        val inflate = inflate(context, R.layout.imgly_popup_confirm_dialog, this)
        inflate.findViewById<View>(R.id.agreeButton)!!.setOnClickListener(position)
        inflate.findViewById<View>(R.id.disagreeButton)!!.setOnClickListener(clickListener)
        inflate.findViewById<View>(R.id.notificationBackground)!!.setOnClickListener(clickListener)
    }
}
