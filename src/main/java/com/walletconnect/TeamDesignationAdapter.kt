/*
 * Turns a list of TeamDesignationListItem rows into RecyclerView cards that show a player's photo,
 * name, category label, team logo, playing status and up to two designation chips.
 * onCreateViewHolder inflates one row layout, resolves its child views into an ItemViewBinding,
 * and throws if any of them is absent. onBindViewHolder then fills that binding from the item at
 * the given position. Taps leave the adapter through two constructor lambdas: one receives a
 * designation with its row and position, and the other receives the row when the player photo is
 * tapped. The adapter holds no selection state of its own; which chip looks selected is read from
 * each item's selectedDesignation at bind time.
 */
package com.walletconnect

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import io.vallazo.ui.gamification.data.Designation
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.ui.gamification.data.PlayingStatus

/**
 * playerList is read directly by getItemCount and onBindViewHolder. After replacing or editing it,
 * the usual RecyclerView notify calls are needed before rows reflect the change.
 */
class TeamDesignationAdapter(
    var playerList: MutableList<TeamDesignationListItem>,
    private val analyticsLogger: AnalyticsLogger,
    private val callback: (designation: Designation, player: TeamDesignationListItem, position: Int) -> Unit,
    private val playerCardClickCallback: (player: TeamDesignationListItem, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return playerList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false so RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.gamification_module_layout_team_designation_recyclerview_item, parent, false)
        // Look up every child view; the id of the first one missing is reported.
        var missingId = R.id.designation_one
        val designationOne = BindingViews.findChildViewById(itemView, R.id.designation_one) as TextView?
        if (designationOne != null) {
            missingId = R.id.designation_two
            val designationTwo = BindingViews.findChildViewById(itemView, R.id.designation_two) as TextView?
            if (designationTwo != null) {
                missingId = R.id.player_icon
                val playerIcon = BindingViews.findChildViewById(itemView, R.id.player_icon) as ImageView?
                if (playerIcon != null) {
                    missingId = R.id.player_name
                    val playerName = BindingViews.findChildViewById(itemView, R.id.player_name) as TextView?
                    if (playerName != null) {
                        missingId = R.id.player_playing_position
                        val playerPlayingPosition =
                            BindingViews.findChildViewById(itemView, R.id.player_playing_position) as TextView?
                        if (playerPlayingPosition != null) {
                            missingId = R.id.player_playing_status
                            val playerPlayingStatus =
                                BindingViews.findChildViewById(itemView, R.id.player_playing_status) as TextView?
                            if (playerPlayingStatus != null) {
                                missingId = R.id.player_playing_status_layout
                                val playerPlayingStatusLayout = BindingViews.findChildViewById(
                                    itemView,
                                    R.id.player_playing_status_layout
                                ) as LinearLayout?
                                if (playerPlayingStatusLayout != null) {
                                    missingId = R.id.playing_status_icon
                                    val playingStatusIcon =
                                        BindingViews.findChildViewById<View>(itemView, R.id.playing_status_icon)
                                    if (playingStatusIcon != null) {
                                        missingId = R.id.team_icon
                                        val teamIcon =
                                            BindingViews.findChildViewById(itemView, R.id.team_icon) as ImageView?
                                        if (teamIcon != null) {
                                            // The root view is cast to LinearLayout, so the row
                                            // layout's top element must be a LinearLayout or this
                                            // line throws ClassCastException.
                                            val binding = ItemViewBinding(
                                                itemView as LinearLayout,
                                                designationOne,
                                                designationTwo,
                                                playerIcon,
                                                playerName,
                                                playerPlayingPosition,
                                                playerPlayingStatus,
                                                playerPlayingStatusLayout,
                                                playingStatusIcon,
                                                teamIcon,
                                                3
                                            )
                                            return TeamDesignationViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId then holds the id assigned just
        // before that lookup. For example, a layout that lacks only team_icon reports team_icon
        // after the other eight views were found.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder either returns a TeamDesignationViewHolder or
        // throws.
        val binding = (holder as TeamDesignationViewHolder).binding
        val teamDesignation = playerList[position]
        // The click lambdas below capture these locals, together with teamDesignation and the
        // position passed to this bind.
        val analyticsLogger = this.analyticsLogger
        val callback = this.callback
        val playerCardClickCallback = this.playerCardClickCallback
        (binding.playerName as TextView).text = teamDesignation.playerName
        val context = binding.root.context
        val playerIcon = binding.playerIcon as ImageView
        val playerIconUrl = AppUtils.getMediaUrl(teamDesignation.playerIcon, false)
        // The background colour hex is computed but not added to the image URL.
        Integer.toHexString(ColorResources.getColor(context, R.color.game_backgroundPrimary)).substring(2)
        // The player image is requested at 160 by 160 with fo-top in the transformation
        // parameters. The square placeholder is passed for use in its place.
        ImageLoader.loadImage(
            context,
            playerIcon,
            "$playerIconUrl?tr=w-160,h-160,fo-top",
            analyticsLogger,
            R.drawable.ic_placeholder_square_game
        )
        // Only the photo, not the rest of the card, triggers the card callback.
        playerIcon.setOnClickListener {
            playerCardClickCallback(teamDesignation, position)
        }
        val teamIcon = binding.teamIcon as ImageView
        val teamIconUrl = AppUtils.getMediaUrl(teamDesignation.teamIcon, false)
        Integer.toHexString(ColorResources.getColor(context, R.color.game_backgroundPrimary)).substring(2)
        // Uses the same size request as the player image, with cm-pad_resize added to the
        // transformation parameters for the team logo.
        ImageLoader.loadImage(
            context,
            teamIcon,
            "$teamIconUrl?tr=w-160,h-160,cm-pad_resize,fo-top",
            analyticsLogger,
            R.drawable.ic_placeholder_square_game
        )
        (binding.playerPlayingPosition as TextView).text = teamDesignation.playerCategoryLabel
        val playingStatus = teamDesignation.playingStatus
        // A null status hides the whole status layout. Because rows are recycled, the show call
        // here is what brings the layout back for an item that has a status.
        if (playingStatus != null) {
            binding.playerPlayingStatusLayout.show()
            val playerPlayingStatus = binding.playerPlayingStatus as TextView
            playerPlayingStatus.text = playingStatus.textValue
            // The when is used as an expression with no else branch. It must therefore cover every
            // PlayingStatus, so a new status needs its own colour branch before this compiles.
            val statusColor = when (playingStatus) {
                PlayingStatus.PLAYING -> binding.root.context.resources.getColor(R.color.game_successPrimary)
                PlayingStatus.NOT_PLAYING -> binding.root.context.resources.getColor(R.color.game_errorPrimary)
                PlayingStatus.ON_BENCH -> binding.root.context.resources.getColor(R.color.game_infoPrimary)
            }
            playerPlayingStatus.setTextColor(statusColor)
            // The same colour tints the status icon's background, so the label and the icon share
            // one colour.
            ViewCompat.setBackgroundTintList(binding.playingStatusIcon, ColorStateList.valueOf(statusColor))
        } else {
            binding.playerPlayingStatusLayout.hide()
        }

        @Suppress("UNCHECKED_CAST") val designations = teamDesignation.designations as List<Designation>
        // The size selects one of the branches below. Counts above two match no branch, so both
        // chips keep whatever visibility, text and style the recycled row last had.
        val designationsCount = designations.size
        val designationOne = binding.designationOne as TextView
        val designationTwo = binding.designationTwo as TextView

        when (designationsCount) {
            0 -> {
                designationOne.hide()
                designationTwo.hide()
            }

            1 -> {
                designationOne.show()
                designationTwo.hide()
                // With one designation, an unselected chip shows its code on the outlined
                // background. A selected chip shows its multiplier on the filled background. For
                // example, a multiplier whose string is 2.0 becomes 2 after removeSuffix and is
                // shown as 2x, while 1.5 is shown as 1.5x.
                if (teamDesignation.selectedDesignation != designations[0]) {
                    designationOne.text = designations[0].code
                    designationOne.setBackgroundResource(R.drawable.ic_curved_card_only_stroke_full_rounded_game)
                    designationOne.setTextColor(binding.root.context.resources.getColor(R.color.textPrimary))
                } else {
                    designationOne
                        .text = "${designations[0].multiplier.toString().removeSuffix(".0")}x"
                    designationOne.setBackgroundResource(R.drawable.ic_curved_card_full_rounded_game)
                    designationOne.setTextColor(binding.root.context.resources.getColor(R.color.textPrimary))
                }

                // Binding a single-designation row invokes the callback right away, before any
                // tap, with that designation, the row and its position. This happens again on
                // every rebind, so the callback receives one call per bind in addition to one per
                // tap.
                callback.invoke(designations[0], teamDesignation, position)

                // Only the first chip gets a listener here, since the second one is hidden.
                designationOne.setOnClickListener {
                    callback.invoke(designations[0], teamDesignation, position)
                }
            }

            2 -> {
                designationOne.show()
                designationTwo.show()
                // Each bind sets new listeners, which replace the ones left on a recycled row, so
                // taps report this row's designations and position.
                designationOne.setOnClickListener {
                    callback.invoke(designations[0], teamDesignation, position)
                }
                designationTwo.setOnClickListener {
                    callback.invoke(designations[1], teamDesignation, position)
                }

                // Both chips are first reset to the outlined, unselected look with their codes.
                // Without this reset, a recycled row could keep a filled chip from an earlier
                // item.
                designationOne.text = designations[0].code
                designationOne.setBackgroundResource(R.drawable.ic_curved_card_only_stroke_full_rounded_game)
                designationOne.setTextColor(binding.root.context.resources.getColor(R.color.game_textPrimary))

                designationTwo.text = designations[1].code
                designationTwo.setBackgroundResource(R.drawable.ic_curved_card_only_stroke_full_rounded_game)
                designationTwo.setTextColor(binding.root.context.resources.getColor(R.color.game_textPrimary))

                // At most one chip is then restyled as selected. If selectedDesignation matches
                // neither designation, both stay outlined. If it matches both, the else-if lets
                // only the first chip change.
                if (teamDesignation.selectedDesignation == designations[0]) {
                    designationOne
                        .text = "${designations[0].multiplier.toString().removeSuffix(".0")}x"
                    designationOne.setBackgroundResource(R.drawable.ic_curved_card_full_rounded_game)
                    designationOne.setTextColor(binding.root.context.resources.getColor(R.color.textPrimary))
                } else if (teamDesignation.selectedDesignation == designations[1]) {
                    designationTwo
                        .text = "${designations[1].multiplier.toString().removeSuffix(".0")}x"
                    designationTwo.setBackgroundResource(R.drawable.ic_curved_card_full_rounded_game)
                    designationTwo.setTextColor(binding.root.context.resources.getColor(R.color.textPrimary))
                }
            }
        }
    }
}
