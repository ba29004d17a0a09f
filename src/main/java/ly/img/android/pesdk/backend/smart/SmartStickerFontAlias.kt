// The smart sticker font under the binary name the smart sticker variants import it by.
package ly.img.android.pesdk.backend.smart

/** Reads as SmartSticker.Font. */
typealias `SmartSticker$Font` = SmartSticker.Font
