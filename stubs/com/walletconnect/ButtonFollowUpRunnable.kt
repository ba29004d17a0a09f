// Stands in for part of img.ly's editor SDK (not served): the runnable that its camera buttons post
// once a click or a check change has been handed on. The tree holds neither body (DispatchRunnable's
// kinds 4 and 5 are other libraries' steps), so both are written from the buttons that post them:
// kind 4, ExpandToggleButton, turns to its checked state (an unchecked button stands rotated 180
// degrees); kind 5, ShutterButton, plays its press animation again.
package com.walletconnect

import android.widget.CompoundButton
import ly.img.android.pesdk.ui.activity.widgets.buttons.ShutterButton

class ButtonFollowUpRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val button = target as CompoundButton
                button.animate().rotation(if (button.isChecked) 0f else 180f)
            }
            else -> {
                val animation = (target as ShutterButton).pressAnimation
                animation.stop()
                animation.start()
            }
        }
    }
}
