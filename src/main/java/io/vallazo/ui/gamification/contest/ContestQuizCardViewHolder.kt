/*
 * Binds one contest quiz card in a RecyclerView list. bindData reads a ContestQuizCardData and
 * sets the title, leaderboard and rank views, prize box, per-game status list, and the main
 * button's text, enabled state and click target. All times are epoch seconds, compared through a
 * clock lambda made in bindData. The same lambda is passed to the ci1 objects held in endTimer and
 * startTimer, which bindData cancels on entry before building new ones. The button's role is
 * chosen in a fixed order (single repeat card, play, claim, locked until the next game, hidden),
 * and the chevron opens a prize details bottom sheet through the companion's showPrizeDetails.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ItemListAdapter
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import com.walletconnect.ContestCardClickListener
import com.walletconnect.SessionPrefs
import com.walletconnect.ImageLoader
import com.walletconnect.QuizCountdownTimer
import com.walletconnect.AnalyticsLogger
import com.walletconnect.PrizeSheetTranslationData
import com.walletconnect.PrizeListAdapter
import com.walletconnect.GamificationModuleQuizListAdapterItemBinding
import com.walletconnect.NavigationClickListener
import com.walletconnect.DismissClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.walletconnect.ViewUtils
import io.vallazo.databinding.GamificationModulePrizeDetailsSheetBinding
import com.walletconnect.ConfigurableClickListener
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.commons.AppUtils
import io.vallazo.data.model.CreatorListModel
import io.vallazo.ui.gamification.data.ParticipatedContest
import io.vallazo.ui.gamification.data.QuizContest
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.jvm.internal.Ref
import com.walletconnect.cb9
import com.walletconnect.ej3
import com.walletconnect.kl
import com.walletconnect.zk3
import com.walletconnect.bi1
import com.walletconnect.ci1

/**
 * Holder for one quiz card; binding gives the card's views and analyticsLogger is passed on to the
 * prize sheet's adapter.
 */
class ContestQuizCardViewHolder(
    val binding: GamificationModuleQuizListAdapterItemBinding,
    val analyticsLogger: AnalyticsLogger
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the ci1 started for a contest ending within 24 hours, so the next bindData call can
     * cancel it before the holder is reused for another item.
     */
    var endTimer: ci1? = null
    /**
     * Holds the ci1 started for the next upcoming contest; it is cancelled and cleared on each
     * rebind, like endTimer.
     */
    var startTimer: ci1? = null

    /**
     * Rebinds every view of the card from data. quizIndex and the four callbacks go to the click
     * listeners so that a click reports both the item and its position. A recycled holder still
     * carries the listeners, visibility, enabled state and timers of its previous item, so the
     * method resets these first and then overrides them branch by branch.
     */
    @Suppress("SetTextI18n")
    fun bindData(
        data: ContestQuizCardData,
        quizIndex: Int,
        playClickCallback: (ContestQuizCardData, Int) -> Unit,
        leaderboardClickCallback: (ContestQuizCardData, Int) -> Unit,
        claimClickCallback: (ContestQuizCardData, Int) -> Unit,
        ruleClickCallback: (ContestQuizCardData, Int) -> Unit
    ) {
        // Cancels both objects from the previous bind before anything else; without this, one
        // started for the old item could keep acting on the reused views.
        endTimer?.cancel()
        startTimer?.cancel()
        endTimer = null
        startTimer = null

        val root = binding.root
        val buttonRoot = binding.playButton as CustomMaterialButton
        // Re-enables the button and restores the default background, since an earlier bind may
        // have disabled it or switched to the blue background.
        ViewUtils.enable(buttonRoot)
        root.setBackgroundResource(R.drawable.ic_gamification_card_background)

        // Default listeners go in first, and the later branches replace them only where a card
        // state calls for it.
        buttonRoot.setOnClickListener(kl(6))

        val topLeaderboardButton = binding.leaderboardButton
        topLeaderboardButton.setOnClickListener(kl(7))

        (binding.topCallout as TextView).setText(data.contestData.topCallout)
        binding.quizName.setText(data.contestData.name)

        // Current time in epoch seconds
        val currentTime: () -> Long = { System.currentTimeMillis() / 1000 }
        val startTime = data.contestData.startTime
        val endTime = data.contestData.endTime
        // A countdown or date range is set only when both bounds exist; if either is missing,
        // binding.title keeps whatever it already showed.
        if (startTime != null && endTime != null) {
            // True when fewer than 86400 seconds remain and the end has not passed. For example,
            // endTime 1,000,000 with now 950,000 leaves 50,000 and takes the ci1 path, while now
            // 1,000,001 fails the second check and shows the date range.
            val isWithinTwentyFourHours =
                (endTime - currentTime() < TWENTY_FOUR_HOURS_IN_SECONDS) && (currentTime() <= endTime)

            if (isWithinTwentyFourHours) {
                // Remaining seconds become milliseconds for the ci1 constructor, so the 50,000
                // seconds above become 50,000,000.
                val duration = (endTime - currentTime())
                val durationInMillis = duration * 1000
                ci1(
                    this,
                    endTime,
                    currentTime,
                    data,
                    quizIndex,
                    playClickCallback,
                    leaderboardClickCallback,
                    claimClickCallback,
                    ruleClickCallback,
                    durationInMillis,
                    0
                ).also { endTimer = it }.start()
            } else {
                // Show the date range
                val startDate = Instant.ofEpochSecond(startTime)
                // Both bounds use the device locale and zone with a day and short-month pattern.
                // In an English locale this gives text like 3 Mar-10 Mar, and the day shown for an
                // instant near midnight depends on the device zone.
                val startFormatter = DateTimeFormatter
                    .ofPattern("d MMM", Locale.getDefault())
                    .withZone(ZoneId.systemDefault())
                val formattedStartDate = startFormatter.format(startDate)

                val endDate = Instant.ofEpochSecond(endTime)
                val endFormatter = DateTimeFormatter
                    .ofPattern("d MMM", Locale.getDefault())
                    .withZone(ZoneId.systemDefault())
                val formattedEndDate = endFormatter.format(endDate)

                val formattedDateRange = "$formattedStartDate-$formattedEndDate"
                binding.title.setText(formattedDateRange)
            }
        }
        binding.participantsCount.setText(data.contestData.totalParticipants.toString())
        val userLeaderboard = data.contestData.userLeaderboard
        val rankTextView = binding.rankText as TextView
        val rankCard = binding.rankCard as MaterialCardView
        // The leaderboard button and rank views appear only when the user has a leaderboard entry
        // with a userId; otherwise all three are hidden.
        if (userLeaderboard?.userId != null) {
            // True while the contest end is still in the future and the card is not completed; a
            // missing endTime counts as 0, so it never selects the blue background.
            val isCardExpired = (data.contestData.endTime ?: 0L) > currentTime() && !data.isCompleted
            if (isCardExpired)
                root.setBackgroundResource(R.drawable.ic_gamification_quiz_card_blue)
            ViewUtils.show(topLeaderboardButton)
            topLeaderboardButton.setText(root.context.getString(R.string.gamification_contest_quiz_page_leaderboard_button_text))
            // Replaces the listener set at the top, so the leaderboard button now reports this
            // item and index to leaderboardClickCallback.
            topLeaderboardButton.setOnClickListener(
                bi1(leaderboardClickCallback, data, quizIndex, 0)
            )
            val userLeaderboardRank = data.contestData.userLeaderboard
            if (userLeaderboardRank?.rank != null) {
                ViewUtils.show(rankTextView)
                ViewUtils.show(rankCard)
                // The rank is passed as the single format argument of the localized rank string.
                rankTextView.text = String.format(
                    root.context.getString(R.string.gamification_card_rank_text),
                    *arrayOf<Any?>(data.contestData.userLeaderboard?.rank)
                )
            } else {
                ViewUtils.hide(rankTextView)
                ViewUtils.hide(rankCard)
            }
        } else {
            ViewUtils.hide(topLeaderboardButton)
            ViewUtils.hide(rankTextView)
            ViewUtils.hide(rankCard)
        }
        // Claimable when the user's rank falls inside any prize's startRank..endRank range,
        // inclusive. A missing rank becomes Int.MAX_VALUE and a missing endRank becomes 0, so
        // either makes that prize fail, and no prizes means false. Example: rank 4 matches a prize
        // with ranks 3 to 5 but not one with ranks 1 to 3.
        var claimable = data.contestData.prizes.orEmpty().any {
            (data.contestData.userLeaderboard?.rank
                ?: Int.MAX_VALUE) >= (it.startRank ?: 0) &&
                    (data.contestData?.userLeaderboard?.rank
                        ?: Int.MAX_VALUE) <= (it.endRank ?: 0)
        }

        // Claim stays possible only when SessionPrefs.isLoggedIn holds and gameEndFlag is true. If a stored user
        // meta has a non-empty mobile number, claim is cleared. A parse failure also clears it,
        // and a missing entry leaves it unchanged.
        if (SessionPrefs.isLoggedIn && data.contestData.gameEndFlag == true) {
            val userSessionJson = cb9.b.getString("user_meta_uv", null)
            if (userSessionJson != null) {
                try {
                    val userGson = Gson()
                    val uvSessionUser =
                        userGson.fromJson(
                            userSessionJson,
                            CreatorListModel.UserMetaUV::class.java
                        )
                    val userMobileNumber = uvSessionUser?.mobileNumber
                    if (!userMobileNumber.isNullOrEmpty()) {
                        claimable = false
                    }
                } catch (e: Exception) {
                    claimable = false
                }
            }
        } else {
            claimable = false
        }

        // Set when any contest counts as ACTIVE; it drives the play branch of the button choice
        // below.
        var hasPlayButton = false
        // A Ref.ObjectRef lets the map lambda record the first future contest, and the same ref is
        // handed to the start ci1.
        val nextGameStart = Ref.ObjectRef<QuizContest?>()
        // One status per contest, in list order. The when runs top to bottom, so played beats
        // completed and completed beats timing. A contest counts as played when
        // participatedContests contains, by equals, a ParticipatedContest built from its
        // contestId.
        val allGamesPlayedStatusList = data.contestData.contests.map { contest ->
            val isGamePlayed =
                data.contestData.userLeaderboard?.participatedContests?.contains(
                    ParticipatedContest(
                        contest.contestId,
                    )
                ) == true

            when {
                isGamePlayed -> ContestQuizFragment.GameParticipationData.PLAYED

                data.isCompleted -> ContestQuizFragment.GameParticipationData.LOCKED

                (contest.startTime ?: 0L) <= currentTime() &&
                        currentTime() < (contest.endTime ?: 0L) -> {
                    hasPlayButton = true
                    ContestQuizFragment.GameParticipationData.ACTIVE
                }

                (contest.startTime ?: 0L) > currentTime() -> {
                    // Keeps only the first future contest in list order, even if a later one in
                    // the list starts sooner.
                    if (nextGameStart.element == null) {
                        nextGameStart.element = contest
                    }
                    ContestQuizFragment.GameParticipationData.LOCKED
                }

                else -> {
                    // Reached when start is at or before now and end is at or before now,
                    // including both times missing (0 and 0). Such an unplayed contest still
                    // counts as ACTIVE and enables the play button.
                    hasPlayButton = true
                    ContestQuizFragment.GameParticipationData.ACTIVE
                }
            }
        }

        ImageLoader.loadImage(
            root.context,
            binding.banner,
            AppUtils.getMediaUrl(data.contestData.assetUrl, false),
            placeholder = R.drawable.gamification_module_placeholder_quiz_card_banner
        )
        // When nothing is active but a contest is still upcoming, the timer layout is shown and a
        // ci1 is started with the milliseconds until that contest's start.
        val hasAnyActiveGame = allGamesPlayedStatusList.contains(
            ContestQuizFragment.GameParticipationData.ACTIVE
        )
        val timerLayout = binding.timerLayout as LinearLayout
        if (!hasAnyActiveGame && nextGameStart.element != null) {
            ViewUtils.show(timerLayout)
            val timeNow1 = nextGameStart.element?.startTime ?: 0L
            // Seconds until the next start, times 1000; for example, a start 120 seconds away
            // gives 120,000.
            val duration = ((timeNow1 - currentTime()).toInt()) * 1000L
            ci1(
                this,
                nextGameStart,
                currentTime,
                data,
                quizIndex,
                playClickCallback,
                leaderboardClickCallback,
                claimClickCallback,
                ruleClickCallback,
                duration,
                1
            ).also { startTimer = it }.start()
        } else {
            ViewUtils.hide(timerLayout)
        }

        val header = binding.header
        val gameType = data.contestData.type
        // Repeat trivia whose gameEndFlag is exactly false uses the single-button path; a null
        // flag falls to the multi-contest branch.
        val isSingleContestCard = gameType == ContestQuizFragment.TriviaGameType.TRIVIA_REPEAT.stringValue && data.contestData.gameEndFlag == false
        if (isSingleContestCard) {
            // A participant sees play-again text while the contest is open and not completed;
            // otherwise the button text is left unchanged here.
            if (data.contestData.userLeaderboard?.userId != null) {
                if ((data.contestData.endTime ?: 0L) > currentTime() && !data.isCompleted) {
                    buttonRoot.setText(
                        root.context.getString(R.string.gamification_contest_quiz_page_play_again_button_text)
                    )
                }
            } else {
                buttonRoot.setText(
                    root.context.getString(
                        R.string.gamification_contest_quiz_page_play_button_text
                    )
                )
            }
            // The header is visible only when the leaderboard button is, and the same rule repeats
            // in every button branch below.
            if (topLeaderboardButton.visibility != View.VISIBLE) ViewUtils.hide(header) else ViewUtils.show(header)

            // Repeat cards always route the button to playClickCallback, whatever the contest
            // timing.
            buttonRoot.setOnClickListener(
                bi1(playClickCallback, data, quizIndex, 1)
            )
        } else {
            // The branch order sets priority: an active contest beats a claimable prize, which
            // beats a locked wait for the next contest; with none of these, the button is hidden.
            when {
                hasPlayButton -> {
                    ViewUtils.show(buttonRoot)
                    if (topLeaderboardButton.visibility != View.VISIBLE) ViewUtils.hide(header) else ViewUtils.show(header)
                    buttonRoot.setText(root.context.getString(R.string.gamification_contest_quiz_page_play_button_text))
                    // With gameEndFlag true, the play button is shown but disabled, and it keeps
                    // the listener installed at the top of bindData.
                    if (data.contestData.gameEndFlag == true)
                        ViewUtils.disable(buttonRoot)
                    else
                        buttonRoot.setOnClickListener(
                            bi1(playClickCallback, data, quizIndex, 2)
                        )
                }
                // Reached only when no contest is active and the login and stored-meta checks left
                // claimable true.
                claimable -> {
                    ViewUtils.show(buttonRoot)
                    if (topLeaderboardButton.visibility != View.VISIBLE) ViewUtils.hide(header) else ViewUtils.show(header)
                    buttonRoot.setText(root.context.getString(R.string.gamification_contest_quiz_page_claim_button_text))
                    buttonRoot.setOnClickListener(
                        bi1(claimClickCallback, data, quizIndex, 3)
                    )
                }
                // Shows a disabled play button while waiting for the next contest, matching the
                // start ci1 set up above.
                !allGamesPlayedStatusList.contains(ContestQuizFragment.GameParticipationData.ACTIVE) && nextGameStart.element != null -> {
                    ViewUtils.show(buttonRoot)
                    buttonRoot.setText(
                        root.context.getString(
                            R.string.gamification_contest_quiz_page_play_button_text
                        )
                    )
                    ViewUtils.disable(buttonRoot)
                    if (topLeaderboardButton.visibility != View.VISIBLE) ViewUtils.hide(header) else ViewUtils.show(header)
                }
                else -> {
                    ViewUtils.hide(buttonRoot)
                    if (topLeaderboardButton.visibility != View.VISIBLE) ViewUtils.hide(header) else ViewUtils.show(header)
                }
            }
        }
        // Contest status list, only for non-repeat games
        val list = binding.gameStatusList
        // Non-repeat cards reuse the list's adapter across binds: the first bind creates it with
        // the status list, and later binds submit the new list to it.
        if (data.contestData.type != ContestQuizFragment.TriviaGameType.TRIVIA_REPEAT.stringValue) {
            if (list.adapter == null) {
                val adapter =
                    zk3(allGamesPlayedStatusList, GameParticipationDelegate(), null)
                list.adapter = adapter
            } else {
                (list.adapter as ItemListAdapter<Any, *>?)?.submitList(allGamesPlayedStatusList)
            }
        }

        val isTypeRepeatGame =
            data.contestData.type == ContestQuizFragment.TriviaGameType.TRIVIA_REPEAT.stringValue

        val participatedInfo = binding.participatedInfo as TextView
        if (isTypeRepeatGame) {
            binding.gameStatusContainer.visibility = View.GONE
            // The played-again text appears only for a repeat game with more than one participated
            // contest. Three entries pass "3" to the string, while one entry or none hides the
            // view.
            if (data.contestData.type == ContestQuizFragment.TriviaGameType.TRIVIA_REPEAT.stringValue && data.contestData.userLeaderboard?.participatedContests != null && data.contestData.userLeaderboard?.participatedContests?.isNotEmpty() == true && data.contestData.userLeaderboard?.participatedContests?.size!! > 1) {
                participatedInfo.text =
                    root.context.getString(
                        R.string.game_played_again_time, data.contestData.userLeaderboard?.participatedContests?.size.toString()
                    )
                participatedInfo.visibility = View.VISIBLE
            } else {
                participatedInfo.visibility = View.GONE
            }
        } else {
            participatedInfo.visibility = View.GONE
            binding.gameStatusContainer.visibility = View.VISIBLE
        }
        val gameIcon = binding.gameIcon
        ViewUtils.show(gameIcon)
        // Prize box
        val showPrizes = data.contestData.prizes.isNotEmpty()
        val prizeValue = binding.prizeValue as TextView
        val prizeEmpty = binding.prizeEmpty
        val prizeImage = binding.prizeImage as LottieAnimationView
        val chevronImage = binding.chevronImage
        if (showPrizes) {
            ViewUtils.show(prizeImage)
            ViewUtils.hide(prizeEmpty)
            ViewUtils.show(chevronImage)
            prizeValue.text = data.contestData.prizes[0].prize
        } else {
            ViewUtils.hide(prizeImage)
            ViewUtils.show(prizeEmpty)
            ViewUtils.hide(chevronImage)
            prizeValue.text =
                root.context.getString(R.string.gamification_contest_card_empty_prize_casual_match)
        }

        // The game icon's listener receives both the rule and leaderboard callbacks along with the
        // item and its index.
        gameIcon.setOnClickListener(
            ConfigurableClickListener(
                data,
                ruleClickCallback,
                quizIndex,
                leaderboardClickCallback
            )
        )
        // Prize details bottom sheet
        chevronImage.setOnClickListener { view -> showPrizeDetails(this, data, view) }
    }

    /**
     * Holds the prize sheet builder and constants shared by every holder; showPrizeDetails is a
     * static helper that takes the holder explicitly.
     */
    companion object {
        /** The chevron: the prize details bottom sheet (SwitchClickListener kind 14 calls it too). */
        fun showPrizeDetails(holder: ContestQuizCardViewHolder, data: ContestQuizCardData, view: View) = with(holder) {
            // The dialog and sheet are built with the prize image's context, while the labels come
            // from the clicked view's context; with(holder) gives access to binding and
            // analyticsLogger.
            val context = (binding.prizeImage as LottieAnimationView).context
            val prizes = data.contestData.prizes
            // The same prizes string is passed in the first and third positions.
            val translationData = ej3(
                view.context.getString(R.string.gamification_prize_details_shet_prizes),
                view.context.getString(R.string.gamification_prize_details_shet_ranks),
                view.context.getString(R.string.gamification_prize_details_shet_prizes),
                view.context.getString(R.string.gamification_prize_details_shet_close)
            )
            val callback: () -> Unit = {}
            val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
            val sheetBinding = GamificationModulePrizeDetailsSheetBinding.inflate(LayoutInflater.from(context))
            dialog.setContentView(sheetBinding.root)
            (sheetBinding.rewardIcon as ImageView).setImageResource(translationData.rewardIcon)
            (sheetBinding.rewardTitle as TextView).setText(translationData.rewardTitle)
            (sheetBinding.rankTitle as TextView).setText(translationData.rankTitle)
            sheetBinding.prizesTitle.setText(translationData.prizesTitle)
            val closeButton = sheetBinding.closeButton as CustomMaterialButton
            closeButton.setText(translationData.closeButtonText)
            val prizeList = sheetBinding.prizeList as RecyclerView
            // The adapter gets a new ArrayList copy of the prizes rather than the card's own list
            // object.
            prizeList.adapter = PrizeListAdapter(ArrayList(prizes), analyticsLogger, 1)
            // The close button and the close icon both dismiss the dialog through
            // DismissClickListener.
            closeButton.setOnClickListener(DismissClickListener(dialog, 3))
            prizeList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            (sheetBinding.closeIcon as AppCompatImageView).setOnClickListener(DismissClickListener(dialog, 4))
            dialog.show()
        }

        const val VIEW_TYPE_QUIZ = 0

        /** Read by NavigationClickListener's kinds 6 and 7. */
        @JvmField
        var marker: Int = 0
        /**
         * Window of 24 × 3600 seconds that switches the header from a date range to the ci1 path.
         */
        private const val TWENTY_FOUR_HOURS_IN_SECONDS = 86400L
    }
}
