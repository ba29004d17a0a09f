/*
 * Shows one onboarding page. onCreate reads the page model from the fragment arguments.
 * onCreateView then inflates the layout, looks up each required child view in a fixed nested
 * order, fills the title and description, and loads the media through ImageLoader for image pages.
 * The first view that is missing stops the nesting and is reported by resource name through a
 * NullPointerException. onCreate must run before onCreateView, because pageDetail is read there.
 */
package com.walletconnect

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import androidx.core.content.ContextCompat
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.commons.IntentVariables
import io.vallazo.data.model.UserOnBoardingModel

class UserOnBoardingPageFragment : BaseFragment2() {
    lateinit var binding: EnhanceDescriptionItemBinding
    lateinit var pageDetail: UserOnBoardingModel.Pages

    companion object {
        const val DEFAULT_POSITION = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val position =
            requireArguments().getInt("position", DEFAULT_POSITION)
        // requireArguments throws IllegalStateException when no arguments were set, and a missing
        // "page" value or one that is not a Pages fails this cast.
        pageDetail = requireArguments().getSerializable("page") as UserOnBoardingModel.Pages

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_user_onboarding, container, false
        )
        // id of the view currently looked up, reported if it is missing
        var id = R.id.ivImage
        val ivImage = ViewBindings.findChildViewById(view, R.id.ivImage) as ShapeableImageView?
        if (ivImage != null) {
            id = R.id.rlBottomView
            val rlBottomView = ViewBindings.findChildViewById(view, R.id.rlBottomView) as ScrollView?
            if (rlBottomView != null) {
                id = R.id.rlTopView
                val rlTopView = ViewBindings.findChildViewById(view, R.id.rlTopView) as RelativeLayout?
                if (rlTopView != null) {
                    // The root is cast without a check, so a layout whose root is not a
                    // LinearLayout throws ClassCastException; the root is passed to the binding
                    // twice, as the root and as the fifth argument.
                    val rootLayout = view as LinearLayout
                    id = R.id.tvDesc
                    val tvDesc = ViewBindings.findChildViewById(view, R.id.tvDesc) as TextView?
                    if (tvDesc != null) {
                        id = R.id.tvTitle
                        val tvTitle = ViewBindings.findChildViewById(view, R.id.tvTitle) as TextView?
                        if (tvTitle != null) {
                            // binding is assigned only here, after all five lookups have
                            // succeeded.
                            binding = EnhanceDescriptionItemBinding(
                                rootLayout, ivImage, rlBottomView, rlTopView, rootLayout, tvDesc, tvTitle
                            )

                            // post puts AdapterRefreshTask on the view's message queue, so it runs
                            // after this method returns rather than during it.
                            binding.root.post(AdapterRefreshTask(this, 9))
                            tvTitle.text = pageDetail.title
                            tvDesc.text = pageDetail.description
                            if (pageDetail.mediaType == IntentVariables.UserOnBoardingMediaType.Image.mediaType) {
                                requireContext()
                                // Two URLs are built from the same media, one through getMediaUrl
                                // and one through toAssetUrl, and both get the same resize query
                                // appended.
                                ImageLoader.loadImageWithHighlight(
                                    requireContext(),
                                    ivImage,
                                    AppUtils.getMediaUrl(pageDetail.media, false).plus(
                                        "?tr=w-640,h-640,bg-" + Integer.toHexString(
                                            ContextCompat.getColor(requireContext(),
                                                R.color.cardBackground
                                            )
                                        ).substring(2) + ",cm-pad_resize,f-webp"
                                    ),
                                    AppUtils.toAssetUrl(pageDetail.media).plus(
                                        "?tr=w-640,h-640,bg-" + Integer.toHexString(
                                            ContextCompat.getColor(requireContext(),
                                                R.color.cardBackground
                                            )
                                        ).substring(2) + ",cm-pad_resize,f-webp"
                                    ),
                                    ImageLoader.fitCenterCacheAllOptions,
                                    R.drawable.ic_placeholder_banner
                                )

                            } else if (pageDetail.mediaType == IntentVariables.UserOnBoardingMediaType.Video.mediaType) {

                            } else if (pageDetail.mediaType == IntentVariables.UserOnBoardingMediaType.Lottie.mediaType) {

                            }


                            // keep the vertical scrollbar of the bottom view visible
                            rlBottomView.apply {
                                // With fading off, the scrollbar stays drawn while the view is
                                // idle, and with the fading edge off, the top and bottom edges are
                                // not shaded.
                                isScrollbarFadingEnabled = false
                                isVerticalScrollBarEnabled = true
                                isVerticalFadingEdgeEnabled = false
                            }

                            return binding.root
                        }
                    }
                }
            }
        }
        // id holds the last view looked up, for example R.id.tvDesc when tvDesc was missing, and
        // getResourceName turns it into its package:type/entry form.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
