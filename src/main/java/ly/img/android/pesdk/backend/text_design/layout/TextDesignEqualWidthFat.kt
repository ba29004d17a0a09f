/*
 * An equal-width design that uses only the ultra font, sets the insets to zero in both
 * constructors, and draws no block background because createBlockSettings returns null.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.CanvasDrawer
import com.walletconnect.ModelParcelCreator

/**
 * A [TextDesignEqualWidth] that is thicker and has less padding
 */
open class TextDesignEqualWidthFat : TextDesignEqualWidth {

  /**
   * z holds just the ultra font, so getLineFont in the parent never meets the script font rule.
   */
  constructor() : super("imgly_text_design_equal_width_fat", z) {
    insets.set(.0f, .0f, .0f, .0f)
  }

  constructor(p: Parcel) : super(p) {
    insets.set(.0f, .0f, .0f, .0f)
  }

  final override fun createBlockSettings(): CanvasDrawer? = null

  companion object {
    @JvmField
    val z = listOf("imgly_font_ultra")

    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<TextDesignEqualWidthFat> = ModelParcelCreator(27) as Parcelable.Creator<TextDesignEqualWidthFat>
  }

}
