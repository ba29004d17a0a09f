/*
 * Handles clicks on the contest screen, with one listener instance per action code. Every action
 * works through the fragment passed in, using its string resources, child fragment manager,
 * hosting activity or context.
 */
package com.walletconnect

import android.content.Intent
import android.view.View
import io.vallazo.R
import io.vallazo.ui.gamification.contest.ContestFragment
import io.vallazo.ui.gamification.prize_claim.HowToPlayWebView
import io.vallazo.ui.login.LoginBSDialogFragment

class ContestClickListener(@JvmField val fragment: ContestFragment, @JvmField val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 opens the login sheet, 1 goes back, 2 opens the how-to-play page,
        // and anything else shares an invite.
        when (action) {
            0 -> {
                val loginTitle = fragment.getString(R.string.login_title_gaming_title)
                val fragmentManager = fragment.childFragmentManager
                val sourceScreen = fragment.getString(R.string.screenview_contest)
                // The two middle arguments are left empty, so only the title and the source screen
                // name reach the login sheet.
                val bottomSheetDialog = LoginBottomSheetFactory.newInstance(
                    loginTitle,
                    "",
                    "",
                    sourceScreen
                )

                // Showing can throw, for example once the fragment's state is saved. Any exception
                // is printed, and the sheet is then added under the same tag by a transaction that
                // tolerates state loss.
                try {
                    bottomSheetDialog.show(
                        fragmentManager,
                        LoginBSDialogFragment::class.java.simpleName
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    fragmentManager.beginTransaction().run {
                        add(
                            bottomSheetDialog,
                            LoginBSDialogFragment::class.java.simpleName
                        )
                        commitAllowingStateLoss()
                    }
                }
            }

            1 -> {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            2 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        HowToPlayWebView::class.java
                    )
                )
            }

            else -> {
                // The resource text is a format pattern whose three placeholders receive the link,
                // a source label and the user id. A missing user_id is read as 0, so the id part
                // becomes "0".
                var textToShare = fragment.getString(R.string.gamification_invite_friends_message)

                textToShare = String.format(
                    textToShare, "https://www.sports-app.example/sports", "android_app",
                    SessionPrefs.mPrefs.getInt("user_id", 0).toString()
                )
                ViewUtils.shareText(fragment.requireActivity(), textToShare)
            }
        }
    }
}
