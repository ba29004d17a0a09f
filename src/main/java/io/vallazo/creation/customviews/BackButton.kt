/*
 * Image button in the photo editor UI that shows a white back icon. When attached, it finds the
 * editor's StateHandler through its context, registers itself with dispatchEvent and caches the
 * UiStateMenu model. Clicks forward to that model's close action.
 */
package io.vallazo.creation.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import io.vallazo.R
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiStateMenu

class BackButton(context: Context?, attrs: AttributeSet?) : ImageView(context, attrs), View.OnClickListener {


    /**
     * Set only in onAttachedToWindow, and stays null when the context carries no StateHandler.
     */
    var uiStateMenu: UiStateMenu? = null


    init {
        setImageDrawable(resources.getDrawable(R.drawable.baseline_back_button, null))
        imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                getContext(),
                R.color.white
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
            // A missing handler is only logged, so the view still attaches but has no menu model.
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        // Needs a successful lookup in onAttachedToWindow beforehand.
        uiStateMenu!!.onCloseClicked()
    }


}
