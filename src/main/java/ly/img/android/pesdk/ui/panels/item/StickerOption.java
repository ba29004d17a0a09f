/*
 * Option buttons of the sticker tool. The id given to the constructor picks both a label and an
 * icon from two switch tables, and OptionItem stores the id, label and icon. Only the brightness,
 * contrast, saturation and opacity ids (12, 10, 11 and 13) are selectable, and StickerColorOption
 * instances report that they have no image source.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class StickerOption extends OptionItem {

  public static final Creator<StickerOption> CREATOR = new ItemCreator<>(26);

  public StickerOption(int optionId) {
    // The label lookup runs before the icon lookup, and both run before the parent constructor, so
    // an unsupported id throws RuntimeException and no item is built. Ids 0, 8 and 9 have a label
    // but no icon, so they throw in the icon lookup. Id 15, or any id above 16, throws in the
    // label lookup.
    super(optionId, getStringResId(optionId), ImageSource.create(getImageResId(optionId)));
  }

  public StickerOption(Parcel in) {
    super(in);
  }

  // Label of the option with the given id
  private static int getStringResId(int option) {
    // Ids 1 and 2 share the color label, and id 15 is absent.
    switch (option) {
    case 0:
      return R.string.pesdk_sticker_button_add;
    case 1:
      return R.string.pesdk_sticker_button_color;
    case 2:
      return R.string.pesdk_sticker_button_color;
    case 3:
      return R.string.pesdk_sticker_button_flipH;
    case 4:
      return R.string.pesdk_sticker_button_flipV;
    case 5:
      return R.string.pesdk_sticker_button_straighten;
    case 6:
      return R.string.pesdk_sticker_button_bringToFront;
    case 7:
      return R.string.pesdk_sticker_button_delete;
    case 8:
      return R.string.pesdk_common_button_redo;
    case 9:
      return R.string.pesdk_common_button_undo;
    case 10:
      return R.string.pesdk_sticker_button_contrast;
    case 11:
      return R.string.pesdk_sticker_button_saturation;
    case 12:
      return R.string.pesdk_sticker_button_brightness;
    case 13:
      return R.string.pesdk_sticker_button_opacity;
    case 14:
      return R.string.pesdk_sticker_button_replace;
    case 16:
      return R.string.pesdk_sticker_button_duration;
    }
    throw new RuntimeException("Option not supported id:" + option);
  }

  // Icon of the option with the given id
  private static int getImageResId(int option) {
    // Ids 1 and 2 share the default color background icon. Ids 0, 8, 9 and 15 fall through to the
    // throw.
    switch (option) {
    case 1:
    case 2:
      return R.drawable.imgly_icon_default_color_bg;
    case 3:
      return R.drawable.imgly_icon_option_flip_horizontal;
    case 4:
      return R.drawable.imgly_icon_option_flip_vertical;
    case 5:
      return R.drawable.imgly_icon_straighten;
    case 6:
      return R.drawable.imgly_icon_to_front;
    case 7:
      return R.drawable.imgly_icon_delete;
    case 10:
      return R.drawable.imgly_icon_option_sticker_contrast;
    case 11:
      return R.drawable.imgly_icon_option_sticker_saturation;
    case 12:
      return R.drawable.imgly_icon_option_sticker_brightness;
    case 13:
      return R.drawable.imgly_icon_option_opacity;
    case 14:
      return R.drawable.imgly_icon_replace;
    case 16:
      return R.drawable.imgly_icon_option_sprite_duration;
    }
    throw new RuntimeException("Option not supported");
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.imgly_list_item_option;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public final boolean isSelectable() {
    int d = this.d;
    return (d == 12)
      || (d == 10)
      || (d == 11)
      || (d == 13);
  }

  @Override
  public boolean hasImageSource() {
    return !(this instanceof StickerColorOption);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
