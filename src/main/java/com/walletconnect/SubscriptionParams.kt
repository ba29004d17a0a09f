/*
 * Pairs a subscription id with its data; toString prints them under the name Params.
 */
package com.walletconnect

data class SubscriptionParams(
    val subscriptionId: String,
    val subscriptionData: je7
) {
    override fun toString(): String =
        "Params(subscriptionId=$subscriptionId, subscriptionData=$subscriptionData)"
}
