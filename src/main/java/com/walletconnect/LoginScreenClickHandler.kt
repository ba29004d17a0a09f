/*
 * Handles clicks on the mobile login screen, picking behavior from the action code fixed at
 * construction. Code 0 goes back, 1 validates the number and requests an OTP, and any other value
 * opens a country code picker in an expanded bottom sheet. The picker's search field gets three
 * listeners, each given the list and empty-state views. The screen's adapter is then replaced and
 * filled with the screen's country codes before the sheet is shown.
 */
package com.walletconnect

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.ui.login.LoginWithMobileScreen
import kotlin.jvm.internal.Ref

class LoginScreenClickHandler(
    val screen: LoginWithMobileScreen,
    val action: Int
) : View.OnClickListener {

    /**
     * Because the action is fixed per instance, one screen can create separate handlers for
     * several views.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                screen.onBackPressedDispatcher.onBackPressed()
            }

            1 -> screen.validateMobileAndRequestOtp()
            else -> {

                val bottomSheetDialog = ScreenViewDialog(screen, screen.analyticsLogger)
                val sheetView =
                    LayoutInflater.from(screen)
                        .inflate(R.layout.bs_country_code_picker, null)
                bottomSheetDialog.setContentView(sheetView)
                // The sheet's parent view exists only once setContentView has run, so the behavior
                // lookup must come after it. Forcing STATE_EXPANDED shows the whole picker at
                // once.
                val bottomSheetBehavior = BottomSheetBehavior.from(sheetView.parent as View)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                val handler = Handler(Looper.getMainLooper())
                // An empty, mutable reference and a main-looper handler go to the text watcher,
                // letting it store and replace a runnable between text changes.
                val workRunnable = Ref.ObjectRef<Runnable?>()


                // Each `!!` lookup throws if the inflated layout lacks that id.
                val rv_Country_code_list =
                    bottomSheetDialog.findViewById<RecyclerView>(R.id.rvCountryCodeList)!!
                val cetSearch =
                    bottomSheetDialog.findViewById<CustomDrawableClickForEditText>(R.id.cetSearch)!!
                val emptyRVCountryCodeList =
                    bottomSheetDialog.findViewById<TextView>(R.id.emptyRVCountryCodeList)!!
                val rootView = bottomSheetDialog.findViewById<LinearLayout>(R.id.rootView)!!
                // The minimum height comes from a stored device height, falling back to 0 when the
                // key is absent.
                rootView.minimumHeight =
                    PrefsHelper.mPrefs.getInt("device_height", 0)
                // Any exception while attaching listeners is printed and swallowed, so the list
                // setup and the sheet still proceed.
                try {
                    cetSearch.setOnEditorActionListener(
                        SearchEditorActionListener2(
                            screen,
                            cetSearch,
                            rv_Country_code_list,
                            emptyRVCountryCodeList,
                            1
                        )
                    )
                    cetSearch.addTextChangedListener(
                        SearchTextWatcher(
                            cetSearch,
                            workRunnable,
                            handler,
                            screen,
                            rv_Country_code_list,
                            emptyRVCountryCodeList,
                            1
                        )
                    )
                    cetSearch.setDrawableClickListener(
                        MultiActionCallback(
                            cetSearch,
                            screen,
                            rv_Country_code_list,
                            emptyRVCountryCodeList,
                            3
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // A new adapter replaces the screen's adapter each time the picker opens. It is
                // cleared and refilled from screen.countryCodes.
                screen.adapter = MixedItemAdapter(NameSelectionHandler(bottomSheetDialog, screen, 1))
                screen.adapter.clearItems()
                screen.adapter.addItems(screen.countryCodes)
                rv_Country_code_list.setHasFixedSize(true)
                rv_Country_code_list.layoutManager =
                    LinearLayoutManager(
                        screen.applicationContext,
                        RecyclerView.VERTICAL,
                        false
                    )
                rv_Country_code_list.adapter = screen.adapter
                // The dialog is shown only after the listeners and the list are wired.
                bottomSheetDialog.show()
            }
        }
    }
}
