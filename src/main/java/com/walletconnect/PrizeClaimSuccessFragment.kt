/*
 * Shows the prize-claim success screen. onCreateView inflates the layout and looks up six required
 * children in a fixed order. The first missing child stops the lookup and is reported by resource
 * name. When all six are found, they are wrapped in a binding. The binding then gets texts from
 * string resources and the "prizeName" argument, two images, and two click listeners that share
 * one listener class, told apart by codes 0 and 1.
 */
package com.walletconnect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

class PrizeClaimSuccessFragment : BaseFragment() {

    /**
     * It is set only in onCreateView, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentUserOnboardingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(
            R.layout.gamification_module_fragment_prize_claim_success_layout,
            container,
            false
        )
        // Each required child is looked up in turn; the first missing one is reported below
        var missingId = R.id.cross_icon
        val crossIcon = ViewLookup.findChildView(view, R.id.cross_icon) as ImageView?
        if (crossIcon != null) {
            missingId = R.id.desc
            val desc = ViewLookup.findChildView(view, R.id.desc) as TextView?
            if (desc != null) {
                missingId = R.id.explore_match_button
                val exploreMatchButton =
                    ViewLookup.findChildView(view, R.id.explore_match_button) as CustomMaterialButton?
                if (exploreMatchButton != null) {
                    missingId = R.id.status_icon
                    val statusIcon = ViewLookup.findChildView(view, R.id.status_icon) as ImageView?
                    if (statusIcon != null) {
                        missingId = R.id.timer_text
                        val timerText = ViewLookup.findChildView(view, R.id.timer_text) as TextView?
                        if (timerText != null) {
                            missingId = com.appsflyer.R.id.title
                            val titleView = ViewLookup.findChildView(view, com.appsflyer.R.id.title) as TextView?
                            if (titleView != null) {
                                // The root is cast to LinearLayout, so the layout's top view must
                                // be a LinearLayout or this throws ClassCastException.
                                binding = FragmentUserOnboardingBinding(
                                    view as LinearLayout,
                                    crossIcon,
                                    desc,
                                    exploreMatchButton,
                                    statusIcon,
                                    timerText,
                                    titleView
                                )

                                // A missing arguments bundle or key yields null, which is still
                                // passed to the format.
                                val prizeName = arguments?.getString("prizeName")
                                val title = getString(R.string.gamification_prize_claim_success_title)
                                val descriptionFormat = getString(R.string.gamification_prize_claim_success_description)
                                val description = String.format(descriptionFormat, prizeName)
                                val knowMoreText = getString(R.string.gamification_prize_claim_success_explore_match)
                                binding.apply {
                                    (progressLayout as ImageView).setImageResource(R.drawable.baseline_cross_icon)
                                    (animationView as TextView).text = description
                                    (replaceButton as TextView).text = title
                                    (copyButton as CustomMaterialButton).text = knowMoreText
                                    (promptTextViewParent as ImageView).setImageResource(R.drawable.ic_buy_success)
                                    (promptTextView as TextView).text =
                                        getString(R.string.gamification_prize_claim_success_redirecting)

                                    (copyButton as CustomMaterialButton).setOnClickListener(
                                        PrizeClaimClickListener(this@PrizeClaimSuccessFragment, 0)
                                    )
                                    (progressLayout as ImageView).setOnClickListener(
                                        PrizeClaimClickListener(this@PrizeClaimSuccessFragment, 1)
                                    )
                                }
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; it converts the ID to a resource name so
        // the message names the view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        @JvmField
        val stableFlag: Int = 0
    }
}
