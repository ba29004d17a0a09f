package io.vallazo.ui.gamification.contest

import com.walletconnect.po8
import com.walletconnect.PrefsHelper

import io.vallazo.commons.AppUtils
import io.vallazo.creation.utils.ImageUtils
import io.vallazo.ui.gamification.data.SportsListResponseModel

import java.util.Locale
import androidx.lifecycle.viewModelScope

class ContestSportsTabRunnable(
    private val fragment: ContestFragment,
    private val sportsList: List<SportsListResponseModel>,
    private val position: Int,
    private val titleTab: po8,
    private val tab: po8,
) : Runnable {
    override fun run() {
        // Does nothing unless the fragment reports ready.
        if (fragment.isReady()) {
            // Falls back to the device locale tag when "save_locale" is unset.
            val lang = PrefsHelper.mPrefs.getString(
                "save_locale", Locale.getDefault().toLanguageTag()
            )!!
            val lang1 = "in-ID"
            // Only the Indonesian locale gets local names, and only for two sports; every other
            // name is shown unchanged.
            if (lang1 == lang) {
                if (sportsList[position].name == "Football") {

                    titleTab.b("Sepak Bola")
                } else if (sportsList[position].name == "Quizzes") {
                    titleTab.b("Kuis")
                } else {
                    titleTab.b(sportsList[position].name)
                }


            } else {
                titleTab.b(sportsList[position].name)
            }


            //loads the bitmap to the already created tab
            val model = fragment.activityViewModel
            // The tab title is set even when no icon URL resolves; only the image is skipped.
            val iconUrl = AppUtils.getMediaUrl(sportsList[position].iconUrl, false)
            val callback = SetupTabsCallback(fragment, tab)
            if (iconUrl != null) {
                ImageUtils.loadBitmapFromUrl(model.context, model.viewModelScope, iconUrl, callback)
            }
        }
    }
}
