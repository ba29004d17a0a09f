// Stands in for part of img.ly's editor SDK, written from its callers (the time-out queue l, ToolPanelUpdater): the accept and cancel buttons of the editor's tool bar, which find the editor's menu state when attached, as the app's BackButton and SaveButton do; a tap sends the menu state's accept or cancel click (UiStateMenu.ACCEPT_CLICKED, CANCEL_CLICKED), which the editor answers by leaving the tool with or without its changes (cancel on the ground tool closes the editor).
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

    init {
        setOnClickListener { z.dispatchEvent("UiStateMenu.ACCEPT_CLICKED", false) }
    }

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

    init {
        // On the ground tool (where it stays shown) it closes the editor, as the back key does there.
        setOnClickListener { if (x.currentPanelData.id == x.initialToolId) x.onCloseClicked() else x.dispatchEvent("UiStateMenu.CANCEL_CLICKED", false) }
    }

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
