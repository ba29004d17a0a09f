package com.walletconnect

import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import com.budiyev.android.codescanner.CodeScannerView
import io.vallazo.base.customview.CustomMaterialButton

/** The views of layout activity_wallet_connect_qr_scan (root given twice, as the binding's root and the offline notice's parent). */
class ActivityWalletConnectQrScanBinding(
    @JvmField val rootView: RelativeLayout,
    @JvmField val parentRelative: RelativeLayout,
    @JvmField val scannerView: CodeScannerView,
    @JvmField val tbScanQRCode: Toolbar,
    @JvmField val tvPasteLink: CustomMaterialButton,
    @JvmField val tvUploadImage: CustomMaterialButton
) {
    fun getRoot(): RelativeLayout = rootView
}
