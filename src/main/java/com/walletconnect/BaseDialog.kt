package com.walletconnect

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The app's bottom sheet dialog, built with a theme (R.style.BottomSheetDialog) and a context. */
open class BaseDialog(theme: Int, context: Context) : BottomSheetDialog(context, theme)

/** The creation screens name the same bottom sheet dialog AiGenerationCancelDialog. */
typealias AiGenerationCancelDialog = BaseDialog

/** The onboarding dialog names it SheetDialog. */
typealias SheetDialog = BaseDialog
