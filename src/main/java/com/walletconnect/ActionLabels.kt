package com.walletconnect

/** Fixed labels that the item cards and the item screens show. */
object ActionLabels {
    const val voteLabel = "\ud83d\uddf3\ufe0f Vote now"
    const val defaultLabel = "Reward"
    const val DEFAULT = defaultLabel
    const val claimStepsFormat = "Sent from %1\$s to %2\$s."
    const val claimStepsNotOwned = "Claim this item to get its certificate."
    const val TITLE = "NFT pass"
    /** a: the NFT pass title, under the name the NFT pass sheet reads. */
    const val a = TITLE
    const val voteRegistered = "Your vote has been registered \ud83c\udf89"
}
