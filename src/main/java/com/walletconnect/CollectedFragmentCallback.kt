/*
 * Handles like and item clicks from a collected-items list and sends them to one of three fragment
 * types chosen by type. Type 0 is CreatorCollectedFragment, 1 is UserProfileCollectedFragment and
 * any other value is UserProfileFavoritedFragment. The fragment is cast again on every call, so it
 * must match type or the cast throws ClassCastException. A like with an empty or missing access
 * token opens the login dialog instead of toggling the like. Item clicks need no login: they open
 * the item preview with a slide transition.
 */
package com.walletconnect

import io.vallazo.R
import io.vallazo.ui.creator.CreatorCollectedFragment
import io.vallazo.ui.user.preview.UserProfileCollectedFragment
import io.vallazo.ui.user.preview.UserProfileFavoritedFragment

class CollectedFragmentCallback(val fragment: BaseFragment, val type: Int) : CollectionItemClickListener {

    /**
     * usageCount goes either to the login dialog or to toggleLike. Type 0 tags the dialog with the
     * external-profile screen name, while the other types use the self-profile one.
     */
    override fun onLikeClick(usageCount: Int) {
        when (type) {
            0 -> {
                with(fragment as CreatorCollectedFragment) {
                    // Because the default is the empty string, a missing token key is treated the
                    // same as a logged-out user.
                    if (SessionPrefs.mPrefs.getString("access_token", "") == "") {
                        val uc = requireActivity() as BaseActivity
                        val titleString = getString(
                            R.string.login_title_like)
                        AuthPromptHost.showLoginDialog(
                            titleString,
                            usageCount,
                            "",
                            childFragmentManager, getString(
                                R.string.screenview_external_profile
                            )
                        )
                    } else
                        toggleLike(usageCount)
                }
            }
            1 -> {
                with(fragment as UserProfileCollectedFragment) {
                    if (SessionPrefs.mPrefs.getString("access_token", "") == "") {
                        val uc = requireActivity() as BaseActivity

                        AuthPromptHost.showLoginDialog(
                            getString(
                                R.string.login_title_like),
                            usageCount,
                            "",
                            childFragmentManager,
                            getString(
                                R.string.screenview_self_profile
                            )
                        )
                    } else
                        toggleLike(usageCount)
                }
            }
            else -> {
                with(fragment as UserProfileFavoritedFragment) {
                    if (SessionPrefs.mPrefs.getString("access_token", "") == "") {
                        val uc = requireActivity() as BaseActivity
                        AuthPromptHost.showLoginDialog(
                            getString(
                                R.string.login_title_like),
                            usageCount,
                            "",
                            childFragmentManager,
                            getString(
                                R.string.screenview_self_profile
                            )
                        )
                    } else
                        toggleLike(usageCount)
                }
            }
        }
    }

    override fun onItemClick(p: Int, usageCount: Int) {
        when (type) {
            0 -> {
                with(fragment as CreatorCollectedFragment) {
                    // The preview is started first, then overridePendingTransition applies the
                    // slide-in-right and slide-out-left animations to that transition.
                    ItemHelper.launchItemPreview(
                        requireContext(),
                        usageCount
                    )
                    requireActivity().overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                }
            }
            1 -> {
                with(fragment as UserProfileCollectedFragment) {
                    ItemHelper.launchItemPreview(
                        requireContext(),
                        usageCount
                    )
                    requireActivity().overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                }
            }
            else -> {
                with(fragment as UserProfileFavoritedFragment) {
                    ItemHelper.launchItemPreview(
                        requireContext(),
                        usageCount
                    )
                    requireActivity().overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                }
            }
        }
    }
}
