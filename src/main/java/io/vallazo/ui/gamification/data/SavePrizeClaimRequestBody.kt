/*
 * Carries a prize claim's match id and contact details, each mapped by Gson to a snake_case JSON
 * key.
 */
package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SavePrizeClaimRequestBody(
@SerializedName("match_id") var matchId:Int?=null,
@SerializedName("name") var name:String?=null,
@SerializedName("phone") var phone:String?=null,
@SerializedName("email") var email:String?=null,
@SerializedName("address_json") var addressJson:AddressJson? = AddressJson()
)
