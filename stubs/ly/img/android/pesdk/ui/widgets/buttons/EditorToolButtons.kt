// Stands in for part of img.ly's editor SDK, written from its callers (the time-out queue l, ToolPanelUpdater): the accept and cancel buttons of the editor's tool bar, which find the editor's menu state when attached, as the app's BackButton and SaveButton do.
package ly.img.android.pesdk.ui.widgets.buttons

import android.content.Context
import android.util.AttributeSet
import io.vallazo.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.ImageSourceView

/** The accept button: [x] is its icon on a tool, [y] its icon on the ground tool; [z] the menu state. */
open class AcceptButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageSourceView(context, attrs) {

    /** The menu state, found when the button is attached (the queue updates only attached buttons). */
    lateinit var z: UiStateMenu

    @JvmField
    val x: ImageSource = ImageSource.create(R.drawable.ic_done_circle)

    @JvmField
    val y: ImageSource = ImageSource.create(R.drawable.baseline_circle_checkmark_icon)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            val stateHandler = StateHandler[context]
            stateHandler.dispatchEvent(this)
            z = stateHandler.getStateModel(UiStateMenu::class.java)
        } catch (e: StateHandler.StateHandlerNotFoundException) {
            e.printStackTrace()
        }
    }
}

/** The cancel button: [x] is the menu state. */
open class CancelButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageSourceView(context, attrs) {

    /** The menu state, found when the button is attached (the queue updates only attached buttons). */
    lateinit var x: UiStateMenu

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            val stateHandler = StateHandler[context]
            stateHandler.dispatchEvent(this)
            x = stateHandler.getStateModel(UiStateMenu::class.java)
        } catch (e: StateHandler.StateHandlerNotFoundException) {
            e.printStackTrace()
        }
    }
}
