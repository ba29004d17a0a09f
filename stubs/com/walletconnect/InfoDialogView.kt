// Stands in for part of img.ly's editor SDK, written from its caller (EditorActivity): an overlay
// on the editor's root view with a title, a message and one button; pressing the button closes it
// and tells the listener true.
package com.walletconnect

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class InfoDialogView(context: Context) : LinearLayout(context) {
    private var listener: ((Boolean) -> Unit)? = null
    private val titleView = TextView(context)
    private val messageView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(messageView)
        addView(Button(context).apply {
            setText(android.R.string.ok)
            setOnClickListener {
                (parent as? ViewGroup)?.removeView(this@InfoDialogView)
                listener?.invoke(true)
            }
        })
    }

    /** Replaces any earlier listener. */
    fun setListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    /** Shows [title] and [message] over [rootView]. */
    fun showDialog(title: String?, message: String?, rootView: View) {
        titleView.text = title
        messageView.text = message
        if (parent == null) (rootView as ViewGroup).addView(this)
    }
}
