/*
 * A horizontal RecyclerView that slows flings, scrolls to data-source entities and keeps edge
 * swipes from being taken by system gestures. A scroll request made before any item is visible is
 * stored on the inner layout manager and replayed from onLayoutCompleted, so callers can ask for a
 * scroll right after setting the adapter. Detaching swaps in a placeholder adapter, and touches
 * are filtered against a timestamp shared by all instances through the companion object.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearSmoothScroller
import com.walletconnect.PendingScrollRequest
import com.walletconnect.PlaceholderAdapter
import io.vallazo.R

import kotlin.math.min

import ly.img.android.pesdk.ui.adapter.DataSourceAdapter
import ly.img.android.pesdk.ui.adapter.DataSourceInterface

open class HorizontalListView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs, DEFAULT_STYLE) {

    /**
     * Scales only the horizontal fling velocity; at 0.5 a fling of 2000 px/s starts at 1000, while
     * the vertical velocity passes unchanged.
     */
    var velocityMultiplier = 0.5

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        super.setAdapter(adapter)
    }

    /**
     * Two rects reused on every layout, one for the left edge strip and one for the right.
     */
    private val gestureExclusionRects = mutableListOf(Rect(), Rect())

    final override fun fling(velocityX: Int, velocityY: Int): Boolean {
        return super.fling((velocityX * velocityMultiplier).toInt(), velocityY)
    }

    /**
     * Always goes through startPositionScroll instead of the framework's own smooth scroll.
     */
    final override fun smoothScrollToPosition(position: Int) {
        startPositionScroll(position, false)
    }

    /** [smoothScrollToPosition] under the short name the tool panels (Java) call. */
    fun h0(position: Int) = smoothScrollToPosition(position)

    /** [scrollToEntity] under the short name the font panel (Java) calls. */
    fun o0(entity: DataSourceInterface) = scrollToEntity(entity)

    /**
     * Defaults to a deferred, smooth scroll.
     */
    fun scrollToEntity(entity: DataSourceInterface) {
        scrollToEntityInternal(entity, instant = false, smooth = true)
    }

    /** Scrolls to [entity] at once when [instant], else after the next layout, smoothly when [smooth]. */
    fun scrollToEntity(entity: DataSourceInterface, instant: Boolean, smooth: Boolean) {
        scrollToEntityInternal(entity, instant, smooth)
    }

    inner class LinearLayoutManager : androidx.recyclerview.widget.LinearLayoutManager(context) {
        /**
         * Holds at most one deferred request; a newer request replaces the older one.
         */
        var pendingScrollRequest: PendingScrollRequest? = null

        override fun onLayoutCompleted(state: RecyclerView.State) {
            super.onLayoutCompleted(state)

            // Runs a scroll request that arrived before the first layout.
            pendingScrollRequest?.let { request ->
                request.listView.apply {
                    scrollToEntityInternal(request.entity, request.instant, request.smooth)
                    linearLayoutManager.pendingScrollRequest = null
                }
            }
        }
    }

    val linearLayoutManager: LinearLayoutManager

    init {
        // Installs a placeholder adapter so the list has an adapter before a real one is set.
        super.setAdapter(PlaceholderAdapter())

        val animated = if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.HorizontalListView, 0, 0
            )
            // Reads the first attribute of the HorizontalListView styleable as the animation flag,
            // false when absent; the array is recycled right after the read.
            typedArray.getBoolean(0, false).also { typedArray.recycle() }
        } else {
            false
        }

        linearLayoutManager = LinearLayoutManager().apply {
            orientation = RecyclerView.HORIZONTAL
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 0
        }
        layoutManager = linearLayoutManager
        setAnimated(animated)
    }

    fun setAnimated(animated: Boolean) {
        if (animated) {
            val anim = DefaultItemAnimator()
            // Adds, moves and removes animate over 300 ms, while a change duration of 0 makes
            // change updates instant.
            val duration = 300L
            anim.addDuration = duration
            anim.changeDuration = 0L
            anim.moveDuration = duration
            anim.removeDuration = duration
            itemAnimator = anim
        } else {
            itemAnimator = null
        }
    }

    open fun setAdapter(adapter: DataSourceAdapter?) {
        super.setAdapter(adapter)
    }

    fun scrollToEntityInternal(entity: DataSourceInterface, instant: Boolean, smooth: Boolean) {
        val actualAdapter = adapter

        // Only a DataSourceAdapter can map an entity to a position, so any other adapter, or none,
        // makes this call do nothing.
        if (actualAdapter !is DataSourceAdapter) {
            return
        }

        // A negative first visible position means nothing is laid out yet, so the request is
        // stored and replayed after the next layout.
        if (linearLayoutManager.findFirstVisibleItemPosition() < 0) {
            linearLayoutManager.pendingScrollRequest = PendingScrollRequest(this, entity, instant, smooth)
            return
        }

        val item: Int = actualAdapter.indexOfItem(entity)
        if (instant) {
            startPositionScroll(item, false)
        } else if (smooth && childCount > 0) {
            // Targets the item after the entity, clamped to the last index, so the next item comes
            // into view as well; item 4 of 10 gives target 5, and item 9 of 10 stays at 9.
            startPositionScroll(min(item + 1, actualAdapter.itemCount - 1), false)
        } else {
            // Without a smooth scroll the list jumps to the same clamped target, and only when
            // that target is not already completely visible.
            val scrollTo = min(item + 1, actualAdapter.itemCount - 1)
            val firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
            if (firstVisiblePosition <= scrollTo && scrollTo <= lastVisiblePosition) {
                return
            }
            linearLayoutManager.scrollToPosition(scrollTo)
        }
    }

    /** Scrolls to [entity] (reads as scrollToEntity). */
    fun p0(entity: DataSourceInterface, instant: Boolean, smooth: Boolean) = scrollToEntity(entity, instant, smooth)

    /** Scrolls to row [position] (reads as startPositionScroll). */
    fun q0(position: Int, smooth: Boolean) = startPositionScroll(position, smooth)

    /**
     * Starts a LinearSmoothScroller toward position through the current layout manager; with no
     * layout manager nothing happens.
     */
    fun startPositionScroll(position: Int, smooth: Boolean) {
        val scroller: RecyclerView.SmoothScroller = if (smooth) {
            LinearSmoothScroller(context)
        } else {
            LinearSmoothScroller(
                context
            )
        }
        scroller.targetPosition = position

        layoutManager?.startSmoothScroll(scroller)
    }

    final override fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
        super.setLayoutManager(layout)
    }

    final override fun onDetachedFromWindow() {
        // Replaces the real adapter before detaching, so the list drops its adapter when it leaves
        // the window.
        super.setAdapter(PlaceholderAdapter())
        super.onDetachedFromWindow()
    }

    final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // From Android 10 on, excludes a full-height strip as wide as the system gesture inset on
        // each side, so swipes there reach the list instead of the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val systemGestureInsets = rootView.rootWindowInsets.systemGestureInsets

            gestureExclusionRects[0].set(0, 0, systemGestureInsets.left, height)
            gestureExclusionRects[1].set(width - systemGestureInsets.right, 0, width, height)

            systemGestureExclusionRects = gestureExclusionRects
        }
    }

    companion object {
        /**
         * Shared by every instance; onTouchEvent ignores any event whose eventTime equals this
         * value.
         */
        @JvmField
        var lastTouchEventTime: Long = -1
        const val DEFAULT_STYLE = 0
    }

    final override fun onTouchEvent(e: MotionEvent): Boolean {
        // Only single-pointer events that don't match lastTouchEventTime reach RecyclerView; every
        // other event is reported unhandled by returning false.
        if (lastTouchEventTime != e.eventTime) {
            if (e.pointerCount == 1) {
                return super.onTouchEvent(e)
            }
        }
        return false
    }
}
