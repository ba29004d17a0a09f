/*
 * A sticker color option whose icon is a two-layer ColorFillSource tinted with the color in k.
 * getBitmap returns that tinted icon for any index it is given. The fill source and then the color
 * are parcelled after the parent's fields.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.utils.ColorFillSource;

public class StickerColorOption extends StickerOption {

  public static final Creator<StickerColorOption> CREATOR = new ItemCreator<>(25);
  public final ColorFillSource e;
  /**
   * The color used to tint the fill layer; it is 0 until set.
   */
  public int k = 0;

  public StickerColorOption(int optionId) {
    super(optionId);
    this.e = new ColorFillSource(
      ImageSource.create(R.drawable.imgly_icon_option_sticker_color_bg),
      ImageSource.create(R.drawable.imgly_icon_option_sticker_color_fill));
  }

  public StickerColorOption(Parcel in) {
    super(in);
    e = in.readParcelable(ColorFillSource.class.getClassLoader());
    k = in.readInt();
  }

  @Override
  public final Bitmap getBitmap(int bitmapIndex) {
    return e.getColoredBitmap(k);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // The order must match the Parcel constructor: fill source first, then color.
    dest.writeParcelable(e, flags);
    dest.writeInt(k);
  }
}
