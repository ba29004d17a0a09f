/*
 * The invert quick option for text designs, with id 0. It holds an enabled and a disabled icon and
 * returns one of them according to the flag q, ignoring the index it is asked for. Only the
 * parent's fields are parcelled, so a rebuilt item starts with q false.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.walletconnect.ItemCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class TextDesignInvertOption extends TextDesignQuickOption {

  public static final Creator<TextDesignInvertOption> CREATOR = new ItemCreator<>(29);

  public final ImageSource e =
    ImageSource.create(R.drawable.imgly_icon_option_text_design_inverted_enabled);
  public final ImageSource k =
    ImageSource.create(R.drawable.imgly_icon_option_text_design_inverted_disabled);

  public boolean q = false;

  public TextDesignInvertOption() {
    super(0);
  }

  public TextDesignInvertOption(Parcel in) {
    super(in);
  }

  /** Shows the option as inverted or not. */
  public void setInvert(boolean inverted) {
    q = inverted;
  }

  @Override
  public final boolean hasImageSource() {
    return false;
  }

  @Override
  public final Bitmap getBitmap(int bitmapIndex) {
    // When q is true this gives the enabled icon; when it is false, the disabled one.
    return (q ? e : k).getBitmap();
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
