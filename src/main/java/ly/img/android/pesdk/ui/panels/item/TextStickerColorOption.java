/*
 * Color options of the text sticker tool. Id 3 builds the text color icon and id 4 the text
 * background color icon, each a two-layer ColorFillSource tinted with the color in e. getBitmap
 * gives that tinted icon for any index, and hasImageSource reports false. The color and then the
 * fill source are parcelled after the parent's fields.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.walletconnect.ItemParcelCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.utils.ColorFillSource;

public class TextStickerColorOption extends TextStickerOption {

  public static final Creator<TextStickerColorOption> CREATOR = (Creator) new ItemParcelCreator(4);
  public ColorFillSource k;
  /**
   * The color used to tint the fill layer; it is 0 until set.
   */
  public int e = 0;

  /**
   * @param optionId 3 for the text color option, 4 for the text background color option
   */
  public TextStickerColorOption(int optionId) {
    super(optionId);
    // Ids other than 3 and 4 leave k null, and getBitmap dereferences k.
    switch (optionId) {
    case 3:
      k = new ColorFillSource(
        ImageSource.create(R.drawable.imgly_icon_option_text_color_bg),
        ImageSource.create(R.drawable.imgly_icon_option_text_color_fill));
      break;
    case 4:
      k = new ColorFillSource(
        ImageSource.create(R.drawable.imgly_icon_option_text_background_color_bg),
        ImageSource.create(R.drawable.imgly_icon_option_text_background_color_fill));
      break;
    }
  }


  public TextStickerColorOption(Parcel in) {
    super(in);
    e = in.readInt();
    k = in.readParcelable(ColorFillSource.class.getClassLoader());
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.imgly_list_item_option;
  }

  @Override
  public final Bitmap getBitmap(int bitmapIndex) {
    return k.getColoredBitmap(e);
  }

  @Override
  public final boolean hasImageSource() {
    return false;
  }

  @Override
  public final Bitmap d() {
    return e(0);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final int f() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // The order must match the Parcel constructor: color first, then fill source.
    dest.writeInt(e);
    dest.writeParcelable(k, flags);
  }
}
