// Stands in for core's View extensions under the short name ComposeViewAttachListener uses (view.a): c(view) is the served View.ancestors.
package androidx.core.view

import android.view.View
import android.view.ViewParent

object a {
    /** The view's parents, nearest first. */
    @JvmStatic
    fun c(view: View): Sequence<ViewParent> = view.ancestors
}
