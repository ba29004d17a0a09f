/*
 * Describes one selected player in a squad submission, with its selection and designation codes
 * and a designation multiplier.
 */
package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SaveUserPlayingSquadRequestBodyPlayers(
@SerializedName("match_squad_id") var matchSquadId:Int?=null,
@SerializedName("selection_code") var selectionCode:String?=null,
@SerializedName("designation_code") var designationCode:String?=null,
@SerializedName("designation_multiplier") var designationMultiplier:Float?=null
)
