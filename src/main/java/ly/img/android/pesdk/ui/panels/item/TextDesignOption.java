/*
 * A text design option button built from an id, a label resource and an icon, all passed to
 * OptionItem. It is never selectable and parcels only the parent's fields.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import com.walletconnect.ItemParcelCreator;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class TextDesignOption extends OptionItem {

  public static final Creator<TextDesignOption> CREATOR = (Creator) new ItemParcelCreator(1);

  public TextDesignOption(int optionId, int textId, ImageSource thumbnailPath) {
    super(optionId, textId, thumbnailPath);
  }

  public TextDesignOption(Parcel in) {
    super(in);
  }

  @Override
  public final boolean isSelectable() {
    return false;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
