// Stands in for part of img.ly's editor SDK, written from its subclass (ImgLyTitleBar and the app's
// ImglyCustomView): a layout of the editor's screen that reaches the editor's state.
package com.walletconnect

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class ImgLyBaseLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RelativeLayout(context, attrs, defStyleAttr) {

    /** The state handler of the editor this view is shown in. */
    val stateHandler: StateHandler by lazy { StateHandler.findInViewContext(context) }
}
