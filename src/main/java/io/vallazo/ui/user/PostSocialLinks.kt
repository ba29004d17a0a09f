/*
 * Builds a list of icon and link entries from a creator's social links and posts it as one view
 * event. Each non-empty link adds an entry in a fixed order: YouTube, Instagram, Twitter/X,
 * Facebook, LinkedIn, TikTok, Discord, then the other link. Empty fields add nothing.
 */
package io.vallazo.ui.user

import com.walletconnect.SocialLinksLoaded

import io.vallazo.R
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.UserSocialLinkListModel
import com.walletconnect.hw6

suspend fun PrivateProfileViewModel.postSocialLinks(links: CreatorListModel.SocialLinks) {
    // Example: with only instagram and discord set, the list becomes Instagram, Discord and the
    // trailing entry, three items in all.
    val list = ArrayList<UserSocialLinkListModel>()
    if(links.youtube.isNotEmpty()){
        list.add(
            UserSocialLinkListModel(
                icon = R.drawable.ic_youtube,
                link = links.youtube
            )
        )
    }
    if(links.instagram.isNotEmpty()){
        list.add(
            UserSocialLinkListModel(
                icon = R.drawable.ic_instagram,
                link = links.instagram
            )
        )
    }
    if(links.twitter.isNotEmpty()){
        list.add(
            UserSocialLinkListModel(
                icon = R.drawable.ic_twitter_x,
                link = links.twitter
            )
        )
    }
    if(links.facebook.isNotEmpty()){
        list.add(
            UserSocialLinkListModel(
                icon = R.drawable.ic_facebook,
                link = links.facebook
            )
        )
    }
    if(links.linkedin.isNotEmpty()){
        list.add(
            UserSocialLinkListModel(
                icon = R.drawable.ic_linkedin_new,
                link = links.linkedin
            )
        )
    }
    if(links.tiktok.isNotEmpty()){
        list.add(
            UserSocialLinkListModel(
                icon = R.drawable.ic_tiktok,
                link = links.tiktok
            )
        )
    }
    if(links.discord.isNotEmpty()){
        list.add(
            UserSocialLinkListModel(
                icon = R.drawable.ic_discord,
                link = links.discord
            )
        )
    }
    // social_other_1 gets a generic external link icon rather than a platform icon.
    if(links.social_other_1.isNotEmpty()){
        list.add(
            UserSocialLinkListModel(
                icon = R.drawable.ic_external_link,
                link = links.social_other_1
            )
        )
    }
    // Trailing placeholder entry without icon or link
    list.add(
        UserSocialLinkListModel(
            icon = -1,
            link = ""
        )
    )
    // Even when every link is empty, the list holds the one trailing entry. Unlike
    // fetchUserItemsBody, this posts on the caller's dispatcher and does not switch to
    // Dispatchers.Main.
    postSingleViewEvent(hw6(list))
}
