/*
 * Runs the top-players leaderboard screen. It inflates the layout, subscribes to the view model's
 * state and side effects, and passes the "top_players" intent extra to the view model. It also
 * fills static titles, wires the back button, starts the loader image and sets the status bar
 * color. Each state emission toggles the loading overlay and, when it carries a non-empty player
 * list, builds the list.
 */
package io.vallazo.ui.gamification.leaderboard

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.walletconnect.BaseActivity
import com.walletconnect.MultiViewTypeAdapter
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.databinding.GamificationModuleLayoutActivityTopPlayersListBinding
import org.orbitmvi.orbit.viewmodel.observe
import com.walletconnect.fv3
import com.walletconnect.yw2

internal class TopPlayersListActivity: fv3(9) {

    lateinit var binding: GamificationModuleLayoutActivityTopPlayersListBinding
    /**
     * viewModels() scopes the instance to this activity, so it survives configuration changes.
     */
    private val viewModel: TopPlayersListActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GamificationModuleLayoutActivityTopPlayersListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // States are delivered only while the lifecycle is at least CREATED, and each one goes to
        // handleViewState.
        viewModel.observe(
            this,
            Lifecycle.State.CREATED,
            state = ::handleViewState,
            sideEffect = ::handleSideEffect
        )

        // Without the extra, no data is set: the state keeps data null and the list is never
        // built.
        intent.getParcelableExtra<TopPlayersData>("top_players")?.let{
            viewModel.setPlayersData(it)
        }

        viewModel.apply {
            // Titles are resolved through the view model's context rather than the activity.
            val topPlayerTitle = context.getString(R.string.gamification_top_players_page_top_players)
            val playerTitle = context.getString(R.string.gamification_top_players_page_players)
            val teamTitle = context.getString(R.string.gamification_top_players_page_teams)
            val pointsTitle = context.getString(R.string.gamification_top_players_page_points)
            binding.apply {
                backIcon.setImageResource(R.drawable.ic_back)
                toolbarTitleTextview.text = topPlayerTitle
                playersTitle.text = playerTitle
                teamsTitle.text = teamTitle
                this.pointsTitle.text = pointsTitle
                backIcon.setOnClickListener {
                    finish()
                }
                // The progress overlay shows the loader drawable through Glide instead of a plain
                // image resource.
                Glide.with(this@TopPlayersListActivity)
                    .load(R.drawable.ic_loader)
                    .into(binding.progressBar.imgLoader)

                setStatusBarColor(
                    ContextCompat.getColor(
                        this@TopPlayersListActivity,
                        R.color.game_cardBackground
                    )
                )
            }
        }
    }

    private fun handleViewState(state: TopPlayersListScreenViewState) {
        if (state.isLoading) {
            ViewUtils.show(binding.progressBar.root)
        } else {
            ViewUtils.hide(binding.progressBar.root)
        }
        // Null data, a null list or an empty list leaves the current adapter in place, so a
        // previously shown list stays visible.
        state.data?.let {data ->
            data.list?.let { players ->
                if (players.isEmpty().not()) {
                    // A fresh adapter is created on every emission with players; the click
                    // callback ignores its second argument and passes a possibly null asset path
                    // to getMediaUrl.
                    binding.playerRecyclerView.adapter = yw2(
                        players,
                        analyticsLogger
                    ){ player, _ ->
                        val mUrl = AppUtils.getMediaUrl(player.playerImage?.assetRelUrl, false)
                        // Open the player's image in its original size
                        showImageZoomDialog(mUrl + "?tr=orig", false)
                    }
                    // The layout manager is also replaced on every such emission.
                    binding.playerRecyclerView.layoutManager = LinearLayoutManager(this,
                        RecyclerView.VERTICAL,false)
                }
            }
        }
    }

    // This screen reacts to no side effects.
    private fun handleSideEffect(sideEffect: TopPlayersListScreenViewSideEffect) {
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
