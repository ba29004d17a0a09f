/*
 * Handles one decoded QR result on the scan screen by playing the scan sound and then checking the
 * scanned text as a WalletConnect URI.
 */
package com.walletconnect

import android.media.MediaPlayer
import com.google.zxing.Result

import io.vallazo.R
import io.vallazo.ui.dashboard.more.WalletConnectScanQRCodeScreen

class ScanResultRunnable(private val screen: WalletConnectScanQRCodeScreen, private val result: Result) :
    Runnable {
    override fun run() {
        // Play the scan sound
        MediaPlayer.create(screen, R.raw.scan).apply {
            start()
            setOnCompletionListener(MediaPlayerReleaser(this))
        }
        val text = result.text
        // The camera preview is restarted only when the text is rejected, so scanning resumes for
        // another try.
        if (!screen.validateWalletConnectUri(text)) {
            screen.codeScanner.startPreview()
        }
    }
}
