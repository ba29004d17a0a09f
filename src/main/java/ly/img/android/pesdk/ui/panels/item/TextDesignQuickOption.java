/*
 * Quick option buttons of the text design tool. The id picks a label and an icon from two switch
 * tables before OptionItem stores them, and the button uses the quick option layout. Only the
 * parent's fields are parcelled.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import com.walletconnect.ItemParcelCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class TextDesignQuickOption extends OptionItem {
  public static final Creator<TextDesignQuickOption> CREATOR = (Creator) new ItemParcelCreator(2);

  public TextDesignQuickOption(int optionId) {
    // The label lookup runs first and throws for any id outside 0 to 5. The icon lookup never
    // throws.
    super(optionId, getStringResId(optionId), ImageSource.create(getImageResId(optionId)));
  }

  public TextDesignQuickOption(Parcel in) {
    super(in);
  }

  // Label of the option with the given id
  private static int getStringResId(int optionId) {
    int stringId;
    switch (optionId) {
    case 3:
      stringId = R.string.pesdk_common_button_undo;
      break;
    case 4:
      stringId = R.string.pesdk_common_button_redo;
      break;
    case 5:
      stringId = R.string.pesdk_textDesign_button_add;
      break;
    case 2:
      stringId = R.string.pesdk_textDesign_button_delete;
      break;
    case 1:
      stringId = R.string.pesdk_textDesign_button_bringToFront;
      break;
    case 0:
      stringId = R.string.pesdk_textDesign_button_invert;
      break;
    default:
      throw new RuntimeException();
    }
    return stringId;
  }

  // Icon of the option with the given id
  private static int getImageResId(int optionId) {
    int stringId;
    // Ids 3 and 4 (undo and redo), like any other id without a case, fall back to the
    // bring-to-front icon.
    switch (optionId) {
    case 5:
      stringId = R.drawable.imgly_icon_add;
      break;
    case 2:
      stringId = R.drawable.imgly_icon_delete;
      break;
    case 1:
      stringId = R.drawable.imgly_icon_to_front;
      break;
    case 0:
      // Id 0 starts with the disabled invert icon, and TextDesignInvertOption picks between its
      // own two icons by its flag.
      stringId = R.drawable.imgly_icon_option_text_design_inverted_disabled;
      break;
    default:
      stringId = R.drawable.imgly_icon_to_front;
      break;
    }
    return stringId;
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.imgly_list_item_quick_option;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
