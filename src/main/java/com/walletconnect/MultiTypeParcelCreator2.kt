/*
 * Rebuilds parcelable model objects from a Parcel, with one creator instance serving many types
 * chosen by the integer given at construction. createFromParcel reads fields in a fixed order per
 * type, and that order must match how each type was written, because Parcel reads are positional
 * and a single misplaced read shifts every later field. Nullable values are stored behind an int
 * flag: 0 means null and nothing follows, anything else means the value follows. Lists are stored
 * as a count followed by that many elements. newArray maps the same codes to typed arrays of
 * nulls, so both methods must stay in step when a code is added or changed.
 */
package com.walletconnect

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import io.vallazo.ui.gamification.contest.ContestQuizCardData
import io.vallazo.ui.gamification.data.MatchConfigResponseModel
import io.vallazo.ui.gamification.data.PlayersResponse
import io.vallazo.ui.gamification.data.PlayingStatus
import io.vallazo.ui.gamification.data.QuizGameResponseModel
import io.vallazo.ui.gamification.leaderboard.TopPlayersData
import io.vallazo.ui.gamification.private_contest.editParticipants.model.ParticipantsResponseModel
import io.vallazo.ui.gamification.team_creation.PlayerListItemData
import io.vallazo.ui.gamification.team_creation.SelectedTeam
import io.vallazo.ui.gamification.team_creation.TeamCreationData
import io.vallazo.ui.item.preview.data.ActiveTransaction
import io.vallazo.ui.item.preview.data.Attributes
import io.vallazo.ui.item.preview.data.Creator
import io.vallazo.ui.item.preview.data.Discount
import io.vallazo.ui.item.preview.data.ItemListing
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import io.vallazo.ui.item.preview.data.Like
import io.vallazo.ui.item.preview.data.NFTDetails
import io.vallazo.ui.item.preview.data.NftCertificate
import io.vallazo.ui.item.preview.data.Reaction
import io.vallazo.ui.item.preview.data.Rewards
import io.vallazo.ui.item.preview.data.SaleOrder
import io.vallazo.ui.item.preview.data.SocialLinks
import io.vallazo.ui.item.preview.data.Stats

import ly.img.android.pesdk.backend.brush.models.Brush
import ly.img.android.pesdk.backend.brush.models.PaintChunk
import ly.img.android.pesdk.backend.brush.models.Painting
import ly.img.android.pesdk.backend.exif.modes.ExifModeCopyAll
import ly.img.android.pesdk.backend.filter.DuotoneFilterAsset
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.filter.FilterAssetHatch
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset
import ly.img.android.pesdk.backend.frame.CustomPatchFrameAsset
import ly.img.android.pesdk.backend.frame.FrameImageGroup

// One creator for several parcelable types; type selects which one is read.
class MultiTypeParcelCreator2(val type: Int) : Parcelable.Creator<Any> {
    /**
     * Any type outside 0 to 28, negative values included, falls to the final branch and reads a
     * FrameImageGroup instead of failing. Reads ending in !! throw NullPointerException when the
     * parcel holds a null string at that position.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when(type) {
            // The nested quiz model is read first through the parcelize-generated creator, then a
            // boolean stored as an int, where any non-zero value becomes true.
            0 -> ContestQuizCardData(
                    parcelableCreator<QuizGameResponseModel>().createFromParcel(parcel),
                    parcel.readInt() != 0,
                )
            1 ->
                {
                    // A count of 0 yields an empty list; a count of 2 reads two consecutive
                    // PlayersResponse records through that type's CREATOR.
                    val size = parcel.readInt()
                    val data = ArrayList<PlayersResponse>(size)
                    for (i in 0 until size) {
                        data.add(PlayersResponse.CREATOR.createFromParcel(parcel))
                    }
                    TopPlayersData(data)
                }
            // Layout is one int followed by three strings that must not be null.
            2 -> ParticipantsResponseModel(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            // The PlayingStatus field is a flag int followed, when non-zero, by the enum's name,
            // which valueOf turns back into the constant; an unknown name makes valueOf throw
            // IllegalArgumentException.
            3 -> PlayerListItemData(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else PlayingStatus.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                )
            // The player list is read before the match config, so the parcel must hold the list
            // first; the named arguments only reorder them for the constructor, not for the reads.
            4 -> {
                val size = parcel.readInt()
                val temp = ArrayList<PlayerListItemData>(size)
                for (i in 0 until size) {
                    temp.add(parcelableCreator<PlayerListItemData>().createFromParcel(parcel))
                }
                SelectedTeam(
                    matchConfigData = parcelableCreator<MatchConfigResponseModel>().createFromParcel(parcel),
                    list = temp
                )
            }
            // Two independent flags: one for the match config, then one for the player list, which
            // itself starts with a count. Example: ints 0, 1, 2 then two player records give a
            // null config and a list of two.
            5 -> TeamCreationData(
                    if (parcel.readInt() == 0) null else parcelableCreator<MatchConfigResponseModel>().createFromParcel(parcel),
                    playersData =
                        if (parcel.readInt() == 0) null else
                            {
                                val size = parcel.readInt()
                                val data = ArrayList<PlayersResponse>(size)
                                for (i in 0 until size) {
                                    data.add(PlayersResponse.CREATOR.createFromParcel(parcel))
                                }
                                data
                            }
                )
            // A nullable Boolean takes two ints, a presence flag and then the value. Example: ints
            // 1, 0 give false, while a single 0 gives null and no second int is read.
            6 -> ActiveTransaction(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                    )
            7 -> Attributes(
                        parcel.readString(),
                        parcel.readString(),
                    )
            // The nested SocialLinks sits behind its own flag and is read by its CREATOR, so its
            // whole layout is consumed from the middle of this record.
            8 -> Creator(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else SocialLinks.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    )
            // The Double is read only when its preceding flag is non-zero; all ten other fields
            // are nullable strings.
            9 -> Discount(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                    )
            // Three required strings come first, and the nested SaleOrder and Discount each sit
            // behind a flag and use their own CREATOR.
            10 -> ItemListing(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else SaleOrder.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else Discount.CREATOR.createFromParcel(parcel),
                    )
            // The nested "if ... false else true" read is the same two-int Boolean encoding used
            // elsewhere. The rewards list further down has no presence flag, so it always starts
            // with a count and is never null.
            11 -> ItemV2ResponseModelFiltered(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else if (parcel.readInt() == 0) false else true,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else Discount.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        run {
                            val size = parcel.readInt()
                            val data = ArrayList<Rewards>(size)
                            for (i in 0 until size) {
                                data.add(Rewards.CREATOR.createFromParcel(parcel))
                            }
                            data
                        },
                        if (parcel.readInt() == 0) null else Creator.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Reaction.CREATOR.createFromParcel(parcel),
                    )
            // Layout is a flagged Int followed by a flagged Boolean.
            12 -> Like(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    )
            13 -> NFTDetails(
                        parcel.readString(),
                        parcel.readString(),
                    )
            // The NFTDetails record comes last and is read only when its flag is non-zero.
            14 -> NftCertificate(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else NFTDetails.CREATOR.createFromParcel(parcel),
                    )
            // The only field is a flagged Like, read through the Like CREATOR.
            15 -> Reaction(
                        if (parcel.readInt() == 0) null else Like.CREATOR.createFromParcel(parcel),
                    )
            16 -> Rewards(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    )
            // The first int has no flag and is always present; four flagged ints follow.
            17 -> SaleOrder(
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                    )
            // Layout is seven nullable strings with no flags, since readString itself returns null
            // for a null entry.
            18 -> SocialLinks(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                    )
            // Layout is two flagged ints.
            19 -> Stats(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                    )
            // Codes 20 to 28 and the fallback hand the parcel to each class's own constructor
            // taking a Parcel, so their field layout is defined by those classes.
            20 -> Brush(parcel)
            21 -> PaintChunk(parcel)
            22 -> Painting(parcel)
            23 -> ExifModeCopyAll(parcel)
            24 -> DuotoneFilterAsset(parcel)
            25 -> FilterAsset(parcel)
            26 -> FilterAssetHatch(parcel)
            27 -> LutColorFilterAsset(parcel)
            28 -> CustomPatchFrameAsset(parcel)
            else -> FrameImageGroup(parcel)
        }
    }

    /**
     * Each code returns an array of its size filled with nulls, whose element type matches what
     * createFromParcel builds for the same code. For example, 5 gives a TeamCreationData array,
     * and any unmatched code gives a FrameImageGroup array.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when(type) {
            0 -> arrayOfNulls<ContestQuizCardData>(size)
            1 -> arrayOfNulls<TopPlayersData>(size)
            2 -> arrayOfNulls<ParticipantsResponseModel>(size)
            3 -> arrayOfNulls<PlayerListItemData>(size)
            4 -> arrayOfNulls<SelectedTeam>(size)
            5 -> arrayOfNulls<TeamCreationData>(size)
            6 -> arrayOfNulls<ActiveTransaction>(size)
            7 -> arrayOfNulls<Attributes>(size)
            8 -> arrayOfNulls<Creator>(size)
            9 -> arrayOfNulls<Discount>(size)
            10 -> arrayOfNulls<ItemListing>(size)
            11 -> arrayOfNulls<ItemV2ResponseModelFiltered>(size)
            12 -> arrayOfNulls<Like>(size)
            13 -> arrayOfNulls<NFTDetails>(size)
            14 -> arrayOfNulls<NftCertificate>(size)
            15 -> arrayOfNulls<Reaction>(size)
            16 -> arrayOfNulls<Rewards>(size)
            17 -> arrayOfNulls<SaleOrder>(size)
            18 -> arrayOfNulls<SocialLinks>(size)
            19 -> arrayOfNulls<Stats>(size)
            20 -> arrayOfNulls<Brush>(size)
            21 -> arrayOfNulls<PaintChunk>(size)
            22 -> arrayOfNulls<Painting>(size)
            23 -> arrayOfNulls<ExifModeCopyAll>(size)
            24 -> arrayOfNulls<DuotoneFilterAsset>(size)
            25 -> arrayOfNulls<FilterAsset>(size)
            26 -> arrayOfNulls<FilterAssetHatch>(size)
            27 -> arrayOfNulls<LutColorFilterAsset>(size)
            28 -> arrayOfNulls<CustomPatchFrameAsset>(size)
            else -> arrayOfNulls<FrameImageGroup>(size)
        }
    }
}
