package io.vallazo.ui.gamification.tem_display

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseActivity
import io.vallazo.R
import io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.Prizes
import io.vallazo.ui.gamification.data.UserLeaderboardResponseModel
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

    companion object {
        /** Read by NavigationClickListener's kind 15. */
        @JvmField
        var teamId: Int = 0
    }

    private lateinit var title: TextView
    private lateinit var players: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_display)
        title = findViewById(R.id.team_display_title)!!
        players = findViewById(R.id.team_display_players)!!
        viewModel.observe(this, state = ::render)
        viewModel.loadPlayersData(
            intent.getParcelableExtra("userLeaderboardResponseModel"),
            intent.getParcelableExtra<Prizes>("prize"),
            intent.getSerializableExtra("isClaimed") as Int?,
            intent.getParcelableExtra<MatchListResponseModel>("matchListResponseModel")
        )
    }

    private fun render(state: TeamDisplayScreenViewState) {
        val team = state.teamDisplayData?.matchLeaderboard ?: return
        val labels = viewModel.getPageLabels()
        title.text = "${team.userName.orEmpty()}  ${labels.rank} ${team.rank ?: "-"}  ${labels.score} ${team.score ?: 0}"
        players.removeAllViews()
        (listOfNotNull(state.firstPlayerData) + state.list).forEach {
            players.addView(TextView(this).apply { text = "${it.firstName.orEmpty()} ${it.lastName.orEmpty()}".trim() })
        }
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
