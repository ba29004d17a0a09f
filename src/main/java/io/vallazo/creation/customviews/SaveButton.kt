/*
 * Text button labelled with the save string, drawn bold and white, for the photo editor UI. Like
 * BackButton, it finds the StateHandler from its context when attached, registers itself and keeps
 * the UiStateMenu model. A click fires the save event through that model only while its progress
 * state reports no busy work.
 */
package io.vallazo.creation.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import io.vallazo.R
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiStateMenu

class SaveButton(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs), View.OnClickListener {


    /**
     * Filled in onAttachedToWindow. It is null until then, or for good if the lookup fails.
     */
    var uiStateMenu: UiStateMenu? = null


    init {
        text = getContext().getString(R.string.imgly_save_text)
        // This setTextAppearance overload takes only a style resource and needs API 23 or higher.
        setTextAppearance(R.style.TextBold)
        setTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    getContext(),
                    R.color.white
                )
            )
        )
        setOnClickListener(this)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            val stateHandler = StateHandler[context]
            stateHandler.dispatchEvent(this)
            uiStateMenu = stateHandler.getStateModel(UiStateMenu::class.java)
        } catch (e: StateHandler.StateHandlerNotFoundException) {
            // Only logged. Clicks then depend on a model that was never set.
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        uiStateMenu!!.apply {
            // only dispatch the save click while no export is in progress
            if (progressState.isBusy.get().not()) {
                // The second argument is passed as false. Repeated taps during a busy export are
                // dropped rather than queued.
                dispatchEvent("UiStateMenu.SAVE_CLICKED", false)
            }
        }
    }

}
