package com.walletconnect

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.google.zxing.Result
import io.vallazo.R
import io.vallazo.ui.dashboard.more.WalletConnectScanQRCodeScreen

/**
 * The QR connect screen's callbacks, by kind: 0 a decoded code (its text is checked as a wc: URI),
 * 1 a scanner error, 2 the picked image (decoded for a code).
 */
class WalletConnectScanCallbacks(val screen: WalletConnectScanQRCodeScreen, private val kind: Int) :
    DecodeCallback, ErrorCallback, ActivityResultCallback<ActivityResult> {

    override fun onDecoded(result: Result) {
        screen.runOnUiThread { screen.validateWalletConnectUri(result.text) }
    }

    override fun onError(thrown: Throwable) {
        screen.runOnUiThread {
            ViewUtils.showErrorToast(screen, screen.getString(R.string.validation_something_went_wrong))
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val uri = result.data?.data ?: return
        val bitmap = screen.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
        if (!screen.codeScanner.decode(bitmap)) {
            ViewUtils.showErrorToast(screen, screen.getString(R.string.validation_wallet_connect_incorrect_regex))
        }
    }
}

/**
 * The QR connect screen's taps, by kind: 0 the scanner view (starts the preview again), 1 paste
 * (the copied text is checked as a wc: URI), 2 upload image (picks an image to decode), 3 back.
 */
class WalletConnectScanClickListener(private val screen: WalletConnectScanQRCodeScreen, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> screen.codeScanner.startPreview()
            1 -> {
                val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val pasted = clipboard.primaryClip?.getItemAt(0)?.text?.toString()?.trim()
                if (pasted.isNullOrEmpty()) {
                    ViewUtils.showErrorToast(screen, screen.getString(R.string.validation_wallet_connect_paste_url))
                } else {
                    screen.validateWalletConnectUri(pasted)
                }
            }
            2 -> screen.qrScanLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
            else -> screen.onBackPressedDispatcher.onBackPressed()
        }
    }
}
