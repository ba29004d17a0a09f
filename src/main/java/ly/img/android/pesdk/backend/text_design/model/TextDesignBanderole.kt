/*
 * Models a text-design banderole as an image, a font id and insets given as fractions, with four
 * ready-made instances in the companion object. Instances travel through Android parcels:
 * writeToParcel writes the three fields, and CREATOR is the creator Android looks up to rebuild
 * them. equals and hashCode both use the same three fields, so banderoles built from equal parts
 * compare equal and hash alike.
 */
package ly.img.android.pesdk.backend.text_design.model

import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.ParcelCreator

import io.vallazo.R

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect

class TextDesignBanderole(
        val image: ImageSource,
        val fontId: String,
        val relativeInsets: MultiRect) : Parcelable {
  companion object {
    @JvmField
    val small = TextDesignBanderole(
            image = ImageSource.create(R.drawable.imgly_text_design_asset_banderole_small),
            fontId = "imgly_font_campton_bold",
            relativeInsets = MultiRect.obtainEmpty().apply {
              // Every preset uses 0.05 at top and bottom; small and both celebrate presets use
              // 0.20 on the left and right, while blackBackground uses 0.05 on all four sides.
              top = 0.05f
              left = 0.20f
              bottom = 0.05f
              right = 0.20f
            })

    @JvmField
    val blackBackground = TextDesignBanderole(
            image = ImageSource.create(R.drawable.imgly_text_design_asset_black_background),
            fontId = "imgly_font_campton_bold",
            relativeInsets = MultiRect.obtainEmpty().apply {
              top = 0.05f
              left = 0.05f
              bottom = 0.05f
              right = 0.05f
            })

    @JvmField
    val celebrate01 = TextDesignBanderole(
            image = ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_01),
            fontId = "imgly_font_rasa_500",
            relativeInsets = MultiRect.obtainEmpty().apply {
              top = 0.05f
              left = 0.20f
              bottom = 0.05f
              right = 0.20f
            })

    @JvmField
    val celebrate02 = TextDesignBanderole(
            image = ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_02),
            fontId = "imgly_font_rasa_500",
            relativeInsets = MultiRect.obtainEmpty().apply {
              top = 0.05f
              left = 0.20f
              bottom = 0.05f
              right = 0.20f
            })

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<TextDesignBanderole> = ParcelCreator<TextDesignBanderole>(9)
  }

  override fun describeContents() = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TextDesignBanderole) return false

    if (image != other.image) return false
    if (fontId != other.fontId) return false
    if (relativeInsets != other.relativeInsets) return false

    return true
  }

  override fun hashCode(): Int {
    // Folds the fields as ((image * 31) + fontId) * 31 + relativeInsets; with hashes 1, 2 and 3
    // that gives (31 + 2) * 31 + 3 = 1026, and Int arithmetic wraps on overflow.
    var result = image.hashCode() * 31
    result = (result + fontId.hashCode()) * 31
    result = relativeInsets.hashCode() + result
    return result
  }

  override fun toString(): String =
    "TextDesignBanderole(image=$image, fontId=$fontId, relativeInsets=$relativeInsets)"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Fields go out in the order image, fontId, relativeInsets, and whatever reads the parcel must
    // take them back in that same order.
    dest.writeParcelable(image, 0)
    dest.writeString(fontId)
    dest.writeParcelable(relativeInsets, 0)
  }
}
