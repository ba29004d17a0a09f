/*
 * Handles taps on settings rows of a MoreFragment, choosing the behavior from an integer action
 * code fixed at construction. Most codes start an activity and then apply a slide transition on
 * the hosting activity. Codes 1, 2, 8 and 10 all open WebViewScreen and differ only in the extra
 * key they set. Code 4 checks the stored access token and falls back to a login dialog. Code 7
 * reports analytics and posts an EventBus event, code 12 builds a contact confirmation dialog, and
 * any other code opens a language picker dialog.
 */
package com.walletconnect

import android.content.Intent
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.localisation.LocaleManager
import io.vallazo.ui.dashboard.more.ClickActionListener
import io.vallazo.ui.dashboard.more.GetAccessWebView
import io.vallazo.ui.dashboard.more.MoreFragment
import io.vallazo.ui.dashboard.more.SettingsScreen
import io.vallazo.ui.dashboard.more.WalletConnectScanQRCodeScreen
import io.vallazo.ui.dashboard.more.WebViewScreen
import io.vallazo.ui.notification.NotificationCentreActivity
import io.vallazo.ui.transactions.EarningTransactionActivity
import io.vallazo.ui.transactions.PurchaseActivity
import io.vallazo.ui.user.edit.EditUserProfileScreen

import java.util.Locale
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus

import kotlin.jvm.internal.Ref

class SettingsClickListener(
    private val screen: MoreFragment,
    private val action: Int
) : View.OnClickListener {
    /**
     * Every branch except 7 calls requireContext or requireActivity, so the fragment must be
     * attached when the tap arrives or those calls throw IllegalStateException.
     */
    override fun onClick(view: View) {
        // Each code maps to one fixed behavior; values outside 0 through 12, such as 13 or -1,
        // fall into the else branch and open the language picker.
        when (action) {
            0 -> {
                screen.startActivity(Intent(screen.requireContext(), NotificationCentreActivity::class.java))
                // The transition override comes right after startActivity so that this launch uses
                // the right-to-left slide instead of the default animation.
                screen.requireActivity()
                    .overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
            }
            1 -> {
                val privacyIntent = Intent(screen.requireContext(), WebViewScreen::class.java)
                // The WebViewScreen launches for codes 1, 2, 8 and 10 differ only in the extra
                // key: privacy, terms, help or about, each with an empty string as its value.
                privacyIntent.putExtra("privacy", "")
                screen.startActivity(privacyIntent)
                screen.requireActivity()
                    .overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
            }
            2 -> {
                val termsIntent = Intent(screen.requireContext(), WebViewScreen::class.java)
                termsIntent.putExtra("terms", "")
                screen.startActivity(termsIntent)
                screen.requireActivity()
                    .overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
            }
            3 -> {
                val intent = Intent(screen.requireContext(), SettingsScreen::class.java)
                screen.startActivity(intent)
                screen.requireActivity()
                    .overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
            }
            4 -> {
                // Profile editing opens only when isPreferenceEmpty reports the access_token
                // preference as non-empty; otherwise a login dialog is shown and no navigation
                // happens.
                if (!isPreferenceEmpty(SessionPrefs.mPrefs, "access_token", "")) {
                    screen.startActivity(Intent(screen.requireContext(), EditUserProfileScreen::class.java))
                    screen.requireActivity()
                        .overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                } else {
                    // The dialog gets the guest login title, two empty strings, this fragment's
                    // childFragmentManager and the settings tab screen name.
                    AuthPromptHost.showLoginDialog(screen.getString(R.string.login_title_home_guest), "", "", screen
                        .childFragmentManager, screen.getString(R.string.screenview_settings_tab))
                }
            }
            5 -> {
                screen.startActivity(Intent(screen.requireContext(), EarningTransactionActivity::class.java))
                screen.requireActivity()
                    .overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
            }
            6 -> {
                screen.startActivity(Intent(screen.requireContext(), PurchaseActivity::class.java))
                screen.requireActivity()
                    .overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
            }
            7 -> {
                // The analytics event is reported before RewardUiEvent is posted; this branch does
                // not navigate, so any visible result depends on subscribers of the default
                // EventBus.
                ViewUtils.reportEvent(screen.analyticsLogger, GamificationEvents.GameZoneIconTapped)
                EventBus.getDefault().post(
                    RewardUiEvent
                )
            }
            8 -> {
                val helpIntent = Intent(screen.requireContext(), WebViewScreen::class.java)
                helpIntent.putExtra("help", "")
                screen.startActivity(helpIntent)
                screen.requireActivity()
                    .overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
            }
            9 -> {
                screen.startActivity(Intent(screen.requireContext(), WalletConnectScanQRCodeScreen::class.java))
                screen.requireActivity()
                    .overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
            }
            10 -> {
                val aboutIntent = Intent(screen.requireContext(), WebViewScreen::class.java)
                aboutIntent.putExtra("about", "")
                screen.startActivity(aboutIntent)
                screen.requireActivity()
                    .overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
            }
            11 -> {
                screen.startActivity(
                    Intent(screen.requireContext(), GetAccessWebView::class.java)
                )
                screen.requireActivity()
                    .overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
            }
            12 -> {
                val scrollBottomSheet = ScreenViewDialog(screen.requireActivity(), screen
                    .analyticsLogger)
                // inflateView receives the dialog, the confirmation layout and the icon id, and
                // its result is cast to ImageView; the lookups below depend on that layout being
                // the dialog content, and each !! throws if an id is missing.
                val imgIcon = PrefsUtils.inflateView(
                    scrollBottomSheet, R.layout.bs_confirmation,
                    R.id.ivIcon
                ) as ImageView
                val tvTitle = scrollBottomSheet.findViewById<TextView>(R.id.tvTitle)!!
                val tvSubTitle = scrollBottomSheet.findViewById<TextView>(R.id.tvSubTitle)!!
                val btnNegativeConfirmation =
                    scrollBottomSheet.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
                val btnPositiveConfirmation =
                    scrollBottomSheet.findViewById<CustomMaterialButton>(R.id.tvPositive)!!

                imgIcon.setImageResource(R.drawable.ic_contact_us)
                tvTitle.text = screen.getString(R.string.confirmation_contact_us_title)
                tvSubTitle.text = screen.getString(R.string.confirmation_contact_us_subtitle)
                ViewUtils.hide(btnNegativeConfirmation)
                btnPositiveConfirmation.text =
                    screen.getString(R.string.confirmation_contact_us_positive)
                // The cast requires the button's parent to be a LinearLayout, or a
                // ClassCastException is thrown; the params are reassigned so that the weight of 2
                // takes effect.
                val positiveLayoutParams = btnPositiveConfirmation.layoutParams as LinearLayout.LayoutParams
                positiveLayoutParams.weight = 2.0f
                btnPositiveConfirmation.layoutParams = positiveLayoutParams

                // Any email address in the subtitle becomes a tappable link, and link color is
                // then set to the primary text color.
                Linkify.addLinks(tvSubTitle, Linkify.EMAIL_ADDRESSES)
                tvSubTitle.setLinkTextColor(
                    ContextCompat.getColor(
                        screen.requireContext(),
                        R.color.textPrimary
                    )
                )

                // The positive button's only action is a DialogDismissListener created with the
                // argument 0.
                btnPositiveConfirmation.setOnClickListener(DialogDismissListener(scrollBottomSheet, 0))
                scrollBottomSheet.show()
            }
            else -> {
                val scrollBottomSheet = ScreenViewDialog(screen.requireActivity(), screen
                    .analyticsLogger)

                // Only two languages are offered, using the first two entries of
                // LocaleManager.SUPPORTED_LOCALE_TAGS, so that array must hold at least two tags.
                val supportedLanguages = arrayListOf<ItemClickData>()
                supportedLanguages.add(ItemClickData("English", "English", LocaleManager.SUPPORTED_LOCALE_TAGS[0]))
                supportedLanguages.add(ItemClickData("Bahasa", "Bahasa", LocaleManager.SUPPORTED_LOCALE_TAGS[1]))

                // Selects the row whose tag equals the save_locale preference, which defaults to
                // the device locale tag; if no row matches, for example a saved tag outside these
                // two, English at index 0 is marked instead.
                supportedLanguages.firstOrNull {
                    it.tag == PrefsHelper.mPrefs.getString("save_locale", Locale.getDefault().toLanguageTag())!!
                }?.apply { this.isSelected = true } ?: run {
                    supportedLanguages[0].isSelected = true
                }

                // The bottom sheet layout is set before the findViewById lookups below, which rely
                // on its ids.
                scrollBottomSheet.setContentView(R.layout.bs_change_language)
                // Ref.ObjectRef is a shared mutable holder. The same instance goes to both
                // ClickActionListener and LanguageSelectListener, and it starts as the saved or
                // device tag even when that tag matched no row.
                val selectedLanguage = Ref.ObjectRef<String>()
                selectedLanguage.element =
                    PrefsHelper.mPrefs.getString("save_locale", Locale.getDefault().toLanguageTag())!!

                //Bottom Sheet
                val btnClose =
                    scrollBottomSheet.findViewById<CustomMaterialButton>(R.id.tvClose)!!
                val btnApply =
                    scrollBottomSheet.findViewById<CustomMaterialButton>(R.id.tvApply)!!

                val rvLanguageList = scrollBottomSheet.findViewById<RecyclerView>(R.id.rvLanguageList)!!

                // Close dismisses through DialogDismissListener with argument 1, while Apply
                // passes code 1, the dialog and the shared selection holder to
                // ClickActionListener.
                btnClose.setOnClickListener(DialogDismissListener(scrollBottomSheet, 1))
                btnApply.setOnClickListener(
                    ClickActionListener(
                        1,
                        scrollBottomSheet,
                        selectedLanguage
                    )
                )

                // setHasFixedSize tells RecyclerView that adapter content changes will not change
                // the list's own size.
                rvLanguageList.setHasFixedSize(true)
                rvLanguageList.layoutManager = LinearLayoutManager(
                    screen.requireContext(),
                    RecyclerView.VERTICAL,
                    false
                )
                // The adapter and its LanguageSelectListener share the same language list, and the
                // listener also receives the selection holder and this RecyclerView; 0 is the
                // adapter's last argument.
                rvLanguageList
                    .adapter = PickerAdapter(supportedLanguages, LanguageSelectListener(selectedLanguage, supportedLanguages, rvLanguageList), 0)

                scrollBottomSheet.show()
            }
        }
    }
}
