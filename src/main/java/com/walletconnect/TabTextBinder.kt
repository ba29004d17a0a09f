/*
 * Labels tabs for a TabLayoutMediator by setting each tab's text to the string at its position in
 * tabList. The kind given at construction selects one of eleven branches, yet every branch sets
 * the same label, so the text for a position never depends on kind.
 */
package com.walletconnect

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.vallazo.ui.creator.CreatorProfileScreen
import io.vallazo.ui.dashboard.home.HomeFragment
import io.vallazo.ui.gamification.private_contest.editParticipants.EditParticipantsFragment
import io.vallazo.ui.item.preview.ItemPreviewScreen
import io.vallazo.ui.search.SearchFragment
import io.vallazo.ui.transactions.withdraw.WithdrawScreen
import io.vallazo.ui.user.edit.EditUserProfileScreen
import io.vallazo.ui.user.preview.UserProfileFragment
import io.vallazo.ui.user.preview.privateProfile.PrivateProfileFragment
import io.vallazo.ui.user.preview.publicProfile.PublicProfileFragment

/**
 * tabList must hold at least as many entries as the mediator has tabs, since a position past its
 * end throws ArrayIndexOutOfBoundsException; kinds 0 to 9 have their own branch and all other
 * values fall to the last one.
 */
class TabTextBinder(val tabList: Array<String>, val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Called by the mediator once for each tab it creates, with positions counting from 0; for
     * example position 2 with tabList ["A", "B", "C"] gets the text "C".
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            when (kind) {
                0 -> {
                    CreatorProfileScreen.DEFAULT_CREATOR_ID
                    tab.setText(tabList[position].toString())
                }

                1 -> {
                    HomeFragment.INITIAL_VALUE
                    tab.setText(tabList[position].toString())
                }

                2 -> {
                    EditParticipantsFragment.DEFAULT_VALUE
                    tab.setText(tabList[position].toString())
                }

                3 -> {
                    ItemPreviewScreen.DEFAULT_STATE
                    tab.setText(tabList[position].toString())
                }

                4 -> {
                    SearchFragment.Companion
                    tab.setText(tabList[position].toString())
                }

                5 -> {
                    WithdrawScreen.DEFAULT_INDEX
                    tab.setText(tabList[position].toString())
                }

                6 -> {
                    EditUserProfileScreen.DEFAULT_POSITION
                    tab.setText(tabList[position].toString())
                }

                7 -> {
                    UserProfileFragment.DEFAULT_POSITION
                    tab.setText(tabList[position].toString())
                }

                8 -> {
                    PrivateProfileFragment.defaultIndex
                    tab.setText(tabList[position].toString())
                }

                9 -> {
                    PrivateProfileFragment.defaultIndex
                    tab.setText(tabList[position].toString())
                }
                else -> {
                    PublicProfileFragment.zeroValue
                    tab.setText(tabList[position].toString())
                }
            }
    }
}
