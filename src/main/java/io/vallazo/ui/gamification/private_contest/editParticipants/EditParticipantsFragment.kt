/*
 * Builds a two-page participant editor inside a fragment. onCreate reads the contest and match ids
 * from the arguments. onCreateView binds a header, a tab strip and a pager from the inflated
 * layout, then fills the pager with one page per edit type, Allowed first and Removed second. Tab
 * titles come from a string array whose order must match those pages. While the fragment is
 * registered on the default EventBus, each ParticipantsEdit event is forwarded to the parent
 * fragment manager as an empty fragment result, keyed by the "identifier" argument.
 */
package io.vallazo.ui.gamification.private_contest.editParticipants

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.walletconnect.BaseFragment
import com.walletconnect.ClaimDialogFactory
import com.walletconnect.EventData
import com.walletconnect.ItemBinding2
import com.walletconnect.OnboardingPagerAdapter
import com.walletconnect.ParticipantsEdit
import com.walletconnect.TabTextBinder
import io.vallazo.R
import io.vallazo.base.customview.HeaderLayout
import io.vallazo.commons.IntentVariables
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EditParticipantsFragment : BaseFragment() {
    private lateinit var binding: ItemBinding2
    /**
     * Stays 0 when the argument is absent, because getInt falls back to DEFAULT_VALUE; both pages
     * then receive 0.
     */
    private var contestId = DEFAULT_VALUE
    private var matchId = DEFAULT_VALUE

    fun onBackClicked() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without a Bundle, so callers must
        // supply one.
        contestId = requireArguments().getInt("contest_id", DEFAULT_VALUE)
        matchId = requireArguments().getInt("match_id", DEFAULT_VALUE)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so layout attributes on the root element are not applied from a
        // container.
        val view = layoutInflater.inflate(R.layout.bs_edit_participants_private_leaderboard, null, false)
        // Id of the child view reported when it is missing from the layout
        var missingId = R.id.header_frame_layout
        // Stays null unless all three child views are found; each successful lookup moves
        // missingId on to the next view, so the exception names the first one missing.
        var itemBinding: ItemBinding2? = null
        val header = ViewBindings.findChildViewById(view, R.id.header_frame_layout) as HeaderLayout?
        if (header != null) {
            missingId = R.id.tabsEditParticipants
            val tabs = ViewBindings.findChildViewById(view, R.id.tabsEditParticipants) as TabLayout?
            if (tabs != null) {
                missingId = R.id.vpEdiParticipants
                val viewPager = ViewBindings.findChildViewById(view, R.id.vpEdiParticipants) as ViewPager2?
                if (viewPager != null) {
                    itemBinding = ItemBinding2(view as ConstraintLayout, header, tabs, viewPager, 6)
                }
            }
        }
        binding = itemBinding ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // Registration can also happen in onStart, and EventBus rejects registering the same
        // subscriber twice, so the isRegistered check is needed in both places.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.header.setBackButton(R.drawable.ic_back_secondary) {
            dismiss()
        }
        binding.header.setTitle(getString(R.string.gamification_edit_participants_title))
        val myAdapter = OnboardingPagerAdapter(requireActivity(), 0)
        val tabsTitleAry = resources.getStringArray(R.array.edit_participants)
        // Pages follow addFragment order: index 0 is the Allowed list and index 1 the Removed
        // list, which the titles must match by position.
        myAdapter.addFragment(
            ClaimDialogFactory.create(
                matchId,
                contestId,
                IntentVariables.PrivateLeaderboardEditType.Allowed.editType
            )
        )
        myAdapter.addFragment(
            ClaimDialogFactory.create(
                matchId,
                contestId,
                IntentVariables.PrivateLeaderboardEditType.Removed.editType
            )
        )
        binding.viewPager.adapter = myAdapter
        // The pager's own view state, such as the current page, is not saved and restored with the
        // view hierarchy.
        binding.viewPager.isSaveEnabled = false
        // attach requires the adapter to be set first, which is why it comes after the adapter
        // assignment; the mediator then makes one tab per page and lets TabTextBinder label it.
        TabLayoutMediator(
            binding.tabs,
            binding.viewPager,
            TabTextBinder(tabsTitleAry, 2)
        ).attach()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Because the fragment unregisters here, events posted while it is stopped are not received.
     */
    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    fun onEventReceived(data: EventData) {
        if (data is ParticipantsEdit) {
            // A missing "identifier" falls back to an empty key, and the result Bundle is empty,
            // so a listener learns only that an edit happened.
            parentFragmentManager.setFragmentResult(requireArguments().getString("identifier") ?: "", Bundle())
        }
    }
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
