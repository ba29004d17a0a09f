/*
 * Fills in one sports tab: it sets the text of titleTab and starts a bitmap load for tab's icon,
 * whose result goes to a TabIconCallback. Because it is a Runnable it may run after the fragment
 * was removed, so all the work is skipped unless the fragment is still added. position must be a
 * valid index into sportsList, or the lookups throw.
 */
package io.vallazo.ui.gamification.contest

import com.google.android.material.tabs.TabLayout
import com.walletconnect.PrefsHelper

import io.vallazo.commons.AppUtils
import io.vallazo.creation.utils.ImageUtils
import io.vallazo.ui.gamification.data.SportsListResponseModel

import java.util.Locale
import androidx.lifecycle.viewModelScope
import com.walletconnect.qc9

class ContestSportsTabRunnable(
    private val fragment: ContestFragment,
    private val sportsList: List<SportsListResponseModel>,
    private val position: Int,
    private val titleTab: TabLayout.Tab,
    private val tab: TabLayout.Tab,
) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            // The !! throws if this lookup returns null.
            val lang = qc9.k.getString(
                "save_locale", Locale.getDefault().toLanguageTag()
            )!!
            val lang1 = "in-ID"
            // Only for the in-ID tag are the two names Football and Quizzes swapped for fixed
            // strings. Every other name, and every other locale, shows the name as given.
            if (lang1 == lang) {
                if (sportsList[position].name == "Football") {

                    titleTab.setText("Sepak Bola")
                } else if (sportsList[position].name == "Quizzes") {
                    titleTab.setText("Kuis")
                } else {
                    titleTab.setText(sportsList[position].name)
                }


            } else {
                titleTab.setText(sportsList[position].name)
            }


            //loads the bitmap to the already created tab
            val model = fragment.viewModel
            val iconUrl = AppUtils.getMediaUrl(sportsList[position].iconUrl, false)
            val callback = TabIconCallback(fragment, tab)
            // If getMediaUrl yields null, no load starts and the tab icon is left untouched.
            if (iconUrl != null) {
                ImageUtils.loadBitmapFromUrl(model.context, model.viewModelScope, iconUrl, callback)
            }
        }
    }
}
