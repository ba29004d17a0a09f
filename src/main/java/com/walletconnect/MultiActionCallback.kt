package com.walletconnect

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.ui.item.preview.RequestBulkBuyDialogFragment
import io.vallazo.ui.login.LoginWithMobileScreen
import java.util.Objects

/**
 * One object serves three callbacks. The four untyped values are cast differently by each method,
 * so constructing it for one role and calling another throws ClassCastException.
 */
class MultiActionCallback(
    view: View?,
    val owner: Any?,
    val extra: Any?,
    val extraOther: Any?,
    val kind: Int
) : CustomDrawableClickForEditText.DrawableClickListener, java.util.function.Function<Any?, Any?>, android.os.CancellationSignal.OnCancelListener {
    val view: Any? = view

    override fun onDrawableClick(drawablePosition: CustomDrawableClickForEditText.DrawableClickListener.DrawablePosition?) {
        val view = view
        val fragment = owner
        val viewClickable = extra
        val viewGone = extraOther

        // kind 2 drives the bulk-buy dialog; every other value drives the mobile login screen.
        when (kind) {
            2 -> {
                val searchField = view as CustomDrawableClickForEditText
                val fragment = fragment as RequestBulkBuyDialogFragment
                val countryCodeList = viewClickable as RecyclerView
                val selectedCountryTxtView = viewGone as TextView
                // A null position, or any mapped value other than 1, leaves the field untouched.
                // On a match the text is cleared, the list is reset with an empty filter, and the
                // keyboard is hidden.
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
     * t must be an SQLiteDatabase. The query runs with no bind arguments, so sql must carry no
     * placeholders. The event store's cursor reader and row mapper that the cursor went to are
     * not public in the served transport runtime, so the cursor itself is returned.
     */
    override fun apply(t: Any?): Any? {
        val sql = owner as String
        val db = t as SQLiteDatabase

        return db.rawQuery(sql, emptyArray<String>())
    }

    override fun onCancel() {
        val view = view
        val fragment = owner
        val animationInfo = extra
        val viewToAnimate = extraOther

        // Every value is required here: a null one throws at its !!. The special effects
        // controller, its animation effect and its operation are internal to the served fragment
        // library, so only the view is reached here.
        val context = view as View?
        context!!.clearAnimation()
        (context.parent as? android.view.ViewGroup)?.endViewTransition(context)
        if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) { Objects.toString(viewToAnimate) }
    }

}
