/*
 * Shows one private contest's match card from fragment arguments, sets its status text, icons and
 * background by comparing an adjusted clock against the registration and match windows, logs an
 * analytics event, and lets the user share an invite link. onCreate copies the arguments into
 * fields. onCreateView reads those fields to build and fill the binding, so it must run after
 * onCreate. shareInvite reads the binding and sportSlug, so it only works once the view exists.
 * The card is computed once per onCreateView, and none of these methods redraws it as time passes.
 */
package io.vallazo.ui.gamification.private_contest.inviteFriends

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.walletconnect.ShareContestClickListener
import com.walletconnect.NavigationClickListener
import com.walletconnect.ImageLoader
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.Subscribe
import com.walletconnect.TeamSavedEvent
import com.walletconnect.GamesEvent
import com.walletconnect.BaseFragment
import com.walletconnect.DurationFormatter
import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.databinding.FragmentInviteFriendsPrivateContestBinding
import io.vallazo.ui.gamification.data.MatchListResponseModel
import com.walletconnect.ju2
import com.walletconnect.kl
import com.walletconnect.ou2
import com.walletconnect.ae4


/**
 * Each time the view is created, it renders a snapshot of the contest state and logs a creation
 * event.
 */
class InviteFriendsFragment : BaseFragment() {

    companion object {
        const val INITIAL_STATE = 0

        /** Read by NavigationClickListener's kinds 12 and 13. */
        @JvmField
        var marker: Int = 0
    }

    /**
     * Holds this default until onCreate runs; it becomes one path segment of the shared link.
     */
    var sportSlug: String = "football"

    /**
     * Assigned in onCreateView; reading it earlier, for example from shareInvite, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentInviteFriendsPrivateContestBinding

    /**
     * Set in onCreate from the "data" argument; onCreateView and the analytics map read it without
     * null checks.
     */
    lateinit var matchListResponseModel: MatchListResponseModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when there are no arguments, and !! throws
        // NullPointerException when "data" is absent, so a caller must always supply the
        // parcelable.
        matchListResponseModel = requireArguments().getParcelable<MatchListResponseModel>("data")!!
        // Bundle.getString with a default returns "football" when "slug" is missing or null, so
        // the !! holds once requireArguments above has succeeded.
        sportSlug = arguments?.getString("slug", "football")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and without the container; the fragment
        // manager attaches the returned root.
        binding =
            FragmentInviteFriendsPrivateContestBinding.inflate(layoutInflater)

        // Going through the activity's OnBackPressedDispatcher lets any registered back callbacks
        // run before the activity's default back handling.
        binding.headerFrameLayout.setBackButton(R.drawable.ic_arrow_back) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.headerFrameLayout.setTitle(
            getString(
                R.string.gamification_invite_friends_heading
            )
        )
        binding.headerFrameLayout.binding.backIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.game_colorAccent)
        )
        binding.headerFrameLayout.binding.title.setTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(), R.color.game_textPrimary
                )
            )
        )

        // Inside this block, unqualified names such as contest, team1 and matchEndTime resolve
        // against matchListResponseModel.
        with(matchListResponseModel) {
            binding.tvContestName.text = contest?.contestName

            // These resets form the baseline: lineup hidden, no status icon, empty status text and
            // the background without the vs graphic. Any state that no later branch matches keeps
            // this baseline.
            ViewUtils.hide(binding.lineUpView)
            binding.matchStatus.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, 0, 0
            )
            binding.matchStatus.text = ""
            binding.backgroundLayout.setBackgroundResource(R.drawable.ic_gamification_background_without_vs)

            // This root listener stays unless the before-registration branch below replaces it.
            binding.root.setOnClickListener(kl(12))
            ImageLoader.loadImage(
                binding.root.context,
                binding.homeTeamImageView,
                AppUtils.getMediaUrl(team1?.iconUrl, false),
                analyticsLogger,
                null
            )
            ImageLoader.loadImage(
                binding.root.context,
                binding.awayTeamImageView,
                AppUtils.getMediaUrl(team2?.iconUrl, false),
                analyticsLogger,
                null
            )

            // When a team name is null, the view keeps whatever text the layout already had.
            team1?.name?.let {
                binding.homeTeamNameView.text = it
            }
            team2?.name?.let {
                binding.awayTeamNameView.text = it
            }
            league?.let {
            }

            binding.matchStatus.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, 0, 0
            )
            // Server-adjusted current time in seconds
            ((System.currentTimeMillis() + DurationFormatter.lastDuration) / 1000L).let {
                // A null matchEndTime counts as 0, so with a positive clock the ended case depends
                // only on matchEndFlag being exactly true; a null flag counts as not ended. The
                // ended case leaves the baseline untouched.
                when {
                    it > (matchEndTime
                        ?: 0L) && matchEndFlag == true -> {
                    }

                    else -> {
                        // Every state that is not ended shows the lineup label. A null
                        // lineupOutFlag takes the pending wording.
                        ViewUtils.show(binding.lineUpView)
                        if (lineupOutFlag == true) {
                            binding.lineUpView.text =
                                binding.root.context.getString(R.string.gamification_card_lineup_out)
                            binding.lineUpView.setTextColor(binding.root.context.getColor(R.color.game_inverseTextPrimary))
                            ViewUtils.tintCompoundDrawables(binding.lineUpView, R.color.game_inverseTextPrimary)
                        } else {
                            binding.lineUpView.text =
                                binding.root.context.getString(R.string.gamification_card_lineup_pending)
                            binding.lineUpView.setTextColor(binding.root.context.getColor(R.color.game_inverseTextPrimary))
                            ViewUtils.tintCompoundDrawables(binding.lineUpView, R.color.game_inverseTextPrimary)
                        }

                        // The time is read again for the registration and match state
                        ((System.currentTimeMillis() + DurationFormatter.lastDuration) / 1000L).let { now ->
                            when {
                                // The bounds are strict, and a null time counts as 0. With
                                // regStartTime 100 and regEndTime 200, now 150 matches here. Now
                                // 100 or 200 matches no branch of this when, so the status text
                                // stays empty. A null regEndTime makes this case impossible.
                                now > (regStartTime ?: 0L) && now < (regEndTime ?: 0L) -> {
                                    // The two inner cases split only on whether userLeaderBoard
                                    // has a userId, and both show the same countdown to the
                                    // registration close.
                                    when {
                                        userLeaderBoard?.userId == null -> {
                                            ViewUtils.hide(binding.scoreView)
                                            binding.backgroundLayout.setBackgroundResource(R.drawable.ic_gamification_background_with_vs)
                                            // Seconds remaining until registration closes; with
                                            // regEndTime 200 and now 150 this passes 50 to
                                            // formatDuration.
                                            val remainingTime = (regEndTime ?: 0L) - now
                                            binding.matchStatus.text = String.format(
                                                binding.root.context.getString(R.string.gamification_card_time_left), DurationFormatter.formatDuration(
                                                    remainingTime
                                                )
                                            )
                                            binding.matchStatus.setCompoundDrawablesWithIntrinsicBounds(
                                                R.drawable.ic_gamification_card_timer_clock, 0, 0, 0
                                            )
                                        }

                                        now > (regStartTime
                                            ?: 0L) && now < (regEndTime ?: 0L) && userLeaderBoard?.userId != null -> {
                                            ViewUtils.hide(binding.scoreView)
                                            binding.backgroundLayout.setBackgroundResource(R.drawable.ic_gamification_background_with_vs)
                                            val remainingTime = (regEndTime ?: 0L) - now
                                            binding.matchStatus.text = String.format(
                                                binding.root.context.getString(R.string.gamification_card_time_left), DurationFormatter.formatDuration(
                                                    remainingTime
                                                )
                                            )
                                            binding.matchStatus.setCompoundDrawablesWithIntrinsicBounds(
                                                R.drawable.ic_gamification_card_timer_clock, 0, 0, 0
                                            )
                                        }

                                    }
                                }

                                // Registration has not opened yet. The countdown uses regStartTime
                                // instead, so now 40 and regStartTime 100 gives 60. This is the
                                // only branch that swaps the root click listener.
                                now < (regStartTime ?: 0L) -> {
                                    binding.root.setOnClickListener(kl(13))
                                    ViewUtils.hide(binding.scoreView)
                                    binding.backgroundLayout.setBackgroundResource(R.drawable.ic_gamification_background_with_vs)
                                    val remainingTime = (regStartTime ?: 0L) - now
                                    binding.matchStatus.text = String.format(
                                        binding.root.context.getString(R.string.gamification_card_time_left), DurationFormatter.formatDuration(
                                            remainingTime
                                        )
                                    )
                                    binding.matchStatus.setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.ic_gamification_card_timer_clock, 0, 0, 0
                                    )
                                }

                                // Registration has closed. The match start and the user's entry
                                // pick among live with an entry, live without one, and not
                                // started. If now equals matchStartTime, no case matches and the
                                // status stays empty.
                                now > (regEndTime ?: 0L) -> {
                                    when {
                                        // A null matchEndFlag also counts as not ended here,
                                        // because the check is != true.
                                        now > (matchStartTime
                                            ?: 0L) && matchEndFlag != true && userLeaderBoard?.userId != null -> {
                                            ViewUtils.show(binding.scoreView)
                                            binding.backgroundLayout.setBackgroundResource(R.drawable.ic_gamification_background_without_vs)
                                            // The score text is shown as it comes from the model,
                                            // without any formatting.
                                            binding.scoreView.text = score
                                            binding.matchStatus.setCompoundDrawablesWithIntrinsicBounds(
                                                R.drawable.ic_gamification_red_live_icon, 0, 0, 0
                                            )
                                            ViewUtils.tintCompoundDrawables(binding.matchStatus, R.color.game_errorPrimary)
                                            binding.matchStatus.text =
                                                getString(R.string.gamification_contest_page_live)
                                            // Only the registered live case applies ViewUtils.hide to
                                            // lineUpView again. The unregistered live case leaves
                                            // the lineup label as set above.
                                            ViewUtils.hide(binding.lineUpView)
                                        }

                                        now > (matchStartTime
                                            ?: 0L) && matchEndFlag != true && userLeaderBoard?.userId == null -> {
                                            ViewUtils.show(binding.scoreView)
                                            binding.backgroundLayout.setBackgroundResource(R.drawable.ic_gamification_background_without_vs)
                                            binding.scoreView.text = score
                                            binding.matchStatus.setCompoundDrawablesWithIntrinsicBounds(
                                                R.drawable.ic_gamification_red_live_icon, 0, 0, 0
                                            )
                                            ViewUtils.tintCompoundDrawables(binding.matchStatus, R.color.game_errorPrimary)
                                            binding.matchStatus.text =
                                                getString(R.string.gamification_contest_page_live)
                                        }

                                        // The outer condition already ensures now <
                                        // matchStartTime, so the inner when splits only on userId:
                                        // submitted wording with an entry, registration-closed
                                        // wording without one.
                                        now < (matchStartTime ?: 0L) -> {
                                            ViewUtils.hide(binding.scoreView)
                                            binding.backgroundLayout.setBackgroundResource(R.drawable.ic_gamification_background_with_vs)
                                            when {
                                                now < (matchStartTime
                                                    ?: 0L) && userLeaderBoard?.userId != null -> {
                                                    binding.matchStatus.text =
                                                        getString(R.string.gamification_contest_page_team_submitted)
                                                }

                                                else -> {
                                                    binding.matchStatus.text =
                                                        getString(R.string.gamification_contest_page_registration_closed)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The three action buttons each get a listener built from this fragment and a distinct
        // integer: 0, 1 and 2.
        binding.tvCreateTeam.setOnClickListener(
            ae4(this, 0)
        )
        // Runs on every onCreateView, so recreating the view logs the event again. A null time is
        // formatted as 0L, and a null contest or team field goes into the map as a null value.
        analyticsLogger.logEvent(
            GamificationEvents.PrivateContestCreated, mapOf(
                Pair("match_id", matchListResponseModel.id.toString()),
                Pair("contest_id", matchListResponseModel.contest?.contestId),
                Pair("team1", matchListResponseModel.team1?.name),
                Pair("team2", matchListResponseModel.team2?.name),
                Pair("admin_id", matchListResponseModel.contest?.contestAdminId),
                Pair(
                    "reg_start_time",
                    ViewUtils.formatTimestamp(
                        matchListResponseModel.regStartTime ?: 0L, "MMMM d, yyyy hh:mm a"
                    )
                ),
                Pair(
                    "reg_close_time",
                    ViewUtils.formatTimestamp(
                        matchListResponseModel.regEndTime ?: 0L, "MMMM d, yyyy hh:mm a"
                    )
                ),
            )
        )

        binding.tvInviteViaWhatsapp.setOnClickListener(
            ae4(this, 1)
        )

        binding.tvInvite.setOnClickListener(
            ae4(
                this, 2
            )
        )

        return binding.root
    }


    /**
     * EventBus calls this only while this object is registered with it, for posted events of type
     * ou2 or its subtypes.
     */
    @Subscribe
    fun onEventReceived(data: ou2) {
        // A TeamSavedEvent finishes the whole host activity, not just this fragment. Every other GamesEvent
        // event is ignored.
        when (data) {
            is ju2 -> {
                // Finishing the activity also removes this fragment. requireActivity throws
                // IllegalStateException if an event arrives while the fragment is detached.
                requireActivity().finish()
            }

            else -> {}
        }
    }


    /**
     * Fills the invite string resource with two arguments: a link and a fixed source tag. The link
     * is built from sportSlug, the match id and the contest id, with -1 as the contest id when
     * contest is null.
     */
    fun shareInvite(inviteVia: String, homeData: MatchListResponseModel) {
        val shareText = String.format(
            getString(
                R.string.gamification_invite_friends_private_contest
            ),
            "https://www.contests.example/sports/leaderboard/" + sportSlug + "/match/${homeData.id}/contest/${
                homeData.contest?.contestId ?: -1
            }/", "android_app"
        )
        try {
            // The match is exact and case-sensitive. Any other value of inviteVia goes to the
            // general chooser.
            if (inviteVia == "whatsapp") {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                // Targeting a single package makes startActivity throw ActivityNotFoundException
                // when that app is not installed. The catch block below then opens the chooser
                // with the same text.
                sendIntent.setPackage("com.whatsapp")
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                binding.root.context.startActivity(sendIntent)
            } else {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                sendIntent.type = "text/plain"
                // createChooser shows the app picker every time, even when the user has set a
                // default handler for text sharing.
                val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_text));
                startActivity(shareIntent);
            }
        } catch (e: Exception) {
            // Builds the same plain-text share intent as the else branch, so a failure to reach
            // the targeted app still offers sharing through the picker.
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            sendIntent.type = "text/plain"
            val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_text));
            startActivity(shareIntent);
        }
    }

}
