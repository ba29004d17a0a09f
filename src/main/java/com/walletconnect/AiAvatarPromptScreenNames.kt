package com.walletconnect

import android.os.Bundle
import io.vallazo.ui.custom.dialogFragment.ImagePreviewDialogFragment
import io.vallazo.ui.login.LoginBSDialogFragment

// The names AiAvatarPromptBinding reads on two of the app's screens, the login sheet and the image
// preview dialog.

// The login sheet's own factory (its companion's newInstance).
typealias LoginBottomSheetFactory = LoginBSDialogFragment

// attachArguments: the dialog's arguments bundle.
fun ImagePreviewDialogFragment.attachArguments(bundle: Bundle) {
    arguments = bundle
}
