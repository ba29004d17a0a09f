// Stands in for the img.ly editor's GL surface view base (short name b): a SurfaceView that knows the editor's state handler and show state and is asked to render again; it has no GL thread of its own here.
package ly.img.android.opengl.egl

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class b(context: Context, attrs: AttributeSet?, defStyle: Int) : SurfaceView(context, attrs, defStyle) {

    /** The editor's state handler of the view's activity (a new one in the layout editor). */
    val stateHandler: StateHandler by lazy {
        if (isInEditMode) StateHandler(context) else StateHandler.findInViewContext(context)
    }

    val showState: EditorShowState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }

    private var density = context.resources.displayMetrics.density

    /** Set when a render was asked for and has not run yet. */
    @JvmField
    var b_2 = false

    /** Whether the view skips onDraw (View's willNotDraw as a property). */
    var willNotDraw: Boolean
        @JvmName("getWillNotDrawValue") get() = willNotDraw()
        @JvmName("setWillNotDrawValue") set(value) {
            setWillNotDraw(value)
        }

    fun setUiDensity(value: Float) {
        density = value
    }

    fun getUiDensity(): Float = density

    /** Asks for the surface to be drawn again; [force] draws even when nothing is marked dirty. */
    open fun g(force: Boolean) {
        if (force || !b_2) {
            b_2 = true
            postInvalidate()
        }
    }

    override fun onDetachedFromWindow() {
        b_2 = false
        super.onDetachedFromWindow()
    }
}
