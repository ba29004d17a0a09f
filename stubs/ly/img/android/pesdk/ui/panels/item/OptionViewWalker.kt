// Stands in for part of img.ly's editor SDK, written from its caller (ToggleOption): the view walk
// the option items bind their views with. The caller names it on the object it imports as
// ClaimDialogFactory, so it is written as an extension of that object in the caller's package.
package ly.img.android.pesdk.ui.panels.item

import android.view.View
import android.view.ViewGroup
import com.walletconnect.ClaimDialogFactory

/** Gives [view] and every view below it, in child order, to [block]. */
fun ClaimDialogFactory.applyTo(view: View, block: (View) -> Unit) {
    block(view)
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) applyTo(view.getChildAt(i), block)
    }
}
