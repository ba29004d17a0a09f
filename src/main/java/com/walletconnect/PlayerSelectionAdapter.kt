/*
 * Shows team-creation players in a RecyclerView followed by one spacer row. getItemViewType gives
 * the position after the last player type 99. onCreateViewHolder answers that type with a bare
 * spacer View; for other types it inflates the item layout and looks up each required child to
 * build a TeamPlayerSelectionItemBinding. onBindViewHolder fills only those binding holders. Taps
 * on the row or the player image go to callback or playerCardClickCallback with the item, its
 * position and the negation of data.selected; the adapter never changes selection state itself.
 */
package com.walletconnect

import io.vallazo.ui.gamification.team_creation.isSelectable
import io.vallazo.ui.gamification.team_creation.isSelected
import io.vallazo.ui.gamification.team_creation.playerImage
import io.vallazo.ui.gamification.team_creation.teamImage
import io.vallazo.databinding.TeamPlayerSelectionItemBinding

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import kotlin.math.roundToInt

import io.vallazo.R
import io.vallazo.base.customview.RoundedImageView
import io.vallazo.commons.AppUtils
import io.vallazo.ui.gamification.data.PlayingStatus
import io.vallazo.ui.gamification.team_creation.PlayerListItemData

class PlayerSelectionAdapter(
    playersDataList: List<PlayerListItemData>,
    val analyticsLogger: AnalyticsLogger,
    val callback: (data: PlayerListItemData, position: Int, isSelected: Boolean) -> Unit,
    val playerCardClickCallback: (data: PlayerListItemData, position: Int, isSelected: Boolean) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list, read by position in getItemCount, getItemViewType and onBindViewHolder.
     */
    var players = playersDataList

    /**
     * Alias for players; the setter swaps the list without calling any notify method itself.
     */
    var items: List<PlayerListItemData>
        get() = players
        set(value) { players = value }

    override fun getItemCount(): Int {
        // One extra row for the trailing spacer: 11 players give 12 rows, positions 0 to 10 for
        // players and 11 for the spacer.
        return players.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 99 is the spacer type that getItemViewType returns for the last position.
        if (viewType == 99) {
            val divider =
                View(parent.context)
            // Height is 80 scaled by xdpi divided by 160; at xdpi 320 that is 320 / 160 * 80 = 160
            // pixels, rounded to the nearest integer.
            divider.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (parent.context.resources.displayMetrics.xdpi / 160 * 80).roundToInt()
            )

            // Not a BindingViewHolder8, so onBindViewHolder leaves this row untouched.
            return AttributeViewHolder(divider)
        }

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.gamification_module_fragment_team_player_selection_recyclerview_item, parent, false)
        // missingId is advanced before each lookup, so the exception below names the first child
        // that was not found.
        var missingId = R.id.content_view
        val contentView = ViewBindingUtils.findChildViewById(view, R.id.content_view) as LinearLayout?
        if (contentView != null) {
            missingId = R.id.divider_icon
            val dividerIcon = ViewBindingUtils.findChildViewById<View>(view, R.id.divider_icon)
            if (dividerIcon != null) {
                missingId = R.id.grayed_icon
                val grayedIcon = ViewBindingUtils.findChildViewById(view, R.id.grayed_icon) as ImageView?
                if (grayedIcon != null) {
                    missingId = R.id.player_credits
                    val playerCredits = ViewBindingUtils.findChildViewById(view, R.id.player_credits) as TextView?
                    if (playerCredits != null) {
                        missingId = R.id.player_icon
                        val playerIcon =
                            ViewBindingUtils.findChildViewById(view, R.id.player_icon) as RoundedImageView?
                        if (playerIcon != null) {
                            missingId = R.id.player_name
                            val playerName = ViewBindingUtils.findChildViewById(view, R.id.player_name) as TextView?
                            if (playerName != null) {
                                missingId = R.id.player_playing_status
                                val playerPlayingStatus =
                                    ViewBindingUtils.findChildViewById(view, R.id.player_playing_status) as TextView?
                                if (playerPlayingStatus != null) {
                                    missingId = R.id.player_playing_status_layout
                                    val playerPlayingStatusLayout = ViewBindingUtils.findChildViewById(
                                        view,
                                        R.id.player_playing_status_layout
                                    ) as LinearLayout?
                                    if (playerPlayingStatusLayout != null) {
                                        missingId = R.id.player_selection_radio_button
                                        val playerSelectionRadioButton = ViewBindingUtils.findChildViewById(
                                            view,
                                            R.id.player_selection_radio_button
                                        ) as ImageView?
                                        if (playerSelectionRadioButton != null) {
                                            missingId = R.id.playing_status_icon
                                            val playingStatusIcon =
                                                ViewBindingUtils.findChildViewById<View>(view, R.id.playing_status_icon)
                                            if (playingStatusIcon != null) {
                                                missingId = R.id.selection_active_view
                                                val selectionActiveView =
                                                    ViewBindingUtils.findChildViewById<View>(view, R.id.selection_active_view)
                                                if (selectionActiveView != null) {
                                                    missingId = R.id.team_icon
                                                    val teamIcon =
                                                        ViewBindingUtils.findChildViewById(view, R.id.team_icon) as ImageView?
                                                    if (teamIcon != null) {
                                                        // The inflated root itself must be a LinearLayout,
                                                        // or this cast throws.
                                                        val rootLayout = view as LinearLayout
                                                        val binding = TeamPlayerSelectionItemBinding(
                                                            rootLayout, contentView, dividerIcon, grayedIcon,
                                                            playerCredits, playerIcon, playerName, playerPlayingStatus,
                                                            playerPlayingStatusLayout, playerSelectionRadioButton,
                                                            playingStatusIcon, selectionActiveView, teamIcon
                                                        )
                                                        return BindingViewHolder8(binding)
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
        }
        // Reached only when some lookup returned null; missingId still holds that child's ID.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is BindingViewHolder8) {
            // Spacer rows were excluded above, so position is below players.size here.
            val data = players[position]
            val binding = holder.binding
            binding.playerName.text = data.playerName
            // Credits are shown through toString, with no formatting.
            binding.playerCredits.text = data.credits.toString()
            val root: View = binding.root as LinearLayout
            val context = root.context
            val playerIcon = binding.playerIcon as RoundedImageView
            val playerImageUrl = AppUtils.buildImageUrl(data.playerImage, false)
            // The trimmed background color string is computed but not used
            Integer.toHexString(ColorCompat.getColor(root.context, R.color.game_backgroundPrimary)).substring(2)
            // Loads the player image with tr parameters w-160, h-160 and fo-top appended, falling
            // back to the gamification placeholder.
            ImageLoader.loadImage(
                context,
                playerIcon,
                "$playerImageUrl?tr=w-160,h-160,fo-top",
                analyticsLogger,
                R.drawable.img_placeholder_gamification
            )
            // The corner radius comes from the dp_4 dimension, which getDimension returns already
            // converted to pixels.
            playerIcon.setRadius(root.context.resources.getDimension(R.dimen.dp_4))
            // Passes the requested new state, the opposite of data.selected, and the position
            // captured at this bind.
            playerIcon.setOnClickListener { playerCardClickCallback(data, position, !data.selected) }

            val teamContext = root.context
            val teamIcon = binding.teamIcon as ImageView
            val teamImageUrl = AppUtils.buildImageUrl(data.teamImage, false)
            Integer.toHexString(ColorCompat.getColor(root.context, R.color.game_backgroundPrimary)).substring(2)
            // The team image uses the same parameters plus cm-pad_resize, with the square
            // placeholder.
            ImageLoader.loadImage(
                teamContext,
                teamIcon,
                "$teamImageUrl?tr=w-160,h-160,cm-pad_resize,fo-top",
                analyticsLogger,
                R.drawable.ic_placeholder_square_game
            )

            val selectionActiveView = binding.selectionActiveView
            val radioButton = binding.playerSelectionRadioButton
            // Both branches set state explicitly because a recycled holder keeps whatever the
            // previous row left.
            if (data.isSelected) {
                ViewVisibility.show(selectionActiveView)
                (radioButton as ImageView).isEnabled = true
            } else {
                ViewVisibility.hide(selectionActiveView)
                (radioButton as ImageView).isEnabled = false
            }

            val dividerIcon = binding.dividerIcon
            val grayedIcon = binding.grayedIcon
            val contentView = binding.contentView as LinearLayout
            // Non-selectable rows dim content and divider to half alpha, swap the radio image for
            // the grayed icon and install an empty listener. The empty listener replaces any
            // listener a recycled view kept from a selectable row.
            if (data.isSelectable) {
                root.setOnClickListener { callback(data, position, !data.selected) }
                contentView.alpha = 1.0f
                dividerIcon.alpha = 1.0f
                ViewVisibility.hide(grayedIcon)
                ViewVisibility.show(radioButton as ImageView)
            } else {
                ViewVisibility.show(grayedIcon)
                ViewVisibility.hide(radioButton as ImageView)
                contentView.alpha = 0.5f
                dividerIcon.alpha = 0.5f
                root.setOnClickListener { }
            }

            val statusLayout = binding.playerPlayingStatusLayout as LinearLayout
            val playingStatus = data.playingStatus
            // A null status hides the whole status layout; otherwise the text, text color and icon
            // tint all follow the status.
            if (playingStatus != null) {
                ViewVisibility.show(statusLayout)
                val textValue = playingStatus.textValue
                val statusText = binding.playerPlayingStatus
                statusText.text = textValue
                // The when lists three PlayingStatus values with no else: PLAYING maps to the
                // success color, NOT_PLAYING to error and ON_BENCH to info.
                val color = when (playingStatus) {
                    PlayingStatus.PLAYING ->
                        contentView.context.resources.getColor(R.color.game_successPrimary)
                    PlayingStatus.NOT_PLAYING ->
                        contentView.context.resources.getColor(R.color.game_errorPrimary)
                    PlayingStatus.ON_BENCH ->
                        contentView.context.resources.getColor(R.color.game_infoPrimary)
                }
                statusText.setTextColor(color)
                val tint = ColorStateList.valueOf(color)
                // The same color, wrapped as a single-state ColorStateList, tints the status icon
                // background.
                ViewCompat.setBackgroundTintList(binding.playingStatusIcon, tint)
            } else {
                ViewVisibility.hide(statusLayout)
            }
        }
    }

    // The last position is a spacer row with view type 99
    override fun getItemViewType(position: Int): Int {
        // With five players, position 5 returns 99 and positions 0 to 4 return 0; these are the
        // only two types this adapter creates.
        return if (position == players.size) {
            99
        } else {
            0
        }
    }


}

/** The player list of team building, as its screen names it. */
typealias PlayerRecyclerViewAdapter = PlayerSelectionAdapter
