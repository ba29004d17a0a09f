// Stands in for the shrunk build's short names of androidx ViewCompat's view state and layout helpers and of material's inset listeners, written from their callers (FramePackProvider, ExposedDropdownMenuProvider, AnimationStateListener, CenterLayoutHelper); each runs the served library's method.
package com.walletconnect

import android.content.Context
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearSmoothScroller
import com.google.android.material.internal.ViewUtils.RelativePadding
import java.util.WeakHashMap

/** ViewCompat's static view state, whose first read sets ViewCompat up. */
object ViewCompatState {
    private val state = WeakHashMap<View, Any?>()

    /** The per-view state map (read by the view helpers before their calls). */
    @JvmField
    val viewMap: WeakHashMap<View, Any?> = state

    /** The same map, as the dropdown's end icon reads it. */
    @JvmField
    val views: WeakHashMap<View, Any?> = state

    /** The same map, as the view animators read it. */
    @JvmField
    val animatorMap: WeakHashMap<View, Any?> = state
}

/**
 * A smooth scroller whose fit distance is [centerOffset] (reads as LinearSmoothScroller's
 * calculateDtToFit); its companion holds ViewCompat's layout direction and relative padding reads.
 */
open class ViewLayoutHelper(context: Context) : LinearSmoothScroller(context) {

    /** How far to scroll so the view fits the box (reads as calculateDtToFit). */
    open fun centerOffset(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)

    final override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        centerOffset(viewStart, viewEnd, boxStart, boxEnd, snapPreference)

    companion object {
        /** The view's layout direction (ViewCompat.getLayoutDirection). */
        @JvmStatic
        fun getLayoutDirection(view: View): Int = ViewCompat.getLayoutDirection(view)

        /** The view's start padding (ViewCompat.getPaddingStart). */
        @JvmStatic
        fun getPaddingStart(view: View): Int = ViewCompat.getPaddingStart(view)

        /** The view's end padding (ViewCompat.getPaddingEnd). */
        @JvmStatic
        fun getPaddingEnd(view: View): Int = ViewCompat.getPaddingEnd(view)
    }
}

/**
 * The insets listener material's doOnApplyWindowInsets sets on a view: it hands the view's insets
 * to [listener]; [initialPadding] is the padding the view had before any insets.
 */
class InsetsListener(
    private val listener: WindowInsetsListener,
    @JvmField val initialPadding: RelativePadding
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        listener.onApplyWindowInsets(v, insets)
}

/** An attach-state listener; kind 1 asks for the view's insets once it is attached (material's requestApplyInsetsWhenAttached). */
class AttachStateListener(private val kind: Int) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        if (kind == 1) {
            v.removeOnAttachStateChangeListener(this)
            ViewCompat.requestApplyInsets(v)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
