/*
 * Routes a click to one of four actions picked by kind, with target and extra carrying the objects
 * that action needs. Kind 0 hands off to the update-click handler, 1 saves a picked locale, 2
 * opens the app's system settings page, and any other kind pastes clipboard text into a field.
 * Target and extra are cast in each branch, so their types must match the kind or the click throws
 * ClassCastException.
 */
package io.vallazo.ui.dashboard.more

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.walletconnect.LocaleChangeEvent
import com.walletconnect.ScreenViewDialog
import com.walletconnect.PrefsHelper
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Ref
import com.walletconnect.ad0
import com.walletconnect.qc9

class ClickActionListener(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {

        when (this.kind) {
            0 -> CheckForAppUpdateLambda.onUpdateClick(
                this.target as MoreFragment,
                this.extra as AppUpdateInfo,
                view
            )
            1 -> {
                val languagePickerDialog = this.target as ad0
                // The locale is read from the ObjectRef's element when the click happens, so a
                // value written into the holder after this listener was built is still picked up.
                val selectedLocale = this.extra as Ref.ObjectRef<*>
                languagePickerDialog.dismiss()
                val locale = selectedLocale.element as String
                // Persist the chosen locale and notify listeners of the change
                val editor = qc9.q
                editor.putString("save_locale", locale)
                editor.commit()
                EventBus.getDefault().post(LocaleChangeEvent())
            }
            2 -> {
                val confirmationPickerDialog = this.target as ad0
                val screen = this.extra as WalletConnectScanQRCodeScreen
                confirmationPickerDialog.dismiss()
                // Open this app's system settings page
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                // The package scheme with this screen's package name points the details page at
                // this app.
                val uri = Uri.fromParts("package", screen.packageName, null)
                intent.data = uri
                screen.startActivity(intent)
            }
            else -> {
                val screen = this.target as WalletConnectScanQRCodeScreen
                val tietPasteLink = this.extra as TextInputEditText
                val clipboard = screen.getSystemService("clipboard") as ClipboardManager
                // With no clip on the clipboard, or a first item without text, pastedText is null
                // and the field ends up empty.
                val pastedText = clipboard.primaryClip?.getItemAt(0)?.text?.toString()
                tietPasteLink.setText(pastedText)
            }
        }
    }
}
