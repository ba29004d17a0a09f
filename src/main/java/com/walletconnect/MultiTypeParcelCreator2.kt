package com.walletconnect

import android.os.Parcel
import android.os.Parcelable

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
     * Fields are read in exactly the order and encoding the matching writer used. Before a
     * nullable field, a flag int of 0 means null with no value after it; any other flag means the
     * value follows. One mismatch shifts every later read.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when(type) {
            // The nested model comes first. canJoin follows as an int, where any nonzero value
            // means true.
            0 -> ContestQuizCardData(
                    quizGameResponseModel = QuizGameResponseModel.CREATOR.createFromParcel(parcel),
                    canJoin = parcel.readInt() != 0,
                )
            1 ->
                {
                    // A negative size makes the ArrayList constructor throw
                    // IllegalArgumentException. A size of 0 gives an empty list.
                    val size = parcel.readInt()
                    val data = ArrayList<PlayersResponse>(size)
                    for (i in 0 until size) {
                        data.add(PlayersResponse.CREATOR.createFromParcel(parcel))
                    }
                    TopPlayersData(data)
                }
            2 -> ParticipantsResponseModel(
                    id = parcel.readInt(),
                    name = parcel.readString(),
                    email = parcel.readString(),
                    phone = parcel.readString(),
                )
            // status takes a flag and then, if the flag is nonzero, the enum name as a string. An
            // unknown name makes valueOf throw; a null string fails on the !! with
            // NullPointerException. isPlaying stays a raw int, while isSelected and
            // isPremiumSelection become booleans.
            3 -> PlayerListItemData(
                    id = parcel.readInt(),
                    name = parcel.readString(),
                    fullName = parcel.readString(),
                    role = parcel.readString(),
                    image = parcel.readString(),
                    isPlaying = parcel.readInt(),
                    countryCode = parcel.readString(),
                    teamId = parcel.readInt(),
                    selectedCredits = parcel.readInt(),
                    isSelected = parcel.readInt() != 0,
                    status = if (parcel.readInt() == 0) null else PlayingStatus.valueOf(parcel.readString()!!),
                    isPremiumSelection = parcel.readInt() != 0,
                    previousRank = parcel.readString(),
                )
            // The player list comes before the match config in the parcel, even though the
            // constructor lists the config first. Swapping these reads would misalign both.
            4 -> {
                val size = parcel.readInt()
                val temp = ArrayList<PlayerListItemData>(size)
                for (i in 0 until size) {
                    temp.add(PlayerListItemData.CREATOR.createFromParcel(parcel))
                }
                SelectedTeam(
                    matchConfigResponse = MatchConfigResponseModel.CREATOR.createFromParcel(parcel),
                    teamPlayers = temp
                )
            }
            // Each field has its own null flag. When present, the list is a size followed by that
            // many entries. For example, ints 1, <config>, 1, 2, <p1>, <p2> give a config and two
            // players, and 0, 0 gives both null.
            5 -> TeamCreationData(
                    matchConfigResponse = if (parcel.readInt() == 0) null else MatchConfigResponseModel.CREATOR.createFromParcel(parcel),
                    teamPlayers =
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
            // A nullable Int or Boolean takes two ints when present: the flag, then the value. So
            // inActive = true is stored as 1, 1, false as 1, 0, and null as a single 0.
            6 -> ActiveTransaction(
                        id = if (parcel.readInt() == 0) null else parcel.readInt(),
                        inActive = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        transactionId = parcel.readString(),
                        createdOn = parcel.readString(),
                        payoutId = parcel.readString(),
                    )
            7 -> Attributes(
                        trait = parcel.readString(),
                        value = parcel.readString(),
                    )
            8 -> Creator(
                        userId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        name = parcel.readString(),
                        assetLink = parcel.readString(),
                        slugName = parcel.readString(),
                        enableProfileTab = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        socials = if (parcel.readInt() == 0) null else SocialLinks.CREATOR.createFromParcel(parcel),
                        isVerified = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    )
            9 -> Discount(
                        id = parcel.readString(),
                        percent = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        amount = parcel.readString(),
                        startsAt = parcel.readString(),
                        endsAt = parcel.readString(),
                        type = parcel.readString(),
                        offerTitle = parcel.readString(),
                        offerText = parcel.readString(),
                        priceText = parcel.readString(),
                        discountTag = parcel.readString(),
                    )
            // startsAt, endsAt, price and supply are flagged nullable ints. appliedSaleorder and
            // discount are flagged nested objects read by their own creators.
            10 -> ItemListing(
                        id = parcel.readString(),
                        user = parcel.readString(),
                        createdAt = parcel.readString(),
                        startsAt = if (parcel.readInt() == 0) null else parcel.readInt(),
                        endsAt = if (parcel.readInt() == 0) null else parcel.readInt(),
                        currency = parcel.readString(),
                        price = if (parcel.readInt() == 0) null else parcel.readInt(),
                        appliedSaleorder = if (parcel.readInt() == 0) null else SaleOrder.CREATOR.createFromParcel(parcel),
                        status = parcel.readString(),
                        tokenId = parcel.readString(),
                        supply = if (parcel.readInt() == 0) null else parcel.readInt(),
                        discount = if (parcel.readInt() == 0) null else Discount.CREATOR.createFromParcel(parcel),
                    )
            // Nullable ints and contentNSFW use the flag-then-value layout. contentNSFW is true
            // for any nonzero second int.
            11 -> ItemV2ResponseModelFiltered(
                        id = if (parcel.readInt() == 0) null else parcel.readInt(),
                        name = parcel.readString(),
                        description = parcel.readString(),
                        lockDescriptions = parcel.readString(),
                        revealedContent = parcel.readString(),
                        state = if (parcel.readInt() == 0) null else parcel.readInt(),
                        createdAt = parcel.readString(),
                        updatedAt = parcel.readString(),
                        currentOwnerId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        contentNSFW = if (parcel.readInt() == 0) null else if (parcel.readInt() == 0) false else true,
                        claimStatus = if (parcel.readInt() == 0) null else parcel.readInt(),
                        assetLink = parcel.readString(),
                        isPrivate = parcel.readString(),
                        slugName = parcel.readString(),
                        externalUrl = parcel.readString(),
                        socialWebLink = parcel.readString(),
                        animationUrl = parcel.readString(),
                        walletItemVisibility = parcel.readString(),
                        discount = if (parcel.readInt() == 0) null else Discount.CREATOR.createFromParcel(parcel),
                        nextItemId = parcel.readString(),
                        discountId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        rewards = run {
                            // rewards has no null flag, so a size is always read and the list is
                            // never null. It may still be empty.
                            val size = parcel.readInt()
                            val data = ArrayList<Rewards>(size)
                            for (i in 0 until size) {
                                data.add(Rewards.CREATOR.createFromParcel(parcel))
                            }
                            data
                        },
                        creator = if (parcel.readInt() == 0) null else Creator.CREATOR.createFromParcel(parcel),
                        reaction = if (parcel.readInt() == 0) null else Reaction.CREATOR.createFromParcel(parcel),
                    )
            12 -> Like(
                        hasLiked = if (parcel.readInt() == 0) null else parcel.readInt(),
                        selfReacted = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    )
            13 -> NFTDetails(
                        registry = parcel.readString(),
                        tokenId = parcel.readString(),
                    )
            14 -> NftCertificate(
                        nftUrl = parcel.readString(),
                        imageHash = parcel.readString(),
                        metaHash = parcel.readString(),
                        nftDetails = if (parcel.readInt() == 0) null else NFTDetails.CREATOR.createFromParcel(parcel),
                    )
            15 -> Reaction(
                        like = if (parcel.readInt() == 0) null else Like.CREATOR.createFromParcel(parcel),
                    )
            16 -> Rewards(
                        rewardItemId = parcel.readString(),
                        rewardItemImageSmall = parcel.readString(),
                        rewardQuantity = parcel.readString(),
                        rewardItemName = parcel.readString(),
                        rewardItemAssetLink = parcel.readString(),
                        hiddenReward = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    )
            // Only id is a bare int. The other numeric fields and isClaimable each carry a null
            // flag.
            17 -> SaleOrder(
                        id = parcel.readInt(),
                        itemId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        startsAt = if (parcel.readInt() == 0) null else parcel.readInt(),
                        endsAt = if (parcel.readInt() == 0) null else parcel.readInt(),
                        price = if (parcel.readInt() == 0) null else parcel.readInt(),
                        currency = parcel.readString(),
                        isClaimable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        discountId = parcel.readString(),
                    )
            18 -> SocialLinks(
                        website = parcel.readString(),
                        facebook = parcel.readString(),
                        discord = parcel.readString(),
                        twitter = parcel.readString(),
                        imageUrl = parcel.readString(),
                        profileUrl = parcel.readString(),
                        instagram = parcel.readString(),
                    )
            19 -> Stats(
                        followers = if (parcel.readInt() == 0) null else parcel.readInt(),
                        following = if (parcel.readInt() == 0) null else parcel.readInt(),
                    )
            // Cases 20 to 28 and else pass the parcel to the type's own Parcel constructor, which
            // decides the layout.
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
     * The numbering must match createFromParcel case for case so that arrays hold the same class
     * the creator builds. Any type outside 0..28, including negatives, maps to FrameImageGroup in
     * both. arrayOfNulls gives an array of that class with every slot null.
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
