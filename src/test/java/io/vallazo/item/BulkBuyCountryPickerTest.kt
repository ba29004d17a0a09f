/*
 * Checks the bulk-buy request sheet's dial-code picker under Robolectric. A minimal themed
 * FragmentActivity hosts a RequestBulkBuyDialogFragment found again by its class-name tag. A click
 * on the sheet's second input field opens a dialog holding a country list, and a click on the
 * list's first row must close that dialog and write the country back into the sheet. The expected
 * country comes from the sheet's own countryCodes list, so the test does not depend on the order
 * of that list.
 */
package io.vallazo.item

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.commons.IntentVariables
import io.vallazo.ui.item.preview.RequestBulkBuyDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** I11: the bulk-buy request's dial-code field opens the country picker with its search box; a picked country fills the field. */
@RunWith(RobolectricTestRunner::class)
class BulkBuyCountryPickerTest {
    /**
     * The theme is set before super.onCreate so that views inflated afterwards, including the
     * sheet's, resolve the app's theme attributes.
     */
    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun aCountryPickedInThePickerFillsTheDialCode() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        RequestBulkBuyDialogFragment.newInstance("Difference Engine", 1, "Analytical Sketches", IntentVariables.DGReportIntent.BulkPurchase.value)
            .show(host.supportFragmentManager, RequestBulkBuyDialogFragment::class.java.simpleName)
        AppStart.idle()
        val sheet = host.supportFragmentManager.findFragmentByTag(RequestBulkBuyDialogFragment::class.java.simpleName) as RequestBulkBuyDialogFragment

        // The dial-code field is a plain click target here; the picker is expected to be the
        // newest dialog after this click.
        sheet.binding.secondInputField.performClick()
        AppStart.idle()
        val picker = ShadowDialog.getLatestDialog()
        val list = picker.findViewById<RecyclerView>(R.id.rvCountryCodeList)!!
        // The list is measured and laid out at an exact 2400 by 2400 px so the RecyclerView binds
        // child rows; without a layout pass getChildAt(0) would return null.
        val spec = View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY)
        list.measure(spec, spec)
        list.layout(0, 0, 2400, 2400)
        // Read before the click so the assertions compare against the entry behind row 0.
        val first = sheet.countryCodes[0]
        list.getChildAt(0).performClick()
        AppStart.idle()
        assertFalse(picker.isShowing)
        assertEquals(first.dialCode, sheet.selectedDialCode)
        // The field shows the flag, one space, then the dial code, while selectedDialCode holds
        // only the dial code.
        assertEquals("${first.flag} ${first.dialCode}", sheet.binding.secondInputField.text.toString())
    }
}
