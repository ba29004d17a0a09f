/*
 * The alignment option of the text sticker tool, with id 5. It holds the current Paint.Align in e
 * and one icon per alignment in k, indexed by ordinal. getBitmap returns the icon of the current
 * alignment whatever index is asked. The parcel stores the alignment as its ordinal, or -1 for
 * null, followed by the icon array.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Parcel;

import com.walletconnect.ItemParcelCreator;

import io.vallazo.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class TextStickerAlignOption extends TextStickerOption {

  public static final Creator<TextStickerAlignOption> CREATOR = (Creator) new ItemParcelCreator(3);
  public final ImageSource[] k;
  public Paint.Align e;

  public TextStickerAlignOption(Paint.Align align) {
    super(5);
    this.e = align;

    // The array is sized by Paint.Align's values, so each k[al.ordinal()] has a slot. Any value
    // other than LEFT, CENTER or RIGHT throws.
    k = new ImageSource[Paint.Align.values().length];
    for (Paint.Align al : Paint.Align.values()) {
      int imageResId;
      switch (al) {
      case LEFT:
        imageResId = R.drawable.imgly_icon_option_align_left_normal;
        break;
      case CENTER:
        imageResId = R.drawable.imgly_icon_option_align_center_normal;
        break;
      case RIGHT:
        imageResId = R.drawable.imgly_icon_option_align_right_normal;
        break;
      default:
        throw new RuntimeException("Unsupported align");
      }
      k[al.ordinal()] = ImageSource.create(imageResId);
    }
  }

  public TextStickerAlignOption(Parcel in) {
    super(in);
    int tmpAlign = in.readInt();
    // -1 stands for a null alignment. For example, 2 maps to values()[2], which is RIGHT.
    e = tmpAlign == -1 ? null : Paint.Align.values()[tmpAlign];
    k = in.createTypedArray(ImageSource.CREATOR);
  }

  @Override
  public final Bitmap getBitmap(int bitmapIndex) {
    // Needs e to be non-null, otherwise e.ordinal() throws NullPointerException.
    return k[e.ordinal()].getBitmap();
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(e == null ? -1 : e.ordinal());
    dest.writeTypedArray(k, flags);
  }

}
