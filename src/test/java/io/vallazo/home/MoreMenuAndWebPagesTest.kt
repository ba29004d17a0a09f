package io.vallazo.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.localisation.LocaleManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.util.Locale
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.skydoves.expandablelayout.ExpandableLayout
import com.walletconnect.PrefsHelper
import com.walletconnect.SessionPrefs
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.ui.dashboard.more.MoreFragment
import io.vallazo.ui.dashboard.more.WebViewScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * H4 the more menu (MoreFragment, opened by the dashboard's More tab), H5 its language picker and H7
 * the terms / privacy / help / about pages it opens in WebViewScreen, from the app's start against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MoreMenuAndWebPagesTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
        PrefsHelper.mPrefsEditor.remove("iap_country_code").commit()
    }

    /** Starts the app signed out, reaches the dashboard and taps its More tab; returns the dashboard and the menu. */
    private fun openMoreMenu(): Pair<FragmentActivity, MoreFragment> {
        SessionPrefs.setAccessToken("")
        val dashboard = AppStart.startApp() as FragmentActivity
        dashboard.findViewById<View>(R.id.menu_more)!!.performClick()
        AppStart.waitUntil("the more menu") {
            (dashboard.supportFragmentManager.findFragmentById(R.id.frame_container) as? MoreFragment)?.view != null
        }
        AppStart.startedIntents(dashboard) // drop what the start opened
        return dashboard to dashboard.supportFragmentManager.findFragmentById(R.id.frame_container) as MoreFragment
    }

    private fun tap(dashboard: FragmentActivity, view: View): Intent {
        view.performClick()
        AppStart.idle()
        return AppStart.startedIntents(dashboard).last()
    }

    /** H4: signed out, the menu offers log in and hides the signed-in rows; its rows open their pages. */
    @Test
    fun moreMenuSignedOutShowsLogInAndOpensItsPages() {
        val (dashboard, more) = openMoreMenu()
        val root = more.requireView()
        assertEquals(dashboard.getString(R.string.more_login), root.findViewById<TextView>(R.id.tvEditProfile)!!.text.toString())
        for (id in listOf(R.id.tvPurchase, R.id.tvEarnings, R.id.tvWalletConnect, R.id.tvRequestAccess))
            assertEquals(dashboard.resources.getResourceEntryName(id), View.GONE, root.findViewById<View>(id)!!.visibility)
        val second = (root.findViewById<View>(R.id.expandableMore)!! as ExpandableLayout).secondLayout
        assertEquals(View.GONE, second.findViewById<View>(R.id.tvSettings)!!.visibility)

        val help = tap(dashboard, root.findViewById<View>(R.id.tvHelp)!!)
        assertEquals(WebViewScreen::class.java.name, help.component?.className)
        assertTrue(help.hasExtra("help"))
        val about = tap(dashboard, root.findViewById<View>(R.id.tvAbout)!!)
        assertTrue(about.hasExtra("about"))
        val privacy = tap(dashboard, second.findViewById<View>(R.id.tvPrivacyPolicy)!!)
        assertEquals(WebViewScreen::class.java.name, privacy.component?.className)
        assertTrue(privacy.hasExtra("privacy"))
    }

    /** H7: the terms and help rows open WebViewScreen on the page the start stored for each, with the country header. */
    @Test
    fun termsAndHelpPagesLoadTheStoredUrlWithTheCountryHeader() {
        val (dashboard, more) = openMoreMenu()
        // The start stores the pages' addresses from the remote config; the country comes from billing.
        val terms = PrefsHelper.mPrefs.getString("terms_and_condition_url", "")!!
        val help = PrefsHelper.mPrefs.getString("help_support_url", "")!!
        assertTrue("$terms / $help", terms.isNotBlank() && help.isNotBlank() && terms != help)
        PrefsHelper.mPrefsEditor.putString("iap_country_code", "ID").commit()
        val root = more.requireView()
        val second = (root.findViewById<View>(R.id.expandableMore)!! as ExpandableLayout).secondLayout

        for ((row, url) in listOf(second.findViewById<View>(R.id.tvTermsAndService)!! to terms,
                root.findViewById<View>(R.id.tvHelp)!! to help)) {
            val page = AppStart.follow(tap(dashboard, row))!!.get() as WebViewScreen
            val web = shadowOf(page.binding.webView)
            assertEquals(url, web.lastLoadedUrl)
            assertEquals("ID", web.lastAdditionalHttpHeaders?.get("V-Display-Country"))
            assertTrue(page.binding.webView.settings.javaScriptEnabled)
        }
    }

    /**
     * H5: the Change language row's sheet, Bahasa picked and applied: the choice is stored and takes effect
     * at once, without a new start: the dashboard applies it on the sheet's LocaleChangeEvent (the app's
     * locales and the resources' language).
     */
    @Test
    fun aLanguagePickedInTheMenuIsStoredAndAppliedAtOnce() {
        val context = RuntimeEnvironment.getApplication()
        val (_, more) = openMoreMenu()
        try {
            assertNotEquals(Locale("in").language, context.resources.configuration.locale.language)
            more.requireView().findViewById<View>(R.id.tvChangeLanguage)!!.performClick()
            AppStart.idle()
            val sheet = ShadowDialog.getLatestDialog()
            val list = sheet.findViewById<RecyclerView>(R.id.rvLanguageList)!!
            if (list.childCount == 0) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
                list.layout(0, 0, 1080, list.measuredHeight)
            }
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            sheet.findViewById<View>(R.id.tvApply)!!.performClick()
            AppStart.idle()
            assertFalse(sheet.isShowing)
            assertEquals("in-ID", PrefsHelper.mPrefs.getString("save_locale", null))
            assertEquals(Locale("in", "ID"), AppCompatDelegate.getApplicationLocales()[0])
            assertEquals(Locale("in").language, context.resources.configuration.locale.language)
        } finally {
            PrefsHelper.mPrefsEditor.remove("save_locale").commit()
            LocaleManager.applySavedLocale(context)
        }
    }
}
