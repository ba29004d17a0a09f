/*
 * Shows a bottom-sheet dialog that steps through the onboarding pages passed in its arguments,
 * with swiping off so only the back and forward buttons change pages. A page callback keeps the
 * counter label and buttons in step and records the furthest page reached in cardsViewed. On
 * dismissal that count is compared with pageCount and logged. Each time the view is created, the
 * stored view counter goes up by one and the last-shown time is saved.
 */
package com.walletconnect

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import io.vallazo.R
import io.vallazo.data.log.analytics.events.UserOnBoardingEvents
import io.vallazo.data.model.UserOnBoardingModel

import kotlin.Pair
import javax.inject.Inject

class OnboardingDialogFragment : BaseDialogFragment() {

    var pageCount = 0

    var cardsViewed = 0

    lateinit var binding: OnboardingBinding

    @Inject
    lateinit var analyticsLogger: AnalyticsLogger

    companion object {

        const val START_INDEX = 0
    }

    override fun onBackPressed() {
        // Back goes through the close button, so it dismisses the same way and onDismiss still
        // logs.
        binding.buttonClose.performClick()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Completion means the furthest page reached was the last one: with 5 pages, reaching page
        // 5 sets cardsViewed to 5 and logs true.
        val hasCompletedOnboarding = cardsViewed == pageCount
        analyticsLogger.logEvent(
            UserOnBoardingEvents.onBoardingCardsViewed, mapOf(
                Pair("onboarding_completed", hasCompletedOnboarding),
                Pair("number_of_cards_viewed", cardsViewed)
            )
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = SheetDialog(R.style.BottomSheetDialog, requireContext())
        // Handling back button click
        dialog.onBackPressedDispatcher.addCallback(this, DialogBackPressedCallback(this, 12))
        dialog.setOnShowListener(DialogShowListener(dialog, 4))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OnboardingBinding.inflate(layoutInflater)

        binding.buttonClose.setOnClickListener { dismiss() }
        binding.buttonBack.setOnClickListener { binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true) }
        binding.buttonForward.setOnClickListener {
            // On the last page, forward closes the dialog instead of moving past the end.
            if(binding.viewPager.currentItem < pageCount - 1)
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
            else dismiss()
        }

        // Onboarding pages
        val pages = ArrayList(requireArguments().getParcelableArrayList<UserOnBoardingModel.Pages>("pages")!!)


        // pageCount is read later by the forward button, the page callback and onDismiss.
        pageCount = pages.size

        // Adapter pager
        val pagerAdapter = OnboardingPagerAdapter(requireActivity(), 0)
        for (i in 0 until pageCount) {
            val page = pages[i] as UserOnBoardingModel.Pages
            val args = Bundle().apply {
                putInt("position", i)
                putSerializable("page", page)
            }
            val pageFragment = UserOnBoardingPageFragment().apply {
                arguments = args
            }
            pagerAdapter.addFragment(pageFragment)
        }

        // Bind adapter
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.isUserInputEnabled = false

        // Sets the starting label, e.g. "1 of 4" for four pages; later updates come from
        // onPageSelected.
        binding.pageNumber.text = "${binding.viewPager.currentItem + 1} of $pageCount"


        // Page change listener
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.pageNumber.text = "${binding.viewPager.currentItem + 1} of $pageCount"
                if(position == 0) binding.buttonBack.hide() else binding.buttonBack.show()
                if(position == pageCount -  1) binding.buttonForward.alpha = 1F else binding.buttonForward.alpha = 0.5F
                // cardsViewed only grows, so going back does not lower it: reaching page 3 and
                // then returning to page 1 keeps 3.
                if (position + 1 > cardsViewed) cardsViewed = position + 1
            }
        })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val userOnboardingMetadata = PrefsHelper.userOnboardingMetadata
        // The view count is stored as a Double, so it is read as one and raised by 1.
        userOnboardingMetadata["UserOnBoardingViewLimit"] =
            (PrefsHelper.userOnboardingMetadata["UserOnBoardingViewLimit"] as Double) + 1
        userOnboardingMetadata["UserOnBoardingLastShownTime"] = System.currentTimeMillis()
        PrefsHelper.saveUserOnboardingMetadata(userOnboardingMetadata)
    }
}
