/*
 * Inflates and binds the buyer screen's profile card row. createViewHolder looks up three child
 * views and wraps them in an OptionRowBinding. bindViewHolder casts its arguments back to
 * OptionRowBinding and ItemAdapterItem, then fills the card from the item's creator. Binding loads
 * the picture and sets the name with a verified icon. It also collects the non-empty social links
 * and the item's external URL into a horizontal list, whose adapter is created once and afterwards
 * only handed new lists.
 */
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
import android.view.LayoutInflater
import com.walletconnect.DgRowBinder
import com.walletconnect.ItemAdapterItem
import com.walletconnect.OnClickDispatcher
import com.walletconnect.OptionRowBinding
import com.walletconnect.addIcon

import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.model.UserSocialLinkListModel
import com.walletconnect.oy2
import com.walletconnect.zk3

/**
 * The binder passes itself to the picture's and the social list's click listeners, and
 * actionHandler is public and fixed at construction.
 */
class ProfileCardBinder(
    val actionHandler: BuyerFragmentActions,
) : BinderHost<ViewBinding, Any> {
    /**
     * Each view is looked up only if the one before it was found, so the first missing view stops
     * the chain. For example, if profile_pic is absent, missingId holds R.id.profile_pic and the
     * exception names that resource.
     */
    override fun createViewHolder(parent: RecyclerView): ViewBinding {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.fragment_item_preview_buyer_screen_profile_card, parent, false)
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
                    // The root cast assumes the layout's top view is a ConstraintLayout; if it is
                    // not, a ClassCastException is thrown instead of the missing-view error.
                    return OptionRowBinding(root as ConstraintLayout, creatorName, profilePic, socialHandles)
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Both casts assume the view holder came from createViewHolder and the item is an
     * ItemAdapterItem; any other type throws ClassCastException. When the item's creator is null
     * nothing is bound, so the card keeps whatever an earlier bind set.
     */
    override fun bindViewHolder(viewBinding: ViewBinding, item: Any) {
        val binding = viewBinding as OptionRowBinding
        val profileCardResponseModel = item as ItemAdapterItem
        profileCardResponseModel.model.creator?.let {
            ImageLoader.loadImage(
                binding.root.context,
                binding.actionView,
                AppUtils.getMediaUrl(it.displayPicUrl, false),
                placeholder = R.drawable.ic_placeholder_profile,
                applyConfig = ImageLoader.centerCropCacheAllOptions
            )
            binding.actionView.setOnClickListener(SwitchClickListener(27, profileCardResponseModel, this))
            val creatorName = binding.creatorName
            creatorName.setOnClickListener(oy2(binding, 27))
            creatorName.text = it.displayName
            // The icon flag is true only when isVerified is exactly true; null and false both give
            // false.
            creatorName.addIcon(profileCardResponseModel.model.creator?.isVerified == true)

            // The list order is fixed: YouTube, Instagram, Twitter, Facebook, LinkedIn, TikTok,
            // Discord, then the item's external URL. With only Instagram and an external URL set,
            // the list holds two entries with Instagram first. A string of spaces passes
            // isNullOrEmpty and is added.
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
            // This link comes from the item model rather than the creator, yet it is added only
            // when a creator exists because it sits inside the let block.
            if (!profileCardResponseModel.model.externalUrl.isNullOrEmpty())
                socialHandlesList.add(
                    UserSocialLinkListModel(
                        R.drawable.ic_external_link,
                        profileCardResponseModel.model.externalUrl.orEmpty()
                    )
                )

            val socialHandles = binding.socialHandles
            // The layout manager and adapter are set up only on the first bind. Rebinding a
            // recycled card only swaps the list through submitList, so the view is never given a second
            // adapter.
            if(socialHandles.adapter==null) {
                socialHandles.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                socialHandles.adapter = zk3(
                    socialHandlesList,
                    DgRowBinder(2),
                    ProfileSocialLinkClickHandler(this)
                )
            }else{
                (socialHandles.adapter as ItemListAdapter<UserSocialLinkListModel, *>).submitList(socialHandlesList)
            }

        }
    }
}
