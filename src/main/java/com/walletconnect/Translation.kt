/*
 * Holds the texts and back icon for an options generation screen; only the edit text hint and
 * label have no defaults.
 */
package com.walletconnect

import androidx.annotation.DrawableRes
import io.vallazo.R

data class Translation(
    val header: String = "Generate options",
    val layerHeader: String = "Select the elements to generate options",
    val editTextHint: String,
    val editTextLabel: String,
    val continueButtonText: String = "Continue",
    @DrawableRes val backIcon: Int = R.drawable.baseline_back_button
)
