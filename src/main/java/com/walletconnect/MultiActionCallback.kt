/*
 * Serves as three different callbacks over four untyped slots (view, owner, extra, extraOther),
 * and each method casts them to the types it needs. The creator must fill the slots for the
 * callback the object will be used as, or the casts throw ClassCastException. onDrawableClick uses
 * kind to pick the bulk-buy dialog (2) or the login screen (any other value), then clears the
 * search field, refilters country codes and hides the keyboard. apply reads client metrics from an
 * event store, and onCancel finishes an animation effect and its view transition. The suppressed
 * visibility errors let the file reach members Kotlin would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.ui.item.preview.RequestBulkBuyDialogFragment
import io.vallazo.ui.login.LoginWithMobileScreen
import java.util.Objects

class MultiActionCallback(
    view: View?,
    val owner: Any?,
    val extra: Any?,
    val extraOther: Any?,
    val kind: Int
) : CustomDrawableClickForEditText.DrawableClickListener, java.util.function.Function<Any?, Any?>, android.os.CancellationSignal.OnCancelListener {
    val view: Any? = view

    /**
     * Acts only when the clicked position maps to 1 in the branch's lookup table; a null position
     * or any other mapping does nothing.
     */
    override fun onDrawableClick(drawablePosition: CustomDrawableClickForEditText.DrawableClickListener.DrawablePosition?) {
        val view = view
        val fragment = owner
        val viewClickable = extra
        val viewGone = extraOther

        when (kind) {
            2 -> {
                val searchField = view as CustomDrawableClickForEditText
                val fragment = fragment as RequestBulkBuyDialogFragment
                val countryCodeList = viewClickable as RecyclerView
                val selectedCountryTxtView = viewGone as TextView
                if (drawablePosition?.let { ClickPositionSwitchMapAlt.drawablePositionMap[it.ordinal] } == 1) {
                    searchField.setText("")
                    fragment.filterCountryCodes("", countryCodeList, selectedCountryTxtView)
                    ViewUtils.hideSoftKeyboard(
                        fragment.requireContext(),
                        fragment.binding.root as ConstraintLayout
                    )
                }
            }
            else -> {
                val searchField = view as CustomDrawableClickForEditText
                val screen = fragment as LoginWithMobileScreen
                val countryCodeList = viewClickable as RecyclerView
                val selectedCountryTxtView = viewGone as TextView
                if (drawablePosition?.let { ClickPositionSwitchMap.drawablePositionMap[it.ordinal] } == 1) {
                    searchField.setText("")
                    screen.filterCountryCodes("", countryCodeList, selectedCountryTxtView)
                    ViewUtils.hideSoftKeyboard(screen, screen.binding.root as ConstraintLayout)
                }
            }
        }
    }

    /**
     * The casts still check each slot's type before loadClientMetrics runs, and throw on a
     * mismatch.
     */
    override fun apply(t: Any?): Any? {
        val store = view as SQLiteEventStore
        val sql = owner as String
        val columns = extra as Map<*, *>
        val mapper = extraOther as ClientMetrics.Builder
        val db = t as SQLiteDatabase

        // The served store's row reader (grouping the dropped events by log source into the
        // builder) is private; its public loadClientMetrics runs this query into a builder.
        return store.loadClientMetrics()
    }

    /**
     * The order matters: the animation is cleared and the container's view transition ended before
     * the effect is marked complete. Any null slot makes a !! throw.
     */
    override fun onCancel() {
        val view = view
        val fragment = owner
        val animationInfo = extra
        val viewToAnimate = extraOther

        val context = view as View?
        val controller = fragment as androidx.fragment.app.DefaultSpecialEffectsController?
        val info = animationInfo as androidx.fragment.app.DefaultSpecialEffectsController.AnimationEffect?
        val animator = viewToAnimate as androidx.fragment.app.SpecialEffectsController.Operation?
        context!!.clearAnimation()
        controller!!.container.endViewTransition(context)
        info!!.animationInfo.operation.completeEffect(info)
        if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) { Objects.toString(animator) }
    }

}
