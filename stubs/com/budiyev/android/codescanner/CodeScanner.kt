// Stand-in for com.budiyev.android:code-scanner (CodeScanner), written for this project from its callers.
package com.budiyev.android.codescanner

import android.content.Context
import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

/**
 * Scanner bound to a CodeScannerView. With no camera, codes reach it through decode(bitmap)
 * (read with ZXing: a picked image, taken whether the preview runs or not, as the screen is
 * stopped while the image is picked) or scan(text), taken only while the preview runs; the decode
 * callback is called on the calling thread. In SINGLE mode a decode stops the preview until
 * startPreview() is called again.
 */
@Suppress("UNUSED_PARAMETER")
class CodeScanner(context: Context, private val scannerView: CodeScannerView) {

    var camera: Int = CAMERA_BACK
    var formats: List<BarcodeFormat> = ALL_FORMATS
    var autoFocusMode: AutoFocusMode = AutoFocusMode.SAFE
    var scanMode: ScanMode = ScanMode.SINGLE
    var isAutoFocusEnabled: Boolean = true
    var isFlashEnabled: Boolean = false
    var isTouchFocusEnabled: Boolean = true
    var decodeCallback: DecodeCallback? = null
    var errorCallback: ErrorCallback? = null

    var isPreviewActive: Boolean = false
        private set

    /** Whether an automatic (or a touch) focus cycle of the camera is still running; its focus callback clears them. */
    @JvmField
    var autoFocusPending: Boolean = false

    @JvmField
    var manualFocusPending: Boolean = false

    fun startPreview() {
        isPreviewActive = true
        scannerView.invalidate()
    }

    fun stopPreview() {
        isPreviewActive = false
    }

    fun releaseResources() {
        isPreviewActive = false
    }

    /** Reads a code from bitmap as if the camera had seen it. Returns true when one was decoded. */
    fun decode(bitmap: Bitmap): Boolean {
        if (scanMode == ScanMode.PREVIEW) return false
        val result = try {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to formats, DecodeHintType.TRY_HARDER to true)
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints)
        } catch (e: NotFoundException) {
            return false
        } catch (e: Exception) {
            errorCallback?.onError(e) ?: throw CodeScannerException(e)
            return false
        }
        deliver(result)
        return true
    }

    /** Hands text to the decode callback as a scanned QR code (for runs with no image at hand). */
    fun scan(text: String): Boolean {
        if (!isPreviewActive || scanMode == ScanMode.PREVIEW) return false
        deliver(Result(text, null, null, BarcodeFormat.QR_CODE))
        return true
    }

    private fun deliver(result: Result) {
        if (scanMode == ScanMode.SINGLE) isPreviewActive = false
        decodeCallback?.onDecoded(result)
    }

    companion object {
        const val CAMERA_BACK = -1
        const val CAMERA_FRONT = -2

        @JvmField
        val ALL_FORMATS: List<BarcodeFormat> = BarcodeFormat.values().toList()
    }
}
