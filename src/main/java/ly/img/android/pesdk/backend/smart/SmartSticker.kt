/*
 * Lists the fonts smart stickers can use, each carrying a string id.
 */
package ly.img.android.pesdk.backend.smart

class SmartSticker {
  enum class Font(val id: String) {
    OpenSans("imgly_font_open_sans_bold"),
    NunitoBold("imgly_font_nunito_bold")
  }
}
