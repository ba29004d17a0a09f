/*
 * Shows a pairing URI as a QR code, with an instruction line and a copy action underneath. The
 * route reads the URI from the connect state's pairing value, which it casts to
 * Core.Model.Pairing. The copy action writes that URI to the clipboard and shows a "Link copied"
 * snackbar. QRCode draws the code differently in night mode.
 */
package com.walletconnect

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.walletconnect.android.Core

@Composable
private fun QRCode(uri: String) {
    // Masking with UI_MODE_NIGHT_MASK keeps only the night bits of uiMode. Only NIGHT_YES takes
    // the boxed path, so NIGHT_NO and NIGHT_UNDEFINED both draw the plain code.
    if ((LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
        // In dark mode the code is drawn on a rounded container
        Box(
            modifier = Modifier
                .background(
                    ComposeLocalAccess.currentWindowInfo.surface,
                    shape = RoundedCornerShapes.dpRoundedShape(
                        36.dp
                    )
                )
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ){
            // In night mode the colours come from currentWindowInfo, which matches the container's
            // surface colour, not from the palette used in the light branch.
            QrCodeImage(
                uri,
                ComposeLocalAccess.currentWindowInfo.foreground,
                ComposeLocalAccess.currentWindowInfo.background
            )
        }
    } else {
        // Here there is no container or padding, so the code is drawn straight in the column with
        // the palette's colours.
        QrCodeImage(
            uri,
            LocalColorPalette.current.foreground,
            LocalColorPalette.current.background
        )
    }
}

@Composable
private fun ScanQRCodeContent(uri: String, onClickCopy: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        QRCode(uri)

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            style = LocalTextStyles.current.body,
            text = "Scan this QR code with your phone",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(12.dp))

        CopyActionEntry(onClick = onClickCopy)
    }
}

@Composable
internal fun ScanQRCodeRoute(connectState: ConnectState) {
    val snackBarHandler = LocalSnackBarHandler.current
    val clipboardManager = LocalClipboardManager.current

    // If pairingState.value is not a Core.Model.Pairing, the cast throws. The copy lambda reads
    // the value again when clicked, so it copies the URI current at that moment, which can differ
    // from the one on screen.
    ScanQRCodeContent(
        uri = (connectState.pairingState.value as Core.Model.Pairing).uri,
        onClickCopy = {
            clipboardManager.setText(AnnotatedString((connectState.pairingState.value as Core.Model.Pairing).uri))
            snackBarHandler.showMessage("Link copied")
        }
    )
}
