/*
 * Chooses the locale used to format numbers and applies the saved app language. numberLocale is
 * worked out once, from the country stored under "iap_country_code" and the device language.
 * applySavedLocale reads the tag stored under "save_locale" and passes it both to AppCompat's
 * application locales and to the given context's resource configuration.
 */
package io.vallazo.localisation

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.walletconnect.PrefsHelper
import java.text.NumberFormat
import java.util.Locale
import com.walletconnect.qc9

object LocaleManager {

    // Prefers a locale of the store country in the device language, then one in a supported language, else en-US.
    val numberLocale by lazy {
        NumberFormat.getAvailableLocales()
            .filter {
                it.country == qc9.k.getString("iap_country_code", null) && it.language == Locale.getDefault().language
            }
            .ifEmpty {
                NumberFormat.getAvailableLocales()
                    .filter {
                        it.country == qc9.k.getString("iap_country_code", null) && it.language in SUPPORTED_LANGUAGES
                    }
                    .ifEmpty { listOf(Locale("en", "US")) }
            }.first()
    }

    val SUPPORTED_LOCALE_TAGS = arrayOf("en-US", "in-ID")
    val SUPPORTED_LANGUAGES = arrayOf("en", "in")

    fun applySavedLocale(context: Context) {
        val localeTag =
            qc9.k.getString("save_locale", Locale.getDefault().toLanguageTag())!!
        val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(localeTag)
        // Sets the application locales, through the platform service where it is supported
        AppCompatDelegate.setApplicationLocales(appLocale)

        // Only the language reaches the resource configuration: "in-ID" becomes Locale("in"),
        // dropping the region.
        val localeCode = localeTag.split("-").first()
        val myLocale = Locale(localeCode)
        val res: Resources = context.resources
        val dm: DisplayMetrics = res.displayMetrics
        val conf: Configuration = res.configuration
        conf.locale = myLocale
        res.updateConfiguration(conf, dm)
    }

}
