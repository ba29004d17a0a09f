/*
 * Holds only a Context, which ImageSaveCallback uses to save images.
 */
package io.vallazo.creation.ui.ai_dialog

import android.content.Context
import androidx.lifecycle.ViewModel

class ExplorePageFullScreenFragmentViewModel(
    val context: Context,
) : ViewModel()
