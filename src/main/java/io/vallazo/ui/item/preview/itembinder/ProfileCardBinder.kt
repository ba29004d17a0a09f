package io.vallazo.ui.item.preview.itembinder

import com.walletconnect.SwitchClickListener
import com.walletconnect.ItemListAdapter
import com.walletconnect.BinderHost
import androidx.viewbinding.ViewBinding
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.ImageLoader
import androidx.viewbinding.ViewBindings
import io.vallazo.ui.item.preview.ui.buyer.BuyerFragmentActions
import com.walletconnect.ja7
import com.walletconnect.nhb
import com.walletconnect.oi7
import com.walletconnect.oy2
import com.walletconnect.vj0
import com.walletconnect.yh4
import com.walletconnect.zc3

import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.model.UserSocialLinkListModel

class ProfileCardBinder(
    val actionHandler: BuyerFragmentActions,
) : BinderHost<ViewBinding, Any> {
    /**
     * Inflates the card without attaching it. If a required child view is missing, it throws and
     * names that child's resource.
     */
    override fun createViewHolder(parent: RecyclerView): ViewBinding {
        val root = vj0.d(parent, "parent", R.layout.fragment_item_preview_buyer_screen_profile_card, parent, false)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.creator_name
        val creatorName = ViewBindings.findChildViewById(root, R.id.creator_name) as TextView?
        if (creatorName != null) {
            missingId = R.id.profile_pic
            val profilePic = ViewBindings.findChildViewById(root, R.id.profile_pic) as ImageView?
            if (profilePic != null) {
                missingId = R.id.social_handles_recycler_view
                val socialHandles = ViewBindings.findChildViewById(root, R.id.social_handles_recycler_view) as RecyclerView?
                if (socialHandles != null) {
                    return zc3(root as ConstraintLayout, creatorName, profilePic, socialHandles)
                }
            }
        }
        // missingId is updated before each lookup, so it holds the id of the first lookup that
        // returned null.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * When the item has no creator, nothing is bound and no views are touched.
     */
    override fun bindViewHolder(viewBinding: ViewBinding, item: Any) {
        val binding = viewBinding as zc3
        val profileCardResponseModel = item as yh4
        profileCardResponseModel.a.creator?.let {
            ImageLoader.loadImage(
                binding.a.context,
                binding.c,
                AppUtils.getMediaUrl(it.displayPicUrl, false),
                placeholder = R.drawable.ic_placeholder_profile,
                applyConfig = oi7.L()
            )
            // The listener gets the whole item, not just the creator, so the handler can reach the
            // full model.
            binding.c.setOnClickListener(SwitchClickListener(27, profileCardResponseModel, this))
            val creatorName = binding.b
            creatorName.setOnClickListener(oy2(binding, 27))
            creatorName.text = it.displayName
            // A null isVerified counts as not verified.
            nhb.g(creatorName, profileCardResponseModel.a.creator?.isVerified == true, 6)

            // The order of the checks below sets the icon order: YouTube, Instagram, X, Facebook,
            // LinkedIn, TikTok, Discord, then the item's external URL. Null or empty links are
            // skipped. For example, a creator with only Instagram and an external URL gets two
            // icons, in that order.
            val socialHandlesList = arrayListOf<UserSocialLinkListModel>()

            if (!it.socialLinks?.youtube.isNullOrEmpty()) socialHandlesList.add(
                UserSocialLinkListModel(
                    R.drawable.ic_youtube,
                    it.socialLinks?.youtube.orEmpty()
                )
            )
            if (!it.socialLinks?.instagram.isNullOrEmpty())
                socialHandlesList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_instagram,
                        it.socialLinks?.instagram.orEmpty()
                    )
                )
            if (!it.socialLinks?.twitter.isNullOrEmpty())
                socialHandlesList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_twitter_x,
                        it.socialLinks?.twitter.orEmpty()
                    )
                )
            if (!it.socialLinks?.facebook.isNullOrEmpty())
                socialHandlesList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_facebook,
                        it.socialLinks?.facebook.orEmpty()
                    )
                )
            if (!it.socialLinks?.linkedin.isNullOrEmpty())
                socialHandlesList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_linkedin_new,
                        it.socialLinks?.linkedin.orEmpty()
                    )
                )
            if (!it.socialLinks?.tiktok.isNullOrEmpty())
                socialHandlesList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_tiktok,
                        it.socialLinks?.tiktok.orEmpty()
                    )
                )
            if (!it.socialLinks?.discord.isNullOrEmpty())
                socialHandlesList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_discord,
                        it.socialLinks?.discord.orEmpty()
                    )
                )
            if (!profileCardResponseModel.a.externalUrl.isNullOrEmpty())
                socialHandlesList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_external_link,
                        profileCardResponseModel.a.externalUrl.orEmpty()
                    )
                )

            val socialHandles = binding.d
            // The layout manager and adapter are set up only on the first bind. Rebinding a
            // recycled card only swaps the list through submitList, so the view is never given a second
            // adapter.
            if(socialHandles.adapter==null) {
                socialHandles.layoutManager = LinearLayoutManager(binding.a.context, LinearLayoutManager.HORIZONTAL, false)
                socialHandles.adapter = ItemListAdapter(
                    socialHandlesList,
                    ja7(2),
                    ProfileCardItemClickListener(actionHandler)
                )
            }else{
                (socialHandles.adapter as ItemListAdapter<UserSocialLinkListModel, *>).submitList(socialHandlesList)
            }

        }
    }
}
