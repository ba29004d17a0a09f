/*
 * Holds an account's current, locked and withdrawable amounts as Float values that Gson reads from
 * snake_case JSON keys.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class AccountBalanceResponse(
	@SerializedName("current_balance") var current_balance: Float = 0.0f,
	@SerializedName("locked_amount") var locked_amount: Float = 0.0f,
	@SerializedName("withdrawable_balance") var withdrawable_balance: Float = 0.0f,
) : Serializable
