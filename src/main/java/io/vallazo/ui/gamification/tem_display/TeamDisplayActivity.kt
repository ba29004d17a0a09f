package io.vallazo.ui.gamification.tem_display

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.os.Parcel
import android.os.Parcelable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseActivity
import com.walletconnect.MyPlayersAdapter
import com.walletconnect.TeamDisplayClickHandler as TopBarClickHandler
import io.vallazo.R
import io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.Prizes
import io.vallazo.ui.gamification.data.UserLeaderboardResponseModel
import io.vallazo.ui.gamification.prize_claim.PrizeClaimWebView
import io.vallazo.ui.gamification.repo.GamificationRepo
import org.orbitmvi.orbit.viewmodel.observe

/**
 * A team of a match's leaderboard (another user's, from TeamDisplayOpener): its name, rank, score and
 * players. Written from its callers; the extras are the ones they put.
 */
class TeamDisplayActivity : BaseActivity() {

    val viewModel: TeamDisplayActivityViewModel by lazy {
        ViewModelProvider(this, viewModelFactory {
            initializer {
                TeamDisplayActivityViewModel(
                    applicationContext,
                    GamificationRepo(applicationContext, AnalyticsDispatcher(), ApiServiceFactory.createApiService())
                )
            }
        })[TeamDisplayActivityViewModel::class.java]
    }

    /** The prize claim, opened for a result; a claim reloads the players (TeamDisplayResultCallback). */
    val prizeClaimLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TeamDisplayResultCallback(this, 0))

    /**
     * The details page (PrizeClaimWebView) for the user's prize, opened for a result: once the page has
     * the details, TeamDisplayResultCallback 1 opens the claim itself through [prizeClaimLauncher].
     */
    val claimLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TeamDisplayResultCallback(this, 1))

    companion object {
        /** Read by NavigationClickListener's kind 15. */
        @JvmField
        var teamId: Int = 0
    }

    private lateinit var title: TextView
    private lateinit var players: LinearLayout
    private lateinit var claim: TextView
    private lateinit var playerCards: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_display)
        title = findViewById(R.id.team_display_title)!!
        players = findViewById(R.id.team_display_players)!!
        claim = findViewById(R.id.team_display_claim)!!
        playerCards = findViewById(R.id.team_display_player_cards)!!
        // The players' cards (pictures; their names are listed above them): an odd first player on
        // a row of its own, the others in pairs.
        playerCards.layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) =
                    if (position == 0 && viewModel.container.stateFlow.value.firstPlayerData != null) 2 else 1
            }
        }
        // The top bar: how to play (0), back (1), the invite to share (2).
        findViewById<View>(R.id.team_display_how_to_play)!!.setOnClickListener(TopBarClickHandler(this, 0))
        findViewById<View>(R.id.team_display_back)!!.setOnClickListener(TopBarClickHandler(this, 1))
        findViewById<View>(R.id.team_display_share)!!.setOnClickListener(TopBarClickHandler(this, 2))
        claim.setOnClickListener {
            val state = viewModel.container.stateFlow.value
            claimLauncher.launch(
                Intent(this, PrizeClaimWebView::class.java)
                    .putExtra("matchId", state.matchListResponseModel?.id)
                    .putExtra("prize", state.prize)
            )
        }
        viewModel.observe(this, state = ::render)
        viewModel.loadPlayersData(
            intent.getParcelableExtra("userLeaderboardResponseModel"),
            intent.getParcelableExtra<Prizes>("prize"),
            intent.getSerializableExtra("isClaimed") as Int?,
            intent.getParcelableExtra<MatchListResponseModel>("matchListResponseModel")
        )
    }

    private fun render(state: TeamDisplayScreenViewState) {
        val data = state.teamDisplayData ?: return
        // Another user's team comes as its match leaderboard entry, the user's own (with its prize) as its user entry.
        val (name, rank, score) = data.matchLeaderboard?.run { Triple(userName, rank, score) }
            ?: data.userLeaderboard.let { Triple(it?.userName, it?.rank, it?.score) }
        val labels = viewModel.getPageLabels()
        title.text = "${name.orEmpty()}  ${labels.rank} ${rank ?: "-"}  ${labels.score} ${score ?: 0}"
        players.removeAllViews()
        val cards = listOfNotNull(state.firstPlayerData) + state.list
        cards.forEach {
            players.addView(TextView(this).apply { text = "${it.firstName.orEmpty()} ${it.lastName.orEmpty()}".trim() })
        }
        playerCards.adapter = MyPlayersAdapter(cards, analyticsLogger) {}
        // The prize table of the match, from its trophy (0) and its info mark (1).
        state.matchListResponseModel?.let {
            findViewById<View>(R.id.team_display_prizes)!!.setOnClickListener(TeamDisplayClickHandler(this, it, 0))
            findViewById<View>(R.id.team_display_prizes_info)!!.setOnClickListener(TeamDisplayClickHandler(this, it, 1))
        }
        // The user's own unclaimed prize: the claim opens its details page first.
        claim.visibility = if (state.prize != null && state.isClaimed == 0) View.VISIBLE else View.GONE
        claim.text = "${labels.youWon}  ${labels.claimNow}"
    }

    /** The team shown: its match leaderboard entry, and the signed-in user's own entry when there is one. */
    class TeamDisplayData(
        val matchLeaderboard: MatchLeaderboardResponseModel?,
        var userLeaderboard: UserLeaderboardResponseModel?,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (matchLeaderboard == null) dest.writeInt(0) else { dest.writeInt(1); matchLeaderboard.writeToParcel(dest, flags) }
            if (userLeaderboard == null) dest.writeInt(0) else { dest.writeInt(1); userLeaderboard!!.writeToParcel(dest, flags) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TeamDisplayData> = TeamDisplayDataCreator()
        }
    }
}
