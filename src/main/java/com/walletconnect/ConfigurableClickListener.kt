/*
 * Turns one click into one of two callbacks. The public constructors fix a type code and hold
 * their arguments as untyped fields, and onClick uses that code to cast them back to the types
 * they were given as.
 */
package com.walletconnect

import android.view.View
import io.vallazo.creation.ui.ai_dialog.data.PromptResults
import io.vallazo.ui.gamification.contest.ContestQuizCardData

class ConfigurableClickListener private constructor(
    private val type: Int,
    private val position: Int,
    private val parameterOne: Any,
    private val parameterTwo: Any,
    private val parameterThree: Any,
) : View.OnClickListener {

    /**
     * Gives type 0, which calls the DesignationClickCallback with the PromptResults, the string
     * and the position.
     */
    constructor(
        parameterOne: DesignationClickCallback,
        parameterTwo: PromptResults,
        parameterThree: String,
        position: Int,
    ) : this(0, position, parameterOne, parameterTwo, parameterThree)

    /**
     * Gives type 1. Note the order: position comes before parameterThree here, but both are stored
     * by name, so the fields line up.
     */
    constructor(
        parameterOne: ContestQuizCardData,
        parameterTwo: (clickedCard: ContestQuizCardData, position: Int) -> Unit,
        position: Int,
        parameterThree: (clickedCard: ContestQuizCardData, position: Int) -> Unit,
    ) : this(1, position, parameterOne, parameterTwo, parameterThree)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        // Any code other than 0 goes to the quiz card branch, and only the two constructors above
        // set the code.
        when (type) {
            0 -> {
                parameterOne as DesignationClickCallback
                parameterOne.invoke(
                    parameterTwo as PromptResults,
                    parameterThree as String,
                    position
                )
            }
            else -> {
                val clickedCard = parameterOne as ContestQuizCardData
                val ruleClickCallback =
                    parameterTwo as (ContestQuizCardData, Int) -> Unit
                val leaderboardClickCallback =
                    parameterThree as (ContestQuizCardData, Int) -> Unit
                // Only an explicit false picks the rule callback. A true or a null gameEndFlag
                // both go to the leaderboard callback.
                if (clickedCard.contestData.gameEndFlag == false) {
                    ruleClickCallback(clickedCard, position)
                } else {
                    leaderboardClickCallback(clickedCard, position)
                }
            }
        }
    }
}
